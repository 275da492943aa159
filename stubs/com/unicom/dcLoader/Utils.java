// Stand-in for the China Unicom Wo store pay SDK (com.unicom.dcLoader.Utils): a payment reports the pay code and order it was given, paid only when the test lets it.
package com.unicom.dcLoader;

import android.app.Activity;
import android.content.Context;

public class Utils {
	/** Whether the user pays; otherwise the payment is cancelled (flag 3). */
	public static boolean pay;
	/** The last payment asked for: "<pay code> <order>" (no order offline). */
	public static String lastPay;

	private static final Utils instance = new Utils();

	public interface UnipayPayResultListener {
		void PayResult(String paycode, int flag, int flag2, String error);
	}

	public static Utils getInstances() {
		return instance;
	}

	public void initSDK(Context context, UnipayPayResultListener listener) {
	}

	public void onPause(Context context) {
	}

	public void onResume(Context context) {
	}

	public void pay(Activity activity, String paycode, UnipayPayResultListener listener) {
		payOnline(activity, paycode, "0", null, listener);
	}

	/** flag 1 paid, 3 cancelled. */
	public void payOnline(Activity activity, String paycode, String monthType, String order, UnipayPayResultListener listener) {
		lastPay = paycode + " " + order;
		listener.PayResult(paycode, pay ? 1 : 3, 0, pay ? "" : "cancelled by user");
	}
}
