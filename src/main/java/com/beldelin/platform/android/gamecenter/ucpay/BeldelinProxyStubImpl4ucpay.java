/*
 * Bridges the Beldelin platform's login, payment and lifecycle calls to the UC game SDK and the UC
 * pay SDK. init stores the shared proxy and a main-thread Handler, installs two SDK listeners and
 * then calls the SDK's init. It must run before purchase, smsPay or reLogin, because they
 * dereference those fields. purchase and smsPay both request an order from the platform, write the
 * shared orderId field, then build an Intent for SDKCore.pay. Pay results are posted to the main
 * thread and turned into listener codes through parseOrderResult. Lifecycle callbacks are
 * forwarded to the SDK unless the activity is a UCSdkActivity.
 */
package com.beldelin.platform.android.gamecenter.ucpay;

import android.app.Activity;
import android.app.Application;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.text.TextUtils;

import cn.uc.gamesdk.sa.UCGameSdk;
import cn.uc.gamesdk.sa.activity.UCSdkActivity;
import cn.uc.gamesdk.sa.iface.open.ActivityLifeCycle;
import cn.uc.paysdk.SDKCore;
import cn.uc.paysdk.face.commons.Response;
import cn.uc.paysdk.face.commons.SDKCallbackListener;
import cn.uc.paysdk.face.commons.SDKError;

import com.beldelin.platform.android.Beldelin;
import com.beldelin.platform.android.BeldelinDataEntity;
import com.beldelin.platform.android.BeldelinEntity;
import com.beldelin.platform.android.BeldelinProxy;
import com.beldelin.platform.android.BeldelinSmsProxy;
import com.beldelin.platform.android.BeldelinTimer;
import com.beldelin.platform.android.BeldelinToastUtil;
import com.beldelin.platform.android.BeldelinUtil;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * Channel proxy for the ucpay channel; it extends BeldelinSmsProxy, whose static getChannel
 * override smsPay consults before falling back to the SIM type.
 */
public class BeldelinProxyStubImpl4ucpay extends BeldelinSmsProxy {

    /**
     * Main-looper handler created in init; pay and SDK callbacks are posted through it so
     * listeners run on the UI thread.
     */
    Handler mHandler;
    /**
     * Shared platform proxy captured in init; its purchaseListener, logoutListener and meta data
     * are read later, so init must have run first.
     */
    BeldelinProxy beldelinProxy;
    /**
     * Last order id built by purchase or smsPay; each call overwrites it, so overlapping purchases
     * share one value.
     */
    String orderId;

    /**
     * Reports onNodialog straight away without showing an exit prompt or calling either SDK.
     */
    public void exit(final Activity activity, Beldelin.ExitCallback exitCallback) {
        BeldelinUtil.logd("KunlunProxyStubImpl4ucpay", "exit");
        exitCallback.onNodialog();
    }

