package com.beldelin.platform.android;

import android.app.AlertDialog;
import android.content.Context;
import android.content.Intent;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageManager;
import android.graphics.Bitmap;
import android.os.Bundle;

import java.io.FileNotFoundException;
import java.io.IOException;
import java.net.MalformedURLException;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;
import org.json.JSONObject;

public class Beldelin {
  public interface DialogListener {
    void onComplete(int errorCode, String data);
  }

  public interface LoginListener {
    public void onComplete(int errorCode, String data, BeldelinEntity entity);
  }

  /**
   * 支付对话框监听器
   * 
   */
  public interface PurchaseDialogListener {
    public void onComplete(int errorCode, String data);
  }

  public interface PurchaseListener {
    public void onComplete(int errorCode, String data);
  }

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

    public void onFileNotFoundException(FileNotFoundException e);

    public void onIOException(IOException e);

    public void onMalformedURLException(MalformedURLException e);
  }

  static String COMPANY;
  static String thirdPartyData;
  public static final String _VERSION = "5.1.75";
  private static ExecutorService executorService;
  static Bundle metaData = new Bundle();

  private static String apiHost = "";
  public static String SERVICE_LOCATION = "";
  public static boolean UPDATE_LAST_SERVER = false;
  private static String gameVersion = "";
  private static String channelId = "";
  private static String bindUrl = "";
  private static String changePasswordUrl = "";

  public static String PRODUCT_ID = "";
  public static String SERVER_ID = "";
  static String unionId = "";
  static String unionSid = "";
  private static String gameCode = "";
  public static String AC_ID = "";

  public static String PLATFORM_DOMAIN = "";
  private static String USER_ID = "";
  private static String USER_NAME = "";
  private static String klsso = "";
  private static String apiUrl = "";
  private static String adReportUrl = "";
  private static String apiKey = "";

  static String cacheDir = "";
  private static String mobileMainUrl = "";
  private static String paymentBaseUrl = "";
  private static String loginType = "";
  private static String facebookLoginUrl = "";
  static String carrierName = "";
  static String facebookAccessToken = "";
  public static String THIRD_PARTY_LOGIN_URL = "";
  private static String aliPayScheme = "";

  static String loginParams = "";
  private static String channelData = "";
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

  static String checkOrderUrl = "";

  public static BeldelinEntity BELDELIN_USER_ENTITY = new BeldelinEntity();
  static String accountName = "";
  public static String PAY_PARTENERS_ORDER_ID = "";
  public static String PAY_ORDER_EXT = "";

  private static PurchaseDialogListener purchaseDialogListener = null;
  static PurchaseListener purchaseListener = null;

  public static LoginListener BELDELIN_FACEBOOK_LOGIN_DIALOG_LISTENER = null;
  public static DialogListener BELDELIN_FACEBOOK_FEED_DIALOG_LISTENER = null;
  public static DialogListener BELDELIN_FACEBOOK_REQUEST_DIALOG_LISTENER = null;
  public static RequestListener FACEBOOK_GET_APP_FRIENDS_LISTENER = null;
  public static RequestListener FACEBOOK_GET_FRIENDS_LISTENER = null;
  public static RequestListener fACEBOOK_GET_FRIENDS_BY_NAMEPIRFIX_LISTENE = null;

  static BeldelinDBManager dbManager = null;

  public static boolean DEBUG_MODE = false;
  private static int screenHeight = 0;
  private static int screenWidth = 0;
  static String landingPageUrl = "";
  static String trackerKey = "";
  public static String NOTICE_LANAGE_1 = "Close the payment page?";
  public static String NOTICE_LANAGE_2 = "Okay";
  public static String NOTICE_LANAGE_3 = "Cancel";
  public static String NOTICE_LANAGE_4 = "Close the page?";
  public static String NOTICE_LANAGE_5 =
      "This device is not compatible with this function, please try to register or login.";
  public static String NOTICE_LANAGE_6 = "Loading...";

  private static String inheritUrl = "";
  private static String cpId = "";
  private static String inheritPwdUrl = "";
  private static String inheritByPwdUrl = "";
  private static String deviceAuthKey = "";
  static String payInterfaceUrl = "";
  static String channelOrderPrefix = "";
  private static String userCenterUrl = "";

  static boolean suppressNewUserHook = false;

  static String PACKAGE_NAME = "";

  private static Bitmap appIcon = null;

  /**
   * Returns an intent for the Facebook login activity, or null unless three things hold: the
   * manifest has a Facebook app id, both classes load, and the activity is declared. Class.forName
   * throws rather than returning null, so a missing class ends in the catch and yields null.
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
      final Intent r = new Intent();
      r.setClass(context, fbActivity);
      fbIntent = r;
      // An activity that is not declared in the manifest would throw ActivityNotFoundException
      // when started, so an empty query result means no intent is returned.
      if (context.getPackageManager().queryIntentActivities(r, PackageManager.MATCH_DEFAULT_ONLY).size() <= 0) {
        return null;
      }
    } catch (final Exception r) {
      return null;
    }
    return fbIntent;
  }

  static LoginListener wrapLoginListener(final Context context, final LoginListener loginListener) {
    return new LoginListener() {
      @Override
      public final void onComplete(final int errorCode, final String data, final BeldelinEntity user) {
        // Stores the user globally and in the cached id, name and token before the caller's
        // listener runs, so the caller already sees the new token. BELDELIN_USER_ENTITY keeps the
        // raw value even when it is null.
        BELDELIN_USER_ENTITY = user;
        Beldelin.saveUserEntity(user);
        loginListener.onComplete(errorCode, data, user);
        // Post-login work runs only after the caller has been told, only on error code 0, and is
        // skipped while suppressNewUserHook is set.
        if (errorCode == 0 && !Beldelin.suppressNewUserHook) {
          Beldelin.onAuthenticated(context, user.getIsNewUser());
        }
      }
    };
  }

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
   * Checks an order on a pool thread and retries after 5 s while retryCount is below 5: counts 0
   * to 4 give five attempts and 25 s of sleeping. At 5 the timer is restarted instead. A negative
   * count makes a single attempt with no failure report and no retry. An empty checkOrderUrl does
   * nothing, and the timer is not restarted.
   */
  static void checkOrderWithRetry(final int retryCount, final String orderId) {
    if (retryCount >= 5) {
      BeldelinTimer.reStart();
      return;
    }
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
          final String json = BeldelinUtil.openUrl(checkOrderUrl, "GET", bundle, "");
          final JSONObject jObject = BeldelinUtil.parseJson(json);
          // Only a response that has retcode equal to 0 counts as success. A missing key, bad JSON
          // or an exception all fall through to the retry path.
          if (jObject != null && jObject.has("retcode") && jObject.optInt("retcode") == 0) {
            if (dbManager != null) {
              // The pending record is keyed by the MD5 of the order id, so it must be hashed the
              // same way here.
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
          onCheckOrderFailed(orderId);
          try {
            Thread.sleep(5000L);
          } catch (InterruptedException e) {
            // Restores the interrupt flag. The next attempt is still scheduled.
            Thread.currentThread().interrupt();
          }
          // Each retry is queued as a new task instead of looping on this thread.
          checkOrderWithRetry(retryCount + 1, orderId);
        }
      }
    });
  }

  static void openPaymentDialog(final Context activity, final int payType,
      final String tpOrderId, final PurchaseDialogListener purchaseDialogListener) {
    // The database manager must exist before unfinished purchases are replayed below.
    if (dbManager == null) {
      dbManager = new BeldelinDBManager(activity);
    }
    doUnFinishedPurchase(activity);
    final String simOperator = BeldelinUtil.getLocalSimOperator(activity);
    final String typeName = BeldelinUtil.getLocalNetwordTypeName(activity);
    final String klsso = getKLSSO();
    // Order id and listener are held in single static fields, so opening a new dialog replaces
    // those of any earlier payment.
    PAY_PARTENERS_ORDER_ID = tpOrderId;
    Beldelin.purchaseDialogListener = purchaseDialogListener;
    // Screen size is read only on the first call and then cached, so later rotations are not
    // reflected.
    if (screenHeight == 0) {
      screenHeight = activity.getResources().getDisplayMetrics().heightPixels;
      screenWidth = activity.getResources().getDisplayMetrics().widthPixels;
    }
    // Every parameter starts with "&", so mobileMainUrl must already hold a query string. payType
    // is sent as "price".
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
    .append("&token=").append(klsso)
    .append("&v=").append(Beldelin._VERSION).toString();
    BeldelinUtil.logd("com.beldelin.platform.android.Beldelin", ":PAYMENT_URL:" + url);
    try {
      final BeldeLinPaymentDialog beldeLinPaymentDialog = new BeldeLinPaymentDialog(
          activity, url);
      beldeLinPaymentDialog.show();
    } catch (final Exception e) {}
  }

  // Asks whether a guardian has agreed to the purchase of game points before paying.
  static void showParentalConsentDialog(final Context context, final String tpOrderId, final int payType) {
    // Without a user entity no dialog is shown and the purchase does not go ahead.
    if (BELDELIN_USER_ENTITY != null) {
      final AlertDialog.Builder builder = new AlertDialog.Builder(context);
      builder.setMessage("\u672c\u30b2\u30fc\u30e0\u306e\u30b2\u30fc\u30e0\u30dd\u30a4\u30f3\u30c8\u8cfc\u5165\u306b\u3064\u3044\u3066\u3001\u4fdd\u8b77\u8005\u306e\u65b9\u306e\u540c\u610f\u3092\u5f97\u3066\u3044\u307e\u3059\u304b\uff1f");
      builder.setPositiveButton("\u306f\u3044", new ParentalConsentAcceptListener(context, payType, tpOrderId));
      builder.setNegativeButton("\u3044\u3044\u3048", new ParentalConsentDeclineListener(context));
      builder.create().show();
    }
  }

  static void init3(final Context context, final String SERVICE_LOCATION, final String PRODUCT_ID,
                    final String unionId, final String unionSid, final String gameCode, final boolean debug) {
    PACKAGE_NAME = context.getPackageName();
    // Manifest meta-data is copied only once. Later calls reuse the cached bundle.
    if (metaData.isEmpty()) {
      try {
        final ApplicationInfo appInfo = context.getPackageManager().getApplicationInfo(context.getPackageName(), PackageManager.GET_META_DATA);
        if (appInfo != null && appInfo.metaData != null && !appInfo.metaData.isEmpty()) {
          metaData.putAll(appInfo.metaData);
        }
      } catch (final Exception e) {}
    }
    // A manifest key, when present, overrides the matching argument. String.valueOf also turns
    // numeric meta-data into text, for example an Integer 123 becomes "123".
    final String metadataLocation = (metaData.containsKey("Beldelin.location") ? String.valueOf(metaData.get("Beldelin.location")) : SERVICE_LOCATION);
    final String metadataPid = (metaData.containsKey("Beldelin.productId") ? String.valueOf(metaData.get("Beldelin.productId")) : PRODUCT_ID);
    final String metadataUnionId = (metaData.containsKey("Beldelin.unionId") ? String.valueOf(metaData.get("Beldelin.unionId")) : unionId);
    final String metadataUnionSid = (metaData.containsKey("Beldelin.unionSid") ? String.valueOf(metaData.get("Beldelin.unionSid")) : unionSid);
    final String metadataGamecode = (metaData.containsKey("Beldelin.gameCode") ? String.valueOf(metaData.get("Beldelin.gameCode")) : gameCode);
    // Only the text "true", in any letter case, enables debug mode. Any other value in the
    // manifest gives false, even when the argument is true.
    final boolean metadataDebug = (metaData.containsKey("Beldelin.debugMode") ? Boolean.parseBoolean(String.valueOf(metaData.get("Beldelin.debugMode"))) : debug);
    if (metaData.containsKey("Beldelin.appKey")) {
      BeldelinUtil.defaultValue = String.valueOf(metaData.get("Beldelin.appKey"));
    }
    // accountName is set before init2 runs.
    accountName = getOpenUDID(context);
    init2(metadataLocation, metadataPid, metadataUnionId, metadataUnionSid, metadataGamecode, metadataDebug);
    // The database manager is replaced on every init call, even when one already exists.
    dbManager = new BeldelinDBManager(context);
    BeldelinSdkTracker.beldelinStartTracker(context, 0);
    // Completion is posted one second later on the toast handler, not run inline.
    BeldelinToastUtil.handler.postDelayed(new Runnable() {
      @Override
      public final void run() {
        onInitCompleted(context);
      }
    }, 1000L);
    BeldelinUtil.logd("com.beldelin.platform.android.Beldelin", "init success");
  }

  static void onAuthenticated(final Context context, final boolean isNewUser) {
    // While the proxy is running, its activity is used instead of the given context.
    final Context hookContext = (BeldelinProxy.getInstance().isRunning() ? BeldelinProxy.getInstance().activityRef.get() : context);
    BeldelinUser.getInstance().init(hookContext);
    // Reports "reg" for a new user and "login" otherwise.
    BeldelinSdkTracker.beldelinRegistTracker(hookContext, isNewUser ? "reg" : "login", 0);
    doUnFinishedPurchase(hookContext);
    if (isNewUser) {
      // Ad setup runs only for new users.
      initAd(hookContext, hookContext.getPackageName());
    }
  }

  static void saveUserEntity(BeldelinEntity user) {
    if (user == null) {
      // A null user is replaced by a fresh entity, so the cached id, name and token take that
      // entity's values.
      user = new BeldelinEntity();
    }
    USER_ID = user.getUserId();
    USER_NAME = user.getUname();
    klsso = user.getKLSSO();
  }
}
