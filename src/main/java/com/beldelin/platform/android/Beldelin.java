/*
 * Serves as the static entry point of a game platform SDK. init merges manifest metadata over its
 * arguments, and initLocation fills the endpoint URLs and notice texts for one location key, so
 * init must run before any request. Account calls post through asyncRequest, which runs each
 * request on a new thread. Login and registration results pass through wrapLoginListener or
 * wrapRegistListener, which store the user in BELDELIN_USER_ENTITY and the cached id, name and
 * token before the caller is told. Payments either open a web dialog built from that shared state
 * or start optional channel classes found by reflection, and pending orders are kept in dbManager.
 */
package com.beldelin.platform.android;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageManager;
import android.content.pm.ResolveInfo;
import android.content.res.Configuration;
import android.database.Cursor;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.os.Bundle;
import android.text.TextUtils;
import android.util.Log;
import android.webkit.CookieManager;
import android.webkit.CookieSyncManager;
import com.beldelin.platform.android.common.BeldelinActivityControl;
import com.beldelin.platform.android.common.BeldelinActivityUtil;
import com.beldelin.platform.android.common.BeldelinUserDBHelper;
import java.io.FileNotFoundException;
import java.io.IOException;
import java.io.InputStream;
import java.lang.reflect.Constructor;
import java.lang.reflect.Method;
import java.net.MalformedURLException;
import java.net.URL;
import java.net.URLConnection;
import java.net.URLEncoder;
import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;
import org.apache.http.NameValuePair;
import org.apache.http.message.BasicNameValuePair;
import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * Every member is static, so all callers share one set of endpoints, user data and listeners for
 * the whole process.
 */
public class Beldelin {
  /**
   * Receives results from pages opened with showWeb and from the Facebook feed and request
   * dialogs. For those dialogs the listener waits in a static field, so a newer call replaces an
   * older one.
   */
  public interface DialogListener {
    void onComplete(int errorCode, String data);
  }

  /**
   * errorCode 0 is success and is the only code that lets wrapLoginListener start the post-login
   * hook. Codes made locally include -2, -3 and -4 for network failures, -10 when an optional SDK
   * class cannot be loaded, -100 for bad arguments and -110 when no device id is available; entity
   * is null for those. autoPlay and autoRegist treat a server code of 4 as an unknown account and
   * register it.
   */
  public interface LoginListener {
    public void onComplete(int errorCode, String data, BeldelinEntity entity);
  }

  /**
   * 支付对话框监听器
   * 
   */
  public interface PurchaseDialogListener {
    /**
     * Reached through purchaseClose, which passes its arguments on. appPay without a login,
     * naverPurchase without its library and a refusal in jpUserSelectAge all pass 0 with a message
     * or method name, so 0 here does not by itself mean that a payment went through.
     */
    public void onComplete(int errorCode, String data);
  }

  /**
   * Stored by setPurchaseSuccessListener. notifyPurchaseSuccess calls it, and so does
   * checkOrderWithRetry, which passes 0 and the raw JSON answer once the server confirms an order.
   */
  public interface PurchaseListener {
    public void onComplete(int errorCode, String data);
  }

  /**
   * Same shape as LoginListener. On code 0, wrapRegistListener stores the user and then runs the
   * post-login hook unless suppressNewUserHook is set.
   */
  public interface RegistListener {
    public void onComplete(int errorCode, String data, BeldelinEntity entity);
  }

  /**
   * Callback interface for responding to a request from facebook.
   * 
   */
  public interface RequestListener {
    /**
     * Called when a request completes with the given response.
     */
    public void onComplete(String response);

    /**
     * When asyncRequest drives these methods, they run on its worker thread and not on the
     * caller's thread. FileNotFoundException and MalformedURLException are both IOException
     * subclasses, and asyncRequest catches them first, so each of those failures reaches exactly
     * one of the three methods.
     */
    public void onFileNotFoundException(FileNotFoundException e);

    public void onIOException(IOException e);

    public void onMalformedURLException(MalformedURLException e);
  }

  static String COMPANY;
  /**
   * Holds the third-party data from the last answer handled by BeldelinThirdPartyLoginRequest,
   * whatever that answer's retcode was.
   */
  static String thirdPartyData;
  /**
   * Sent as v= in the payment URL. The login, history, user centre and redirect URLs, the
   * User-Agent of the user code request and the init log write the same text as a literal, so a
   * new version has to be entered in each of those places too.
   */
  public static final String _VERSION = "5.1.75";
  /**
   * Cached thread pool made on first use by checkOrderWithRetry or getUserCode and then shared by
   * both. Its threads are reused for later tasks.
   */
  private static ExecutorService executorService;
  /**
   * Copy of the application's manifest meta-data, loaded by the first init that finds it empty.
   * Keys with the Beldelin. prefix override init's arguments, and hasWeixinAppId and
   * showConfigNotice read it later.
   */
  static Bundle metaData = new Bundle();

  /**
   * Language code put into the URLs of the allstargames and fallback branches of initLocation.
   * Those branches write it only while it is empty, so setLang has to run before init; once a
   * branch has filled it, a later init keeps that value.
   */
  private static String lang = "";
  /**
   * Assigned at the end of initLocation. getOpenUDID, the age checks in the purchase methods,
   * showConfigNotice and the kl_utmp key in doLogin read it, so those behave per location only
   * after init.
   */
  public static String SERVICE_LOCATION = "";
  /**
   * Turned on by getServerList, and no method here sets it back to false. While it is true,
   * initServer reports the chosen server and the user to the mcenter endpoint.
   */
  public static boolean UPDATE_LAST_SERVER = false;
  /**
   * Endpoint URLs start empty and are filled by initLocation. For an empty URL asyncRequest only
   * logs and never calls the listener, and syncRequest returns its -1 default. A request made
   * before init, or on a location whose branch leaves that URL unset, therefore gets no real
   * answer.
   */
  private static String loginUrl = "";
  private static String registUrl = "";
  private static String bindUrl = "";
  private static String changePasswordUrl = "";

  /**
   * Product id from init. It is sent as pid with most account, order and server-list requests, and
   * initLocation also puts it into the entrance, login page and inherit URLs.
   */
  public static String PRODUCT_ID = "";
  /**
   * Game server id set by initServer. It goes into the payment and history URLs, into the order
   * JSON from getUserInfoJson and into the records written by saveCheckOrder.
   */
  public static String SERVER_ID = "";
  /**
   * Sent as u and u2 in login, registration and third-party login requests, and embedded in
   * several URLs by initLocation.
   */
  static String unionId = "";
  static String unionSid = "";
  private static String gameCode = "";
  /**
   * Per-location value set by initLocation and sent as ac_id in the order JSON.
   */
  public static String AC_ID = "";

  public static String PLATFORM_DOMAIN = "";
  /**
   * USER_ID, USER_NAME and klsso are written only by saveUserEntity and read by getUserId,
   * getUname and getKLSSO. Code that replaces BELDELIN_USER_ENTITY without calling saveUserEntity,
   * such as the purchase overload that takes a uid, leaves these three on the previous user.
   */
  private static String USER_ID = "";
  private static String USER_NAME = "";
  private static String klsso = "";
  private static String adReportUrl = "";
  private static String mcenterUrl = "";

  static String versionInfoUrl = "";
  private static String mobileMainUrl = "";
  private static String paymentBaseUrl = "";
  private static String purchaseHistoryUrl = "";
  private static String facebookLoginUrl = "";
  static String facebookAppId = "";
  static String facebookAccessToken = "";
  public static String THIRD_PARTY_LOGIN_URL = "";
  private static String entranceUrl = "";

  static String loginPageUrl = "";
  private static String redirectBaseUrl = "";
  static String convertInstallUrl = "";
  public static String GOOGLEPLAY_PAYMENT_INTERFACE_NAME = "";
  static String googlePayInterfaceUrl = "";
  static String deviceModel = "";
  static String naverPayInterfaceUrl = "";
  static String imei = "";
  static String ktPayInterfaceUrl = "";
  static String adUrl = "";
  public static String QIHOO_360_PAYMENT_INTERFACE = "";
  public static String ANFAN_PAYMENT_INTERFACE = "";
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

  /**
   * Set only by the cn and cn-supercell branches. On other locations it stays empty and
   * checkOrderWithRetry returns at once.
   */
  static String checkOrderUrl = "";

  /**
   * Current user. It starts as an empty entity and logout resets it to one. The wrappers can set
   * it to null when their listener is given a null user. isLogin treats null and an empty token
   * alike as logged out.
   */
  public static BeldelinEntity BELDELIN_USER_ENTITY = new BeldelinEntity();
  /**
   * Device-based account key. init sets it from getOpenUDID, and the custom_code overloads of
   * autoRegist and bind overwrite it. autoRegist and bind build the automatic user name and
   * password from it.
   */
  static String accountName = "";
  /**
   * Partner order id from the latest openPaymentDialog, prepareSingleChannelPurchase or
   * setPartenersOrderId call. getUserInfoJson sends it as pay_partners_order_id.
   */
  public static String PAY_PARTENERS_ORDER_ID = "";
  public static String PAY_ORDER_EXT = "";

  /**
   * Listener of the latest payment flow, called by purchaseClose. purchase without a listener
   * stores null here, so an earlier listener is no longer called.
   */
  private static PurchaseDialogListener purchaseDialogListener = null;
  static PurchaseListener purchaseListener = null;

  /**
   * Slots for the listeners of the Facebook activity flows. Each call stores its listener here
   * before starting the activity, so starting a second flow of the same kind before the first ends
   * replaces the first listener.
   */
  public static LoginListener BELDELIN_FACEBOOK_LOGIN_DIALOG_LISTENER = null;
  public static DialogListener BELDELIN_FACEBOOK_FEED_DIALOG_LISTENER = null;
  public static DialogListener BELDELIN_FACEBOOK_REQUEST_DIALOG_LISTENER = null;
  public static RequestListener FACEBOOK_GET_APP_FRIENDS_LISTENER = null;
  public static RequestListener FACEBOOK_GET_FRIENDS_LISTENER = null;
  public static RequestListener fACEBOOK_GET_FRIENDS_BY_NAMEPIRFIX_LISTENE = null;

  /**
   * Order database. init creates it, and the payment and history entry points create it on demand.
   * saveCheckOrder and the success path of checkOrderWithRetry skip their database step while it
   * is null.
   */
  static BeldelinDBManager dbManager = null;

  /**
   * Set from init's debug flag. It is sent as debug= in the payment and history URLs and triggers
   * the debug toast in showConfigNotice.
   */
  public static boolean DEBUG_MODE = false;
  public static boolean isSdkLogined = false;
  /**
   * Display size in pixels, read by the first call to openPaymentDialog, doLogin or
   * showPurchaseHistory and then reused. It is read again only while screenHeight is 0, so a later
   * rotation does not change the values sent.
   */
  private static int screenHeight = 0;
  private static int screenWidth = 0;
  static String landingPageUrl = "";
  /**
   * User-facing texts with English defaults. initLocation overwrites them per location, but a
   * branch that skips one of them leaves the earlier text in place: th does this for
   * NOTICE_LANAGE_5, and most branches do it for NOTICE_LANAGE_6.
   */
  public static String NOTICE_LANAGE_1 = "Close the payment page?";
  public static String NOTICE_LANAGE_2 = "Okay";
  public static String NOTICE_LANAGE_3 = "Cancel";
  public static String NOTICE_LANAGE_4 = "Close the page?";
  public static String NOTICE_LANAGE_5 =
      "This device is not compatible with this function, please try to register or login.";
  public static String NOTICE_LANAGE_6 = "Loading...";

  /**
   * Inherit endpoints. inheritUrl is set only by the jp2 branch, inheritLoginUrl by jp2 and the
   * allstargames branches, and inheritPwdUrl and inheritByPwdUrl by those and by tw. On other
   * locations the matching inherit calls reach an empty URL, and asyncRequest gives them no
   * callback.
   */
  private static String inheritUrl = "";
  private static String inheritLoginUrl = "";
  private static String inheritPwdUrl = "";
  private static String inheritByPwdUrl = "";
  /**
   * Set only by the jp2 branch. getUserCode builds its request from it, and setInheritByPwd
   * encrypts the device id only when it is non-empty.
   */
  private static String userCodeUrl = "";
  static String payInterfaceUrl = "";
  static String pushUrl = "";
  private static String userCenterUrl = "";

  /**
   * When true, wrapLoginListener and wrapRegistListener do not start onAuthenticated after a
   * successful login or registration.
   */
  static boolean suppressNewUserHook = false;
  /** The user the post-login hook last ran for. */
  private static BeldelinEntity hookedUser;

  /**
   * Application package name from init, sent as package by initServer.
   */
  static String PACKAGE_NAME = "";

  /**
   * Bitmap handed to the last successful GetUserCodeListener. The next getUserCode call recycles
   * it before its request starts, so a caller that kept the earlier bitmap must not draw it
   * afterwards.
   */
  private static Bitmap userCodeBitmap = null;

  /**
   * Returns an intent for FBActivity only when the manifest carries the Facebook application id,
   * both classes load and the package manager resolves the activity; any failure gives null.
   * Callers read null as missing Facebook support and show a message or report -10.
   */
  static Intent resolveFacebookIntent(final Context context) {
    final Object fbAppId = BeldelinUtil.getMetadata(context, "com.facebook.sdk.ApplicationId");
    if (fbAppId == null) {
      return null;
    }
    Intent fbIntent = null;
    try {
      final Class<?> fbSession = Class.forName("com.facebook.Session");
      final Class<?> fbActivity = Class.forName("com.beldelin.platform.android.facebook.FBActivity");
      if (fbSession == null || fbActivity == null) {
        return null;
      }
      final Intent intent = new Intent();
      intent.setClass(context, fbActivity);
      fbIntent = intent;
      // Checks that the manifest declares FBActivity. Without this check, startActivity in the
      // callers would throw instead of letting the caller show its own message.
      if (context.getPackageManager().queryIntentActivities(intent, PackageManager.MATCH_DEFAULT_ONLY).size() <= 0) {
        return null;
      }
    } catch (final Exception e) {
      return null;
    }
    return fbIntent;
  }

  /**
   * Returns a new wrapper on each call. loginRequst, inheritLogin and the inherit-by-password
   * listener wrap only when a server answer arrives, so network failures reach the caller's
   * listener directly and leave the stored user unchanged.
   */
  static LoginListener wrapLoginListener(final Context context, final LoginListener loginListener) {
    return new LoginListener() {
      @Override
      public final void onComplete(final int errorCode, final String data, final BeldelinEntity user) {
        // Stores the user globally and in the cached id, name and token before the caller's
        // listener runs, so the caller already sees the new token. BELDELIN_USER_ENTITY keeps the
        // raw value even when it is null.
        BELDELIN_USER_ENTITY = user;
        Beldelin.saveUserEntity(user);
        // Read before the caller is told: BeldelinProxy's listener clears the switch and runs the
        // hook itself. The login dialog's listener and its inner login's are both wrapped and get
        // the same user: the hook runs for the first of them only, so once per login.
        final boolean runHook = !Beldelin.suppressNewUserHook && user != hookedUser;
        loginListener.onComplete(errorCode, data, user);
        // The hook starts only after the caller's listener returns, so the caller sees the stored
        // user first. With errorCode 0 the user has to be non-null, because getIsNewUser is read
        // from it.
        if (errorCode == 0 && runHook) {
          Beldelin.onAuthenticated(context, user.getIsNewUser());
        }
      }
    };
  }

  /**
   * Unlike the login wrapper, this one has no hookedUser check, so every successful wrapped
   * registration starts onAuthenticated unless suppressNewUserHook is set. The user is stored
   * whatever the retcode is.
   */
  static RegistListener wrapRegistListener(final Context context, final RegistListener registListener) {
    return new RegistListener() {
      @Override
      public final void onComplete(final int errorCode, final String data, final BeldelinEntity user) {
        BELDELIN_USER_ENTITY = user;
        Beldelin.saveUserEntity(user);
        registListener.onComplete(errorCode, data, user);
        if (errorCode == 0 && !Beldelin.suppressNewUserHook) {
          Beldelin.onAuthenticated(context, user.getIsNewUser());
        }
      }
    };
  }

  /**
   * Asks the server on a pool thread whether orderId was paid. On success it deletes the stored
   * record and tells purchaseListener. On failure with a non-negative count it saves the order,
   * waits 5 s and retries with count+1. Starting at 0 allows at most five requests: counts 0 to 4
   * each try once, and the call with 5 restarts BeldelinTimer and stops. A negative start makes
   * one request with no save and no retry.
   */
  public static void checkOrderWithRetry(final int retryCount, final String orderId) {
    if (retryCount >= 5) {
      BeldelinTimer.reStart();
      return;
    }
    // An empty checkOrderUrl ends the check here without restarting BeldelinTimer.
    if ("".equals(checkOrderUrl)) {
      return;
    }
    if (executorService == null) {
      executorService = Executors.newCachedThreadPool();
    }
    executorService.execute(new Runnable() {
      public final void run() {
        try {
          final Bundle bundle = new Bundle();
          bundle.putString("oid", orderId);
          bundle.putString("klsso", getKLSSO());
          // The request carries the order id and the cached token from getKLSSO, so the check runs
          // as the user last stored by saveUserEntity.
          final String json = BeldelinUtil.openUrl(checkOrderUrl, "GET", bundle, "");
          final JSONObject jObject = BeldelinUtil.parseJson(json);
          // Success needs a parsed object whose retcode is 0. An unparsable body, a missing
          // retcode, any other code or an exception from openUrl all fall through to the retry
          // step.
          if (jObject != null && jObject.has("retcode") && jObject.optInt("retcode") == 0) {
            if (dbManager != null) {
              // Records are keyed by the md5 of the order id, the same key that saveCheckOrder
              // writes.
              dbManager.deleteUniqueId(BeldelinUtil.md5(orderId));
            }
            if (purchaseListener != null) {
              purchaseListener.onComplete(0, json);
              return;
            }
            return;
          }
        } catch (Exception e) {
          BeldelinUtil.logd("com.beldelin.platform.android.Beldelin", ":checkOrder:" + e.getMessage());
        }
        if (retryCount >= 0) {
          saveCheckOrder(orderId);
          try {
            // The sleep blocks this pool thread for 5 s. The next attempt is then submitted as a
            // new task rather than run in a loop here.
            Thread.sleep(5000L);
          } catch (InterruptedException e) {
            // Restoring the interrupt flag keeps the interruption visible to the pool; the retry
            // is still submitted.
            Thread.currentThread().interrupt();
          }
          checkOrderWithRetry(retryCount + 1, orderId);
        }
      }
    });
  }

  /**
   * Builds the payment page URL from the shared state and shows it in BeldeLinPaymentDialog.
   * tpOrderId is kept in PAY_PARTENERS_ORDER_ID for getUserInfoJson, and the listener is kept for
   * purchaseClose; payType is sent as price.
   */
  static void openPaymentDialog(final Context activity, final int payType,
      final String tpOrderId, final PurchaseDialogListener purchaseDialogListener) {
    if (dbManager == null) {
      dbManager = new BeldelinDBManager(activity);
    }
    doUnFinishedPurchase(activity);
    final String simOperator = BeldelinUtil.getLocalSimOperator(activity);
    final String typeName = BeldelinUtil.getLocalNetwordTypeName(activity);
    final String klsso = getKLSSO();
    PAY_PARTENERS_ORDER_ID = tpOrderId;
    Beldelin.purchaseDialogListener = purchaseDialogListener;
    if (screenHeight == 0) {
      screenHeight = activity.getResources().getDisplayMetrics().heightPixels;
      screenWidth = activity.getResources().getDisplayMetrics().widthPixels;
    }
    // mobileMainUrl already ends in a query, so every part starts with &. With payType 0,
    // tpOrderId A1, a 720x1280 screen and none of the optional pay SDKs, the tail reads
    // &price=0&partnersOrderId=A1&width=720&height=1280&token=<klsso>&alipay=false&qpay=false&weixinpay=false&v=5.1.75.
    final String url = new StringBuilder(String.valueOf(mobileMainUrl))
    .append("&debug=").append(DEBUG_MODE)
    .append("&location=").append(SERVICE_LOCATION)
    .append("&gamecode=").append(gameCode)
    .append("&simOperator=").append(simOperator)
    .append("&typeName=").append(typeName)
    .append("&pid=").append(Beldelin.PRODUCT_ID)
    .append("&rid=").append(Beldelin.SERVER_ID)
    .append("&price=").append(payType)
    .append("&partnersOrderId=").append(tpOrderId)
    .append("&width=").append(screenWidth)
    .append("&height=").append(screenHeight)
    .append("&token=").append(klsso)
    .append("&alipay=").append(hasAliPay())
    .append("&qpay=").append(hasPayByQqSdk())
    .append("&weixinpay=").append(hasWeixinAppId())
    .append("&v=").append(Beldelin._VERSION).toString();
    BeldelinUtil.logd("com.beldelin.platform.android.Beldelin", ":PAYMENT_URL:" + url);
    try {
      // An exception while building or showing the dialog is dropped, so this method makes no
      // listener call in that case.
      new BeldeLinPaymentDialog(activity, url).show();
    } catch (final Exception e) {}
  }

  // Asks whether a guardian has agreed to the purchase of game points before paying.
  static void showParentalConsentDialog(final Context context, final String tpOrderId, final int payType) {
    // Shows nothing when there is no user entity. The yes button hands payType and tpOrderId to
    // PurchaseConfirmListener, and the no button gets ParentalConsentDeclineListener.
    // jpUserSelectAge passes its platform value, 0 or 1, as payType.
    if (BELDELIN_USER_ENTITY != null) {
      final AlertDialog.Builder builder = new AlertDialog.Builder(context);
      builder.setMessage("\u672c\u30b2\u30fc\u30e0\u306e\u30b2\u30fc\u30e0\u30dd\u30a4\u30f3\u30c8\u8cfc\u5165\u306b\u3064\u3044\u3066\u3001\u4fdd\u8b77\u8005\u306e\u65b9\u306e\u540c\u610f\u3092\u5f97\u3066\u3044\u307e\u3059\u304b\uff1f");
      builder.setPositiveButton("\u306f\u3044", new PurchaseConfirmListener(context, payType, tpOrderId));
      builder.setNegativeButton("\u3044\u3044\u3048", new ParentalConsentDeclineListener(context));
      builder.create().show();
    }
  }

