/*
 * Connects the Beldelin stub interface to the WGPlatform login SDK and the APMidasPayAPI payment
 * SDK. init must run first: it copies app ids and keys from the proxy's metadata into msdkBaseInfo
 * and initializes WGPlatform. doLogin registers a login observer. On a successful sign-in the
 * observer stores the LoginRet and passes the appid, openid and access token to
 * Beldelin.thirdPartyLogin. purchase then fetches a server order and launches a Midas payment
 * built from that stored LoginRet, so it depends on a completed login. Most lifecycle hooks only
 * log; onStop and onRestart forward to WGPlatform.
 */
package com.beldelin.platform.android.gamecenter.midas;

import android.app.Activity;
import android.app.Application;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;

import com.beldelin.platform.android.Beldelin;
import com.beldelin.platform.android.Beldelin.ExitCallback;
import com.beldelin.platform.android.Beldelin.GetOrderListener;
import com.beldelin.platform.android.Beldelin.LoginListener;
import com.beldelin.platform.android.Beldelin.PurchaseDialogListener;
import com.beldelin.platform.android.Beldelin.initCallback;
import com.beldelin.platform.android.BeldelinDataEntity;
import com.beldelin.platform.android.BeldelinEntity;
import com.beldelin.platform.android.BeldelinProxy;
import com.beldelin.platform.android.BeldelinProxyStub;
import com.beldelin.platform.android.BeldelinToastUtil;
import com.beldelin.platform.android.BeldelinUtil;
import com.beldelin.platform.android.gamecenter.qq.QQSdk;
import com.tencent.midas.api.APMidasPayAPI;
import com.tencent.midas.api.APMidasResponse;
import com.tencent.midas.api.IAPMidasPayCallBack;
import com.tencent.midas.api.request.APMidasGameRequest;
import com.tencent.msdk.WeGame;
import com.tencent.msdk.api.LoginRet;
import com.tencent.msdk.api.MsdkBaseInfo;
import com.tencent.msdk.api.TokenRet;
import com.tencent.msdk.api.WGPlatform;
import com.tencent.msdk.api.WGPlatformObserver;
import com.tencent.msdk.api.WakeupRet;
import com.tencent.msdk.consts.EPlatform;
import com.tencent.msdk.remote.api.RelationRet;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONException;
import org.json.JSONObject;

public class BeldelinProxyStubImpl4midas implements BeldelinProxyStub{
	/**
	 * Set in init from the proxy; doLogin reads the Midas test and log flags from it, so init must
	 * run before doLogin.
	 */
	private Bundle metaData;
	private BeldelinProxy beldelinProxy;
	private MsdkBaseInfo msdkBaseInfo;
	/**
	 * Assigned only in OnLoginNotify after a successful sign-in and null until then; token() and
	 * purchase read its tokens, openid, pf and pf_key from it.
	 */
	private LoginRet loginRet;

	@Override
	public void doLogin(final Activity activity, final LoginListener listener) {
		BeldelinUtil.logd("KunlunProxyStubImpl4midas", "login");
		
		// Midas is set up each time doLogin runs rather than in init, so reLogin sets it up again.
		APMidasPayAPI.init(activity);
		APMidasPayAPI.setEnv(metaData.getBoolean("Beldelin.midas.isTest") ? "test" : "release");
		APMidasPayAPI.setLogEnable(metaData.getBoolean("Beldelin.midas.logEnable"));
		// QQ or WeChat sign-in as on the qq channel (QQSdk.LOGIN_TYPE); any nonzero flag logs out and
		// reports -105. The platform login then takes the openid and access token.
		WGPlatform.WGSetObserver(new WGPlatformObserver() {

			@Override
			public void OnLoginNotify(LoginRet ret) {
				BeldelinUtil.logd("KunlunProxyStubImpl4midas", "OnLoginNotify:" + ret.platform + "|" + ret.flag);
				if (ret.flag != 0) {
					WGPlatform.WGLogout();
					listener.onComplete(-105, "授权失败，请重新授权", null);
					return;
				}
				// Stored before the platform login so that a later purchase reads the same openid
				// and tokens.
				loginRet = ret;
				boolean qq = ret.platform == WeGame.QQPLATID;
				List<String> mList = new ArrayList<String>();
				// Each entry is a key-value fragment with embedded quotes and is passed to
				// BeldelinUtil.listToJson. The appid matches the platform that signed in, and the
				// openkey is token type 1 for QQ or type 3 for WeChat.
				mList.add("appid\":\"" + (qq ? msdkBaseInfo.qqAppId : msdkBaseInfo.wxAppId));
				mList.add("openid\":\"" + ret.open_id);
				mList.add("openkey\":\"" + token(qq ? 1 : 3));
				// The login is tagged with the channel name "midas", and its result goes unchanged
				// to the caller's listener.
				Beldelin.thirdPartyLogin(activity, BeldelinUtil.listToJson(mList), "midas", Beldelin.DEBUG_MODE, new Beldelin.RegistListener() {

					@Override
					public void onComplete(int value, String msg, BeldelinEntity entity) {
						listener.onComplete(value, msg, entity);
					}
				});
			}

			@Override
			public void OnRelationNotify(RelationRet ret) {
			}

			@Override
			public void OnWakeupNotify(WakeupRet ret) {
			}
		});
		// A QQSdk.LOGIN_TYPE of 0 picks QQ and any other value picks WeChat; the result arrives in
		// OnLoginNotify above.
		WGPlatform.WGLogin(QQSdk.LOGIN_TYPE == 0 ? EPlatform.ePlatform_QQ : EPlatform.ePlatform_Weixin);
	}