    public void init(final Activity activity, final Beldelin.initCallback initCallback) {
        BeldelinUtil.logd("KunlunProxyStubImpl4ucpay", "init");
        beldelinProxy = BeldelinProxy.getInstance();
        mHandler = new Handler(Looper.getMainLooper());
        // The listener under key 1 handles results outside a direct pay call: type 100 is only
        // logged, and type 101 is parsed and reported to the proxy's purchaseListener with code
        // 100 when parsing yields a non-empty order id.
        UCGameSdk.defaultSdk().setCallback(1,
                new SDKCallbackListener() {

                    public void onErrorResponse(SDKError errorResponse) {
                        BeldelinToastUtil.showMessage(activity, "支付初始化失败!");

                    }

                    public void onSuccessful(int type, final Response response) {
                        if (response.getType() == 100) {
                            BeldelinUtil.logd("KunlunProxyStubImpl4ucpay", "支付初始化成功");
                        } else if (response.getType() == 101) {
                            response.setMessage("00");
                            // Posting to mHandler moves the listener call onto the main thread
                            // whatever thread the SDK used.
                            mHandler.post(new Runnable() {
                                public void run() {
                                    String orderId = parseOrderResult(response);
                                    // The empty check covers both a non-"00" status (null) and a
                                    // paid result with no ATTACH_INFO (""), so neither reaches the
                                    // listener.
                                    if (!TextUtils.isEmpty(orderId)) {
                                        if (beldelinProxy.purchaseListener != null) {
                                            beldelinProxy.purchaseListener.onComplete(100, orderId);
                                        }
                                    }
                                }
                            });

                        }
                    }
                });
        // The key 0 listener turns the SDK's init outcome into initCallback codes: 0 on success, 1
        // with the SDK's message appended on failure.
        UCGameSdk.defaultSdk().setCallback(0,
                new SDKCallbackListener() {

                    public void onErrorResponse(SDKError errorResponse) {
                        initCallback.onComplete(1, "初始化失败"
                                + errorResponse.getMessage());
                    }

                    public void onSuccessful(int type, Response response) {
                        initCallback.onComplete(0, "初始化成功");
                    }
                });
        // App id and key come from string resources; if reading them or the SDK init throws,
        // initCallback gets code 1 with the exception message.
        try {
            Bundle game = new Bundle();
            String appId = BeldelinUtil.getResourcesString(activity, "beldelin_mm_appid");
            String appKey = BeldelinUtil.getResourcesString(activity, "beldelin_mm_appkey");
            game.putString("app_id", appId);
            game.putString("app_key", appKey);
            UCGameSdk.defaultSdk().init(activity, game);

        } catch (Exception e) {
            initCallback.onComplete(1, "初始化失败：" + e.getMessage());
        }
        // The create step is forwarded only for activities that are not UCSdkActivity; the same
        // check guards every lifecycle forward below.
        if (!(UCSdkActivity.class.isInstance(activity)))
            UCGameSdk.defaultSdk().lifeCycle(activity, ActivityLifeCycle.LIFE_ON_CREATE);
    }

    /**
     * Only logs; the result is not forwarded to either SDK.
     */
    public void onActivityResult(Activity activity, int requestCode, int resultCode, Intent data) {
        BeldelinUtil.logd("KunlunProxyStubImpl4ucpay", "onActivityResult: requestCode=" + requestCode
                + ",resultCode=" + resultCode + ",data=" + data);
    }

    public void onCreate(Application applicationContext) {
        BeldelinUtil.logd("KunlunProxyStubImpl4ucpay", "onCreate");
        // Registers the pay SDK environment using the Application rather than an Activity.
        SDKCore.registerEnvironment(applicationContext);
    }

    public void onDestroy(final Activity activity) {
        BeldelinUtil.logd("KunlunProxyStubImpl4ucpay", "onDestroy");
        // The game SDK's exit is called with a null argument before the destroy lifecycle step is
        // forwarded.
        UCGameSdk.defaultSdk().exit(null);
        if (!(UCSdkActivity.class.isInstance(activity)))
            UCGameSdk.defaultSdk().lifeCycle(activity, ActivityLifeCycle.LIFE_ON_DESTROY);
    }

    /**
     * Only the lifecycle event is forwarded; the new Intent itself is not passed on.
     */
    public void onNewIntent(final Activity activity, Intent data) {
        if (!(UCSdkActivity.class.isInstance(activity)))
            UCGameSdk.defaultSdk().lifeCycle(activity, ActivityLifeCycle.LIFE_ON_NEW_INTENT);
    }

    public void onPause(final Activity activity) {
        BeldelinUtil.logd("KunlunProxyStubImpl4ucpay", "onPause");
        if (!(UCSdkActivity.class.isInstance(activity)))
            UCGameSdk.defaultSdk().lifeCycle(activity, ActivityLifeCycle.LIFE_ON_PAUSE);
    }

    public void onRestart(final Activity activity) {
        BeldelinUtil.logd("KunlunProxyStubImpl4ucpay", "onRestart");
        if (!(UCSdkActivity.class.isInstance(activity)))
            UCGameSdk.defaultSdk().lifeCycle(activity, ActivityLifeCycle.LIFE_ON_RESTART);
    }

