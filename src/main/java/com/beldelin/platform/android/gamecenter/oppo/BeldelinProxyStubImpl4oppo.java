/*
 * Connects the platform's channel stub interface to the NearMe GameCenterSDK. init reads keys and
 * flags from the proxy metadata and configures the SDK. Login and re-login run the SDK sign-in,
 * then pass its access token to Beldelin.thirdPartyLogin under the "nearme" channel. purchase
 * fetches a server order and then starts a fixed kebi payment on the UI thread. The shared
 * beldelinProxy field supplies metadata and the logout and purchase listeners to every callback,
 * and login, re-login, resume and payment set the SDK's current context to the calling activity
 * before calling it.
 */
package com.beldelin.platform.android.gamecenter.oppo;

import android.app.Activity;
import android.app.Application;
import android.content.Intent;

import com.beldelin.platform.android.Beldelin;
import com.beldelin.platform.android.BeldelinDataEntity;
import com.beldelin.platform.android.BeldelinEntity;
import com.beldelin.platform.android.BeldelinProxy;
import com.beldelin.platform.android.BeldelinProxyStub;
import com.beldelin.platform.android.BeldelinToastUtil;
import com.beldelin.platform.android.BeldelinUtil;
import com.nearme.gamecenter.open.api.ApiCallback;
import com.nearme.gamecenter.open.api.FixedPayInfo;
import com.nearme.gamecenter.open.api.GameCenterSDK;
import com.nearme.gamecenter.open.api.GameCenterSettings;
import com.nearme.wappay.NearMePayInit;

import org.json.JSONException;
import org.json.JSONObject;

import java.util.ArrayList;
import java.util.List;

public class BeldelinProxyStubImpl4oppo implements BeldelinProxyStub {
    /**
     * Holds the proxy singleton that init assigns; every anonymous callback below reads metadata
     * and listeners through it.
     */
    BeldelinProxy beldelinProxy;

    @Override
    public void doLogin(final Activity activity, final Beldelin.LoginListener loginListener) {
        BeldelinUtil.logd("KunlunProxyStubImpl4oppo", "login");
        GameCenterSDK.setmCurrentContext(activity);
        // The SDK reports sign-in through the callback; only onSuccess goes on to the server-side
        // token exchange.
        GameCenterSDK.getInstance().doLogin(new ApiCallback() {
            @Override
            public final void onSuccess(String resultMsg, int resultCode) {
                // Each entry is a key and value already joined by the quote-colon-quote separator,
                // so listToJson gets pre-quoted pairs. uid is sent empty, and the token is read
                // from the SDK after its login succeeded.
                List<String> params = new ArrayList<String>();
                params.add("appid\":\"" + beldelinProxy.getMetaData().getString("Beldelin.oppo.appKey"));
                params.add("uid\":\"");
                params.add("token\":\"" + GameCenterSDK.getInstance().doGetAccessToken());

                String data = BeldelinUtil.listToJson(params);
                // The dialog shown here is hidden only in the thirdPartyLogin callback, so each
                // result path closes it before the listener runs.
                BeldelinToastUtil.showProgressDialog(activity, "", "加载中……");
                Beldelin.thirdPartyLogin(activity, data, "nearme", Beldelin.DEBUG_MODE, new Beldelin.RegistListener() {

                    public final void onComplete(int code, String msg, BeldelinEntity entity) {

                        BeldelinToastUtil.hideProgressDialog();
                        loginListener.onComplete(code, msg, entity);
                    }

                });

            }

            @Override
            public final void onFailure(String resultMsg, int resultCode) {

                // SDK sign-in failure is reported as code -101 with the SDK message in brackets
                // and no entity; no dialog is open on this path.
                loginListener.onComplete(-101, "[" + resultMsg + "]", null);

            }
        }, activity);
    }

    @Override
    public void exit(final Activity activity, final Beldelin.ExitCallback exitListener) {
        BeldelinUtil.logd("KunlunProxyStubImpl4oppo", "exit");
        // Exit never shows a confirmation of its own; it always reports onNodialog, leaving the
        // exit flow to the caller.
        exitListener.onNodialog();
    }

