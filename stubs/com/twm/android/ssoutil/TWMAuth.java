// Stand-in for Taiwan Mobile's sign-in (com.twm.android.ssoutil.TWMAuth): answers with a uid made from the signed-in user, or an error when nobody is signed in.
package com.twm.android.ssoutil;

import android.app.Activity;

public final class TWMAuth {
	/** The Taiwan Mobile user signed in on the device; null means nobody is. */
	public static String user;

	public TWMAuth(int timeout) {
	}

	public void getLoginData(Activity activity, TWMAuthListener listener, String loginType) {
		if (user == null) {
			listener.onError(401, "not signed in (login type " + loginType + ")", null);
		} else {
			listener.onComplete(new LoginData("0", "twm" + Integer.toHexString(user.hashCode())));
		}
	}
}
