package com.beldelin.platform.android;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.content.pm.ResolveInfo;
import android.os.Bundle;
import android.text.TextUtils;
import android.webkit.CookieManager;
import android.webkit.CookieSyncManager;
import com.beldelin.platform.android.common.BeldelinActivityUtil;
import com.beldelin.platform.android.common.BeldelinUserDBHelper;

import java.io.FileNotFoundException;
import java.io.IOException;
import java.lang.reflect.Method;
import java.net.MalformedURLException;
import java.util.ArrayList;
import java.util.List;

import org.apache.http.NameValuePair;
import org.apache.http.message.BasicNameValuePair;
import org.json.JSONArray;
import org.json.JSONObject;

public class Beldelin {
    private static String gameVersion = "";
    /** 产品编号 */
    public static String PRODUCT_ID = "";
    /** 服务器编号 */
    public static String SERVER_ID = "";
    /** 更新SDK中的服务器编号到服务器 */
    public static boolean UPDATE_LAST_SERVER = false;
    static String unionId = "";
    static String unionSid = "";
    /** 服务地区 */
    public static String SERVICE_LOCATION = "";
    private static String apiUrl = "";
    private static String adReportUrl = "";
    private static String apiKey = "";
    /** 包名 **/
    static String PACKAGE_NAME = "";
    /** 当前用户 */
    public static BeldelinEntity BELDELIN_USER_ENTITY = new BeldelinEntity();
    /** 游戏订单号 */
    public static String PAY_PARTENERS_ORDER_ID = "";
    // 购买结果回调
    private static PurchaseDialogListener purchaseListener = null;
    static BeldelinDBManager dbManager = null;
    private static String cpId = "";

    // 登陆回调
    public interface LoginListener {
        void onComplete(int retCode, String retMsg, BeldelinEntity retObj);
    }

    // 购买回调
    public interface PurchaseDialogListener {
        public void onComplete(int retCode, String retMsg);
    }

    public static interface RequestListener {
        public void onComplete(String response);

        public void onIOException(IOException e);

        public void onMalformedURLException(MalformedURLException e);

        public void onFileNotFoundException(FileNotFoundException e);
    }

    // 登陆界面入口
    public static void login(Context ctx, String account, String pass, LoginListener l) {
        Bundle b = new Bundle();
        b.putString("username", account);
        b.putString("userpass", BeldelinUtil.md5(pass));

        loginRequst(ctx, b, l);
    }

    /**
     * <h1>用户登录请求</h1>
     *
     * <p>
     * 加上渠道参数后发送登录请求。
     * </p>
     *
     * @param ctx 当前Activity
     * @param paramData 需要发送的api参数
     * @param l 登录回调
     */
    public static void loginRequst(final Context ctx, Bundle paramData, final LoginListener l) {
        String url = gameVersion + "&pid=" + PRODUCT_ID;
        paramData.putString("u", "" + unionId);
        paramData.putString("u2", unionSid);
        asyncRequest(url, paramData, "POST", new RequestListener() {

            @Override
            public void onMalformedURLException(MalformedURLException e) {
                l.onComplete(-4, "Connect network failure. Please try again.", null);
            }

            @Override
            public void onIOException(IOException e) {
                l.onComplete(-2, "Connect network failure. Please try again.", null);
            }

            @Override
            public void onFileNotFoundException(FileNotFoundException e) {
                l.onComplete(-3, "Connect network failure. Please try again.", null);
            }

            @Override
            public void onComplete(String response) {
                BeldelinEntity entity = new BeldelinEntity(response);
                wrapLoginListener(ctx, l).onComplete(entity.getRetCode(), entity.getRetMsg(), entity);
            }
        });
    }

