// Stand-in for the UC pay SDK (cn.uc.paysdk.SDKCore): a payment reports the order and amount it was given, paid only when the test lets it.
package cn.uc.paysdk;

import android.app.Activity;
import android.app.Application;
import android.content.Intent;

import cn.uc.gamesdk.sa.UCGameSdk;
import cn.uc.paysdk.face.commons.Response;
import cn.uc.paysdk.face.commons.SDKCallbackListener;
import cn.uc.paysdk.face.commons.SDKError;

import org.json.JSONObject;

public class SDKCore {
	/** Whether the UC pay screen takes the money; otherwise the payment is cancelled. */
	public static boolean pay;

	public static void registerEnvironment(Application application) {
	}

	public static void pay(Activity activity, Intent intent, SDKCallbackListener listener) {
		if (!pay) {
			listener.onErrorResponse(new SDKError("pay cancelled"));
			return;
		}
		JSONObject data = new JSONObject();
		try {
			data.put("ORDER_ID", intent.getStringExtra("cp_order_id"));
			data.put("PAY_MONEY", intent.getStringExtra("order_amount"));
			data.put("PRO_NAME", intent.getStringExtra("product_name"));
			data.put("ATTACH_INFO", intent.getStringExtra("attach_info"));
			data.put("ORDER_STATUS", "00");
		} catch (Exception e) {
		}
		listener.onSuccessful(0, new Response(101, data.toString()));
		SDKCallbackListener payListener = UCGameSdk.defaultSdk().callbacks.get(1);
		if (payListener != null) {
			payListener.onSuccessful(0, new Response(101, data.toString()));
		}
	}
}
