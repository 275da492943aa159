/*
 * Connects the host game's login, purchase and role-info calls to the vivo account and payment
 * activities. init reads appId, storeId and the debug flag from BeldelinProxy metadata, and must
 * run first because later methods use the beldelinProxy it stores. doLogin and reLogin start
 * LoginActivity with request code 0, and purchase starts PaymentActivity with request code 1. Both
 * results return through onActivityResult, which the host must forward. purchase first fetches a
 * server order and leaves orderId and the listener in fields that the payment branch reads later.
 */
package com.beldelin.platform.android.gamecenter.vivo;

import android.app.Activity;
import android.app.Application;
import android.content.Intent;
import android.os.Bundle;

import com.bbk.payment.PaymentActionDetailsInit;
import com.bbk.payment.PaymentActivity;
import com.beldelin.platform.android.Beldelin;
import com.beldelin.platform.android.BeldelinDataEntity;
import com.beldelin.platform.android.BeldelinEntity;
import com.beldelin.platform.android.BeldelinProxy;
import com.beldelin.platform.android.BeldelinProxyStub;
import com.beldelin.platform.android.BeldelinToastUtil;
import com.beldelin.platform.android.BeldelinUtil;
import com.vivo.account.base.activity.LoginActivity;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONException;
import org.json.JSONObject;

public class BeldelinProxyStubImpl4vivo implements BeldelinProxyStub {
	
	/**
	 * Read in init, then sent in the order extension, the payment bundle and
	 * PaymentActionDetailsInit after a successful login.
	 */
	String appId;
	private String storeId;
	/**
	 * Set when getOrder succeeds and reported to purchaseListener on a successful payment; each
	 * purchase overwrites it, so only the latest order is reported.
	 */
	String orderId;
	boolean isDebug;
	BeldelinProxy beldelinProxy;
	/**
	 * Assigned on the UI thread just before PaymentActivity starts; the request-code-1 branch of
	 * onActivityResult calls it.
	 */
	Beldelin.PurchaseDialogListener purchaseDialogListener;
	/**
	 * Set by doLogin and reLogin; every login outcome in onActivityResult is sent here when it is
	 * non-null.
	 */
	Beldelin.LoginListener mLoginListener;

	@Override
	public void doLogin(Activity activity, Beldelin.LoginListener loginListener) {
		BeldelinUtil.logd("KunlunProxyStubImpl4vivo", "login");
		this.mLoginListener=loginListener;
		Intent intent = new Intent(activity, LoginActivity.class);
		// Request code 0 routes the result to the login branch of onActivityResult; the listener
		// is not called here.
		activity.startActivityForResult(intent, 0);
	}

	@Override
	public void exit(Activity activity, Beldelin.ExitCallback callback) {
		BeldelinUtil.logd("KunlunProxyStubImpl4vivo", "exit");
		// No exit dialog is shown; the callback is told so at once.
		callback.onNodialog();
	}

	@Override
	public void init(final Activity activity, Beldelin.initCallback callback) {
		beldelinProxy = BeldelinProxy.getInstance();
		BeldelinUtil.logd("KunlunProxyStubImpl4vivo", "init");
		// String.valueOf turns a missing key into the text "null" instead of throwing.
		appId = String.valueOf(beldelinProxy.getMetaData().get("Beldelin.vivo.appId"));
		storeId = String.valueOf(beldelinProxy.getMetaData().get("Beldelin.vivo.storeId"));
		// Bundle.getBoolean yields false when the key is absent.
		isDebug = beldelinProxy.getMetaData().getBoolean("Beldelin.vivo.isDebug");
		// Reports code 0 without checking the values just read.
		callback.onComplete(0, "finish");
	}

