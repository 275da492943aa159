// Stand-in for Amazon's in-app purchasing SDK v1 (com.amazon.inapp.purchasing.PurchasingObserver): the callbacks a game registers.
package com.amazon.inapp.purchasing;

import android.content.Context;

public abstract class PurchasingObserver {
	final Context context;

	public PurchasingObserver(Context context) {
		this.context = context;
	}

	public abstract void onSdkAvailable(boolean isSandboxMode);

	public abstract void onGetUserIdResponse(GetUserIdResponse response);

	public abstract void onItemDataResponse(ItemDataResponse response);

	public abstract void onPurchaseResponse(PurchaseResponse response);

	public abstract void onPurchaseUpdatesResponse(PurchaseUpdatesResponse response);
}
