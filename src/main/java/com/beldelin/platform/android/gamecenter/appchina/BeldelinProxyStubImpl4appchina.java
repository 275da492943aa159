/*
 * Connects the Beldelin platform's login, purchase, exit and lifecycle calls to the AppChina
 * account SDK and the iapppay payment SDK, reading every setting from the shared proxy's metadata.
 * doLogin opens the AppChina login screen and forwards the account's uid and ticket to
 * Beldelin.thirdPartyLogin. After a login succeeds it may show a floating toolbar whose
 * account-center listener relays account switches and logouts to the proxy's logout listener.
 * purchase asks the Beldelin server for an order through OrderListener, which posts
 * StartPaymentTask to the UI thread to call startPayment; PayResultCallback then reports the
 * payment outcome. The loginPending flag is set by doLogin and cleared by each login callback, so
 * onResume can treat a return with no callback as a cancel.
 */
package com.beldelin.platform.android.gamecenter.appchina;

import android.app.Activity;
import android.app.Application;
import android.content.Intent;

import com.appchina.model.ErrorMsg;
import com.appchina.model.LoginErrorMsg;
import com.appchina.usersdk.Account;
import com.appchina.usersdk.AccountCenterListener;
import com.appchina.usersdk.AccountCenterOpenShopListener;
import com.appchina.usersdk.AccountManager;
import com.appchina.usersdk.AccountProtectionListener;
import com.appchina.usersdk.CallBackListener;
import com.appchina.usersdk.YYHToolBar;
import com.iapppay.mpay.ifmgr.SDKApi;
import com.iapppay.mpay.tools.PayRequest;
import com.beldelin.platform.android.Beldelin;
import com.beldelin.platform.android.BeldelinEntity;
import com.beldelin.platform.android.BeldelinProxy;
import com.beldelin.platform.android.BeldelinProxyStub;
import com.beldelin.platform.android.BeldelinToastUtil;
import com.beldelin.platform.android.BeldelinUtil;

import java.lang.reflect.Method;
import java.util.ArrayList;
import java.util.List;

/**
 * Bridges the Beldelin platform to the AppChina account SDK and the iapppay payment SDK; init must
 * run before any other call, since it sets beldelinProxy.
 */
public class BeldelinProxyStubImpl4appchina implements BeldelinProxyStub {

	/**
	 * Kept only so onResume can report a cancel; the doLogin callbacks use their captured
	 * parameter instead.
	 */
	private Beldelin.LoginListener mLoginListener;

	/**
	 * True from opening the login screen until a login callback runs; if it is still true in
	 * onResume, the login counts as cancelled (-100).
	 */
	private boolean loginPending = false;

	/**
	 * Created once, on the first successful login and only when the showToolBar metadata is true;
	 * it may stay null, so every use checks it.
	 */
	private YYHToolBar toolBar;

	/**
	 * Both an account switch and a logout send "success" to the proxy's logout listener, so the
	 * game sees a switch as a logout.
	 */
	private AccountCenterListener accountCenterListener = new AccountCenterListener() {

		public final void onChangeAccount(Account acountInfo,
				Account newAccountInfo) {
			if (beldelinProxy.logoutListener != null) {
				beldelinProxy.logoutListener.onLogout("success");
			}
		}

		public final void onLogout() {
			if (beldelinProxy.logoutListener != null) {
				beldelinProxy.logoutListener.onLogout("success");
			}
			// Only a logout hides the toolbar; an account switch leaves it showing.
			if (toolBar != null) {
				toolBar.hide();
			}
		}

	};

	private AccountCenterOpenShopListener openShopListener = new AccountCenterOpenShopListener() {

		@Override
		public final void onResult(int errorCode, String errorMsg) {
			// The shop result is only logged; no listener is told.
			BeldelinUtil.logd("KunlunProxyStubImpl4appchina",
					BeldelinProxyStubImpl4appchina.this.beldelinProxy.getMetaData()
							.getString("APPCHINA_ACCOUNT_APPID")
							+ "\terror code: "
							+ errorCode
							+ "\terror msg: "
							+ errorMsg);
		}

	};

	/**
	 * Package-private so PayResultCallback can reach purchaseListener; null until init assigns it.
	 */
	BeldelinProxy beldelinProxy;

