// Stand-in for the LeTV pay SDK (com.letv.lepaysdk.LePayApi): "success" only when the test lets it, else "cancel".
package com.letv.lepaysdk;

import android.app.Activity;

import com.letv.lepaysdk.model.LeTradeInfo;

public class LePayApi {
	/** Whether the LeTV pay screen takes the money. */
	public static boolean pay;

	public static void doPay(Activity activity, LeTradeInfo trade, LePay.ILePayCallback callback) {
		callback.payResult(pay ? "success" : "cancel", "lepay");
	}
}
