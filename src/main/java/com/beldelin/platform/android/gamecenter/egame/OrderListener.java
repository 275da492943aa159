/*
 * Handles the Beldelin order response that purchase requested. A result code of 0 with a parsable
 * order_id leads to a StartPayTask posted to the UI thread. Any other outcome shows a toast and
 * ends the purchase through purchaseDialogListener.
 */
package com.beldelin.platform.android.gamecenter.egame;

import android.app.Activity;

import com.beldelin.platform.android.Beldelin;
import com.beldelin.platform.android.BeldelinDataEntity;
import com.beldelin.platform.android.BeldelinToastUtil;
import com.beldelin.platform.android.BeldelinUtil;

import org.json.JSONException;

/**
 * Handles the Beldelin order response. On success it schedules the payment on the UI thread; on
 * failure it reports to the dialog listener.
 */
final class OrderListener implements Beldelin.GetOrderListener {
    /**
     * Package-private so StartPayTask can reach pay through this listener.
     */
    BeldelinProxyStubImpl4egame proxyStub;
    private final Activity activity;
    private final String price;
    private final String itemName;
    private final int appRate;
    private final Beldelin.PurchaseDialogListener purchaseDialogListener;

    OrderListener(BeldelinProxyStubImpl4egame proxyStub, Activity activity, final Beldelin.PurchaseDialogListener purchaseDialogListener, final String price, final String itemName,
            final int appRate) {
        this.proxyStub = proxyStub;
        this.activity = activity;
        this.purchaseDialogListener = purchaseDialogListener;
        this.price = price;
        this.itemName = itemName;
        this.appRate = appRate;
    }

    public final void onComplete(int resultCode, String resultMsg, BeldelinDataEntity order) {
      // Hides the dialog shown in purchase before any branch runs, so no branch leaves it open.
      BeldelinToastUtil.hideProgressDialog();
      if (resultCode == 0) {
        String data = order.getData();
        try {
          // A missing order_id makes getString throw JSONException, which is reported as -1.
          String orderId = BeldelinUtil.parseJson(data).getString("order_id");
          // Posting to runOnUiThread makes EgamePay.pay run on the main thread, whatever thread
          // delivers this callback.
          this.activity.runOnUiThread(new StartPayTask(
            this, this.activity, this.price, this.itemName, orderId, 
            this.appRate, this.purchaseDialogListener));
        } catch (JSONException e) {
          BeldelinToastUtil.showMessage(this.activity, "生成订单失败，请稍后再试");
          this.purchaseDialogListener.onComplete(-1, "生成订单失败，请稍后再试");
        }
      } else {
        // Server failure codes and messages are passed on unchanged.
        BeldelinToastUtil.showMessage(this.activity, resultMsg);
        this.purchaseDialogListener.onComplete(resultCode, resultMsg);
      }
    }
}
