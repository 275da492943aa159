/*
 * Receives the Beldelin order request result for a Baidu purchase. On code 0 it reads order_id
 * from the returned JSON and posts a StartPayTask to the activity's UI thread, with the item,
 * price and rate captured at purchase time. Otherwise the error is shown and passed to the
 * purchase dialog listener.
 */
package com.beldelin.platform.android.gamecenter.baidu;

import android.app.Activity;

import com.beldelin.platform.android.Beldelin;
import com.beldelin.platform.android.BeldelinDataEntity;
import com.beldelin.platform.android.BeldelinToastUtil;
import com.beldelin.platform.android.BeldelinUtil;

import org.json.JSONException;
import org.json.JSONObject;

final class OrderListener implements Beldelin.GetOrderListener {
    private final int price;
    private final String itemName;
    private final int appRate;
    private final Activity activity;
    BeldelinProxyStubImpl4baidu impl;
    private final Beldelin.PurchaseDialogListener purchaseDialogListener;
    OrderListener(BeldelinProxyStubImpl4baidu impl, Activity activity, final Beldelin.PurchaseDialogListener purchaseDialogListener,final String itemName,final int price,final int appRate){
        this.impl = impl;
        this.activity = activity;
        this.purchaseDialogListener = purchaseDialogListener;
        this.itemName = itemName;
        this.price = price;
        this.appRate = appRate;
    }
    public void onComplete(int code, String msg, BeldelinDataEntity beldelinDataEntity) {
        // Runs first on every path and closes the dialog that purchase opened.
        BeldelinToastUtil.hideProgressDialog();
        if (code == 0) {

            String data = beldelinDataEntity.getData();
            JSONObject param;
            final String orderId;
            try {
                param = BeldelinUtil.parseJson(data);
                orderId = param.getString("order_id");
                activity.runOnUiThread( new StartPayTask(this,activity,itemName,price,appRate,orderId,purchaseDialogListener));
            } catch (JSONException e) {
                BeldelinToastUtil.showMessage(activity, "生成订单失败，请稍后再试");
                purchaseDialogListener.onComplete(-1, "生成订单失败，请稍后再试");
            }

        } else {
            // The server's code and message are passed on unchanged.
            BeldelinToastUtil.showMessage(activity, msg);
            purchaseDialogListener.onComplete(code, msg);
        }
    }
}