    @Override
    public void init(final Activity activity, final Beldelin.initCallback initCallback) {
        // beldelinProxy is assigned only here. Login, re-login, resume and purchase all dereference
        // it, so init must run first.
        beldelinProxy = BeldelinProxy.getInstance();
        BeldelinUtil.logd("KunlunProxyStubImpl4oppo", "init");
        final String appKey = beldelinProxy.getMetaData().getString("Beldelin.oppo.appKey");
        final String appSecret = beldelinProxy.getMetaData().getString("Beldelin.oppo.appSecret");
        // The settings are an anonymous subclass so the SDK can call back into the account-switch
        // and upgrade-cancel hooks defined here.
        GameCenterSettings settings = new GameCenterSettings(appKey, appSecret) {
            public final void onForceReLogin() {
                // CP强制登录回调接口，CP收到后可提示用户切换账号
                if (beldelinProxy.logoutListener != null)
                    beldelinProxy.logoutListener.onLogout("onForceReLogin");
            }

            public final void onForceUpgradeCancel() {

                // 游戏更新按钮的取消响应接口
                activity.finish();
                // Declining a forced upgrade finishes the activity and then ends the whole
                // process, so the game cannot go on without upgrading.
                System.exit(0);
            }
        };
        // The key and secret are also written to the public fields after the constructor, so both
        // hold the metadata values.
        settings.app_key = appKey;
        settings.app_secret = appSecret;
        // These are static flags, so they apply process-wide and are assigned before
        // GameCenterSDK.init is called. Portrait is the inverse of the isLandScape flag, so a
        // missing or false flag gives portrait.
        GameCenterSettings.isDebugModel = beldelinProxy.getMetaData().getBoolean("Beldelin.oppo.isDebug");
        GameCenterSettings.isOritationPort = !beldelinProxy.getMetaData()
                .getBoolean("Beldelin.oppo.isLandScape");
        GameCenterSettings.proInnerSwitcher = beldelinProxy.getMetaData().getBoolean(
                "Beldelin.oppo.proInnerSwitcher");
        GameCenterSDK.init(settings, activity);
        if (beldelinProxy.getMetaData().getBoolean("Beldelin.oppo.useNearMePay")) {
            // The NearMe pay module is initialised only when Beldelin.oppo.useNearMePay is set,
            // using the application context.
            NearMePayInit.init(activity.getApplicationContext());
        }
        // Success is reported right after the SDK init calls return; nothing here waits for or
        // checks an SDK init result.
        initCallback.onComplete(0, "finish");
    }

    @Override
    public void onActivityResult(Activity activity, int requestCode, int resultCode, Intent data) {
        BeldelinUtil.logd(
                "KunlunProxyStubImpl4oppo",
                "onActivityResult: requestCode=" + requestCode + ",resultCode=" + resultCode
                        + ",data=" + data);
    }

    @Override
    public void onCreate(Application application) {
        BeldelinUtil.logd("KunlunProxyStubImpl4oppo", "onCreate");
    }

    @Override
    public void onDestroy(Activity activity) {
        BeldelinUtil.logd("KunlunProxyStubImpl4oppo", "onDestroy");
    }

    @Override
    public void onPause(final Activity activity) {
        BeldelinUtil.logd("KunlunProxyStubImpl4oppo", "onPause");
        // The floating sprite is hidden on pause and shown again in onResume.
        GameCenterSDK.getInstance().doDismissSprite(activity);
    }

    @Override
    public void onRestart(Activity activity) {
        BeldelinUtil.logd("KunlunProxyStubImpl4oppo", "onRestart");
    }

    @Override
    public void onResume(final Activity activity) {
        BeldelinUtil.logd("KunlunProxyStubImpl4oppo", "onResume");
        GameCenterSDK.setmCurrentContext(activity);
        GameCenterSDK.getInstance().doShowSprite(new ApiCallback() {
            public final void onSuccess(String resultMsg, int resultCode) {
                // A successful sprite callback is treated as an in-sprite account switch, but the
                // logout listener fires only when proInnerSwitcher was enabled in init.
                if (beldelinProxy.logoutListener != null && GameCenterSettings.proInnerSwitcher) {
                    beldelinProxy.logoutListener.onLogout("切换账号成功");
                }
            }

            public final void onFailure(String resultMsg, int resultCode) {

            }
        }, activity);
    }

    @Override
    public void onStop(Activity activity) {
        BeldelinUtil.logd("KunlunProxyStubImpl4oppo", "onStop");
    }

