// Stand-in for the egame user SDK (egame.terminal.usersdk.EgameUser): sign-in keeps a token made from the user and the client id.
package egame.terminal.usersdk;

import android.app.Activity;
import android.content.Context;

public class EgameUser {
	/** Who signs in on the egame screen; null: nobody does and the sign-in is cancelled. */
	public static String user;

	private static String token;

	public static void start(Activity activity, int clientId, String loginUrl, CallBackListener listener) {
		if (user == null) {
			token = null;
			listener.onCancel();
			return;
		}
		token = Integer.toHexString((user + clientId).hashCode());
		listener.onSuccess("{\"token\":\"" + token + "\"}");
	}

	public static String getToken(Context context) {
		return token;
	}
}