	// Token types: QQ 1 access token, 2 pay token; WeChat 3 access token.
	private String token(int type) {
		// Returns the value of the first token whose type matches, or an empty string when none
		// does; loginRet must already be set.
		for (TokenRet tr : loginRet.token) {
			if (tr.type == type) {
				return tr.value;
			}
		}
		return "";
	}

	@Override
	public void exit(Activity activity, ExitCallback callback) {
		BeldelinUtil.logd("KunlunProxyStubImpl4midas", "exit");
		// No exit dialog is shown here; the caller is only told through onNodialog.
		callback.onNodialog();
	}

	@Override
	public void init(Activity activity, initCallback callback) {
		BeldelinUtil.logd("KunlunProxyStubImpl4midas", "init");
		beldelinProxy = BeldelinProxy.getInstance();
		metaData = beldelinProxy.getMetaData();
		msdkBaseInfo = new MsdkBaseInfo();
    	// String.valueOf turns a missing key into the text "null" instead of failing.
    	msdkBaseInfo.qqAppId = String.valueOf(metaData.get("Beldelin.midas.qqAppId"));
        msdkBaseInfo.qqAppKey = String.valueOf(metaData.get("Beldelin.midas.qqAppKey"));
        msdkBaseInfo.wxAppId = String.valueOf(metaData.get("Beldelin.midas.wxAppId"));
        msdkBaseInfo.wxAppKey = String.valueOf(metaData.get("Beldelin.midas.wxAppKey"));
        // offerId falls back to the QQ app id when metadata has no Beldelin.midas.offerId key.
        msdkBaseInfo.offerId = metaData.containsKey("Beldelin.midas.offerId") ? String.valueOf(metaData.get("Beldelin.midas.offerId")) : msdkBaseInfo.qqAppId;
		WGPlatform.Initialized(activity, msdkBaseInfo);
		
		WGPlatform.WGSetPermission(16777215);
		
		// When the intent carries a non-empty wx_callback extra, the activity finishes and init
		// returns without calling callback.
		String wxCallback = activity.getIntent().getStringExtra("wx_callback");
		if(!TextUtils.isEmpty(wxCallback)){
            activity.finish();
            return ;
        }else{
            try {
				// Otherwise the launch intent goes to WGPlatform.handleCallback; any exception is
				// printed and ignored, and init still reports 0.
				WGPlatform.handleCallback(activity.getIntent());
				BeldelinUtil.logd("KunlunProxyStubImpl4midas","游戏页面onCreate,已执行WGPlatform.handleCallback(this.getIntent());");
			} catch (Exception e) {
				e.printStackTrace();
			}
			callback.onComplete(0, "init finish");
		}
	}

	@Override
	public void onActivityResult(Activity activity, int requestCode, int resultCode, Intent data) {
		BeldelinUtil.logd("KunlunProxyStubImpl4midas", "onActivityResult: requestCode=" + requestCode + ",resultCode=" + resultCode
				+ ",data=" + data);
	}

	@Override
	public void onCreate(Application application) {
		BeldelinUtil.logd("KunlunProxyStubImpl4midas", "onCreate");
	}

	@Override
	public void onDestroy(Activity activity) {
		BeldelinUtil.logd("KunlunProxyStubImpl4midas", "onDestroy");
	}