	@Override
	public void onActivityResult(final Activity activity, int requestCode, int resultCode, Intent data) {
		BeldelinUtil.logd("KunlunProxyStubImpl4vivo","onActivityResult: requestCode=" + requestCode + ",resultCode=" + resultCode + ",data=" + data);
		// Login result branch.
		if (requestCode == 0) {
			if (resultCode == Activity.RESULT_OK) {
				String loginResult = data.getStringExtra("LoginResult");
				try {
					JSONObject dataJson = new JSONObject(loginResult);
					// Called only for its effect of throwing JSONException when openid is missing,
					// which sends control to the catch block.
					dataJson.getString("openid");
					List<String> datas = new ArrayList<String>();
					// Each entry is a fragment such as uid":"abc for openid abc, which
					// BeldelinUtil.listToJson turns into the user-info string.
					datas.add("uid\":" + "\"" + dataJson.getString("openid"));
					datas.add("token\":" + "\"" + dataJson.getString("authtoken"));
					String userInfo = BeldelinUtil.listToJson(datas);
					BeldelinToastUtil.showProgressDialog(activity, "", "加载中……");
					Beldelin.thirdPartyLogin(activity, userInfo, "vivo", Beldelin.DEBUG_MODE, new Beldelin.RegistListener() {

						@Override
						public void onComplete(int returnCode, String msg, BeldelinEntity entity) {
							BeldelinToastUtil.hideProgressDialog();
							if (returnCode == 0) {
								// The payment SDK is initialised with appId on the UI thread, and
								// only after the server accepts the login.
								activity.runOnUiThread(new Runnable() {
									@Override
									public void run() {
										new PaymentActionDetailsInit(activity, appId);
									}
								});
							}
							// The server's returnCode and message are passed on for success and
							// failure alike.
							if (mLoginListener != null) {
								mLoginListener.onComplete(returnCode,msg,entity);
							}
						}
					});

				} catch (JSONException e) {
					// Malformed JSON or a missing openid or authtoken maps to -100.
					if (mLoginListener != null) {
						mLoginListener.onComplete(-100, "数据错误", null);
					}
				}
				BeldelinUtil.logd("KunlunProxyStubImpl4vivo", "loginResult=" + loginResult);
			} else {
				// Any non-OK result, such as a cancelled login, maps to -101.
				if (mLoginListener != null) {
					mLoginListener.onComplete(-101, "登陆失败", null);
				}
			}
		}

		if (requestCode == 1) {
			if(data!=null){
				Bundle payResult = data.getBundleExtra("pay_info");
				if (payResult != null) {
					// A missing pay_result key reads as false, so it counts as a failure.
					boolean paySuccess = payResult.getBoolean("pay_result");
					String payMsg = payResult.getString("pay_msg");
					// Only a successful payment reaches purchaseListener, with the server orderId;
					// a failure only shows payMsg.
					if(paySuccess && beldelinProxy.purchaseListener != null)
						beldelinProxy.purchaseListener.onComplete(0, orderId);
					BeldelinToastUtil.showMessage(activity, payMsg);
				}
			}
			// Always reports code 0 here, whatever the payment outcome; the outcome itself goes
			// only through purchaseListener.
			purchaseDialogListener.onComplete(0, "vivo onPaymentCompleted");
		}

	}

	@Override
	public void onCreate(Application application) {
		BeldelinUtil.logd("KunlunProxyStubImpl4vivo", "onCreate");
	}

	@Override
	public void onDestroy(Activity activity) {
		BeldelinUtil.logd("KunlunProxyStubImpl4vivo", "onDestroy");
	}

	@Override
	public void onPause(Activity activity) {
		BeldelinUtil.logd("KunlunProxyStubImpl4vivo", "onPause");
	}

	@Override
	public void onRestart(Activity activity) {
		BeldelinUtil.logd("KunlunProxyStubImpl4vivo", "onRestart");
	}

	@Override
	public void onResume(Activity activity) {
		BeldelinUtil.logd("KunlunProxyStubImpl4vivo", "onResume");
	}

	@Override
	public void onStop(Activity activity) {
		BeldelinUtil.logd("KunlunProxyStubImpl4vivo", "onStop");
	}

