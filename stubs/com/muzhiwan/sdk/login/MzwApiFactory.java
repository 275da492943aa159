// Stand-in for the Muzhiwan SDK (com.muzhiwan.sdk.login.MzwApiFactory): sign-in answers with a token made from the user and the game; payment with the order it was given.
package com.muzhiwan.sdk.login;

import android.app.Activity;
import android.content.Context;

import com.muzhiwan.sdk.pay.domain.Order;

public class MzwApiFactory {
	/** Who signs in on the Muzhiwan screen; null: nobody does and the sign-in is cancelled (4). */
	public static String user;
	/** Whether the Muzhiwan pay screen takes the money (1); otherwise the payment is cancelled (4). */
	public static boolean pay;

	private static final MzwApiFactory instance = new MzwApiFactory();
	private String game;

	public static MzwApiFactory getInstance() {
		return instance;
	}

	public void init(Activity activity, int orientation, MzwApiCallback callback) {
		game = activity.getPackageName();
		callback.onResult(1, "init");
	}

	public void doLogin(Activity activity, MzwApiCallback callback) {
		if (user == null) {
			callback.onResult(4, null);
			return;
		}
		callback.onResult(1, Integer.toHexString((user + game).hashCode()));
	}

	public void doLogout(Activity activity) {
	}

	public void doPay(Activity activity, Order order, MzwApiCallback callback) {
		callback.onResult(pay ? 1 : 4, order);
	}

	public void setError(Context context) {
	}

	public void destroy(Context context) {
	}
}
