package com.beldelin.platform.android;
import android.util.Log;

public class Beldelin {

    private static String apiHost = "";
    public static String SERVICE_LOCATION = "";

    private static String gameVersion = "";
    private static String channelId = "";

    private static String bindUrl = "";
    private static String changePasswordUrl = "";

    public static String PRODUCT_ID = "";
    static String unionId = "";
    static String unionSid = "";
    private static String gameCode = "";
    public static String AC_ID = "";
    public static String PLATFORM_DOMAIN = "";

    private static String adReportUrl = "";
    private static String apiKey = "";

    static String cacheDir = "";

    private static String mobileMainUrl = "";
    private static String paymentBaseUrl = "";
    private static String loginType = "";

    private static String facebookLoginUrl = "";
    public static String THIRD_PARTY_LOGIN_URL = "";

    private static String aliPayScheme = "";

    static String loginParams = "";

    private static String channelData = "";

    static String convertInstallUrl = "";

    /* Google play payment interface urls. */
    public static String GOOGLEPLAY_PAYMENT_INTERFACE_NAME = "";
    static String googlePayInterfaceUrl = "";

    /* T Store payment interface urls. */
    static String deviceModel = "";

    /* Naver payment interface urls. */
    static String naverPayInterfaceUrl = "";

    static String imei = "";
    static String ktPayInterfaceUrl = "";
    static String adUrl = "";

    /* 360 payment interface urls. */
    public static String QIHOO_360_PAYMENT_INTERFACE = "";

    public static String ANFAN_PAYMENT_INTERFACE = "";

    /* Amazon payment interface urls. */
    static String amazonPayInterfaceUrl = "";
    static String serverTime = "";

    public static String LESHI_PAYMENT_INTERFACE = "";

    public static String LENOVO_PAYMENT_INTERFACE = "";

    public static String HUAWEI_PAYMENT_INTERFACE = "";

    public static String APPCHINA_PAYMENT_INTERFACE = "";

    public static String NEARME_PAYMENT_INTERFACE = "";

    public static String YIYOU_PAYMENT_INTERFACE = "";

    public static String UCPAY_PAYMENT_INTERFACE = "";

    public static String XXWAN_PAYMENT_INTERFACE = "";

    public static String LEWAN_PAYMENT_INTERFACE = "";

    public static String YOUKU_PAYMENT_INTERFACE = "";

    public static String COOLPAD_PAYMENT_INTERFACE = "";

    public static String UNIPAY_PAYMENT_INTERFACE = "";

    public static String QQ_PAYMENT_INTERFACE = "";

    public static String QQ_AWARD_INTERFACE = "";

    public static String BDGAME_PAYMENT_INTERFACE = "";

    static String checkOrderUrl = "";

    public static boolean DEBUG_MODE = false;

    static String landingPageUrl = "";

    public static String NOTICE_LANAGE_1 = "Close the payment page?";
    public static String NOTICE_LANAGE_2 = "Okay";
    public static String NOTICE_LANAGE_3 = "Cancel";
    public static String NOTICE_LANAGE_4 = "Close the page?";
    public static String NOTICE_LANAGE_5 = "This device is not compatible with this function, please try to register or login.";
    public static String NOTICE_LANAGE_6 = "Loading...";

    private static String inheritUrl = "";
    private static String cpId = "";
    private static String inheritPwdUrl = "";
    private static String inheritByPwdUrl = "";
    private static String deviceAuthKey = "";

    static String payInterfaceUrl = "";

    static String channelOrderPrefix = "";

    private static String userCenterUrl = "";

