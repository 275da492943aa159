/*
 * Connects the Beldelin platform's channel interface to the Coolcloud account SDK and the
 * CoolPadPay payment SDK. init reads settings from the proxy's meta-data and sets up both SDKs, so
 * it must run before any other method: it sets the proxy, appid and the Coolcloud instance. Login
 * either goes through Beldelin.appLogin or sends a Coolcloud auth code to the server through
 * loginWithAuthCode, which fills userId, openid and accessToken. purchase later reads those fields
 * to build the signed CoolPadPay request once the server has issued an order.
 */
package com.beldelin.platform.android.gamecenter.coolpad;

import android.app.Activity;
import android.app.Application;
import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.text.TextUtils;

import com.coolcloud.uac.android.api.Coolcloud;
import com.coolcloud.uac.android.api.ErrInfo;
import com.coolcloud.uac.android.api.auth.OAuth2;
import com.coolcloud.uac.android.api.gameassist.GameAssistApi;
import com.iapppay.interfaces.authentactor.AccountBean;
import com.iapppay.interfaces.callback.IPayResultCallback;
import com.iapppay.sdk.main.CoolPadPay;
import com.iapppay.utils.RSAHelper;
import com.beldelin.platform.android.Beldelin;
import com.beldelin.platform.android.Beldelin.ExitCallback;
import com.beldelin.platform.android.Beldelin.GetOrderListener;
import com.beldelin.platform.android.Beldelin.LoginListener;
import com.beldelin.platform.android.Beldelin.PurchaseDialogListener;
import com.beldelin.platform.android.Beldelin.RegistListener;
import com.beldelin.platform.android.Beldelin.initCallback;
import com.beldelin.platform.android.BeldelinDataEntity;
import com.beldelin.platform.android.BeldelinEntity;
import com.beldelin.platform.android.BeldelinProxy;
import com.beldelin.platform.android.BeldelinProxyStub;
import com.beldelin.platform.android.BeldelinToastUtil;
import com.beldelin.platform.android.BeldelinUtil;

import java.net.URLEncoder;
import java.util.ArrayList;
import java.util.List;

import org.json.JSONException;
import org.json.JSONObject;

public class BeldelinProxyStubImpl4coolpad implements BeldelinProxyStub{

	BeldelinProxy beldelinProxy;
	private Activity mActivity;

	Coolcloud coolcloud;
	LoginListener loginListener;

	private GameAssistApi gameAssistApi;

	/**
	 * Chooses between platform login and Coolcloud login; init overwrites this default from
	 * meta-data, and purchase also uses it to decide whether a Coolcloud account goes to
	 * CoolPadPay.
	 */
	boolean isBeldelinLogin = true;

	/**
	 * Holds a pending Coolcloud auth code; loginWithAuthCode clears it after each server reply so
	 * a used code is never resent.
	 */
	String authCode;
	String userId;
	String accessToken;
	String openid = null;
	String appid ;
	String appkey;

	/**
	 * Picks the separator used to cut openid out of the username in loginWithAuthCode; init
	 * replaces this default from meta-data.
	 */
	private boolean isDebugMode = true;
	private String privateKey;

	@Override
	public void reLogin(final Activity activity, final LoginListener listener) {
		// Stored because the Coolcloud callbacks and loginWithAuthCode report to this field, not
		// to the argument.
		this.loginListener = listener;
		
		// Tells the game to drop its session before the new login starts, whichever login path
		// follows.
		if (beldelinProxy.logoutListener != null) {
			beldelinProxy.logoutListener.onLogout("onForceReLogin");
		}
		BeldelinUtil.logd("KunlunProxyStubImpl4coolpad", "logout");
		if (isBeldelinLogin) {
			Beldelin.appLogin(activity, listener);
		}else {
			// On success the game is told of the logout and the new code is logged in; a cancel
			// only shows a toast and leaves the listener uncalled.
			coolcloud.getAuthCodeBySwitchAccount(activity, "", null, new OAuth2.OnAuthListener() {
				@Override
				public void onDone(Object response) {
					if (beldelinProxy.logoutListener != null) {
						beldelinProxy.logoutListener.onLogout("success");
					}
					authCode = (String)response;
					loginWithAuthCode();

				}
				@Override
				public void onError(ErrInfo errInfo) {
					listener.onComplete(-101, errInfo.getDetail(), null);
				}
				@Override
				public void onCancel() {
					BeldelinToastUtil.showMessage(activity, "取消登出");
				}
			});
		}
	}

