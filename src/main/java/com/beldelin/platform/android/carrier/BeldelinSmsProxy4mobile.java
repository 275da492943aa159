/*
 * Connects Beldelin purchases to the Purchase SDK from mm.purchasesdk. init reads the app id and
 * key from string resources and starts the SDK. It then reports through the initCallback field
 * when the SDK's onInitFinish or a 10-second timer fires, whichever comes first. danjiPay orders a
 * pay code under a timestamp trade id. netPay first gets an order id from the server through
 * Beldelin.getOrder and uses that as the trade id. Both payment paths rely on init having set
 * purchase, and both get their results through createPurchaseListener, which maps billing codes to
 * 0 or 1.
 */
package com.beldelin.platform.android.carrier;

import android.app.Activity;

import com.beldelin.platform.android.Beldelin;
import com.beldelin.platform.android.BeldelinDataEntity;
import com.beldelin.platform.android.BeldelinSmsProxy;
import com.beldelin.platform.android.BeldelinToastUtil;
import com.beldelin.platform.android.BeldelinUtil;

import java.text.SimpleDateFormat;
import java.util.Arrays;
import java.util.Date;
import java.util.HashMap;
import java.util.Locale;

import mm.purchasesdk.OnPurchaseListener;
import mm.purchasesdk.Purchase;

import org.json.JSONException;
import org.json.JSONObject;

public class BeldelinSmsProxy4mobile extends BeldelinSmsProxy {
    /**
     * Set only by init; it stays null until init runs.
     */
    Purchase purchase;

    @Override
    public void init(Activity activity, final Beldelin.initCallback callback) {
        BeldelinUtil.logd("KunlunSmsProxy4mobile", "init");
        // The callback is kept in a field so the SDK listener and the timeout runnable can share
        // it, and whichever reports first clears it.
        this.initCallback = callback;

        String appId = BeldelinUtil.getResourcesString(activity, "beldelin_mm_appid");
        String appKey = BeldelinUtil.getResourcesString(activity, "beldelin_mm_appkey");
        BeldelinUtil.logd("KunlunSmsProxy4mobile", "appid:" + appId);
        purchase = Purchase.getInstance();
        try {
            purchase.setAppInfo(appId, appKey, 1);                    //初始化环境，参数初始化化。
            BeldelinToastUtil.showProgressDialog(activity, "", "加载中……");
            // The init listener gets a null PurchaseListener, so billing results arriving on it
            // reach no one; only its onInitFinish has an effect.
            purchase.init(activity, createPurchaseListener(null));                                    //添加初始化回调。
            purchase.setTimeout(5000, 5000);
            // report completion anyway if the SDK has not finished initializing in time
            BeldelinToastUtil.handler.postDelayed(new Runnable() {
                @Override
                public void run() {
                    BeldelinToastUtil.hideProgressDialog();
                    // Both this runnable and onInitFinish report code 0 and then null the field,
                    // so the later one finds null and does nothing. For example, if the SDK
                    // finishes at 3 s, this 10 s check is a no-op.
                    if(initCallback != null) {
                        initCallback.onComplete(0, "初始化超时");
                        initCallback = null;
                    }
                }
            }, 10000);
        } catch (Exception e) {
            BeldelinToastUtil.hideProgressDialog();
            // A setup exception is reported as -1 through the parameter directly, bypassing the
            // shared field.
            callback.onComplete(-1, "init error:" + e.getMessage());
        }
        // hasInit is set whether or not setup threw.
        hasInit = true;
    }

    @Override
    protected void danjiPay(final Activity activity, final String itemName, final String payCode, final int price, final Beldelin.PurchaseListener listener) {
        activity.runOnUiThread(new Runnable() {
            public void run() {
                // Prices up to 10 become the order quantity and larger prices order a single unit,
                // so price 5 gives 5 and price 30 gives 1.
                final int quantity = price > 10 ? 1 : price;
                // Locale.US keeps the digits of the time-based trade id in ASCII whatever the
                // device locale.
                String mmTradeID = new SimpleDateFormat("yyMMddHHmmssSS", Locale.US).format(new Date());
                BeldelinUtil.logd("KunlunSmsProxy4mobile", "mmPay:" + itemName + "," + payCode + "," + quantity + "," + mmTradeID);
                try {
                    purchase.order(activity, payCode, quantity, mmTradeID, true, createPurchaseListener(listener));
                } catch (Exception e) {
                    // If init has not run, purchase is null and the order call throws, which this
                    // catch reports as failure 1.
                    if (listener != null) { listener.onComplete(1, "Pay failed"); }
                }
                BeldelinToastUtil.hideProgressDialog();
            }
        });
    }

