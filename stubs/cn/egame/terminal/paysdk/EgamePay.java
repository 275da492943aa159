// Stand-in for the China Telecom egame pay SDK (cn.egame.terminal.paysdk.EgamePay): a payment hands back the tools (alias, order) it was given, paid only when the test lets it.
package cn.egame.terminal.paysdk;

import android.app.Activity;
import android.content.Context;

import java.util.Map;

public class EgamePay {
	/** Whether the user pays; otherwise the payment is cancelled. */
	public static boolean pay;
	/** The last payment asked for: "<toolsAlias> <cpParams>". */
	public static String lastPay;

	public static void init(Context context) {
	}

	public static void pay(Activity activity, Map<String, String> tools, EgamePayListener listener) {
		lastPay = tools.get("toolsAlias") + " " + tools.get("cpParams");
		if (pay) {
			listener.paySuccess(tools);
		} else {
			listener.payCancel(tools);
		}
	}
}