    /**
     * <h1>账号登陆</h1>
     * <p>
     * 用于账号系统之间，登陆移植
     * </p>
     * 
     * @param context 当前Activity
     * @param account 账号
     * @param pass 密码
     * @param loginListener 登录回调
     */
    public static void inheritLogin(final Context context, String account, String pass, final LoginListener loginListener) {
        Bundle b = new Bundle();
        b.putString("deviceId", Beldelin.getOpenUDID(context));
        b.putString("uname", account);
        b.putString("pass", BeldelinUtil.md5(pass));
        b.putString("pid", PRODUCT_ID);
        asyncRequest(cpId, b, "POST", new RequestListener() {
            @Override
            public void onMalformedURLException(MalformedURLException e) {
                loginListener.onComplete(-4, "Connect network failure. Please try again.", null);
            }

            @Override
            public void onIOException(IOException e) {
                loginListener.onComplete(-2, "Connect network failure. Please try again.", null);
            }

            @Override
            public void onFileNotFoundException(FileNotFoundException e) {
                loginListener.onComplete(-3, "Connect network failure. Please try again.", null);
            }

            @Override
            public void onComplete(String response) {
                BeldelinEntity resultDt = new BeldelinEntity(response);
                wrapLoginListener(context, loginListener).onComplete(resultDt.getRetCode(), resultDt.getRetMsg(), resultDt);
            }
        });
    }

    // 注销登录
    public static void logout(Context context) {
        BELDELIN_USER_ENTITY = new BeldelinEntity();
        saveUserEntity(BELDELIN_USER_ENTITY);
        BeldelinLoginAppDialog.a(context, "", "");

        CookieSyncManager.createInstance(context);
        CookieManager cm = CookieManager.getInstance();
        cm.removeAllCookie();
        CookieSyncManager.getInstance().sync();

        facebookLogout(context);
        googlePlusLogout(context);
        naverLogout(context);
        vmgLogout(context);
    }

    // 游戏购买
    public static void purchase(Context ctx, String goodsId, PurchaseDialogListener pl) {
        openPaymentDialog(ctx, 0, goodsId, pl);
    }

    public static void purchase(Context ctx, String goodsId) {
        openPaymentDialog(ctx, 0, goodsId, null);
    }

    public static void purchase(Context ctx, String goodsId, PurchaseDialogListener pl, String serverId, String uid, String uname, String sign) {
        initServer(serverId);
        BeldelinEntity entity = new BeldelinEntity();
        entity.setUserId(uid);
        entity.setUname(uname);
        entity.setKLSSO(sign);
        BELDELIN_USER_ENTITY = entity;
        openPaymentDialog(ctx, 0, goodsId, pl);
    }

    // 回调关闭函数
    public static void purchaseClose(int retCode, String details) {
        BeldelinUtil.logd("com.beldelin.platform.android.Beldelin", ":retCode:" + retCode + ":purchaseClose:" + details);
        if (purchaseListener != null) {
            purchaseListener.onComplete(retCode, details);
        }
        BeldelinTimer.reStart();
    }

    /**
     * <h1>游戏服务器选择</h1> 设置当前服务器编号，并按需上报给服务器
     *
     * @param server_id 服务器编号
     */
    public static void initServer(String server_id) {
        SERVER_ID = server_id;
        BeldelinUtil.logd("com.beldelin.platform.android.Beldelin", ":INIT_SERVER_ID:" + SERVER_ID);
        if (UPDATE_LAST_SERVER) {
            if (BELDELIN_USER_ENTITY != null) {
                Bundle b = new Bundle();
                b.putString("pid", PRODUCT_ID);
                b.putString("rid", SERVER_ID);
                b.putString("uid", BELDELIN_USER_ENTITY.getUserId());
                b.putString("uname", BELDELIN_USER_ENTITY.getUname());
                long timestamp = System.currentTimeMillis() / 1000L;
                b.putString("timestamp", timestamp + "");
                b.putString("klsso", BELDELIN_USER_ENTITY.getKLSSO());
                b.putString("package", PACKAGE_NAME);
                b.putString("unionid", unionId);
                b.putString("unionsid", unionSid);
                b.putString("act", "User.login");
                asyncRequest(apiKey, b, "GET", new RequestListener() {

                    @Override
                    public void onMalformedURLException(MalformedURLException e) {
                        BeldelinUtil.logd("com.beldelin.platform.android.Beldelin", ":initServer:" + e.getMessage());
                    }

                    @Override
                    public void onIOException(IOException e) {
                        BeldelinUtil.logd("com.beldelin.platform.android.Beldelin", ":initServer:" + e.getMessage());
                    }

                    @Override
                    public void onFileNotFoundException(FileNotFoundException e) {
                        BeldelinUtil.logd("com.beldelin.platform.android.Beldelin", ":initServer:" + e.getMessage());
                    }

                    @Override
                    public void onComplete(String response) {
                        BeldelinUtil.logd("com.beldelin.platform.android.Beldelin", ":initServer:onComplete:" + response);
                    }
                });
            }
        }
    }

