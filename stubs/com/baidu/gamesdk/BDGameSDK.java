// Stand-in for the Baidu game SDK's entry point (com.baidu.gamesdk.BDGameSDK): sign-in and pay answer from what they are given.
package com.baidu.gamesdk;

import android.app.Activity;

import com.baidu.platformsdk.PayOrderInfo;

public class BDGameSDK {
	/** Who signs in on the Baidu screen; null: nobody does and the login is cancelled. */
	public static String user;
	/** Whether the Baidu pay screen takes the money; otherwise the payment is cancelled. */
	public static boolean pay;

	private static BDGameSDKSetting setting;
	private static String uid, token;

	public static void init(Activity activity, BDGameSDKSetting s, IResponse<Void> response) {
		setting = s;
		response.onResponse(0, "init", null);
	}

	public static void login(IResponse<Void> response) {
		if (user == null) {
			response.onResponse(-20, "cancel", null);
			return;
		}
		uid = user + "@" + setting.appId;
		token = Integer.toHexString((uid + setting.appKey).hashCode());
		response.onResponse(0, "login", null);
	}

	public static void logout() {
		uid = token = null;
	}

	public static void destroy() {
	}

	public static void closeFloatView(Activity activity) {
	}

	public static void showFloatView(Activity activity) {
	}

	public static String getLoginUid() {
		return uid;
	}

	public static String getLoginAccessToken() {
		return token;
	}

	public static void pay(PayOrderInfo info, String notifyUrl, IResponse<PayOrderInfo> response) {
		String paid = info.getCooperatorOrderSerial() + " " + info.getTotalPriceCent();
		response.onResponse(pay ? 0 : -30, pay ? paid : "cancel", info);
	}

	public static void oldDKSdkSetting(String appId, String appKey) {
	}

	public static void setSuspendWindowChangeAccountListener(IResponse<Void> response) {
	}

	public static void setSessionInvalidListener(IResponse<Void> response) {
	}
}
