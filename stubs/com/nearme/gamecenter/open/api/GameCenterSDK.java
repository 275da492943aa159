// Stand-in for the OPPO/NearMe game center SDK (com.nearme.gamecenter.open.api.GameCenterSDK): sign-in and kebi payment answer from what they are given.
package com.nearme.gamecenter.open.api;

import android.app.Activity;
import android.content.Context;

public class GameCenterSDK {
	/** Who signs in on the NearMe screen; null: nobody does and the login fails. */
	public static String user;
	/** Whether the NearMe pay screen takes the kebi; otherwise the payment fails. */
	public static boolean pay;

	private static final GameCenterSDK instance = new GameCenterSDK();
	private static GameCenterSettings settings;
	private String accessToken;

	public static void init(GameCenterSettings s, Context context) {
		settings = s;
	}

	public static void setmCurrentContext(Context context) {
	}

	public static GameCenterSDK getInstance() {
		return instance;
	}

	public void doLogin(ApiCallback callback, Activity activity) {
		if (user == null) {
			accessToken = null;
			callback.onFailure("login cancelled", 1004);
			return;
		}
		accessToken = Integer.toHexString((user + settings.app_key).hashCode());
		callback.onSuccess("{\"name\":\"" + user + "\"}", 1001);
	}

	public void doReLogin(ApiCallback callback, Activity activity) {
		doLogin(callback, activity);
	}

	public String doGetAccessToken() {
		return accessToken;
	}

	public void doShowSprite(ApiCallback callback, Activity activity) {
	}

	public void doDismissSprite(Activity activity) {
	}

	public void doFixedKebiPayment(ApiCallback callback, FixedPayInfo info, Activity activity) {
		String order = "{\"order\":\"" + info.order + "\",\"amount\":" + info.amount + "}";
		if (pay) {
			callback.onSuccess(order, 1001);
		} else {
			callback.onFailure(order, 1004);
		}
	}
}
