package com.beldelin.platform.android.gamecenter.egame;

import android.app.Activity;

import com.beldelin.platform.android.Beldelin;

/**
 * Runs on the UI thread after the order is created, and starts the EgamePay payment there.
 */
final class StartPayTask implements Runnable {
    private OrderListener orderCallback;
    private final Activity val$activity;
    private final String val$price;
    private final String val$itemName;
    private final String val$orderId;
    private final int val$appRate;
    private final Beldelin.PurchaseDialogListener val$purchaseDialogListener;

    StartPayTask(OrderListener orderCallback, Activity activity, final String price,
            final String itemName, final String orderId, final int appRate,
            final Beldelin.PurchaseDialogListener purchaseDialogListener) {
        this.orderCallback = orderCallback;
        this.val$activity = activity;
        this.val$price = price;
        this.val$itemName = itemName;
        this.val$orderId = orderId;
        this.val$appRate = appRate;
        this.val$purchaseDialogListener = purchaseDialogListener;
    }

    public final void run() {

        BeldelinProxyStubImpl4egame proxyStub = this.orderCallback.proxyStub;
        Activity activity = this.val$activity;
        String price = this.val$price;
        String itemName = this.val$itemName;
        // The product id is added after "___". For example, order 123 with product 9 becomes
        // "123___9". The same combined string is later passed to purchaseListener on success.
        String payOrderId = String.valueOf(this.val$orderId)
                + "___" + Beldelin.PRODUCT_ID;
        // appRate is carried through but not used by pay.
        final int appRate = this.val$appRate;
        proxyStub.pay(activity, price, itemName, payOrderId, this.val$purchaseDialogListener);

    }
}
