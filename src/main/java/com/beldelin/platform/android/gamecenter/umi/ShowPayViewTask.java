/*
 * Fills an UmiPay payment from the task's item and price and from the adapter's order id and role
 * fields, then opens the SDK pay view.
 */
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
    private final Activity activity;
    private final String itemName;
    private final Beldelin.PurchaseDialogListener purchaseDialogListener;
    private final int price;
    private OrderListener orderListener;

    ShowPayViewTask(OrderListener orderListener, Activity activity, String itemName, int price, Beldelin.PurchaseDialogListener purchaseDialogListener) {
        this.orderListener = orderListener;
        this.activity = activity;
        this.itemName = itemName;
        this.price = price;
        this.purchaseDialogListener = purchaseDialogListener;
    }

    @Override
    public final void run() {
        BeldelinProxyStubImpl4umi impl4umi = this.orderListener.impl4umi;
		UmiPaymentInfo info = new UmiPaymentInfo();
        info.setServiceType(1);
        info.setPayMoney(this.price / 100);
        info.setDesc(this.itemName);
        info.setTradeno(impl4umi.orderId);
        // Role values come from submitRoleInfo and are null for any key it never received.
        info.setRoleGrade(impl4umi.roleGrade);
        info.setRoleId(impl4umi.roleId);
        info.setRoleName(impl4umi.roleName);
        info.setServerId(impl4umi.serverId);
        // Joins the order id and Beldelin.PRODUCT_ID with three underscores, so order A1 and
        // product 7 give A1___7.
        info.setCustomInfo(impl4umi.orderId + "___" + Beldelin.PRODUCT_ID);
        // The dialog listener is stored before the view opens so the pay callback set up in init
        // can complete it.
        impl4umi.purchaseDialogListener = this.purchaseDialogListener;
        UmiPaySDKManager.showPayView(this.activity, info);
    }
}
