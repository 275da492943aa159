package com.beldelin.platform.android.gamecenter.umi;

import android.app.Activity;

import com.beldelin.platform.android.Beldelin;

import net.umipay.android.UmiPaySDKManager;
import net.umipay.android.UmiPaymentInfo;

/**
 * Builds and shows the UmiPay view on the UI thread once the Beldelin order exists, so orderId is
 * already set.
 */
final class ShowPayViewTask implements Runnable {
    private final Activity val$activity;
    private final String val$itemName;
    private final Beldelin.PurchaseDialogListener val$purchaseDialogListener;
    private final int val$price;
    private OrderListener purchaseCallback;

    ShowPayViewTask(OrderListener beldelinProxyStubImpl4umi$4, Activity activity, String itemName, int price, Beldelin.PurchaseDialogListener purchaseDialogListener) {
        this.purchaseCallback = beldelinProxyStubImpl4umi$4;
        this.val$activity = activity;
        this.val$itemName = itemName;
        this.val$price = price;
        this.val$purchaseDialogListener = purchaseDialogListener;
    }

    @Override
    public final void run() {
        BeldelinProxyStubImpl4umi impl4umi = this.purchaseCallback.impl4umi;
		UmiPaymentInfo info = new UmiPaymentInfo();
        info.setServiceType(1);
        // Integer division drops the cents, so 650 becomes 6. This differs from the 6.5 sent in
        // PAY_ORDER_EXT.
        info.setPayMoney(this.val$price / 100);
        info.setDesc(this.val$itemName);
        info.setTradeno(impl4umi.orderId);
        info.setRoleGrade(impl4umi.roleGrade);
        info.setRoleId(impl4umi.roleId);
        info.setRoleName(impl4umi.roleName);
        info.setServerId(impl4umi.serverId);
        // The custom info is orderId, then "___", then PRODUCT_ID, for example "1234___7".
        info.setCustomInfo(new StringBuilder(String.valueOf(impl4umi.orderId)).append("___").append(Beldelin.PRODUCT_ID).toString());
        // The listener is stored only now, so the onPay callback in init notifies the listener of
        // this purchase.
        impl4umi.purchaseDialogListener = this.val$purchaseDialogListener;
        UmiPaySDKManager.showPayView(this.val$activity, info);
    }
}
