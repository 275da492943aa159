// Stand-in for the vivo account sign-in screen (com.vivo.account.base.activity.LoginActivity): returns an openid and authtoken made from the user and the calling app.
package com.vivo.account.base.activity;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;

public class LoginActivity extends Activity {
	/** Who signs in on the vivo screen; null: nobody does and the sign-in is cancelled. */
	public static String user;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		if (user == null) {
			setResult(RESULT_CANCELED);
		} else {
			String openid = Integer.toHexString((user + getPackageName()).hashCode());
			setResult(RESULT_OK, new Intent().putExtra("LoginResult", "{\"name\":\"" + user + "\",\"openid\":\"" + openid
					+ "\",\"authtoken\":\"" + Integer.toHexString((openid + user).hashCode()) + "\"}"));
		}
		finish();
	}
}
