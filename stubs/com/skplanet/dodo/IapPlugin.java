// Stand-in for SK planet's T store IAP plugin v13 (com.skplanet.dodo.IapPlugin): a payment request answers with result code 0000 and a txid made from its tid, or 9100 when not paid.
package com.skplanet.dodo;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;

import org.json.JSONException;
import org.json.JSONObject;

public final class IapPlugin {
	/** Whether T store takes the money; otherwise the user cancels the payment. */
	public static boolean pay;

	public interface RequestCallback {
		void onResponse(IapResponse response);

		void onError(String reqId, String errorCode, String errorMessage);
	}

	private IapPlugin() {
	}

	public static IapPlugin getPlugin(Context context, String mode) {
		return new IapPlugin();
	}

	/** The request body is "k=v&k=v"; the answer comes later on the main thread. */
	public void sendPaymentRequest(String requestBody, final RequestCallback callback) {
		String tid = "", product = "";
		for (String pair : requestBody.split("&")) {
			String[] kv = pair.split("=", 2);
			if (kv[0].equals("tid")) {
				tid = kv[1];
			} else if (kv[0].equals("product_id")) {
				product = kv[1];
			}
		}
		JSONObject result = new JSONObject();
		try {
			result.put("code", pay ? "0000" : "9100").put("message", (pay ? "paid " : "cancelled ") + product);
			if (pay) {
				result.put("txid", "TX" + Integer.toHexString(tid.hashCode()));
			}
			final IapResponse response = new IapResponse(new JSONObject().put("result", result).toString());
			new Handler(Looper.getMainLooper()).post(new Runnable() {
				public void run() {
					callback.onResponse(response);
				}
			});
		} catch (JSONException e) {
			throw new IllegalStateException(e);
		}
	}
}