	/**
	 * Callback for the first Coolcloud login started by doLogin; every outcome ends at the stored
	 * loginListener.
	 */
	private OAuth2.OnAuthListener authListener = new OAuth2.OnAuthListener() {

		@Override
		public void onDone(Object response) {
			authCode = (String)response;
			loginWithAuthCode();
		}

		@Override
		public void onError(ErrInfo errInfo) {
			loginListener.onComplete(-101, errInfo.getDetail(), null);
		}

		@Override
		public void onCancel() {
			if (loginListener != null) {
				loginListener.onComplete(-102, "取消登录", null);
			}
		}
	};

	/**
	 * Sends appid and the pending auth code to the server as a "coolpad" third-party login, then
	 * keeps the ids that purchase will need.
	 */
	final void loginWithAuthCode() {
		List<String> list = new ArrayList<String>();
		// Each entry already holds the quote-colon-quote between key and value, so only the key
		// and value text differ.
		list.add("client_id\":\"" + appid);
		list.add("access_token\":\"" + authCode);
		list.add("version\":\"v1.2.2");
		String json = BeldelinUtil.listToJson(list);
		BeldelinToastUtil.showProgressDialog(mActivity, "", "加载中……");
		BeldelinUtil.logd("KunlunProxyStubImpl4coolpad", list.toString());
		Beldelin.thirdPartyLogin(mActivity, json, "coolpad", Beldelin.DEBUG_MODE, new RegistListener() {
			@Override
			public void onComplete(int code, String message, BeldelinEntity entity) {
				BeldelinToastUtil.hideProgressDialog();
				// Cleared on every reply, success or not, so the next doLogin asks Coolcloud for a
				// fresh code.
				authCode = null;
				if (entity != null) {
					userId = entity.getUserId();
					String thirdPartyData = entity.getThirdPartyData();
					JSONObject jo;
					try {
						jo = new JSONObject(thirdPartyData);

						// The sid key only gates the update; openid then comes from the username
						// prefix, for example "abc_123" gives "abc" in debug mode and "abc@host"
						// gives "abc" otherwise. A username without the separator makes substring
						// throw, and the catch below reports failure.
						if (jo.has("sid")) {
							openid = jo.getString("sid");
							if (isDebugMode) {
								openid = entity.getUname();
								openid = openid.substring(0, openid.indexOf("_"));
							}else {
								openid = entity.getUname();
								openid = openid.substring(0, openid.indexOf("@"));
							}
						}
						if (jo.has("access_token")) {
							accessToken = jo.getString("access_token");
						}
					} catch (Exception e) {
						e.printStackTrace();
						// a payment would go out with no Coolpad account, or with the last login's
						if (code == 0) {
							code = -101;
							message = "登录失败";
						}
					}
				}
				// Called even when entity is null, passing the server's code and message through
				// unchanged.
				loginListener.onComplete(code, message, entity);
			}
		});
	}

	/**
	 * With Coolcloud login, a code stored by the account-switch listener (autoLogin set) is used
	 * directly instead of asking Coolcloud again.
	 */
	@Override
	public void doLogin(Activity activity, LoginListener listener) {
		BeldelinUtil.logd("KunlunProxyStubImpl4coolpad", "login");
		this.loginListener = listener;
		if (isBeldelinLogin) {
			Beldelin.appLogin(activity, listener);
		}else {
			if (authCode != null) {
				loginWithAuthCode();
			}else {
				coolcloud.getAuthCode(activity, "", null, authListener);
			}
		}
	}