  /**
   * Prepares the SDK for one location. Values under Beldelin.location, productId, unionId,
   * unionSid, gameCode and debugMode in the manifest win over the matching arguments: for example,
   * location tw in the manifest with jp as the argument sets up tw.
   */
  static void init(final Context context, final String serviceLocation, final String productId,
                    final String unionId, final String unionSid, final String gameCode, final boolean debug) {
    PACKAGE_NAME = context.getPackageName();
    // The manifest is read only while metaData is empty, so later init calls reuse the first copy.
    // A failed lookup leaves it empty, and the arguments are used.
    if (metaData.isEmpty()) {
      try {
        final ApplicationInfo appInfo = context.getPackageManager().getApplicationInfo(context.getPackageName(), PackageManager.GET_META_DATA);
        if (appInfo != null && appInfo.metaData != null && !appInfo.metaData.isEmpty()) {
          metaData.putAll(appInfo.metaData);
        }
      } catch (final Exception e) {}
    }
    // Manifest values go through String.valueOf, so a numeric entry such as a productId of 1001
    // becomes the text 1001.
    final String metadataLocation = (metaData.containsKey("Beldelin.location") ? String.valueOf(metaData.get("Beldelin.location")) : serviceLocation);
    final String metadataPid = (metaData.containsKey("Beldelin.productId") ? String.valueOf(metaData.get("Beldelin.productId")) : productId);
    final String metadataUnionId = (metaData.containsKey("Beldelin.unionId") ? String.valueOf(metaData.get("Beldelin.unionId")) : unionId);
    final String metadataUnionSid = (metaData.containsKey("Beldelin.unionSid") ? String.valueOf(metaData.get("Beldelin.unionSid")) : unionSid);
    final String metadataGamecode = (metaData.containsKey("Beldelin.gameCode") ? String.valueOf(metaData.get("Beldelin.gameCode")) : gameCode);
    // debugMode accepts a boolean or a string. Boolean.parseBoolean turns true in any letter case
    // into true and everything else into false.
    final boolean metadataDebug = (metaData.containsKey("Beldelin.debugMode") ? Boolean.parseBoolean(String.valueOf(metaData.get("Beldelin.debugMode"))) : debug);
    if (metaData.containsKey("Beldelin.appKey")) {
      // appKey feeds the encryptByPublic and decryptByPublic calls used for the device id and the
      // inherit passwords.
      BeldelinUtil.appKey = String.valueOf(metaData.get("Beldelin.appKey"));
    }
    initLocation(metadataLocation, metadataPid, metadataUnionId, metadataUnionSid, metadataGamecode, metadataDebug);
    // accountName is set after initLocation, so getOpenUDID sees the new SERVICE_LOCATION.
    accountName = getOpenUDID(context);
    // dbManager is replaced on every init, unlike the create-if-missing checks elsewhere.
    dbManager = new BeldelinDBManager(context);
    BeldelinSdkTracker.beldelinStartTracker(context, 0);
    // The configuration notice is posted 1000 ms later on BeldelinToastUtil's handler, so init
    // returns before any toast appears.
    BeldelinToastUtil.handler.postDelayed(new Runnable() {
      @Override
      public final void run() {
        showConfigNotice(context);
      }
    }, 1000L);
    BeldelinUtil.logd("com.beldelin.platform.android.Beldelin", "init success");
  }

  /**
   * Runs after a successful login or registration. When BeldelinProxy is running, its activity is
   * used instead of the given context. The hook then prepares BeldelinUser, reports reg or login
   * to the tracker and restarts the pending purchase check. For a new user only, it also sends the
   * ad report, with the package name as the app id.
   */
  static void onAuthenticated(final Context context, final boolean isNewUser) {
    // Recorded first, so that a second wrapped listener given the same user object sees it and
    // skips the hook.
    hookedUser = BELDELIN_USER_ENTITY;
    final Context hookContext = (BeldelinProxy.getInstance().isRunning() ? BeldelinProxy.getInstance().activityRef.get() : context);
    BeldelinUser.getInstance().init(hookContext);
    BeldelinSdkTracker.beldelinRegistTracker(hookContext, isNewUser ? "reg" : "login", 0);
    doUnFinishedPurchase(hookContext);
    if (isNewUser) {
      initAd(hookContext, hookContext.getPackageName());
    }
  }

  /**
   * A null user is swapped for an empty entity, so the three caches take that entity's defaults
   * instead of throwing. BELDELIN_USER_ENTITY itself is left for the caller to set.
   */
  static void saveUserEntity(BeldelinEntity user) {
    if (user == null) {
      user = new BeldelinEntity();
    }
    USER_ID = user.getUserId();
    USER_NAME = user.getUname();
    klsso = user.getKLSSO();
  }

