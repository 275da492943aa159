/*
 * Turns the iapppay payment result into Beldelin callbacks for one order.
 */
package com.beldelin.platform.android.gamecenter.appchina;

import com.iapppay.mpay.ifmgr.IPayResultCallback;
import com.beldelin.platform.android.Beldelin;

final class PayResultCallback implements IPayResultCallback {
	private BeldelinProxyStubImpl4appchina stub;
	private final String orderId;
	private final Beldelin.PurchaseDialogListener purchaseDialogListener;

	PayResultCallback(BeldelinProxyStubImpl4appchina stub,
			final String orderId,
			Beldelin.PurchaseDialogListener purchaseDialogListener) {
		this.stub = stub;
		this.orderId = orderId;
		this.purchaseDialogListener = purchaseDialogListener;
	}

	public final void onPayResult(int resultCode, String message, String exd) {
		// Only result 1001 counts as paid, and only then is the proxy's purchaseListener given 0
		// and the order id.
		if (1001 == resultCode) {
			if (stub.beldelinProxy.purchaseListener != null) {
				stub.beldelinProxy.purchaseListener.onComplete(0, orderId);
			}
		}
		// The purchase dialog always receives 0, whatever resultCode the SDK returned.
		this.purchaseDialogListener.onComplete(0, "AppChina onPaymentCompleted");
	}
}
