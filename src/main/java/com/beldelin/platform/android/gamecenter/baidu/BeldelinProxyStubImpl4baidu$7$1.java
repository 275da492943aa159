package com.beldelin.platform.android.gamecenter.baidu;

import android.app.Activity;

import com.beldelin.platform.android.Beldelin;

/**
 * Posted to the UI thread so that startPay and BDGameSDK.pay run there; it carries the server
 * order id and the purchase values.
 */
final class BeldelinProxyStubImpl4baidu$7$1 implements Runnable {
    private final String orderId;
    private final int price;
    private final String itemName;
    private final int appRate;
    private final Activity activity;
    private final Beldelin.PurchaseDialogListener purchaseDialogListener;
    private BeldelinProxyStubImpl4baidu$7 parent;
    BeldelinProxyStubImpl4baidu$7$1(BeldelinProxyStubImpl4baidu$7 parent,Activity activity,final String itemName,final int price,final int appRate,
                               final String orderId,final Beldelin.PurchaseDialogListener purchaseDialogListener){
        this.parent = parent;
        this.activity = activity;
        this.itemName = itemName;
        this.price = price;
        this.appRate = appRate;
        this.orderId = orderId;
        this.purchaseDialogListener = purchaseDialogListener;
    }
    public void run() {
        BeldelinProxyStubImpl4baidu.startPay(parent.impl, activity, itemName, price, appRate, orderId, purchaseDialogListener);
    }
}
