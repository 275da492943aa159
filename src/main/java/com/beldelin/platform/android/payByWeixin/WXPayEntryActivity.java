package com.beldelin.platform.android.payByWeixin;

import android.app.Activity;
import android.os.Bundle;

import com.beldelin.platform.android.Beldelin;
import com.beldelin.platform.android.BeldelinProxy;
import com.tencent.mm.sdk.modelbase.BaseReq;
import com.tencent.mm.sdk.modelbase.BaseResp;
import com.tencent.mm.sdk.openapi.WXAPIFactory;
import com.tencent.mm.sdk.openapi.IWXAPIEventHandler;

/**
 * Where WeChat answers a payment; the manifest names it <package>.wxapi.WXPayEntryActivity, as
 * WeChat requires. The game hears WeChat's code (0 paid, -2 cancelled) through
 * Beldelin.purchaseClose, and a paid order is then confirmed with the platform.
 */
public class WXPayEntryActivity extends Activity implements IWXAPIEventHandler {

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		String appId = BeldelinProxy.getInstance().getMetaData().getString("Beldelin.weixin_appid");
		// handleIntent hands WeChat's answer to onResp or onReq on this object.
		WXAPIFactory.createWXAPI(this, appId).handleIntent(getIntent(), this);
		finish();
	}

	@Override
	public void onReq(BaseReq req) {
	}

	@Override
	public void onResp(BaseResp resp) {
		// The game hears every outcome first; only a paid order (code 0) is then confirmed.
		Beldelin.purchaseClose(resp.errCode, "weixinPurchase " + resp.transaction);
		if (resp.errCode == 0) {
			// transaction holds the platform order id that PayByWeixinIAP set.
			Beldelin.checkOrderWithRetry(0, resp.transaction);
		}
	}
}