    // Configures the service endpoints and localized notice texts for the given service location.
    private static void initLocation(String service_location, String product_id, String union_id, String union_sid, String game_code,
        boolean debug) {
        // Each branch below assigns only the fields it names; any field it skips keeps its initial
        // value or the value from an earlier call. For example, checkOrderUrl is set only by cn
        // and cn-supercell, so after init with cn and then with tw it still holds the cn value.
        Log.i("com.beldelin.platform.android.Beldelin", "5.1.75");
        DEBUG_MODE = debug;
        // This method only ever switches debug logging on. After one init with debug true, a later
        // init with false leaves BeldelinUtil logging enabled.
        if (debug) {
            BeldelinUtil.debugLogEnabled = DEBUG_MODE;
        }
        // service_location must not be null, because the first equals call would throw. Matching
        // is exact and case-sensitive, so TW falls through to the final else branch.
        if (service_location.equals("test")) {
            loginUrl = "http://nw-mobile.api.99kl.com/?act=user.phonelogin&lang=" + service_location;
            registUrl = "http://nw-mobile.api.99kl.com/?act=user.phoneregist&lang=" + service_location;
            mobileMainUrl = "http://nw-mobile.www.99kl.com/?act=mobilenew.main&lang=" + service_location;
            bindUrl = "http://nw-mobile.api.99kl.com/?act=user.phoneconversion&v=2.0&lang=" + service_location;
            changePasswordUrl = "http://nw-mobile.api.99kl.com/?act=user.phonechangepwd&v=2.0&lang=" + service_location;

            adReportUrl = "http://nw-mad.99kl.com/";
            mcenterUrl = "http://nw-mcenter.99kl.com/";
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
            // The test branch puts lang=tw into its entrance and login page URLs whatever the
            // location text is.
            entranceUrl = "http://nw-mobile.www.99kl.com/?act=mobile.login&lang=tw&u=" + union_id + "&u2=" + union_sid + "&pid=" + product_id;
            loginPageUrl = "http://nw-mobile.api.99kl.com/?act=webpassport.main&lang=tw&deviceType=android&u=" + union_id
                + "&u2=" + union_sid + "&pid=" + product_id;
            redirectBaseUrl = "http://nw-mobile.www.99kl.com/?act=mobile.go";
            pushUrl = "http://test.mobile.99kl.com/testpush.php?act=index.init";
            // AC_ID and PLATFORM_DOMAIN are sent as ac_id and platform_domain in the order JSON
            // from getUserInfoJson.
            AC_ID = "1000";
            PLATFORM_DOMAIN = "99kl.com";

            NOTICE_LANAGE_1 = "您确定要关闭充值页面吗？";
            NOTICE_LANAGE_2 = "确定";
            NOTICE_LANAGE_3 = "取消";
            NOTICE_LANAGE_4 = "您确定要取消登录吗？";
            NOTICE_LANAGE_5 = "此设备不兼容试玩功能，請您尝试注册登录";

        } else if (service_location.equals("tw")) {
            // Apart from kr, tw is the only branch that sets payInterfaceUrl and
            // purchaseHistoryUrl, so showPurchaseHistory has a page URL only on these two. tw also
            // sets the password inherit URLs that getInheritPwd and setInheritByPwd use.
            loginUrl = "http://login.kimi.com.tw/?act=user.phonelogin&lang=tw";
            registUrl = "http://login.kimi.com.tw/?act=user.phoneregist&lang=tw";
            mobileMainUrl = "http://www.kimi.com.tw/?act=mobilenew.main&lang=tw";
            bindUrl = "http://login.kimi.com.tw/?act=user.phoneconversion&lang=tw&v=2.0";
            changePasswordUrl = "http://login.kimi.com.tw/?act=user.phonechangepwd&lang=tw&v=2.0";

            adReportUrl = "http://tw.mad.koramgame.com/";
            mcenterUrl = "http://tw.mcenter.kimi.com.tw/";
            versionInfoUrl = "http://version-api.koramgame.com/";
            GOOGLEPLAY_PAYMENT_INTERFACE_NAME = "google";
            googlePayInterfaceUrl = "http://payment.koramgame.com/proxy/google/payinterfacev3.php";
            imei = "http://payment.koramgame.com/proxy/taiwanmobile/payinterfacev11816.php";
            paymentBaseUrl = "http://payment.koramgame.com/";
            purchaseHistoryUrl = "http://www.kimi.com.tw/?act=mobilenew.payhistory";
            payInterfaceUrl = "http://sdk.api.kimi.com.tw/pay/proxy/payinterface.php?location=" + service_location;
            facebookLoginUrl = "http://login.kimi.com.tw/?act=user.facebooklogin&lang=tw";
            THIRD_PARTY_LOGIN_URL = "http://login.kimi.com.tw/?act=user.thirdpartylogin&lang=tw";
            entranceUrl = "http://www.kimi.com.tw/?act=mobile.login&lang=tw&u=" + union_id + "&u2=" + union_sid + "&pid=" + product_id;
            loginPageUrl = "http://sdk.api.kimi.com.tw/?act=webpassport.main&lang=tw&deviceType=android&u=" + union_id + "&u2="
                + union_sid + "&pid=" + product_id;
            redirectBaseUrl = "http://www.kimi.com.tw/?act=mobile.go";
            convertInstallUrl = "http://api.kgc.kimi.com.tw/?act=Convert.install";
            landingPageUrl = "http://m.tw.lp.koramgame.com/";
            inheritPwdUrl = "http://login.kimi.com.tw/?act=user.inherit&lang=tw&deviceType=android";
            inheritByPwdUrl = "http://login.kimi.com.tw/?act=user.setinherit&lang=tw&deviceType=android&u=" + union_id + "&u2=" + union_sid
                + "&pid=" + product_id;
            pushUrl = "https://api.push.kimi.com.tw/?act=push.init";
            AC_ID = "1002";
            PLATFORM_DOMAIN = "kimi.com.tw";

            NOTICE_LANAGE_1 = "您確定要關閉儲值頁面嗎？";
            NOTICE_LANAGE_2 = "確定";
            NOTICE_LANAGE_3 = "取消";
            NOTICE_LANAGE_4 = "您確定要取消登錄嗎？";
            NOTICE_LANAGE_5 = "此手機不兼容試玩功能，請您嘗試註冊登錄";
        } else if (service_location.equals("my")) {
            // my and my_en use the same hosts and differ only in the lang values and the notice
            // texts.
            loginUrl = "http://login.koramgame.com.my/?act=user.phonelogin&lang=zh";
            registUrl = "http://login.koramgame.com.my/?act=user.phoneregist&lang=zh";
            mobileMainUrl = "http://www.koramgame.com.my/?act=mobilenew.main&lang=zh";
            bindUrl = "http://login.koramgame.com.my/?act=user.phoneconversion&lang=zh&v=2.0";
            changePasswordUrl = "http://login.koramgame.com.my/?act=user.phonechangepwd&lang=zh&v=2.0";

            adReportUrl = "http://tw.mad.koramgame.com/";
            mcenterUrl = "http://tw.mcenter2.koramgame.com/";
            versionInfoUrl = "http://version-api.koramgame.com/";
            GOOGLEPLAY_PAYMENT_INTERFACE_NAME = "google_hk";
            googlePayInterfaceUrl = "http://payment.koramgame.com/proxy/google_hk/payinterfacev3.php";
            paymentBaseUrl = "http://payment.koramgame.com/";
            facebookLoginUrl = "http://login.koramgame.com.my/?act=user.facebooklogin&lang=zh";
            THIRD_PARTY_LOGIN_URL = "http://login.koramgame.com.my/?act=user.thirdpartylogin&lang=zh";
            entranceUrl = "http://www.koramgame.com.my/?act=mobile.login&lang=my&u=" + union_id + "&u2=" + union_sid + "&pid=" + product_id;
            loginPageUrl = "http://sdk.api.koramgame.com.my/?act=webpage.main&lang=my&deviceType=android&u=" + union_id + "&u2=" + union_sid
                + "&pid=" + product_id;
            redirectBaseUrl = "http://www.koramgame.com.my/?act=mobile.go";
            pushUrl = "http://api.push.koramgame.com.my/?act=push.init";
            AC_ID = "1004";
            PLATFORM_DOMAIN = "koramgame.com.my";

            NOTICE_LANAGE_1 = "您确定要关闭充值页面吗？";
            NOTICE_LANAGE_2 = "确定";
            NOTICE_LANAGE_3 = "取消";
            NOTICE_LANAGE_4 = "您确定要取消登录吗？";
            NOTICE_LANAGE_5 = "此设备不兼容试玩功能，請您尝试注册登录";
        } else if (service_location.equals("my_en") || service_location.equals("my-en")) {
            loginUrl = "http://login.koramgame.com.my/?act=user.phonelogin&lang=en";
            registUrl = "http://login.koramgame.com.my/?act=user.phoneregist&lang=en";
            mobileMainUrl = "http://www.koramgame.com.my/?act=mobilenew.main&lang=en";
            bindUrl = "http://login.koramgame.com.my/?act=user.phoneconversion&lang=en&v=2.0";
            changePasswordUrl = "http://login.koramgame.com.my/?act=user.phonechangepwd&lang=en&v=2.0";

            adReportUrl = "http://tw.mad.koramgame.com/";
            mcenterUrl = "http://tw.mcenter2.koramgame.com/";
            versionInfoUrl = "http://version-api.koramgame.com/";
            GOOGLEPLAY_PAYMENT_INTERFACE_NAME = "google_hk";
            googlePayInterfaceUrl = "http://payment.koramgame.com/proxy/google_hk/payinterfacev3.php";
            paymentBaseUrl = "http://payment.koramgame.com/";
            facebookLoginUrl = "http://login.koramgame.com.my/?act=user.facebooklogin&lang=en";
            THIRD_PARTY_LOGIN_URL = "http://login.koramgame.com.my/?act=user.thirdpartylogin&lang=en";
            entranceUrl = "http://www.koramgame.com.my/?act=mobile.login&lang=en&u=" + union_id + "&u2=" + union_sid + "&pid=" + product_id;
            loginPageUrl = "http://sdk.api.koramgame.com.my/?act=webpage.main&lang=en&deviceType=android&u=" + union_id + "&u2=" + union_sid
                + "&pid=" + product_id;
            redirectBaseUrl = "http://www.koramgame.com.my/?act=mobile.go";
            pushUrl = "http://api.push.koramgame.com.my/?act=push.init";
            AC_ID = "1004";
            PLATFORM_DOMAIN = "koramgame.com.my";

            NOTICE_LANAGE_1 = "Close the payment page?";
            NOTICE_LANAGE_2 = "Okay";
            NOTICE_LANAGE_3 = "Cancel";
            NOTICE_LANAGE_4 = "Are you sure you want to cancel login?";
            NOTICE_LANAGE_5 = "This device is not compatible with this function, please try to register or login.";

        } else if (service_location.equals("jp")) {
            // jp sets no inherit or user code URLs; those exist only for jp2. Both jp and jp2
            // trigger the age check in amazonPurchase and googlePlayPurchaseV3.
            loginUrl = "http://login.koramgame.co.jp/?act=user.phonelogin&lang=jp";
            registUrl = "http://login.koramgame.co.jp/?act=user.phoneregist&lang=jp";
            mobileMainUrl = "http://www.koramgame.co.jp/?act=mobilenew.main&lang=jp";
            bindUrl = "http://login.koramgame.co.jp/?act=user.phoneconversion&lang=jp&v=2.0";
            changePasswordUrl = "http://login.koramgame.co.jp/?act=user.phonechangepwd&lang=jp&v=2.0";

            adReportUrl = "http://tw.mad.koramgame.com/";
            mcenterUrl = "http://tw.mcenter2.koramgame.com/";
            versionInfoUrl = "http://version-api.koramgame.com/";
            GOOGLEPLAY_PAYMENT_INTERFACE_NAME = "google_hk";
            googlePayInterfaceUrl = "http://payment.koramgame.com/proxy/google_hk/payinterfacev3.php";
            paymentBaseUrl = "http://payment.koramgame.com/";
            facebookLoginUrl = "http://login.koramgame.co.jp/?act=user.facebooklogin&lang=jp";
            THIRD_PARTY_LOGIN_URL = "http://login.koramgame.co.jp/?act=user.thirdpartylogin&lang=jp";
            entranceUrl = "http://www.koramgame.co.jp/?act=mobile.login&lang=jp&u=" + union_id + "&u2=" + union_sid + "&pid=" + product_id;
            loginPageUrl = "http://sdk.api.koramgame.co.jp/?act=webpage.main&lang=jp&deviceType=android&u=" + union_id + "&u2=" + union_sid
                + "&pid=" + product_id;
            redirectBaseUrl = "http://www.koramgame.co.jp/?act=mobile.go";
            landingPageUrl = "http://m.jp.lp.koramgame.com/";
            pushUrl = "https://api.push.koramgame.co.jp/?act=push.init";
            AC_ID = "1003";
            PLATFORM_DOMAIN = "koramgame.co.jp";

            NOTICE_LANAGE_1 = "チャージ画面を閉じますか？";
            NOTICE_LANAGE_2 = "確定";
            NOTICE_LANAGE_3 = "キャンセル";
            NOTICE_LANAGE_4 = "あなたはログインをキャンセルしてもよろしいでしょ？";
            NOTICE_LANAGE_5 = "このデバイスは、機能をサポートしていません";
        } else if (service_location.equals("jp2")) {
            // jp2 is the only branch that sets inheritUrl and userCodeUrl. So setInherit and
            // getUserCode work only here, and setInheritByPwd encrypts the device id only on this
            // location.
            loginUrl = "http://sdk.api.m.koramgame.co.jp/?act=user.phonelogin&lang=jp";
            registUrl = "http://sdk.api.m.koramgame.co.jp/?act=user.phoneregist&lang=jp";
            mobileMainUrl = "http://sdk.api.m.koramgame.co.jp/?act=mobile.main&lang=jp";
            bindUrl = "http://sdk.api.m.koramgame.co.jp/?act=user.phoneconversion&lang=jp&v=2.0";
            changePasswordUrl = "http://sdk.api.m.koramgame.co.jp/?act=user.phonechangepwd&lang=jp&v=2.0";

            adReportUrl = "http://tw.mad.koramgame.com/";
            mcenterUrl = "http://tw.mcenter2.koramgame.com/";
            versionInfoUrl = "http://version-api.koramgame.com/";
            GOOGLEPLAY_PAYMENT_INTERFACE_NAME = "google_hk";
            googlePayInterfaceUrl = "http://user.m.koramgame.co.jp/pay/proxy/google_hk/payinterfacev3.php";
            amazonPayInterfaceUrl = "http://user.m.koramgame.co.jp/pay/proxy/amazon/payinterface.php";
            paymentBaseUrl = "http://user.m.koramgame.co.jp/pay/";
            facebookLoginUrl = "http://sdk.api.m.koramgame.co.jp/?act=user.facebooklogin&lang=jp";
            THIRD_PARTY_LOGIN_URL = "http://sdk.api.m.koramgame.co.jp/?act=user.thirdpartylogin&lang=jp";
            entranceUrl = "http://sdk.api.m.koramgame.co.jp/?act=mobile.login&lang=jp&u=" + union_id + "&u2=" + union_sid + "&pid=" + product_id;
            loginPageUrl = "http://sdk.api.m.koramgame.co.jp/?act=webpassport.main&lang=jp&deviceType=android&u=" + union_id + "&u2="
                + union_sid + "&pid=" + product_id;
            redirectBaseUrl = "http://sdk.api.m.koramgame.co.jp/?act=mobile.go";
            inheritUrl ="http://sdk.api.m.koramgame.co.jp/?act=user.inherit&lang=jp";
            inheritLoginUrl = "http://sdk.api.m.koramgame.co.jp/?act=user.setinherit&lang=jp";
            inheritPwdUrl = "http://sdk.api.m.koramgame.co.jp/?act=user.newinherit&lang=jp&deviceType=android";
            inheritByPwdUrl = "http://sdk.api.m.koramgame.co.jp/?act=user.newsetinherit&lang=jp&deviceType=android&u=" + union_id + "&u2=" + union_sid
                + "&pid=" + product_id;
            pushUrl = "https://api.push.m.koramgame.co.jp/?act=push.init";
            userCodeUrl = "http://sdk.api.m.koramgame.co.jp/?act=user.getcode";
            AC_ID = "1039";
            PLATFORM_DOMAIN = "m.koramgame.co.jp";

            NOTICE_LANAGE_1 = "チャージ画面を閉じますか？";
            NOTICE_LANAGE_2 = "確定";
            NOTICE_LANAGE_3 = "キャンセル";
            NOTICE_LANAGE_4 = "ログアウトしますか？";
            NOTICE_LANAGE_5 = "このデバイスは、機能をサポートしていません";
        } else if (service_location.equals("zh")) {
            // zh uses the location text itself as lang in most URLs, as do kr, kr2, ru, de, fr and
            // it.
            loginUrl = "http://login.koramgame.com/?act=user.phonelogin&lang=" + service_location;
            registUrl = "http://login.koramgame.com/?act=user.phoneregist&lang=" + service_location;
            mobileMainUrl = "http://www.koramgame.com/?act=mobilenew.main&lang=" + service_location;
            bindUrl = "http://login.koramgame.com/?act=user.phoneconversion&v=2.0&lang=" + service_location;
            changePasswordUrl = "http://login.koramgame.com/?act=user.phonechangepwd&v=2.0&lang=" + service_location;

            adReportUrl = "http://zh.mad.koramgame.com/";
            mcenterUrl = "http://zh.mcenter.koramgame.com/";
            GOOGLEPLAY_PAYMENT_INTERFACE_NAME = "googleplay";
            googlePayInterfaceUrl = "http://payment.koramgame.com/proxy/googleplay/payinterfacev3.php";
            amazonPayInterfaceUrl = "http://payment.koramgame.com/proxy/amazon/payinterface.php";
            paymentBaseUrl = "http://payment.koramgame.com/";
            facebookLoginUrl = "http://login.koramgame.com/?act=user.facebooklogin&lang=" + service_location;
            THIRD_PARTY_LOGIN_URL = "http://login.koramgame.com/?act=user.thirdpartylogin&lang=" + service_location;
            entranceUrl = "http://www.koramgame.com/?act=mobile.login&lang=" + service_location + "&u=" + union_id + "&u2=" + union_sid
                + "&pid=" + product_id;
            loginPageUrl = "http://sdk.api.koramgame.com/?act=webpage.main&lang=" + service_location + "&deviceType=android&u="
                + union_id + "&u2=" + union_sid + "&pid=" + product_id;
            redirectBaseUrl = "http://www.koramgame.com/?act=mobile.go";
            landingPageUrl = "http://m.en.lp.koramgame.com/";
            pushUrl = "https://api.push.koramgame.com/?act=push.init";
            AC_ID = "1001";
            PLATFORM_DOMAIN = "koramgame.com";

            NOTICE_LANAGE_1 = "您确定要关闭充值页面吗？";
            NOTICE_LANAGE_2 = "确定";
            NOTICE_LANAGE_3 = "取消";
            NOTICE_LANAGE_4 = "您确定要取消登录吗？";
            NOTICE_LANAGE_5 = "此设备不兼容试玩功能，請您尝试注册登录";
        } else if (service_location.equals("cn")) {
            // cn sets checkOrderUrl, so checkOrderWithRetry contacts the server only here and on
            // cn-supercell. It sets no Google Play URL, which leaves any earlier value in place.
            loginUrl = "https://sdk.api.beldelin.com/?act=user.phonelogin&lang=cn";
            registUrl = "https://sdk.api.beldelin.com/?act=user.phoneregist&lang=cn";
            mobileMainUrl = "https://sdk.api.beldelin.com/?act=mobile.main&lang=cn";
            bindUrl = "https://sdk.api.beldelin.com/?act=user.phoneconversion&lang=cn&v=2.0";
            changePasswordUrl = "https://sdk.api.beldelin.com/?act=user.phonechangepwd&lang=cn&v=2.0";

            adReportUrl = "http://cn.mad.beldelin.com/";
            mcenterUrl = "http://cn.mcenter2.beldelin.com/";
            versionInfoUrl = "http://version-api.beldelin.com/";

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
            entranceUrl = "https://sdk.api.beldelin.com/?act=mobile.login&lang=cn&u=" + union_id + "&u2=" + union_sid + "&pid=" + product_id;
            loginPageUrl = "https://sdk.api.beldelin.com/?act=webpassport.main&lang=cn&deviceType=android&u=" + union_id + "&u2="
                + union_sid + "&pid=" + product_id;
            redirectBaseUrl = "https://sdk.api.beldelin.com/?act=mobile.go";
            landingPageUrl = "http://m.lp.beldelin.com/";
            pushUrl = "http://api.push.beldelin.com/?act=push.init";
            AC_ID = "1000";
            PLATFORM_DOMAIN = "beldelin.com";

            NOTICE_LANAGE_1 = "您确定要关闭充值页面吗？";
            NOTICE_LANAGE_2 = "确定";
            NOTICE_LANAGE_3 = "取消";
            NOTICE_LANAGE_4 = "您确定要取消登录吗？";
            NOTICE_LANAGE_5 = "此设备不兼容试玩功能，請您尝试注册登录";
            NOTICE_LANAGE_6 = "加载中...";

        }else if(service_location.equals("cn-bzwx")){
            loginUrl = "http://sdk.api.baozouwuxia.com/?act=user.phonelogin&lang=cn";
            registUrl = "http://sdk.api.baozouwuxia.com/?act=user.phoneregist&lang=cn";
            mobileMainUrl = "http://sdk.api.baozouwuxia.com/?act=mobile.main&lang=cn";
            bindUrl = "http://sdk.api.baozouwuxia.com/?act=user.phoneconversion&lang=cn&v=2.0";
            changePasswordUrl = "http://sdk.api.baozouwuxia.com/?act=user.phonechangepwd&lang=cn&v=2.0";

            adReportUrl = "http://cn.mad.beldelin.com/";
            mcenterUrl = "http://cn.mcenter2.beldelin.com/";
            versionInfoUrl = "http://version-api.beldelin.com/";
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
            entranceUrl = "http://sdk.api.baozouwuxia.com/?act=mobile.login&lang=cn&u=" + union_id + "&u2=" + union_sid + "&pid=" + product_id;
            loginPageUrl = "http://sdk.api.baozouwuxia.com/?act=webpassport.main&lang=cn&deviceType=android&u=" + union_id + "&u2="
                    + union_sid + "&pid=" + product_id;
            redirectBaseUrl = "http://sdk.api.baozouwuxia.com/?act=mobile.go";
            landingPageUrl = "http://m.lp.baozouwuxia.com/";
            pushUrl = "http://api.push.baozouwuxia.com/?act=push.init";
            AC_ID = "1034";
            PLATFORM_DOMAIN = "baozouwuxia.com";

            NOTICE_LANAGE_1 = "您确定要关闭充值页面吗？";
            NOTICE_LANAGE_2 = "确定";
            NOTICE_LANAGE_3 = "取消";
            NOTICE_LANAGE_4 = "您确定要取消登录吗？";
            NOTICE_LANAGE_5 = "此设备不兼容试玩功能，請您尝试注册登录";
            NOTICE_LANAGE_6 = "加载中...";

        }else if (service_location.equals("cn-supercell")) {
            // cn-supercell sets no pushUrl. Outside this method the same location text also makes
            // getOpenUDID skip the device id and showConfigNotice skip its manifest warning.
            loginUrl = "https://sdk.api.beldelin.com/?act=user.phonelogin&lang=cn";
            registUrl = "https://sdk.api.beldelin.com/?act=user.phoneregist&lang=cn";
            mobileMainUrl = "https://sdk.api.beldelin.com/?act=mobile.main&lang=cn";
            bindUrl = "https://sdk.api.beldelin.com/?act=user.phoneconversion&lang=cn&v=2.0";
            changePasswordUrl = "https://sdk.api.beldelin.com/?act=user.phonechangepwd&lang=cn&v=2.0";

            adReportUrl = "http://cn.mad.beldelin.com/";
            mcenterUrl = "http://cn.mcenter2.beldelin.com/";
            versionInfoUrl = "http://version-api.beldelin.com/";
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
            entranceUrl = "https://sdk.api.beldelin.com/?act=mobile.login&lang=cn&u=" + union_id + "&u2=" + union_sid + "&pid=" + product_id;
            loginPageUrl = "https://sdk.api.beldelin.com/?act=webpassport.main&lang=cn&deviceType=android&u=" + union_id + "&u2="
                + union_sid + "&pid=" + product_id;
            redirectBaseUrl = "https://sdk.api.beldelin.com/?act=mobile.go";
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
            loginUrl = "http://sdk.api.koudaiyinhun.com/?act=user.phonelogin&lang=cn";
            registUrl = "http://sdk.api.koudaiyinhun.com/?act=user.phoneregist&lang=cn";
            mobileMainUrl = "http://sdk.api.koudaiyinhun.com/?act=mobile.main&lang=cn";
            bindUrl = "http://sdk.api.koudaiyinhun.com/?act=user.phoneconversion&lang=cn&v=2.0";
            changePasswordUrl = "http://sdk.api.koudaiyinhun.com/?act=user.phonechangepwd&lang=cn&v=2.0";

            adReportUrl = "http://cn.mad.beldelin.com/";
            mcenterUrl = "http://cn.mcenter2.beldelin.com/";
            versionInfoUrl = "http://version-api.beldelin.com/";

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
            entranceUrl = "http://sdk.api.koudaiyinhun.com/?act=mobile.login&lang=cn&u=" + union_id + "&u2=" + union_sid + "&pid=" + product_id;
            loginPageUrl = "http://sdk.api.koudaiyinhun.com/?act=webpassport.main&lang=cn&deviceType=android&u=" + union_id + "&u2="
                    + union_sid + "&pid=" + product_id;
            redirectBaseUrl = "http://sdk.api.koudaiyinhun.com/?act=mobile.go";
            landingPageUrl = "http://m.lp.koudaiyinhun.com/";
            pushUrl = "http://api.push.koudaiyinhun.com/?act=push.init";
            AC_ID = "1041";
            PLATFORM_DOMAIN = "koudaiyinhun.com";

            NOTICE_LANAGE_1 = "您确定要关闭充值页面吗？";
            NOTICE_LANAGE_2 = "确定";
            NOTICE_LANAGE_3 = "取消";
            NOTICE_LANAGE_4 = "您确定要取消登录吗？";
            NOTICE_LANAGE_5 = "此设备不兼容试玩功能，請您尝试注册登录";
            NOTICE_LANAGE_6 = "加载中...";

        }else if (service_location.equals("th")) {
            // th does not assign NOTICE_LANAGE_5, so it keeps the default or the text from an
            // earlier init.
            loginUrl = "http://sdk.api.siamgame.in.th/?act=user.phonelogin&lang=th";
            registUrl = "http://sdk.api.siamgame.in.th/?act=user.phoneregist&lang=th";
            mobileMainUrl = "http://sdk.api.siamgame.in.th/?act=mobile.main&lang=th";
            bindUrl = "http://sdk.api.siamgame.in.th/?act=user.phoneconversion&lang=th&v=2.0";
            changePasswordUrl = "http://sdk.api.siamgame.in.th/?act=user.phonechangepwd&lang=th&v=2.0";

            adReportUrl = "http://th.mad.siamgame.in.th/";
            mcenterUrl = "http://th.mcenter.siamgame.in.th/";
            versionInfoUrl = "http://version-api.siamgame.in.th/";
            GOOGLEPLAY_PAYMENT_INTERFACE_NAME = "google_hk_p";
            googlePayInterfaceUrl = "http://www.siamgame.in.th/pay/proxy/google_hk_p/payinterfacev3.php";
            paymentBaseUrl = "http://www.siamgame.in.th/pay/";
            facebookLoginUrl = "http://sdk.api.siamgame.in.th/?act=user.facebooklogin&lang=th";
            THIRD_PARTY_LOGIN_URL = "http://sdk.api.siamgame.in.th/?act=user.thirdpartylogin&lang=th";
            entranceUrl = "http://sdk.api.siamgame.in.th/?act=mobile.login&lang=th&u=" + union_id + "&u2=" + union_sid + "&pid=" + product_id;
            loginPageUrl = "http://sdk.api.siamgame.in.th/?act=webpage.main&lang=th&deviceType=android&u=" + union_id + "&u2="
                + union_sid + "&pid=" + product_id;
            redirectBaseUrl = "http://sdk.api.siamgame.in.th/?act=mobile.go";
            pushUrl = "http://api.push.siamgame.in.th/?act=push.init";
            AC_ID = "0";
            PLATFORM_DOMAIN = "siamgame.in.th";

            NOTICE_LANAGE_1 = "\u0e17\u0e48\u0e32\u0e19\u0e22\u0e37\u0e19\u0e22\u0e31\u0e19\u0e15\u0e49\u0e2d\u0e07\u0e01\u0e32\u0e23\u0e1b\u0e34\u0e14\u0e2b\u0e19\u0e49\u0e32\u0e40\u0e15\u0e34\u0e21\u0e40\u0e07\u0e34\u0e19\u0e2b\u0e23\u0e37\u0e2d\u0e44\u0e21\u0e48\uff1f";
            NOTICE_LANAGE_2 = "ตกลง";
            NOTICE_LANAGE_3 = "ยกเลิก";
            NOTICE_LANAGE_4 = "\u0e17\u0e48\u0e32\u0e19\u0e22\u0e37\u0e19\u0e22\u0e31\u0e19\u0e15\u0e49\u0e2d\u0e07\u0e01\u0e32\u0e23\u0e2d\u0e2d\u0e01\u0e43\u0e0a\u0e48\u0e44\u0e2b\u0e21\uff1f";
        } else if (service_location.equals("th2") || service_location.equals("th-en")) {
            // th2 and th-en both send lang=th2 in every request URL and use the English texts.
            loginUrl = "http://sdk.api.siamgame.in.th/?act=user.phonelogin&lang=th2";
            registUrl = "http://sdk.api.siamgame.in.th/?act=user.phoneregist&lang=th2";
            mobileMainUrl = "http://sdk.api.siamgame.in.th/?act=mobile.main&lang=th2";
            bindUrl = "http://sdk.api.siamgame.in.th/?act=user.phoneconversion&lang=th2&v=2.0";
            changePasswordUrl = "http://sdk.api.siamgame.in.th/?act=user.phonechangepwd&lang=th2&v=2.0";

            adReportUrl = "http://th.mad.siamgame.in.th/";
            mcenterUrl = "http://th.mcenter.siamgame.in.th/";
            versionInfoUrl = "http://version-api.siamgame.in.th/";
            GOOGLEPLAY_PAYMENT_INTERFACE_NAME = "google_hk_p";
            googlePayInterfaceUrl = "http://www.siamgame.in.th/pay/proxy/google_hk_p/payinterfacev3.php";
            paymentBaseUrl = "http://www.siamgame.in.th/pay/";
            facebookLoginUrl = "http://sdk.api.siamgame.in.th/?act=user.facebooklogin&lang=th2";
            THIRD_PARTY_LOGIN_URL = "http://sdk.api.siamgame.in.th/?act=user.thirdpartylogin&lang=th2";
            entranceUrl = "http://sdk.api.siamgame.in.th/?act=mobile.login&lang=th2&u=" + union_id + "&u2=" + union_sid + "&pid=" + product_id;
            loginPageUrl = "http://sdk.api.siamgame.in.th/?act=webpage.main&lang=th2&deviceType=android&u=" + union_id
                + "&u2=" + union_sid + "&pid=" + product_id;
            redirectBaseUrl = "http://sdk.api.siamgame.in.th/?act=mobile.go";
            pushUrl = "http://api.push.siamgame.in.th/?act=push.init";
            AC_ID = "0";
            PLATFORM_DOMAIN = "siamgame.in.th";

            NOTICE_LANAGE_1 = "Close the payment page?";
            NOTICE_LANAGE_2 = "Okay";
            NOTICE_LANAGE_3 = "Cancel";
            NOTICE_LANAGE_4 = "Are you sure you want to cancel login?";
            NOTICE_LANAGE_5 = "This device is not compatible with this function, please try to register or login.";
        } else if (service_location.equals("id")) {
            loginUrl = "http://sdk.api.ifun.web.id/?act=user.phonelogin&lang=id";
            registUrl = "http://sdk.api.ifun.web.id/?act=user.phoneregist&lang=id";
            mobileMainUrl = "http://sdk.api.ifun.web.id/?act=mobile.main&lang=id";
            bindUrl = "http://sdk.api.ifun.web.id/?act=user.phoneconversion&lang=id&v=2.0";
            changePasswordUrl = "http://sdk.api.ifun.web.id/?act=user.phonechangepwd&lang=id&v=2.0";

            adReportUrl = "http://id.mad.ifun.web.id/";
            mcenterUrl = "http://id.mcenter.ifun.web.id/";
            versionInfoUrl = "http://version-api.ifun.web.id/";
            GOOGLEPLAY_PAYMENT_INTERFACE_NAME = "google_hk_p";
            googlePayInterfaceUrl = "http://www.ifun.web.id/pay/proxy/google_hk_p/payinterfacev3.php";
            paymentBaseUrl = "http://www.ifun.web.id/pay/";
            facebookLoginUrl = "http://sdk.api.ifun.web.id/?act=user.facebooklogin&lang=id";
            THIRD_PARTY_LOGIN_URL = "http://sdk.api.ifun.web.id/?act=user.thirdpartylogin&lang=id";
            entranceUrl = "http://sdk.api.ifun.web.id/?act=mobile.login&lang=id&u=" + union_id + "&u2=" + union_sid + "&pid=" + product_id;
            loginPageUrl = "http://sdk.api.ifun.web.id/?act=webpage.main&lang=id&deviceType=android&u=" + union_id
                + "&u2=" + union_sid + "&pid=" + product_id;
            redirectBaseUrl = "http://sdk.api.ifun.web.id/?act=mobile.go";
            pushUrl = "http://api.push.ifun.web.id/?act=push.init";
            AC_ID = "0";
            PLATFORM_DOMAIN = "ifun.web.id";

            NOTICE_LANAGE_1 = "Apakah Anda yakin ingin menutup halaman isi ulang?";
            NOTICE_LANAGE_2 = "Yakin";
            NOTICE_LANAGE_3 = "Batal";
            NOTICE_LANAGE_4 = "Apakah Anda yakin Anda membatalkan login?";
            NOTICE_LANAGE_5 = "Perangkat tidak mendukung fitur ini";
        } else if (service_location.equals("id-en")) {
            loginUrl = "http://sdk.api.ifun.web.id/?act=user.phonelogin&lang=en";
            registUrl = "http://sdk.api.ifun.web.id/?act=user.phoneregist&lang=en";
            mobileMainUrl = "http://sdk.api.ifun.web.id/?act=mobile.main&lang=en";
            bindUrl = "http://sdk.api.ifun.web.id/?act=user.phoneconversion&lang=en&v=2.0";
            changePasswordUrl = "http://sdk.api.ifun.web.id/?act=user.phonechangepwd&lang=en&v=2.0";

            adReportUrl = "http://id.mad.ifun.web.id/";
            mcenterUrl = "http://id.mcenter.ifun.web.id/";
            versionInfoUrl = "http://version-api.ifun.web.id/";
            GOOGLEPLAY_PAYMENT_INTERFACE_NAME = "google_hk_p";
            googlePayInterfaceUrl = "http://www.ifun.web.id/pay/proxy/google_hk_p/payinterfacev3.php";
            paymentBaseUrl = "http://www.ifun.web.id/pay/";
            facebookLoginUrl = "http://sdk.api.ifun.web.id/?act=user.facebooklogin&lang=en";
            THIRD_PARTY_LOGIN_URL = "http://sdk.api.ifun.web.id/?act=user.thirdpartylogin&lang=en";
            entranceUrl = "http://sdk.api.ifun.web.id/?act=mobile.login&lang=en&u=" + union_id + "&u2=" + union_sid + "&pid=" + product_id;
            loginPageUrl = "http://sdk.api.ifun.web.id/?act=webpage.main&lang=en&deviceType=android&u=" + union_id
                + "&u2=" + union_sid + "&pid=" + product_id;
            redirectBaseUrl = "http://sdk.api.ifun.web.id/?act=mobile.go";
            pushUrl = "http://api.push.ifun.web.id/?act=push.init";
            AC_ID = "0";
            PLATFORM_DOMAIN = "ifun.web.id";

            NOTICE_LANAGE_1 = "Close the payment page?";
            NOTICE_LANAGE_2 = "Okay";
            NOTICE_LANAGE_3 = "Cancel";
            NOTICE_LANAGE_4 = "Are you sure you want to cancel login?";
            NOTICE_LANAGE_5 = "This device is not compatible with this function, please try to register or login.";
        } else if (service_location.equals("vn") || service_location.equals("vn-mplay8")) {
            loginUrl = "http://sdk.api.mplay8.com/?act=user.phonelogin&lang=vn";
            registUrl = "http://sdk.api.mplay8.com/?act=user.phoneregist&lang=vn";
            mobileMainUrl = "http://sdk.api.mplay8.com/?act=mobile.main&lang=vn";
            bindUrl = "http://sdk.api.mplay8.com/?act=user.phoneconversion&lang=vn&v=2.0";
            changePasswordUrl = "http://sdk.api.mplay8.com/?act=user.phonechangepwd&lang=vn&v=2.0";

            adReportUrl = "http://vn.mad.mplay8.com/";
            mcenterUrl = "http://vn.mcenter.mplay8.com/";
            versionInfoUrl = "http://version-api.mplay8.com/";
            GOOGLEPLAY_PAYMENT_INTERFACE_NAME = "google_hk_p";
            googlePayInterfaceUrl = "http://www.mplay8.com/pay/proxy/google_hk_p/payinterfacev3.php";
            paymentBaseUrl = "http://www.mplay8.com/pay/";
            facebookLoginUrl = "http://sdk.api.mplay8.com/?act=user.facebooklogin&lang=vn";
            THIRD_PARTY_LOGIN_URL = "http://sdk.api.mplay8.com/?act=user.thirdpartylogin&lang=vn";
            entranceUrl = "http://sdk.api.mplay8.com/?act=mobile.login&lang=vn&u=" + union_id + "&u2=" + union_sid + "&pid=" + product_id;
            loginPageUrl = "http://sdk.api.mplay8.com/?act=webpassport.main&lang=vn&deviceType=android&u=" + union_id + "&u2=" + union_sid
                + "&pid=" + product_id;
            redirectBaseUrl = "http://sdk.api.mplay8.com/?act=mobile.go";
            pushUrl = "http://api.push.mplay8.com/?act=push.init";
            AC_ID = "0";
            PLATFORM_DOMAIN = "mplay8.com";

            NOTICE_LANAGE_1 = "Bạn muốn thoát trang nạp tiền ?";
            NOTICE_LANAGE_2 = "Ok";
            NOTICE_LANAGE_3 = "Hủy";
            NOTICE_LANAGE_4 = "Bạn có chắc chắn muốn hủy bỏ đăng nhập?";
            NOTICE_LANAGE_5 = "Điện thoại này là không phù hợp với chức năng giới thiệu, hãy cố gắng đăng ký Đăng nhập";
        } else if (service_location.equals("vn2") || service_location.equals("vn-monghiepkhach")) {
            loginUrl = "http://sdk.api.monghiepkhach.com/?act=user.phonelogin&lang=vn";
            registUrl = "http://sdk.api.monghiepkhach.com/?act=user.phoneregist&lang=vn";
            mobileMainUrl = "http://sdk.api.monghiepkhach.com/?act=mobile.main&lang=vn";
            bindUrl = "http://sdk.api.monghiepkhach.com/?act=user.phoneconversion&lang=vn&v=2.0";
            changePasswordUrl = "http://sdk.api.monghiepkhach.com/?act=user.phonechangepwd&lang=vn&v=2.0";

            adReportUrl = "http://vn.mad.mplay8.com/";
            mcenterUrl = "http://vn.mcenter.mplay8.com/";
            versionInfoUrl = "http://version-api.mplay8.com/";
            GOOGLEPLAY_PAYMENT_INTERFACE_NAME = "google_hk_p";
            googlePayInterfaceUrl = "http://www.monghiepkhach.com/pay/proxy/google_hk_p/payinterfacev3.php";
            paymentBaseUrl = "http://www.monghiepkhach.com/pay/";
            facebookLoginUrl = "http://sdk.api.monghiepkhach.com/?act=user.facebooklogin&lang=vn";
            THIRD_PARTY_LOGIN_URL = "http://sdk.api.monghiepkhach.com/?act=user.thirdpartylogin&lang=vn";
            entranceUrl = "http://sdk.api.monghiepkhach.com/?act=mobile.login&lang=vn&u=" + union_id + "&u2=" + union_sid + "&pid=" + product_id;
            loginPageUrl = "http://sdk.api.monghiepkhach.com/?act=webpassport.main&lang=vn&deviceType=android&u=" + union_id + "&u2=" + union_sid
                + "&pid=" + product_id;
            redirectBaseUrl = "http://sdk.api.monghiepkhach.com/?act=mobile.go";
            pushUrl = "http://api.push.monghiepkhach.com/?act=push.init";
            AC_ID = "0";
            PLATFORM_DOMAIN = "monghiepkhach.com";

            NOTICE_LANAGE_1 = "Bạn muốn thoát trang nạp tiền ?";
            NOTICE_LANAGE_2 = "Ok";
            NOTICE_LANAGE_3 = "Hủy";
            NOTICE_LANAGE_4 = "Bạn có chắc chắn muốn hủy bỏ đăng nhập?";
            NOTICE_LANAGE_5 = "Điện thoại này là không phù hợp với chức năng giới thiệu, hãy cố gắng đăng ký Đăng nhập";
        } else if (service_location.equals("vn3") || service_location.equals("vn-mobilegame")) {
            loginUrl = "http://sdk.api.mobilegamevn.com/?act=user.phonelogin&lang=vn";
            registUrl = "http://sdk.api.mobilegamevn.com/?act=user.phoneregist&lang=vn";
            mobileMainUrl = "http://sdk.api.mobilegamevn.com/?act=mobile.main&lang=vn";
            bindUrl = "http://sdk.api.mobilegamevn.com/?act=user.phoneconversion&lang=vn&v=2.0";
            changePasswordUrl = "http://sdk.api.mobilegamevn.com/?act=user.phonechangepwd&lang=vn&v=2.0";

            adReportUrl = "http://vn.mad.mplay8.com/";
            mcenterUrl = "http://vn.mcenter.mplay8.com/";
            versionInfoUrl = "http://version-api.mplay8.com/";
            GOOGLEPLAY_PAYMENT_INTERFACE_NAME = "google_hk_p";
            googlePayInterfaceUrl = "http://www.mobilegamevn.com/pay/proxy/google_hk_p/payinterfacev3.php";
            paymentBaseUrl = "http://www.mobilegamevn.com/pay/";
            facebookLoginUrl = "http://sdk.api.mobilegamevn.com/?act=user.facebooklogin&lang=vn";
            THIRD_PARTY_LOGIN_URL = "http://sdk.api.mobilegamevn.com/?act=user.thirdpartylogin&lang=vn";
            entranceUrl = "http://sdk.api.mobilegamevn.com/?act=mobile.login&lang=vn&u=" + union_id + "&u2=" + union_sid + "&pid=" + product_id;
            loginPageUrl = "http://sdk.api.mobilegamevn.com/?act=webpassport.main&lang=vn&deviceType=android&u=" + union_id + "&u2=" + union_sid
                + "&pid=" + product_id;
            redirectBaseUrl = "http://sdk.api.mobilegamevn.com/?act=mobile.go";
            pushUrl = "http://api.push.mobilegamevn.com/?act=push.init";
            AC_ID = "0";
            PLATFORM_DOMAIN = "mobilegamevn.com";

            NOTICE_LANAGE_1 = "Bạn muốn thoát trang nạp tiền ?";
            NOTICE_LANAGE_2 = "Ok";
            NOTICE_LANAGE_3 = "Hủy";
            NOTICE_LANAGE_4 = "Bạn có chắc chắn muốn hủy bỏ đăng nhập?";
            NOTICE_LANAGE_5 = "Điện thoại này là không phù hợp với chức năng giới thiệu, hãy cố gắng đăng ký Đăng nhập";
        } else if (service_location.equals("kr")) {
            // kr also sets the extra store proxy URLs held in deviceModel, naverPayInterfaceUrl,
            // ktPayInterfaceUrl and adUrl.
            loginUrl = "http://kr.login.koramgame.com/?act=user.phonelogin&lang=" + service_location;
            registUrl = "http://kr.login.koramgame.com/?act=user.phoneregist&lang=" + service_location;
            mobileMainUrl = "http://kr.koramgame.com/?act=mobilenew.main&lang=" + service_location;
            bindUrl = "http://kr.login.koramgame.com/?act=user.phoneconversion&v=2.0&lang=" + service_location;
            changePasswordUrl = "http://kr.login.koramgame.com/?act=user.phonechangepwd&v=2.0&lang=" + service_location;

            adReportUrl = "http://tw.mad.koramgame.com/";
            mcenterUrl = "http://tw.mcenter2.koramgame.com/";
            versionInfoUrl = "http://version-api.koramgame.com/";
            GOOGLEPLAY_PAYMENT_INTERFACE_NAME = "googleplay";
            googlePayInterfaceUrl = "http://payment.koramgame.com/proxy/googleplay/payinterfacev3.php";
            deviceModel = "http://payment.koramgame.com/proxy/tstore/payinterfacev11817.php";
            naverPayInterfaceUrl = "http://payment.koramgame.com/proxy/naver/payinterface.php";
            ktPayInterfaceUrl = "http://payment.koramgame.com/proxy/kt/payinterfacev2047.php";
            adUrl = "http://payment.koramgame.com/proxy/kakao/payinterface.php";
            paymentBaseUrl = "http://payment.koramgame.com/";
            purchaseHistoryUrl = "http://www.koramgame.com/?act=mobilenew.payhistory";
            payInterfaceUrl = "http://kr.sdk.api.koramgame.com/pay/proxy/payinterface.php?location=" + service_location;
            facebookLoginUrl = "http://kr.login.koramgame.com/?act=user.facebooklogin&lang=" + service_location;
            THIRD_PARTY_LOGIN_URL = "http://kr.login.koramgame.com/?act=user.thirdpartylogin&lang=" + service_location;
            entranceUrl = "http://kr.koramgame.com/?act=mobile.login&lang=" + service_location + "&u=" + union_id + "&u2=" + union_sid
                + "&pid=" + product_id;
            loginPageUrl = "http://kr.sdk.api.koramgame.com/?act=webpage.main&lang=" + service_location + "&deviceType=android&u="
                + union_id + "&u2=" + union_sid + "&pid=" + product_id;
            redirectBaseUrl = "http://www.koramgame.com/?act=mobile.go";
            landingPageUrl = "http://m.en.lp.koramgame.com/";
            pushUrl = "https://api.push.koramgame.com/?act=push.init";
            AC_ID = "1001";
            PLATFORM_DOMAIN = "koramgame.com";

            NOTICE_LANAGE_1 = "충전 페이지를 종료하시겠습니까？";
            NOTICE_LANAGE_2 = "확인";
            NOTICE_LANAGE_3 = "취소";
            NOTICE_LANAGE_4 = "당신은 로그인을 취소 하시겠습니까?";
            NOTICE_LANAGE_5 = "\uc774 \uc804\ud654\ub294 \ub370\ubaa8 \uae30\ub2a5\uacfc \ud638\ud658\ub418\uc9c0 \uc54a\uc2b5\ub2c8\ub2e4, \u200b\u200b\ub85c\uadf8\uc778\uc744 \ub4f1\ub85d \ud574\ubcf4\uc138\uc694";
        } else if (service_location.equals("kr2")) {
            loginUrl = "http://sdk.api.ilovemobilegame.co.kr/?act=user.phonelogin&lang=" + service_location;
            registUrl = "http://sdk.api.ilovemobilegame.co.kr/?act=user.phoneregist&lang=" + service_location;
            mobileMainUrl = "http://sdk.api.ilovemobilegame.co.kr/?act=mobile.main&lang=" + service_location;
            bindUrl = "http://sdk.api.ilovemobilegame.co.kr/?act=user.phoneconversion&lang=" + service_location + "&v=2.0";
            changePasswordUrl = "http://sdk.api.ilovemobilegame.co.kr/?act=user.phonechangepwd&lang=" + service_location + "&v=2.0";

            adReportUrl = "http://tw.mad.koramgame.com/";
            mcenterUrl = "http://tw.mcenter2.koramgame.com/";
            versionInfoUrl = "http://version-api.koramgame.com/";
            GOOGLEPLAY_PAYMENT_INTERFACE_NAME = "googleplay";
            googlePayInterfaceUrl = "http://www.ilovemobilegame.co.kr/pay/proxy/googleplay/payinterfacev3.php";
            deviceModel = "http://www.ilovemobilegame.co.kr/pay/proxy/tstore/payinterface.php";
            naverPayInterfaceUrl = "http://www.ilovemobilegame.co.kr/pay/proxy/naver/payinterface.php";
            ktPayInterfaceUrl = "http://www.ilovemobilegame.co.kr/pay/proxy/kt/payinterfacev2047.php";
            adUrl = "http://www.ilovemobilegame.co.kr/pay/proxy/kakao/payinterface.php";
            paymentBaseUrl = "http://www.ilovemobilegame.co.kr/pay/";
            facebookLoginUrl = "http://sdk.api.ilovemobilegame.co.kr/?act=user.facebooklogin&lang=" + service_location;
            THIRD_PARTY_LOGIN_URL = "http://sdk.api.ilovemobilegame.co.kr/?act=user.thirdpartylogin&lang=" + service_location;
            entranceUrl = "http://sdk.api.ilovemobilegame.co.kr/?act=mobile.login&lang=" + service_location + "&u=" + union_id + "&u2="
                + union_sid + "&pid=" + product_id;
            loginPageUrl = "http://sdk.api.ilovemobilegame.co.kr/?act=webpassport.main&lang=" + service_location + "&deviceType=android&u="
                + union_id + "&u2=" + union_sid + "&pid=" + product_id;
            redirectBaseUrl = "http://sdk.api.ilovemobilegame.co.kr/?act=mobile.go";
            landingPageUrl = "http://m.lp.ilovemobilegame.co.kr/";
            pushUrl = "https://api.push.ilovemobilegame.co.kr/?act=push.init";
            AC_ID = "1033";
            PLATFORM_DOMAIN = "ilovemobilegame.co.kr";

            NOTICE_LANAGE_1 = "충전 페이지를 종료하시겠습니까？";
            NOTICE_LANAGE_2 = "확인";
            NOTICE_LANAGE_3 = "취소";
            NOTICE_LANAGE_4 = "당신은 로그인을 취소 하시겠습니까?";
            NOTICE_LANAGE_5 = "\uc774 \uc804\ud654\ub294 \ub370\ubaa8 \uae30\ub2a5\uacfc \ud638\ud658\ub418\uc9c0 \uc54a\uc2b5\ub2c8\ub2e4, \u200b\u200b\ub85c\uadf8\uc778\uc744 \ub4f1\ub85d \ud574\ubcf4\uc138\uc694";
        } else if (service_location.equals("ru")) {
            loginUrl = "http://login.koramgame.com/?act=user.phonelogin&lang=" + service_location;
            registUrl = "http://login.koramgame.com/?act=user.phoneregist&lang=" + service_location;
            mobileMainUrl = "http://www.koramgame.com/?act=mobilenew.main&lang=" + service_location;
            bindUrl = "http://login.koramgame.com/?act=user.phoneconversion&v=2.0&lang=" + service_location;
            changePasswordUrl = "http://login.koramgame.com/?act=user.phonechangepwd&v=2.0&lang=" + service_location;

            adReportUrl = "http://tw.mad.koramgame.com/";
            mcenterUrl = "http://tw.mcenter2.koramgame.com/";
            versionInfoUrl = "http://version-api.koramgame.com/";
            GOOGLEPLAY_PAYMENT_INTERFACE_NAME = "google_hk4";
            googlePayInterfaceUrl = "http://payment.koramgame.com/proxy/google_hk4/payinterfacev3.php";
            amazonPayInterfaceUrl = "http://payment.koramgame.com/proxy/amazon/payinterface.php";
            paymentBaseUrl = "http://payment.koramgame.com/";
            facebookLoginUrl = "http://login.koramgame.com/?act=user.facebooklogin&lang=" + service_location;
            THIRD_PARTY_LOGIN_URL = "http://login.koramgame.com/?act=user.thirdpartylogin&lang=" + service_location;
            entranceUrl = "http://www.koramgame.com/?act=mobile.login&lang=" + service_location + "&u=" + union_id + "&u2=" + union_sid
                + "&pid=" + product_id;
            loginPageUrl = "http://sdk.api.koramgame.com/?act=webpassport.main&lang=" + service_location + "&deviceType=android&u="
                + union_id + "&u2=" + union_sid + "&pid=" + product_id;
            redirectBaseUrl = "http://www.koramgame.com/?act=mobile.go";
            landingPageUrl = "http://m.en.lp.koramgame.com/";
            pushUrl = "https://api.push.koramgame.com/?act=push.init";
            AC_ID = "1001";
            PLATFORM_DOMAIN = "koramgame.com";

            NOTICE_LANAGE_1 = "Уверены, что хотите закрыть страницу пополнения?";
            NOTICE_LANAGE_2 = "Подтвердить";
            NOTICE_LANAGE_3 = "Отмена";
            NOTICE_LANAGE_4 = "Вы уверены, что хотите отменить логин?";
            NOTICE_LANAGE_5 = "Устройство не поддерживает эту функцию";
        } else if (service_location.equals("de")) {
            loginUrl = "http://login.eu.koramgame.com/?act=user.phonelogin&lang=" + service_location;
            registUrl = "http://login.eu.koramgame.com/?act=user.phoneregist&lang=" + service_location;
            mobileMainUrl = "http://eu.koramgame.com/?act=mobilenew.main&lang=" + service_location;
            bindUrl = "http://login.eu.koramgame.com/?act=user.phoneconversion&v=2.0&lang=" + service_location;
            changePasswordUrl = "http://login.eu.koramgame.com/?act=user.phonechangepwd&v=2.0&lang=" + service_location;

            adReportUrl = "http://tw.mad.koramgame.com/";
            mcenterUrl = "http://tw.mcenter2.koramgame.com/";
            versionInfoUrl = "http://version-api.koramgame.com/";
            GOOGLEPLAY_PAYMENT_INTERFACE_NAME = "googleplay";
            googlePayInterfaceUrl = "http://payment.koramgame.com/proxy/googleplay/payinterfacev3.php";
            amazonPayInterfaceUrl = "http://payment.koramgame.com/proxy/amazon/payinterface.php";
            paymentBaseUrl = "http://payment.koramgame.com/";
            facebookLoginUrl = "http://login.eu.koramgame.com/?act=user.facebooklogin&lang=" + service_location;
            THIRD_PARTY_LOGIN_URL = "http://login.eu.koramgame.com/?act=user.thirdpartylogin&lang=" + service_location;
            entranceUrl = "http://eu.koramgame.com/?act=mobile.login&lang=" + service_location + "&u=" + union_id + "&u2=" + union_sid
                + "&pid=" + product_id;
            loginPageUrl = "http://sdk.api.eu.koramgame.com/?act=webpassport.main&lang=" + service_location + "&deviceType=android&u="
                + union_id + "&u2=" + union_sid + "&pid=" + product_id;
            redirectBaseUrl = "http://eu.koramgame.com/?act=mobile.go";
            landingPageUrl = "http://m.en.lp.koramgame.com/";
            pushUrl = "http://api.push.eu.koramgame.com/?act=push.init";
            AC_ID = "1001";
            PLATFORM_DOMAIN = "koramgame.com";

            NOTICE_LANAGE_1 = "Seid Ihr sicher, die Aufladeseite zu schließen?";
            NOTICE_LANAGE_2 = "Ja";
            NOTICE_LANAGE_3 = "Abbrechen";
            NOTICE_LANAGE_4 = "Sind Sie sicher, Sie wollen eine Anmeldung stornieren?";
            NOTICE_LANAGE_5 = "Euer Handy unterstützt die Testen-Funktion nicht, versucht bitte zu Registieren";
        } else if (service_location.equals("fr")) {
            loginUrl = "http://login.eu.koramgame.com/?act=user.phonelogin&lang=" + service_location;
            registUrl = "http://login.eu.koramgame.com/?act=user.phoneregist&lang=" + service_location;
            mobileMainUrl = "http://eu.koramgame.com/?act=mobilenew.main&lang=" + service_location;
            bindUrl = "http://login.eu.koramgame.com/?act=user.phoneconversion&v=2.0&lang=" + service_location;
            changePasswordUrl = "http://login.eu.koramgame.com/?act=user.phonechangepwd&v=2.0&lang=" + service_location;

            adReportUrl = "http://tw.mad.koramgame.com/";
            mcenterUrl = "http://tw.mcenter2.koramgame.com/";
            versionInfoUrl = "http://version-api.koramgame.com/";
            GOOGLEPLAY_PAYMENT_INTERFACE_NAME = "googleplay";
            googlePayInterfaceUrl = "http://payment.koramgame.com/proxy/googleplay/payinterfacev3.php";
            amazonPayInterfaceUrl = "http://payment.koramgame.com/proxy/amazon/payinterface.php";
            paymentBaseUrl = "http://payment.koramgame.com/";
            facebookLoginUrl = "http://login.eu.koramgame.com/?act=user.facebooklogin&lang=" + service_location;
            THIRD_PARTY_LOGIN_URL = "http://login.eu.koramgame.com/?act=user.thirdpartylogin&lang=" + service_location;
            entranceUrl = "http://eu.koramgame.com/?act=mobile.login&lang=" + service_location + "&u=" + union_id + "&u2=" + union_sid
                + "&pid=" + product_id;
            loginPageUrl = "http://sdk.api.eu.koramgame.com/?act=webpassport.main&lang=" + service_location + "&deviceType=android&u="
                + union_id + "&u2=" + union_sid + "&pid=" + product_id;
            redirectBaseUrl = "http://eu.koramgame.com/?act=mobile.go";
            landingPageUrl = "http://m.en.lp.koramgame.com/";
            pushUrl = "http://api.push.eu.koramgame.com/?act=push.init";
            AC_ID = "1001";
            PLATFORM_DOMAIN = "koramgame.com";

            NOTICE_LANAGE_1 = "Fermer page de paiement?";
            NOTICE_LANAGE_2 = "OK";
            NOTICE_LANAGE_3 = "Annuler";
            NOTICE_LANAGE_4 = "Etes-vous sûr que vous voulez annuler une connexion?";
            NOTICE_LANAGE_5 = "Cet appareil n'est pas compatible avec cette fonction, essayez de vous enregistrer ou connecter.";
            NOTICE_LANAGE_6 = "Chargement...";
        } else if (service_location.equals("it")) {
            loginUrl = "http://login.eu.koramgame.com/?act=user.phonelogin&lang=" + service_location;
            registUrl = "http://login.eu.koramgame.com/?act=user.phoneregist&lang=" + service_location;
            mobileMainUrl = "http://eu.koramgame.com/?act=mobilenew.main&lang=" + service_location;
            bindUrl = "http://login.eu.koramgame.com/?act=user.phoneconversion&v=2.0&lang=" + service_location;
            changePasswordUrl = "http://login.eu.koramgame.com/?act=user.phonechangepwd&v=2.0&lang=" + service_location;

            adReportUrl = "http://tw.mad.koramgame.com/";
            mcenterUrl = "http://tw.mcenter2.koramgame.com/";
            versionInfoUrl = "http://version-api.koramgame.com/";
            GOOGLEPLAY_PAYMENT_INTERFACE_NAME = "googleplay";
            googlePayInterfaceUrl = "http://payment.koramgame.com/proxy/googleplay/payinterfacev3.php";
            amazonPayInterfaceUrl = "http://payment.koramgame.com/proxy/amazon/payinterface.php";
            paymentBaseUrl = "http://payment.koramgame.com/";
            facebookLoginUrl = "http://login.eu.koramgame.com/?act=user.facebooklogin&lang=" + service_location;
            THIRD_PARTY_LOGIN_URL = "http://login.eu.koramgame.com/?act=user.thirdpartylogin&lang=" + service_location;
            entranceUrl = "http://eu.koramgame.com/?act=mobile.login&lang=" + service_location + "&u=" + union_id + "&u2=" + union_sid
                + "&pid=" + product_id;
            loginPageUrl = "http://sdk.api.eu.koramgame.com/?act=webpassport.main&lang=" + service_location + "&deviceType=android&u="
                + union_id + "&u2=" + union_sid + "&pid=" + product_id;
            redirectBaseUrl = "http://eu.koramgame.com/?act=mobile.go";
            landingPageUrl = "http://m.en.lp.koramgame.com/";
            pushUrl = "http://api.push.eu.koramgame.com/?act=push.init";
            AC_ID = "1001";
            PLATFORM_DOMAIN = "koramgame.com";

            NOTICE_LANAGE_1 = "Chiudere la pagina dei pagamenti?";
            NOTICE_LANAGE_2 = "Conferma";
            NOTICE_LANAGE_3 = "Annulla";
            NOTICE_LANAGE_4 = "Sei sicuro di voler annullare il login?";
            NOTICE_LANAGE_5 = "Questo apparecchio non è compatibile con questa funzione, si prega di registrarsi o di effettuare l'accesso";
            NOTICE_LANAGE_6 = "Caricamento in corso...";
        } else if (service_location.equals("allstargames-en")) {
            // The allstargames branches take lang from setLang when it was given and otherwise use
            // their own default, so allstargames-de without setLang puts lang=de into its URLs.
            // They are the only branches that set userCenterUrl, which showUserCenter needs.
            if (lang == null || "".equals(lang)) {
                lang = "en";
            }
            loginUrl = "http://sdk.api.all-stargames.com/?act=user.phonelogin&lang=" + lang;
            registUrl = "http://sdk.api.all-stargames.com/?act=user.phoneregist&lang=" + lang;
            mobileMainUrl = "http://sdk.api.all-stargames.com/?act=mobile.main&lang=" + lang;
            bindUrl = "http://sdk.api.all-stargames.com/?act=user.phoneconversion&lang=" + lang + "&v=2.0";
            changePasswordUrl = "http://sdk.api.all-stargames.com/?act=user.phonechangepwd&lang=" + lang + "&v=2.0";

            adReportUrl = "http://tw.mad.koramgame.com/";
            mcenterUrl = "http://tw.mcenter2.koramgame.com/";
            versionInfoUrl = "http://version-api.koramgame.com/";
            GOOGLEPLAY_PAYMENT_INTERFACE_NAME = "google";
            googlePayInterfaceUrl = "http://www.all-stargames.com/pay/proxy/google/payinterfacev3.php";
            amazonPayInterfaceUrl = "http://www.all-stargames.com/pay/proxy/amazon/payinterface.php";
            paymentBaseUrl = "http://www.all-stargames.com/pay/";
            facebookLoginUrl = "http://sdk.api.all-stargames.com/?act=user.facebooklogin&lang=" + lang;
            THIRD_PARTY_LOGIN_URL = "http://sdk.api.all-stargames.com/?act=user.thirdpartylogin&lang=" + lang;
            entranceUrl = "http://sdk.api.all-stargames.com/?act=mobile.login&lang=" + lang + "&u=" + union_id + "&u2=" + union_sid
                + "&pid=" + product_id;
            loginPageUrl = "http://sdk.api.all-stargames.com/?act=webpassport.main&lang=" + lang + "&deviceType=android&u="
                + union_id + "&u2=" + union_sid + "&pid=" + product_id;
            redirectBaseUrl = "http://sdk.api.all-stargames.com/?act=mobile.go";
            inheritLoginUrl = "http://sdk.api.all-stargames.com/?act=user.setinherit&lang=" + lang;
            inheritPwdUrl = "http://sdk.api.all-stargames.com/?act=user.newinherit&lang=" +lang+ "&deviceType=android";
            inheritByPwdUrl = "http://sdk.api.all-stargames.com/?act=user.newsetinherit&lang=" +lang+ "&deviceType=android&u=" + union_id + "&u2=" + union_sid
                    + "&pid=" + product_id;
            userCenterUrl = "http://sdk.api.all-stargames.com/?act=webpassport.usercenter&lang=" +lang+ "&deviceType=android&pid=" + product_id;
            pushUrl = "http://api.push.all-stargames.com/?act=push.init";
            landingPageUrl = "http://m.lp.all-stargames.com/";
            AC_ID = "0";
            PLATFORM_DOMAIN = "all-stargames.com";

            NOTICE_LANAGE_1 = "Close the payment page?";
            NOTICE_LANAGE_2 = "Okay";
            NOTICE_LANAGE_3 = "Cancel";
            NOTICE_LANAGE_4 = "Are you sure you want to cancel login?";
            NOTICE_LANAGE_5 = "This device is not compatible with this function, please try to register or login.";
        } else if (service_location.equals("allstargames-de")) {
            if (lang == null || "".equals(lang)) {
                lang = "de";
            }
            loginUrl = "http://sdk.api.all-stargames.com/?act=user.phonelogin&lang=" + lang;
            registUrl = "http://sdk.api.all-stargames.com/?act=user.phoneregist&lang=" + lang;
            mobileMainUrl = "http://sdk.api.all-stargames.com/?act=mobile.main&lang=" + lang;
            bindUrl = "http://sdk.api.all-stargames.com/?act=user.phoneconversion&lang=" + lang + "&v=2.0";
            changePasswordUrl = "http://sdk.api.all-stargames.com/?act=user.phonechangepwd&lang=" + lang + "&v=2.0";

            adReportUrl = "http://tw.mad.koramgame.com/";
            mcenterUrl = "http://tw.mcenter2.koramgame.com/";
            versionInfoUrl = "http://version-api.koramgame.com/";
            GOOGLEPLAY_PAYMENT_INTERFACE_NAME = "google";
            googlePayInterfaceUrl = "http://www.all-stargames.com/pay/proxy/google/payinterfacev3.php";
            amazonPayInterfaceUrl = "http://www.all-stargames.com/pay/proxy/amazon/payinterface.php";
            paymentBaseUrl = "http://www.all-stargames.com/pay/";
            facebookLoginUrl = "http://sdk.api.all-stargames.com/?act=user.facebooklogin&lang=" + lang;
            THIRD_PARTY_LOGIN_URL = "http://sdk.api.all-stargames.com/?act=user.thirdpartylogin&lang=" + lang;
            entranceUrl = "http://sdk.api.all-stargames.com/?act=mobile.login&lang=" + lang + "&u=" + union_id + "&u2=" + union_sid + "&pid="
                + product_id;
            loginPageUrl = "http://sdk.api.all-stargames.com/?act=webpassport.main&lang=" + lang + "&deviceType=android&u="
                + union_id + "&u2=" + union_sid + "&pid=" + product_id;
            redirectBaseUrl = "http://sdk.api.all-stargames.com/?act=mobile.go";
            inheritLoginUrl = "http://sdk.api.all-stargames.com/?act=user.setinherit&lang=" + lang;
            inheritPwdUrl = "http://sdk.api.all-stargames.com/?act=user.newinherit&lang=" +lang+ "&deviceType=android";
            inheritByPwdUrl = "http://sdk.api.all-stargames.com/?act=user.newsetinherit&lang=" +lang+ "&deviceType=android&u=" + union_id + "&u2=" + union_sid
                    + "&pid=" + product_id;
            userCenterUrl = "http://sdk.api.all-stargames.com/?act=webpassport.usercenter&lang=" +lang+ "&deviceType=android&pid=" + product_id;
            pushUrl = "http://api.push.all-stargames.com/?act=push.init";
            landingPageUrl = "http://m.lp.all-stargames.com/";
            AC_ID = "0";
            PLATFORM_DOMAIN = "all-stargames.com";

            NOTICE_LANAGE_1 = "Seid Ihr sicher, die Aufladeseite zu schließen?";
            NOTICE_LANAGE_2 = "Ja";
            NOTICE_LANAGE_3 = "Abbrechen";
            NOTICE_LANAGE_4 = "Sind Sie sicher, Sie wollen eine Anmeldung stornieren?";
            NOTICE_LANAGE_5 = "Euer Handy unterstützt die Testen-Funktion nicht, versucht bitte zu Registieren";
        } else if (service_location.equals("allstargames-fr")) {
            if (lang == null || "".equals(lang)) {
                lang = "fr";
            }
            loginUrl = "http://sdk.api.all-stargames.com/?act=user.phonelogin&lang=" + lang;
            registUrl = "http://sdk.api.all-stargames.com/?act=user.phoneregist&lang=" + lang;
            mobileMainUrl = "http://sdk.api.all-stargames.com/?act=mobile.main&lang=" + lang;
            bindUrl = "http://sdk.api.all-stargames.com/?act=user.phoneconversion&lang=" + lang + "&v=2.0";
            changePasswordUrl = "http://sdk.api.all-stargames.com/?act=user.phonechangepwd&lang=" + lang + "&v=2.0";

            adReportUrl = "http://tw.mad.koramgame.com/";
            mcenterUrl = "http://tw.mcenter2.koramgame.com/";
            versionInfoUrl = "http://version-api.koramgame.com/";
            GOOGLEPLAY_PAYMENT_INTERFACE_NAME = "google";
            googlePayInterfaceUrl = "http://www.all-stargames.com/pay/proxy/google/payinterfacev3.php";
            amazonPayInterfaceUrl = "http://www.all-stargames.com/pay/proxy/amazon/payinterface.php";
            paymentBaseUrl = "http://www.all-stargames.com/pay/";
            facebookLoginUrl = "http://sdk.api.all-stargames.com/?act=user.facebooklogin&lang=" + lang;
            THIRD_PARTY_LOGIN_URL = "http://sdk.api.all-stargames.com/?act=user.thirdpartylogin&lang=" + lang;
            entranceUrl = "http://sdk.api.all-stargames.com/?act=mobile.login&lang=" + lang + "&u=" + union_id + "&u2=" + union_sid + "&pid="
                + product_id;
            loginPageUrl = "http://sdk.api.all-stargames.com/?act=webpassport.main&lang=" + lang + "&deviceType=android&u="
                + union_id + "&u2=" + union_sid + "&pid=" + product_id;
            redirectBaseUrl = "http://sdk.api.all-stargames.com/?act=mobile.go";
            inheritLoginUrl = "http://sdk.api.all-stargames.com/?act=user.setinherit&lang=" + lang;
            inheritPwdUrl = "http://sdk.api.all-stargames.com/?act=user.newinherit&lang=" +lang+ "&deviceType=android";
            inheritByPwdUrl = "http://sdk.api.all-stargames.com/?act=user.newsetinherit&lang=" +lang+ "&deviceType=android&u=" + union_id + "&u2=" + union_sid
                    + "&pid=" + product_id;
            userCenterUrl = "http://sdk.api.all-stargames.com/?act=webpassport.usercenter&lang=" +lang+ "&deviceType=android&pid=" + product_id;
            pushUrl = "http://api.push.all-stargames.com/?act=push.init";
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
            if (lang == null || "".equals(lang)) {
                lang = "it";
            }
            loginUrl = "http://sdk.api.all-stargames.com/?act=user.phonelogin&lang=" + lang;
            registUrl = "http://sdk.api.all-stargames.com/?act=user.phoneregist&lang=" + lang;
            mobileMainUrl = "http://sdk.api.all-stargames.com/?act=mobile.main&lang=" + lang;
            bindUrl = "http://sdk.api.all-stargames.com/?act=user.phoneconversion&lang=it&v=2.0";
            changePasswordUrl = "http://sdk.api.all-stargames.com/?act=user.phonechangepwd&lang=it&v=2.0";

            adReportUrl = "http://tw.mad.koramgame.com/";
            mcenterUrl = "http://tw.mcenter2.koramgame.com/";
            versionInfoUrl = "http://version-api.koramgame.com/";
            GOOGLEPLAY_PAYMENT_INTERFACE_NAME = "google";
            googlePayInterfaceUrl = "http://www.all-stargames.com/pay/proxy/google/payinterfacev3.php";
            amazonPayInterfaceUrl = "http://www.all-stargames.com/pay/proxy/amazon/payinterface.php";
            paymentBaseUrl = "http://www.all-stargames.com/pay/";
            facebookLoginUrl = "http://sdk.api.all-stargames.com/?act=user.facebooklogin&lang=" + lang;
            THIRD_PARTY_LOGIN_URL = "http://sdk.api.all-stargames.com/?act=user.thirdpartylogin&lang=" + lang;
            entranceUrl = "http://sdk.api.all-stargames.com/?act=mobile.login&lang=" + lang + "&u=" + union_id + "&u2=" + union_sid + "&pid="
                + product_id;
            loginPageUrl = "http://sdk.api.all-stargames.com/?act=webpassport.main&lang=" + lang + "&deviceType=android&u="
                + union_id + "&u2=" + union_sid + "&pid=" + product_id;
            redirectBaseUrl = "http://sdk.api.all-stargames.com/?act=mobile.go";
            inheritLoginUrl = "http://sdk.api.all-stargames.com/?act=user.setinherit&lang=" + lang;
            inheritPwdUrl = "http://sdk.api.all-stargames.com/?act=user.newinherit&lang=" +lang+ "&deviceType=android";
            inheritByPwdUrl = "http://sdk.api.all-stargames.com/?act=user.newsetinherit&lang=" +lang+ "&deviceType=android&u=" + union_id + "&u2=" + union_sid
                    + "&pid=" + product_id;
            userCenterUrl = "http://sdk.api.all-stargames.com/?act=webpassport.usercenter&lang=" +lang+ "&deviceType=android&pid=" + product_id;
            pushUrl = "http://api.push.all-stargames.com/?act=push.init";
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
            // Any other location text uses the shared defaults, with lang taken from setLang or
            // else from the location text itself, so es gives lang=es.
            if (lang == null || "".equals(lang)) {
                lang = service_location;
            }
            loginUrl = "http://login.koramgame.com/?act=user.phonelogin&lang=" + lang;
            registUrl = "http://login.koramgame.com/?act=user.phoneregist&lang=" + lang;
            mobileMainUrl = "http://www.koramgame.com/?act=mobilenew.main&lang=" + lang;
            bindUrl = "http://login.koramgame.com/?act=user.phoneconversion&v=2.0&lang=" + lang;
            changePasswordUrl = "http://login.koramgame.com/?act=user.phonechangepwd&v=2.0&lang=" + lang;

            adReportUrl = "http://tw.mad.koramgame.com/";
            mcenterUrl = "http://tw.mcenter2.koramgame.com/";
            versionInfoUrl = "http://version-api.koramgame.com/";
            GOOGLEPLAY_PAYMENT_INTERFACE_NAME = "googleplay";
            googlePayInterfaceUrl = "http://payment.koramgame.com/proxy/googleplay/payinterfacev3.php";
            amazonPayInterfaceUrl = "http://payment.koramgame.com/proxy/amazon/payinterface.php";
            paymentBaseUrl = "http://payment.koramgame.com/";
            facebookLoginUrl = "http://login.koramgame.com/?act=user.facebooklogin&lang=" + lang;
            THIRD_PARTY_LOGIN_URL = "http://login.koramgame.com/?act=user.thirdpartylogin&lang=" + lang;
            entranceUrl = "http://www.koramgame.com/?act=mobile.login&lang=" + lang + "&u=" + union_id + "&u2=" + union_sid + "&pid="
                + product_id;
            loginPageUrl = "http://sdk.api.koramgame.com/?act=webpage.main&lang=" + lang + "&deviceType=android&u="
                + union_id + "&u2=" + union_sid + "&pid=" + product_id;
            redirectBaseUrl = "http://www.koramgame.com/?act=mobile.go";
            landingPageUrl = "http://m.en.lp.koramgame.com/";
            pushUrl = "https://api.push.koramgame.com/?act=push.init";
            AC_ID = "1001";
            PLATFORM_DOMAIN = "koramgame.com";

            NOTICE_LANAGE_1 = "Close the payment page?";
            NOTICE_LANAGE_2 = "Okay";
            NOTICE_LANAGE_3 = "Cancel";
            NOTICE_LANAGE_4 = "Are you sure you want to cancel login?";
            NOTICE_LANAGE_5 = "This device is not compatible with this function, please try to register or login.";
        }
        // These are assigned after the branch, so SERVICE_LOCATION still holds the previous value
        // while the URLs above are built; the branches use the parameter and never read it.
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
	
	/**
	 * True only when both the Tenpay class and the SDK's QQ wrapper load; openPaymentDialog sends
	 * the result as qpay. Class.forName throws for a missing class, which lands in the catch and
	 * gives false.
	 */
	static boolean hasPayByQqSdk() {
		try {
			Class<?> clsTenpay=Class.forName("com.tenpay.paybyqq.Tenpay");
			Class<?> clsPayByQQIAP=Class.forName("com.beldelin.platform.android.paybyqq.PayByQQIAP");
			if((clsTenpay!=null) && (clsPayByQQIAP!=null)) return true;
		} catch (Exception e) {}
		return false;
	}
	
	/**
	 * Calls AlipayIAP.gateway by reflection on a new instance. That method takes an Activity, so
	 * context must be one; otherwise invoke throws, and the error is only logged with no callback.
	 */
	public static void alipayGateway(final Context context,final String orderinfo,final String execute_url){
		try {
			Class<?> clsPayTask=Class.forName("com.alipay.sdk.app.PayTask");
			if(clsPayTask!=null){
				Class<?> cls = Class.forName("com.beldelin.platform.android.alipay.AlipayIAP");
				cls.getDeclaredMethod("gateway", Activity.class, String.class, String.class).invoke(cls.newInstance(), context,orderinfo,execute_url);
			}
		} catch (Exception e) {
			Log.e("com.beldelin.platform.android.Beldelin", "alipayPurchase", e);
		}
	}	
	
	/**
	 * Same reflective call as alipayGateway but to purchase; both methods log under the tag
	 * alipayPurchase.
	 */
	public static void alipayPurchase(final Context context, final String orderinfo, final String execute_url) {
		try {
			Class<?> cls = Class.forName("com.alipay.sdk.app.PayTask");
			if (cls != null) {
				Class<?> cls2 = Class.forName("com.beldelin.platform.android.alipay.AlipayIAP");
				cls2.getDeclaredMethod("purchase", Activity.class, String.class,
						String.class).invoke(cls2.newInstance(), context,
						orderinfo, execute_url);
			}
		} catch (Exception e) {
			Log.e("com.beldelin.platform.android.Beldelin", "alipayPurchase", e);
		}
	}



	/**
	 * On jp and jp2, a stored age above 0 is needed before buying. Without one, the age dialog
	 * runs on the UI thread with platform 1; answering yes stores 21 and calls this method again,
	 * which then passes the check and sends age 21. On other locations age stays 0 and is passed
	 * as it is. On the dialog path, context must be an Activity.
	 */
	public static void amazonPurchase(final Context context, final String item_code) {
		int age = 0;
		if ("jp".equals(SERVICE_LOCATION)||"jp2".equals(SERVICE_LOCATION)) {
			if ((age = getUserAge(context)) <= 0) {
				((Activity) context).runOnUiThread(new Runnable() {
					@Override
					public void run() {
						jpUserSelectAge(context, item_code, 1);
					}
				});
				return;
			}
		}
		try {
			Class<?> cls = Class.forName("com.beldelin.platform.android.amazon.AmazonIAP");
			// purchase is looked up as (Context, String, int) and invoked with the Class object as
			// the receiver. Failures are only logged.
			cls.getDeclaredMethod("purchase", Context.class, String.class, int.class).invoke(cls, context, item_code,age);
		} catch (Exception e) {
			Log.e("com.beldelin.platform.android.Beldelin", "amazonPurchase:" + e.getMessage() + ":", e);
		}
	}

	
	/**
	 * Shows the app login dialog with a wrapped listener. A failure to create or show the dialog
	 * is dropped without calling listener.
	 */
	public static void appLogin(final Context context, LoginListener listener) {
		try {
			new BeldelinLoginAppDialog(context,wrapLoginListener(context, listener))
					.show();
		} catch (Exception e) {
		}
	}

	/**
	 * Without a login token it reports 0 through purchaseClose, so the listener left by the
	 * previous payment flow receives the not-logged-in message. Otherwise the dialog is built on
	 * BeldelinToastUtil's handler with the current user.
	 */
	public static void appPay(final Context context,final String itemName, final int price) {
		if (!isLogin()) {
			BeldelinToastUtil.showMessage(context, "请登录账号");
			purchaseClose(0, "用户未登录");
		} else {
			BeldelinToastUtil.handler.post(new Runnable() {
				public void run() {
					try {
						new BeldelinPaymentAppDialog(
								context,
								itemName, price,
								BELDELIN_USER_ENTITY).show();
					} catch (Exception e) {
					}
				}
			});	
		}
	}

	/**
	 * Runs one request on a new thread and reports to listener from that thread. An empty url only
	 * logs, and the listener is not called; a null url throws on the caller's thread. The catch
	 * order matters: FileNotFoundException and MalformedURLException are subclasses of IOException
	 * and would otherwise all reach onIOException.
	 */
	public static void asyncRequest(final String url, final Bundle params, final String method, final RequestListener listener) {
		if (url.equals("")) {
			BeldelinUtil.logd("com.beldelin.platform.android.Beldelin", ":Async Request Error:Beldelin Class not init.");
		} else {
			(new Thread() {
				@Override
				public void run() {
					try {
						String resp = BeldelinUtil.openUrl(url, method, params, "");
						// The raw body goes to onComplete, and each listener does its own parsing
						// and retcode handling.
						listener.onComplete(resp);
					} catch (FileNotFoundException e) {
						BeldelinUtil.logd("com.beldelin.platform.android.Beldelin",":onFileNotFoundException:" + e.getMessage());
						listener.onFileNotFoundException(e);
					} catch (MalformedURLException e) {
						BeldelinUtil.logd("com.beldelin.platform.android.Beldelin",":MalformedURLException:" + e.getMessage());
						listener.onMalformedURLException(e);
					} catch (IOException e) {
						BeldelinUtil.logd("com.beldelin.platform.android.Beldelin",":IOException:" + e.getMessage());
						listener.onIOException(e);
					}
				}
			}).start();
		}
	}
	
	/**
	 * Logs in with an account built from the auto id and text, and registers it when login answers
	 * code 4. For autoId abcdef0123456789 and text p1, the name is abcdef0123456789_p1@auto and
	 * the password is abcdef0123. autoId needs at least ten characters, because substring(0, 10)
	 * throws on a shorter one, and loginListener must not be null.
	 */
	public static void autoPlay(final Context context,	final String text, final LoginListener loginListener) {
		if(null == context||null == text ||text.equals("")){
			loginListener.onComplete(-100, "Error params.", null);
		}else{
		String autoId = BeldelinUtil.getAutoId(context);
		if(null == autoId||autoId.equals("")){
			loginListener.onComplete(-110, NOTICE_LANAGE_5, null);
		}else{
		final String autoUserName = autoId+"_"+ text+"@auto";
		final String autoPassword = autoId.substring(0, 10);
		// login wraps the server answer through wrapLoginListener, so the user is stored before
		// this inner listener runs, even on code 4.
		Beldelin.login(context, autoUserName, autoPassword, new LoginListener() {
			@Override
			public void onComplete(int code, String message,BeldelinEntity entity) {
				if (code==4) {
					Beldelin.regist(context, autoUserName, autoPassword, new RegistListener() {						
						@Override
						public void onComplete(int status, String msg, BeldelinEntity entity) {
							// Both branches forward the registration result unchanged, so a
							// successful registration reaches loginListener as code 0.
							if (status==0) {
								loginListener.onComplete(0, msg, entity);
							}else{
								loginListener.onComplete(status, msg, entity);
							}
						}
					});
				}else{
					loginListener.onComplete(code, message, entity);
				}
			}
		});					
	 }
   } 
 }

	/*** 自动登录，未注册则注册并登录  ****/
	public static void autoRegist(final Context context,final RegistListener listener) {
		// accountName comes from init; when it is empty, getOpenUDID is tried again. The password
		// is the first ten characters of the key, and Math.min keeps a shorter key from throwing:
		// custom_code abc gives user abc@mobile and password abc.
		if (accountName == null || accountName.equals("")) {
			accountName = getOpenUDID(context);
		}
		if(null == accountName||accountName.equals("")){			
			listener.onComplete(-110, NOTICE_LANAGE_5, null);
		}else{
		final String autoUserName = accountName+"@mobile";
		final String autoPassword = accountName.substring(0, Math.min(10, accountName.length()));
		Beldelin.login(context, autoUserName, autoPassword, new LoginListener() {
			@Override
			public void onComplete(int code, String message,BeldelinEntity entity) {
				if (code==4) {
					// Registration gets the caller's listener directly. registRequest wraps it, so
					// on success the user is stored and the hook runs.
					Beldelin.regist(context, autoUserName, autoPassword, listener);
				}else{
					listener.onComplete(code, message, entity);
				}
			}
		});					
	 }
	}	
	
	public static void autoRegist(final Context context,final RegistListener listener, String custom_code) {	
		// custom_code replaces accountName for the rest of the process, so later autoRegist and
		// bind calls without it use the same key.
		accountName = custom_code;
		autoRegist(context, listener);		
	}

	public static void autoRegist(final Context context,final LoginListener listener) {
		// LoginRegistListener adapts a LoginListener to the RegistListener that the main overload
		// needs.
		autoRegist(context, new LoginRegistListener(listener));
	}
	
	/** 记录待检查的订单 */
	static void saveCheckOrder(String orderInfo) {
		// Writes a check-order record only when both the database and a user entity exist. The
		// unique id is the md5 of orderInfo, matching the delete in checkOrderWithRetry. The
		// record carries the cached user id and name, the current server id and the time in
		// milliseconds.
		if (dbManager != null && BELDELIN_USER_ENTITY != null) {
			BeldelinOrderListEntity entity = new BeldelinOrderListEntity();
			entity.setUserId(getUserId());
			entity.setUserName(getUname());
			entity.setUniqueId(BeldelinUtil.md5(orderInfo));
			entity.setOrderChannel("checkorder");
			entity.setOrderDate(String.valueOf(System.currentTimeMillis()));
			entity.setOrderInfo1(orderInfo);
			entity.setOrderInfo5(SERVER_ID);
			dbManager.insert(entity);
		}
	}
	
	static boolean hasWeixinAppId(){
		// True when the manifest declares Beldelin.weixin_appid, whatever its value;
		// openPaymentDialog sends the result as weixinpay.
		return metaData.containsKey("Beldelin.weixin_appid");
	}
	
	/**
	 * True only when the manifest has the Play services version entry and GoogleActivity both
	 * loads and resolves. doLogin adds googleplus=true on true, and googlePlusLogout proceeds only
	 * on true.
	 */
	static boolean hasGooglePlayServices(final Context context) {
		if (null != BeldelinUtil.getMetadata(context, "com.google.android.gms.version")) {
			try {
				Class<?> clsActivity = Class
						.forName("com.beldelin.platform.android.google.GoogleActivity");

				Intent intent = new Intent(context, clsActivity);
				List<ResolveInfo> actys = context.getPackageManager()
						.queryIntentActivities(intent,
								PackageManager.MATCH_DEFAULT_ONLY);
				return actys.size() > 0;
			} catch (ClassNotFoundException e) {
				BeldelinUtil.logd("com.beldelin.platform.android.Beldelin", e.getMessage());
			}
		}
		return false;
	}
	
    /**
     *
     * bind the device's auto account to a custom account
     *
     * @param listener The callback for run your code after request completed.
     */
	public static void bind(final Context context, final String newAccount, final String newPassword, final BindListener listener) {
		if (accountName == null || accountName.equals("")) {
			accountName = getOpenUDID(context);
		}
		// The old account is the automatic one built as in autoRegist: accountName plus @mobile,
		// with its first ten characters as the password. Both passwords are sent as md5 hashes.
		String userName=accountName+"@mobile";
		String password=accountName.substring(0, Math.min(10, accountName.length()));
		Bundle params = new Bundle();
		params.putString("user_name", userName);	
		params.putString("new_user_name", newAccount);
		params.putString("password", BeldelinUtil.md5(password));
		params.putString("new_password", BeldelinUtil.md5(newPassword));
		// bind does not use the login wrapper, so a successful bind can replace the stored user
		// but starts no post-login hook.
		asyncRequest(bindUrl, params, "POST",
				new RequestListener() {
					@Override
					public void onComplete(String response) {
						
						BeldelinEntity userEntity = new BeldelinEntity(response);
						// Only an answer that carries a user replaces the logged-in one.
						if (userEntity.getRetCode() == 0 || userEntity.getRetCode() == 30) {
							Beldelin.BELDELIN_USER_ENTITY = userEntity;
							Beldelin.saveUserEntity(userEntity);
						}
						listener.onComplete(userEntity.getRetCode(), userEntity.getRetMsg(),
								userEntity);

					}

					@Override
					public void onFileNotFoundException(FileNotFoundException e) {
						listener.onComplete(-3, "Connect network failure. Please try again.", null);
					}

					@Override
					public void onIOException(IOException e) {
						listener.onComplete(-2, "Connect network failure. Please try again.", null);
					}

					@Override
					public void onMalformedURLException(MalformedURLException e) {
						listener.onComplete(-4, "Connect network failure. Please try again.", null);
					}
				});
	}
	
	/** 以custom_code作为自动账号标识，绑定自定义账号 */	
	public static void bind(final Context context, final String newAccount, final String newPassword, final BindListener listener, final String custom_code) {
		accountName = custom_code;
		bind(context, newAccount, newPassword, listener);
	}
	
	/**
	 * bluePay 支付
	 */
	public static void bluePayPurchase(final Activity context, final String payOptionToken, final String item_code, final String execute_url) {
		// Calls BluePayIAP.purchase on a new instance with the activity, token, item code and
		// execute URL. Errors are only logged, and no listener is called.
		try {
			Class<?> cls = Class.forName("com.beldelin.platform.android.bluePay.BluePayIAP");
			cls.getDeclaredMethod("purchase", Activity.class, String.class,String.class,String.class).invoke(cls.newInstance(), context,payOptionToken,item_code,execute_url);
		} catch (Exception e) {
			Log.e("com.beldelin.platform.android.Beldelin", "bluePayPurchase", e);
		}
	}
	/**
	 * Returns empty text when no user entity is set. Each entry joins a key to its value with a
	 * quote, colon and quote, and BeldelinUtil.listToJson adds the outer quotes and separators.
	 * uid and uname come from the cached values, not from BELDELIN_USER_ENTITY.
	 */
	private static String getUserInfoJson(){
		
		if(Beldelin.BELDELIN_USER_ENTITY==null) return "";
		
		List<String> extrasList=new ArrayList<String>();
		extrasList.add("uid\":\""+Beldelin.getUserId());
		extrasList.add("uname\":\""+Beldelin.getUname());
		extrasList.add("pid\":\""+Beldelin.PRODUCT_ID);		
		extrasList.add("rid\":\""+Beldelin.SERVER_ID);
		extrasList.add("ac_id\":\""+Beldelin.AC_ID);
		extrasList.add("platform_domain\":\""+Beldelin.PLATFORM_DOMAIN);
		extrasList.add("pay_partners_order_id\":\""+Beldelin.PAY_PARTENERS_ORDER_ID);
		return BeldelinUtil.listToJson(extrasList);
	}
	
	
	/**
	 * True only when the manifest has naver.client_id and the login activity class both loads and
	 * resolves; naverLogout checks this first.
	 */
	static boolean hasNaverLogin(final Context context) {
		if (null != BeldelinUtil.getMetadata(context, "naver.client_id")) {
			try {
				Class<?> clsActivity = Class.forName("com.nhn.android.naverlogin.ui.OAuthLoginActivity");
				Intent act = new Intent(context, clsActivity);
				List<ResolveInfo> actys = context.getPackageManager().queryIntentActivities(act, PackageManager.MATCH_DEFAULT_ONLY);
				return actys.size() > 0;
			} catch (ClassNotFoundException e) {
				BeldelinUtil.logd("com.beldelin.platform.android.Beldelin", e.getMessage());
			}
		}
		return false;
	}
	
	public static void changePassword(Context context, final String userName, String oldPasswd, String newPasswd, final ChangePwdListener listener) {
		Bundle params = new Bundle();
		params.putString("user_name", userName);
		params.putString("password", BeldelinUtil.md5(oldPasswd));
		params.putString("new_password", BeldelinUtil.md5(newPasswd));
		asyncRequest(changePasswordUrl, params, "POST",
				new RequestListener() {
					@Override
					public void onComplete(String response) {
						BeldelinEntity userEntity = new BeldelinEntity(response);
						// Only an answer that carries a user replaces the logged-in one.
						if (userEntity.getRetCode() == 0 || userEntity.getRetCode() == 30) {
							Beldelin.BELDELIN_USER_ENTITY = userEntity;
							Beldelin.saveUserEntity(userEntity);
						}
						listener.onComplete(userEntity.getRetCode(), userEntity.getRetMsg(),
								userEntity);

					}

					@Override
					public void onFileNotFoundException(FileNotFoundException e) {
						listener.onComplete(-3, "Connect network failure. Please try again.", null);
					}

					@Override
					public void onIOException(IOException e) {
						listener.onComplete(-2, "Connect network failure. Please try again.", null);
					}

					@Override
					public void onMalformedURLException(MalformedURLException e) {
						listener.onComplete(-4, "Connect network failure. Please try again.", null);
					}
				});
	}
	
	/**
	 * True when the manifest names a client id and the stub class loads; vmgLogout uses this as
	 * its precondition.
	 */
	static boolean hasVmgGameCenter(final Context context) {
		if (null != BeldelinUtil.getMetadata(context, "Beldelin.vmg.clientId")) {
			try {
				Class<?> cls = Class.forName("com.beldelin.platform.android.gamecenter.vmg.BeldelinProxyStubImpl4vmg");
				if (null != cls) return true;
			} catch (ClassNotFoundException ex) {
				BeldelinUtil.logd("com.beldelin.platform.android.Beldelin", ex.getMessage());
			}
		}
		return false;
	}
	
	/**
	 * Opens the web login page. The screen size is appended to loginPageUrl itself, and the
	 * contains check stops a second append, so later calls reuse the first size. For a 720x1280
	 * screen with no Facebook, no Play services and no stored kl_utmp, the dialog gets
	 * loginPageUrl followed by &width=720&height=1280&v=5.1.75.
	 */
	public static void doLogin(final Context context, LoginListener listener) {
		if (screenHeight == 0) {
			screenHeight = context.getResources().getDisplayMetrics().heightPixels;
			screenWidth = context.getResources().getDisplayMetrics().widthPixels;
		}
		if (!loginPageUrl.contains("width")) {
			loginPageUrl += "&width=" + screenWidth +"&height=" + screenHeight;
		}
		
		String is_facebookapp="";
		if (null != Beldelin.resolveFacebookIntent(context))
			is_facebookapp="&fbapp=true";
		
		 // kl_utmp is read from data stored under kl_utmp_ plus the location, such as kl_utmp_tw,
		 // and is sent only when non-empty.
		 String kl_utmp=BeldelinUtil.readData("kl_utmp_"+Beldelin.SERVICE_LOCATION);
		 if(kl_utmp==null||"".equals(kl_utmp)){
			 kl_utmp="";
		 }else{
			 kl_utmp="&kl_utmp="+kl_utmp;
		 }
		 
		 String googleplus_param="";
		 if (hasGooglePlayServices(context)) googleplus_param="&googleplus=true";
		 
		try {
			// showLogin gets the wrapped listener. An exception while creating the dialog is
			// dropped without a callback.
			new BeldeLinLoginDialog(context, loginPageUrl+"&v=5.1.75"+is_facebookapp + googleplus_param+kl_utmp)
			.showLogin(wrapLoginListener(context, listener));
		} catch (Exception e) {
			
		}

	}
	
	/**
	 * Makes sure dbManager exists and restarts BeldelinTimer. The web and single-channel payment
	 * entry points, showPurchaseHistory and onAuthenticated all run it first.
	 */
	public static void doUnFinishedPurchase(final Context context) {
		if(null == dbManager ) dbManager = new BeldelinDBManager(context);
		BeldelinTimer.reStart();
	}
	
	/**
	 * Starts BeldelinDownloadManager on the UI thread, labelled with the app name, the package and
	 * the current version code plus one, so version code 41 is sent as 42. context must be an
	 * Activity because of the cast.
	 */
	public static void downloadApk(final Context context, final String downloadURL, final String fileDesc, final boolean foreground, final DownloadListener listener) {
		final String name = BeldelinUtil.getApplicationName(context);
		final String packageName = context.getPackageName();
		final int versionCode = BeldelinUtil.getApplicationVersionCode(context)+1;
		((Activity)context).runOnUiThread(new Runnable() {
			@Override
			public void run() {
				BeldelinDownloadManager.getInstance()
					.init(foreground, false, false, listener)
					.start(context, name, packageName, versionCode+"", downloadURL, fileDesc+"");
			}
		});
	} 
	
	/** 提示DEBUG模式及缺少KunlunActivity配置 */
	static void showConfigNotice(final Context context) {
		// getBoolean gives false for a missing key, so the notice shows unless the manifest sets
		// Beldelin.notShowConfigNotice to true. The manifest warning appears when BeldelinActivity
		// is not declared, except on cn-supercell.
		if (!metaData.getBoolean("Beldelin.notShowConfigNotice")) {
			if (DEBUG_MODE) {
				BeldelinToastUtil.showMessage(context, "您正在使用DEBUG模式");
			}
			List<ResolveInfo> actys = context.getPackageManager()
					.queryIntentActivities(new Intent(context, BeldelinActivity.class), PackageManager.MATCH_DEFAULT_ONLY);
			if (actys != null && actys.size() <= 0 && !"cn-supercell".equals(SERVICE_LOCATION)) {
				BeldelinToastUtil.showMessage(context,
						"请在AndroidManifest.xml中添加配置\n<activity android:name=\"com.beldelin.platform.android.BeldelinActivity\"\nandroid:configChanges=\"orientation|screenSize|locale|layoutDirection\"\nandroid:theme=\"@style/android:Theme.Translucent.NoTitleBar.Fullscreen\"/>");
			}
		}
	}
	
	/**
	 * Opens entranceUrl, which initLocation built with the union and product ids, in the login
	 * dialog with the wrapped listener.
	 */
	public static void entrance(final Context context, LoginListener listener) {
		try {
			new BeldeLinLoginDialog(context,entranceUrl)
					.showLogin(wrapLoginListener(context, listener));
		} catch (Exception e) {
		}

	}
	
	public static void facebookAppLogin(final Context context,LoginListener listener){
		// The wrapped listener is stored before the availability check, so it stays in the slot
		// even when the SDK is missing. In that case the caller's own listener gets -10 directly.
		BELDELIN_FACEBOOK_LOGIN_DIALOG_LISTENER = wrapLoginListener(context, listener);
		Intent intent = Beldelin.resolveFacebookIntent(context);	
		if(null == intent){
			BeldelinUtil.logd("com.beldelin.platform.android.Beldelin", "facebookSDK not available");
			listener.onComplete(-10, "Please add facebookSDK.", null);			
		}else{
			intent.putExtra("act", "login");
			context.startActivity(intent);
		}
	} 
	
	/**
	 * Sends isSiteListData as isAppUser, with limit and offset, to FBActivity under act
	 * getAppFriends. Without Facebook support only a toast is shown, and listener is not stored or
	 * called.
	 */
	public static void facebookGetAppFriends(final Context context,final RequestListener listener,final int limit,final int offset,final boolean isSiteListData){
		Intent intent = Beldelin.resolveFacebookIntent(context);
		if (null == intent) {
			BeldelinUtil.logd("com.beldelin.platform.android.Beldelin", "facebookSDK not available");
			BeldelinToastUtil.showMessage(context, "Please add facebookSDK.");
		} else {
			Bundle params = new Bundle();
			params.putBoolean("isAppUser", isSiteListData);
			params.putInt("limit", limit);
			params.putInt("offset", offset);

			FACEBOOK_GET_APP_FRIENDS_LISTENER = listener;
			
			intent.putExtra("act", "getAppFriends");
			intent.putExtras(params);
			context.startActivity(intent);
		}
	}
	
	/**
	 * Same flow as facebookGetAppFriends without the isAppUser flag; its listener goes into
	 * FACEBOOK_GET_FRIENDS_LISTENER.
	 */
	public static void facebookGetFriends(final Context context,final RequestListener listener,final int limit,final int offset){
		Intent intent = Beldelin.resolveFacebookIntent(context);
		if (null == intent) {
			BeldelinUtil.logd("com.beldelin.platform.android.Beldelin", "facebookSDK not available");
			BeldelinToastUtil.showMessage(context, "Please add facebookSDK.");
		} else {
			Bundle params = new Bundle();
			params.putInt("limit", limit);
			params.putInt("offset", offset);

			FACEBOOK_GET_FRIENDS_LISTENER = listener;

			intent.putExtra("act", "getFriends");
			intent.putExtras(params);
			context.startActivity(intent);
		}
	}
	
	/**
	 * code follows the server retcode; -2, -3 and -4 mean a network failure with a null entity.
	 */
	public static interface BindListener {

		public void onComplete(int code, String msg, BeldelinEntity obj);

	}
	
	public static interface ChangePwdListener {

		public void onComplete(int code, String msg, BeldelinEntity obj);

	}

	public static interface DownloadListener {
		public void onChangeStat(int statCode, String message);

	}

	/**
	 * Returns the token cached by saveUserEntity, which can differ from
	 * BELDELIN_USER_ENTITY.getKLSSO after code that sets the entity directly.
	 */
	public static String getKLSSO() {
		return klsso;
	}
	/** 服务器列表数据 */
	private static String serverListData = "";



	/**
	 * @description:Facebook按名字前缀获取好友列表
	 * @param context
	 * @param requestListener
	 * @param namePrefix
	 * @param limit
	 * @param offset
	 */
	public static void facebookGetFriendsByNamePrefix(Context context, final RequestListener requestListener,
			String namePrefix, int limit, int offset) {
		// Sends namePrefix, limit and offset to FBActivity under act getFriendsByNamePrefix. The
		// listener is stored in its static slot only when Facebook support is present.
		Intent intent = resolveFacebookIntent(context);
		if (null == intent) {
			BeldelinUtil.logd("com.beldelin.platform.android.Beldelin", "facebookSDK not available");
			BeldelinToastUtil.showMessage(context, "Please add facebookSDK.");
			return;
		}
		Bundle parameters = new Bundle();
		parameters.putString("namePrefix", namePrefix);
		parameters.putInt("limit", limit);
		parameters.putInt("offset", offset);
		
		Beldelin.fACEBOOK_GET_FRIENDS_BY_NAMEPIRFIX_LISTENE = requestListener;
		intent.putExtra("act", "getFriendsByNamePrefix");
		intent.putExtras(parameters);
		context.startActivity(intent);
	
	}

	/**
	 * @description:Facebook注销接口
	 * @param context
	 */
	public static void facebookLogout(Context context){
		// Calls FBActivity.logout by reflection, with the Class object as the receiver. When
		// either class is missing, forName throws and only a log line is written.
		try {
			Class<?> sessionClass = Class.forName("com.facebook.Session");
			Class<?> fbActivityClass = Class.forName("com.beldelin.platform.android.facebook.FBActivity");
			boolean hasFacebook = false;
			if(null != fbActivityClass && null != sessionClass){
				hasFacebook = true;
			}
			
			if (hasFacebook) {
				Method logoutMethod = fbActivityClass.getDeclaredMethod("logout");
				logoutMethod.invoke(fbActivityClass);
			} 
		} catch (Exception e) {
			BeldelinUtil.logd("com.beldelin.platform.android.Beldelin", "FBActivity not available");
		}
		
	}

	/**
	 * @description:Facebook发布feed接口
	 * @param context 上下文
	 * @param name 标题
	 * @param caption 摘要
	 * @param description 内容描述
	 * @param link 链接地址
	 * @param picture 图片地址
	 */
	public static void facebookPublishFeed(Context context, String name, String caption, String description,
			String link, String picture) {

		// Sends the five feed fields to FBActivity under act feed. A listener, if wanted, has to
		// be in BELDELIN_FACEBOOK_FEED_DIALOG_LISTENER already, as the overload below arranges.
		Intent intent = resolveFacebookIntent(context);
		if (null == intent) {
			BeldelinUtil.logd("com.beldelin.platform.android.Beldelin", "facebookSDK not available");
			BeldelinToastUtil.showMessage(context, "Please add facebookSDK.");
			return;
		}
		Bundle parameters = new Bundle();
		parameters.putString("name", name);
		parameters.putString("caption", caption);
		parameters.putString("description", description);
		parameters.putString("link", link);
		parameters.putString("picture", picture);

		intent.putExtra("act", "feed");
		intent.putExtras(parameters);
		context.startActivity(intent);
	}

	/**
	 * @description:Facebook发布feed接口
	 * @param context 上下文
	 * @param name 标题
	 * @param caption 摘要
	 * @param description 内容描述
	 * @param link 链接地址
	 * @param picture 图片地址
	 * @param listener 监听
	 */
	public static void facebookPublishFeed(Context context, String name, String caption, String description,
			String link, String picture,	DialogListener listener) {
		
		// Stored before the availability check, so the listener remains set even when Facebook
		// support is missing and no dialog opens.
		BELDELIN_FACEBOOK_FEED_DIALOG_LISTENER = listener;
		facebookPublishFeed(context, name, caption, description, link, picture);
		

	}

	/**
	 * @description:Facebook发送邀请接口
	 * @param context
	 * @param message
	 */
	public static void facebookSendRequest(Context context, String message) {
		// Sends message under act request. The overload with a listener stores it in
		// BELDELIN_FACEBOOK_REQUEST_DIALOG_LISTENER first.
		Intent intent = resolveFacebookIntent(context);
		if (null == intent) {
			BeldelinUtil.logd("com.beldelin.platform.android.Beldelin", "facebookSDK not available");
			BeldelinToastUtil.showMessage(context, "Please add facebookSDK.");
			return;
		}
		Bundle parameters = new Bundle();
		parameters.putString("message", message);
		intent.putExtra("act", "request");
		intent.putExtras(parameters);
		context.startActivity(intent);

	}

	/**
	 * @description:Facebook发送邀请接口
	 * @param context
	 * @param message
	 * @param listener
	 */
	public static void facebookSendRequest(Context context,String message, DialogListener listener) {
		
		BELDELIN_FACEBOOK_REQUEST_DIALOG_LISTENER = listener;
		facebookSendRequest(context,message);

	}

	/**
	 * 
	 * @description:根据用户id发送邀请
	 * @param context
	 * @param message
	 * @param userIds
	 */
	public static void facebookSendRequestByIds(Context context,
			String message, List<String> userIds) {
		Intent intent = resolveFacebookIntent(context);
		if (null == intent) {
			BeldelinUtil.logd("com.beldelin.platform.android.Beldelin", "facebookSDK not available");
			BeldelinToastUtil.showMessage(context, "Please add facebookSDK.");
			return;
		}
		Bundle parameters = new Bundle();
		parameters.putString("message", message);
		String to = "";
		// Joins the ids with commas and leaves no trailing comma: ids 1, 2 and 3 give 1,2,3, and
		// an empty list gives empty text. userIds must not be null.
		for (int i = 0; i < userIds.size(); i++) {
			to += i == userIds.size() - 1 ? userIds.get(i) : userIds.get(i)
					+ ",";
		}
		parameters.putString("to", to);
		intent.putExtra("act", "request");
		intent.putExtras(parameters);
		context.startActivity(intent);
	}

	/**
	 * 
	 * @description:根据用户id发送邀请
	 * @param context
	 * @param message
	 * @param userIds
	 * @param listener
	 */
	public static void facebookSendRequestByIds(Context context, String message, 
			List<String> userIds, DialogListener listener) {
		
		BELDELIN_FACEBOOK_REQUEST_DIALOG_LISTENER = listener;
		facebookSendRequestByIds(context, message, userIds);
		
		
	}

	/**
	 * @description:Facebook登录接口
	 * @param context
	 * @param accessToken
	 * @param listener
	 */
	public static void facebookTokenLogin(Context context, String accessToken,
			final LoginListener listener) {

		// Sends the token, the product id and the manifest's Facebook app id to the Facebook login
		// endpoint, and keeps the id and token in static fields.
		facebookAppId = BeldelinUtil.getMetadata(context,
				"com.facebook.sdk.ApplicationId");
		facebookAccessToken = accessToken;
		Bundle parameters = new Bundle();
		parameters.putString("access_token", accessToken);
		parameters.putString("pid", PRODUCT_ID);// 产品标识
		parameters.putString("fb_app_id", facebookAppId);// Facebook标识时携带
		asyncRequest(facebookLoginUrl,parameters, 
				"POST", new RequestListener() {

			@Override
			public void onMalformedURLException(MalformedURLException e) {
				if(null != BELDELIN_FACEBOOK_LOGIN_DIALOG_LISTENER){
					BELDELIN_FACEBOOK_LOGIN_DIALOG_LISTENER
					.onComplete(-4,
							"Connect network failure. Please try again.",
							null);
				}
				if(null != listener){
					listener
					.onComplete(-4,
							"Connect network failure. Please try again.",
							null);
				}
			}

			@Override
			public void onIOException(IOException e) {
				if(null != BELDELIN_FACEBOOK_LOGIN_DIALOG_LISTENER){
					BELDELIN_FACEBOOK_LOGIN_DIALOG_LISTENER
					.onComplete(-2,
							"Connect network failure. Please try again.",
							null);
				}
				if(null != listener){
					listener
					.onComplete(-2,
							"Connect network failure. Please try again.",
							null);
				}
			}

			@Override
			public void onFileNotFoundException(FileNotFoundException e) {
				if(null != BELDELIN_FACEBOOK_LOGIN_DIALOG_LISTENER){
					BELDELIN_FACEBOOK_LOGIN_DIALOG_LISTENER
					.onComplete(-3,
							"Connect network failure. Please try again.",
							null);
				}
				if(null != listener){
					listener
					.onComplete(-3,
							"Connect network failure. Please try again.",
							null);
				}
			}

			@Override
			public void onComplete(String data) {
				// The code and message come from the BeldelinEntity parse of the raw response.
				BeldelinEntity beldelinEntity = new BeldelinEntity(data);
				int code = beldelinEntity.getRetCode();
				String retmsg = beldelinEntity.getRetMsg();
				// Both the dialog listener slot and listener get the result. This request does no
				// wrapping of its own, so the user is stored only when the slot holds the wrapped
				// listener set by facebookAppLogin.
				if(null != BELDELIN_FACEBOOK_LOGIN_DIALOG_LISTENER){
					BELDELIN_FACEBOOK_LOGIN_DIALOG_LISTENER.onComplete(code, retmsg, beldelinEntity);
				}
				if(listener != null){
					listener.onComplete(beldelinEntity.getRetCode(),
							beldelinEntity.getRetMsg(), beldelinEntity);
				}
			
			}
		});


	}





	/**
	 * 不带usercode获取账号继承密码
	 * 
	 * @param context
	 * @param requestDataListener
	 */
	public static void getInheritPwd(Context context,
			RequestDataListener requestDataListener) {
		// Delegates with an empty user code.
		getInheritPwd(context, "", requestDataListener);
	}

	/**
	 * 
	 * @description:获取账号继承密码
	 * @param context
	 * @param usercode
	 * @param requestDataListener
	 */
	public static void getInheritPwd(Context context, String usercode,
			final RequestDataListener requestDataListener) {



		// A null entity, or an entity whose token is empty text, ends with -100 before any request
		// is made.
		if (null == BELDELIN_USER_ENTITY
				|| "".equals(BELDELIN_USER_ENTITY.getKLSSO())) {
			requestDataListener.onComplete(-100,
					"User not login", null);
			return;
		}
		Bundle parameters = new Bundle();
		parameters.putString("klsso", BELDELIN_USER_ENTITY.getKLSSO());
		parameters.putString("pid", PRODUCT_ID);
		parameters.putString("usercode", usercode);
		// The auto device id is encrypted with the appKey that init reads from the manifest.
		parameters.putString("deviceId", BeldelinUtil.encryptByPublic(BeldelinUtil.getAutoId(context), BeldelinUtil.appKey));
		asyncRequest(inheritPwdUrl ,parameters, "POST",
				new RequestListener() {

					@Override
					public void onMalformedURLException(
							MalformedURLException e) {

						requestDataListener
								.onComplete(
										-4,
										"Connect network failure. Please try again.",
										null);
					}

					@Override
					public void onIOException(IOException e) {

						requestDataListener
								.onComplete(
										-2,
										"Connect network failure. Please try again.",
										null);
					}

					@Override
					public void onFileNotFoundException(
							FileNotFoundException e) {

						requestDataListener
								.onComplete(
										-3,
										"Connect network failure. Please try again.",
										null);
					}

					@Override
					public void onComplete(String data) {
						// entity is passed to the listener on every outcome, whether or not it was
						// filled. If retcode parses but retmsg is missing, the listener gets that
						// retcode with Error data; an answer holding only retcode 5 gives 5 and
						// Error data. Only code 0 decrypts data.randpwd into the entity.
						BeldelinDataEntity entity = new BeldelinDataEntity();
						int retCode = -1;
						String retMsg = "Error data";
						try {

							JSONObject json = BeldelinUtil
									.parseJson(data);
							retCode = json.getInt("retcode");
							retMsg = json.getString("retmsg");

							entity.setRetCode(retCode);
							entity.setRetMsg(retMsg);
							if (retCode == 0) {

								JSONObject dataJson = json
										.getJSONObject("data");
								String randPwd = dataJson.optString("randpwd");
								entity.setData(BeldelinUtil.decryptByPublic(randPwd,
										BeldelinUtil.appKey));

							}

						} catch (Exception e) {
							retMsg = "Error data";
							BeldelinUtil.logd("com.beldelin.platform.android.Beldelin",
									":Parse Json error:" + e.getMessage());
						}


						requestDataListener.onComplete(retCode, retMsg, entity);
					}
				});
	}

	/**
	 * Picks a device identifier and returns its md5. It uses the device id unless the location is
	 * cn-supercell, then falls back to the Android id, and uses the device UUID when the value
	 * equals either of the two fixed strings below. An exception keeps whatever was found so far;
	 * with nothing found the result is empty text.
	 */
	public static String getOpenUDID(Context context)
    {
        String deviceId = null;
        
        boolean skipDeviceId = "cn-supercell".equals(SERVICE_LOCATION);
        try
        {
            if(!skipDeviceId)
            {
                deviceId = BeldelinUtil.getLocalDeviceId(context);
            }
            if(deviceId == null || deviceId.equals(""))
            {
                deviceId = BeldelinUtil.getLocalAndroidId(context);
            }
            if("9774d56d682e549c".equals(deviceId))
                deviceId = BeldelinUtil.getDeviceUuid(context);
            if("00499901064000".equals(deviceId))
                deviceId = BeldelinUtil.getDeviceUuid(context);
        }
        catch(Exception exception)
        {
            // 出错时沿用已取得的标识
        }
        return deviceId != null ? BeldelinUtil.md5(deviceId) : "";
    }

	/**
	 * 同步获取订单号
	 * 
	 * @param channel
	 *            支付渠道路径
	 * @return 订单数据
	 */
	public static BeldelinDataEntity getOrder(String channel) {
		// Synchronous order id request that blocks, so it must run off the main thread. Channel
		// google gives paymentBaseUrl plus proxy/google/getorderid.php. On any failure the entity
		// is built from the -1 default answer of syncRequest.
		String url = paymentBaseUrl + "proxy/" + channel + "/getorderid.php";
		Bundle parameters = new Bundle();
		parameters.putString("customData", getUserInfoJson());
		parameters.putString("customDataExt1", PAY_ORDER_EXT);
		return new BeldelinDataEntity(syncRequest(url, parameters, "POST"));
	}

	/**
	 * 异步获取订单号
	 * 
	 * @param channel
	 *            支付渠道路径
	 * @param getOrderListener
	 */
	public static void getOrder(String channel, final GetOrderListener getOrderListener) {
		// Same request as the synchronous getOrder. Network failures report -2, -3 or -4 with a
		// null entity.
		String url = paymentBaseUrl + "proxy/" + channel + "/getorderid.php";
		Bundle parameters = new Bundle();
		parameters.putString("customData", getUserInfoJson());
		parameters.putString("customDataExt1", PAY_ORDER_EXT);
		asyncRequest(url, parameters, "POST", new RequestListener() {

			@Override
			public void onComplete(String data) {
				BeldelinDataEntity entity = new BeldelinDataEntity(data);
				getOrderListener.onComplete(entity.getRetCode(), entity.getRetMsg(), entity);
			}

			@Override
			public void onFileNotFoundException(FileNotFoundException e) {
				getOrderListener.onComplete(-3, "Connect network failure. Please try again.", null);
			}

			@Override
			public void onIOException(IOException e) {
				getOrderListener.onComplete(-2, "Connect network failure. Please try again.", null);
			}

			@Override
			public void onMalformedURLException(MalformedURLException e) {
				getOrderListener.onComplete(-4, "Connect network failure. Please try again.", null);
			}
		});
	}

	/**
	 * 获取服务器列表
	 * 
	 * @param context
	 * @param getServerListListener
	 * @param parseList
	 *            是否解析为服务器列表数组
	 */
	public static void getServerList(Context context, final GetServerListListener getServerListListener,
			final boolean parseList) {
		// Switches on the server report in initServer for the rest of the process before asking
		// for the list.
		UPDATE_LAST_SERVER = true;
		Bundle parameters = new Bundle();
		parameters.putString("pid", PRODUCT_ID);
		parameters.putString("uid", getUserId());
		parameters.putString("klsso", getKLSSO());
		parameters.putString("version_code", String.valueOf(BeldelinUtil.getApplicationVersionCode(context)));
		parameters.putString("version_name", BeldelinUtil.getApplicationVersion(context));
		parameters.putString("act", "User.getServersLista");
		asyncRequest(mcenterUrl, parameters, "GET", new RequestListener() {

			@Override
			public void onComplete(String data) {
				// These defaults are what the listener receives if parsing fails before retcode is
				// read: -1, a network error message, an empty list and "".
				int retCode = -1;
				String listData = "";
				BeldelinServerListEntity entity = new BeldelinServerListEntity();
				ArrayList<BeldelinServerListEntity> serverList = new ArrayList<BeldelinServerListEntity>();
				String retMsg = "Network error. Please try again.";
				try {
					JSONObject jsonObject = BeldelinUtil.parseJson(data);
					retCode = jsonObject.getInt("retcode");
					retMsg = jsonObject.getString("retmsg");
					if (retCode == 0) {
						// The list arrives compressed in data and is unpacked by
						// BeldelinUtil.unZlib. The unpacked text is cached in serverListData and
						// passed on as listData; it is parsed into entities only when parseList is
						// true.
						listData = BeldelinUtil.unZlib(jsonObject.optString("data"));
						if (listData != null) {
							serverListData = listData;
							if (parseList) {
								serverList = entity.parse(serverListData);
							}
						}
					}
				} catch (Exception e) {
					BeldelinUtil.logd("com.beldelin.platform.android.Beldelin", ":getServerList error:" + e.getMessage());
				}
				getServerListListener.onComplete(retCode, retMsg, serverList, listData);
			}

			@Override
			public void onFileNotFoundException(FileNotFoundException e) {
				BeldelinUtil.logd("com.beldelin.platform.android.Beldelin", ":getServerList:" + e.getMessage());
				// Network failures pass a null list with empty data, while a parse failure passes
				// an empty list, so listeners need to handle both.
				getServerListListener.onComplete(-3, "Connect network failure. Please try again.", null, "");
			}

			@Override
			public void onIOException(IOException e) {
				BeldelinUtil.logd("com.beldelin.platform.android.Beldelin", ":getServerList:" + e.getMessage());
				getServerListListener.onComplete(-2, "Connect network failure. Please try again.", null, "");
			}

			@Override
			public void onMalformedURLException(MalformedURLException e) {
				BeldelinUtil.logd("com.beldelin.platform.android.Beldelin", ":getServerList:" + e.getMessage());
				getServerListListener.onComplete(-4, "Connect network failure. Please try again.", null, "");
			}
		});
	}

	/**
	 * 使用指定的用户信息获取服务器列表
	 * 
	 * @param context
	 * @param getServerListListener
	 * @param parseList
	 * @param userId
	 * @param uname
	 * @param klsso
	 */
	public static void getServerList(Context context, GetServerListListener getServerListListener,
			boolean parseList, String userId, String uname, String klsso) {
		// Replaces the stored user and the cached values with an entity built from the arguments,
		// so the request carries this id and token.
		BeldelinEntity entity = new BeldelinEntity();
		entity.setUserId(userId);
		entity.setUname(uname);
		entity.setKLSSO(klsso);
		// Replaces the global user entity and the cached id and token before the request is made.
		BELDELIN_USER_ENTITY = entity;
		saveUserEntity(entity);
		getServerList(context, getServerListListener, parseList);
	}

	public static String getUname() {
		return USER_NAME;
	}

	/**
	 * Returns 0 when there is no user entity; otherwise returns the age stored for the cached user
	 * id, which jpUserSelectAge sets to 21 on yes.
	 */
	public static int getUserAge(Context context) {
		if (BELDELIN_USER_ENTITY == null)
			return 0;
		BeldelinUserDBHelper beldelinUserDBHelper = new BeldelinUserDBHelper(
				context);
		return beldelinUserDBHelper.getUserAge(getUserId());
	}

	/**
	 * 
	 * @description:获取用户编码数据
	 * @param context
	 * @param getUserCodeListener
	 */
	public static void getUserCode(Context context,
			final GetUserCodeListener getUserCodeListener) {

		// userCodeUrl must already carry a query string, because only "&r=" is appended. For
		// example, "...?k=1" becomes "...?k=1&r=<URL-encoded encrypted auto id>".
		final String codeUrl = userCodeUrl + "&r="
				+ URLEncoder.encode(BeldelinUtil.encryptByPublic(BeldelinUtil.getAutoId(context), BeldelinUtil.appKey));
		BeldelinUtil.logd("com.beldelin.platform.android.Beldelin", "codeUrl:" + codeUrl);

		// The previous bitmap is recycled before the new request starts, even if the new request
		// then fails.
		if (userCodeBitmap != null && !userCodeBitmap.isRecycled()) {
			userCodeBitmap.recycle();
			userCodeBitmap = null;
		}
		if (executorService == null)
			executorService = Executors.newCachedThreadPool();
		executorService.execute(new Runnable() {

			@Override
			public void run() {
				try {

					URL url = new URL(codeUrl);
					URLConnection connection = url.openConnection();
					// Timeouts are 120 s to connect and 180 s to read, so one failed attempt can
					// hold a pool thread for several minutes.
					connection.setConnectTimeout(120000);// 设置超时时间
					connection.setReadTimeout(180000);
					String agent = System.getProperties().getProperty(
							"http.agent");
					connection.setRequestProperty("User-Agent", agent
							+ " Beldelin Android SDK Version:5.1.75");// 设备信息
					connection.connect();
					InputStream is = connection.getInputStream();
					// 读取图片
					JSONObject jsonObject = null;
					byte[] packetData = null;
					// Each request keeps its own bitmap; userCodeBitmap takes it only once it is handed on.
					Bitmap codeBitmap = null;
					if (is != null) {
						// The whole body is read first, so the same bytes can be tried as an image
						// and, if that fails, as UTF-8 JSON.
						packetData = BeldelinUtil.readStream(is);
						if (packetData != null)
							codeBitmap = BitmapFactory.decodeByteArray(
									packetData, 0, packetData.length);// 创建图片
						is.close();
					}
					if (codeBitmap == null) {
						// 不是图片时，已读取的内容为JSON错误信息
						String body = packetData != null ? new String(packetData, "UTF-8")
								: BeldelinUtil.readStreamToString(is);
						jsonObject = BeldelinUtil.parseJson(body);
						int retCode = jsonObject.getInt("retcode");
						String retMsg = jsonObject.getString("retmsg");

						getUserCodeListener
								.onComplete(retCode, retMsg, null);
					} else {
						// The listener receives the bitmap before it is kept in userCodeBitmap;
						// the next getUserCode call recycles it.
						getUserCodeListener.onComplete(
								0, "Success",
								codeBitmap);
						userCodeBitmap = codeBitmap;
					}

				} catch (Exception e) {
					// Network errors and bodies that are neither an image nor JSON with retcode
					// and retmsg both report -1.
					BeldelinUtil.logd("com.beldelin.platform.android.Beldelin",
							"getUserCode IOException:" + e.getMessage());
					getUserCodeListener
							.onComplete(
									-1,
									"Connect network failure. Please try again.",
									null);
				}
			}
		});

	}

	public static String getUserId() {
		return USER_ID;
	}

	/**
	 * Delegates to googlePlayPurchaseV3.
	 */
	public static void googlePlayPurchase(Context context,  
			String productId) {
		googlePlayPurchaseV3(context, productId);
	}


	/**
	 * retCode follows the server answer; -2, -3 and -4 mean a network failure with null data.
	 */
	public static interface GetOrderListener {

		/**
		 * 获取订单号回调函数
		 * 
		 * @param retCode
		 *            返回码
		 * @param retMsg
		 *            提示
		 * @param data
		 *            实体类
		 */
		public void onComplete(int retCode, String retMsg, BeldelinDataEntity data);

	}

	/**
	 * @description:获取服务器列表请求的回调接口
	 */
	public static interface GetServerListListener {
		/**
		 * 
		 * @param retCode
		 *            返回码
		 * @param retMsg
		 *            提示
		 * @param serverList
		 *            服务器列表数组
		 * @param data
		 *            服务器列表原始数据
		 */
		public void onComplete(int retCode, String retMsg,
				ArrayList<BeldelinServerListEntity> serverList, String data);
	}

	/**
	 * 
	 * @Description: 用户编码回调接口
	 * 
	 */
	public static interface GetUserCodeListener {
		/**
		 * 
		 * @param retCode
		 *            返回码
		 * @param retMsg
		 *            提示
		 * @param codeBitmap
		 *            用户编码图片
		 */
		public void onComplete(int retCode, String retMsg, Bitmap codeBitmap);
	}

	/**
	 * retCode -100 means no logged-in user, -1 an answer that could not be parsed, and -2 to -4 a
	 * network failure.
	 */
	public static interface RequestDataListener {

		public void onComplete(int retCode, String retMsg, BeldelinDataEntity data);
	}

    // 登陆界面入口
    public static void login(Context ctx, String account, String pass, LoginListener l) {
        // The password is sent as its md5 hash under userpass, with the account under username.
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
        // pid goes into the query, and u and u2 into the body. Concatenating with empty text turns
        // a null unionId into the text null.
        String url = loginUrl + "&pid=" + PRODUCT_ID;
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
                // Only server answers are wrapped: the user is stored and, on code 0, the hook
                // runs. The network failures above go straight to l.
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
        // Sends the device id from getOpenUDID, the account and the md5 of pass to
        // inheritLoginUrl, which only the jp2 and allstargames locations set.
        Bundle b = new Bundle();
        b.putString("deviceId", Beldelin.getOpenUDID(context));
        b.putString("uname", account);
        b.putString("pass", BeldelinUtil.md5(pass));
        b.putString("pid", PRODUCT_ID);
        asyncRequest(inheritLoginUrl, b, "POST", new RequestListener() {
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
        // Stores an empty entity rather than null, so isLogin sees an empty token. It then clears
        // the saved app dialog credentials and the WebView cookies, and asks each third-party SDK
        // to log out; each of those only logs when its SDK is missing.
        BELDELIN_USER_ENTITY = new BeldelinEntity();
        saveUserEntity(BELDELIN_USER_ENTITY);
        BeldelinLoginAppDialog.saveCredentials(context, "", "");

        // CookieSyncManager is created before CookieManager is used and synced afterwards, so the
        // cookie removal is flushed.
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
        // Opens the web payment with this listener; these purchase overloads send price 0.
        openPaymentDialog(ctx, 0, goodsId, pl);
    }

    public static void purchase(Context ctx, String goodsId) {
        // Stores a null purchase listener, so purchaseClose calls nothing for this flow.
        openPaymentDialog(ctx, 0, goodsId, null);
    }

    public static void purchase(Context ctx, String goodsId, PurchaseDialogListener pl, String serverId, String uid, String uname, String sign) {
        // initServer runs before the entity is replaced, so its report, when enabled, carries the
        // user stored before this call. The entity built from uid, uname and sign then becomes
        // BELDELIN_USER_ENTITY.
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
        // Tells the current payment listener, if there is one, and restarts BeldelinTimer whatever
        // the code.
        BeldelinUtil.logd("com.beldelin.platform.android.Beldelin", ":retCode:" + retCode + ":purchaseClose:" + details);
        if (purchaseDialogListener != null) {
            purchaseDialogListener.onComplete(retCode, details);
        }
        BeldelinTimer.reStart();
    }

    /**
     * <h1>游戏服务器选择</h1> 设置当前服务器编号，并按需上报给服务器
     *
     * @param server_id 服务器编号
     */
    public static void initServer(String server_id) {
        // Stores the server id. Once getServerList has run and a user entity exists, it also
        // reports the server to mcenterUrl as act User.login with a timestamp in seconds:
        // 123456789 ms gives 123456. The answer is only logged.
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
                asyncRequest(mcenterUrl, b, "GET", new RequestListener() {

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
        // The two device ids go through rot47 and then rot13, while openudid, mac, gaid, referrer
        // and the app id are sent as returned.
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
        // The answer must be a JSON array. Each element names a url, a reportHeader and data, and
        // each one is reported on a new thread of its own.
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
                                // reportHeader is split at colons, and only the first two parts
                                // are used: X-Key:abc gives the name X-Key and the value abc,
                                // while a:b:c gives the value b.
                                String[] tmp = adHeader.split(":");
                                // A header without a value is left out; the report is still sent.
                                if (tmp.length > 1)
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
        // Uses the referrer stored by BeldelinReceiver.
        String referrer = BeldelinReceiver.getReferrer(context);
        Beldelin.initAd(context, game_appstore_openuuid, referrer);
    }

    /**
     * Prepares a channel purchase without opening a page: it makes sure the database exists,
     * restarts BeldelinTimer, and keeps goodsId and the listener for getUserInfoJson and
     * purchaseClose.
     */
    public static void prepareSingleChannelPurchase(Context ctx, String goodsId, PurchaseDialogListener pl) {
        if (dbManager == null) {
            dbManager = new BeldelinDBManager(ctx);
        }
        doUnFinishedPurchase(ctx);
        PAY_PARTENERS_ORDER_ID = goodsId;
        purchaseDialogListener = pl;
    }

    /**
     * Same as the three-argument form after setting the server and replacing the user entity with
     * one built from uid, uname and sign.
     */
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
        purchaseDialogListener = pl;
    }

    /**********************************************/
    /***************** Naver *****************/
    /**********************************************/
    public static void naverLogin(Context ctx, LoginListener l) {
        // Loads NaverLoginIAP and calls naverLogin(Activity, LoginListener) with the wrapped
        // listener. A missing class, a context that is not an Activity or any invoke error reports
        // -10 to the caller's unwrapped listener.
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
        // Runs only when hasNaverLogin is true and the OAuthLogin class loads; errors are only
        // logged.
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

    /**
     * A missing library shows a toast and reports 0 through purchaseClose. When the activity does
     * not resolve, nothing more happens and no listener is called. Otherwise the activity starts
     * with the single-top and clear-top flags, goodsId and the current orientation.
     */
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
                intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
                intent.putExtra("goodsId", goodsId + "");
                isLandscape = ctx.getResources().getConfiguration().orientation == Configuration.ORIENTATION_LANDSCAPE;
                intent.putExtra("isLandscape", isLandscape);
                BeldelinActivityUtil.startActivity((Activity)ctx, intent);
            }
        }
    }

    /**
     * Logged in means a non-null entity with a non-empty token; the cached klsso is not checked.
     */
    public static boolean isLogin() {
        return !(BELDELIN_USER_ENTITY == null || TextUtils.isEmpty(BELDELIN_USER_ENTITY.getKLSSO()));
    }

    // ///////////////////////////////////////////////////////////////////////////////////////////
    // ///////////////////////////////GooglePlay Billing V3///////////////////////////////
    // ///////////////////////////////////////////////////////////////////////////////////////////
    public static void googlePlayPurchaseV3(Context ctx, String goodsId) {
        // On jp and jp2, a purchase needs a stored age above 0. Otherwise the age dialog runs on
        // the UI thread with platform 0, and this method is called again after yes. A missing
        // activity class only shows a toast, without purchaseClose, and an activity that does not
        // resolve leads to nothing.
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
                intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
                intent.putExtra("goodsId", goodsId + "");
                intent.putExtra("age", age);
                isLandscape = ctx.getResources().getConfiguration().orientation == Configuration.ORIENTATION_LANDSCAPE;
                intent.putExtra("isLandscape", isLandscape);
                ctx.startActivity(intent);
            }
        }
    }

