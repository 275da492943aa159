// Stand-in for the China Mobile MM purchase SDK (mm.purchasesdk.Purchase): init answers from the app id and key it was given; an order reports its pay code and trade id, paid only when the test lets it.
package mm.purchasesdk;

import android.content.Context;
import android.text.TextUtils;

import java.util.HashMap;

public class Purchase {
	/** Whether the user confirms the MM order; otherwise it is cancelled (401). */
	public static boolean pay;
	/** The last order asked for: "<pay code> <quantity> <trade id>". */
	public static String lastOrder;

	private static final Purchase instance = new Purchase();
	private String appId;
	private String appKey;

	public static Purchase getInstance() {
		return instance;
	}

	public void setAppInfo(String appId, String appKey) {
		this.appId = appId;
		this.appKey = appKey;
	}

	public void setAppInfo(String appId, String appKey, int mode) {
		setAppInfo(appId, appKey);
	}

	/** 100: set up; 110: no app id or key. */
	public void init(Context context, OnPurchaseListener listener) {
		listener.onInitFinish(TextUtils.isEmpty(appId) || TextUtils.isEmpty(appKey) ? 110 : 100);
	}

	public void setTimeout(int connect, int read) {
	}

	/** 102: ordered; 401: cancelled. */
	public void order(Context context, String payCode, int quantity, String tradeId, boolean showUi, OnPurchaseListener listener) {
		lastOrder = payCode + " " + quantity + " " + tradeId;
		HashMap<String, String> result = new HashMap<String, String>();
		result.put("Paycode", payCode);
		result.put("TradeID", tradeId);
		listener.onBillingFinish(pay ? 102 : 401, result);
	}

	public static String getReason(int code) {
		switch (code) {
		case 100:
			return "初始化成功";
		case 102:
			return "订购成功";
		case 401:
			return "订购取消";
		default:
			return "错误 " + code;
		}
	}
}
