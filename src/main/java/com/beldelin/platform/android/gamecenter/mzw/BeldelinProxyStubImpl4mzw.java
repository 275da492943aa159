/*
 * Adapts Beldelin platform calls to the mzw SDK. Login runs the SDK login, then exchanges the
 * returned token with the Beldelin server through thirdPartyLogin. Purchase first asks the
 * Beldelin server for an order id, then starts the SDK payment with that id attached. reLogin
 * signals logout, logs the SDK out and repeats the login flow. Apart from onDestroy, which
 * releases the SDK, the lifecycle hooks only write to the log.
 */
package com.beldelin.platform.android.gamecenter.mzw;

import android.app.Activity;
import android.app.Application;
import android.content.Intent;

import com.beldelin.platform.android.Beldelin;
import com.beldelin.platform.android.BeldelinDataEntity;
import com.beldelin.platform.android.BeldelinEntity;
import com.beldelin.platform.android.BeldelinProxy;
import com.beldelin.platform.android.BeldelinProxyStub;
import com.beldelin.platform.android.BeldelinToastUtil;
import com.beldelin.platform.android.BeldelinUtil;
import com.muzhiwan.sdk.login.MzwApiCallback;
import com.muzhiwan.sdk.login.MzwApiFactory;
import com.muzhiwan.sdk.pay.domain.Order;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * Bridges the Beldelin platform to the mzw SDK for init, login, payment and lifecycle calls. init
 * must run first, because it sets beldelinProxy and the other methods read it.
 */
public class BeldelinProxyStubImpl4mzw implements BeldelinProxyStub{

	/**
	 * Set in init from BeldelinProxy.getInstance(); supplies the app key metadata and the logout
	 * and purchase listeners read by the login, purchase and reLogin paths.
	 */
	BeldelinProxy beldelinProxy;
	@Override
	public void doLogin(final Activity activity,
			final Beldelin.LoginListener loginListener) {
		BeldelinUtil.logd("KunlunProxyStubImpl4mzw", "login");
		MzwApiFactory.getInstance().doLogin(activity, new MzwApiCallback() {
			
			@Override
			public void onResult(int rqcode, Object rsp) {
				// Codes 1005, 2001, 2010 and 2011 reach the listener unchanged, while 4, -1 and -2
				// become -100, -101 and -102. Code 1 reports success only after the server login
				// below, and any unlisted code falls through to the generic failure at the end.
				switch (rqcode) {
				case 1: // 成功
					List<String> al= new ArrayList<String>();
					// The app key comes from the MZWAPPKEY metadata entry, and the SDK response
					// object is used as the token.
					al.add("appid\":\""+beldelinProxy.getMetaData().getString("MZWAPPKEY"));
					al.add("token\":\""+rsp);

					String intoken=BeldelinUtil.listToJson(al);
					
					// The dialog stays up until the server replies and is hidden whatever the
					// result.
					BeldelinToastUtil.showProgressDialog(activity, "", "加载中……");
					Beldelin.thirdPartyLogin(activity, intoken, "mzw",Beldelin.DEBUG_MODE, new Beldelin.RegistListener(){

						@Override
						public void onComplete(int errorCode, String errorMsg,BeldelinEntity entity) {
							BeldelinToastUtil.hideProgressDialog();
							// The login listener receives the platform user of the server reply.
							if(errorCode == 0){
								loginListener.onComplete(0, "登录成功", entity);
							}else{
								BeldelinToastUtil.showMessage(activity, "登录失败，请稍后再试");
								// Every server-side failure is reported as -107 with a null
								// entity, whatever errorCode the server returned.
								loginListener.onComplete(-107, "登录失败，请稍后再试", null);
							}
						}});
					// Returning here skips the generic failure call, so the listener is called
					// only once, later and asynchronously.
					return;
				case 4:
					loginListener.onComplete(-100, "取消登录", null);
					return;
				case 1005:
					loginListener.onComplete(1005, "密码格式不正确", null);
					return;
				case 2001:
					loginListener.onComplete(2001, "appkey无效", null);
					return;
				case 2010:
					loginListener.onComplete(2010, "token无效", null);
					return;
				case 2011:
					loginListener.onComplete(2011, "token已过期", null);
					return;
				case -1:
					loginListener.onComplete(-101, "用户名格式不正确", null);
					return;
				case -2:
					loginListener.onComplete(-102, "用户名或密码错误", null);
					return;
				}
				// Reached only for result codes not handled by the switch.
				loginListener.onComplete(1, "登录失败", null);
			}
		});
	}

	@Override
	public void exit(Activity activity, Beldelin.ExitCallback callback) {
		BeldelinUtil.logd("KunlunProxyStubImpl4mzw", "exit");
		// No exit dialog is shown; the callback is told so at once.
		callback.onNodialog();
	}

	@Override
	public void init(Activity activity, final Beldelin.initCallback callback) {
		//初始化接口，初始化渠道SDK
		beldelinProxy = BeldelinProxy.getInstance();
		BeldelinUtil.logd("KunlunProxyStubImpl4mzw", "init");
		// Orientation is 1 when the isLandScape metadata flag is true, otherwise 0.
		int orientation = beldelinProxy.getMetaData().getBoolean("Beldelin.mzw.isLandScape") ? 1
				: 0;
		BeldelinToastUtil.showProgressDialog(activity,"","正在初始化资源");
		MzwApiFactory.getInstance().init(activity, orientation, new MzwApiCallback() {
			
			@Override
			public void onResult(int rqcode, Object rsp) {
				BeldelinToastUtil.hideProgressDialog();
				// The raw SDK code and response are forwarded unchanged.
				callback.onComplete(rqcode, rsp);
			}
		});
		// Runs right after the init request is issued, without waiting for its callback.
		MzwApiFactory.getInstance().setError(activity);
	}