	@Override
	public void doLogin(final Activity activity,
			final Beldelin.LoginListener loginListener) {
		BeldelinUtil.logd("KunlunProxyStubImpl4appchina", "login");
		this.mLoginListener = loginListener;
		this.loginPending = true;
		// isLandScape true gives 0 and anything else gives 1; init and reLogin use the same
		// mapping.
		int windowDirect = beldelinProxy.getMetaData().getBoolean(
				"Beldelin.appchina.isLandScape") ? 0 : 1;
		AccountManager.openYYHLoginActivity(activity, windowDirect,
				new CallBackListener() {

					@Override
					public void onLoginSuccess(final Activity loginActivity,
							final Account account) {
						List<String> lst = new ArrayList<String>();
						// appid comes from the APPCHINA_ACCOUNT_APPID metadata, and uid and token
						// come from the AppChina account just returned.
						lst.add("appid\":\""
								+ BeldelinProxyStubImpl4appchina.this.beldelinProxy
										.getMetaData().get(
												"APPCHINA_ACCOUNT_APPID"));
						lst.add("uid\":\"" + account.userId);
						lst.add("token\":\"" + account.ticket);
						String jsonData = BeldelinUtil.listToJson(lst);
						BeldelinToastUtil.showProgressDialog(activity, "",
								"加载中……");
						// loginListener receives the Beldelin server login result, not the
						// AppChina one; onComplete hides the progress dialog shown just above.
						Beldelin.thirdPartyLogin(activity, jsonData, "appchina",
								Beldelin.DEBUG_MODE,
								new Beldelin.RegistListener() {
									@Override
									public void onComplete(int resultCode,
											String errMsg,
											BeldelinEntity dataEntity) {
										BeldelinToastUtil.hideProgressDialog();
										// A null message is replaced so listeners always get text,
										// e.g. resultCode 5 gives "login with resultCode=5, null".
										if (errMsg == null) {
											errMsg = "login with resultCode="
													+ resultCode + ", null";
										}
										// Both branches pass resultCode and dataEntity through
										// unchanged.
										if (resultCode == 0) {
											if (loginListener != null) {
												loginListener
														.onComplete(
																0,
																errMsg,
																dataEntity);
											}
										} else {
											if (loginListener != null) {
												loginListener.onComplete(
														resultCode, errMsg,
														dataEntity);
											}
										}
									}
								});
						// Cleared before the login activity finishes so that the onResume
						// following the finish does not also report a cancel.
						BeldelinProxyStubImpl4appchina.this.loginPending = false;
						loginActivity.finish();
						// The toolbar is built on the first qualifying login only; later logins
						// just show the existing one.
						if (BeldelinProxyStubImpl4appchina.this.toolBar == null
								&& BeldelinProxyStubImpl4appchina.this.beldelinProxy
										.getMetaData()
										.getBoolean(
												"Beldelin.appchina.showToolBar")) {
							BeldelinProxyStubImpl4appchina.this.toolBar = new YYHToolBar(
									activity,
									2,
									0,
									1,
									false,
									BeldelinProxyStubImpl4appchina.this.accountCenterListener,
									true,
									BeldelinProxyStubImpl4appchina.this.openShopListener,
									true);
						}
						if (BeldelinProxyStubImpl4appchina.this.toolBar != null) {
							BeldelinProxyStubImpl4appchina.this.toolBar
									.show();
						}
					}

					@Override
					public void onLoginError(final Activity loginActivity,
							LoginErrorMsg loginerrmsg) {
						// Error codes stay distinct from a cancel: -102 for a login failure, -101
						// for an SDK error, -100 for a cancel in onResume.
						loginPending = false;
						loginListener.onComplete(-102, "登录失败", null);
						loginActivity.finish();
					}

					@Override
					public void onError(final Activity loginActivity,
							ErrorMsg errmsg) {
						loginPending = false;
						loginListener.onComplete(-101, "登录错误", null);
						loginActivity.finish();
					}
				}, true);
	}

	@Override
	public void exit(Activity activity, Beldelin.ExitCallback listener) {
		BeldelinUtil.logd("KunlunProxyStubImpl4appchina", "exit");
		// No exit dialog is shown; the caller is told so and handles exit itself.
		listener.onNodialog();
	}

	@Override
	public void init(Activity activity, Beldelin.initCallback initcallback) {
		// Every other method reads beldelinProxy, so they depend on this assignment.
		beldelinProxy = BeldelinProxy.getInstance();

		BeldelinUtil.logd("KunlunProxyStubImpl4appchina", "init");
		int windowDirect = beldelinProxy.getMetaData().getBoolean(
				"Beldelin.appchina.isLandScape") ? 0 : 1;
		// The payment SDK gets the orientation and the Beldelin.appchina.appid metadata as a
		// string; success (0) is reported once both SDK inits return.
		SDKApi.init(activity, windowDirect, String.valueOf(beldelinProxy
				.getMetaData().get("Beldelin.appchina.appid")));
		AccountManager.initSetting(activity);
		initcallback.onComplete(0, "finish");
	}

	@Override
	public void onActivityResult(Activity activity, int requestCode,
			int resultCode, Intent data) {
		BeldelinUtil.logd("KunlunProxyStubImpl4appchina",
				"onActivityResult: requestCode=" + requestCode
						+ ",resultCode=" + resultCode + ",data=" + data);
	}

	@Override
	public void onCreate(Application application) {
		BeldelinUtil.logd("KunlunProxyStubImpl4appchina", "onCreate");
	}