    @Override
    protected void netPay(final Activity activity, final String itemName, final String payCode, final int price, final Beldelin.PurchaseListener listener) {
        BeldelinToastUtil.showProgressDialog(activity, "", "请稍后……");
        // Unlike the order details in the other netPay, these include the pay code but not the
        // package name.
        Beldelin.PAY_ORDER_EXT = BeldelinUtil.listToJson(Arrays.asList("itemName\":\"" + itemName, "price\":\"" + price, "payCode\":\"" + payCode));
        Beldelin.getOrder("mmbilling", new Beldelin.GetOrderListener() {
            @Override
            public void onComplete(int code, String msg, BeldelinDataEntity data) {
                BeldelinToastUtil.hideProgressDialog();
                if (code == 0) {
                    String value = data.getData();
                    try {
                        JSONObject obj = BeldelinUtil.parseJson(value);
                        final String orderId = obj.getString("order_id");
                        activity.runOnUiThread(new Runnable() {
                            public void run() {
                                // The quantity rule matches danjiPay, but here the server's order
                                // id replaces the timestamp trade id.
                                final int quantity = price > 10 ? 1 : price;
                                BeldelinUtil.logd("KunlunSmsProxy4mobile", "mmPay:" + itemName + "," + payCode + "," + quantity + "," + orderId);
                                try {
                                    purchase.order(activity, payCode, quantity, orderId, true, createPurchaseListener(listener));
                                } catch (Exception e) {
                                    if (listener != null) { listener.onComplete(1, "Pay failed"); }
                                }
                            }
                        });
                    } catch (JSONException e) {
                        BeldelinToastUtil.showMessage(activity, "生成订单失败，请稍后再试");
                        listener.onComplete(1, "生成订单失败，请稍后再试");
                    }
                } else {
                    if (code > 0) {
                        BeldelinToastUtil.showMessage(activity, msg);
                    }
                    listener.onComplete(code, msg);
                }
            }
        });
    }

    /**
     * Shared by init, the timeout runnable and onInitFinish; null means init has already been
     * reported.
     */
    private Beldelin.initCallback initCallback;
    private OnPurchaseListener createPurchaseListener(final Beldelin.PurchaseListener listener) {
        return new OnPurchaseListener(){
            @Override
            public void onAfterApply() {}
            @Override
            public void onAfterDownload() {}
            @Override
            public void onBeforeApply() {}
            @Override
            public void onBeforeDownload() {}
            @Override
            public void onBillingFinish(int res, HashMap result) {
                BeldelinUtil.logd("KunlunSmsProxy4mobile", "billing finish, status code = " + res);
                // result is read without a null check, so a null map throws before any listener
                // call.
                final String tradeId = (String) result.get("TradeID");
                final String paycode = (String) result.get("Paycode");
                BeldelinUtil.logd("KunlunSmsProxy4mobile", "billing finish, tradeID = " + tradeId + ",paycode = " + paycode);
                // Only results 102, 104 and 1001 count as success; any other code reports failure
                // 1. Listeners built with null, as in init, ignore the result.
                switch (res) {
                    case 102:
                    case 104:
                    case 1001:
                        if (listener != null) { listener.onComplete(0, "支付成功"); }
                        break;
                    default:
                        if (listener != null) { listener.onComplete(1, "支付失败"); }
                        break;
                }
            }
            @Override
            public void onInitFinish(int code) {
                BeldelinToastUtil.hideProgressDialog();
                // getReason supplies the text for the message, but init is reported as code 0
                // whatever the SDK code is.
                final String message = "初始化结果：" + Purchase.getReason(code);
                if (initCallback != null) {
                    initCallback.onComplete(0, message);
                    initCallback = null;
                }
            }
            @Override
            public void onQueryFinish(int code, HashMap result) {}
            @Override
            public void onUnsubscribeFinish(int code) {}
        };
    }

}
