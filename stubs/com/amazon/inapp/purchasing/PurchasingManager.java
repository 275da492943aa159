// Stand-in for Amazon's in-app purchasing SDK v1 (com.amazon.inapp.purchasing.PurchasingManager): answers the registered observer with a receipt made from the SKU and the request.
package com.amazon.inapp.purchasing;

import android.os.Handler;
import android.os.Looper;

public final class PurchasingManager {
	/** Whether the Amazon purchase screen takes the money; otherwise the purchase fails. */
	public static boolean pay;
	private static PurchasingObserver observer;
	private static int requests;

	public static void registerObserver(PurchasingObserver purchasingObserver) {
		observer = purchasingObserver;
	}

	/** Every SKU is sold as a consumable; the answer comes later on the main thread, as the SDK's does. */
	public static String initiatePurchaseRequest(final String sku) {
		final String requestId = "req-" + (++requests);
		final PurchasingObserver to = observer;
		final String userId = "amzn1.account." + Integer.toHexString(to.context.getPackageName().hashCode());
		final Receipt receipt = pay ? new Receipt(sku, Item.ItemType.CONSUMABLE, Integer.toHexString((sku + requestId + userId).hashCode())) : null;
		new Handler(Looper.getMainLooper()).post(new Runnable() {
			public void run() {
				to.onPurchaseResponse(new PurchaseResponse(requestId, userId, receipt != null ? PurchaseResponse.PurchaseRequestStatus.SUCCESSFUL
						: PurchaseResponse.PurchaseRequestStatus.FAILED, receipt));
			}
		});
		return requestId;
	}
}
