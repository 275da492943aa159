// Stand-in for China Telecom's egame pay SDK (cn.egame.terminal.paysdk.EgamePay): a payment answers with the parameters it was given, paid only when the test lets it.
package cn.egame.terminal.paysdk;

import android.app.Activity;
import android.content.Context;

import java.util.Map;

public class EgamePay {
	/** Whether the egame pay screen takes the money; otherwise the payment fails (code 1). */
	public static boolean pay;

	public static void init(Context context) {
	}

	public static void pay(Activity activity, Map<String, String> params, EgamePayListener listener) {
		if (pay) {
			listener.paySuccess(params);
		} else {
			listener.payFailed(params, 1);
		}
	}
}
