// Stand-in for the Lewan SDK's service (com.lewanduo.sdk.service.LwService): sign-in answers with a code, password and token made from the user and the app id; payment answers with the order it was given.
package com.lewanduo.sdk.service;

import android.app.Activity;

import com.lewanduo.sdk.activity.ILewanPayCallBack;
import com.lewanduo.sdk.view.main.LoginView;

import java.util.Map;
import java.util.TreeMap;

import org.json.JSONException;
import org.json.JSONObject;

public class LwService {
	/** Who signs in on the Lewan screen; null: nobody does and the sign-in is unsuccessful. */
	public static String user;
	/** Whether the Lewan pay screen takes the money; otherwise the payment fails. */
	public static boolean pay;

	private static final LwService instance = new LwService();
	private Object appId;

	public static LwService getInstance() {
		return instance;
	}

	public void init(Activity activity, Map<String, Object> params) {
		appId = params.get("app_id");
	}

	public void goToLogin(Map<String, String> params, LoginView.LoginStateInfo info) {
		JSONObject json = new JSONObject();
		try {
			json.put("success", user != null);
			if (user != null) {
				String code = user + "@" + appId;
				json.put("code", code).put("password", Integer.toHexString((code + user).hashCode()))
						.put("token", Integer.toHexString((code + appId).hashCode())).put("channelId", String.valueOf(appId));
			}
		} catch (JSONException e) {
		}
		info.onLoginSuccess(json.toString());
	}

	public void goLogout(Map<String, Object> params) {
	}

	public void goToYBALPay(Map<String, Object> params, ILewanPayCallBack callBack) {
		TreeMap<String, String> order = new TreeMap<String, String>();
		order.put("gameOrderId", String.valueOf(params.get("gameOrderId")));
		order.put("gamePayMoney", String.valueOf(params.get("gamePayMoney")));
		if (pay) {
			callBack.onPaySuccess(order);
		} else {
			callBack.onPayFail(order);
		}
	}
}
