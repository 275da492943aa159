// Stand-in for the iapppay pay SDK used by AppChina (com.iapppay.mpay.ifmgr.SDKApi): a payment answers with the signed request it was given, paid only when the test lets it.
package com.iapppay.mpay.ifmgr;

import android.app.Activity;

public class SDKApi {
	/** Whether the iapppay screen takes the money (1001); otherwise the payment is cancelled (1003). */
	public static boolean pay;

	public static void init(Activity activity, int orientation, String appId) {
	}

	public static void startPay(Activity activity, String signedParams, IPayResultCallback callback) {
		callback.onPayResult(pay ? 1001 : 1003, signedParams, pay ? "paid" : "cancelled");
	}
}