    /**
     * <h1>广告上报初始化</h1>
     *
     * <P>
     * 也可以只调用 initAd (Context context, String game_appstore_openuuid)，referrer 会自动获取。
     * </P>
     *
     * @param context 当前Activity
     * @param game_appstore_openuuid 广告应用编号
     * @param referrer 安装来源
     */
    public static void initAd(Context context, String game_appstore_openuuid, String referrer) {
        // 设备标识经 rot47、rot13 变换后上报
        Bundle b = new Bundle();
        String udid = BeldelinUtil.getLocalDeviceId(context);
        String udid2 = BeldelinUtil.getLocalAndroidId(context);

        b.putString("udid", BeldelinUtil.rot13(BeldelinUtil.rot47(udid)));
        b.putString("udid2", BeldelinUtil.rot13(BeldelinUtil.rot47(udid2)));
        b.putString("openudid", Beldelin.getOpenUDID(context));
        b.putString("mac", BeldelinUtil.getLocalMacAddress(context));
        b.putString("gaid", BeldelinUtil.getGoogleAdvertisingId(context));
        b.putString("referrer", referrer);
        b.putString("appid", game_appstore_openuuid);
        b.putString("act", "User.getAdReport");
        asyncRequest(adReportUrl, b, "GET", new RequestListener() {
            @Override
            public void onMalformedURLException(MalformedURLException e) {
                BeldelinUtil.logd("com.beldelin.platform.android.Beldelin", ":initAd:" + e.getMessage());
            }

            @Override
            public void onIOException(IOException e) {
                BeldelinUtil.logd("com.beldelin.platform.android.Beldelin", ":initAd:" + e.getMessage());
            }

            @Override
            public void onFileNotFoundException(FileNotFoundException e) {
                BeldelinUtil.logd("com.beldelin.platform.android.Beldelin", ":initAd:" + e.getMessage());
            }

            @Override
            public void onComplete(String response) {
                try {
                    JSONObject jd;
                    JSONArray jArray = new JSONArray(response);
                    int i = 0;
                    int size = jArray.length();
                    for (i = 0; i < size; i++) {
                        jd = jArray.getJSONObject(i);
                        JSONObject dt = BeldelinUtil.parseJson(jd.toString());
                        final String adUrl = dt.getString("url");
                        final String adHeader = dt.getString("reportHeader");
                        final String postData = dt.getString("data");

                        new Thread() {
                            public void run() {
                                ArrayList<NameValuePair> postHeader = new ArrayList<NameValuePair>();
                                String[] tmp = adHeader.split(":");
                                postHeader.add(new BasicNameValuePair(tmp[0], tmp[1]));
                                BeldelinUtil.adReport(adUrl, postData, postHeader);
                            };
                        }.start();
                    }
                } catch (Exception e) {
                    BeldelinUtil.logd("com.beldelin.platform.android.Beldelin", ":initAd:Parse Json error:" + e.getMessage());
                }
            }
        });
    }