	@Override
	public void onPause(Activity activity) {
		BeldelinUtil.logd("KunlunProxyStubImpl4midas", "onPause");
	}
	
	@Override
	public void onStop(Activity activity) {
		BeldelinUtil.logd("KunlunProxyStubImpl4midas", "onStop");
		WGPlatform.onStop();
	}

	@Override
	public void onRestart(Activity activity) {
		BeldelinUtil.logd("KunlunProxyStubImpl4midas", "onRestart");
		WGPlatform.onRestart();
	}

	@Override
	public void onResume(Activity activity) {
		BeldelinUtil.logd("KunlunProxyStubImpl4midas", "onResume");
	}

	@Override
	public void purchase(final Activity activity, final String item_name, final int price, int quantity, String extraInfo, final PurchaseDialogListener listener) {
		BeldelinUtil.logd("KunlunProxyStubImpl4midas", "purchase:"+item_name+","+price+","+quantity+","+extraInfo);
		// The listener is registered with prepareSingleChannelPurchase before the order request;
		// the progress dialog shown next is hidden as soon as getOrder answers.
		Beldelin.prepareSingleChannelPurchase(activity, extraInfo, listener);
		BeldelinToastUtil.showProgressDialog(activity, "", "加载中……");
	    // Asks the server for a "midas" order. A nonzero value is shown as a toast and passed on,
	    // and a JSON failure reports -1.
	    Beldelin.getOrder("midas", new GetOrderListener() {
			
			@Override
			public void onComplete(int value, String msg, BeldelinDataEntity data) {
				BeldelinToastUtil.hideProgressDialog();
				if(value == 0){
					String orderInfo = data.getData();
					try {
						JSONObject jsonObj = BeldelinUtil.parseJson(orderInfo);
						
						// getString throws JSONException when order_id is absent, which leads to
						// the catch below.
						final String orderId = jsonObj.getString("order_id") ;
					
						activity.runOnUiThread(new Runnable() {
							
							@Override
							public void run() {
								// QQ logins pay with token type 2 and the openid/kp_actoken
								// session pair. WeChat logins reuse token type 3 with
								// hy_gameid/wc_actoken.
								boolean qq = loginRet.platform == WeGame.QQPLATID;
								APMidasGameRequest request = new APMidasGameRequest();
								request.offerId = msdkBaseInfo.offerId;
								request.openId = loginRet.open_id;
								request.openKey = token(qq ? 2 : 3);
								request.sessionId = qq ? "openid" : "hy_gameid";
								request.sessionType = qq ? "kp_actoken" : "wc_actoken";
								request.pf = loginRet.pf;
								request.pfKey = loginRet.pf_key;
								// price is divided by 100 in integer arithmetic; for example, a
								// price of 600 gives "6".
								request.saveValue = String.valueOf(price / 100);
								// The server order id is carried in reserv.
								request.reserv = orderId;
								APMidasPayAPI.launchPay(activity, request, new IAPMidasPayCallBack() {

									@Override
									public void MidasPayCallBack(APMidasResponse response) {
										BeldelinUtil.logd("KunlunProxyStubImpl4midas", "MidasPayCallBack:" + response.resultCode + "," + response.extendInfo);
										// On resultCode 0 the proxy's purchaseListener, when set,
										// also gets the order id; the caller's listener gets every
										// result code.
										if (response.resultCode == 0 && beldelinProxy.purchaseListener != null) {
											beldelinProxy.purchaseListener.onComplete(0, orderId);
										}
										listener.onComplete(response.resultCode, response.resultCode == 0 ? "支付成功" : "支付失败");
									}
								});
							}
						});
						
					} catch (JSONException e) {
						BeldelinToastUtil.showMessage(activity, "生成订单失败，请稍后再试");
						listener.onComplete(-1, "生成订单失败，请稍后再试");
					}
				}else{
					BeldelinToastUtil.showMessage(activity, msg);
					listener.onComplete(value, msg);
				}
			}
		});
	}

	@Override
	public void reLogin(Activity activity, LoginListener listener) {
		BeldelinUtil.logd("KunlunProxyStubImpl4midas", "relogin");
		// Logs out of Beldelin and notifies the proxy's logoutListener with "logout" when it is
		// set. It then reruns the full doLogin flow, which registers the observer and sets up
		// Midas again.
		Beldelin.logout(activity);
		if (beldelinProxy.logoutListener != null) {
			beldelinProxy.logoutListener.onLogout("logout");
		}
		doLogin(activity,listener);
	}

	
}
