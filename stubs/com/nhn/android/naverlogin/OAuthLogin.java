// Stand-in for the Naver ID login SDK (com.nhn.android.naverlogin.OAuthLogin): its login screen signs in a user and keeps tokens made from that user and the client id until logout.
package com.nhn.android.naverlogin;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;

import com.nhn.android.naverlogin.data.OAuthErrorCode;
import com.nhn.android.naverlogin.ui.OAuthLoginActivity;

public class OAuthLogin {
	private static OAuthLogin instance;

	public String clientId;
	public OAuthLoginHandler handler;
	public String accessToken;
	public String refreshToken;
	public long expiresAt;
	public OAuthErrorCode lastErrorCode = OAuthErrorCode.NONE;

	public static synchronized OAuthLogin getInstance() {
		if (instance == null) {
			instance = new OAuthLogin();
		}
		return instance;
	}

	public void init(Context context, String clientId, String clientSecret, String clientName, String callbackIntent) {
		this.clientId = clientId;
	}

	/** Opens Naver's login screen, which runs the handler once it is done. */
	public void startOauthLoginActivity(Activity activity, OAuthLoginHandler handler) {
		this.handler = handler;
		activity.startActivity(new Intent(activity, OAuthLoginActivity.class));
	}

	public String getAccessToken(Context context) {
		return accessToken;
	}

	public String getRefreshToken(Context context) {
		return refreshToken;
	}

	public long getExpiresAt(Context context) {
		return expiresAt;
	}

	public String getTokenType(Context context) {
		return accessToken == null ? null : "bearer";
	}

	public OAuthErrorCode getLastErrorCode(Context context) {
		return lastErrorCode;
	}

	public String getLastErrorDesc(Context context) {
		return lastErrorCode.getCode();
	}

	public void logout(Context context) {
		accessToken = null;
		refreshToken = null;
		expiresAt = 0;
	}

	/** True when there was a token to delete. */
	public boolean logoutAndDeleteToken(Context context) {
		boolean had = accessToken != null;
		logout(context);
		return had;
	}
}