    /**
     * <h1>广告上报初始化</h1>
     *
     * @param context 当前Activity
     * @param game_appstore_openuuid 广告应用编号
     */
    public static void initAd(Context context, String game_appstore_openuuid) {
        String referrer = BeldelinReceiver.getReferrer(context);
        Beldelin.initAd(context, game_appstore_openuuid, referrer);
    }

    public static void prepareSingleChannelPurchase(Context ctx, String goodsId, PurchaseDialogListener pl) {
        if (dbManager == null) {
            dbManager = new BeldelinDBManager(ctx);
        }
        doUnFinishedPurchase(ctx);
        PAY_PARTENERS_ORDER_ID = goodsId;
        purchaseListener = pl;
    }

    public static void prepareSingleChannelPurchase(Context ctx, String goodsId, PurchaseDialogListener pl, String serverId, String uid, String uname, String sign) {
        initServer(serverId);
        BeldelinEntity entity = new BeldelinEntity();
        entity.setUserId(uid);
        entity.setUname(uname);
        entity.setKLSSO(sign);
        BELDELIN_USER_ENTITY = entity;

        if (dbManager == null) {
            dbManager = new BeldelinDBManager(ctx);
        }
        doUnFinishedPurchase(ctx);
        PAY_PARTENERS_ORDER_ID = goodsId;
        purchaseListener = pl;
    }

    /**********************************************/
    /***************** Naver *****************/
    /**********************************************/
    public static void naverLogin(Context ctx, LoginListener l) {
        try {
            Class<?> c = Class.forName("com.beldelin.platform.android.naver.NaverLoginIAP");
            Method m = c.getDeclaredMethod("naverLogin", new Class[] { Activity.class, LoginListener.class });
            m.setAccessible(true);
            m.invoke(c, (Activity) ctx, wrapLoginListener(ctx, l));
        } catch (Exception e) {
            l.onComplete(-10, "Naver Sdk not available", null);
            BeldelinUtil.logd("com.beldelin.platform.android.Beldelin", "NaverLoginSdk not available" + e.getMessage());
        }
    }

    public static void naverLogout(Context ctx) {
        try {
            if (hasNaverLogin(ctx)) {
                Class.forName("com.nhn.android.naverlogin.OAuthLogin");
                Class<?> c = Class.forName("com.beldelin.platform.android.naver.NaverLoginIAP");
                Method m = c.getDeclaredMethod("naverLogout", new Class[] { Context.class });
                m.invoke(c, ctx);
            }
        } catch (Exception e) {
            BeldelinUtil.logd("com.beldelin.platform.android.Beldelin", "NaverLoginSdk not available");
        }
    }

    public static void naverPurchase(Context ctx, String goodsId) {
        boolean isLandscape = false;
        Class<?> c = null;
        try {
            c = Class.forName("com.beldelin.platform.android.naver.NaverIAPActivity");
        } catch (ClassNotFoundException e) {
            BeldelinUtil.logd("com.beldelin.platform.android.Beldelin", "naver lib not available");
            BeldelinToastUtil.showMessage(ctx, "Please add naver SDK.");
            purchaseClose(0, "naverPurchase");
        }
        if (c != null) {
            Intent intent = new Intent();
            intent.setClass(ctx, c);
            List<ResolveInfo> list = ctx.getPackageManager().queryIntentActivities(intent, PackageManager.MATCH_DEFAULT_ONLY);
            if (list.size() > 0) {
                intent.setFlags(Intent.FLAG_ACTIVITY_SINGLE_TOP);
                intent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
                intent.putExtra("goodsId", goodsId + "");
                isLandscape = ctx.getResources().getConfiguration().orientation == 2;
                intent.putExtra("isLandscape", isLandscape);
                BeldelinActivityUtil.startActivity((Activity)ctx, intent);
            }
        }
    }

