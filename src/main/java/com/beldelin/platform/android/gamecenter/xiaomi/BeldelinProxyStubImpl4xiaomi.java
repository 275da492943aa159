/*
 * Bridges the Beldelin platform's channel interface to the Xiaomi game center SDK. init must run
 * first: it reads Xiaomi settings from the proxy's meta-data, builds the MiAppInfo, starts the SDK
 * and stores the proxy that later calls use. doLogin runs the Xiaomi login and hands the account
 * to Beldelin's third-party login, mapping both layers' result codes onto the caller's listener.
 * purchase fetches a server order id, then starts Xiaomi payment with role data that
 * submitRoleInfo merges across calls. The lifecycle hooks only log.
 */
package com.beldelin.platform.android.gamecenter.xiaomi;

import android.app.Activity;
import android.app.Application;
import android.content.Intent;
import android.os.Bundle;

import com.beldelin.platform.android.Beldelin;
import com.beldelin.platform.android.BeldelinDataEntity;
import com.beldelin.platform.android.BeldelinEntity;
import com.beldelin.platform.android.BeldelinProxy;
import com.beldelin.platform.android.BeldelinProxyStub;
import com.beldelin.platform.android.BeldelinToastUtil;
import com.beldelin.platform.android.BeldelinUtil;
import com.xiaomi.gamecenter.sdk.MiCommplatform;
import com.xiaomi.gamecenter.sdk.OnLoginProcessListener;
import com.xiaomi.gamecenter.sdk.OnPayProcessListener;
import com.xiaomi.gamecenter.sdk.entry.MiAccountInfo;
import com.xiaomi.gamecenter.sdk.entry.MiAppInfo;
import com.xiaomi.gamecenter.sdk.entry.MiAppType;
import com.xiaomi.gamecenter.sdk.entry.MiBuyInfoOnline;
import com.xiaomi.gamecenter.sdk.entry.ScreenOrientation;
import com.xiaomi.market.sdk.XiaomiUpdateAgent;

import org.json.JSONException;
import org.json.JSONObject;

import java.util.ArrayList;
import java.util.List;

public class BeldelinProxyStubImpl4xiaomi implements BeldelinProxyStub {

    /**
     * Assigned only in init; reLogin and purchase dereference it, so calling them before init
     * throws NullPointerException.
     */
    BeldelinProxy beldelinProxy;

    /**
     * Built in init and read by doLogin, whose login payload sends this app id to the Beldelin
     * server.
     */
    public MiAppInfo appInfo;

    /**
     * Created on the first submitRoleInfo call and kept for the object's lifetime, so role fields
     * from separate calls add up in one Bundle.
     */
    private Bundle accumulatedRoleInfo;

    /**
     * Two stages: the Xiaomi SDK login, then a Beldelin server login with the Xiaomi session.
     * loginListener receives one result per stage outcome, except for the -18006 codes, which
     * return without any callback.
     */
    @Override public void doLogin(final Activity activity, final Beldelin.LoginListener loginListener) {
        BeldelinUtil.logd("KunlunProxyStubImpl4xiaomi", "login");
        MiCommplatform.getInstance().miLogin(activity, new OnLoginProcessListener() {
            @Override public void finishLoginProcess(int loginState, MiAccountInfo miAccountInfo) {
                BeldelinUtil.logd("KunlunProxyStubImpl4xiaomi", "finishLoginProcess:" + loginState);
                // Xiaomi codes are remapped: -102 becomes -101, -12 becomes -102, and any other
                // non-zero code except -18006 becomes -103.
                switch (loginState) {
                    case 0:
                        long uid = miAccountInfo.getUid();
                        String sessionID = miAccountInfo.getSessionId();
                        List<String> items = new ArrayList<String>();
                        // Each item already holds a key and its value joined by a quoted colon,
                        // e.g. uid 12345 gives the text uid\":\"12345, before listToJson combines
                        // the three items.
                        items.add("appid\":\"" + appInfo.getAppId());
                        items.add("token\":\"" + sessionID);
                        items.add("uid\":\"" + uid);
                        String data = BeldelinUtil.listToJson(items);
                        // The dialog stays up until the server answers; onComplete hides it first,
                        // before any branch runs.
                        BeldelinToastUtil.showProgressDialog(activity, "", "加载中……");
                        Beldelin.thirdPartyLogin(activity, data, "xiaomi", Beldelin.DEBUG_MODE,
                                new Beldelin.RegistListener() {
                                    @Override
                                    public void onComplete(int code, String message, BeldelinEntity entity) {
                                        BeldelinToastUtil.hideProgressDialog();
                                        // Server codes -483 and -102 both reach the caller as
                                        // -102; unlisted codes other than -18006 become -101.
                                        switch (code) {
                                            case 0:
                                                loginListener.onComplete(0, message, entity);
                                                // The logged-in flag is set only after the listener
                                                // returns, so code running inside that callback
                                                // still sees its old value.
                                                Beldelin.isSdkLogined = true;
                                                break;
                                            case -483:
                                            case -102:
                                                loginListener.onComplete(-102, "登录失败", null);
                                                break;
                                            case -103:
                                                loginListener.onComplete(-103, "请完成游戏实名注册", null);
                                                break;
                                            // A -18006 result ends without calling loginListener.
                                            case -18006:
                                                break;
                                            default:
                                                loginListener.onComplete(-101, "登陆失败", null);
                                                break;
                                        }
                                    }
                                });

                        break;
                    // An SDK -102 is reported as -101, the same code the server stage uses for
                    // unlisted failures.
                    case -102:
                        loginListener.onComplete(-101, "登陆失败", null);
                        break;
                    case -12:
                        loginListener.onComplete(-102, "取消登录", null);
                        break;
                    // Like the server stage, an SDK -18006 ends the login with no listener call.
                    case -18006:
                        break;
                    default:
                        loginListener.onComplete(-103, "登陆失败", null);
                        break;
                }
            }
        });
    }

