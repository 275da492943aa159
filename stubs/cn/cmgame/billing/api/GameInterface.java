// Stand-in for China Mobile's game billing SDK (cn.cmgame.billing.api.GameInterface): a billing reports the billing index and order it was given, paid only when the test lets it; exit asks in a dialog.
package cn.cmgame.billing.api;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.DialogInterface;

public class GameInterface {
	/** Whether the user sends the billing SMS; otherwise the billing fails (2). */
	public static boolean pay;
	/** The last billing asked for: "<billing index> <order>". */
	public static String lastBilling;

	public interface IPayCallback {
		void onResult(int resultCode, String billingIndex, Object obj);
	}

	public interface GameExitCallback {
		void onConfirmExit();

		void onCancelExit();
	}

	public static void initializeApp(Activity activity) {
	}

	public static void initializeApp(Activity activity, String gameName, String provider, String serviceTel, Object key, Object loginCallback) {
	}

	/** Answers 1 (paid) or 2 (failed) with the billing index and the order (cpparam) it was given. */
	public static void doBilling(Activity activity, boolean useSdkUi, boolean repeated, String billingIndex, String cpparam, IPayCallback callback) {
		lastBilling = billingIndex + " " + cpparam;
		callback.onResult(pay ? 1 : 2, billingIndex, cpparam);
	}

	public static void exit(Activity activity, final GameExitCallback callback) {
		new AlertDialog.Builder(activity).setTitle("退出游戏？")
				.setNegativeButton("取消", new DialogInterface.OnClickListener() {
					public void onClick(DialogInterface dialog, int which) {
						callback.onCancelExit();
					}
				})
				.setPositiveButton("退出", new DialogInterface.OnClickListener() {
					public void onClick(DialogInterface dialog, int which) {
						callback.onConfirmExit();
					}
				}).show();
	}

	public static void exitApp() {
	}
}
