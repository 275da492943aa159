// Stand-in for Tencent Midas (com.tencent.midas.api.APMidasPayAPI): a payment answers with the order and amount it was given, paid only when the test lets it.
package com.tencent.midas.api;

import android.app.Activity;
import android.content.Context;

import com.tencent.midas.api.request.APMidasGameRequest;

public class APMidasPayAPI {
	/** Whether the Midas screen takes the money; otherwise the payment is cancelled (2). */
	public static boolean pay;

	public static void init(Context context) {
	}

	public static void setEnv(String env) {
	}

	public static void setLogEnable(boolean enable) {
	}

	public static void launchPay(Activity activity, APMidasGameRequest request, IAPMidasPayCallBack callBack) {
		APMidasResponse response = new APMidasResponse();
		response.resultCode = pay ? 0 : 2;
		response.extendInfo = request.reserv + ":" + request.saveValue;
		callBack.MidasPayCallBack(response);
	}
}
