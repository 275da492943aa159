/*
 * Chooses among Beldelin's built-in login and payment routes using the shared meta-data keys and
 * Beldelin.SERVICE_LOCATION. It keeps the proxy singleton so that reLogin can reach its logout
 * listener; its lifecycle callbacks only log.
 */
package com.beldelin.platform.android;

import android.app.Activity;
import android.app.Application;
import android.content.Intent;

/**
 * Default stub used when no channel class loads. It forwards to Beldelin's own login, payment and
 * user flows.
 */
public class BeldelinProxyStubImpl implements BeldelinProxyStub {
	// 已初始化的KunlunProxy
	protected BeldelinProxy beldelinProxy;

	// 构造函数
	public BeldelinProxyStubImpl() {

	}

	/**
	 * beldelinProxy is set only in init, so init must run before login, purchase or reLogin.
	 */
	public void doLogin(Activity activity, Beldelin.LoginListener listener) {
		BeldelinUtil.logd("BeldelinProxyStubImpl", "login");
		// Beldelin.webLogin takes priority. Next, Beldelin.appLogin or a SERVICE_LOCATION
		// containing any listed code as a substring picks appLogin; for example, any location with
		// "en" anywhere in it matches. Everything else uses Beldelin.doLogin.
		if (beldelinProxy.getMetaData().containsKey("Beldelin.webLogin")) {
			Beldelin.doLogin(activity, listener);
		} else if (Beldelin.metaData.containsKey("Beldelin.appLogin") || Beldelin.SERVICE_LOCATION.contains("cn") || Beldelin.SERVICE_LOCATION.contains("my") ||
				Beldelin.SERVICE_LOCATION.contains("tw") || Beldelin.SERVICE_LOCATION.contains("kr") ||
				Beldelin.SERVICE_LOCATION.contains("th") || Beldelin.SERVICE_LOCATION.contains("vn") ||
				Beldelin.SERVICE_LOCATION.contains("en")||Beldelin.SERVICE_LOCATION.contains("allstargames")) {
			Beldelin.appLogin(activity, listener);
		} else {
			Beldelin.doLogin(activity, listener);
		}
	}

	public void exit(final Activity activity, final Beldelin.ExitCallback callback) {
		BeldelinUtil.logd("BeldelinProxyStubImpl", "exit");
		// BeldelinProxy.exit already calls this on the UI thread, and there runOnUiThread runs the
		// task at once.
		activity.runOnUiThread(new Runnable() {
			public void run() {
				BeldelinUser.getInstance().exit(activity, callback);
			}
		});
	}

	public void init(Activity activity, Beldelin.initCallback callback) {
		BeldelinUtil.logd("BeldelinProxyStubImpl", "init");
		beldelinProxy = BeldelinProxy.getInstance();

		// Reports success synchronously, so BeldelinProxy continues its init chain inside this
		// call.
		callback.onComplete(0, "finish");
	}

	public void onActivityResult(Activity activity, int requestCode, int resultCode, Intent data) {
		BeldelinUtil.logd("BeldelinProxyStubImpl", "onActivityResult: requestCode=" + requestCode + ",resultCode=" + resultCode + ",data=" + data);
	}

	public void onCreate(Application application) {
		BeldelinUtil.logd("BeldelinProxyStubImpl", "onCreate");
	}

	public void onDestroy(Activity activity) {
		BeldelinUtil.logd("BeldelinProxyStubImpl", "onDestroy");
	}

	public void onPause(Activity activity) {
		BeldelinUtil.logd("BeldelinProxyStubImpl", "onPause");
	}

	public void onRestart(Activity activity) {
		BeldelinUtil.logd("BeldelinProxyStubImpl", "onRestart");
	}

	public void onResume(Activity activity) {
		BeldelinUtil.logd("BeldelinProxyStubImpl", "onResume");
	}

	public void onStop(Activity activity) {
		BeldelinUtil.logd("BeldelinProxyStubImpl", "onStop");
	}

	public void purchase(Activity activity, String itemName, int price, int appRate, String returnUrl, Beldelin.PurchaseDialogListener purchaseDialogListener) {
		BeldelinUtil.logd("BeldelinProxyStubImpl", "activity:" + activity.toString() + "purchase:" + itemName + "," + price + "," + appRate + "," + returnUrl);

		// Runs before the channel dispatch, whichever route is taken.
		Beldelin.prepareSingleChannelPurchase(activity, returnUrl, purchaseDialogListener);

		// A missing key gives null, which matches none of the names and falls through to the last
		// two branches.
		String payChannel = beldelinProxy.getMetaData().getString("Beldelin.payChannel");
		if ("googleplay".equals(payChannel)) {
			Beldelin.googlePlayPurchase(activity, itemName);
		} else if ("tstore".equals(payChannel)) {
			Beldelin.tStorePurchase(activity, beldelinProxy.getMetaData().getString("Beldelin.tstore.appId"), itemName);
		} else if ("naver".equals(payChannel)) {
			Beldelin.naverPurchase(activity, itemName);
		} else if ("kt".equals(payChannel)) {
			Beldelin.kTPurchase(activity, beldelinProxy.getMetaData().getString("Beldelin.kt.appId"), itemName);
		} else if ("kakao".equals(payChannel)) {
			Beldelin.kakaoPurchase(activity, itemName);
		} else if ("alipay".equals(payChannel)) {
			// Price is divided by 100 for this route, so 650 becomes "6.5"; the qq and weixin
			// routes pass it unchanged as text.
			Beldelin.alipayPurchase(activity, itemName, String.valueOf(price / 100f));
		} else if ("amazon".equals(payChannel)) {
			Beldelin.amazonPurchase(activity, itemName);
		} else if ("qq".equals(payChannel)) {
			Beldelin.qqPurchase(activity, itemName, price + "", "");
		} else if ("weixin".equals(payChannel)) {
			Beldelin.weixinPurchase(activity, itemName, price + "", "");
		} else if ("app".equals(payChannel) || (Beldelin.SERVICE_LOCATION.contains("cn") && !"web".equals(payChannel) && Integer.valueOf(Beldelin.PRODUCT_ID) > 2045) || "2043".equals(Beldelin.PRODUCT_ID)) {
			Beldelin.appPay(activity, itemName, price);
		} else {
			Beldelin.openPaymentDialog(activity, price, returnUrl, purchaseDialogListener);
		}
	}

	// 切换账号
	public void reLogin(Activity activity, Beldelin.LoginListener listener) {
		BeldelinUtil.logd("BeldelinProxyStubImpl", "relogin");
		// Logs out and notifies the proxy's logout listener, if set, before starting a fresh login
		// with the caller's listener.
		Beldelin.logout(activity);
		if (beldelinProxy.logoutListener != null) {
			beldelinProxy.logoutListener.onLogout("success");
		}
		doLogin(activity, listener);
	}
}
