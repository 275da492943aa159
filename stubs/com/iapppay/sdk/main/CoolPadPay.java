// Stand-in for the iapppay pay SDK used by Coolpad (com.iapppay.sdk.main.CoolPadPay): a payment answers with the request it was given, paid only when the test lets it.
package com.iapppay.sdk.main;

import android.app.Activity;

import com.iapppay.interfaces.authentactor.AccountBean;
import com.iapppay.interfaces.callback.IPayResultCallback;

public class CoolPadPay {
	/** Whether the pay screen takes the money (0); otherwise the payment is cancelled (2). */
	public static boolean pay;

	public static void init(Activity activity, int orientation, String appId) {
	}

	public static AccountBean buildAccount(Activity activity, String accessToken, String appId, String openId) {
		return new AccountBean();
	}

	public static void startPay(Activity activity, String params, AccountBean account, IPayResultCallback callback) {
		callback.onPayResult(pay ? 0 : 2, pay ? params : null, pay ? "paid" : "cancelled");
	}
}
