/*
 * Receives the EgamePay outcome for one order. Every outcome reports to purchaseDialogListener.
 * Only a success also tells the proxy's purchaseListener, and it passes the order id with the
 * product suffix. None of the methods read the params map EgamePay supplies.
 */
package com.beldelin.platform.android.gamecenter.egame;

import android.app.Activity;

import cn.egame.terminal.paysdk.EgamePayListener;

import com.beldelin.platform.android.Beldelin;
import com.beldelin.platform.android.BeldelinToastUtil;
import com.beldelin.platform.android.BeldelinUtil;

import java.util.Map;

/**
 * Maps EgamePay results to the Beldelin listeners. The order id is the one with the product id
 * appended.
 */
final class PayResultListener implements EgamePayListener {
    private BeldelinProxyStubImpl4egame proxyStub;
    private final Activity activity;
    private final Beldelin.PurchaseDialogListener purchaseDialogListener;
    private final String orderId;

    PayResultListener(BeldelinProxyStubImpl4egame proxyStub, Activity activity, Beldelin.PurchaseDialogListener purchaseDialogListener, final String orderId) {
        this.proxyStub = proxyStub;
        this.activity = activity;
        this.purchaseDialogListener = purchaseDialogListener;
        this.orderId = orderId;
    }

    /**
     * Cancel reports code 0, the same code as success, so purchaseDialogListener cannot tell the
     * two apart by code alone.
     */
    public final void payCancel(Map<String, String> params) {
        BeldelinUtil.logd("KunlunProxyStubImpl4egame", "egame payCancel");
        BeldelinToastUtil.showMessage(this.activity, "取消充值");
        this.purchaseDialogListener.onComplete(0, "egame payCancel");
    }

    public final void payFailed(Map<String, String> params, int errorCode) {
        BeldelinUtil.logd("KunlunProxyStubImpl4egame", "egame payFailed");
        BeldelinToastUtil.showMessage(this.activity, "支付失败：错误代码：" + errorCode);
        // Failure always reports 1. The egame errorCode appears only in the toast.
        this.purchaseDialogListener.onComplete(1, "egame payFailed");
    }

    public final void paySuccess(Map<String, String> params) {
        BeldelinUtil.logd("KunlunProxyStubImpl4egame", "egame paySuccess");
        // purchaseListener may be null, and then only the dialog listener is told.
        if (this.proxyStub.beldelinProxy.purchaseListener != null)
            this.proxyStub.beldelinProxy.purchaseListener.onComplete(0, this.orderId);
        this.purchaseDialogListener.onComplete(0, "egame paySuccess");
    }
}
