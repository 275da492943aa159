/*
 * Empty public class that declares no fields and no methods.
 */
package com.beldelin.platform.android;

public class BeldelinVersionEntity {
}
