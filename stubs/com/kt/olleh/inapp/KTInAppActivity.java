// Stand-in for KT olleh market's in-app purchase activity (com.kt.olleh.inapp.KTInAppActivity): a purchase answers the listener with a transaction made from the app and item ids.
package com.kt.olleh.inapp;

import android.app.Activity;

public class KTInAppActivity extends Activity {
	/** Whether the olleh market takes the money; otherwise the user cancels (I001). */
	public static boolean pay;
	private static int transactions;
	private OnInAppListener listener;

	public void init(OnInAppListener listener) {
		this.listener = listener;
	}

	/** Answers OnResultPurchase(transaction id, app id, item id), or OnError when not paid. */
	public void purchase(String appId, String diId) {
		if (pay) {
			listener.OnResultPurchase("KT" + Integer.toHexString((appId + diId).hashCode()) + "-" + (++transactions), appId, diId);
		} else {
			listener.OnError("I001", "purchase of " + diId + " cancelled");
		}
	}
}