    public static boolean isLogin() {
        return !(BELDELIN_USER_ENTITY == null || TextUtils.isEmpty(BELDELIN_USER_ENTITY.getKLSSO()));
    }

    // ///////////////////////////////////////////////////////////////////////////////////////////
    // ///////////////////////////////GooglePlay Billing V3///////////////////////////////
    // ///////////////////////////////////////////////////////////////////////////////////////////
    public static void googlePlayPurchaseV3(Context ctx, String goodsId) {
        boolean isLandscape = false;
        int age = 0;
        // 日本地区需先确认年龄
        if ("jp".equals(Beldelin.SERVICE_LOCATION) || "jp2".equals(Beldelin.SERVICE_LOCATION)) {
            age = Beldelin.getUserAge(ctx);
            if (age <= 0) {
                final String _goodsId = goodsId;
                final Context _ctx = ctx;
                ((Activity) ctx).runOnUiThread(new Runnable() {
                    public void run() {
                        Beldelin.jpUserSelectAge(_ctx, _goodsId, 0);
                    }
                });
                return;
            }
        }
        Class<?> c = null;
        try {
            c = Class.forName("com.beldelin.platform.android.googleplayv3.GooglePlayV3Activity");
        } catch (ClassNotFoundException e) {
            BeldelinUtil.logd("com.beldelin.platform.android.Beldelin", "GooglePlay not available");
            BeldelinToastUtil.showMessage(ctx, "GooglePlay not available.");
        }
        if (c != null) {
            Intent intent = new Intent();
            intent.setClass(ctx, c);
            List<ResolveInfo> list = ctx.getPackageManager().queryIntentActivities(intent, PackageManager.MATCH_DEFAULT_ONLY);
            if (list.size() > 0) {
                intent.setFlags(Intent.FLAG_ACTIVITY_SINGLE_TOP);
                intent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
                intent.putExtra("goodsId", goodsId + "");
                intent.putExtra("age", age);
                isLandscape = ctx.getResources().getConfiguration().orientation == 2;
                intent.putExtra("isLandscape", isLandscape);
                ctx.startActivity(intent);
            }
        }
    }

    /**********************************************/
    /***************** KT *****************/
    /**********************************************/
    public static void kTPurchase(Context ctx, String appCode, String goodsCode) {
        boolean isLandscape = false;
        Class<?> c = null;
        try {
            c = Class.forName("com.beldelin.platform.android.kt.KTIAPActivity");
        } catch (ClassNotFoundException e) {
            BeldelinUtil.logd("com.beldelin.platform.android.Beldelin", "KT lib not available");
            BeldelinToastUtil.showMessage(ctx, "Please add KT SDK.");
            purchaseClose(0, "kTPurchase");
        }
        if (c != null) {
            Bundle b = new Bundle();
            b.putString("app_id", appCode);
            b.putString("di_id", goodsCode);
            Intent intent = new Intent();
            intent.setClass(ctx, c);
            List<ResolveInfo> list = ctx.getPackageManager().queryIntentActivities(intent, PackageManager.MATCH_DEFAULT_ONLY);
            if (list.size() > 0) {
                intent.setFlags(Intent.FLAG_ACTIVITY_SINGLE_TOP);
                intent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
                intent.putExtras(b);
                isLandscape = ctx.getResources().getConfiguration().orientation == 2;
                intent.putExtra("isLandscape", isLandscape);
                ctx.startActivity(intent);
            }
        }
    }

