// Stand-in for the Huawei pay plugin (com.android.huawei.pay.plugin.MobileSecurePayHelper): answers the handler from what it is given.
package com.android.huawei.pay.plugin;

import android.app.Activity;
import android.os.Handler;

import org.json.JSONObject;

import java.util.Map;

public class MobileSecurePayHelper implements IHuaweiPay {
	/** Whether the Huawei pay screen takes the money; otherwise the payment is cancelled (30000). */
	public static boolean pay;

	@Override
	public void startPay(Activity activity, Map<String, Object> params, Handler handler, int what) {
		JSONObject result = new JSONObject();
		try {
			result.put("returnCode", pay ? "0" : "30000");
			result.put("errMsg", pay ? "success" : "cancel");
			result.put("requestId", params.get("requestId"));
			result.put("amount", params.get("amount"));
		} catch (Exception e) {
		}
		handler.obtainMessage(what, result.toString()).sendToTarget();
	}
}