    @Override
    public void purchase(final Activity activity, final String itemName, final int price,
            final int appRate, final String payIndex,
            final Beldelin.PurchaseDialogListener listener) {
        BeldelinUtil
                .logd("KunlunProxyStubImpl4oppo", "purchase:" + itemName + "," + price
                        + "," + appRate + "," + payIndex);
        // The rate is stored as a decimal string in a static SDK field, so it carries over to
        // later payments until overwritten.
        GameCenterSettings.rate = appRate + "";

        // The purchase listener is registered with the platform before the order request, and the
        // progress dialog stays up until getOrder answers.
        Beldelin.prepareSingleChannelPurchase(activity, payIndex, listener);
        BeldelinToastUtil.showProgressDialog(activity, "", "加载中……");
        Beldelin.getOrder("nearme", new Beldelin.GetOrderListener() {
            public final void onComplete(int returnCode, String msg,
                    BeldelinDataEntity beldelinDataEntity) {

                BeldelinToastUtil.hideProgressDialog();
                // A non-zero return code skips payment and passes the server's code and message
                // straight to the listener.
                if (returnCode == 0) {
                    String data = beldelinDataEntity.getData();
                    try {
                        JSONObject jsobj = BeldelinUtil.parseJson(data);
                        // A missing order_id throws JSONException and ends in the order-failure
                        // branch below, the same as unparseable data.
                        final String orderId = jsobj.getString("order_id");

                        // The payment is started on the activity's UI thread, whichever thread
                        // delivers the getOrder callback.
                        activity.runOnUiThread(new Runnable() {
                            public final void run() {
                                // 设置上下文对象
                                GameCenterSDK.setmCurrentContext(activity);
                                ApiCallback payCallback = new ApiCallback() {

                                    public final void onSuccess(String resultMsg, int resultCode) {
                                        // On success the proxy-level purchase listener gets the
                                        // order id, while the per-call listener gets code 0 and a
                                        // fixed message.
                                        if (beldelinProxy.purchaseListener != null) {
                                            beldelinProxy.purchaseListener
                                                    .onComplete(0, orderId);
                                        }
                                        BeldelinToastUtil.showMessage(activity, "充值完成");
                                        listener.onComplete(0, "oppo onPaymentCompleted");

                                    }

                                    public final void onFailure(String resultMsg, int resultCode) {

                                        BeldelinToastUtil
                                                .showMessage(activity, "[" + resultMsg + "]");
                                        // Any payment failure is reported to the per-call listener
                                        // as -1; the SDK's own code appears only inside the toast
                                        // text.
                                        listener.onComplete(-1, "oppo onPaymentFailure");

                                    }
                                };
                                // All digits in the name are concatenated, so "2x10 pack" yields
                                // "210", not 10 or 20.
                                String countDigits = itemName.replaceAll("[^0-9]", "");
                                String productName = itemName;
                                String productDesc = itemName;
                                int num = 1;
                                // The count and description are rewritten only when
                                // Beldelin.oppo.productName is configured and the item name held
                                // digits. With "60 gems" and productName "gem", num becomes 60 and
                                // the description becomes "60gem". Otherwise the item name is used
                                // as both name and description and the count stays 1.
                                if (beldelinProxy.getMetaData().containsKey(
                                        "Beldelin.oppo.productName")
                                        && !countDigits.equals("")) {
                                    // A digit run above Integer.MAX_VALUE makes parseInt throw
                                    // NumberFormatException, which the JSONException handler
                                    // around this code does not catch.
                                    num = Integer.parseInt(countDigits);
                                    productName = beldelinProxy.getMetaData().getString(
                                            "Beldelin.oppo.productName");
                                    productDesc = num + productName;
                                }

                                // The order id is the first argument, and the second is the same
                                // id with a "kebi_" prefix. The price is passed unchanged from the
                                // caller.
                                FixedPayInfo payInfo = new FixedPayInfo(orderId, "kebi_" + orderId, price);
                                payInfo.setProductName(productName);
                                payInfo.setProductDesc(productDesc);
                                payInfo.setGoodsCount(num);
                                // The SDK is given the platform's payment notification URL as the
                                // callback URL for this payment.
                                payInfo.setCallbackUrl(Beldelin.NEARME_PAYMENT_INTERFACE);
                                GameCenterSDK.getInstance().doFixedKebiPayment(payCallback,
                                        payInfo, activity);

                            }
                        });

                    } catch (JSONException e) {
                        // The JSON failure shows the same text in a toast and sends it to the
                        // listener with code -1.
                        BeldelinToastUtil.showMessage(activity, "生成订单失败，请稍后再试");
                        listener.onComplete(-1, "生成订单失败，请稍后再试");
                    }
                } else {
                    BeldelinToastUtil.showMessage(activity, msg);
                    listener.onComplete(returnCode, msg);
                }
            }
        });
    }

    @Override
    public void reLogin(final Activity activity, final Beldelin.LoginListener loginListener) {
        // The logout listener is told first, so the game drops its session before the SDK re-login
        // dialog appears.
        BeldelinUtil.logd("KunlunProxyStubImpl4oppo", "logout");
        if (beldelinProxy.logoutListener != null)
            beldelinProxy.logoutListener.onLogout("onForceReLogin");
        GameCenterSDK.setmCurrentContext(activity);
        GameCenterSDK.getInstance().doReLogin(new ApiCallback() {
            @Override
            public final void onSuccess(String resultMsg, int resultCode) {
                // The same pre-quoted appid, empty uid and fresh token list as doLogin, so the
                // server sees re-login as an ordinary third-party login.
                List<String> params = new ArrayList<String>();
                params.add("appid\":\"" + beldelinProxy.getMetaData().getString("Beldelin.oppo.appKey"));
                params.add("uid\":\"");
                params.add("token\":\"" + GameCenterSDK.getInstance().doGetAccessToken());

                String data = BeldelinUtil.listToJson(params);
                BeldelinToastUtil.showProgressDialog(activity, "", "加载中……");
                Beldelin.thirdPartyLogin(activity, data, "nearme", Beldelin.DEBUG_MODE, new Beldelin.RegistListener() {

                    public final void onComplete(int code, String msg, BeldelinEntity entity) {
                        BeldelinToastUtil.hideProgressDialog();
                        loginListener.onComplete(code, msg, entity);
                    }

                });

            }

            @Override
            public final void onFailure(String resultMsg, int resultCode) {

                // Re-login failure uses the same -101 code and bracketed SDK message as a failed
                // first login.
                loginListener.onComplete(-101, "[" + resultMsg + "]", null);

            }
        }, activity);
    }

}