    /**********************************************/
    /***************** kakao *****************/
    /**********************************************/
    public static void kakaoPurchase(Context ctx, String item_code) {
        boolean isLandscape = false;
        Class<?> c = null;
        try {
            c = Class.forName("com.beldelin.platform.android.kakao.KakaoIAPActivity");
        } catch (ClassNotFoundException e) {
            BeldelinUtil.logd("com.beldelin.platform.android.Beldelin", "kakao lib not available");
            BeldelinToastUtil.showMessage(ctx, "Please add kakao SDK.");
            purchaseClose(0, "naverPurchase");
        }
        if (c != null) {
            Intent intent = new Intent();
            intent.setClass(ctx, c);
            List<ResolveInfo> list = ctx.getPackageManager().queryIntentActivities(intent, PackageManager.MATCH_DEFAULT_ONLY);
            if (list.size() > 0) {
                intent.setFlags(Intent.FLAG_ACTIVITY_SINGLE_TOP);
                intent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
                intent.putExtra("itemCode", item_code + "");
                isLandscape = ctx.getResources().getConfiguration().orientation == 2;
                intent.putExtra("isLandscape", isLandscape);
                BeldelinActivityUtil.startActivity((Activity) ctx, intent);
            }
        }
    }

    /**********************************************/
    /***************** JP *****************/
    /**********************************************/
    public static void jpUserSelectAge(final Context ctx, final String goodsId, final int platform) {
        if (Beldelin.BELDELIN_USER_ENTITY != null) {
            AlertDialog.Builder builder = new AlertDialog.Builder(ctx);
            builder.setIcon(android.R.drawable.ic_dialog_info);
            builder.setTitle("年齢確認");
            builder.setMessage("未成年のお客様は、コインの購入について保護者の同意が必要です。\n" + "あなたは20歳以上ですか？");

            // 确定
            builder.setPositiveButton("はい", new DialogInterface.OnClickListener() {
                @Override
                public void onClick(DialogInterface dialog, int which) {
                    BeldelinUserDBHelper dbHelper = new BeldelinUserDBHelper(ctx);
                    dbHelper.setUserAge(Beldelin.getUserId(), 21);
                    dialog.cancel();
                    if (platform == 0) {
                        Beldelin.googlePlayPurchaseV3(ctx, goodsId);
                    } else if (platform == 1) {
                        Beldelin.amazonPurchase(ctx, goodsId);
                    }
                }
            });

            // 取消
            builder.setNegativeButton("いいえ", new DialogInterface.OnClickListener() {
                @Override
                public void onClick(DialogInterface dialog, int which) {
                    Beldelin.handleUnderageUser(ctx, goodsId, platform);
                    dialog.cancel();
                    Beldelin.purchaseClose("jpUserSelectAge");
                }
            });
            AlertDialog dlg = builder.create();
            dlg.show();
        }
    }

    /**********************************************/
    /***************** GooglePlus *****************/
    /**********************************************/
    public static void googlePlusLogin(Context ctx, LoginListener l) {
        try {
            Class<?> c = Class.forName("com.beldelin.platform.android.google.GoogleSdk");
            Method m = c.getDeclaredMethod("login", new Class[] { Context.class, LoginListener.class });
            m.setAccessible(true);
            m.invoke(c, ctx, wrapLoginListener(ctx, l));
        } catch (Exception e) {
            l.onComplete(-10, "GoogleSdk not available", null);
            BeldelinUtil.logd("com.beldelin.platform.android.Beldelin", "GoogleSdk not available");
        }
    }

    public static void googlePlusLogout(Context ctx) {
        try {
            if (hasGooglePlayServices(ctx)) {
                Class<?> c = Class.forName("com.beldelin.platform.android.google.GoogleSdk");
                Method m = c.getDeclaredMethod("logout", new Class[] { Context.class });
                m.invoke(c, ctx);
            }
        } catch (Exception e) {
            BeldelinUtil.logd("com.beldelin.platform.android.Beldelin", "GoogleSdk not available");
        }
    }

    /**********************************************/
    /***************** Alipay *****************/
    /**********************************************/
    static boolean hasAliPay() {
        try {
            Class<?> payTask = Class.forName("com.alipay.sdk.app.PayTask");
            Class<?> alipayIap = Class.forName("com.beldelin.platform.android.alipay.AlipayIAP");
            return payTask != null && alipayIap != null;
        } catch (Exception e1) {
            return false;
        }
    }
}
