// Stand-in for the UMI pay SDK (net.umipay.android.UmiPaySDKManager): answers the listeners given at init; sign-in with a uid and sign made from the user and the app.
package net.umipay.android;

import android.app.Activity;
import android.content.Context;

import net.umipay.android.interfaces.AccountCallbackListener;
import net.umipay.android.interfaces.InitCallbackListener;
import net.umipay.android.interfaces.PayCallbackListener;

public class UmiPaySDKManager {
	/** Who signs in on the UMI screen; null: nobody does and the sign-in is cancelled. */
	public static String user;
	/** Whether the UMI pay screen takes the money (2); otherwise it is closed unpaid (1). */
	public static boolean pay;

	private static GameParamInfo game;
	private static AccountCallbackListener accountListener;
	private static PayCallbackListener payListener;

	public static void initSDK(Activity activity, GameParamInfo info, InitCallbackListener initListener,
			AccountCallbackListener account, PayCallbackListener payment) {
		game = info;
		accountListener = account;
		payListener = payment;
		initListener.onSdkInitFinished(0, "init");
	}

	public static void showLoginView(Context context) {
		if (user == null) {
			accountListener.onLogin(1, null);
			return;
		}
		String uid = user + "@" + game.appId;
		long now = System.currentTimeMillis() / 1000;
		accountListener.onLogin(0, new GameUserInfo(uid, now, Integer.toHexString((uid + now + game.appSecret).hashCode())));
	}

	public static void showChangeAccountView(Context context) {
		accountListener.onLogout(0);
		showLoginView(context);
	}

	public static void showPayView(Context context, UmiPaymentInfo info) {
		payListener.onPay(pay ? 2 : 1);
	}
}
