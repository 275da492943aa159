/*
 * Handles the server's reply to an order request for a Letv purchase. It always hides the progress
 * dialog first. On success it reads order_id and posts a StartPayTask to the UI thread; otherwise
 * it shows the message and passes the failure to the purchase dialog listener.
 */
package com.beldelin.platform.android.gamecenter.letv;

import android.app.Activity;

import com.beldelin.platform.android.Beldelin;
import com.beldelin.platform.android.BeldelinDataEntity;
import com.beldelin.platform.android.BeldelinToastUtil;
import com.beldelin.platform.android.BeldelinUtil;

import org.json.JSONException;
import org.json.JSONObject;

final class OrderListener implements Beldelin.GetOrderListener {
	private final Activity activity;
	private final Beldelin.PurchaseDialogListener purchaseDialogListener;
	private final int price;
	private final String itemName;
	/**
	 * Package-visible so StartPayTask can reach the login token and user id kept on the stub.
	 */
	BeldelinProxyStubImpl4letv impl;

	OrderListener(BeldelinProxyStubImpl4letv impl, Activity activity, Beldelin.PurchaseDialogListener purchaseDialogListener, int price, String itemName) {
		this.impl = impl;
		this.activity = activity;
		this.purchaseDialogListener = purchaseDialogListener;
		this.price = price;
		this.itemName = itemName;

	}

	public final void onComplete(int error, String message, BeldelinDataEntity data) {
		BeldelinToastUtil.hideProgressDialog();
		if (error == 0) {
			String result = data.getData();

			try {
				JSONObject json = BeldelinUtil.parseJson(result);
				String orderId = json.getString("order_id");
				// runOnUiThread runs the pay task at once if already on the main thread, otherwise
				// queues it there.
				this.activity.runOnUiThread(new StartPayTask(this, this.price, this.activity, orderId, this.itemName, this.purchaseDialogListener));
			} catch (JSONException e) {
				BeldelinToastUtil.showMessage(this.activity, "生成订单失败，请稍后再试");
				this.purchaseDialogListener.onComplete(-1, "生成订单失败，请稍后再试");
			}
		} else {
			BeldelinToastUtil.showMessage(this.activity, message);
			// The server's own error code and message are passed through unchanged.
			this.purchaseDialogListener.onComplete(error, message);
		}

	}
}