    /**
     * No Xiaomi exit dialog is shown; the caller is always told to handle exit itself through
     * onNodialog.
     */
    @Override public void exit(final Activity activity, final Beldelin.ExitCallback callback) {
        BeldelinUtil.logd("KunlunProxyStubImpl4xiaomi", "exit");
        callback.onNodialog();
    }

    /**
     * The callback fires with code 0 synchronously after setup, without waiting on the update
     * check or any SDK result.
     */
    @Override public void init(Activity activity, Beldelin.initCallback callback) {
        beldelinProxy = BeldelinProxy.getInstance();
        BeldelinUtil.logd("KunlunProxyStubImpl4xiaomi", "init");
        // Bundle.getBoolean returns false for a missing key, so an absent setting gives portrait
        // orientation.
        final boolean isLandScape = beldelinProxy.getMetaData().getBoolean("Beldelin.xiaomi.isLandScape");
        appInfo = new MiAppInfo();
        // get plus String.valueOf turns a numeric meta-data value into text, which getString would
        // not return for a non-string entry.
        appInfo.setAppId(String.valueOf(beldelinProxy.getMetaData().get("Beldelin.xiaomi.appId")));
        appInfo.setAppKey(beldelinProxy.getMetaData().getString("Beldelin.xiaomi.appKey"));
        appInfo.setAppType(MiAppType.online);
        // The same orientation is given to both MiAppInfo and, after Init,
        // update_screen_orientation; changing one without the other splits them.
        appInfo.setOrientation(isLandScape ? ScreenOrientation.horizontal : ScreenOrientation.vertical);
        MiCommplatform.Init(activity.getApplicationContext(), appInfo);
        MiCommplatform.getInstance()
                .update_screen_orientation(isLandScape ? ScreenOrientation.horizontal : ScreenOrientation.vertical);
        XiaomiUpdateAgent.update(activity);
        callback.onComplete(0, "finish");
    }

    @Override
    public void onActivityResult(Activity activity, int requestCode, int resultCode, Intent data) {
        BeldelinUtil.logd("KunlunProxyStubImpl4xiaomi",
                "onActivityResult: requestCode=" + requestCode + ",resultCode=" + resultCode + ",data=" + data);
    }

    /**
     * This and the other lifecycle hooks below only log; the Xiaomi SDK needs no per-activity
     * callbacks here.
     */
    @Override public void onCreate(Application app) {
        BeldelinUtil.logd("KunlunProxyStubImpl4xiaomi", "onCreate");

    }

    @Override public void onDestroy(Activity activity) {
        BeldelinUtil.logd("KunlunProxyStubImpl4xiaomi", "onDestroy");

    }

    @Override public void onPause(Activity activity) {
        BeldelinUtil.logd("KunlunProxyStubImpl4xiaomi", "onPause");

    }

    @Override public void onRestart(Activity activity) {
        BeldelinUtil.logd("KunlunProxyStubImpl4xiaomi", "onRestart");

    }

    @Override public void onResume(Activity activity) {
        BeldelinUtil.logd("KunlunProxyStubImpl4xiaomi", "onResume");

    }

    @Override public void onStop(Activity activity) {
        BeldelinUtil.logd("KunlunProxyStubImpl4xiaomi", "onStop");

    }

