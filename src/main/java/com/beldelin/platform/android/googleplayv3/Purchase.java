package com.beldelin.platform.android.googleplayv3;

/**
 * An in-app purchase.
 */
public class Purchase {
}
