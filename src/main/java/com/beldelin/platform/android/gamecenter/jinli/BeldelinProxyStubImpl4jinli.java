/*
 * Connects the shared Beldelin login and payment flow to a channel game SDK. init must run first,
 * because it stores the BeldelinProxy singleton, sets up GamePlatform with the apiKey from the
 * metadata, and creates the GamePayer that doLogin, reLogin and purchase use later. Login takes
 * the channel account result, keeps its player id and phone number, and exchanges it for a
 * Beldelin session through thirdPartyLogin. A purchase asks the server for an order, hands that
 * order to GamePayer, and maps the SDK's pay callbacks back onto the caller's listener.
 */
package com.beldelin.platform.android.gamecenter.jinli;

import android.app.Activity;
import android.app.Application;
import android.content.Intent;

import com.gionee.gamesdk.GamePayer;
import com.gionee.gamesdk.GamePlatform;
import com.gionee.gamesdk.OrderInfo;
import com.gionee.gsp.AmigoPayer;
import com.gionee.gsp.service.account.sdk.listener.IGnUiListener;
import com.beldelin.platform.android.Beldelin;
import com.beldelin.platform.android.BeldelinDataEntity;
import com.beldelin.platform.android.BeldelinEntity;
import com.beldelin.platform.android.BeldelinProxy;
import com.beldelin.platform.android.BeldelinProxyStub;
import com.beldelin.platform.android.BeldelinToastUtil;
import com.beldelin.platform.android.BeldelinUtil;

import java.util.ArrayList;
import java.util.List;
import java.util.Objects;

import org.json.JSONException;
import org.json.JSONObject;

public class BeldelinProxyStubImpl4jinli implements BeldelinProxyStub {

	/**
	 * Passed to loginAccount as its first-login flag, and it stays true except during the single
	 * login started by reLogin.
	 */
	private boolean isFirstLogin = true;
    /**
     * Set from the pid and tn fields of each completed channel login and copied into the order
     * extras by purchase; both stay empty strings if purchase runs before any login.
     */
    private String playerId = "";
    private String telNo = "";
    BeldelinProxy beldelinProxy;

	@Override
	public void doLogin(Activity activity, Beldelin.LoginListener loginListener) {
		BeldelinUtil.logd("KunlunProxyStubImpl4jinli", "login");
        loginWithGameCenter(activity, loginListener);
        // The flag is reset after the call, so only the login started inside reLogin, which sets
        // it false first, goes to the SDK as not-first.
        isFirstLogin = true;
	}

	@Override
	public void exit(Activity activity, Beldelin.ExitCallback exitCallback) {
		BeldelinUtil.logd("KunlunProxyStubImpl4jinli", "exit");
        // No exit dialog is shown; the caller is told at once through onNodialog.
        exitCallback.onNodialog();
	}

	@Override
	public void init(Activity activity, Beldelin.initCallback initCallback) {
		// This must run before any call that reads beldelinProxy, gamePlatform or gamePayer,
		// because those fields stay null until init.
		beldelinProxy = BeldelinProxy.getInstance();
        BeldelinUtil.logd("KunlunProxyStubImpl4jinli", "init");
		gamePlatform = GamePlatform.getInstance(activity);
        // The same apiKey metadata entry is read again for the order extras, the pay OrderInfo and
        // the login data.
        String apiKey = beldelinProxy.getMetaData().getString("Beldelin.jinli.apiKey");
        gamePlatform.init(apiKey);
        gamePayer = new GamePayer(activity);
        // Init reports code 0 as soon as the SDK calls return, and nothing here reports a failed
        // init.
        initCallback.onComplete(0, "init finish");
	}

	@Override
	public void onActivityResult(Activity activity, int requestCode, int resultCode, Intent data) {
		BeldelinUtil.logd("KunlunProxyStubImpl4jinli", "onActivityResult: requestCode="
                + requestCode + ",resultCode=" + resultCode + ",data=" + data);
	}

	@Override
	public void onCreate(Application application) {
		BeldelinUtil.logd("KunlunProxyStubImpl4jinli", "onCreate");
	}

