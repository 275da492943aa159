// Stand-in for China Mobile's MM billing SDK (mm.purchasesdk.Purchase): an order answers with its paycode and trade id, billed (102) only when the test lets it, else cancelled (401).
package mm.purchasesdk;

import android.content.Context;

import java.util.HashMap;

public class Purchase {
	/** Whether the MM billing screen takes the money. */
	public static boolean pay;

	private static final Purchase instance = new Purchase();

	public static Purchase getInstance() {
		return instance;
	}

	public void setAppInfo(String appId, String appKey) {
	}

	public void init(Context context, OnPurchaseListener listener) {
		listener.onInitFinish(100);
	}

	public void order(Context context, String paycode, int count, String tradeId, boolean needInput, OnPurchaseListener listener) {
		HashMap<String, String> result = new HashMap<String, String>();
		result.put("Paycode", paycode);
		result.put("TradeID", tradeId);
		listener.onBillingFinish(pay ? 102 : 401, result);
	}

	public static String getReason(int code) {
		return code == 100 ? "init ok" : code == 102 ? "order ok" : "code " + code;
	}
}
