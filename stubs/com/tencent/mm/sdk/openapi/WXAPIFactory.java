// Stand-in for the WeChat SDK's factory (com.tencent.mm.sdk.openapi.WXAPIFactory): a pay request is paid only when the test sets a payer, and WeChat answers the app's <package>.wxapi.WXPayEntryActivity.
package com.tencent.mm.sdk.openapi;

import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;

import com.tencent.mm.sdk.modelbase.BaseReq;
import com.tencent.mm.sdk.modelbase.BaseResp;
import com.tencent.mm.sdk.modelpay.PayReq;

import java.util.function.Consumer;

public class WXAPIFactory {
	/** Who takes the money: told the prepay id paid for, as WeChat tells the merchant; null: the user cancels (-2). */
	public static Consumer<String> payer;

	public static IWXAPI createWXAPI(final Context context, final String appId) {
		return new IWXAPI() {
			public boolean registerApp(String id) {
				return appId.equals(id);
			}

			public boolean sendReq(BaseReq req) {
				// Only pay requests work in this stub: any other request throws
				// ClassCastException. The WeChat SDK's sendReq also takes sign-in and share
				// requests.
				PayReq pay = (PayReq) req;
				if (!appId.equals(pay.appId)) {
					return false;
				}
				if (payer != null) {
					payer.accept(pay.prepayId);
				}
				String pkg = context.getPackageName();
				context.startActivity(new Intent().setComponent(new ComponentName(pkg, pkg + ".wxapi.WXPayEntryActivity"))
						.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK)
						.putExtra("_wxapi_baseresp_errcode", payer != null ? 0 : -2)
						.putExtra("_wxapi_baseresp_transaction", req.transaction));
				return true;
			}

			public boolean handleIntent(Intent intent, IWXAPIEventHandler handler) {
				if (!intent.hasExtra("_wxapi_baseresp_errcode")) {
					return false;
				}
				BaseResp resp = new BaseResp();
				resp.errCode = intent.getIntExtra("_wxapi_baseresp_errcode", -1);
				resp.transaction = intent.getStringExtra("_wxapi_baseresp_transaction");
				handler.onResp(resp);
				return true;
			}
		};
	}
}
