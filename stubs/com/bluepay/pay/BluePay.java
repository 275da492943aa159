// Stand-in for the BluePay SDK (com.bluepay.pay.BluePay): 12Call and TrueMoney payments answer the handler (100 paid, 200 not) with the order, product and price they were given.
package com.bluepay.pay;

import android.app.Activity;
import android.os.Handler;

import com.bluepay.interfaceClass.BlueMessage;

public final class BluePay {
	/** Whether the BluePay screen takes the money; otherwise the user leaves it unpaid. */
	public static boolean pay;
	static boolean landscape;

	public static void setLandscape(boolean isLandscape) {
		landscape = isLandscape;
	}

	public static void payBy12Call(Activity activity, Handler handler, String userId, String orderId, String productId, String price) {
		answer(handler, "12Call", userId, orderId, productId, price);
	}

	public static void payByTrueMoney(Activity activity, Handler handler, String userId, String orderId, String productId, String price) {
		answer(handler, "TrueMoney", userId, orderId, productId, price);
	}

	private static void answer(Handler handler, String via, String userId, String orderId, String productId, String price) {
		String desc = via + (pay ? " paid " : " not paid ") + price + " for " + productId + " (order " + orderId + ", user " + userId + ")";
		handler.obtainMessage(pay ? 100 : 200, new BlueMessage(pay ? 200 : 603, desc)).sendToTarget();
	}
}