    public void onResume(final Activity activity) {
        BeldelinUtil.logd("KunlunProxyStubImpl4ucpay", "onResume");
        if (!(UCSdkActivity.class.isInstance(activity)))
            UCGameSdk.defaultSdk().lifeCycle(activity, ActivityLifeCycle.LIFE_ON_RESUME);
    }

    public void onStart(final Activity activity) {
        if (!(UCSdkActivity.class.isInstance(activity)))
            UCGameSdk.defaultSdk().lifeCycle(activity, ActivityLifeCycle.LIFE_ON_START);
    }

    public void onStop(final Activity activity) {
        BeldelinUtil.logd("KunlunProxyStubImpl4ucpay", "onStop");
        if (!(UCSdkActivity.class.isInstance(activity)))
            UCGameSdk.defaultSdk().lifeCycle(activity, ActivityLifeCycle.LIFE_ON_STOP);
    }

    /**
     * Shows a progress dialog, delegates to the platform's autoRegist, and hides the dialog before
     * forwarding the result unchanged.
     */
    public void doLogin(final Activity activity, final Beldelin.LoginListener loginListener) {
        BeldelinUtil.logd("KunlunProxyStubImpl4ucpay", "login");
        BeldelinToastUtil.showProgressDialog(activity, "", "加载中……");
        Beldelin.autoRegist(activity, new Beldelin.LoginListener() {

            @Override
            public void onComplete(int result, String msg, BeldelinEntity entity) {
                BeldelinToastUtil.hideProgressDialog();
                loginListener.onComplete(result, msg, entity);
            }
        });

    }

