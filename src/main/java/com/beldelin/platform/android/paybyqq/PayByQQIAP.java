package com.beldelin.platform.android.paybyqq;

import android.content.Context;

import com.beldelin.platform.android.Beldelin;
import com.beldelin.platform.android.BeldelinDataEntity;
import com.beldelin.platform.android.BeldelinUtil;
import com.tenpay.paybyqq.Tenpay;

import org.json.JSONException;

import java.util.ArrayList;
import java.util.List;

/**
 * Pay by QQ (Tenpay), loaded by Beldelin.qqPurchase when Tenpay is present: the platform's order
 * id is the token paid; the game hears Tenpay's code (0 paid) through Beldelin.purchaseClose and a
 * paid order is then confirmed with the platform.
 */
public class PayByQQIAP {

	/**
	 * Asynchronous: every outcome, including order failures, reaches the game only through
	 * Beldelin.purchaseClose.
	 */
	public void purchase(final Context context, String productName, String price, String remarks) {
		List<String> ext = new ArrayList<String>();
		ext.add("product_name\":\"" + productName);
		ext.add("price\":\"" + price);
		ext.add("remarks\":\"" + remarks);
		Beldelin.PAY_ORDER_EXT = BeldelinUtil.listToJson(ext);
		Beldelin.getOrder("qpay", new Beldelin.GetOrderListener() {
			@Override
			public void onComplete(int code, String msg, BeldelinDataEntity data) {
				if (code != 0) {
					Beldelin.purchaseClose(code, msg);
					return;
				}
				try {
					// The order id is both the token Tenpay pays and the key for the later check.
					final String orderId = BeldelinUtil.parseJson(data.getData()).getString("order_id");
					Tenpay.pay(context, orderId, new Tenpay.PayCallback() {
						@Override
						public void onPayResult(int result, String message) {
							// The game hears Tenpay's code first, and only code 0 leads to the
							// order check.
							Beldelin.purchaseClose(result, message);
							if (result == 0) {
								Beldelin.checkOrderWithRetry(0, orderId);
							}
						}
					});
				} catch (JSONException e) {
					// -1 marks a failure found on the device: the order reply had no order_id.
					Beldelin.purchaseClose(-1, "qqPurchase create order error");
				}
			}
		});
	}
}
