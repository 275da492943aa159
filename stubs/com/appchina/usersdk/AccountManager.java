// Stand-in for the AppChina account SDK (com.appchina.usersdk.AccountManager): sign-in answers with an account made from the user and the app.
package com.appchina.usersdk;

import android.app.Activity;
import android.content.Context;

import com.appchina.model.LoginErrorMsg;

public class AccountManager {
	/** Who signs in on the AppChina screen; null: nobody does and the sign-in fails. */
	public static String user;

	private static String app;

	public static void initSetting(Context context) {
		app = context.getPackageName();
	}

	public static void openYYHLoginActivity(Activity activity, int windowDirect, CallBackListener listener, boolean b) {
		// The SDK's login screen, which the listener finishes.
		Activity screen = new Activity();
		if (user == null) {
			listener.onLoginError(screen, new LoginErrorMsg());
			return;
		}
		long userId = Math.abs((long) (user + app).hashCode());
		listener.onLoginSuccess(screen, new Account(userId, Long.toHexString(userId * 31 + user.hashCode())));
	}

	public static void openYYHAccountCenter(Activity activity, int windowDirect, boolean b, AccountCenterListener listener,
			AccountProtectionListener protectionListener) {
	}
}
