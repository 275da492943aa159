// Stand-in for the Gionee game SDK's payer (com.gionee.gamesdk.GamePayer): paid only when the test lets it, else the pay window is closed.
package com.gionee.gamesdk;

import android.app.Activity;

public class GamePayer {
	/** Whether the Amigo pay window takes the money; otherwise the user closes it. */
	public static boolean pay;

	public GamePayer(Activity activity) {
	}

	public void pay(OrderInfo order, GamePayCallback callback) {
		if (pay) {
			callback.onPaySuccess();
		} else {
			callback.onPayCancel();
		}
	}

	public static class GamePayCallback {
		public GamePayCallback(GamePayer payer) {
		}

		public void onPayCancel() {
		}

		public void onPayFail(String message) {
		}

		public void onPaySuccess() {
		}
	}
}