	@Override
	public void onDestroy(Activity activity) {
		BeldelinUtil.logd("KunlunProxyStubImpl4appchina", "onDestroy");

		// The toolbar is hidden but not released, so a later login shows the same instance.
		if (toolBar != null) {
			toolBar.hide();
		}

	}

	@Override
	public void onPause(Activity activity) {
		BeldelinUtil.logd("KunlunProxyStubImpl4appchina", "onPause");
	}

	@Override
	public void onRestart(Activity activity) {
		BeldelinUtil.logd("KunlunProxyStubImpl4appchina", "onRestart");
	}

	@Override
	public void onResume(Activity activity) {
		BeldelinUtil.logd("KunlunProxyStubImpl4appchina", "onResume");

		// The flag is cleared before the report so the cancel is delivered only once.
		if (loginPending) {
			loginPending = false;
			if (mLoginListener != null) {
				mLoginListener.onComplete(-100, "取消登录", null);
			}
		}
	}

	@Override
	public void onStop(Activity activity) {
		BeldelinUtil.logd("KunlunProxyStubImpl4appchina", "onStop");
	}

	@Override
	public void purchase(final Activity activity, final String itemName,
			final int price, final int appRate, String privateInfo,
			final Beldelin.PurchaseDialogListener purchaseDialogListener) {
		BeldelinUtil.logd("KunlunProxyStubImpl4appchina", "purchase:" + itemName
				+ "," + price + "," + appRate + "," + privateInfo);
		// The progress dialog shown next is hidden in OrderListener.onComplete, whatever the
		// result.
		Beldelin.prepareSingleChannelPurchase(activity, privateInfo,
				purchaseDialogListener);
		BeldelinToastUtil.showProgressDialog(activity, "", "加载中……");
		Beldelin.getOrder("appchina", new OrderListener(this,
				activity, purchaseDialogListener, itemName, price, appRate));
	}

	@Override
	public void reLogin(Activity activity, Beldelin.LoginListener loginListener) {
		BeldelinUtil.logd("KunlunProxyStubImpl4appchina", "reLogin");
		int windowDirect = beldelinProxy.getMetaData().getBoolean(
				"Beldelin.appchina.isLandScape") ? 0 : 1;
		// Opens the AppChina account center instead of the login screen; account changes made
		// there reach the game through accountCenterListener.
		AccountManager.openYYHAccountCenter(activity, windowDirect, true,
				accountCenterListener, new AccountProtectionListener() {

					@Override
					public void onAccountProtectionStatus(boolean status) {
					}

				});
	}

	/**
	 * Called from StartPaymentTask on the UI thread once the Beldelin order id is known.
	 */
	void startPayment(Activity activity, String waresId, int price,
			String orderId,
			Beldelin.PurchaseDialogListener purchaseDialogListener) {
		PayRequest reqData = getPayRequest(activity, waresId, price,
				orderId);
		String reqUrl = "";
		String keyValue = beldelinProxy.getMetaData().getString(
				"Beldelin.appchina.appkey");
		// sign the request with whichever signing method PayRequest provides
		try {
			// Any exception, including a missing method, leaves reqUrl empty, which selects the
			// second method below; if both fail, startPay receives an empty string.
			Method method = reqData.getClass().getDeclaredMethod(
					"genSignedUrlParamString", String.class);
			if (method != null) {
				reqUrl = (String) method.invoke(reqData, keyValue);
			}
		} catch (Exception e) {
		}
		if ("".equals(reqUrl)) {
			try {
				Method method = reqData.getClass().getDeclaredMethod(
						"genSignedOrdingParams", String.class);
				if (method != null) {
					reqUrl = (String) method.invoke(reqData, keyValue);
				}
			} catch (Exception e) {
			}
		}
		BeldelinUtil.logd("KunlunProxyStubImpl4appchina", reqUrl);
		// PayResultCallback carries the order id so a successful payment can be reported against
		// it.
		SDKApi.startPay(activity, reqUrl,
				new PayResultCallback(this, orderId,
						purchaseDialogListener));
	}

	/**
	 * Builds a request for one unit at the given price, with the Beldelin notify URL and an empty
	 * cpprivateinfo.
	 */
	private PayRequest getPayRequest(Activity activity, String waresId,
			int price, String orderId) {
		PayRequest reqData = new PayRequest();
		reqData.addParam("notifyurl", Beldelin.APPCHINA_PAYMENT_INTERFACE);
		reqData.addParam("appid", String.valueOf(beldelinProxy.getMetaData()
				.get("Beldelin.appchina.appid")));
		// waresId must be numeric; if it is not (for example an item name used as a fallback by
		// StartPaymentTask), parseInt throws NumberFormatException.
		reqData.addParam("waresid", Integer.parseInt(waresId));
		reqData.addParam("quantity", 1);
		// The Beldelin order id goes in as the external order number so the payment notify can be
		// matched to the order.
		reqData.addParam("exorderno", orderId);
		reqData.addParam("price", price);
		reqData.addParam("cpprivateinfo", "");
		return reqData;
	}

}