	/**
	 * Created anew on the UI thread for each pay attempt and released in onDestroy when one
	 * exists.
	 */
	AmigoPayer amigoPayer;

	@Override
	public void onDestroy(Activity activity) {
		BeldelinUtil.logd("KunlunProxyStubImpl4jinli", "onDestroy");
		if (amigoPayer != null){
			amigoPayer.onDestroy();
		}
	}

	@Override
	public void onPause(Activity activity) {
		BeldelinUtil.logd("KunlunProxyStubImpl4jinli", "onPause");
	}

	@Override
	public void onRestart(Activity activity) {
		BeldelinUtil.logd("KunlunProxyStubImpl4jinli", "onRestart");
	}

	@Override
	public void onResume(Activity activity) {
		BeldelinUtil.logd("KunlunProxyStubImpl4jinli", "onResume");
	}

	@Override
	public void onStop(Activity activity) {
		BeldelinUtil.logd("KunlunProxyStubImpl4jinli", "onStop");
	}

	@Override
	public void purchase(final Activity activity, String productName, final int price, int num, String extraInfo, final Beldelin.PurchaseDialogListener listener) {
		BeldelinUtil.logd("KunlunProxyStubImpl4jinli", "purchase:" + productName + "," + price + "," + num + "," + extraInfo);
		
        Beldelin.prepareSingleChannelPurchase(activity, extraInfo, listener);

        // Each entry already joins key and value with a quoted colon, so the values go in
        // unescaped. The price is divided by 100 as a float, so 650 becomes 6.5.
        List<String> list = new ArrayList<>();
        list.add("player_id\":\"" + playerId);
        list.add("tel_no\":\"" + telNo);
        list.add("api_key\":\"" + beldelinProxy.getMetaData().getString("Beldelin.jinli.apiKey"));
        list.add("price\":\"" + price / 100f);
        list.add("subject\":\"" + productName);
        // Stored in the shared static field before getOrder starts, and the next purchase
        // overwrites it.
        Beldelin.PAY_ORDER_EXT = BeldelinUtil.listToJson(list);
        
        BeldelinToastUtil.showProgressDialog(activity, "", "加载中……");
		// 使用渠道SDK支付
        Beldelin.getOrder("jinli", new Beldelin.GetOrderListener() {
			@Override
            public void onComplete(int errorCode, String message, BeldelinDataEntity beldelinDataEntity) {
                BeldelinToastUtil.hideProgressDialog();
                if (errorCode == 0) {
                    // The order data must be JSON holding order_id and submit_time; if either is
                    // missing, getString throws and the caller receives -1.
                    String tradeInfo = beldelinDataEntity.getData();
                    try {
                        JSONObject jo = BeldelinUtil.parseJson(tradeInfo);
                        final String outOrderNo = jo.getString("order_id");
                        final String submitTime = jo.getString("submit_time");
                        // The payer is created and pay is called through runOnUiThread, so both
                        // happen on the activity's UI thread whatever thread delivered the order.
                        activity.runOnUiThread(new Runnable() {
                            @Override
                            public void run() {
                                amigoPayer = new AmigoPayer(activity);
                                // Each override calls super first and then reports to the caller.
                                // Cancel and failure also report code 0, so only the message tells
                                // the three outcomes apart.
                                final GamePayer.GamePayCallback callback = new GamePayer.GamePayCallback(Objects.requireNonNull(gamePayer)) {
                                    @Override
                                    //支付窗口关闭
                                    public void onPayCancel() {
                                        super.onPayCancel();
                                        listener.onComplete(0, "jinli pay close");
                                    }

                                    @Override
                                    //支付失败
                                    public void onPayFail(String message) {
                                        super.onPayFail(message);
                                        listener.onComplete(0, message + "充值失败！");
                                    }

                                    @Override
                                    //支付成功
                                    public void onPaySuccess() {
                                        super.onPaySuccess();
                                        BeldelinToastUtil.showMessage(activity, "充值完成");
                                        // The global purchaseListener, when set, receives the
                                        // server order id rather than a status text.
                                        if (beldelinProxy.purchaseListener != null) {
                                            beldelinProxy.purchaseListener.onComplete(0, outOrderNo);
                                        }
                                        listener.onComplete(0, "jinli pay success");
                                    }
                                };
                                try {
                                    // The SDK identifies the order by the apiKey plus the server
                                    // order number and submit time from the order response.
                                    OrderInfo orderInfo = new OrderInfo();
                                    orderInfo.setApiKey(beldelinProxy.getMetaData().getString("Beldelin.jinli.apiKey"));
                                    orderInfo.setOutOrderNo(outOrderNo);
                                    orderInfo.setSubmitTime(submitTime);
                                    gamePayer.pay(orderInfo, callback);
                                } catch (Exception e) {
                                    BeldelinToastUtil.showMessage(activity, "充值错误");
                                    listener.onComplete(0, "充值错误"
                                            + e.getMessage());
                                }
                            }
                        });
                    } catch (JSONException e) {
                        BeldelinToastUtil.showMessage(activity, "生成订单失败，请稍后再试");
                        listener.onComplete(-1, "生成订单失败，请稍后再试");
                    }
                } else {
                    BeldelinToastUtil.showMessage(activity, message);
                    listener.onComplete(errorCode, message);
                }
            }
        });
	}

