/*
 * Connects the platform's proxy-stub interface to the Letv account and payment SDKs. init must run
 * first, because it caches the BeldelinProxy singleton that doLogin and reLogin dereference.
 * doLogin reads the app id and key from metadata and runs Letv OAuth. On success it keeps the user
 * id and access token in package-visible fields and forwards them to Beldelin.thirdPartyLogin.
 * purchase asks the server for an order through OrderListener, whose StartPayTask later reads
 * those same two fields from this instance. The lifecycle callbacks only log.
 */
package com.beldelin.platform.android.gamecenter.letv;

import android.app.Activity;
import android.app.Application;
import android.content.Intent;

import com.beldelin.platform.android.Beldelin;
import com.beldelin.platform.android.BeldelinProxy;
import com.beldelin.platform.android.BeldelinProxyStub;
import com.beldelin.platform.android.BeldelinToastUtil;
import com.beldelin.platform.android.BeldelinUtil;
import com.letv.accountoathsdk.LetvAccountOathSDK;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

public class BeldelinProxyStubImpl4letv implements BeldelinProxyStub {
    /**
     * Assigned only in init; PayResultCallback also reads its purchaseListener when a payment
     * finishes.
     */
    BeldelinProxy beldelinProxy;

    /**
     * Stays empty until an OAuth result arrives. StartPayTask copies userId and accessToken into
     * the trade, so a purchase made before login sends empty strings.
     */
    String userId = "";
    String accessToken = "";
    private String appkey = "";

    private int appId = 0;

    @Override
    public void doLogin(final Activity activity, final Beldelin.LoginListener loginListener) {
        BeldelinUtil.logd("KunlunProxyStubImpl4letv", "login");

        LetvAccountOathSDK letv = new LetvAccountOathSDK(activity);
        // App id and key are re-read on every login, so a changed metadata value takes effect on
        // the next doLogin or reLogin.
        appId = beldelinProxy.getMetaData().getInt("lepay_appid");
        appkey = beldelinProxy.getMetaData().getString("lepay_appkey");
        // The SDK takes the id as a string; appId 12345 is passed as "12345".
        letv.StartAccountOath(appId + "", appkey,
                new LetvAccountOathSDK.OathCallback() {

                    public void onOathResult(HashMap<String, Object> status) {
                        if (status != null) {
                            List<String> list = new ArrayList<String>();

                            // A non-null status map must hold both letv_uid and access_token, or
                            // toString is called on null.
                            userId = status.get("letv_uid").toString();
                            accessToken = status.get("access_token").toString();
                            // Each entry embeds the quote-colon-quote separator between key and
                            // value; user id 123 gives the entry uid\":\"123, and listToJson
                            // builds the payload string from the list.
                            list.add("uid\":\"" + userId);
                            list.add("token\":\"" + accessToken);
                            list.add("appid\":\"" + appId);

                            String data = BeldelinUtil.listToJson(list);
                            // This dialog is hidden in ThirdPartyLoginListener once the platform
                            // login call reports back.
                            BeldelinToastUtil.showProgressDialog(activity, "", "加载中……");
                            Beldelin.thirdPartyLogin(activity, data, "letv",
                                    Beldelin.DEBUG_MODE, new ThirdPartyLoginListener(loginListener));
                        } else {
                            // A null status from the SDK is reported as code -100 with no entity.
                            loginListener.onComplete(-100, "登录错误", null);
                        }
                    }

                    // Any back press reported by the SDK counts as a cancelled login with code
                    // -101, whatever the state flag holds.
                    public void onOathBackClick(boolean state) {
                        loginListener.onComplete(-101, "取消登录", null);
                    }
                });
    }

    @Override
    public void exit(final Activity activity, Beldelin.ExitCallback callback) {
        BeldelinUtil.logd("KunlunProxyStubImpl4letv", "exit");

        // Tells the caller that this channel shows no exit dialog of its own.
        callback.onNodialog();
    }

    @Override
    public void init(Activity activity, Beldelin.initCallback callback) {
        beldelinProxy = BeldelinProxy.getInstance();
        BeldelinUtil.logd("KunlunProxyStubImpl4letv", "init");

        // Always reports code 0, since this stub has no asynchronous setup.
        callback.onComplete(0, "success");
    }

    @Override
    public void onActivityResult(Activity activity, int requestCode,
                                 int resultCode, Intent data) {
        BeldelinUtil.logd("KunlunProxyStubImpl4letv", "onActivityResult: requestCode="
                + requestCode + ",resultCode=" + resultCode + ",data=" + data);
    }

    @Override
    public void onCreate(Application application) {
        BeldelinUtil.logd("KunlunProxyStubImpl4letv", "onCreate");
    }

    @Override
    public void onDestroy(Activity activity) {
        BeldelinUtil.logd("KunlunProxyStubImpl4letv", "onDestroy");
    }

    @Override
    public void onPause(Activity activity) {
        BeldelinUtil.logd("KunlunProxyStubImpl4letv", "onPause");
    }

    @Override
    public void onRestart(Activity activity) {
        BeldelinUtil.logd("KunlunProxyStubImpl4letv", "onRestart");
    }

    @Override
    public void onResume(Activity activity) {
        BeldelinUtil.logd("KunlunProxyStubImpl4letv", "onResume");
    }

    @Override
    public void onStop(Activity activity) {
        BeldelinUtil.logd("KunlunProxyStubImpl4letv", "onStop");
    }

    @Override
    public void purchase(final Activity activity, final String itemDesc,
                         final int amount, final int count, final String purchaseParam,
                         final Beldelin.PurchaseDialogListener purchaseDialogListener) {
        BeldelinUtil.logd("KunlunProxyStubImpl4letv", "purchase:" + itemDesc + ","
                + amount + "," + count + "," + purchaseParam);

        // The purchase is prepared before the order request, and the dialog is hidden in
        // OrderListener.onComplete. The amount is later divided by 100 to give the price sent to
        // Letv.
        Beldelin.prepareSingleChannelPurchase(activity, purchaseParam, purchaseDialogListener);
        BeldelinToastUtil.showProgressDialog(activity, "", "加载中……");
        Beldelin.getOrder("letv", new OrderListener(this, activity, purchaseDialogListener, amount, itemDesc));
    }

    @Override
    public void reLogin(final Activity activity,
                        final Beldelin.LoginListener loginListener) {
        BeldelinUtil.logd("KunlunProxyStubImpl4letv", "logout");

        // Any registered logout listener is told of the logout first. The cached user id and token
        // are replaced only when the new OAuth returns a status.
        if (beldelinProxy.logoutListener != null)
            beldelinProxy.logoutListener.onLogout("success");
        doLogin(activity, loginListener);
    }
}