	@Override
	public void purchase(final Activity activity,
			final String itemName, final int price, int ptbCount,
			final String extrasParams,
			final PurchaseDialogListener listener) {
		BeldelinUtil.logd("KunlunProxyStubImpl4coolpad", "purchase:" + itemName + "," + price + "," + ptbCount + "," + extrasParams);

		// Hands the purchase listener and extras to the platform before the order is requested.
		Beldelin.prepareSingleChannelPurchase(activity, extrasParams, listener);

		BeldelinToastUtil.showProgressDialog(activity, "", "加载中……");
		// Asks the server for a "coolpad" order; only code 0 carries an order whose data holds
		// order_id and wares_id.
		Beldelin.getOrder("coolpad", new GetOrderListener() {

			@Override
			public void onComplete(int code, String message, BeldelinDataEntity order) {
				BeldelinToastUtil.hideProgressDialog();
				if (code == 0) {
					String jsonOrder = order.getData();
					try {
						final JSONObject jsonObject = BeldelinUtil.parseJson(jsonOrder);
						final String orderId = jsonObject.getString("order_id");
						activity.runOnUiThread(new Runnable() {
							@Override
							public void run() {
								// optInt yields 0 when wares_id is missing or 0, so itemName is
								// used instead and must then be an integer string for parseInt
								// below.
								String orderItemId = String.valueOf(jsonObject.optInt("wares_id"));
								if ("0".equals(orderItemId)) {
									orderItemId = itemName;
								}
								// Built from the fields loginWithAuthCode filled, but passed to
								// CoolPadPay only when Coolcloud login is active.
								AccountBean account = CoolPadPay.buildAccount(activity, accessToken, appid, openid);
								IPayResultCallback callback = new IPayResultCallback() {
									@Override
									public void onPayResult(int code, String signvalue, String resultInfo) {
										if (code == 0) {
											if (beldelinProxy.purchaseListener != null) {
												beldelinProxy.purchaseListener.onComplete(0, orderId);
											}
											listener.onComplete(0, "coolpad onPaymentCompleted");
										} else {
											listener.onComplete(-1, "coolpad onPayment Error");
										}
									}
								};

								int orderItemIdInt = Integer.parseInt(orderItemId);

								// Joins the platform user and server, for example user "1001" on
								// server "3" gives "1001#3".
								String cpUserId = userId + "#" + Beldelin.SERVER_ID;
								String payParams = buildPayParams(appid, cpUserId, "", orderItemIdInt, price, orderId);
								
								// Platform-login users have no Coolcloud account, so CoolPadPay
								// gets null.
								if (!isBeldelinLogin) {
									CoolPadPay.startPay(activity, payParams, account, callback);
								} else {
									CoolPadPay.startPay(activity, payParams, null, callback);
								}

							}
						});
					} catch (JSONException e) {
						BeldelinToastUtil.showMessage(activity, "生成订单失败，请稍后再试");
						listener.onComplete(-1, "生成订单失败，请稍后再试");
					}
				} else {
					BeldelinToastUtil.showMessage(activity, message);
					listener.onComplete(code, message);
				}
			}
		});
	}

	/**
	 * Builds the CoolPadPay request string: a JSON transdata, its RSA PKCS1 signature made with
	 * privateKey, and the fixed signtype RSA. If JSON building fails transdata stays empty, and if
	 * signing fails the signature is empty.
	 */
	final String buildPayParams(String appid, String cpUserId, String sign,
            int paymentId, double price, String orderId) {
        String transdata = "";
        try {
            JSONObject jo = new JSONObject();
            jo.put("appid", appid);
            jo.put("waresid", paymentId);
            jo.put("cporderid", orderId);
            jo.put("price", price);
            jo.put("appuserid", cpUserId);
            // Optional fields are left out when empty; the purchase call passes an empty sign, so
            // cpprivateinfo is never sent from there.
            if (!TextUtils.isEmpty(sign)) {
                jo.put("cpprivateinfo", sign);
            }
            if (!TextUtils.isEmpty(Beldelin.COOLPAD_PAYMENT_INTERFACE)) {
                jo.put("notifyurl", Beldelin.COOLPAD_PAYMENT_INTERFACE);
            }
            transdata = jo.toString();
            BeldelinUtil.logd("KunlunProxyStubImpl4coolpad", jo.toString());
        } catch (Exception e1) {
        	e1.printStackTrace();
        }
        String sign2 = "";
        try {
            sign2 = RSAHelper.signForPKCS1(transdata, privateKey);
        } catch (Exception e) {
        }
        // Both parts are URL-encoded so JSON braces, quotes and Base64 symbols survive inside the
        // form string.
        return "transdata=" + URLEncoder.encode(transdata) + "&sign="
                + URLEncoder.encode(sign2) + "&signtype=RSA";
    }

