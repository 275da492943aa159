package com.beldelin.platform.android;

import android.app.Activity;
import android.app.Application;
import android.content.Intent;

/**
 * Carrier SMS billing proxy. getInstance() is the carrier proxy chosen by initSms, or null when no
 * carrier is set up; the stub methods do nothing by default.
 */
public class BeldelinSmsProxy implements BeldelinProxyStub {
	private static BeldelinSmsProxy instance;
	private static String channel = "";
	private static String errorMessage = "";

	protected boolean hasInit;

	public static BeldelinSmsProxy getInstance() {
		return instance;
	}

	public static String getChannel() {
		return channel;
	}

	public static String getErrorMessage() {
		return errorMessage;
	}

	public static void initSms(Application application) {
	}

	public static void initChannel(Activity activity, Beldelin.initCallback callback) {
		if (instance != null) {
			instance.init(activity, callback);
		}
	}

	public void smsPay(Activity activity, String itemName, String payCode, int price, Beldelin.PurchaseListener listener) {
		danjiPay(activity, itemName, payCode, price, listener);
	}

	protected void danjiPay(Activity activity, String itemName, String payCode, int price, Beldelin.PurchaseListener listener) {
	}

	protected void netPay(Activity activity, String itemName, String payCode, int price, Beldelin.PurchaseListener listener) {
	}

	@Override
	public void init(Activity activity, Beldelin.initCallback callback) {
		hasInit = true;
	}

	@Override
	public void doLogin(Activity activity, Beldelin.LoginListener listener) {
	}

	@Override
	public void reLogin(Activity activity, Beldelin.LoginListener listener) {
	}

	@Override
	public void purchase(Activity activity, String itemName, int price, int appRate, String extra, Beldelin.PurchaseDialogListener listener) {
	}

	@Override
	public void exit(Activity activity, Beldelin.ExitCallback callback) {
		callback.onNodialog();
	}

	@Override
	public void onCreate(Application application) {
	}

	@Override
	public void onActivityResult(Activity activity, int requestCode, int resultCode, Intent data) {
	}

	@Override
	public void onDestroy(Activity activity) {
	}

	@Override
	public void onPause(Activity activity) {
	}

	@Override
	public void onRestart(Activity activity) {
	}

	@Override
	public void onResume(Activity activity) {
	}

	@Override
	public void onStop(Activity activity) {
	}
}
