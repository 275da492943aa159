package com.beldelin.platform.android.googleplayv3;

/**
 * The products and purchases owned, as queried from the store.
 */
public class Inventory {
}
