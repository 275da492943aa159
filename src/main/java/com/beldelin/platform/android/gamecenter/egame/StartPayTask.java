/*
 * Runs on the UI thread once OrderListener has a Beldelin order id. It adds the product id to that
 * order id and calls the stub's pay, passing the order id as EgamePay's cpParams.
 */
package com.beldelin.platform.android.gamecenter.egame;

import android.app.Activity;

import com.beldelin.platform.android.Beldelin;

final class StartPayTask implements Runnable {
    private OrderListener orderCallback;
    private final Activity activity;
    private final String price;
    private final String itemName;
    private final String orderId;
    private final int appRate;
    private final Beldelin.PurchaseDialogListener purchaseDialogListener;

    StartPayTask(OrderListener orderCallback, Activity activity, final String price,
            final String itemName, final String orderId, final int appRate,
            final Beldelin.PurchaseDialogListener purchaseDialogListener) {
        this.orderCallback = orderCallback;
        this.activity = activity;
        this.price = price;
        this.itemName = itemName;
        this.orderId = orderId;
        this.appRate = appRate;
        this.purchaseDialogListener = purchaseDialogListener;
    }

    public final void run() {

        // For example, order id 10086 and PRODUCT_ID 7 give 10086___7.
        String payOrderId = this.orderId
                + "___" + Beldelin.PRODUCT_ID;
        this.orderCallback.proxyStub.pay(this.activity, this.price, this.itemName, payOrderId, this.purchaseDialogListener);

    }
}
