// Stand-in for the Kakao SDK (com.kakao.api.Kakao): an order is paid only when the test sets a payer; the payment token is made from the client id, order and item.
package com.kakao.api;

import android.app.Activity;
import android.content.Context;

import org.json.JSONException;
import org.json.JSONObject;

import java.util.function.Consumer;

public class Kakao {
	/** Who takes the money: told the order id paid for, as Kakao tells the merchant; null: the user cancels (-500). */
	public static Consumer<String> payer;

	private final String clientId;

	public Kakao(Context context, String clientId, String clientSecret, String redirectUri) {
		this.clientId = clientId;
	}

	public void payment(Activity activity, String orderId, String itemCode, KakaoResponseHandler handler) {
		try {
			if (payer == null) {
				handler.onError(200, -500, new JSONObject().put("message", "cancelled " + orderId));
				return;
			}
			payer.accept(orderId);
			handler.onComplete(200, 0, new JSONObject().put("token", Integer.toHexString((clientId + orderId + itemCode).hashCode())));
		} catch (JSONException e) {
			throw new IllegalStateException(e);
		}
	}
}