    /**
     * Requests a platform order for the ucpay channel, then opens the UC pay screen with that
     * order id. dialogPurchaseListener receives the platform's own non-zero code, -1 for a bad
     * order payload, 1 for pay failure, or 0 for success.
     */
    @Override
    public void purchase(final Activity activity, final String itemName, final int price,
            int quantity, final String extraInfo, final Beldelin.PurchaseDialogListener dialogPurchaseListener) {
        BeldelinUtil.logd("KunlunProxyStubImpl4ucpay", "purchase:" + itemName + "," + price + ","
                + quantity + "," + extraInfo);
        // prepareSingleChannelPurchase runs before the order request, with the caller's extraInfo
        // and listener.
        Beldelin.prepareSingleChannelPurchase(activity, extraInfo, dialogPurchaseListener);
        BeldelinToastUtil.showProgressDialog(activity, "", "加载中……");
        Beldelin.getOrder("ucpay", new Beldelin.GetOrderListener() {

            @Override
            public void onComplete(int result, String content, BeldelinDataEntity ent) {
                BeldelinToastUtil.hideProgressDialog();
                // Any non-zero result skips payment: the platform's message is shown and passed on
                // with the same code.
                if (result == 0) {
                    JSONObject object;
                    String data = ent.getData();
                    try {
                        object = BeldelinUtil.parseJson(data);
                        // getString throws when order_id is missing, which lands in the
                        // JSONException branch and reports -1.
                        orderId = object.getString("order_id");
                        // runOnUiThread moves the Intent building and the SDKCore.pay call onto
                        // the activity's UI thread.
                        activity.runOnUiThread(new Runnable() {

                            public void run() {
                                // Price is in hundredths: 600 becomes 6.0 and is sent as the
                                // string "6.0"; 1 is sent as "0.01".
                                float amount = price / 100f;

                                final Beldelin.PurchaseListener payListener = new Beldelin.PurchaseListener() {

                                    public void onComplete(int code, String msg) {
                                        dialogPurchaseListener.onComplete(code, msg);
                                    }
                                };
                                Intent data = new Intent();
                                data.putExtra(
                                        "app_name",
                                        BeldelinUtil.getResourcesString(activity,
                                                "beldelin_app_name"));
                                data.putExtra("order_amount", amount + "");
                                data.putExtra("product_name", itemName);
                                // The platform order id goes into attach_info, which
                                // parseOrderResult reads back as ATTACH_INFO.
                                data.putExtra("attach_info", orderId);
                                data.putExtra("notify_url", Beldelin.UCPAY_PAYMENT_INTERFACE);
                                if (!TextUtils.isEmpty(orderId)) {
                                    data.putExtra("cp_order_id", orderId);
                                }

                                BeldelinUtil.logd("KunlunProxyStubImpl4ucpay",
                                        "pay data:" + data.getExtras());
                                try {
                                    SDKCore.pay(activity, data, new SDKCallbackListener() {

                                        public void onErrorResponse(SDKError errorResponse) {
                                            BeldelinUtil.logd("KunlunProxyStubImpl4ucpay",
                                                    "pay error:" + errorResponse.getMessage());
                                            mHandler.post(new Runnable() {

                                                public void run() {
                                                    payListener.onComplete(1,
                                                            "支付取消或失败");

                                                }
                                            });

                                        }

                                        public void onSuccessful(int code,
                                                final Response response) {
                                            // Type 101 results are parsed, and any other type
                                            // becomes code 1. Any non-null id counts as success
                                            // here, including an empty one, unlike the empty check
                                            // in init's listener.
                                            if (response.getType() == 101) {
                                                response.setMessage("00");
                                                mHandler.post(new Runnable() {

                                                    public void run() {
                                                        String orderId = parseOrderResult(response);
                                                        if (orderId != null) {
                                                            payListener.onComplete(
                                                                    0, "支付成功");
                                                        } else {
                                                            payListener.onComplete(
                                                                    1, "支付失败");
                                                        }
                                                    }
                                                });
                                            } else {
                                                mHandler.post(new Runnable() {

                                                    public void run() {
                                                        payListener.onComplete(1,
                                                                "系统错误");

                                                    }
                                                });
                                            }

                                        }
                                    });
                                } catch (Exception e) {
                                    // If SDKCore.pay throws synchronously, failure is reported at
                                    // once on the UI thread rather than through mHandler.
                                    payListener.onComplete(1, "支付失败");
                                }
                            }
                        });
                    } catch (JSONException e) {
                        // A malformed order payload is shown as a toast and reported with code -1.
                        BeldelinToastUtil.showMessage(activity, "生成订单失败，请稍后再试");
                        dialogPurchaseListener.onComplete(-1,
                                "生成订单失败，请稍后再试");
                    }

                } else {
                    BeldelinToastUtil.showMessage(activity, content);
                    dialogPurchaseListener.onComplete(result, content);
                }

            }
        });
    }

    /**
     * Logs out of the platform, notifies the proxy's logout listener if one is set, then starts a
     * fresh login with the caller's listener.
     */
    public void reLogin(Activity activity, Beldelin.LoginListener loginListener) {
        BeldelinUtil.logd("KunlunProxyStubImpl4ucpay", "logout");
        Beldelin.logout(activity);
        if (beldelinProxy.logoutListener != null) {
            beldelinProxy.logoutListener.onLogout("success");
        }
        doLogin(activity, loginListener);
    }

