package com.beldelin.platform.android.googleplayv3;

/**
 * The result of an in-app billing operation.
 */
public class IabResult {
}
