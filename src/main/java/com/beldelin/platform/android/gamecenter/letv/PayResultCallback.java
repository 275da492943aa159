/*
 * Receives the Letv payment outcome and reports it to the platform. Only a "success" result
 * notifies the proxy's global purchase listener with the order id. The dialog listener is told
 * code 0 for every result.
 */
package com.beldelin.platform.android.gamecenter.letv;

import com.beldelin.platform.android.Beldelin;
import com.letv.lepaysdk.LePay;

final class PayResultCallback implements LePay.ILePayCallback {
	private final String orderId;
	private final Beldelin.PurchaseDialogListener purchaseDialogListener;
	private BeldelinProxyStubImpl4letv impl;

	PayResultCallback(BeldelinProxyStubImpl4letv impl, String orderId, Beldelin.PurchaseDialogListener purchaseDialogListener) {
		this.impl = impl;
		this.orderId = orderId;
		this.purchaseDialogListener = purchaseDialogListener;

	}

	public final void payResult(String result, String payType) {
		// result must be non-null, since equals is called on it; the global listener is skipped
		// when none is registered.
		if (result.equals("success") && null != this.impl.beldelinProxy.purchaseListener) {
			this.impl.beldelinProxy.purchaseListener.onComplete(0, this.orderId);
		}

		// Runs for failed results too, so the dialog listener cannot tell success from failure by
		// the code.
		this.purchaseDialogListener.onComplete(0, "letv onPaymentCompleted");

	}
}