    /**
     * Chooses an operator channel, builds a device-based order id and a per-channel pay code, then
     * asks the platform for an order. Payment starts when that request returns, or at once when
     * the user is not logged in. purchaseListener gets code 0 with the itemCode on success,
     * otherwise the failure code and message.
     */
    @Override
    public void smsPay(final Activity activity, final String itemName, final String itemCode,
            final int price, final Beldelin.PurchaseListener purchaseListener) {
        BeldelinUtil.logd("KunlunProxyStubImpl4ucpay", "smsPay:" + itemName + ":itemCode:" + itemCode
                + ":price:" + price);

        BeldelinToastUtil.showProgressDialog(activity, "", "请稍后……");

        // A channel set on BeldelinSmsProxy takes priority; otherwise SIM type 1 gives cmgame (or
        // mobile when the Beldelin.smsChannel meta data says so), 2 gives unicom, 3 gives telecom,
        // and any other value leaves it empty.
        String channel = "";
        if (!TextUtils.isEmpty(BeldelinSmsProxy.getChannel())) {
            channel = BeldelinSmsProxy.getChannel();
        } else {
            switch (BeldelinUtil.getSimType(activity)) {
            case 1:
                channel = "cmgame";
                String smsChannel = beldelinProxy.getMetaData().getString("Beldelin.smsChannel");
                if ("mobile".equals(smsChannel)) {
                    channel = "mobile";
                }
                break;
            case 2:
                channel = "unicom";
                break;
            case 3:
                channel = "telecom";
                break;
            }
        }

        // For SIM type 2 and itemCode "7" this gives "unicom-7"; parseOrderResult falls back to it
        // when a paid result carries no ATTACH_INFO.
        Beldelin.PAY_PARTENERS_ORDER_ID = channel + "-" + itemCode;
        String deviceInfo = Beldelin.getOpenUDID(activity);
        // Provisional order id of UDID, channel and item code, e.g. "U-unicom-7" for UDID U; it
        // stays in use if the order request fails or payment starts before that request returns.
        orderId = deviceInfo + "-" + Beldelin.PAY_PARTENERS_ORDER_ID;
        // The resource name joins channel and item code, e.g. beldelin_paycode_unicom_7; an empty
        // result leaves pay_code out of the Intent.
        final String payCode = BeldelinUtil.getResourcesString(activity, "beldelin_paycode_" + channel
                + "_" + itemCode);

        // Runs at most once: either after the order request returns or right away when not logged in
        final Runnable payTask = new Runnable() {
            // Both ways of starting the task post it through mHandler, so this flag is only
            // touched on the main looper thread; the second post sees true and returns.
            private boolean started = false;

            public void run() {
                if (started) {
                    return;
                }
                started = true;
                float amount = price / 100f;

                final Beldelin.PurchaseListener payListener = new Beldelin.PurchaseListener() {

                    // Success reports the itemCode as the message, while failures pass the code
                    // and text through unchanged.
                    public void onComplete(int code, String msg) {
                        if (code == 0) {
                            purchaseListener.onComplete(0, itemCode);
                        } else {
                            purchaseListener.onComplete(code, msg);
                        }
                    }
                };
                Intent data = new Intent();
                data.putExtra("app_name",
                        BeldelinUtil.getResourcesString(activity, "beldelin_app_name"));
                data.putExtra("order_amount", amount + "");
                data.putExtra("product_name", itemName);
                // Here attach_info carries the itemCode, so a paid result's ATTACH_INFO yields the
                // item code rather than an order id.
                data.putExtra("attach_info", itemCode);
                data.putExtra("notify_url", Beldelin.UCPAY_PAYMENT_INTERFACE);
                // orderId is read when the task runs, so it holds the server-based id only if the
                // order response arrived first.
                if (!TextUtils.isEmpty(orderId)) {
                    data.putExtra("cp_order_id", orderId);
                }
                if (!TextUtils.isEmpty(payCode)) {
                    data.putExtra("pay_code", payCode);
                }

                BeldelinUtil.logd("KunlunProxyStubImpl4ucpay", "pay data:" + data.getExtras());
                try {
                    SDKCore.pay(activity, data, new SDKCallbackListener() {

                        public void onErrorResponse(SDKError errorResponse) {
                            BeldelinUtil.logd("KunlunProxyStubImpl4ucpay",
                                    "pay error:" + errorResponse.getMessage());
                            mHandler.post(new Runnable() {

                                public void run() {
                                    payListener.onComplete(1, "支付取消或失败");

                                }
                            });

                        }

                        public void onSuccessful(int code,
                                final Response response) {
                            if (response.getType() == 101) {
                                response.setMessage("00");
                                mHandler.post(new Runnable() {

                                    public void run() {
                                        String orderId = parseOrderResult(response);
                                        if (orderId != null) {
                                            payListener.onComplete(0, "支付成功");
                                        } else {
                                            payListener.onComplete(1, "支付失败");
                                        }
                                    }
                                });
                            } else {
                                mHandler.post(new Runnable() {

                                    public void run() {
                                        payListener.onComplete(1, "系统错误");

                                    }
                                });
                            }

                        }
                    });
                } catch (Exception e) {
                    payListener.onComplete(1, "支付失败");
                }
                // The progress dialog shown at the start of smsPay is hidden only here, after the
                // pay call has been launched or has thrown.
                BeldelinToastUtil.hideProgressDialog();
            }

        };

        // Each entry is written as key, the characters ":", then value, leaving the outer quotes
        // out; listToJson turns the list into the static PAY_ORDER_EXT.
        List<String> extraParams = new ArrayList<String>();
        extraParams.add("itemName\":\"" + itemName);
        extraParams.add("itemCode\":\"" + itemCode);
        extraParams.add("price\":\"" + price);
        extraParams.add("channel\":\"" + channel);
        extraParams.add("udid\":\"" + deviceInfo);
        extraParams.add("package\":\"" + activity.getPackageName());
        Beldelin.PAY_ORDER_EXT = BeldelinUtil.listToJson(extraParams);

        Beldelin.getOrder("ucpay", new Beldelin.GetOrderListener() {

            @Override
            public void onComplete(int result, String content, BeldelinDataEntity ent) {
                // On success the order id becomes order_id, user id and token joined by dashes,
                // e.g. "55-u1-t"; missing keys give empty parts such as "55-u1-". A parse failure
                // keeps the provisional id.
                if (result == 0) {
                    JSONObject object;
                    String data = ent.getData();
                    try {
                        object = BeldelinUtil.parseJson(data);
                        orderId = object.optString("order_id", "") + "-" + Beldelin.getUserId() + "-"
                                + object.optString("token", "");
                    } catch (JSONException e) {
                    }
                }
                // The task is posted whatever the result, so a failed order request still leads to
                // payment with the provisional id.
                mHandler.post(payTask);
            }
        });
        // When the user is not logged in, payment does not wait for the order request; the started
        // flag turns the later post from the callback into a no-op.
        if (!Beldelin.isLogin()) {
            mHandler.post(payTask);
        }
    }