	@Override
	public void init(final Activity activity, initCallback callback) {
		// Every later method reads this proxy and these settings, which is why init has to come
		// first.
		beldelinProxy = BeldelinProxy.getInstance();
		mActivity = activity;
		BeldelinUtil.logd("KunlunProxyStubImpl4coolpad", "init");

		privateKey = beldelinProxy.getMetaData().getString("Beldelin.coolpad.private_key");
		isDebugMode = beldelinProxy.getMetaData().getBoolean("Beldelin.debugMode");
		appid = beldelinProxy.getMetaData().getString("Beldelin.coolpad.appid");
		appkey = beldelinProxy.getMetaData().getString("Beldelin.coolpad.appkey");
		isBeldelinLogin = beldelinProxy.getMetaData().getBoolean("Beldelin.isBeldelinLogin");


		// The same landscape flag sets CoolPadPay's orientation here and the Coolcloud login
		// screen below.
		int orientation = beldelinProxy.getMetaData().getBoolean("Beldelin.coolpad.landscape") ? ActivityInfo.SCREEN_ORIENTATION_LANDSCAPE : ActivityInfo.SCREEN_ORIENTATION_PORTRAIT;

		//初始化 三个参数 Activity 屏幕方向 appid
		CoolPadPay.init(activity, orientation, appid);
		coolcloud = Coolcloud.createInstance(activity, appid, null);
		if (beldelinProxy.getMetaData().getBoolean("Beldelin.coolpad.landscape")) {
			coolcloud.getConfiguration().setLandscape(true);
		}else {
			coolcloud.getConfiguration().setLandscape(false);
		}

		// The floating assistant and its account-switch listener exist only for Coolcloud login;
		// the null check keeps a second init from registering another listener.
		if (!isBeldelinLogin) {
			if (gameAssistApi == null) {
				gameAssistApi = coolcloud.getGameAssistApi(activity);
				gameAssistApi.addOnSwitchingAccountListen(new GameAssistApi.SwitchingAccount() {
					@Override
					public void onSwitchingAccounts() {
						coolcloud.getAuthCodeBySwitchAccount(activity, "", null, new OAuth2.OnAuthListener() {
							@Override
							public void onDone(Object response) {
								if (beldelinProxy.logoutListener != null) {
									beldelinProxy.logoutListener.onLogout("success");
								}
								authCode = (String)response;

								// With autoLogin set, the new code is only stored and doLogin
								// later uses it; otherwise it is logged in right away.
								if(!beldelinProxy.getMetaData().getBoolean("Beldelin.coolpad.autoLogin")) {
									loginWithAuthCode();
								} 
							}
							public void onError(ErrInfo errInfo) {
								loginListener.onComplete(-101, errInfo.getDetail(), null);
							}
							public void onCancel() {
								BeldelinToastUtil.showMessage(activity, "取消登出");
							}
						});
					}
				});
				gameAssistApi.setTransparency(0.5);
				gameAssistApi.setIsShowAssist(true);
			}
		}
		// Reports success with no condition once setup returns without throwing.
		callback.onComplete(0, "finish");
	}

	@Override
	public void onStop(Activity activity) {
		BeldelinUtil.logd("KunlunProxyStubImpl4coolpad", "onStop");
	}

	@Override
	public void onActivityResult(Activity activity, int requestCode, int resultCode, Intent data) {
		BeldelinUtil.logd("KunlunProxyStubImpl4coolpad", "onActivityResult: requestCode=" + requestCode + ",resultCode=" + resultCode + ",data=" + data);
	}

	@Override
	public void onRestart(Activity activity) {
		BeldelinUtil.logd("KunlunProxyStubImpl4coolpad", "onRestart");

	}

	@Override
	public void onPause(Activity activity) {
		BeldelinUtil.logd("KunlunProxyStubImpl4coolpad", "onPause");
		// Forwarded only when init created the assistant, which happens only with Coolcloud login.
		if (gameAssistApi != null) {
			gameAssistApi.onPause();
		}
	}

	@Override
	public void onResume(Activity activity) {
		BeldelinUtil.logd("KunlunProxyStubImpl4coolpad", "onResume");
		if (gameAssistApi != null) {
			gameAssistApi.onResume();
		}
	}

	@Override
	public void onDestroy(Activity activity) {
		BeldelinUtil.logd("KunlunProxyStubImpl4coolpad", "onDestroy");

	}

	@Override
	public void onCreate(Application application) {
		BeldelinUtil.logd("KunlunProxyStubImpl4coolpad", "onCreate");

	}
	@Override
	public void exit(Activity activity, ExitCallback callback) {
		BeldelinUtil.logd("KunlunProxyStubImpl4coolpad", "exit");
		// No exit dialog is shown here, so the caller's own exit handling runs.
		callback.onNodialog();
	}

}
