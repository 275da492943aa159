/*
 * Connects the shared SMS payment proxy to the Egame SDK. init starts EgamePay, sets the inherited
 * hasInit flag and reports success at once, while onPause and onResume pass lifecycle events to
 * EgameAgent. Both payment paths end in EgamePay.pay on the activity's UI thread and turn the
 * three Egame listener callbacks into the same listener codes: 0 for success, 1 for failure and 2
 * for cancel. netPay first gets an order id from the Beldelin server and hands it to Egame as
 * cpParams. danjiPay charges directly with only the item alias and description.
 */
package com.beldelin.platform.android.carrier;

import android.app.Activity;

import cn.egame.terminal.paysdk.EgamePay;
import cn.egame.terminal.paysdk.EgamePayListener;
import cn.egame.terminal.sdk.log.EgameAgent;

import com.beldelin.platform.android.Beldelin;
import com.beldelin.platform.android.BeldelinDataEntity;
import com.beldelin.platform.android.BeldelinSmsProxy;
import com.beldelin.platform.android.BeldelinToastUtil;
import com.beldelin.platform.android.BeldelinUtil;

import org.json.JSONException;
import org.json.JSONObject;

import java.util.Arrays;
import java.util.HashMap;
import java.util.Map;

/**
 * Telecom Payment
 */
public class BeldelinSmsProxy4telecom extends BeldelinSmsProxy {

    /**
     * EgamePay.init runs before hasInit is set. Whenever it returns normally, the callback is
     * invoked synchronously with code 0 and "finish", so no init failure code is ever reported
     * from here.
     */
    @Override
    public void init(final Activity activity, final Beldelin.initCallback callback) {
        BeldelinUtil.logd("KunlunSmsProxy4telecom", "init");

        EgamePay.init(activity);

        hasInit = true;
        callback.onComplete(0, "finish");
    }

    /**
     * Both lifecycle hooks only log and forward the activity to EgameAgent, keeping no state of
     * their own.
     */
    @Override
    public void onPause(Activity activity) {
        BeldelinUtil.logd("KunlunSmsProxy4telecom", "onPause");
        EgameAgent.onPause(activity);
    }

    @Override
    public void onResume(Activity activity) {
        BeldelinUtil.logd("KunlunSmsProxy4telecom", "onResume");
        EgameAgent.onResume(activity);
    }