    /**
     * Reads the pay result JSON from response.getData. When ORDER_STATUS is "00" it returns the
     * ATTACH_INFO value, or "" when that is absent. It returns null for a null response, an
     * unparseable payload, a missing PAY_MONEY, ORDER_STATUS or PRO_NAME, or any other status.
     */
    private static String parseOrderResult(Response response) {
        String orderId = null;
        if (response != null) {
            String message = response.getData();
            BeldelinUtil.logd("KunlunProxyStubImpl4ucpay", "response:" + message);
            String tradeAmount = "";
            String orderStatus = "";

            try {
                JSONObject data = new JSONObject(message);
                tradeAmount = data.getString("PAY_MONEY");
                orderStatus = data.getString("ORDER_STATUS");

                String cpOrderid = data.getString("PRO_NAME");
                // orderId is assigned only after the three required fields are read, so a missing
                // one leaves it null through the catch.
                orderId = data.optString("ATTACH_INFO", "");
                // Only status "00" counts as a completed payment
                if (!"00".equals(orderStatus)) {
                    return null;
                }

                // Completed payments are passed to BeldelinTimer with the raw JSON, the amount and
                // PRO_NAME; when ATTACH_INFO is empty, the static PAY_PARTENERS_ORDER_ID is used
                // as the order id.
                BeldelinTimer.platFormPurchase("ucpay", message, tradeAmount, cpOrderid, TextUtils
                        .isEmpty(orderId) ? Beldelin.PAY_PARTENERS_ORDER_ID : orderId, null);
            } catch (JSONException e) {
            }

        }
        return orderId;

    }
}
