/*
 * Creates a WeChat order on the platform and sends it to WeChat as a payment request. The product
 * name, price and remarks go as the order extension. A failure before WeChat takes the request
 * ends the purchase with the order's code or -1, while a sent request leaves the result to
 * WeChat's answer.
 */
package com.beldelin.platform.android.payByWeixin;

import android.app.Activity;

import com.beldelin.platform.android.Beldelin;
import com.beldelin.platform.android.BeldelinDataEntity;
import com.beldelin.platform.android.BeldelinProxy;
import com.beldelin.platform.android.BeldelinUtil;
import com.tencent.mm.sdk.modelpay.PayReq;
import com.tencent.mm.sdk.openapi.IWXAPI;
import com.tencent.mm.sdk.openapi.WXAPIFactory;

import org.json.JSONException;

import java.util.ArrayList;
import java.util.List;

/**
 * WeChat pay, loaded by Beldelin.weixinPurchase when the WeChat SDK is present: the platform's
 * order id is sent as the prepay id and as the transaction; WeChat answers WXPayEntryActivity.
 */
public class PayByWeixinIAP {

	public void purchase(Activity act, String productName, String price, String remarks) {
		final String appId = BeldelinProxy.getInstance().getMetaData().getString("Beldelin.weixin_appid");
		final IWXAPI api = WXAPIFactory.createWXAPI(act, appId);
		// Registered with the app id from the metadata before any request is sent.
		api.registerApp(appId);
		List<String> ext = new ArrayList<String>();
		ext.add("product_name\":\"" + productName);
		ext.add("price\":\"" + price);
		ext.add("remarks\":\"" + remarks);
		Beldelin.PAY_ORDER_EXT = BeldelinUtil.listToJson(ext);
		Beldelin.getOrder("weixinpay", new Beldelin.GetOrderListener() {
			@Override
			public void onComplete(int code, String msg, BeldelinDataEntity data) {
				// The order's own failure code and message reach the game unchanged.
				if (code != 0) {
					Beldelin.purchaseClose(code, msg);
					return;
				}
				try {
					PayReq req = new PayReq();
					req.appId = appId;
					req.prepayId = BeldelinUtil.parseJson(data.getData()).getString("order_id");
					req.transaction = req.prepayId;
					// A request WeChat refuses to take ends the purchase at once with -1.
					if (!api.sendReq(req)) {
						Beldelin.purchaseClose(-1, "WeChat not available");
					}
				} catch (JSONException e) {
					Beldelin.purchaseClose(-1, "weixinPurchase create order error");
				}
			}
		});
	}
}
