package com.beldelin.platform.android.alipay;

import android.app.Activity;
import android.os.Bundle;

import com.alipay.sdk.app.PayTask;
import com.beldelin.platform.android.Beldelin;
import com.beldelin.platform.android.BeldelinDataEntity;
import com.beldelin.platform.android.BeldelinUtil;

import org.json.JSONException;
import org.json.JSONObject;

import java.util.ArrayList;
import java.util.List;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

/**
 * Alipay payment, loaded by Beldelin when Alipay's PayTask is present. PayTask.pay blocks, so both
 * jobs run on their own thread. Alipay's resultStatus 9000 means paid; the game hears 0 then, else
 * the status, through Beldelin.purchaseClose.
 */
public class AlipayIAP {

	/** Orders the item from the platform, pays it and has the platform confirm the order. */
	public void purchase(final Activity activity, final String itemName, final String price) {
		new Thread() {
			public void run() {
				List<String> ext = new ArrayList<String>();
				ext.add("item_name\":\"" + itemName);
				ext.add("price\":\"" + price);
				// This is a shared static field, set on this thread just before getOrder.
				Beldelin.PAY_ORDER_EXT = BeldelinUtil.listToJson(ext);
				BeldelinDataEntity order = Beldelin.getOrder("alipay");
				// A nonzero platform retCode goes to the game unchanged, and no payment starts.
				if (order.getRetCode() != 0) {
					Beldelin.purchaseClose(order.getRetCode(), order.getRetMsg());
					return;
				}
				try {
					// getString throws if order_id is missing; that is reported to the game as -1.
					String orderId = BeldelinUtil.parseJson(order.getData()).getString("order_id");
					// Every value is quoted, for example
					// out_trade_no="123"&subject="Gold"&total_fee="6.00".
					String result = new PayTask(activity).pay("out_trade_no=\"" + orderId + "\"&subject=\"" + itemName
							+ "\"&total_fee=\"" + price + "\"");
					int status = status(result);
					// The game hears the result before the order check, which starts only on
					// status 9000.
					Beldelin.purchaseClose(status == 9000 ? 0 : status, result);
					if (status == 9000) {
						Beldelin.checkOrderWithRetry(0, orderId);
					}
				} catch (JSONException e) {
					Beldelin.purchaseClose(-1, "alipayPurchase create order error");
				}
			}
		}.start();
	}

	/** Pays an order info the payment page made and posts Alipay's result to the page's execute_url. */
	public void gateway(final Activity activity, final String orderinfo, final String execute_url) {
		new Thread() {
			public void run() {
				// pay blocks until Alipay returns, which is why this runs on its own thread.
				String result = new PayTask(activity).pay(orderinfo);
				int status = status(result);
				// Any status other than 9000 goes to the game as is, and execute_url is never
				// called.
				if (status != 9000) {
					Beldelin.purchaseClose(status, result);
					return;
				}
				Bundle params = new Bundle();
				params.putString("result", result);
				try {
					JSONObject answer = BeldelinUtil.parseJson(Beldelin.syncRequest(execute_url, params, "POST"));
					// The page server's retcode and retmsg are passed on to the game as given.
					Beldelin.purchaseClose(answer.getInt("retcode"), answer.getString("retmsg"));
				} catch (JSONException e) {
					// A reply that is not JSON, or lacks retcode or retmsg, is reported as -5.
					Beldelin.purchaseClose(-5, "Network error. Please wait.");
				}
			}
		}.start();
	}

	private static int status(String result) {
		// Takes the first resultStatus={digits}. For example, "resultStatus={9000};memo={}" gives
		// 9000. No match gives -1, which never equals 9000.
		Matcher m = Pattern.compile("resultStatus=\\{(\\d+)\\}").matcher(result);
		return m.find() ? Integer.parseInt(m.group(1)) : -1;
	}
}
