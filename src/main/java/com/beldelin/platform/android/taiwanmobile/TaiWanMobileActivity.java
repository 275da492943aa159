/*
 * Runs one purchase in three stages linked by callbacks. onCreate picks a login type from the
 * active network and the SIM operator, then starts TWMAuth login. LoginListener.onComplete keeps
 * the login data, gets a server order id from Beldelin.getOrder and starts the inAPP purchase
 * flow. inAPP.onReturnResult then moves from the first result to billing, and from billing to the
 * report made by BeldelinTimer.platFormPurchase. The stages hand values to each other through
 * static fields that every instance shares: loginData, goodsId, orderId, transId and userId.
 */
package com.beldelin.platform.android.taiwanmobile;

import android.app.Activity;
import android.content.Context;
import android.content.res.Configuration;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.os.Bundle;
import android.telephony.TelephonyManager;
import android.util.Log;

import com.beldelin.platform.android.Beldelin;
import com.beldelin.platform.android.BeldelinDataEntity;
import com.beldelin.platform.android.BeldelinTimer;
import com.beldelin.platform.android.BeldelinToastUtil;
import com.beldelin.platform.android.BeldelinUtil;
import com.taiwanmobile.pt.iap.inAppPurchase;
import com.twm.android.ssoutil.LoginData;
import com.twm.android.ssoutil.TWMAuth;
import com.twm.android.ssoutil.TWMAuthListener;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONException;

/**
 * Runs one store purchase: log in through TWMAuth, create a server order, then drive the in-app
 * purchase flow. Every exit path finishes the activity and calls Beldelin.purchaseClose so the
 * caller is released.
 */
public class TaiWanMobileActivity extends Activity
{
  /**
   * Set by LoginListener.onComplete. The billing branch of inAPP reads the uid from it, so billing
   * assumes that login has already finished.
   */
  static LoginData loginData = null;
  /**
   * Each stage puts a new inAPP here, so each stage's answer reaches a new instance's
   * onReturnResult.
   */
  static inAPP purchaseHelper = null;
  /**
   * rCode, transId and iapType are overwritten from the library's result on every onReturnResult
   * call.
   */
  private static String rCode = "";
  private static String transId = "";
  private static String userId = "";
  private static String iapType = "";
  /**
   * Set in onCreate to "0", "1" or "3" and passed to TWMAuth.getLoginData.
   */
  private static String loginType = "";
  /**
   * Comes from the launching intent's "goodsId" extra. It is read when the order is built, when
   * the purchase starts and in the final report.
   */
  static String goodsId = "";
  static String orderId = "";
  /**
   * Set in onCreate. Progress dialogs use it as their owner.
   */
  private Activity context;

  private static TWMAuth twmAuth = null;
  private static TelephonyManager telephonyManager;

  /**
   * 点iap的call
   */
  public void callBilling() {
    // inAPP calls this when the first result has code "0". It passes on the transId from that
    // result, so billing continues the same transaction.
    purchaseHelper = new inAPP();
    purchaseHelper.getBillingInfo(TaiWanMobileActivity.this, loginData, transId);
  }

  /**
   * 回到iap的check
   */
  public void callCheck() {
    // Asks the library for check information on the stored transId, through a new inAPP so that
    // the answer comes back through onReturnResult.
    purchaseHelper = new inAPP();
    purchaseHelper.getCheckInfo(TaiWanMobileActivity.this, transId);
  }

  /**
   * 用户登录处理
   */
  final class LoginListener implements TWMAuthListener {

    /**
     * The outer activity, used to finish it, to show dialogs and to post work to the UI thread.
     */
    private TaiWanMobileActivity activity = TaiWanMobileActivity.this;

