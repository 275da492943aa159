// Stand-in for Amazon's in-app purchasing SDK v1 (com.amazon.inapp.purchasing.Receipt): what was bought.
package com.amazon.inapp.purchasing;

public final class Receipt {
	private final String sku, purchaseToken;
	private final Item.ItemType itemType;

	Receipt(String sku, Item.ItemType itemType, String purchaseToken) {
		this.sku = sku;
		this.itemType = itemType;
		this.purchaseToken = purchaseToken;
	}

	public String getSku() {
		return sku;
	}

	public Item.ItemType getItemType() {
		return itemType;
	}

	public String getPurchaseToken() {
		return purchaseToken;
	}
}
