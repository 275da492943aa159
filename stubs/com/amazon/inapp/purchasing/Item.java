// Stand-in for Amazon's in-app purchasing SDK v1 (com.amazon.inapp.purchasing.Item): only its item types.
package com.amazon.inapp.purchasing;

public final class Item {
	public enum ItemType { CONSUMABLE, ENTITLED, SUBSCRIPTION }
}
