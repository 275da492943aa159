// Stand-in for the VMG game center SDK (vn.vmg.sdk.VmgSdk): sign-in answers with a user id and token made from the client id and the user, only when the test names a user.
package vn.vmg.sdk;

import android.app.Activity;
import android.content.Context;

public class VmgSdk {
	/** Who signs in on the VMG screen; null: nobody does and the login is cancelled (-1). */
	public static String user;
	/** Who is signed in now; logout clears it. */
	public static String signedIn;

	private static String clientId;

	public interface LoginListener {
		void onLogin(int code, String userId, String accessToken);
	}

	public static void init(Activity activity, String id) {
		clientId = id;
	}

	public static void login(Activity activity, LoginListener listener) {
		if (user == null) {
			listener.onLogin(-1, null, null);
			return;
		}
		signedIn = user;
		String userId = Integer.toHexString((user + clientId).hashCode());
		listener.onLogin(0, userId, Integer.toHexString((userId + "token").hashCode()));
	}

	public static void logout(Context context) {
		signedIn = null;
	}
}