	@Override
	public void onActivityResult(Activity activity, int requestCode,
			int resultCode, Intent data) {
		//回调闭入，在相应的activity的同名回调函数中调用，可能某些渠道登陆支付回调会用到。
		BeldelinUtil.logd("KunlunProxyStubImpl4mzw", "onActivityResult: requestCode=" + requestCode + ",resultCode=" + resultCode + ",data=" + data);
		
	}

	@Override
	public void onCreate(Application application) {
		//Application 的oncreate回调，有些渠道需要在此处进行配置，也可以忽略。
		BeldelinUtil.logd("KunlunProxyStubImpl4mzw", "onCreate");
	}

	@Override
	public void onDestroy(Activity activity) {
		//activity的onDestroy回调，主要提供渠道销毁时进行的处理
		BeldelinUtil.logd("KunlunProxyStubImpl4mzw", "onDestroy");
		MzwApiFactory.getInstance().destroy(activity);
	}

	@Override
	public void onPause(Activity activity) {
		BeldelinUtil.logd("KunlunProxyStubImpl4mzw", "onPause");
	}

	@Override
	public void onRestart(Activity activity) {
		
		BeldelinUtil.logd("KunlunProxyStubImpl4mzw", "onRestart");
	}

	@Override
	public void onResume(Activity activity) {
		//activity的OnResume回调，主要用于游戏监测进入前台的回调，也可以忽略。
		BeldelinUtil.logd("KunlunProxyStubImpl4mzw", "onResume");
	}

	@Override
	public void onStop(Activity activity) {
		//activity的OnStop回调，主要用于游戏监测进入后台的回调，也可以忽略。
		BeldelinUtil.logd("KunlunProxyStubImpl4mzw", "onStop");	
	}

	@Override
	public void purchase(final Activity activity, final String itemName, final int price,
			final int appRate, final String gamedata,
			final Beldelin.PurchaseDialogListener listener) {
		BeldelinUtil.logd("KunlunProxyStubImpl4mzw", "purchase:"+itemName+","+price+","+appRate+","+gamedata);
		// The purchase is registered with gamedata and the listener before the server order is
		// requested.
		Beldelin.prepareSingleChannelPurchase(activity, gamedata, listener);
		BeldelinToastUtil.showProgressDialog(activity, "", "加载中……");
		Beldelin.getOrder("mzw", new Beldelin.GetOrderListener() {
			@Override
			public void onComplete(int errorCode, String errorMsg,
					final BeldelinDataEntity entity) {
				BeldelinToastUtil.hideProgressDialog();
				if(errorCode == 0){
					final String data = entity.getData();
					try {
						// A missing order_id or unparsable data throws JSONException and ends in
						// the catch below.
						JSONObject jsonObject = BeldelinUtil.parseJson(data);
						final String order_id = jsonObject.getString("order_id");
						
						// The SDK payment is started on the activity's UI thread.
						activity.runOnUiThread(new Runnable() {
							public void run() {
								Order order = new Order();
								order.setProductname(itemName);
								// Integer division by 100, so 600 becomes 6 and 650 also becomes
								// 6.
								order.setMoney(price/100);
								// The Beldelin order id travels as the extern field and links the
								// SDK payment to the server order.
								order.setExtern(order_id);
								
								MzwApiFactory.getInstance().doPay(activity, order, new MzwApiCallback() {

									@Override
									public void onResult(int rqcode, Object rsp) {
										BeldelinUtil.logd("KunlunProxyStubImpl4mzw", "doPay onResult code:" + rqcode+":data:"+rsp);
										if (rqcode == 1) {
											// The proxy-wide listener gets the Beldelin order id
											// before the caller's listener gets the completion
											// message. Only rqcode 1 counts as paid.
											if(beldelinProxy.purchaseListener != null){
												beldelinProxy.purchaseListener.onComplete(0, order_id);
											}
											listener.onComplete(0, "mzw onPaymentCompleted");
										} else {
											// Any code other than 1, including a cancel, is
											// reported as code 1.
											listener.onComplete(1, "mzw onPaymentFaild");
										}
									}
								});
							}});
					} catch (JSONException e) {
						BeldelinToastUtil.showMessage(activity, "生成订单失败，请稍后再试");
						listener.onComplete(-1, "生成订单失败，请稍后再试");
					}
				}else{
					// Server errors are shown in a toast and passed on with their own code and
					// message.
					BeldelinToastUtil.showMessage(activity, errorMsg);
					listener.onComplete(errorCode, errorMsg);
				}
			}
		});
	}

	@Override
	public void reLogin(Activity activity, Beldelin.LoginListener listener) {
		BeldelinUtil.logd("KunlunProxyStubImpl4mzw", "relogin");
		// The logout listener is notified before the SDK logout, and then doLogin starts a new
		// login with the new listener.
		if (beldelinProxy.logoutListener != null) {
			beldelinProxy.logoutListener.onLogout("reLogin");
		}
		MzwApiFactory.getInstance().doLogout(activity);
		doLogin(activity, listener);
		
	}
}
