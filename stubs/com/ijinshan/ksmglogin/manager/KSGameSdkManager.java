// Stand-in for the Kingsoft (Jinshan) game SDK (com.ijinshan.ksmglogin.manager.KSGameSdkManager): answers the callback given at init; sign-in with a uid and token made from the user and the game.
package com.ijinshan.ksmglogin.manager;

import android.app.Activity;

import com.ijinshan.ksmglogin.inteface.IKSGameSdkCallback;

public class KSGameSdkManager {
	/** Who signs in on the Kingsoft screen; null: nobody does and the sign-in fails. */
	public static String user;
	/** Whether the Kingsoft pay window takes the money. */
	public static boolean pay;

	private static final KSGameSdkManager instance = new KSGameSdkManager();
	private IKSGameSdkCallback callback;
	private String game;

	public static KSGameSdkManager getInstance() {
		return instance;
	}

	public void init(Activity activity, IKSGameSdkCallback callback) {
		this.callback = callback;
		game = activity.getPackageName();
	}

	public void login(Activity activity) {
		if (user == null) {
			callback.onLoginResult(false, null, null, null);
			return;
		}
		String uid = Integer.toHexString((user + game).hashCode());
		callback.onLoginResult(true, uid, user, Integer.toHexString((uid + user).hashCode()));
	}

	public void logout(Activity activity) {
		callback.onLogout();
	}

	public void quit(Activity activity) {
		callback.onQuitGame();
	}

	public void entryGame(Activity activity) {
	}

	public void pay(String orderId, String price, String serverId, String extra) {
		callback.onPayResult(pay);
	}
}
