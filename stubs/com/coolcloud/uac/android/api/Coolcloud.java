// Stand-in for the Coolpad Coolcloud account SDK (com.coolcloud.uac.android.api.Coolcloud): an auth code made from the user and the app.
package com.coolcloud.uac.android.api;

import android.app.Activity;
import android.content.Context;

import com.coolcloud.uac.android.api.auth.OAuth2;
import com.coolcloud.uac.android.api.gameassist.GameAssistApi;

public class Coolcloud {
	/** Who signs in with the Coolpad account; null: nobody does and the sign-in is cancelled. */
	public static String user;

	private final String appId;
	private final Configuration configuration = new Configuration();

	private Coolcloud(String appId) {
		this.appId = appId;
	}

	public static Coolcloud createInstance(Context context, String appId, Object options) {
		return new Coolcloud(appId);
	}

	public void getAuthCode(Activity activity, String scope, Object handler, OAuth2.OnAuthListener listener) {
		if (user == null) {
			listener.onCancel();
			return;
		}
		listener.onDone(Integer.toHexString((user + appId).hashCode()));
	}

	public void getAuthCodeBySwitchAccount(Activity activity, String scope, Object handler, OAuth2.OnAuthListener listener) {
		getAuthCode(activity, scope, handler, listener);
	}

	public Configuration getConfiguration() {
		return configuration;
	}

	public GameAssistApi getGameAssistApi(Activity activity) {
		return new GameAssistApi();
	}

	/** The SDK's screen settings (its class name never appears in the callers). */
	public static class Configuration {
		public void setLandscape(boolean landscape) {
		}
	}
}
