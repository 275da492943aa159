// Stand-in for the QQ wallet (Tenpay) pay SDK (com.tenpay.paybyqq.Tenpay): pays the token it is given only when the test sets a payer, else the user cancels.
package com.tenpay.paybyqq;

import android.content.Context;

import java.util.function.Consumer;

public class Tenpay {
	/** Who takes the money: told the token paid for, as Tenpay tells the merchant; null: the user cancels (1). */
	public static Consumer<String> payer;

	public interface PayCallback {
		void onPayResult(int code, String message);
	}

	public static void pay(Context context, String tokenId, PayCallback callback) {
		if (payer == null) {
			callback.onPayResult(1, "cancelled " + tokenId);
			return;
		}
		payer.accept(tokenId);
		callback.onPayResult(0, "paid " + tokenId);
	}
}
