/*
 * Carries one order's purchase details onto the UI thread, where OrderListener posts it with
 * runOnUiThread, and then calls startPay. The impl is read from the OrderListener's field, so the
 * task holds the whole listener only to reach it.
 */
package com.beldelin.platform.android.gamecenter.baidu;

import android.app.Activity;

import com.beldelin.platform.android.Beldelin;

final class StartPayTask implements Runnable {
    private final String orderId;
    private final int price;
    private final String itemName;
    private final int appRate;
    private final Activity activity;
    private final Beldelin.PurchaseDialogListener purchaseDialogListener;
    private OrderListener orderListener;
    StartPayTask(OrderListener orderListener,Activity activity,final String itemName,final int price,final int appRate,
                               final String orderId,final Beldelin.PurchaseDialogListener purchaseDialogListener){
        this.orderListener = orderListener;
        this.activity = activity;
        this.itemName = itemName;
        this.price = price;
        this.appRate = appRate;
        this.orderId = orderId;
        this.purchaseDialogListener = purchaseDialogListener;
    }
    public void run() {
        BeldelinProxyStubImpl4baidu.startPay(orderListener.impl, activity, itemName, price, appRate, orderId, purchaseDialogListener);
    }
}
