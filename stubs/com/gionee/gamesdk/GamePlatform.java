// Stand-in for the Gionee (Amigo) game SDK's account entry (com.gionee.gamesdk.GamePlatform): sign-in answers with a player id and token made from the user and the api key.
package com.gionee.gamesdk;

import android.app.Activity;
import android.content.Context;

import com.gionee.gsp.service.account.sdk.listener.IGnUiListener;

import org.json.JSONException;
import org.json.JSONObject;

public class GamePlatform {
	/** Who signs in on the Amigo screen; null: nobody does and the sign-in is cancelled. */
	public static String user;

	private static final GamePlatform instance = new GamePlatform();
	private String apiKey;

	public static GamePlatform getInstance(Context context) {
		return instance;
	}

	public void init(String apiKey) {
		this.apiKey = apiKey;
	}

	public void loginAccount(Activity activity, int requestCode, boolean firstLogin, IGnUiListener listener) {
		if (user == null) {
			listener.onCancel();
			return;
		}
		String pid = Integer.toHexString((user + apiKey).hashCode());
		try {
			listener.onComplete(new JSONObject().put("pid", pid).put("as", Integer.toHexString((pid + user).hashCode())));
		} catch (JSONException e) {
			listener.onError(e);
		}
	}
}
