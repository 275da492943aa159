// Stand-in for the Naver ID login screen (com.nhn.android.naverlogin.ui.OAuthLoginActivity): a signed-in user goes on, else the user named here signs in, or nobody does and the login is cancelled.
package com.nhn.android.naverlogin.ui;

import android.app.Activity;
import android.os.Bundle;

import com.nhn.android.naverlogin.OAuthLogin;
import com.nhn.android.naverlogin.data.OAuthErrorCode;

public class OAuthLoginActivity extends Activity {
	/** Who signs in on the Naver screen; null: nobody does. */
	public static String user;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		OAuthLogin login = OAuthLogin.getInstance();
		if (login.accessToken == null && user != null) {
			login.accessToken = Integer.toHexString((user + login.clientId).hashCode());
			login.refreshToken = Integer.toHexString((login.accessToken + user).hashCode());
			login.expiresAt = System.currentTimeMillis() / 1000 + 3600;
		}
		login.lastErrorCode = login.accessToken == null ? OAuthErrorCode.CLIENT_USER_CANCEL : OAuthErrorCode.NONE;
		finish();
		login.handler.run(login.accessToken != null);
	}
}
