/*
 * Picks the wares id from the server order JSON, or the item name if it has none, and starts the
 * AppChina payment with it.
 */
package com.beldelin.platform.android.gamecenter.appchina;

import android.app.Activity;

import com.beldelin.platform.android.Beldelin;

import org.json.JSONObject;

/**
 * Runs on the UI thread to start the SDK payment once the Beldelin order exists.
 */
final class StartPaymentTask implements Runnable {
	/**
	 * Used only to reach impl4appchina.startPayment.
	 */
	private OrderListener orderListener;
	private final JSONObject json;
	private final String itemName;
	private final Activity activity;
	private final int price;
	private final int appRate;
	private final String orderId;
	private final Beldelin.PurchaseDialogListener purchaseDialogListener;

	StartPaymentTask(OrderListener orderListener,
			final JSONObject json, final String itemName,
			final Activity activity, final int price, final int appRate,
			final String orderId, Beldelin.PurchaseDialogListener dialog) {
		this.orderListener = orderListener;
		this.json = json;
		this.itemName = itemName;
		this.activity = activity;
		this.price = price;
		this.appRate = appRate;
		this.orderId = orderId;
		this.purchaseDialogListener = dialog;
	}

	@Override
	public final void run() {
		// optInt returns 0 when wares_id is missing or not a number, so "0" means no wares id; for
		// example {"order_id":"A1"} makes waresId the item name, which must then be numeric for
		// getPayRequest.
		String waresId = String.valueOf(json.optInt("wares_id"));
		if ("0".equals(waresId)) {
			waresId = itemName;
		}
		orderListener.impl4appchina.startPayment(activity, waresId, price,
				orderId, purchaseDialogListener);
	}
}
