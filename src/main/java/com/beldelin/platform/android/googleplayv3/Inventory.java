package com.beldelin.platform.android.googleplayv3;

/**
 * Owned items and item details as an inventory query reports them; only handed to
 * QueryInventoryFinishedListener implementations (the Xamarin peers), the SDK itself queries none.
 */
public class Inventory {
}