	@Override
	public void purchase(final Activity activity, final String itemName, final int price, final int quantity,
			String cpOrderId, final Beldelin.PurchaseDialogListener listener) {
		BeldelinUtil.logd("KunlunProxyStubImpl4vivo", "purchase:" + itemName + "," + price + "," + quantity + "," + cpOrderId);
		// Hands cpOrderId and the listener to Beldelin before the order request begins.
		Beldelin.prepareSingleChannelPurchase(activity,cpOrderId, listener);
		List<String> ext = new ArrayList<String>();
		ext.add("appId\":\"" + appId);
		ext.add("storeId\":\"" + storeId);
		ext.add("orderAmount\":\"" + price);
		ext.add("orderTitle\":\"" + itemName);
		ext.add("version\":\"" + "3.0.0");
		// Stored in the shared static field before getOrder is called.
		Beldelin.PAY_ORDER_EXT= BeldelinUtil.listToJson(ext);
		BeldelinToastUtil.showProgressDialog(activity, "", "加载中……");
		Beldelin.getOrder("vivo", new Beldelin.GetOrderListener() {

			@Override
			public void onComplete(int returnCode, String msg, BeldelinDataEntity datas) {
				BeldelinToastUtil.hideProgressDialog();
				if (returnCode == 0) {
					// The data must contain order_id, vivoOrder and accessKey; if any is missing,
					// the catch block reports -1.
					String json = datas.getData();
					try {
						JSONObject dataJson = BeldelinUtil.parseJson(json);
						orderId = dataJson.getString("order_id");
						final String vivoOrder = dataJson.getString("vivoOrder");
						final String accessKey = dataJson.getString("accessKey");
						// The payment activity is started on the UI thread.
						activity.runOnUiThread(new Runnable() {
							@Override
							public void run() {
								purchaseDialogListener = listener;
								Bundle vivoData = new Bundle();
								vivoData.putString("transNo", vivoOrder);
								vivoData.putString("productName", itemName);
								vivoData.putString("productDes", itemName);
								// The int price is widened to long for the payment bundle.
								vivoData.putLong("price", price);
								vivoData.putString("appId", appId);
								vivoData.putString("accessKey", accessKey);
								vivoData.putBoolean("logOnOff", isDebug);
								// Defaults roleId to the user id; the roleInfo copy below
								// overwrites it when a roleId was submitted, so this order
								// matters.
								vivoData.putString("roleId", Beldelin.BELDELIN_USER_ENTITY.getUserId());
								//角色信息
								if(beldelinProxy.roleInfo!=null){
									if(beldelinProxy.roleInfo.containsKey("blance"))
										vivoData.putString("blance",beldelinProxy.roleInfo.getString("blance"));
									if(beldelinProxy.roleInfo.containsKey("vip"))
										vivoData.putString("vip",beldelinProxy.roleInfo.getString("vip"));
									if(beldelinProxy.roleInfo.containsKey("level"))
										vivoData.putInt("level",beldelinProxy.roleInfo.getInt("level"));
									if(beldelinProxy.roleInfo.containsKey("party"))
										vivoData.putString("party",beldelinProxy.roleInfo.getString("party"));
									if(beldelinProxy.roleInfo.containsKey("roleId"))
										vivoData.putString("roleId",beldelinProxy.roleInfo.getString("roleId"));
									if(beldelinProxy.roleInfo.containsKey("roleName"))
										vivoData.putString("roleName",beldelinProxy.roleInfo.getString("roleName"));
									if(beldelinProxy.roleInfo.containsKey("serverName"))
										vivoData.putString("serverName",beldelinProxy.roleInfo.getString("serverName"));
								}
								
								Intent intent = new Intent(activity,PaymentActivity.class);
								intent.putExtra("payment_params", vivoData);
								// Request code 1 routes the result to the payment branch of
								// onActivityResult.
								activity.startActivityForResult(intent, 1);
							}
						});

					} catch (JSONException e) {
						BeldelinToastUtil.showMessage(activity, "生成订单失败，请稍后再试");
						listener.onComplete(-1, "生成订单失败，请稍后再试");
					}
				} else {
					// A non-zero server code and its message go straight to the caller.
					BeldelinToastUtil.showMessage(activity, msg);
					listener.onComplete(returnCode, msg);
				}
			}
		});
	}

	@Override
	public void reLogin(Activity activity, Beldelin.LoginListener loginListener) {
		BeldelinUtil.logd("KunlunProxyStubImpl4vivo", "relogin");
		this.mLoginListener=loginListener;
		// The game is told of the logout before the account-switch screen opens.
		if(beldelinProxy.logoutListener != null){
			beldelinProxy.logoutListener.onLogout("success");
		}
		Intent intent = new Intent(activity, LoginActivity.class);
		intent.putExtra("switchAccount", true);
		activity.startActivityForResult(intent, 0);
	}
	
	/**
	 * Replaces roleInfo with a new Bundle holding only the seven known keys; a null argument
	 * leaves the previous info in place, and init must have run first.
	 */
	public void submitRoleInfo(Activity activity, Bundle roleInfo){
		if(roleInfo != null){
			beldelinProxy.roleInfo = new Bundle();
			if(roleInfo.containsKey("blance"))
				beldelinProxy.roleInfo.putString("blance",roleInfo.getString("blance"));
			if(roleInfo.containsKey("vip"))
				beldelinProxy.roleInfo.putString("vip",roleInfo.getString("vip"));
			if(roleInfo.containsKey("level"))
				beldelinProxy.roleInfo.putInt("level",roleInfo.getInt("level"));
			if(roleInfo.containsKey("party"))
				beldelinProxy.roleInfo.putString("party",roleInfo.getString("party"));
			if(roleInfo.containsKey("roleId"))
				beldelinProxy.roleInfo.putString("roleId",roleInfo.getString("roleId"));
			if(roleInfo.containsKey("roleName"))
				beldelinProxy.roleInfo.putString("roleName",roleInfo.getString("roleName"));
			if(roleInfo.containsKey("serverName"))
				beldelinProxy.roleInfo.putString("serverName",roleInfo.getString("serverName"));
		}
	}
}