    public final void onComplete(LoginData loginData){
      TaiWanMobileActivity.loginData = loginData;
      // Only return code "0" counts as a login. Any other code skips this block and reaches the
      // finish and purchaseClose at the end of the method.
      if (loginData.getRetCode().equals("0")) {
        try {
          userId = TaiWanMobileActivity.loginData.getUid();
          // Each entry holds a key and its value joined by a quote-colon-quote fragment, ready for
          // listToJson. The entries are the login uid and the goods id.
          List<String> ext = new ArrayList<String>();
          ext.add("twUid\":\"" + userId);
          ext.add("goodsId\":\"" + goodsId);
          Beldelin.PAY_ORDER_EXT = BeldelinUtil.listToJson(ext);
          BeldelinToastUtil.showProgressDialog(activity.context, "", "請稍等...");
          // Order creation is asynchronous. The activity stays open until this callback or inAPP
          // finishes it.
          Beldelin.getOrder("taiwanmobile", new Beldelin.GetOrderListener() {
            @Override
            public void onComplete(int code, String msg, BeldelinDataEntity entity) {
              BeldelinToastUtil.hideProgressDialog();
              if(code == 0){
                String content = entity.getData();
                try {
                  // Example: data {"order_id":"42"} gives orderId "42". A missing key throws
                  // JSONException, which shows a toast and closes the purchase.
                  orderId = BeldelinUtil.parseJson(content).getString("order_id");
                  // The thread this callback runs on isn't fixed by this code, so starting the
                  // purchase UI is posted to the main thread.
                  activity.runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                      purchaseHelper = new inAPP();
                      // The library's answer reaches inAPP.onReturnResult, where the "aa" branch
                      // moves on to billing.
                      purchaseHelper.getIAPInfo(activity, TaiWanMobileActivity.loginData, goodsId, "0", "");
                    }
                  });
                } catch (JSONException e) {
                  BeldelinToastUtil.showMessage(activity.getApplicationContext(), "生成訂單失敗，請稍後重試");
                  activity.finish();
                  Beldelin.purchaseClose("TaiWanMobileActivity create order error");
                }
              }else{
                BeldelinToastUtil.showMessage(activity.getApplicationContext(), "生成訂單失敗" + msg + "，請重試");
                activity.finish();
                Beldelin.purchaseClose("TaiWanMobileActivity create order error");
              }
            }
          });
          // Leaves before the shared finish below. Only an exception thrown while setting up the
          // order request gets past this return.
          return;
        } catch (Exception e) {
          // The error is only logged. Control then falls through to finish and purchaseClose.
          Log.i(TaiWanMobileActivity.class.getName(), (e.getMessage() + ":"));
        }
      }
      activity.finish();
      Beldelin.purchaseClose("TaiWanMobileActivity setLoginStatus");
    }

    @Override
    public void onError(int code, String message, Throwable cause) {
      activity.finish();
      Beldelin.purchaseClose("TaiWanMobileActivity login error:[" + code + "]" + message);
    }

    @Override
    public void onLogout(int code) {
      activity.finish();
      Beldelin.purchaseClose("TaiWanMobileActivity setLoginStatus");
    }
  }

  public void onConfigurationChanged(Configuration newConfig)
  {
    super.onConfigurationChanged(newConfig);
  }

  public void onCreate(Bundle savedInstanceState)
  {
    super.onCreate(savedInstanceState);
    context = this;
    goodsId = getIntent().getStringExtra("goodsId");
    twmAuth = new TWMAuth(600);

    telephonyManager = (TelephonyManager) getSystemService(Context.TELEPHONY_SERVICE);

    // Example: an active mobile network with a listed SIM operator gives "0". Any other operator,
    // or a non-mobile network, gives "1". getActiveNetworkInfo returns null when nothing is
    // connected, which gives "3".
    ConnectivityManager cm = (ConnectivityManager) getSystemService(Context.CONNECTIVITY_SERVICE);
    NetworkInfo info = cm.getActiveNetworkInfo();
    if (info != null) {
      if (info.getType() == ConnectivityManager.TYPE_MOBILE) {
        // Compares the SIM operator against three fixed operator codes.
        if (telephonyManager.getSimOperator().equals("46697")
                || telephonyManager.getSimOperator().equals("46699")
                || telephonyManager.getSimOperator().equals("46693")) {
          loginType = "0";
        } else {
          loginType = "1";
        }
      } else {
        loginType = "1";
      }

    } else {
      loginType = "3";
    }

    // Login is asynchronous. Every later step starts from a LoginListener callback.
    twmAuth.getLoginData(TaiWanMobileActivity.this, new LoginListener(), loginType);
  }

  public class inAPP extends inAppPurchase {

    private TaiWanMobileActivity activity = TaiWanMobileActivity.this;

    /**
     * Branches on the result type. "aa" with code "0" goes to billing. "billing" with code "0"
     * reports the purchase. Any other type or code finishes the activity and closes the purchase.
     */
    @Override
    public void onReturnResult() {
      iapType = getIAPType();
      rCode = getRCode();
      getRDesc();
      transId = getTransId();
      if (iapType.equals("aa")) {
        if (rCode.equals("0")) {
          activity.callBilling();
        } else {
          activity.finish();
          Beldelin.purchaseClose("TaiWanMobileActivity onReturnResult");
        }
      } else if (iapType.equals("billing")) {
        if (rCode.equals("0")) {
          userId = loginData.getUid();
          // Appends the server order id. Example: transId "T1" and orderId "42" give "T1___42",
          // which is what platFormPurchase receives.
          transId = transId + "___" + orderId;
          BeldelinToastUtil.showProgressDialog(activity.context, "", "請稍等...");
          Beldelin.PurchaseListener kpl = new Beldelin.PurchaseListener() {
            public final void onComplete(int paramInt, String msg){
              BeldelinToastUtil.hideProgressDialog();
              // Only success shows a toast. A failure is just logged, and both cases then finish
              // and close.
              if(paramInt == 0){
                BeldelinUtil
                        .logd(TaiWanMobileActivity.class.getName(), ":" + "twMobilePurchasePlatForm TwMobile Pay Success.");
                BeldelinToastUtil.showMessage(activity.getApplicationContext(), "購買成功");
              }else{
                BeldelinUtil
                        .logd(TaiWanMobileActivity.class.getName(), ":" + "twMobilePurchasePlatForm TwMobile Pay error."+msg);
              }
              activity.finish();
              Beldelin.purchaseClose("TaiWanMobileActivity onReturnResult:["+paramInt+"]"+msg);
            }
          };
          BeldelinTimer.platFormPurchase("twmobile", userId, goodsId, transId, Beldelin.PAY_PARTENERS_ORDER_ID, kpl);
        } else {
          activity.finish();
          Beldelin.purchaseClose("TaiWanMobileActivity onReturnResult");
        }
      } else {
        activity.finish();
        Beldelin.purchaseClose("TaiWanMobileActivity onReturnResult3");
      }
    }

  }

}