    /**********************************************/
    /***************** KT *****************/
    /**********************************************/
    public static void kTPurchase(Context ctx, String appCode, String goodsCode) {
        // Passes appCode as app_id and goodsCode as di_id. A missing library shows a toast and
        // reports 0 through purchaseClose.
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
                intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
                intent.putExtras(b);
                isLandscape = ctx.getResources().getConfiguration().orientation == Configuration.ORIENTATION_LANDSCAPE;
                intent.putExtra("isLandscape", isLandscape);
                ctx.startActivity(intent);
            }
        }
    }

    /**********************************************/
    /***************** kakao *****************/
    /**********************************************/
    public static void kakaoPurchase(Context ctx, String item_code) {
        // Passes item_code as itemCode. A missing library shows a toast and reports through
        // purchaseClose, as naverPurchase does.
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
                intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
                intent.putExtra("itemCode", item_code + "");
                isLandscape = ctx.getResources().getConfiguration().orientation == Configuration.ORIENTATION_LANDSCAPE;
                intent.putExtra("isLandscape", isLandscape);
                BeldelinActivityUtil.startActivity((Activity) ctx, intent);
            }
        }
    }

    /**********************************************/
    /***************** JP *****************/
    /**********************************************/
    public static void jpUserSelectAge(final Context ctx, final String goodsId, final int platform) {
        // Shows the age question only when a user entity exists. Yes stores age 21 for the cached
        // user id and retries the store chosen by platform, 0 for googlePlayPurchaseV3 and 1 for
        // amazonPurchase; the stored age then passes their check. No shows the consent dialog and
        // reports 0 through purchaseClose.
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
                    Beldelin.showParentalConsentDialog(ctx, goodsId, platform);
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
        // Calls GoogleSdk.login with the wrapped listener. Any load or invoke failure reports -10
        // to the unwrapped listener.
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
        // Runs only when hasGooglePlayServices is true; errors are only logged.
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
        // The same two-class check as hasPayByQqSdk, for the Alipay classes. The result is sent as
        // alipay in the payment URL.
        try {
            Class<?> payTask = Class.forName("com.alipay.sdk.app.PayTask");
            Class<?> alipayIap = Class.forName("com.beldelin.platform.android.alipay.AlipayIAP");
            return payTask != null && alipayIap != null;
        } catch (Exception e1) {
            return false;
        }
    }

	/**
	 * Has an effect only if called before init. Only the allstargames and fallback branches of
	 * initLocation use lang, and they keep a non-empty value instead of their default.
	 */
	public static void setLang(String language){
		lang = language;
	}
	
	public static void setCompany(String companyName){
		COMPANY = companyName;
	}
	
	//设置第三方支付订单id
	public static void setPartenersOrderId(String orderId){
		PAY_PARTENERS_ORDER_ID = orderId;
	}

	/**
	 * 打开用户中心
	 * @param context
	 */
	public static void showUserCenter(Context context,final DialogListener listener){
		// Returns without a callback unless a user entity exists and userCenterUrl was set by an
		// allstargames location. The page gets the cached token as sso and the server id as rid.
		if(BELDELIN_USER_ENTITY==null||"".equals(userCenterUrl)){
			return;
		}
		String params = userCenterUrl+"&sso="+getKLSSO()+"&rid="+SERVER_ID+ "&v=5.1.75";
		try{
			 new BeldeLinLoginDialog(context,params).showWeb(listener);
		 }catch (Exception e) {
		}
	}
	
	public static void redirectUrl(Context context,String ref){
		redirectUrl(context, ref, null);
	}
	
	public static void redirectUrl(Context context,String ref,DialogListener listener){
		// Opens redirectBaseUrl with the cached token and ref. Without a user entity nothing
		// happens, and listener is not called.
		if(BELDELIN_USER_ENTITY!=null){
			String klsso = getKLSSO();
			String params = redirectBaseUrl+"&v=5.1.75&sso="+klsso+"&ref="+ref;
			try{
				new BeldeLinLoginDialog(context,params).showWeb(listener);
			}catch (Exception e) {
			}
		}
	}
	
	/**
	 * 用户注册
	 * @param context 调用方的Context
	 * @param userName  用户名
	 * @param password  密码
	 * @param registListener
	 */
	public static void regist(Context context,String userName,String password,RegistListener registListener){
		// Sends user_name and the md5 of the password through registRequest.
		Bundle bundle = new Bundle();
		bundle.putString("user_name", userName);
		bundle.putString("password", BeldelinUtil.md5(password));
		registRequest(context, bundle, registListener);
	}
	
	public static void registRequest(final Context context, Bundle bundle,final RegistListener registListener) {
		// Adds the union ids and posts to registUrl with pid in the query. Only server answers are
		// wrapped, so network failures leave the stored user unchanged.
		bundle.putString("u", unionId+"");
		bundle.putString("u2", unionSid);
		asyncRequest(registUrl+"&pid="+Beldelin.PRODUCT_ID, bundle, "POST", new RequestListener() {
			
			@Override
			public void onMalformedURLException(MalformedURLException e) {
				registListener.onComplete(-4,"Connect network failure. Please try again.",null);
			}
			
			@Override
			public void onIOException(IOException e) {
				registListener.onComplete(-2,"Connect network failure. Please try again.",null);
			}
			
			@Override
			public void onFileNotFoundException(FileNotFoundException e) {
				registListener.onComplete(-3,"Connect network failure. Please try again.",null);
			}
			
			@Override
			public void onComplete(String response) {
				BeldelinEntity beldelinEntity = new BeldelinEntity(response);
				wrapRegistListener(context, registListener).onComplete(beldelinEntity.getRetCode(), beldelinEntity.getRetMsg(), beldelinEntity);
			}
		});
	}
	
	/**
	 * 同步请求方法<br>
	 * 必须在线程中调用
	 * @param url
	 * @param params
	 * @param method
	 * @return
	 */
	public static String syncRequest(String url,Bundle params,String method){
		// Returns this -1 default JSON when the url is empty or any exception occurs, so a failed
		// call still gives a body with a retcode.
		String response = "{\"retcode\":-1,\"retmsg\":\"Connect Orvane network failure.\"}";
		if(url.equals("")){
			BeldelinUtil.logd("com.beldelin.platform.android.Beldelin", ":Sync Request Error: Beldelin Class not init.");
		}else{
			try {
				response = BeldelinUtil.openUrl(url, method, params, "");
			} catch (MalformedURLException e) {
				BeldelinUtil.logd("com.beldelin.platform.android.Beldelin", ":MalformedURLException:"+e.getMessage());
			} catch (IOException e) {
				BeldelinUtil.logd("com.beldelin.platform.android.Beldelin", ":IOException:"+e.getMessage());
			} catch (Exception e) {
				BeldelinUtil.logd("com.beldelin.platform.android.Beldelin", ":Exception:"+e.getMessage());
			}
		}
		return response;
	}
	
	public static void setPurchaseSuccessListener(PurchaseListener listener){
		purchaseListener = listener;
	}

	/**
	 * Forwards to purchaseListener when one is set; a listener set later does not receive earlier
	 * results.
	 */
	static void notifyPurchaseSuccess(int code, String data){
		if (purchaseListener != null) {
			purchaseListener.onComplete(code, data);
		}
	}
		
	/**
	 * 用于在游戏中调用充值
	 * @param productName
	 * @param price
	 * @param remarks
	 */
	public static void qqPurchase(final Context context,String productName,String price,String remarks){
		// Calls PayByQQIAP.purchase on a new instance when the Tenpay class loads. Errors are only
		// logged, and no listener is called.
		try {
			Class clazz = Class.forName("com.tenpay.paybyqq.Tenpay");
			if(clazz!=null){
				clazz = Class.forName("com.beldelin.platform.android.paybyqq.PayByQQIAP");
				Method method = clazz.getDeclaredMethod("purchase", new Class[]{Context.class,String.class,String.class,String.class});
				Object instance = clazz.newInstance();
				method.invoke(instance, new Object[]{context,productName,price,remarks});
			}
		} catch (Exception e) {
			Log.e("com.beldelin.platform.android.Beldelin", "QQPurchase", e);
		}
	}

	/********************************  TWMobile Purchase Start ***********************************************/

	public static void twMobilePurchase(Context context,String productId){
		// A missing library shows a toast and reports 0 through purchaseClose. When the activity
		// resolves, it starts with goodsId and the orientation flag.
		Class<?> clazz = null;
		try {
			clazz = Class.forName("com.beldelin.platform.android.taiwanmobile.TaiWanMobileActivity");
		} catch (ClassNotFoundException e) {
			BeldelinUtil.logd("com.beldelin.platform.android.Beldelin", "TaiWanMobile lib not available");
			BeldelinToastUtil.showMessage(context, "Please add TaiwanMobile SDK.");
			purchaseClose("twMobilePurchase");
		}
		if(clazz!=null){
			Intent intent = new Intent();
			Bundle bundle = new Bundle();
			bundle.putString("goodsId",productId);
			intent.setClass(context,clazz);
			List<ResolveInfo> infos = context.getPackageManager().queryIntentActivities(intent, PackageManager.MATCH_DEFAULT_ONLY);
	        if (infos.size()>0) {
	        	intent.setFlags(Intent.FLAG_ACTIVITY_SINGLE_TOP);
				intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
				intent.putExtras(bundle);
				intent.putExtra("isLandscape", context.getResources().getConfiguration().orientation==Configuration.ORIENTATION_LANDSCAPE);
	            context.startActivity(intent);
	        }
		}
	}
	
	/**
	 * Reports code 0 with methodName as the details.
	 */
	public static void purchaseClose(String methodName) {
		purchaseClose(0, methodName);
	}
	
	/********************************  TWMobile Purchase End ***********************************************/
	
	/********************************  TStore Purchase Start ***********************************************/
	public static void tStorePurchase(Context context,String productId,String payLoad){
		// Forwards to tStroePurchaseV13, which invokes TStoreIAP.purchase with the Class object as
		// the receiver and only logs errors.
		tStroePurchaseV13(context,productId,payLoad);
	}
	
	public static void tStroePurchaseV13(Context context,String productId,String payLoad){
		try {
			Class clazz = Class.forName("com.beldelin.platform.android.tstorev13.TStoreIAP");
			Method method = clazz.getDeclaredMethod("purchase", new Class[]{Context.class,String.class,String.class});
			method.invoke(clazz, new Object[]{context,productId,payLoad});
		} catch (Exception e) {
			Log.e("com.beldelin.platform.android.Beldelin", "TStoreIAP:"+e.getMessage()+":",e);
		}
	}
	//第三方登录
	public static void thirdPartyLogin(Context context,String checkSign,String suffix,boolean isDebug,RegistListener registListener){
		// Sends checkSign, suffix, the product and union ids, and isDebug as the text true or
		// false, with GET, to THIRD_PARTY_LOGIN_URL.
		Bundle bundle = new Bundle();
		bundle.putString("checkSign", checkSign);
		bundle.putString("suffix", suffix);
		bundle.putString("pid", PRODUCT_ID);
		bundle.putString("u", unionId+"");
		bundle.putString("u2", unionSid);
		bundle.putString("isDebug", isDebug+"");
		asyncRequest(THIRD_PARTY_LOGIN_URL, bundle, "GET", new BeldelinThirdPartyLoginRequest(registListener));
	}

	/**
	 * Stores the parsed entity as the current user whatever its retcode, keeps its third-party
	 * data, and then tells registListener. It does not run the post-login hook.
	 */
	static class BeldelinThirdPartyLoginRequest implements RequestListener{
	
		RegistListener registListener;

		public BeldelinThirdPartyLoginRequest(RegistListener registListener) {
			this.registListener = registListener;
		}

		@Override
		public void onComplete(String response) {
			BeldelinEntity beldelinEntity = new BeldelinEntity(response);
			thirdPartyData = beldelinEntity.getThirdPartyData();
			BELDELIN_USER_ENTITY = beldelinEntity;
			saveUserEntity(beldelinEntity);
			registListener.onComplete(beldelinEntity.getRetCode(), beldelinEntity.getRetMsg(), beldelinEntity);
		}

		@Override
		public void onIOException(IOException e) {
			BeldelinUtil.logd("com.beldelin.platform.android.Beldelin", ":thirdPartyLogin:"+e.getMessage());
			registListener.onComplete(-2,"Connect network failure. Please try again.", null);
		}

		@Override
		public void onFileNotFoundException(FileNotFoundException e) {
			BeldelinUtil.logd("com.beldelin.platform.android.Beldelin", ":thirdPartyLogin:"+e.getMessage());
			registListener.onComplete(-3,"Connect network failure. Please try again.", null);
		}

		@Override
		public void onMalformedURLException(MalformedURLException e) {
			BeldelinUtil.logd("com.beldelin.platform.android.Beldelin", ":thirdPartyLogin:"+e.getMessage());
			registListener.onComplete(-4,"Connect network failure. Please try again.", null);
		}
		
	}

	public static void vmgLogin(final Context context,final LoginListener listener){
		try {
			// The stub is created by reflection, and login starts from init's callback whatever
			// requestCode it reports. A missing class or a context that is not an Activity reports
			// -10 to the unwrapped listener.
			final BeldelinProxyStub kps=(BeldelinProxyStub) Class.forName("com.beldelin.platform.android.gamecenter.vmg.BeldelinProxyStubImpl4vmg").newInstance();
	    	initCallback initCallback=new initCallback() {
				
				@Override
				public void onComplete(int requestCode, Object data) {
					kps.doLogin((Activity) context, wrapLoginListener(context, listener));
				}
			};
			kps.init((Activity) context, initCallback);
		} catch (Exception e) {
			listener.onComplete(-10, "VMG Sdk not available", null);
			BeldelinUtil.logd("com.beldelin.platform.android.Beldelin", "VMGLoginSdk not available"+e.getMessage());
		}
	}

	public static void vmgLogout(Context context){
		// Runs only when hasVmgGameCenter is true; logout is invoked on a new stub instance.
		try {
			if(hasVmgGameCenter(context)){
				Class<?> clazz = Class.forName("com.beldelin.platform.android.gamecenter.vmg.BeldelinProxyStubImpl4vmg");
				Method method = clazz.getDeclaredMethod("logout", Context.class);
				method.invoke(clazz.newInstance(), context);
			}
		} catch (Exception e) {
			BeldelinUtil.logd("com.beldelin.platform.android.Beldelin", "VMGLoginSdk not available");
		}
	}

	public interface ExitCallback{
		void onComplete();
		void onNodialog();
	}
	public interface CheckVersionListListener{
		void onComplete(int retCode,String retMsg,BeldelinVersionEntity versionEntity);
	}
	public interface GetAdShowListener{
		void onComplete(int retCode,String retMsg,BeldelinDataEntity dataEntity);
	}
	public interface LogoutListener{
		void onLogout(Object object);
	}
	public interface initCallback {
		void onComplete(int requestCode,Object data);
	}
	public static void setInherit(Context context,String psd,String rpsd,RequestDataListener listener ){
		// Needs an entity with a non-empty token, else the listener gets -100. Both passwords are
		// sent as md5 to inheritUrl, which only the jp2 location sets.
		if(!(BELDELIN_USER_ENTITY!=null&&!"".equals(BELDELIN_USER_ENTITY.getKLSSO())))
		{
			listener.onComplete(-100, "User not login", null);
			return;
		}
		Bundle params = new Bundle();
		params.putString("klsso", BELDELIN_USER_ENTITY.getKLSSO());
		params.putString("pass", BeldelinUtil.md5(psd));
		params.putString("rpass", BeldelinUtil.md5(rpsd));
		params.putString("pid", PRODUCT_ID);
		asyncRequest(inheritUrl, params, "POST", new BeldelinInheritListener(listener));
	}
	
	/**
	 * 通过密码登录
	 * @param context
	 * @param psd
	 */
	public static void setInheritByPwd(Context context,String psd,LoginListener listener){
		setInheritByPwd(context, psd, "", listener);
	}
	
	public static void setInheritByPwd(Context context,String psd,String passport,LoginListener listener){
		// deviceId is the plain auto id unless userCodeUrl is set, which only jp2 does; then it is
		// encrypted with appKey. The password is encrypted on both paths, and the answer goes
		// through wrapLoginListener in BeldelinInheritByPwdListener.
		Bundle params = new Bundle();
		if(TextUtils.isEmpty(userCodeUrl))
			params.putString("deviceId", BeldelinUtil.getAutoId(context));
		else
			params.putString("deviceId", BeldelinUtil.encryptByPublic(BeldelinUtil.getAutoId(context),BeldelinUtil.appKey));
		params.putString("pass", BeldelinUtil.encryptByPublic(psd,BeldelinUtil.appKey));
		params.putString("pid", PRODUCT_ID);
		params.putString("usercode", passport);
		asyncRequest(inheritByPwdUrl, params, "POST", new BeldelinInheritByPwdListener(context,listener));
	}
	
	/**
	 * Wraps only server answers, so network failures reach the caller's listener without changing
	 * the stored user.
	 */
	static class BeldelinInheritByPwdListener implements RequestListener{
		
		Context context;
		LoginListener listener;
		
		BeldelinInheritByPwdListener(Context context,LoginListener listener){
			this.context = context;
			this.listener = listener;
		}

		@Override
		public void onComplete(String response) {
			BeldelinEntity kEntity = new BeldelinEntity(response);
			wrapLoginListener(context, listener).onComplete(kEntity.getRetCode(), kEntity.getRetMsg(), kEntity);
		}

		@Override
		public void onIOException(IOException e) {
			listener.onComplete(-2, "Connect network failure. Please try again.",null);
		}

		@Override
		public void onFileNotFoundException(FileNotFoundException e) {
			listener.onComplete(-3, "Connect network failure. Please try again.",null);
		}

		@Override
		public void onMalformedURLException(MalformedURLException e) {
			listener.onComplete(-4, "Connect network failure. Please try again.",null);
		}
		
	}
	
	/**
	 * Parses the answer into a BeldelinDataEntity and passes its retcode and message on. The
	 * stored user is not changed.
	 */
	static class BeldelinInheritListener implements RequestListener{

		RequestDataListener listener;

		public BeldelinInheritListener(RequestDataListener listener) {
			this.listener = listener;
		}

		@Override
		public void onComplete(String response) {
			BeldelinDataEntity kEntity = new BeldelinDataEntity(response);
			listener.onComplete(kEntity.getRetCode(), kEntity.getRetMsg(), kEntity);
		}

		@Override
		public void onIOException(IOException e) {
			listener.onComplete(-2, "Connect network failure. Please try again.",null);
		}

		@Override
		public void onFileNotFoundException(FileNotFoundException e) {
			listener.onComplete(-3, "Connect network failure. Please try again.",null);
		}

		@Override
		public void onMalformedURLException(MalformedURLException e) {
			listener.onComplete(-4, "Connect network failure. Please try again.",null);
		}
		
	}
	
	public static void showPurchaseHistory(final Context context){
		// Collects the ids of stored orders for the cached user and server into a comma list and
		// opens the history page with it. Each channel keeps its id in a different column, as
		// handled below; rows of other channels add nothing.
		if(dbManager == null)
			dbManager = new BeldelinDBManager(context);
		doUnFinishedPurchase(context);
		String token = getKLSSO();
		StringBuilder ids = new StringBuilder();
		Cursor cursor = dbManager.queryOrderList(getUserId(), SERVER_ID);
		cursor.moveToFirst();
		while(!cursor.isAfterLast()){
			String order_channel = cursor.getString(cursor.getColumnIndex("order_channel"));
			String order_id1 = cursor.getString(cursor.getColumnIndex("order_info_1"));
			String order_id2 = cursor.getString(cursor.getColumnIndex("order_info_2"));
			String order_id3 = cursor.getString(cursor.getColumnIndex("order_info_3"));
			String order_id4 = cursor.getString(cursor.getColumnIndex("order_info_4"));
			// For these three channels the id is the second ___ part of order_info_3, so that
			// value must contain ___.
			if(order_channel.equalsIgnoreCase("samsung") || 
					order_channel.equalsIgnoreCase("twmobile") || order_channel.equalsIgnoreCase("kt")){
				String[] _orderId3 = order_id3.split("___");
				ids.append(_orderId3[1]).append(",");
			}
			
			// T store saves appId___goodsId as order_info_1 and its tid, goodsId_orderId_time, as
			// order_info_2.
			if(order_channel.equalsIgnoreCase("tstore") || order_channel.equalsIgnoreCase("tstorev13")){
				// For order_info_1 app___G1 and order_info_2 G1_ORD9_123, goodsId is G1 and the id
				// is the text from index 3 up to the last underscore, which is ORD9.
				String goodsId = order_id1.substring(order_id1.indexOf("___") + 3);
				ids.append(order_id2.substring(goodsId.length() + 1, order_id2.lastIndexOf('_'))).append(",");
			}
			
			// googleplay is matched case-sensitively, unlike the other channels, and adds
			// developerPayload from the JSON in order_info_1. A parse error skips the row.
			if(order_channel.equals("googleplay")){
				try{
					JSONObject jsonObject = BeldelinUtil.parseJson(order_id1);
					ids.append(jsonObject.getString("developerPayload")).append(",");
				}catch(JSONException e){}
			}
			
			// Amazon saves sku___orderId as order_info_3.
			if(order_channel.equalsIgnoreCase("amazon")){
				String[] _orderId3 = order_id3.split("___");
				ids.append(_orderId3[1]).append(",");
			}
			
			// naver uses receipt.extra when the JSON has a receipt object and developerPayload
			// otherwise; a parse error skips the row.
			if(order_channel.equalsIgnoreCase("naver")){
				try{
					JSONObject order1 = BeldelinUtil.parseJson(order_id1);
					if(order1.has("receipt"))
						ids.append(order1.getJSONObject("receipt").getString("extra")).append(",");
					else
						ids.append(order1.getString("developerPayload")).append(",");
				}catch(JSONException e){}

			}
			
			if(order_channel.equalsIgnoreCase("qq")){
				ids.append(order_id1).append(",");
			}
			
			cursor.moveToNext();
		}
		cursor.close();
		// Drops the trailing comma, so A,B, becomes A,B.
		if(ids.length()>0)
			ids.deleteCharAt(ids.length()-1);
		if(screenHeight==0){
			screenHeight = context.getResources().getDisplayMetrics().heightPixels;
			screenWidth = context.getResources().getDisplayMetrics().widthPixels;
		}
		StringBuilder params = new StringBuilder();
		params.append(purchaseHistoryUrl).append("&debug=").append(String.valueOf(DEBUG_MODE))
			.append("&location=").append(SERVICE_LOCATION)
			.append("&pid=").append(PRODUCT_ID)
			.append("&rid=").append(SERVER_ID)
			.append("&width=").append(screenWidth)
			.append("&height=").append(screenHeight)
			.append("&token=").append(token)
			.append("&deviceType=").append("android")
			.append("&ids=").append(ids.toString()).append("&v=5.1.75");
		
		String HISTORY_URL = params.toString();
		//日志中隐藏token
		String loggedUrl = TextUtils.isEmpty(token) ? HISTORY_URL : HISTORY_URL.replace(token, "***");
		// The logged URL has every occurrence of the token replaced by ***. An empty token is left
		// alone, because replacing empty text would insert *** between every character.
		BeldelinUtil.logd("com.beldelin.platform.android.Beldelin", ":HISTORY_URL:"+loggedUrl);
		try{
			new BeldeLinPaymentDialog(context,HISTORY_URL,false).show();
		}catch(Exception e){}
	}
	
	/**
	 * 新浪微博登录
	 * @param listener
	 */
	public static void weiboLogin(Context context,LoginListener listener){
		// Builds WeiboControl with the wrapped listener and starts it in BeldelinActivity. A
		// missing class or any other failure reports -10 to the unwrapped listener.
		try {
			Class _class = Class.forName("com.beldelin.platform.android.control.WeiboControl");
			Constructor<BeldelinActivityControl> con=_class.getConstructor(LoginListener.class);
			BeldelinActivityControl activityControl = con.newInstance(wrapLoginListener(context, listener));
			BeldelinActivity.start(context,activityControl);
		} catch (Exception e) {
			listener.onComplete(-10, "Weibo Sdk not available", null);
			BeldelinUtil.logd("com.beldelin.platform.android.Beldelin", "weibo SDK not available");
		}
	}
	
	public static void weixinPurchase(Activity act,String productName,String price,String remarks){
		// Calls PayByWeixinIAP.purchase on a new instance when WXAPIFactory loads. Errors are only
		// logged, and no listener is called.
		try {
			Class clazz = Class.forName("com.tencent.mm.sdk.openapi.WXAPIFactory");
			if(clazz!=null){
				clazz = Class.forName("com.beldelin.platform.android.payByWeixin.PayByWeixinIAP");
				Method method = clazz.getDeclaredMethod("purchase", new Class[]{Activity.class,String.class,String.class,String.class});
				Object instance = clazz.newInstance();
				method.invoke(instance, new Object[]{act,productName,price,remarks});
			}
		} catch (Exception e) {
			Log.e("com.beldelin.platform.android.Beldelin", "WeiXinPurchase", e);
		}
	}
}