    /**
     * price is divided by 100 for the Xiaomi amount, and count and productCode are only logged,
     * not sent to the payment.
     */
    @Override public void purchase(final Activity activity, String productCode, final int price, final int count,
            final String cpUserInfo, final Beldelin.PurchaseDialogListener listener) {
        BeldelinUtil.logd("KunlunProxyStubImpl4xiaomi",
                "purchase:" + productCode + "," + price + "," + count + "," + cpUserInfo);
        // Runs before the order request so the shared purchase state is set before any result can
        // arrive.
        Beldelin.prepareSingleChannelPurchase(activity, cpUserInfo, listener);

        BeldelinToastUtil.showProgressDialog(activity, "", "加载中……");
        Beldelin.getOrder("xiaomi", new Beldelin.GetOrderListener() {
            @Override public void onComplete(int code, String message, BeldelinDataEntity entity) {
                BeldelinToastUtil.hideProgressDialog();
                // Any non-zero order code is passed to the listener unchanged, with the server
                // message also shown as a toast.
                if (code == 0) {
                    String data = entity.getData();
                    try {
                        JSONObject jsonObject = BeldelinUtil.parseJson(data);
                        // A missing order_id makes getString throw JSONException, which ends in
                        // the -1 branch below.
                        final String orderId = jsonObject.getString("order_id");
                        // The order callback may arrive off the main thread, so the SDK payment
                        // call is posted to the UI thread.
                        activity.runOnUiThread(new Runnable() {
                            @Override public void run() {
                                MiBuyInfoOnline miBuyInfo = new MiBuyInfoOnline();
                                miBuyInfo.setCpOrderId(orderId);
                                miBuyInfo.setCpUserInfo(cpUserInfo);
                                // Integer division drops the remainder: price 650 gives 6, and any
                                // price under 100 gives 0.
                                miBuyInfo.setMiBi(price / 100);

                                // A role Bundle set through submitRoleInfo wins. Otherwise the
                                // payment falls back to the Beldelin user id and server id, with no
                                // roleName or level.
                                Bundle b = beldelinProxy.roleInfo;
                                if (b == null || b.isEmpty()) {
                                    b = new Bundle();
                                    b.putString("roleId", Beldelin.BELDELIN_USER_ENTITY.getUserId());
                                    b.putString("serverName", Beldelin.SERVER_ID);
                                }
                                // The order id is captured as final so the pay callback can report
                                // it to the proxy-wide purchase listener on success.
                                MiCommplatform.getInstance().miUniPayOnline(activity, miBuyInfo, b, new OnPayProcessListener() {
                                    @Override public void finishPayProcess(int result) {
                                        // Code -18004 maps to 2, while -18003 and every other
                                        // non-zero result map to 1, all with the same message.
                                        switch (result) {
                                            case 0:
                                                if (beldelinProxy.purchaseListener != null) {
                                                    beldelinProxy.purchaseListener.onComplete(0, orderId);
                                                }
                                                BeldelinToastUtil.showMessage(activity, "购买成功");
                                                listener.onComplete(0, "支付成功");
                                                break;
                                            case -18004:
                                                listener.onComplete(2, "取消购买");
                                                break;
                                            case -18003:
                                                listener.onComplete(1, "取消购买");
                                                break;
                                            default:
                                                listener.onComplete(1, "取消购买");
                                        }
                                    }
                                });
                            }
                        });

                    } catch (JSONException e) {
                        // Reached only when parsing fails; the listener gets -1 and the payment
                        // SDK is never called.
                        BeldelinToastUtil.showMessage(activity, "生成订单失败，请稍后再试");
                        listener.onComplete(-1, "生成订单失败，请稍后再试");
                    }
                } else {
                    // The progress dialog is already hidden at the top of onComplete, so only the
                    // message remains to show.
                    BeldelinToastUtil.showMessage(activity, message);
                    listener.onComplete(code, message);
                }
            }
        });
    }

    /**
     * The registered logout listener is told of a successful logout before the new login starts,
     * so it fires even if that login then fails.
     */
    @Override public void reLogin(Activity activity, Beldelin.LoginListener loginListener) {
        BeldelinUtil.logd("KunlunProxyStubImpl4xiaomi", "relogin");
        if (beldelinProxy.logoutListener != null) {
            beldelinProxy.logoutListener.onLogout("success");
        }
        doLogin(activity, loginListener);
    }

    /**
     * Only the listed keys are copied, and each new value overwrites the stored one; keys absent
     * from data keep earlier values. A key present with a null value throws NullPointerException
     * at toString.
     */
    public void submitRoleInfo(Activity activity, Bundle data) {
        // Lazy creation keeps the first call from failing; later calls reuse and extend the same
        // Bundle.
        if (accumulatedRoleInfo == null) {
            accumulatedRoleInfo = new Bundle();
        }
        if (data.containsKey("serverName")) {
            accumulatedRoleInfo.putString("serverName", data.get("serverName").toString());
        }
        if (data.containsKey("roleId")) {
            accumulatedRoleInfo.putString("roleId", data.get("roleId").toString());
        }
        if (data.containsKey("roleName")) {
            accumulatedRoleInfo.putString("roleName", data.get("roleName").toString());
        }
        if (data.containsKey("roleLevel")) {
            // The Beldelin key roleLevel is stored as lv, and below vipLevel as vip; the other
            // keys keep their names.
            accumulatedRoleInfo.putString("lv", data.get("roleLevel").toString());
        }
        if (data.containsKey("balance")) {
            accumulatedRoleInfo.putString("balance", data.get("balance").toString());
        }
        if (data.containsKey("partyName")) {
            accumulatedRoleInfo.putString("partyName", data.get("partyName").toString());
        }
        if (data.containsKey("vipLevel")) {
            accumulatedRoleInfo.putString("vip", data.get("vipLevel").toString());
        }
        // The same Bundle instance is passed on every call, so the proxy is handed the merged
        // fields each time.
        BeldelinProxy.getInstance().setRoleInfo(accumulatedRoleInfo);
    }
}
