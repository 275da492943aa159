/*
 * Receives the Beldelin order reply for one purchase, holding the activity, item, price and dialog
 * listener that purchase passed in. A good reply stores the parsed order id on the adapter and
 * posts ShowPayViewTask; a bad reply or unparsable data shows a toast and completes the dialog
 * listener with the error.
 */
package com.beldelin.platform.android.gamecenter.umi;

import android.app.Activity;

import com.beldelin.platform.android.Beldelin;
import com.beldelin.platform.android.BeldelinDataEntity;
import com.beldelin.platform.android.BeldelinToastUtil;
import com.beldelin.platform.android.BeldelinUtil;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * Handles the Beldelin order response. On success it hands the pay view over to the UI thread.
 * Otherwise it fails the purchase listener.
 */
final class OrderListener implements Beldelin.GetOrderListener {
    private final Activity activity;
    private final String itemName;
    private final Beldelin.PurchaseDialogListener purchaseDialogListener;
    private final int price;
    BeldelinProxyStubImpl4umi impl4umi;

    OrderListener(BeldelinProxyStubImpl4umi impl4umi,Activity activity, Beldelin.PurchaseDialogListener purchaseDialogListener, String itemName, int price) {
		this.impl4umi = impl4umi;
		this.activity = activity;
		this.purchaseDialogListener = purchaseDialogListener;
		this.itemName = itemName;
		this.price = price;
	}

	@Override
	public final void onComplete(int responseCode, String responseMessage, BeldelinDataEntity beldelinDataEntity) {
        // The progress dialog opened by purchase is hidden first, on every outcome.
        BeldelinToastUtil.hideProgressDialog();
        if (responseCode == 0) {
            String data = beldelinDataEntity.getData();
            try {
                JSONObject object = BeldelinUtil.parseJson(data);
                // orderId must be set before the task runs, since the task reads it for the trade
                // number and custom info.
                impl4umi.orderId = object.getString("order_id");
                activity.runOnUiThread(new ShowPayViewTask(this, activity, itemName, price, purchaseDialogListener));
            } catch (JSONException e) {
                BeldelinToastUtil.showMessage(activity, "生成订单失败，请稍后再试");
                // Any JSON error, including a missing order_id, is reported as code -1.
                purchaseDialogListener.onComplete(-1, "生成订单失败，请稍后再试");
            }
        } else {
            BeldelinToastUtil.showMessage(activity, responseMessage);
            purchaseDialogListener.onComplete(responseCode, responseMessage);
        }
    }
}
