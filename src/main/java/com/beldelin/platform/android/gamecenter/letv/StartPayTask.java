/*
 * A Runnable that turns a created order into a Letv trade and starts payment. It fills a
 * LeTradeInfo from the order id, price, item name and the login state kept on the stub, then calls
 * LePayApi.doPay with a PayResultCallback for the outcome.
 */
package com.beldelin.platform.android.gamecenter.letv;

import android.app.Activity;

import com.beldelin.platform.android.Beldelin;
import com.letv.lepaysdk.LePayApi;
import com.letv.lepaysdk.model.LeTradeInfo;

final class StartPayTask implements Runnable {
	private OrderListener orderListener;
	private final int price;
	private final Activity activity;
	private final String orderId;
	private final String itemName;
	private final Beldelin.PurchaseDialogListener purchaseDialogListener;

	StartPayTask(OrderListener orderListener, int price, Activity activity, String orderId, String itemName, Beldelin.PurchaseDialogListener purchaseDialogListener) {
		this.orderListener = orderListener;
		this.price = price;
		this.activity = activity;
		this.orderId = orderId;
		this.itemName = itemName;
		this.purchaseDialogListener = purchaseDialogListener;
	}

	public final void run() {
		// The price arrives in hundredths; 1999 becomes 19.99 and 100 becomes 1.0, and
		// String.valueOf below gives "19.99" or "1.0".
		float money = this.price / 100.0F;
		BeldelinProxyStubImpl4letv impl = this.orderListener.impl;
		LeTradeInfo tradeInfo = new LeTradeInfo();
		// These come from the most recent OAuth result, or are empty strings if no login has
		// succeeded.
		tradeInfo.setLetv_user_access_token(impl.accessToken);
		tradeInfo.setLetv_user_id(impl.userId);
		tradeInfo.setNotify_url(Beldelin.LESHI_PAYMENT_INTERFACE);
		// The server order id becomes the merchant trade number, matching what PayResultCallback
		// reports.
		tradeInfo.setOut_trade_no(this.orderId);
		tradeInfo.setPrice(String.valueOf(money));
		tradeInfo.setProduct_name(this.itemName);
		// The item name serves as both the product name and its description.
		tradeInfo.setProduct_desc(this.itemName);
		tradeInfo.setPay_expire("21600");
		tradeInfo.setProduct_id("0");
		tradeInfo.setCurrency("RMB");
		LePayApi.doPay(this.activity, tradeInfo, new PayResultCallback(this.orderListener.impl, this.orderId, this.purchaseDialogListener));

	}
}