    /**
     * Online payment: first fetches an "egame" order from the Beldelin server, then charges through
     * Egame with that order id attached.
     */
    @Override
    protected void netPay(final Activity activity, final String itemName,
            final String itemCode, final int payFee,
            final Beldelin.PurchaseListener listener) {
        // The dialog stays up for the whole order request and is hidden first thing in the order
        // callback. Every outcome, whether success, server error or parse failure, therefore
        // closes it.
        BeldelinToastUtil.showProgressDialog(activity, "", "请稍后……");
        // Each entry has the form key":"value, so itemName "Gold" gives itemName":"Gold and payFee
        // 600 gives payfee":"600. The result is stored in the static Beldelin.PAY_ORDER_EXT before
        // getOrder is called.
        Beldelin.PAY_ORDER_EXT = BeldelinUtil.listToJson(Arrays.asList("itemName\":\"" + itemName, "itemCode\":\"" + itemCode, "payfee\":\"" + payFee));
        // The order type is "egame". On code 0 the entity's data is parsed as JSON and must
        // contain order_id.
        Beldelin.getOrder("egame", new Beldelin.GetOrderListener() {
            @Override
            public void onComplete(int code, String message,
            		BeldelinDataEntity entity) {
                BeldelinToastUtil.hideProgressDialog();

                if (code == 0) {
                	String content = entity.getData();
                    try {
                        JSONObject result = BeldelinUtil.parseJson(content);
                        // If order_id is absent, getString throws JSONException. That lands in the
                        // catch below, which reports code 1.
                        final String orderId = result.getString("order_id");
                        // The Egame call is posted to the activity's UI thread, whatever thread
                        // delivers this order callback.
                        activity.runOnUiThread(new Runnable() {
                            @Override
                            public void run() {
                                BeldelinUtil.logd("KunlunSmsProxy4telecom",
                                        "doPay:" + itemName + "," + itemCode);

                                HashMap<String, String> tools = new HashMap<String, String>();
                                tools.put("toolsAlias", itemCode);
                                // cpParams carries the server order id into Egame, and it is the
                                // only map entry that danjiPay does not set.
                                tools.put("cpParams", orderId);
                                tools.put("toolsDesc", itemName);

                                EgamePay.pay(activity, tools,
                                        new EgamePayListener() {
                                            public void paySuccess(
                                                    Map<String, String> params) {
                                                BeldelinUtil
                                                        .logd("KunlunSmsProxy4telecom",
                                                                "egame paySuccess");
                                                listener.onComplete(0,
                                                        "Pay Successful");
                                            }

                                            // The Egame errorCode is not passed on, so every
                                            // failure reaches the listener as code 1 with the same
                                            // message.
                                            public void payFailed(
                                                    Map<String, String> params,
                                                    int errorCode) {
                                                BeldelinUtil
                                                        .logd("KunlunSmsProxy4telecom",
                                                                "egame payFailed");
                                                listener.onComplete(1,
                                                        "Pay Failed");
                                            }

                                            public void payCancel(
                                                    Map<String, String> params) {
                                                BeldelinUtil
                                                        .logd("KunlunSmsProxy4telecom",
                                                                "egame payCancel");
                                                listener.onComplete(2,
                                                        "Pay Canceled");
                                            }
                                        });

                            }
                        });
                    } catch (JSONException e) {
                        // Parse failure shows a toast and gives the listener code 1, the same code
                        // as an Egame payment failure.
                        BeldelinToastUtil.showMessage(activity, "生成订单失败，请稍后再试");
                        listener.onComplete(1, "生成订单失败，请稍后再试");
                    }
                } else {
                    // Only positive error codes raise a toast, while negative ones pass silently.
                    // In both cases the listener receives the server's code and message unchanged.
                    if (code > 0) {
                        BeldelinToastUtil.showMessage(activity, message);
                    }
                    listener.onComplete(code, message);
                }
            }
        });

    }

    /**
     * Charges without contacting the Beldelin server: no progress dialog, no PAY_ORDER_EXT, and
     * the tools map holds only toolsAlias and toolsDesc. payFee is not used in this method.
     */
    @Override
    protected void danjiPay(final Activity activity, final String itemName,
            final String itemCode, final int payFee,
            final Beldelin.PurchaseListener listener) {
        activity.runOnUiThread(new Runnable() {
            @Override
            public void run() {
                BeldelinUtil.logd("KunlunSmsProxy4telecom", "doPay:" + itemName
                        + "," + itemCode);

                HashMap<String, String> tools = new HashMap<String, String>();
                tools.put("toolsAlias", itemCode);
                tools.put("toolsDesc", itemName);

                EgamePay.pay(activity, tools, new EgamePayListener() {
                    public void paySuccess(Map<String, String> params) {
                        BeldelinUtil.logd("KunlunSmsProxy4telecom",
                                "egame paySuccess");
                        listener.onComplete(0, "Pay Successful");
                    }

                    public void payFailed(Map<String, String> params,
                            int errorCode) {
                        BeldelinUtil.logd("KunlunSmsProxy4telecom",
                                "egame payFailed");
                        listener.onComplete(1, "Pay Failed");
                    }

                    // Cancel maps to 2, as in netPay, so callers can tell a user cancel apart from
                    // a failure, which is 1.
                    public void payCancel(Map<String, String> params) {
                        BeldelinUtil.logd("KunlunSmsProxy4telecom",
                                "egame payCancel");
                        listener.onComplete(2, "Pay Canceled");
                    }
                });
            }
        });
    }

}
