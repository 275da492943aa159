/*
 * Turns the Baidu payment result into a toast and, on success, a purchaseListener call with the
 * cooperator order serial. Codes 0, -31, -32 and -30 each get their own message; any other code
 * shows nothing but still ends the flow.
 */
package com.beldelin.platform.android.gamecenter.baidu;

import android.app.Activity;

import com.baidu.gamesdk.IResponse;
import com.baidu.platformsdk.PayOrderInfo;
import com.beldelin.platform.android.Beldelin;
import com.beldelin.platform.android.BeldelinToastUtil;

final class PayResultListener implements IResponse<PayOrderInfo> {
    private final Activity activity;
    /**
     * Used only to reach beldelinProxy.purchaseListener on success.
     */
    private BeldelinProxyStubImpl4baidu impl;
    private final Beldelin.PurchaseDialogListener purchaseDialogListener;
    PayResultListener(BeldelinProxyStubImpl4baidu impl, Activity activity,final Beldelin.PurchaseDialogListener purchaseDialogListener){
        this.impl = impl;
        this.activity = activity;
        this.purchaseDialogListener = purchaseDialogListener;
    }
    // 该回调并不能保证支付是否成功，支付成功与否应该以你的服务端付款完成后回调你的服务端接口返回的信息为准。
    public void onResponse(int resultCode,
                           String resultDesc, PayOrderInfo extraData) {
        switch (resultCode) {
            case 0:
                BeldelinToastUtil.showMessage(activity,
                        "支付成功:" + resultDesc);
                if(impl.beldelinProxy.purchaseListener != null){
                    // The listener is given the order serial from extraData, which is assumed to be
                    // non-null on success.
                    impl.beldelinProxy.purchaseListener.onComplete(0,extraData.getCooperatorOrderSerial());
                }
                break;
            case -31:
                BeldelinToastUtil.showMessage(activity, "支付失败："
                        + resultDesc);
                break;
            case -32:
                BeldelinToastUtil.showMessage(activity, "订单已经提交，支付结果未知");
                break;
            case -30:
                BeldelinToastUtil.showMessage(activity, "取消支付");
                break;
            default:
                break;
        }
        // Runs for every result code and always sends 0, so the purchase dialog flow ends whether
        // payment succeeded, failed, was cancelled or is pending. Only purchaseListener tells
        // success apart.
        purchaseDialogListener.onComplete(0, "baidu purchase finish");
    }
}
