/*
 * Handles the Beldelin server's reply to getOrder. It always hides the purchase progress dialog.
 * On success it reads order_id from the returned JSON and posts StartPaymentTask on the UI thread;
 * otherwise it shows the error and passes it to the purchase dialog listener.
 */
package com.beldelin.platform.android.gamecenter.appchina;

import android.app.Activity;

import com.beldelin.platform.android.Beldelin;
import com.beldelin.platform.android.BeldelinDataEntity;
import com.beldelin.platform.android.BeldelinToastUtil;
import com.beldelin.platform.android.BeldelinUtil;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * Receives the Beldelin server order and hands payment to the UI thread, or reports failure to the
 * purchase dialog.
 */
final class OrderListener implements Beldelin.GetOrderListener {
	/**
	 * Package-private so StartPaymentTask can reach startPayment through this listener.
	 */
	BeldelinProxyStubImpl4appchina impl4appchina;
	private final Beldelin.PurchaseDialogListener purchaseDialogListener;
	private final String itemName;
	private final Activity activity;
	private final int price;
	private final int appRate;

	OrderListener(BeldelinProxyStubImpl4appchina impl,
			final Activity activity, Beldelin.PurchaseDialogListener dialog,
			final String itemName, final int price, final int appRate) {
		impl4appchina = impl;
		this.activity = activity;
		this.purchaseDialogListener = dialog;
		this.itemName = itemName;
		this.price = price;
		this.appRate = appRate;
	}

	@Override
	public final void onComplete(int resultCode, String message,
			BeldelinDataEntity dataEntity) {
		BeldelinToastUtil.hideProgressDialog();
		// A reply without an order_id string throws JSONException and ends in the -1 "order
		// failed" path instead of a payment.
		if (resultCode == 0) {
			String data = dataEntity.getData();
			try {
				final JSONObject json = BeldelinUtil.parseJson(data);
				final String orderId = json.getString("order_id");

				// Posted to the UI thread because this callback's thread is not known, and the
				// payment SDK is started from an Activity.
				activity.runOnUiThread(new StartPaymentTask(
						this, json, itemName, activity, price, appRate,
						orderId, purchaseDialogListener));
			} catch (JSONException e) {
				BeldelinToastUtil.showMessage(activity, "生成订单失败，请稍后再试");
				this.purchaseDialogListener.onComplete(-1, "生成订单失败，请稍后再试");
			}
		} else {
			// The server's code and message are passed to the dialog listener unchanged.
			BeldelinToastUtil.showMessage(activity, message);
			this.purchaseDialogListener.onComplete(resultCode, message);
		}
	}
}