	@Override
	public void reLogin(final Activity activity, Beldelin.LoginListener loginListener) {
		BeldelinUtil.logd("KunlunProxyStubImpl4jinli", "relogin");
		// The logout listener is told about the current session before the new login begins.
		if(beldelinProxy.logoutListener != null){
			beldelinProxy.logoutListener.onLogout("success");
		}
		isFirstLogin = false;
        doLogin(activity, loginListener);
	}

	private GamePlatform gamePlatform;
	GamePayer gamePayer;
	
	/**
	 * Fetches the channel account through loginAccount and, when it completes, exchanges it for a
	 * Beldelin session; cancel maps to -100 and error to -101, both with a null entity.
	 */
	private void loginWithGameCenter(final Activity activity, final Beldelin.LoginListener loginListener){
        gamePlatform.loginAccount(activity, 111, isFirstLogin, new IGnUiListener() {

            @Override
            public void onComplete(JSONObject jsonObject) {
                BeldelinUtil.logd("KunlunProxyStubImpl4jinli", "loginAccount onComplete:" + jsonObject);

                // optString gives an empty string when pid or tn is absent, so these fields never
                // become null.
                playerId = jsonObject.optString("pid");
                telNo = jsonObject.optString("tn");

                List<String> list = new ArrayList<>();
                list.add("appid\":\"" + beldelinProxy.getMetaData().getString("Beldelin.jinli.apiKey"));
                list.add("uid\":\"" + jsonObject.optString("pid"));
                // Only the token has its double quotes escaped before going into the hand-built
                // JSON entry, so a quote inside it cannot end the string early.
                list.add("token\":\"" + jsonObject.optString("as").replace("\"", "\\\""));
                String thirdPartyLoginData = BeldelinUtil.listToJson(list);
                BeldelinToastUtil.showProgressDialog(activity, "", "加载中……");
                Beldelin.thirdPartyLogin(activity, thirdPartyLoginData, "jinli", Beldelin.DEBUG_MODE, new Beldelin.RegistListener() {
                    @Override
                    public void onComplete(int responseCode, String message, BeldelinEntity beldelinEntity) {
                        // The dialog is hidden whatever the response code, and the result is
                        // forwarded unchanged.
                        BeldelinToastUtil.hideProgressDialog();
                        if (loginListener != null) {
                            loginListener.onComplete(responseCode, message, beldelinEntity);
                        }
                    }
                });
            }

            @Override
            public void onCancel() {
                loginListener.onComplete(-100, "取消登录", null);
            }

            @Override
            public void onError(Exception e) {
                loginListener.onComplete(-101, "登录失败", null);
            }
        });
     }
}