    // Configures the service endpoints and localized notice texts for the given service location.
    private static void init2(String service_location, String product_id, String union_id, String union_sid, String game_code,
        boolean debug) {
        Log.i("com.beldelin.platform.android.Beldelin", "5.1.75");
        DEBUG_MODE = debug;
        if (debug) {
            BeldelinUtil.debugMode = DEBUG_MODE;
        }
        if (service_location.equals("test")) {
            gameVersion = "http://nw-mobile.api.99kl.com/?act=user.phonelogin&lang=" + service_location;
            channelId = "http://nw-mobile.api.99kl.com/?act=user.phoneregist&lang=" + service_location;
            mobileMainUrl = "http://nw-mobile.www.99kl.com/?act=mobilenew.main&lang=" + service_location;
            bindUrl = "http://nw-mobile.api.99kl.com/?act=user.phoneconversion&v=2.0&lang=" + service_location;
            changePasswordUrl = "http://nw-mobile.api.99kl.com/?act=user.phonechangepwd&v=2.0&lang=" + service_location;

            adReportUrl = "http://nw-mad.99kl.com/";
            apiKey = "http://nw-mcenter.99kl.com/";
            GOOGLEPLAY_PAYMENT_INTERFACE_NAME = "googleplay";
            googlePayInterfaceUrl = "http://nw-mobile.www.99kl.com:8888/proxy/googleplay/payinterfacev3.php";
            deviceModel = "http://nw-mobile.www.99kl.com:8888/proxy/tstore/payinterface.php";
            naverPayInterfaceUrl = "http://nw-mobile.www.99kl.com:8888/proxy/naver/payinterface.php";
            imei = "http://nw-mobile.www.99kl.com:8888/proxy/taiwanmobile/payinterfacev11816.php";
            ktPayInterfaceUrl = "http://nw-mobile.www.99kl.com:8888/proxy/kt/payinterfacev2047.php";
            QIHOO_360_PAYMENT_INTERFACE = "http://nw-mobile.www.99kl.com:8888/proxy/360/payinterface.php";
            amazonPayInterfaceUrl = "http://nw-mobile.www.99kl.com:8888/proxy/amazon/payinterface.php";
            LENOVO_PAYMENT_INTERFACE = "http://nw-mobile.www.99kl.com:8888/proxy/lenovo/payinterface.php";
            paymentBaseUrl = "http://nw-mobile.www.99kl.com:8888/";
            facebookLoginUrl = "http://nw-mobile.api.99kl.com/?act=user.facebooklogin&lang=" + service_location;
            THIRD_PARTY_LOGIN_URL = "http://nw-mobile.api.99kl.com/?act=user.thirdpartylogin&lang=" + service_location;
            aliPayScheme = "http://nw-mobile.www.99kl.com/?act=mobile.login&lang=tw&u=" + union_id + "&u2=" + union_sid + "&pid=" + product_id;
            loginParams = "http://nw-mobile.api.99kl.com/?act=webpassport.main&lang=tw&deviceType=android&u=" + union_id
                + "&u2=" + union_sid + "&pid=" + product_id;
            channelData = "http://nw-mobile.www.99kl.com/?act=mobile.go";
            channelOrderPrefix = "http://test.mobile.99kl.com/testpush.php?act=index.init";
            AC_ID = "1000";
            PLATFORM_DOMAIN = "99kl.com";

            NOTICE_LANAGE_1 = "您确定要关闭充值页面吗？";
            NOTICE_LANAGE_2 = "确定";
            NOTICE_LANAGE_3 = "取消";
            NOTICE_LANAGE_4 = "您确定要取消登录吗？";
            NOTICE_LANAGE_5 = "此设备不兼容试玩功能，請您尝试注册登录";

        } else if (service_location.equals("tw")) {
            gameVersion = "http://login.kimi.com.tw/?act=user.phonelogin&lang=tw";
            channelId = "http://login.kimi.com.tw/?act=user.phoneregist&lang=tw";
            mobileMainUrl = "http://www.kimi.com.tw/?act=mobilenew.main&lang=tw";
            bindUrl = "http://login.kimi.com.tw/?act=user.phoneconversion&lang=tw&v=2.0";
            changePasswordUrl = "http://login.kimi.com.tw/?act=user.phonechangepwd&lang=tw&v=2.0";

            adReportUrl = "http://tw.mad.koramgame.com/";
            apiKey = "http://tw.mcenter.kimi.com.tw/";
            cacheDir = "http://version-api.koramgame.com/";
            GOOGLEPLAY_PAYMENT_INTERFACE_NAME = "google";
            googlePayInterfaceUrl = "http://payment.koramgame.com/proxy/google/payinterfacev3.php";
            imei = "http://payment.koramgame.com/proxy/taiwanmobile/payinterfacev11816.php";
            paymentBaseUrl = "http://payment.koramgame.com/";
            loginType = "http://www.kimi.com.tw/?act=mobilenew.payhistory";
            payInterfaceUrl = "http://sdk.api.kimi.com.tw/pay/proxy/payinterface.php?location=" + service_location;
            facebookLoginUrl = "http://login.kimi.com.tw/?act=user.facebooklogin&lang=tw";
            THIRD_PARTY_LOGIN_URL = "http://login.kimi.com.tw/?act=user.thirdpartylogin&lang=tw";
            aliPayScheme = "http://www.kimi.com.tw/?act=mobile.login&lang=tw&u=" + union_id + "&u2=" + union_sid + "&pid=" + product_id;
            loginParams = "http://sdk.api.kimi.com.tw/?act=webpassport.main&lang=tw&deviceType=android&u=" + union_id + "&u2="
                + union_sid + "&pid=" + product_id;
            channelData = "http://www.kimi.com.tw/?act=mobile.go";
            convertInstallUrl = "http://api.kgc.kimi.com.tw/?act=Convert.install";
            landingPageUrl = "http://m.tw.lp.koramgame.com/";
            inheritPwdUrl = "http://login.kimi.com.tw/?act=user.inherit&lang=tw&deviceType=android";
            inheritByPwdUrl = "http://login.kimi.com.tw/?act=user.setinherit&lang=tw&deviceType=android&u=" + union_id + "&u2=" + union_sid
                + "&pid=" + product_id;
            channelOrderPrefix = "https://api.push.kimi.com.tw/?act=push.init";
            AC_ID = "1002";
            PLATFORM_DOMAIN = "kimi.com.tw";

            NOTICE_LANAGE_1 = "您確定要關閉儲值頁面嗎？";
            NOTICE_LANAGE_2 = "確定";
            NOTICE_LANAGE_3 = "取消";
            NOTICE_LANAGE_4 = "您確定要取消登錄嗎？";
            NOTICE_LANAGE_5 = "此手機不兼容試玩功能，請您嘗試註冊登錄";
        } else if (service_location.equals("my")) {
            gameVersion = "http://login.koramgame.com.my/?act=user.phonelogin&lang=zh";
            channelId = "http://login.koramgame.com.my/?act=user.phoneregist&lang=zh";
            mobileMainUrl = "http://www.koramgame.com.my/?act=mobilenew.main&lang=zh";
            bindUrl = "http://login.koramgame.com.my/?act=user.phoneconversion&lang=zh&v=2.0";
            changePasswordUrl = "http://login.koramgame.com.my/?act=user.phonechangepwd&lang=zh&v=2.0";

            adReportUrl = "http://tw.mad.koramgame.com/";
            apiKey = "http://tw.mcenter2.koramgame.com/";
            cacheDir = "http://version-api.koramgame.com/";
            GOOGLEPLAY_PAYMENT_INTERFACE_NAME = "google_hk";
            googlePayInterfaceUrl = "http://payment.koramgame.com/proxy/google_hk/payinterfacev3.php";
            paymentBaseUrl = "http://payment.koramgame.com/";
            facebookLoginUrl = "http://login.koramgame.com.my/?act=user.facebooklogin&lang=zh";
            THIRD_PARTY_LOGIN_URL = "http://login.koramgame.com.my/?act=user.thirdpartylogin&lang=zh";
            aliPayScheme = "http://www.koramgame.com.my/?act=mobile.login&lang=my&u=" + union_id + "&u2=" + union_sid + "&pid=" + product_id;
            loginParams = "http://sdk.api.koramgame.com.my/?act=webpage.main&lang=my&deviceType=android&u=" + union_id + "&u2=" + union_sid
                + "&pid=" + product_id;
            channelData = "http://www.koramgame.com.my/?act=mobile.go";
            channelOrderPrefix = "http://api.push.koramgame.com.my/?act=push.init";
            AC_ID = "1004";
            PLATFORM_DOMAIN = "koramgame.com.my";

            NOTICE_LANAGE_1 = "您确定要关闭充值页面吗？";
            NOTICE_LANAGE_2 = "确定";
            NOTICE_LANAGE_3 = "取消";
            NOTICE_LANAGE_4 = "您确定要取消登录吗？";
            NOTICE_LANAGE_5 = "此设备不兼容试玩功能，請您尝试注册登录";
        } else if (service_location.equals("my_en") || service_location.equals("my-en")) {
            gameVersion = "http://login.koramgame.com.my/?act=user.phonelogin&lang=en";
            channelId = "http://login.koramgame.com.my/?act=user.phoneregist&lang=en";
            mobileMainUrl = "http://www.koramgame.com.my/?act=mobilenew.main&lang=en";
            bindUrl = "http://login.koramgame.com.my/?act=user.phoneconversion&lang=en&v=2.0";
            changePasswordUrl = "http://login.koramgame.com.my/?act=user.phonechangepwd&lang=en&v=2.0";

            adReportUrl = "http://tw.mad.koramgame.com/";
            apiKey = "http://tw.mcenter2.koramgame.com/";
            cacheDir = "http://version-api.koramgame.com/";
            GOOGLEPLAY_PAYMENT_INTERFACE_NAME = "google_hk";
            googlePayInterfaceUrl = "http://payment.koramgame.com/proxy/google_hk/payinterfacev3.php";
            paymentBaseUrl = "http://payment.koramgame.com/";
            facebookLoginUrl = "http://login.koramgame.com.my/?act=user.facebooklogin&lang=en";
            THIRD_PARTY_LOGIN_URL = "http://login.koramgame.com.my/?act=user.thirdpartylogin&lang=en";
            aliPayScheme = "http://www.koramgame.com.my/?act=mobile.login&lang=en&u=" + union_id + "&u2=" + union_sid + "&pid=" + product_id;
            loginParams = "http://sdk.api.koramgame.com.my/?act=webpage.main&lang=en&deviceType=android&u=" + union_id + "&u2=" + union_sid
                + "&pid=" + product_id;
            channelData = "http://www.koramgame.com.my/?act=mobile.go";
            channelOrderPrefix = "http://api.push.koramgame.com.my/?act=push.init";
            AC_ID = "1004";
            PLATFORM_DOMAIN = "koramgame.com.my";

            NOTICE_LANAGE_1 = "Close the payment page?";
            NOTICE_LANAGE_2 = "Okay";
            NOTICE_LANAGE_3 = "Cancel";
            NOTICE_LANAGE_4 = "Are you sure you want to cancel login?";
            NOTICE_LANAGE_5 = "This device is not compatible with this function, please try to register or login.";

        } else if (service_location.equals("jp")) {
            gameVersion = "http://login.koramgame.co.jp/?act=user.phonelogin&lang=jp";
            channelId = "http://login.koramgame.co.jp/?act=user.phoneregist&lang=jp";
            mobileMainUrl = "http://www.koramgame.co.jp/?act=mobilenew.main&lang=jp";
            bindUrl = "http://login.koramgame.co.jp/?act=user.phoneconversion&lang=jp&v=2.0";
            changePasswordUrl = "http://login.koramgame.co.jp/?act=user.phonechangepwd&lang=jp&v=2.0";

            adReportUrl = "http://tw.mad.koramgame.com/";
            apiKey = "http://tw.mcenter2.koramgame.com/";
            cacheDir = "http://version-api.koramgame.com/";
            GOOGLEPLAY_PAYMENT_INTERFACE_NAME = "google_hk";
            googlePayInterfaceUrl = "http://payment.koramgame.com/proxy/google_hk/payinterfacev3.php";
            paymentBaseUrl = "http://payment.koramgame.com/";
            facebookLoginUrl = "http://login.koramgame.co.jp/?act=user.facebooklogin&lang=jp";
            THIRD_PARTY_LOGIN_URL = "http://login.koramgame.co.jp/?act=user.thirdpartylogin&lang=jp";
            aliPayScheme = "http://www.koramgame.co.jp/?act=mobile.login&lang=jp&u=" + union_id + "&u2=" + union_sid + "&pid=" + product_id;
            loginParams = "http://sdk.api.koramgame.co.jp/?act=webpage.main&lang=jp&deviceType=android&u=" + union_id + "&u2=" + union_sid
                + "&pid=" + product_id;
            channelData = "http://www.koramgame.co.jp/?act=mobile.go";
            landingPageUrl = "http://m.jp.lp.koramgame.com/";
            channelOrderPrefix = "https://api.push.koramgame.co.jp/?act=push.init";
            AC_ID = "1003";
            PLATFORM_DOMAIN = "koramgame.co.jp";

            NOTICE_LANAGE_1 = "チャージ画面を閉じますか？";
            NOTICE_LANAGE_2 = "確定";
            NOTICE_LANAGE_3 = "キャンセル";
            NOTICE_LANAGE_4 = "あなたはログインをキャンセルしてもよろしいでしょ？";
            NOTICE_LANAGE_5 = "このデバイスは、機能をサポートしていません";
        } else if (service_location.equals("jp2")) {
            gameVersion = "http://sdk.api.m.koramgame.co.jp/?act=user.phonelogin&lang=jp";
            channelId = "http://sdk.api.m.koramgame.co.jp/?act=user.phoneregist&lang=jp";
            mobileMainUrl = "http://sdk.api.m.koramgame.co.jp/?act=mobile.main&lang=jp";
            bindUrl = "http://sdk.api.m.koramgame.co.jp/?act=user.phoneconversion&lang=jp&v=2.0";
            changePasswordUrl = "http://sdk.api.m.koramgame.co.jp/?act=user.phonechangepwd&lang=jp&v=2.0";

            adReportUrl = "http://tw.mad.koramgame.com/";
            apiKey = "http://tw.mcenter2.koramgame.com/";
            cacheDir = "http://version-api.koramgame.com/";
            GOOGLEPLAY_PAYMENT_INTERFACE_NAME = "google_hk";
            googlePayInterfaceUrl = "http://user.m.koramgame.co.jp/pay/proxy/google_hk/payinterfacev3.php";
            amazonPayInterfaceUrl = "http://user.m.koramgame.co.jp/pay/proxy/amazon/payinterface.php";
            paymentBaseUrl = "http://user.m.koramgame.co.jp/pay/";
            facebookLoginUrl = "http://sdk.api.m.koramgame.co.jp/?act=user.facebooklogin&lang=jp";
            THIRD_PARTY_LOGIN_URL = "http://sdk.api.m.koramgame.co.jp/?act=user.thirdpartylogin&lang=jp";
            aliPayScheme = "http://sdk.api.m.koramgame.co.jp/?act=mobile.login&lang=jp&u=" + union_id + "&u2=" + union_sid + "&pid=" + product_id;
            loginParams = "http://sdk.api.m.koramgame.co.jp/?act=webpassport.main&lang=jp&deviceType=android&u=" + union_id + "&u2="
                + union_sid + "&pid=" + product_id;
            channelData = "http://sdk.api.m.koramgame.co.jp/?act=mobile.go";
            inheritUrl ="http://sdk.api.m.koramgame.co.jp/?act=user.inherit&lang=jp";
            cpId = "http://sdk.api.m.koramgame.co.jp/?act=user.setinherit&lang=jp";
            inheritPwdUrl = "http://sdk.api.m.koramgame.co.jp/?act=user.newinherit&lang=jp&deviceType=android";
            inheritByPwdUrl = "http://sdk.api.m.koramgame.co.jp/?act=user.newsetinherit&lang=jp&deviceType=android&u=" + union_id + "&u2=" + union_sid
                + "&pid=" + product_id;
            channelOrderPrefix = "https://api.push.m.koramgame.co.jp/?act=push.init";
            deviceAuthKey = "http://sdk.api.m.koramgame.co.jp/?act=user.getcode";
            AC_ID = "1039";
            PLATFORM_DOMAIN = "m.koramgame.co.jp";

            NOTICE_LANAGE_1 = "チャージ画面を閉じますか？";
            NOTICE_LANAGE_2 = "確定";
            NOTICE_LANAGE_3 = "キャンセル";
            NOTICE_LANAGE_4 = "ログアウトしますか？";
            NOTICE_LANAGE_5 = "このデバイスは、機能をサポートしていません";
        } else if (service_location.equals("zh")) {
            gameVersion = "http://login.koramgame.com/?act=user.phonelogin&lang=" + service_location;
            channelId = "http://login.koramgame.com/?act=user.phoneregist&lang=" + service_location;
            mobileMainUrl = "http://www.koramgame.com/?act=mobilenew.main&lang=" + service_location;
            bindUrl = "http://login.koramgame.com/?act=user.phoneconversion&v=2.0&lang=" + service_location;
            changePasswordUrl = "http://login.koramgame.com/?act=user.phonechangepwd&v=2.0&lang=" + service_location;

            adReportUrl = "http://zh.mad.koramgame.com/";
            apiKey = "http://zh.mcenter.koramgame.com/";
            GOOGLEPLAY_PAYMENT_INTERFACE_NAME = "googleplay";
            googlePayInterfaceUrl = "http://payment.koramgame.com/proxy/googleplay/payinterfacev3.php";
            amazonPayInterfaceUrl = "http://payment.koramgame.com/proxy/amazon/payinterface.php";
            paymentBaseUrl = "http://payment.koramgame.com/";
            facebookLoginUrl = "http://login.koramgame.com/?act=user.facebooklogin&lang=" + service_location;
            THIRD_PARTY_LOGIN_URL = "http://login.koramgame.com/?act=user.thirdpartylogin&lang=" + service_location;
            aliPayScheme = "http://www.koramgame.com/?act=mobile.login&lang=" + service_location + "&u=" + union_id + "&u2=" + union_sid
                + "&pid=" + product_id;
            loginParams = "http://sdk.api.koramgame.com/?act=webpage.main&lang=" + service_location + "&deviceType=android&u="
                + union_id + "&u2=" + union_sid + "&pid=" + product_id;
            channelData = "http://www.koramgame.com/?act=mobile.go";
            landingPageUrl = "http://m.en.lp.koramgame.com/";
            channelOrderPrefix = "https://api.push.koramgame.com/?act=push.init";
            AC_ID = "1001";
            PLATFORM_DOMAIN = "koramgame.com";

            NOTICE_LANAGE_1 = "您确定要关闭充值页面吗？";
            NOTICE_LANAGE_2 = "确定";
            NOTICE_LANAGE_3 = "取消";
            NOTICE_LANAGE_4 = "您确定要取消登录吗？";
            NOTICE_LANAGE_5 = "此设备不兼容试玩功能，請您尝试注册登录";
        } else if (service_location.equals("cn")) {
            gameVersion = "https://sdk.api.beldelin.com/?act=user.phonelogin&lang=cn";
            channelId = "https://sdk.api.beldelin.com/?act=user.phoneregist&lang=cn";
            mobileMainUrl = "https://sdk.api.beldelin.com/?act=mobile.main&lang=cn";
            bindUrl = "https://sdk.api.beldelin.com/?act=user.phoneconversion&lang=cn&v=2.0";
            changePasswordUrl = "https://sdk.api.beldelin.com/?act=user.phonechangepwd&lang=cn&v=2.0";

            adReportUrl = "http://cn.mad.beldelin.com/";
            apiKey = "http://cn.mcenter2.beldelin.com/";
            cacheDir = "http://version-api.beldelin.com/";

            QIHOO_360_PAYMENT_INTERFACE = "https://pay.beldelin.com/proxy/360/payinterface.php";
            LENOVO_PAYMENT_INTERFACE = "https://pay.beldelin.com/proxy/lenovo/payinterface.php";
            HUAWEI_PAYMENT_INTERFACE = "https://pay.beldelin.com/proxy/huawei/payinterface.php";
            APPCHINA_PAYMENT_INTERFACE = "https://pay.beldelin.com/proxy/appchina/payinterface.php";
            NEARME_PAYMENT_INTERFACE = "https://pay.beldelin.com/proxy/nearme/payinterface.php";
            UCPAY_PAYMENT_INTERFACE = "https://pay.beldelin.com/proxy/ucpay/payinterface.php";
            XXWAN_PAYMENT_INTERFACE = "https://pay.beldelin.com/proxy/xxwan/payinterface.php";
            LEWAN_PAYMENT_INTERFACE = "https://pay.beldelin.com/proxy/lewan/payinterface.php";
            YOUKU_PAYMENT_INTERFACE = "https://pay.beldelin.com/proxy/youku/payinterface.php";
            YIYOU_PAYMENT_INTERFACE = "https://pay.beldelin.com/proxy/yiyou/payinterface.php";
            COOLPAD_PAYMENT_INTERFACE = "https://pay.beldelin.com/proxy/coolpad/payinterfacev1.php";
            UNIPAY_PAYMENT_INTERFACE  = "https://pay.beldelin.com/proxy/unipay/payinterface.php";
            QQ_PAYMENT_INTERFACE = "https://pay.beldelin.com/proxy/qq/payinterface.php";
            QQ_AWARD_INTERFACE = "https://pay.beldelin.com/proxy/qq/award.php";
            BDGAME_PAYMENT_INTERFACE = "https://pay.beldelin.com/proxy/bdgame/payinterfacev3.php";
            ANFAN_PAYMENT_INTERFACE = "https://pay.beldelin.com/proxy/anfan/payinterface.php";
            serverTime = "https://pay.beldelin.com/proxy/sms/payinterface.php";
            LESHI_PAYMENT_INTERFACE = "https://pay.beldelin.com/proxy/letv/payinterface.php";
            checkOrderUrl = "https://pay.beldelin.com/proxy/checkorder.php";
            paymentBaseUrl = "https://pay.beldelin.com/";

            facebookLoginUrl = "https://sdk.api.beldelin.com/?act=user.facebooklogin&lang=cn";
            THIRD_PARTY_LOGIN_URL = "https://sdk.api.beldelin.com/?act=user.thirdpartylogin&lang=cn";
            aliPayScheme = "https://sdk.api.beldelin.com/?act=mobile.login&lang=cn&u=" + union_id + "&u2=" + union_sid + "&pid=" + product_id;
            loginParams = "https://sdk.api.beldelin.com/?act=webpassport.main&lang=cn&deviceType=android&u=" + union_id + "&u2="
                + union_sid + "&pid=" + product_id;
            channelData = "https://sdk.api.beldelin.com/?act=mobile.go";
            landingPageUrl = "http://m.lp.beldelin.com/";
            channelOrderPrefix = "http://api.push.beldelin.com/?act=push.init";
            AC_ID = "1000";
            PLATFORM_DOMAIN = "beldelin.com";

            NOTICE_LANAGE_1 = "您确定要关闭充值页面吗？";
            NOTICE_LANAGE_2 = "确定";
            NOTICE_LANAGE_3 = "取消";
            NOTICE_LANAGE_4 = "您确定要取消登录吗？";
            NOTICE_LANAGE_5 = "此设备不兼容试玩功能，請您尝试注册登录";
            NOTICE_LANAGE_6 = "加载中...";

        }else if(service_location.equals("cn-bzwx")){
            gameVersion = "http://sdk.api.baozouwuxia.com/?act=user.phonelogin&lang=cn";
            channelId = "http://sdk.api.baozouwuxia.com/?act=user.phoneregist&lang=cn";
            mobileMainUrl = "http://sdk.api.baozouwuxia.com/?act=mobile.main&lang=cn";
            bindUrl = "http://sdk.api.baozouwuxia.com/?act=user.phoneconversion&lang=cn&v=2.0";
            changePasswordUrl = "http://sdk.api.baozouwuxia.com/?act=user.phonechangepwd&lang=cn&v=2.0";

            adReportUrl = "http://cn.mad.beldelin.com/";
            apiKey = "http://cn.mcenter2.beldelin.com/";
            cacheDir = "http://version-api.beldelin.com/";
            GOOGLEPLAY_PAYMENT_INTERFACE_NAME = "google";
            googlePayInterfaceUrl = "http://pay.baozouwuxia.com/proxy/google/payinterfacev3.php";
            QIHOO_360_PAYMENT_INTERFACE = "http://pay.baozouwuxia.com/proxy/360/payinterface.php";
            LENOVO_PAYMENT_INTERFACE = "http://pay.baozouwuxia.com/proxy/lenovo/payinterface.php";
            HUAWEI_PAYMENT_INTERFACE = "http://pay.baozouwuxia.com/proxy/huawei/payinterface.php";
            APPCHINA_PAYMENT_INTERFACE = "http://pay.baozouwuxia.com/proxy/appchina/payinterface.php";
            NEARME_PAYMENT_INTERFACE = "http://pay.baozouwuxia.com/proxy/nearme/payinterface.php";
            XXWAN_PAYMENT_INTERFACE = "http://pay.baozouwuxia.com/proxy/xxwan/payinterface.php";
            LEWAN_PAYMENT_INTERFACE = "http://pay.baozouwuxia.com/proxy/lewan/payinterface.php";
            YOUKU_PAYMENT_INTERFACE = "http://pay.baozouwuxia.com/proxy/youku/payinterface.php";
            YIYOU_PAYMENT_INTERFACE = "http://pay.baozouwuxia.com/proxy/yiyou/payinterface.php";
            COOLPAD_PAYMENT_INTERFACE = "https://pay.beldelin.com/proxy/coolpad/payinterfacev1.php";
            UNIPAY_PAYMENT_INTERFACE = "http://pay.baozouwuxia.com/proxy/unipay/payinterface.php";
            QQ_PAYMENT_INTERFACE = "http://pay.baozouwuxia.com/proxy/qq/payinterface.php";
            QQ_AWARD_INTERFACE = "http://pay.baozouwuxia.com/proxy/qq/award.php";
            BDGAME_PAYMENT_INTERFACE = "http://pay.baozouwuxia.com/proxy/bdgame/payinterfacev3.php";
            ANFAN_PAYMENT_INTERFACE = "http://pay.baozouwuxia.com/proxy/anfan/payinterface.php";
            paymentBaseUrl = "http://pay.baozouwuxia.com/";

            facebookLoginUrl = "http://sdk.api.baozouwuxia.com/?act=user.facebooklogin&lang=cn";
            THIRD_PARTY_LOGIN_URL = "http://sdk.api.baozouwuxia.com/?act=user.thirdpartylogin&lang=cn";
            aliPayScheme = "http://sdk.api.baozouwuxia.com/?act=mobile.login&lang=cn&u=" + union_id + "&u2=" + union_sid + "&pid=" + product_id;
            loginParams = "http://sdk.api.baozouwuxia.com/?act=webpassport.main&lang=cn&deviceType=android&u=" + union_id + "&u2="
                    + union_sid + "&pid=" + product_id;
            channelData = "http://sdk.api.baozouwuxia.com/?act=mobile.go";
            landingPageUrl = "http://m.lp.baozouwuxia.com/";
            channelOrderPrefix = "http://api.push.baozouwuxia.com/?act=push.init";
            AC_ID = "1034";
            PLATFORM_DOMAIN = "baozouwuxia.com";

            NOTICE_LANAGE_1 = "您确定要关闭充值页面吗？";
            NOTICE_LANAGE_2 = "确定";
            NOTICE_LANAGE_3 = "取消";
            NOTICE_LANAGE_4 = "您确定要取消登录吗？";
            NOTICE_LANAGE_5 = "此设备不兼容试玩功能，請您尝试注册登录";
            NOTICE_LANAGE_6 = "加载中...";

        }else if (service_location.equals("cn-supercell")) {
            gameVersion = "https://sdk.api.beldelin.com/?act=user.phonelogin&lang=cn";
            channelId = "https://sdk.api.beldelin.com/?act=user.phoneregist&lang=cn";
            mobileMainUrl = "https://sdk.api.beldelin.com/?act=mobile.main&lang=cn";
            bindUrl = "https://sdk.api.beldelin.com/?act=user.phoneconversion&lang=cn&v=2.0";
            changePasswordUrl = "https://sdk.api.beldelin.com/?act=user.phonechangepwd&lang=cn&v=2.0";

            adReportUrl = "http://cn.mad.beldelin.com/";
            apiKey = "http://cn.mcenter2.beldelin.com/";
            cacheDir = "http://version-api.beldelin.com/";
            GOOGLEPLAY_PAYMENT_INTERFACE_NAME = "google";
            QIHOO_360_PAYMENT_INTERFACE = "https://pay.beldelin.com/proxy/360/payinterface.php";
            LENOVO_PAYMENT_INTERFACE = "https://pay.beldelin.com/proxy/lenovo/payinterface.php";
            HUAWEI_PAYMENT_INTERFACE = "https://pay.beldelin.com/proxy/huawei/payinterface.php";
            APPCHINA_PAYMENT_INTERFACE = "https://pay.beldelin.com/proxy/appchina/payinterface.php";
            NEARME_PAYMENT_INTERFACE = "https://pay.beldelin.com/proxy/nearme/payinterface.php";
            XXWAN_PAYMENT_INTERFACE = "https://pay.beldelin.com/proxy/xxwan/payinterface.php";
            LEWAN_PAYMENT_INTERFACE = "https://pay.beldelin.com/proxy/lewan/payinterface.php";
            YOUKU_PAYMENT_INTERFACE = "https://pay.beldelin.com/proxy/youku/payinterface.php";
            YIYOU_PAYMENT_INTERFACE = "https://pay.beldelin.com/proxy/yiyou/payinterface.php";
            COOLPAD_PAYMENT_INTERFACE = "https://pay.beldelin.com/proxy/coolpad/payinterfacev1.php";
            UNIPAY_PAYMENT_INTERFACE  = "https://pay.beldelin.com/proxy/unipay/payinterface.php";
            QQ_PAYMENT_INTERFACE = "https://pay.beldelin.com/proxy/qq/payinterface.php";
            QQ_AWARD_INTERFACE = "https://pay.beldelin.com/proxy/qq/award.php";
            BDGAME_PAYMENT_INTERFACE = "https://pay.beldelin.com/proxy/bdgame/payinterfacev3.php";
            ANFAN_PAYMENT_INTERFACE = "https://pay.beldelin.com/proxy/anfan/payinterface.php";
            checkOrderUrl = "https://pay.beldelin.com/proxy/checkorder.php";
            paymentBaseUrl = "https://pay.beldelin.com/";

            facebookLoginUrl = "https://sdk.api.beldelin.com/?act=user.facebooklogin&lang=cn";
            THIRD_PARTY_LOGIN_URL = "https://sdk.api.beldelin.com/?act=user.thirdpartylogin&lang=cn";
            aliPayScheme = "https://sdk.api.beldelin.com/?act=mobile.login&lang=cn&u=" + union_id + "&u2=" + union_sid + "&pid=" + product_id;
            loginParams = "https://sdk.api.beldelin.com/?act=webpassport.main&lang=cn&deviceType=android&u=" + union_id + "&u2="
                + union_sid + "&pid=" + product_id;
            channelData = "https://sdk.api.beldelin.com/?act=mobile.go";
            landingPageUrl = "http://m.lp.beldelin.com/";
            AC_ID = "1000";
            PLATFORM_DOMAIN = "beldelin.com";

            NOTICE_LANAGE_1 = "您确定要关闭充值页面吗？";
            NOTICE_LANAGE_2 = "确定";
            NOTICE_LANAGE_3 = "取消";
            NOTICE_LANAGE_4 = "您确定要取消登录吗？";
            NOTICE_LANAGE_5 = "此设备不兼容试玩功能，請您尝试注册登录";
            NOTICE_LANAGE_6 = "加载中...";

        }else if (service_location.equals("cn-kdyh")) {
            gameVersion = "http://sdk.api.koudaiyinhun.com/?act=user.phonelogin&lang=cn";
            channelId = "http://sdk.api.koudaiyinhun.com/?act=user.phoneregist&lang=cn";
            mobileMainUrl = "http://sdk.api.koudaiyinhun.com/?act=mobile.main&lang=cn";
            bindUrl = "http://sdk.api.koudaiyinhun.com/?act=user.phoneconversion&lang=cn&v=2.0";
            changePasswordUrl = "http://sdk.api.koudaiyinhun.com/?act=user.phonechangepwd&lang=cn&v=2.0";

            adReportUrl = "http://cn.mad.beldelin.com/";
            apiKey = "http://cn.mcenter2.beldelin.com/";
            cacheDir = "http://version-api.beldelin.com/";

            QIHOO_360_PAYMENT_INTERFACE = "http://pay.koudaiyinhun.com/proxy/360/payinterface.php";
            LENOVO_PAYMENT_INTERFACE = "http://pay.koudaiyinhun.com/proxy/lenovo/payinterface.php";
            HUAWEI_PAYMENT_INTERFACE = "http://pay.koudaiyinhun.com/proxy/huawei/payinterface.php";
            APPCHINA_PAYMENT_INTERFACE = "http://pay.koudaiyinhun.com/proxy/appchina/payinterface.php";
            NEARME_PAYMENT_INTERFACE = "http://pay.koudaiyinhun.com/proxy/nearme/payinterface.php";
            XXWAN_PAYMENT_INTERFACE = "http://pay.koudaiyinhun.com/proxy/xxwan/payinterface.php";
            LEWAN_PAYMENT_INTERFACE = "http://pay.koudaiyinhun.com/proxy/lewan/payinterface.php";
            YOUKU_PAYMENT_INTERFACE = "http://pay.koudaiyinhun.com/proxy/youku/payinterface.php";
            QQ_PAYMENT_INTERFACE = "http://pay.koudaiyinhun.com/proxy/qq/payinterface.php";
            QQ_AWARD_INTERFACE = "http://pay.koudaiyinhun.com/proxy/qq/award.php";
            BDGAME_PAYMENT_INTERFACE = "http://pay.koudaiyinhun.com/proxy/bdgame/payinterfacev3.php";
            ANFAN_PAYMENT_INTERFACE = "http://pay.koudaiyinhun.com/proxy/anfan/payinterface.php";
            paymentBaseUrl = "http://pay.koudaiyinhun.com/";

            facebookLoginUrl = "http://sdk.api.koudaiyinhun.com/?act=user.facebooklogin&lang=cn";
            THIRD_PARTY_LOGIN_URL = "http://sdk.api.koudaiyinhun.com/?act=user.thirdpartylogin&lang=cn";
            aliPayScheme = "http://sdk.api.koudaiyinhun.com/?act=mobile.login&lang=cn&u=" + union_id + "&u2=" + union_sid + "&pid=" + product_id;
            loginParams = "http://sdk.api.koudaiyinhun.com/?act=webpassport.main&lang=cn&deviceType=android&u=" + union_id + "&u2="
                    + union_sid + "&pid=" + product_id;
            channelData = "http://sdk.api.koudaiyinhun.com/?act=mobile.go";
            landingPageUrl = "http://m.lp.koudaiyinhun.com/";
            channelOrderPrefix = "http://api.push.koudaiyinhun.com/?act=push.init";
            AC_ID = "1041";
            PLATFORM_DOMAIN = "koudaiyinhun.com";

            NOTICE_LANAGE_1 = "您确定要关闭充值页面吗？";
            NOTICE_LANAGE_2 = "确定";
            NOTICE_LANAGE_3 = "取消";
            NOTICE_LANAGE_4 = "您确定要取消登录吗？";
            NOTICE_LANAGE_5 = "此设备不兼容试玩功能，請您尝试注册登录";
            NOTICE_LANAGE_6 = "加载中...";

        }else if (service_location.equals("th")) {
            gameVersion = "http://sdk.api.siamgame.in.th/?act=user.phonelogin&lang=th";
            channelId = "http://sdk.api.siamgame.in.th/?act=user.phoneregist&lang=th";
            mobileMainUrl = "http://sdk.api.siamgame.in.th/?act=mobile.main&lang=th";
            bindUrl = "http://sdk.api.siamgame.in.th/?act=user.phoneconversion&lang=th&v=2.0";
            changePasswordUrl = "http://sdk.api.siamgame.in.th/?act=user.phonechangepwd&lang=th&v=2.0";

            adReportUrl = "http://th.mad.siamgame.in.th/";
            apiKey = "http://th.mcenter.siamgame.in.th/";
            cacheDir = "http://version-api.siamgame.in.th/";
            GOOGLEPLAY_PAYMENT_INTERFACE_NAME = "google_hk_p";
            googlePayInterfaceUrl = "http://www.siamgame.in.th/pay/proxy/google_hk_p/payinterfacev3.php";
            paymentBaseUrl = "http://www.siamgame.in.th/pay/";
            facebookLoginUrl = "http://sdk.api.siamgame.in.th/?act=user.facebooklogin&lang=th";
            THIRD_PARTY_LOGIN_URL = "http://sdk.api.siamgame.in.th/?act=user.thirdpartylogin&lang=th";
            aliPayScheme = "http://sdk.api.siamgame.in.th/?act=mobile.login&lang=th&u=" + union_id + "&u2=" + union_sid + "&pid=" + product_id;
            loginParams = "http://sdk.api.siamgame.in.th/?act=webpage.main&lang=th&deviceType=android&u=" + union_id + "&u2="
                + union_sid + "&pid=" + product_id;
            channelData = "http://sdk.api.siamgame.in.th/?act=mobile.go";
            channelOrderPrefix = "http://api.push.siamgame.in.th/?act=push.init";
            AC_ID = "0";
            PLATFORM_DOMAIN = "siamgame.in.th";

            NOTICE_LANAGE_1 = "\u0e17\u0e48\u0e32\u0e19\u0e22\u0e37\u0e19\u0e22\u0e31\u0e19\u0e15\u0e49\u0e2d\u0e07\u0e01\u0e32\u0e23\u0e1b\u0e34\u0e14\u0e2b\u0e19\u0e49\u0e32\u0e40\u0e15\u0e34\u0e21\u0e40\u0e07\u0e34\u0e19\u0e2b\u0e23\u0e37\u0e2d\u0e44\u0e21\u0e48\uff1f";
            NOTICE_LANAGE_2 = "ตกลง";
            NOTICE_LANAGE_3 = "ยกเลิก";
            NOTICE_LANAGE_4 = "\u0e17\u0e48\u0e32\u0e19\u0e22\u0e37\u0e19\u0e22\u0e31\u0e19\u0e15\u0e49\u0e2d\u0e07\u0e01\u0e32\u0e23\u0e2d\u0e2d\u0e01\u0e43\u0e0a\u0e48\u0e44\u0e2b\u0e21\uff1f";
        } else if (service_location.equals("th2") || service_location.equals("th-en")) {
            gameVersion = "http://sdk.api.siamgame.in.th/?act=user.phonelogin&lang=th2";
            channelId = "http://sdk.api.siamgame.in.th/?act=user.phoneregist&lang=th2";
            mobileMainUrl = "http://sdk.api.siamgame.in.th/?act=mobile.main&lang=th2";
            bindUrl = "http://sdk.api.siamgame.in.th/?act=user.phoneconversion&lang=th2&v=2.0";
            changePasswordUrl = "http://sdk.api.siamgame.in.th/?act=user.phonechangepwd&lang=th2&v=2.0";

            adReportUrl = "http://th.mad.siamgame.in.th/";
            apiKey = "http://th.mcenter.siamgame.in.th/";
            cacheDir = "http://version-api.siamgame.in.th/";
            GOOGLEPLAY_PAYMENT_INTERFACE_NAME = "google_hk_p";
            googlePayInterfaceUrl = "http://www.siamgame.in.th/pay/proxy/google_hk_p/payinterfacev3.php";
            paymentBaseUrl = "http://www.siamgame.in.th/pay/";
            facebookLoginUrl = "http://sdk.api.siamgame.in.th/?act=user.facebooklogin&lang=th2";
            THIRD_PARTY_LOGIN_URL = "http://sdk.api.siamgame.in.th/?act=user.thirdpartylogin&lang=th";
            aliPayScheme = "http://sdk.api.siamgame.in.th/?act=mobile.login&lang=th2&u=" + union_id + "&u2=" + union_sid + "&pid=" + product_id;
            loginParams = "http://sdk.api.siamgame.in.th/?act=webpage.main&lang=th2&deviceType=android&u=" + union_id
                + "&u2=" + union_sid + "&pid=" + product_id;
            channelData = "http://sdk.api.siamgame.in.th/?act=mobile.go";
            channelOrderPrefix = "http://api.push.siamgame.in.th/?act=push.init";
            AC_ID = "0";
            PLATFORM_DOMAIN = "siamgame.in.th";

            NOTICE_LANAGE_1 = "Close the payment page?";
            NOTICE_LANAGE_2 = "Okay";
            NOTICE_LANAGE_3 = "Cancel";
            NOTICE_LANAGE_4 = "Are you sure you want to cancel login?";
            NOTICE_LANAGE_5 = "This device is not compatible with this function, please try to register or login.";
        } else if (service_location.equals("id")) {
            gameVersion = "http://sdk.api.ifun.web.id/?act=user.phonelogin&lang=id";
            channelId = "http://sdk.api.ifun.web.id/?act=user.phoneregist&lang=id";
            mobileMainUrl = "http://sdk.api.ifun.web.id/?act=mobile.main&lang=id";
            bindUrl = "http://sdk.api.ifun.web.id/?act=user.phoneconversion&lang=id&v=2.0";
            changePasswordUrl = "http://sdk.api.ifun.web.id/?act=user.phonechangepwd&lang=id&v=2.0";

            adReportUrl = "http://id.mad.ifun.web.id/";
            apiKey = "http://id.mcenter.ifun.web.id/";
            cacheDir = "http://version-api.ifun.web.id/";
            GOOGLEPLAY_PAYMENT_INTERFACE_NAME = "google_hk_p";
            googlePayInterfaceUrl = "http://www.ifun.web.id/pay/proxy/google_hk_p/payinterfacev3.php";
            paymentBaseUrl = "http://www.ifun.web.id/pay/";
            facebookLoginUrl = "http://sdk.api.ifun.web.id/?act=user.facebooklogin&lang=id";
            THIRD_PARTY_LOGIN_URL = "http://sdk.api.ifun.web.id/?act=user.thirdpartylogin&lang=id";
            aliPayScheme = "http://sdk.api.ifun.web.id/?act=mobile.login&lang=id&u=" + union_id + "&u2=" + union_sid + "&pid=" + product_id;
            loginParams = "http://sdk.api.ifun.web.id/?act=webpage.main&lang=id&deviceType=android&u=" + union_id
                + "&u2=" + union_sid + "&pid=" + product_id;
            channelData = "http://sdk.api.ifun.web.id/?act=mobile.go";
            channelOrderPrefix = "http://api.push.ifun.web.id/?act=push.init";
            AC_ID = "0";
            PLATFORM_DOMAIN = "ifun.web.id";

            NOTICE_LANAGE_1 = "Apakah Anda yakin ingin menutup halaman isi ulang?";
            NOTICE_LANAGE_2 = "Yakin";
            NOTICE_LANAGE_3 = "Batal";
            NOTICE_LANAGE_4 = "Apakah Anda yakin Anda membatalkan login?";
            NOTICE_LANAGE_5 = "Perangkat tidak mendukung fitur ini";
        } else if (service_location.equals("id-en")) {
            gameVersion = "http://sdk.api.ifun.web.id/?act=user.phonelogin&lang=en";
            channelId = "http://sdk.api.ifun.web.id/?act=user.phoneregist&lang=en";
            mobileMainUrl = "http://sdk.api.ifun.web.id/?act=mobile.main&lang=en";
            bindUrl = "http://sdk.api.ifun.web.id/?act=user.phoneconversion&lang=en&v=2.0";
            changePasswordUrl = "http://sdk.api.ifun.web.id/?act=user.phonechangepwd&lang=en&v=2.0";

            adReportUrl = "http://id.mad.ifun.web.id/";
            apiKey = "http://id.mcenter.ifun.web.id/";
            cacheDir = "http://version-api.ifun.web.id/";
            GOOGLEPLAY_PAYMENT_INTERFACE_NAME = "google_hk_p";
            googlePayInterfaceUrl = "http://www.ifun.web.id/pay/proxy/google_hk_p/payinterfacev3.php";
            paymentBaseUrl = "http://www.ifun.web.id/pay/";
            facebookLoginUrl = "http://sdk.api.ifun.web.id/?act=user.facebooklogin&lang=en";
            THIRD_PARTY_LOGIN_URL = "http://sdk.api.ifun.web.id/?act=user.thirdpartylogin&lang=en";
            aliPayScheme = "http://sdk.api.ifun.web.id/?act=mobile.login&lang=en&u=" + union_id + "&u2=" + union_sid + "&pid=" + product_id;
            loginParams = "http://sdk.api.ifun.web.id/?act=webpage.main&lang=en&deviceType=android&u=" + union_id
                + "&u2=" + union_sid + "&pid=" + product_id;
            channelData = "http://sdk.api.ifun.web.id/?act=mobile.go";
            channelOrderPrefix = "http://api.push.ifun.web.id/?act=push.init";
            AC_ID = "0";
            PLATFORM_DOMAIN = "ifun.web.id";

            NOTICE_LANAGE_1 = "Close the payment page?";
            NOTICE_LANAGE_2 = "Okay";
            NOTICE_LANAGE_3 = "Cancel";
            NOTICE_LANAGE_4 = "Are you sure you want to cancel login?";
            NOTICE_LANAGE_5 = "This device is not compatible with this function, please try to register or login.";
        } else if (service_location.equals("vn") || service_location.equals("vn-mplay8")) {
            gameVersion = "http://sdk.api.mplay8.com/?act=user.phonelogin&lang=vn";
            channelId = "http://sdk.api.mplay8.com/?act=user.phoneregist&lang=vn";
            mobileMainUrl = "http://sdk.api.mplay8.com/?act=mobile.main&lang=vn";
            bindUrl = "http://sdk.api.mplay8.com/?act=user.phoneconversion&lang=vn&v=2.0";
            changePasswordUrl = "http://sdk.api.mplay8.com/?act=user.phonechangepwd&lang=vn&v=2.0";

            adReportUrl = "http://vn.mad.mplay8.com/";
            apiKey = "http://vn.mcenter.mplay8.com/";
            cacheDir = "http://version-api.mplay8.com/";
            GOOGLEPLAY_PAYMENT_INTERFACE_NAME = "google_hk_p";
            googlePayInterfaceUrl = "http://www.mplay8.com/pay/proxy/google_hk_p/payinterfacev3.php";
            String order_payment_interface_url = "http://www.mplay8.com/pay/proxy/appota/payconfig.php?pid=" + product_id;
            paymentBaseUrl = "http://www.mplay8.com/pay/";
            facebookLoginUrl = "http://sdk.api.mplay8.com/?act=user.facebooklogin&lang=vn";
            THIRD_PARTY_LOGIN_URL = "http://sdk.api.mplay8.com/?act=user.thirdpartylogin&lang=vn";
            aliPayScheme = "http://sdk.api.mplay8.com/?act=mobile.login&lang=vn&u=" + union_id + "&u2=" + union_sid + "&pid=" + product_id;
            loginParams = "http://sdk.api.mplay8.com/?act=webpassport.main&lang=vn&deviceType=android&u=" + union_id + "&u2=" + union_sid
                + "&pid=" + product_id;
            channelData = "http://sdk.api.mplay8.com/?act=mobile.go";
            channelOrderPrefix = "http://api.push.mplay8.com/?act=push.init";
            AC_ID = "0";
            PLATFORM_DOMAIN = "mplay8.com";

            NOTICE_LANAGE_1 = "Bạn muốn thoát trang nạp tiền ?";
            NOTICE_LANAGE_2 = "Ok";
            NOTICE_LANAGE_3 = "Hủy";
            NOTICE_LANAGE_4 = "Bạn có chắc chắn muốn hủy bỏ đăng nhập?";
            NOTICE_LANAGE_5 = "Điện thoại này là không phù hợp với chức năng giới thiệu, hãy cố gắng đăng ký Đăng nhập";
        } else if (service_location.equals("vn2") || service_location.equals("vn-monghiepkhach")) {
            gameVersion = "http://sdk.api.monghiepkhach.com/?act=user.phonelogin&lang=vn";
            channelId = "http://sdk.api.monghiepkhach.com/?act=user.phoneregist&lang=vn";
            mobileMainUrl = "http://sdk.api.monghiepkhach.com/?act=mobile.main&lang=vn";
            bindUrl = "http://sdk.api.monghiepkhach.com/?act=user.phoneconversion&lang=vn&v=2.0";
            changePasswordUrl = "http://sdk.api.monghiepkhach.com/?act=user.phonechangepwd&lang=vn&v=2.0";

            adReportUrl = "http://vn.mad.mplay8.com/";
            apiKey = "http://vn.mcenter.mplay8.com/";
            cacheDir = "http://version-api.mplay8.com/";
            GOOGLEPLAY_PAYMENT_INTERFACE_NAME = "google_hk_p";
            googlePayInterfaceUrl = "http://www.monghiepkhach.com/pay/proxy/google_hk_p/payinterfacev3.php";
            String order_payment_interface_url = "http://www.monghiepkhach.com/pay/proxy/appota/payconfig.php?pid=" + product_id;
            paymentBaseUrl = "http://www.monghiepkhach.com/pay/";
            facebookLoginUrl = "http://sdk.api.monghiepkhach.com/?act=user.facebooklogin&lang=vn";
            THIRD_PARTY_LOGIN_URL = "http://sdk.api.monghiepkhach.com/?act=user.thirdpartylogin&lang=vn";
            aliPayScheme = "http://sdk.api.monghiepkhach.com/?act=mobile.login&lang=vn&u=" + union_id + "&u2=" + union_sid + "&pid=" + product_id;
            loginParams = "http://sdk.api.monghiepkhach.com/?act=webpassport.main&lang=vn&deviceType=android&u=" + union_id + "&u2=" + union_sid
                + "&pid=" + product_id;
            channelData = "http://sdk.api.monghiepkhach.com/?act=mobile.go";
            channelOrderPrefix = "http://api.push.monghiepkhach.com/?act=push.init";
            AC_ID = "0";
            PLATFORM_DOMAIN = "monghiepkhach.com";

            NOTICE_LANAGE_1 = "Bạn muốn thoát trang nạp tiền ?";
            NOTICE_LANAGE_2 = "Ok";
            NOTICE_LANAGE_3 = "Hủy";
            NOTICE_LANAGE_4 = "Bạn có chắc chắn muốn hủy bỏ đăng nhập?";
            NOTICE_LANAGE_5 = "Điện thoại này là không phù hợp với chức năng giới thiệu, hãy cố gắng đăng ký Đăng nhập";
        } else if (service_location.equals("vn3") || service_location.equals("vn-mobilegame")) {
            gameVersion = "http://sdk.api.mobilegamevn.com/?act=user.phonelogin&lang=vn";
            channelId = "http://sdk.api.mobilegamevn.com/?act=user.phoneregist&lang=vn";
            mobileMainUrl = "http://sdk.api.mobilegamevn.com/?act=mobile.main&lang=vn";
            bindUrl = "http://sdk.api.mobilegamevn.com/?act=user.phoneconversion&lang=vn&v=2.0";
            changePasswordUrl = "http://sdk.api.mobilegamevn.com/?act=user.phonechangepwd&lang=vn&v=2.0";

            adReportUrl = "http://vn.mad.mplay8.com/";
            apiKey = "http://vn.mcenter.mplay8.com/";
            cacheDir = "http://version-api.mplay8.com/";
            GOOGLEPLAY_PAYMENT_INTERFACE_NAME = "google_hk_p";
            googlePayInterfaceUrl = "http://www.mobilegamevn.com/pay/proxy/google_hk_p/payinterfacev3.php";
            String order_payment_interface_url = "http://www.mobilegamevn.com/pay/proxy/appota/payconfig.php?pid=" + product_id;
            paymentBaseUrl = "http://www.mobilegamevn.com/pay/";
            facebookLoginUrl = "http://sdk.api.mobilegamevn.com/?act=user.facebooklogin&lang=vn";
            THIRD_PARTY_LOGIN_URL = "http://sdk.api.mobilegamevn.com/?act=user.thirdpartylogin&lang=vn";
            aliPayScheme = "http://sdk.api.mobilegamevn.com/?act=mobile.login&lang=vn&u=" + union_id + "&u2=" + union_sid + "&pid=" + product_id;
            loginParams = "http://sdk.api.mobilegamevn.com/?act=webpassport.main&lang=vn&deviceType=android&u=" + union_id + "&u2=" + union_sid
                + "&pid=" + product_id;
            channelData = "http://sdk.api.mobilegamevn.com/?act=mobile.go";
            channelOrderPrefix = "http://api.push.mobilegamevn.com/?act=push.init";
            AC_ID = "0";
            PLATFORM_DOMAIN = "mobilegamevn.com";

            NOTICE_LANAGE_1 = "Bạn muốn thoát trang nạp tiền ?";
            NOTICE_LANAGE_2 = "Ok";
            NOTICE_LANAGE_3 = "Hủy";
            NOTICE_LANAGE_4 = "Bạn có chắc chắn muốn hủy bỏ đăng nhập?";
            NOTICE_LANAGE_5 = "Điện thoại này là không phù hợp với chức năng giới thiệu, hãy cố gắng đăng ký Đăng nhập";
        } else if (service_location.equals("kr")) {
            gameVersion = "http://kr.login.koramgame.com/?act=user.phonelogin&lang=" + service_location;
            channelId = "http://kr.login.koramgame.com/?act=user.phoneregist&lang=" + service_location;
            mobileMainUrl = "http://kr.koramgame.com/?act=mobilenew.main&lang=" + service_location;
            bindUrl = "http://kr.login.koramgame.com/?act=user.phoneconversion&v=2.0&lang=" + service_location;
            changePasswordUrl = "http://kr.login.koramgame.com/?act=user.phonechangepwd&v=2.0&lang=" + service_location;

            adReportUrl = "http://tw.mad.koramgame.com/";
            apiKey = "http://tw.mcenter2.koramgame.com/";
            cacheDir = "http://version-api.koramgame.com/";
            GOOGLEPLAY_PAYMENT_INTERFACE_NAME = "googleplay";
            googlePayInterfaceUrl = "http://payment.koramgame.com/proxy/googleplay/payinterfacev3.php";
            deviceModel = "http://payment.koramgame.com/proxy/tstore/payinterfacev11817.php";
            naverPayInterfaceUrl = "http://payment.koramgame.com/proxy/naver/payinterface.php";
            ktPayInterfaceUrl = "http://payment.koramgame.com/proxy/kt/payinterfacev2047.php";
            adUrl = "http://payment.koramgame.com/proxy/kakao/payinterface.php";
            paymentBaseUrl = "http://payment.koramgame.com/";
            loginType = "http://www.koramgame.com/?act=mobilenew.payhistory";
            payInterfaceUrl = "http://kr.sdk.api.koramgame.com/pay/proxy/payinterface.php?location=" + service_location;
            facebookLoginUrl = "http://kr.login.koramgame.com/?act=user.facebooklogin&lang=" + service_location;
            THIRD_PARTY_LOGIN_URL = "http://kr.login.koramgame.com/?act=user.thirdpartylogin&lang=" + service_location;
            aliPayScheme = "http://kr.koramgame.com/?act=mobile.login&lang=" + service_location + "&u=" + union_id + "&u2=" + union_sid
                + "&pid=" + product_id;
            loginParams = "http://kr.sdk.api.koramgame.com/?act=webpage.main&lang=" + service_location + "&deviceType=android&u="
                + union_id + "&u2=" + union_sid + "&pid=" + product_id;
            channelData = "http://www.koramgame.com/?act=mobile.go";
            landingPageUrl = "http://m.en.lp.koramgame.com/";
            channelOrderPrefix = "https://api.push.koramgame.com/?act=push.init";
            AC_ID = "1001";
            PLATFORM_DOMAIN = "koramgame.com";

            NOTICE_LANAGE_1 = "충전 페이지를 종료하시겠습니까？";
            NOTICE_LANAGE_2 = "확인";
            NOTICE_LANAGE_3 = "취소";
            NOTICE_LANAGE_4 = "당신은 로그인을 취소 하시겠습니까?";
            NOTICE_LANAGE_5 = "\uc774 \uc804\ud654\ub294 \ub370\ubaa8 \uae30\ub2a5\uacfc \ud638\ud658\ub418\uc9c0 \uc54a\uc2b5\ub2c8\ub2e4, \u200b\u200b\ub85c\uadf8\uc778\uc744 \ub4f1\ub85d \ud574\ubcf4\uc138\uc694";
        } else if (service_location.equals("kr2")) {
            gameVersion = "http://sdk.api.ilovemobilegame.co.kr/?act=user.phonelogin&lang=" + service_location;
            channelId = "http://sdk.api.ilovemobilegame.co.kr/?act=user.phoneregist&lang=" + service_location;
            mobileMainUrl = "http://sdk.api.ilovemobilegame.co.kr/?act=mobile.main&lang=" + service_location;
            bindUrl = "http://sdk.api.ilovemobilegame.co.kr/?act=user.phoneconversion&lang=" + service_location + "&v=2.0";
            changePasswordUrl = "http://sdk.api.ilovemobilegame.co.kr/?act=user.phonechangepwd&lang=" + service_location + "&v=2.0";

            adReportUrl = "http://tw.mad.koramgame.com/";
            apiKey = "http://tw.mcenter2.koramgame.com/";
            cacheDir = "http://version-api.koramgame.com/";
            GOOGLEPLAY_PAYMENT_INTERFACE_NAME = "googleplay";
            googlePayInterfaceUrl = "http://www.ilovemobilegame.co.kr/pay/proxy/googleplay/payinterfacev3.php";
            deviceModel = "http://www.ilovemobilegame.co.kr/pay/proxy/tstore/payinterface.php";
            naverPayInterfaceUrl = "http://www.ilovemobilegame.co.kr/pay/proxy/naver/payinterface.php";
            ktPayInterfaceUrl = "http://www.ilovemobilegame.co.kr/pay/proxy/kt/payinterfacev2047.php";
            adUrl = "http://www.ilovemobilegame.co.kr/pay/proxy/kakao/payinterface.php";
            paymentBaseUrl = "http://www.ilovemobilegame.co.kr/pay/";
            facebookLoginUrl = "http://sdk.api.ilovemobilegame.co.kr/?act=user.facebooklogin&lang=" + service_location;
            THIRD_PARTY_LOGIN_URL = "http://sdk.api.ilovemobilegame.co.kr/?act=user.thirdpartylogin&lang=" + service_location;
            aliPayScheme = "http://sdk.api.ilovemobilegame.co.kr/?act=mobile.login&lang=" + service_location + "&u=" + union_id + "&u2="
                + union_sid + "&pid=" + product_id;
            loginParams = "http://sdk.api.ilovemobilegame.co.kr/?act=webpassport.main&lang=" + service_location + "&deviceType=android&u="
                + union_id + "&u2=" + union_sid + "&pid=" + product_id;
            channelData = "http://sdk.api.ilovemobilegame.co.kr/?act=mobile.go";
            landingPageUrl = "http://m.lp.ilovemobilegame.co.kr/";
            channelOrderPrefix = "https://api.push.ilovemobilegame.co.kr/?act=push.init";
            AC_ID = "1033";
            PLATFORM_DOMAIN = "ilovemobilegame.co.kr";

            NOTICE_LANAGE_1 = "충전 페이지를 종료하시겠습니까？";
            NOTICE_LANAGE_2 = "확인";
            NOTICE_LANAGE_3 = "취소";
            NOTICE_LANAGE_4 = "당신은 로그인을 취소 하시겠습니까?";
            NOTICE_LANAGE_5 = "\uc774 \uc804\ud654\ub294 \ub370\ubaa8 \uae30\ub2a5\uacfc \ud638\ud658\ub418\uc9c0 \uc54a\uc2b5\ub2c8\ub2e4, \u200b\u200b\ub85c\uadf8\uc778\uc744 \ub4f1\ub85d \ud574\ubcf4\uc138\uc694";
        } else if (service_location.equals("ru")) {
            gameVersion = "http://login.koramgame.com/?act=user.phonelogin&lang=" + service_location;
            channelId = "http://login.koramgame.com/?act=user.phoneregist&lang=" + service_location;
            mobileMainUrl = "http://www.koramgame.com/?act=mobilenew.main&lang=" + service_location;
            bindUrl = "http://login.koramgame.com/?act=user.phoneconversion&v=2.0&lang=" + service_location;
            changePasswordUrl = "http://login.koramgame.com/?act=user.phonechangepwd&v=2.0&lang=" + service_location;

            adReportUrl = "http://tw.mad.koramgame.com/";
            apiKey = "http://tw.mcenter2.koramgame.com/";
            cacheDir = "http://version-api.koramgame.com/";
            GOOGLEPLAY_PAYMENT_INTERFACE_NAME = "google_hk4";
            googlePayInterfaceUrl = "http://payment.koramgame.com/proxy/google_hk4/payinterfacev3.php";
            amazonPayInterfaceUrl = "http://payment.koramgame.com/proxy/amazon/payinterface.php";
            paymentBaseUrl = "http://payment.koramgame.com/";
            facebookLoginUrl = "http://login.koramgame.com/?act=user.facebooklogin&lang=" + service_location;
            THIRD_PARTY_LOGIN_URL = "http://login.koramgame.com/?act=user.thirdpartylogin&lang=" + service_location;
            aliPayScheme = "http://www.koramgame.com/?act=mobile.login&lang=" + service_location + "&u=" + union_id + "&u2=" + union_sid
                + "&pid=" + product_id;
            loginParams = "http://sdk.api.koramgame.com/?act=webpassport.main&lang=" + service_location + "&deviceType=android&u="
                + union_id + "&u2=" + union_sid + "&pid=" + product_id;
            channelData = "http://www.koramgame.com/?act=mobile.go";
            landingPageUrl = "http://m.en.lp.koramgame.com/";
            channelOrderPrefix = "https://api.push.koramgame.com/?act=push.init";
            AC_ID = "1001";
            PLATFORM_DOMAIN = "koramgame.com";

            NOTICE_LANAGE_1 = "Уверены, что хотите закрыть страницу пополнения?";
            NOTICE_LANAGE_2 = "Подтвердить";
            NOTICE_LANAGE_3 = "Отмена";
            NOTICE_LANAGE_4 = "Вы уверены, что хотите отменить логин?";
            NOTICE_LANAGE_5 = "Устройство не поддерживает эту функцию";
        } else if (service_location.equals("de")) {
            gameVersion = "http://login.eu.koramgame.com/?act=user.phonelogin&lang=" + service_location;
            channelId = "http://login.eu.koramgame.com/?act=user.phoneregist&lang=" + service_location;
            mobileMainUrl = "http://eu.koramgame.com/?act=mobilenew.main&lang=" + service_location;
            bindUrl = "http://login.eu.koramgame.com/?act=user.phoneconversion&v=2.0&lang=" + service_location;
            changePasswordUrl = "http://login.eu.koramgame.com/?act=user.phonechangepwd&v=2.0&lang=" + service_location;

            adReportUrl = "http://tw.mad.koramgame.com/";
            apiKey = "http://tw.mcenter2.koramgame.com/";
            cacheDir = "http://version-api.koramgame.com/";
            GOOGLEPLAY_PAYMENT_INTERFACE_NAME = "googleplay";
            googlePayInterfaceUrl = "http://payment.koramgame.com/proxy/googleplay/payinterfacev3.php";
            amazonPayInterfaceUrl = "http://payment.koramgame.com/proxy/amazon/payinterface.php";
            paymentBaseUrl = "http://payment.koramgame.com/";
            facebookLoginUrl = "http://login.eu.koramgame.com/?act=user.facebooklogin&lang=" + service_location;
            THIRD_PARTY_LOGIN_URL = "http://login.eu.koramgame.com/?act=user.thirdpartylogin&lang=" + service_location;
            aliPayScheme = "http://eu.koramgame.com/?act=mobile.login&lang=" + service_location + "&u=" + union_id + "&u2=" + union_sid
                + "&pid=" + product_id;
            loginParams = "http://sdk.api.eu.koramgame.com/?act=webpassport.main&lang=" + service_location + "&deviceType=android&u="
                + union_id + "&u2=" + union_sid + "&pid=" + product_id;
            channelData = "http://eu.koramgame.com/?act=mobile.go";
            landingPageUrl = "http://m.en.lp.koramgame.com/";
            channelOrderPrefix = "http://api.push.eu.koramgame.com/?act=push.init";
            AC_ID = "1001";
            PLATFORM_DOMAIN = "koramgame.com";

            NOTICE_LANAGE_1 = "Seid Ihr sicher, die Aufladeseite zu schließen?";
            NOTICE_LANAGE_2 = "Ja";
            NOTICE_LANAGE_3 = "Abbrechen";
            NOTICE_LANAGE_4 = "Sind Sie sicher, Sie wollen eine Anmeldung stornieren?";
            NOTICE_LANAGE_5 = "Euer Handy unterstützt die Testen-Funktion nicht, versucht bitte zu Registieren";
        } else if (service_location.equals("fr")) {
            gameVersion = "http://login.eu.koramgame.com/?act=user.phonelogin&lang=" + service_location;
            channelId = "http://login.eu.koramgame.com/?act=user.phoneregist&lang=" + service_location;
            mobileMainUrl = "http://eu.koramgame.com/?act=mobilenew.main&lang=" + service_location;
            bindUrl = "http://login.eu.koramgame.com/?act=user.phoneconversion&v=2.0&lang=" + service_location;
            changePasswordUrl = "http://login.eu.koramgame.com/?act=user.phonechangepwd&v=2.0&lang=" + service_location;

            adReportUrl = "http://tw.mad.koramgame.com/";
            apiKey = "http://tw.mcenter2.koramgame.com/";
            cacheDir = "http://version-api.koramgame.com/";
            GOOGLEPLAY_PAYMENT_INTERFACE_NAME = "googleplay";
            googlePayInterfaceUrl = "http://payment.koramgame.com/proxy/googleplay/payinterfacev3.php";
            amazonPayInterfaceUrl = "http://payment.koramgame.com/proxy/amazon/payinterface.php";
            paymentBaseUrl = "http://payment.koramgame.com/";
            facebookLoginUrl = "http://login.eu.koramgame.com/?act=user.facebooklogin&lang=" + service_location;
            THIRD_PARTY_LOGIN_URL = "http://login.eu.koramgame.com/?act=user.thirdpartylogin&lang=" + service_location;
            aliPayScheme = "http://eu.koramgame.com/?act=mobile.login&lang=" + service_location + "&u=" + union_id + "&u2=" + union_sid
                + "&pid=" + product_id;
            loginParams = "http://sdk.api.eu.koramgame.com/?act=webpassport.main&lang=" + service_location + "&deviceType=android&u="
                + union_id + "&u2=" + union_sid + "&pid=" + product_id;
            channelData = "http://eu.koramgame.com/?act=mobile.go";
            landingPageUrl = "http://m.en.lp.koramgame.com/";
            channelOrderPrefix = "http://api.push.eu.koramgame.com/?act=push.init";
            AC_ID = "1001";
            PLATFORM_DOMAIN = "koramgame.com";

            NOTICE_LANAGE_1 = "Fermer page de paiement?";
            NOTICE_LANAGE_2 = "OK";
            NOTICE_LANAGE_3 = "Annuler";
            NOTICE_LANAGE_4 = "Etes-vous sûr que vous voulez annuler une connexion?";
            NOTICE_LANAGE_5 = "Cet appareil n'est pas compatible avec cette fonction, essayez de vous enregistrer ou connecter.";
            NOTICE_LANAGE_6 = "Chargement...";
        } else if (service_location.equals("it")) {
            gameVersion = "http://login.eu.koramgame.com/?act=user.phonelogin&lang=" + service_location;
            channelId = "http://login.eu.koramgame.com/?act=user.phoneregist&lang=" + service_location;
            mobileMainUrl = "http://eu.koramgame.com/?act=mobilenew.main&lang=" + service_location;
            bindUrl = "http://login.eu.koramgame.com/?act=user.phoneconversion&v=2.0&lang=" + service_location;
            changePasswordUrl = "http://login.eu.koramgame.com/?act=user.phonechangepwd&v=2.0&lang=" + service_location;

            adReportUrl = "http://tw.mad.koramgame.com/";
            apiKey = "http://tw.mcenter2.koramgame.com/";
            cacheDir = "http://version-api.koramgame.com/";
            GOOGLEPLAY_PAYMENT_INTERFACE_NAME = "googleplay";
            googlePayInterfaceUrl = "http://payment.koramgame.com/proxy/googleplay/payinterfacev3.php";
            amazonPayInterfaceUrl = "http://payment.koramgame.com/proxy/amazon/payinterface.php";
            paymentBaseUrl = "http://payment.koramgame.com/";
            facebookLoginUrl = "http://login.eu.koramgame.com/?act=user.facebooklogin&lang=" + service_location;
            THIRD_PARTY_LOGIN_URL = "http://login.eu.koramgame.com/?act=user.thirdpartylogin&lang=" + service_location;
            aliPayScheme = "http://eu.koramgame.com/?act=mobile.login&lang=" + service_location + "&u=" + union_id + "&u2=" + union_sid
                + "&pid=" + product_id;
            loginParams = "http://sdk.api.eu.koramgame.com/?act=webpassport.main&lang=" + service_location + "&deviceType=android&u="
                + union_id + "&u2=" + union_sid + "&pid=" + product_id;
            channelData = "http://eu.koramgame.com/?act=mobile.go";
            landingPageUrl = "http://m.en.lp.koramgame.com/";
            channelOrderPrefix = "http://api.push.eu.koramgame.com/?act=push.init";
            AC_ID = "1001";
            PLATFORM_DOMAIN = "koramgame.com";

            NOTICE_LANAGE_1 = "Chiudere la pagina dei pagamenti?";
            NOTICE_LANAGE_2 = "Conferma";
            NOTICE_LANAGE_3 = "Annulla";
            NOTICE_LANAGE_4 = "Sei sicuro di voler annullare il login?";
            NOTICE_LANAGE_5 = "Questo apparecchio non è compatibile con questa funzione, si prega di registrarsi o di effettuare l'accesso";
            NOTICE_LANAGE_6 = "Caricamento in corso...";
        } else if (service_location.equals("allstargames-en")) {
            if (apiHost == null || "".equals(apiHost)) {
                apiHost = "en";
            }
            gameVersion = "http://sdk.api.all-stargames.com/?act=user.phonelogin&lang=" + apiHost;
            channelId = "http://sdk.api.all-stargames.com/?act=user.phoneregist&lang=" + apiHost;
            mobileMainUrl = "http://sdk.api.all-stargames.com/?act=mobile.main&lang=" + apiHost;
            bindUrl = "http://sdk.api.all-stargames.com/?act=user.phoneconversion&lang=it&v=2.0";
            changePasswordUrl = "http://sdk.api.all-stargames.com/?act=user.phonechangepwd&lang=it&v=2.0";

            adReportUrl = "http://tw.mad.koramgame.com/";
            apiKey = "http://tw.mcenter2.koramgame.com/";
            cacheDir = "http://version-api.koramgame.com/";
            GOOGLEPLAY_PAYMENT_INTERFACE_NAME = "google";
            googlePayInterfaceUrl = "http://www.all-stargames.com/pay/proxy/google/payinterfacev3.php";
            amazonPayInterfaceUrl = "http://www.all-stargames.com/pay/proxy/amazon/payinterface.php";
            paymentBaseUrl = "http://www.all-stargames.com/pay/";
            facebookLoginUrl = "http://sdk.api.all-stargames.com/?act=user.facebooklogin&lang=" + apiHost;
            THIRD_PARTY_LOGIN_URL = "http://sdk.api.all-stargames.com/?act=user.thirdpartylogin&lang=" + apiHost;
            aliPayScheme = "http://sdk.api.all-stargames.com/?act=mobile.login&lang=" + apiHost + "&u=" + union_id + "&u2=" + union_sid
                + "&pid=" + product_id;
            loginParams = "http://sdk.api.all-stargames.com/?act=webpassport.main&lang=" + apiHost + "&deviceType=android&u="
                + union_id + "&u2=" + union_sid + "&pid=" + product_id;
            channelData = "http://sdk.api.all-stargames.com/?act=mobile.go";
            cpId = "http://sdk.api.all-stargames.com/?act=user.setinherit&lang=" + apiHost;
            inheritPwdUrl = "http://sdk.api.all-stargames.com/?act=user.newinherit&lang=" +apiHost+ "&deviceType=android";
            inheritByPwdUrl = "http://sdk.api.all-stargames.com/?act=user.newsetinherit&lang=" +apiHost+ "&deviceType=android&u=" + union_id + "&u2=" + union_sid
                    + "&pid=" + product_id;
            userCenterUrl = "http://sdk.api.all-stargames.com/?act=webpassport.usercenter&lang=" +apiHost+ "&deviceType=android&pid=" + product_id;
            channelOrderPrefix = "http://api.push.all-stargames.com/?act=push.init";
            landingPageUrl = "http://m.lp.all-stargames.com/";
            AC_ID = "0";
            PLATFORM_DOMAIN = "all-stargames.com";

            NOTICE_LANAGE_1 = "Close the payment page?";
            NOTICE_LANAGE_2 = "Okay";
            NOTICE_LANAGE_3 = "Cancel";
            NOTICE_LANAGE_4 = "Are you sure you want to cancel login?";
            NOTICE_LANAGE_5 = "This device is not compatible with this function, please try to register or login.";
        } else if (service_location.equals("allstargames-de")) {
            if (apiHost == null || "".equals(apiHost)) {
                apiHost = "de";
            }
            gameVersion = "http://sdk.api.all-stargames.com/?act=user.phonelogin&lang=" + apiHost;
            channelId = "http://sdk.api.all-stargames.com/?act=user.phoneregist&lang=" + apiHost;
            mobileMainUrl = "http://sdk.api.all-stargames.com/?act=mobile.main&lang=" + apiHost;
            bindUrl = "http://sdk.api.all-stargames.com/?act=user.phoneconversion&lang=it&v=2.0";
            changePasswordUrl = "http://sdk.api.all-stargames.com/?act=user.phonechangepwd&lang=it&v=2.0";

            adReportUrl = "http://tw.mad.koramgame.com/";
            apiKey = "http://tw.mcenter2.koramgame.com/";
            cacheDir = "http://version-api.koramgame.com/";
            GOOGLEPLAY_PAYMENT_INTERFACE_NAME = "google";
            googlePayInterfaceUrl = "http://www.all-stargames.com/pay/proxy/google/payinterfacev3.php";
            amazonPayInterfaceUrl = "http://www.all-stargames.com/pay/proxy/amazon/payinterface.php";
            paymentBaseUrl = "http://www.all-stargames.com/pay/";
            facebookLoginUrl = "http://sdk.api.all-stargames.com/?act=user.facebooklogin&lang=" + apiHost;
            THIRD_PARTY_LOGIN_URL = "http://sdk.api.all-stargames.com/?act=user.thirdpartylogin&lang=" + apiHost;
            aliPayScheme = "http://sdk.api.all-stargames.com/?act=mobile.login&lang=" + apiHost + "&u=" + union_id + "&u2=" + union_sid + "&pid="
                + product_id;
            loginParams = "http://sdk.api.all-stargames.com/?act=webpassport.main&lang=" + apiHost + "&deviceType=android&u="
                + union_id + "&u2=" + union_sid + "&pid=" + product_id;
            channelData = "http://sdk.api.all-stargames.com/?act=mobile.go";
            cpId = "http://sdk.api.all-stargames.com/?act=user.setinherit&lang=" + apiHost;
            inheritPwdUrl = "http://sdk.api.all-stargames.com/?act=user.newinherit&lang=" +apiHost+ "&deviceType=android";
            inheritByPwdUrl = "http://sdk.api.all-stargames.com/?act=user.newsetinherit&lang=" +apiHost+ "&deviceType=android&u=" + union_id + "&u2=" + union_sid
                    + "&pid=" + product_id;
            userCenterUrl = "http://sdk.api.all-stargames.com/?act=webpassport.usercenter&lang=" +apiHost+ "&deviceType=android&pid=" + product_id;
            channelOrderPrefix = "http://api.push.all-stargames.com/?act=push.init";
            landingPageUrl = "http://m.lp.all-stargames.com/";
            AC_ID = "0";
            PLATFORM_DOMAIN = "all-stargames.com";

            NOTICE_LANAGE_1 = "Seid Ihr sicher, die Aufladeseite zu schließen?";
            NOTICE_LANAGE_2 = "Ja";
            NOTICE_LANAGE_3 = "Abbrechen";
            NOTICE_LANAGE_4 = "Sind Sie sicher, Sie wollen eine Anmeldung stornieren?";
            NOTICE_LANAGE_5 = "Euer Handy unterstützt die Testen-Funktion nicht, versucht bitte zu Registieren";
        } else if (service_location.equals("allstargames-fr")) {
            if (apiHost == null || "".equals(apiHost)) {
                apiHost = "fr";
            }
            gameVersion = "http://sdk.api.all-stargames.com/?act=user.phonelogin&lang=" + apiHost;
            channelId = "http://sdk.api.all-stargames.com/?act=user.phoneregist&lang=" + apiHost;
            mobileMainUrl = "http://sdk.api.all-stargames.com/?act=mobile.main&lang=" + apiHost;
            bindUrl = "http://sdk.api.all-stargames.com/?act=user.phoneconversion&lang=it&v=2.0";
            changePasswordUrl = "http://sdk.api.all-stargames.com/?act=user.phonechangepwd&lang=it&v=2.0";

            adReportUrl = "http://tw.mad.koramgame.com/";
            apiKey = "http://tw.mcenter2.koramgame.com/";
            cacheDir = "http://version-api.koramgame.com/";
            GOOGLEPLAY_PAYMENT_INTERFACE_NAME = "google";
            googlePayInterfaceUrl = "http://www.all-stargames.com/pay/proxy/google/payinterfacev3.php";
            amazonPayInterfaceUrl = "http://www.all-stargames.com/pay/proxy/amazon/payinterface.php";
            paymentBaseUrl = "http://www.all-stargames.com/pay/";
            facebookLoginUrl = "http://sdk.api.all-stargames.com/?act=user.facebooklogin&lang=" + apiHost;
            THIRD_PARTY_LOGIN_URL = "http://sdk.api.all-stargames.com/?act=user.thirdpartylogin&lang=" + apiHost;
            aliPayScheme = "http://sdk.api.all-stargames.com/?act=mobile.login&lang=" + apiHost + "&u=" + union_id + "&u2=" + union_sid + "&pid="
                + product_id;
            loginParams = "http://sdk.api.all-stargames.com/?act=webpassport.main&lang=" + apiHost + "&deviceType=android&u="
                + union_id + "&u2=" + union_sid + "&pid=" + product_id;
            channelData = "http://sdk.api.all-stargames.com/?act=mobile.go";
            cpId = "http://sdk.api.all-stargames.com/?act=user.setinherit&lang=" + apiHost;
            inheritPwdUrl = "http://sdk.api.all-stargames.com/?act=user.newinherit&lang=" +apiHost+ "&deviceType=android";
            inheritByPwdUrl = "http://sdk.api.all-stargames.com/?act=user.newsetinherit&lang=" +apiHost+ "&deviceType=android&u=" + union_id + "&u2=" + union_sid
                    + "&pid=" + product_id;
            userCenterUrl = "http://sdk.api.all-stargames.com/?act=webpassport.usercenter&lang=" +apiHost+ "&deviceType=android&pid=" + product_id;
            channelOrderPrefix = "http://api.push.all-stargames.com/?act=push.init";
            landingPageUrl = "http://m.lp.all-stargames.com/";
            AC_ID = "0";
            PLATFORM_DOMAIN = "all-stargames.com";

            NOTICE_LANAGE_1 = "Fermer page de paiement?";
            NOTICE_LANAGE_2 = "OK";
            NOTICE_LANAGE_3 = "Annuler";
            NOTICE_LANAGE_4 = "Etes-vous sûr que vous voulez annuler une connexion?";
            NOTICE_LANAGE_5 = "Cet appareil n'est pas compatible avec cette fonction, essayez de vous enregistrer ou connecter.";
            NOTICE_LANAGE_6 = "Chargement...";
        } else if (service_location.equals("allstargames-it")) {
            if (apiHost == null || "".equals(apiHost)) {
                apiHost = "it";
            }
            gameVersion = "http://sdk.api.all-stargames.com/?act=user.phonelogin&lang=" + apiHost;
            channelId = "http://sdk.api.all-stargames.com/?act=user.phoneregist&lang=" + apiHost;
            mobileMainUrl = "http://sdk.api.all-stargames.com/?act=mobile.main&lang=" + apiHost;
            bindUrl = "http://sdk.api.all-stargames.com/?act=user.phoneconversion&lang=it&v=2.0";
            changePasswordUrl = "http://sdk.api.all-stargames.com/?act=user.phonechangepwd&lang=it&v=2.0";

            adReportUrl = "http://tw.mad.koramgame.com/";
            apiKey = "http://tw.mcenter2.koramgame.com/";
            cacheDir = "http://version-api.koramgame.com/";
            GOOGLEPLAY_PAYMENT_INTERFACE_NAME = "google";
            googlePayInterfaceUrl = "http://www.all-stargames.com/pay/proxy/google/payinterfacev3.php";
            amazonPayInterfaceUrl = "http://www.all-stargames.com/pay/proxy/amazon/payinterface.php";
            paymentBaseUrl = "http://www.all-stargames.com/pay/";
            facebookLoginUrl = "http://sdk.api.all-stargames.com/?act=user.facebooklogin&lang=" + apiHost;
            THIRD_PARTY_LOGIN_URL = "http://sdk.api.all-stargames.com/?act=user.thirdpartylogin&lang=" + apiHost;
            aliPayScheme = "http://sdk.api.all-stargames.com/?act=mobile.login&lang=" + apiHost + "&u=" + union_id + "&u2=" + union_sid + "&pid="
                + product_id;
            loginParams = "http://sdk.api.all-stargames.com/?act=webpassport.main&lang=" + apiHost + "&deviceType=android&u="
                + union_id + "&u2=" + union_sid + "&pid=" + product_id;
            channelData = "http://sdk.api.all-stargames.com/?act=mobile.go";
            cpId = "http://sdk.api.all-stargames.com/?act=user.setinherit&lang=" + apiHost;
            inheritPwdUrl = "http://sdk.api.all-stargames.com/?act=user.newinherit&lang=" +apiHost+ "&deviceType=android";
            inheritByPwdUrl = "http://sdk.api.all-stargames.com/?act=user.newsetinherit&lang=" +apiHost+ "&deviceType=android&u=" + union_id + "&u2=" + union_sid
                    + "&pid=" + product_id;
            userCenterUrl = "http://sdk.api.all-stargames.com/?act=webpassport.usercenter&lang=" +apiHost+ "&deviceType=android&pid=" + product_id;
            channelOrderPrefix = "http://api.push.all-stargames.com/?act=push.init";
            landingPageUrl = "http://m.lp.all-stargames.com/";
            AC_ID = "0";
            PLATFORM_DOMAIN = "all-stargames.com";

            NOTICE_LANAGE_1 = "Chiudere la pagina dei pagamenti?";
            NOTICE_LANAGE_2 = "Conferma";
            NOTICE_LANAGE_3 = "Annulla";
            NOTICE_LANAGE_4 = "Sei sicuro di voler annullare il login?";
            NOTICE_LANAGE_5 = "Questo apparecchio non è compatibile con questa funzione, si prega di registrarsi o di effettuare l'accesso";
            NOTICE_LANAGE_6 = "Caricamento in corso...";
        } else {
            if (apiHost == null || "".equals(apiHost)) {
                apiHost = service_location;
            }
            gameVersion = "http://login.koramgame.com/?act=user.phonelogin&lang=" + apiHost;
            channelId = "http://login.koramgame.com/?act=user.phoneregist&lang=" + apiHost;
            mobileMainUrl = "http://www.koramgame.com/?act=mobilenew.main&lang=" + apiHost;
            bindUrl = "http://login.koramgame.com/?act=user.phoneconversion&v=2.0&lang=" + apiHost;
            changePasswordUrl = "http://login.koramgame.com/?act=user.phonechangepwd&v=2.0&lang=" + apiHost;

            adReportUrl = "http://tw.mad.koramgame.com/";
            apiKey = "http://tw.mcenter2.koramgame.com/";
            cacheDir = "http://version-api.koramgame.com/";
            GOOGLEPLAY_PAYMENT_INTERFACE_NAME = "googleplay";
            googlePayInterfaceUrl = "http://payment.koramgame.com/proxy/googleplay/payinterfacev3.php";
            amazonPayInterfaceUrl = "http://payment.koramgame.com/proxy/amazon/payinterface.php";
            paymentBaseUrl = "http://payment.koramgame.com/";
            facebookLoginUrl = "http://login.koramgame.com/?act=user.facebooklogin&lang=" + apiHost;
            THIRD_PARTY_LOGIN_URL = "http://login.koramgame.com/?act=user.thirdpartylogin&lang=" + apiHost;
            aliPayScheme = "http://www.koramgame.com/?act=mobile.login&lang=" + apiHost + "&u=" + union_id + "&u2=" + union_sid + "&pid="
                + product_id;
            loginParams = "http://sdk.api.koramgame.com/?act=webpage.main&lang=" + apiHost + "&deviceType=android&u="
                + union_id + "&u2=" + union_sid + "&pid=" + product_id;
            channelData = "http://www.koramgame.com/?act=mobile.go";
            landingPageUrl = "http://m.en.lp.koramgame.com/";
            channelOrderPrefix = "https://api.push.koramgame.com/?act=push.init";
            AC_ID = "1001";
            PLATFORM_DOMAIN = "koramgame.com";

            NOTICE_LANAGE_1 = "Close the payment page?";
            NOTICE_LANAGE_2 = "Okay";
            NOTICE_LANAGE_3 = "Cancel";
            NOTICE_LANAGE_4 = "Are you sure you want to cancel login?";
            NOTICE_LANAGE_5 = "This device is not compatible with this function, please try to register or login.";
        }
        PRODUCT_ID = product_id;
        unionId = union_id;
        unionSid = union_sid;
        gameCode = game_code;
        SERVICE_LOCATION = service_location;
        BeldelinUtil.logd("com.beldelin.platform.android.Beldelin", ":INIT_PRODUCT_ID:" + PRODUCT_ID);
        BeldelinUtil.logd("com.beldelin.platform.android.Beldelin", ":INIT_UNION_ID:" + unionId);
        BeldelinUtil.logd("com.beldelin.platform.android.Beldelin", ":INIT_UNION_SID:" + unionSid);
        BeldelinUtil.logd("com.beldelin.platform.android.Beldelin", ":INIT_GAME_CODE:" + gameCode);
        BeldelinUtil.logd("com.beldelin.platform.android.Beldelin", ":INIT_AC_ID:" + AC_ID);
        BeldelinUtil.logd("com.beldelin.platform.android.Beldelin", ":INIT_PLATFORM_DOMAIN:" + PLATFORM_DOMAIN);
        BeldelinUtil.logd("com.beldelin.platform.android.Beldelin", ":INIT_SERVICE_LOCATION:" + SERVICE_LOCATION);
    }
}
