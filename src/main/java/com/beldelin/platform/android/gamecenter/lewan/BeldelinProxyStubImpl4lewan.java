/*
 * Adapts the Beldelin platform's login, payment, exit and lifecycle hooks to the Lewan SDK's
 * LwService and its floating RoundView. Login goes through lewanService.goToLogin; on a successful
 * JSON reply it stores the Lewan code, builds a JSON payload and passes it to
 * Beldelin.thirdPartyLogin, whose result reaches the caller's listener. The code field is state
 * shared with exit and purchase, which send whatever the last successful login stored, or null
 * before one. Purchase first gets an order id from Beldelin.getOrder, then starts the Lewan
 * payment on the UI thread. Pause, resume and destroy hide, show and remove the RoundView.
 */
package com.beldelin.platform.android.gamecenter.lewan;

import android.app.Activity;
import android.app.Application;
import android.content.Intent;
import android.content.SharedPreferences;

import com.beldelin.platform.android.Beldelin;
import com.beldelin.platform.android.BeldelinDataEntity;
import com.beldelin.platform.android.BeldelinEntity;
import com.beldelin.platform.android.BeldelinProxy;
import com.beldelin.platform.android.BeldelinProxyStub;
import com.beldelin.platform.android.BeldelinToastUtil;
import com.beldelin.platform.android.BeldelinUtil;
import com.lewanduo.sdk.activity.ILewanPayCallBack;
import com.lewanduo.sdk.service.LwService;
import com.lewanduo.sdk.util.RoundView;
import com.lewanduo.sdk.util.StringUtil;
import com.lewanduo.sdk.view.main.LoginView;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.TreeMap;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * This proxy stub connects Beldelin to the Lewan SDK. init must run first, because it sets
 * beldelinProxy and lewanService, and every other method uses them.
 */
public class BeldelinProxyStubImpl4lewan implements BeldelinProxyStub {
	LwService lewanService;
	BeldelinProxy beldelinProxy;
	/**
	 * Lewan account code from the latest successful login. It is set in onLoginSuccess and sent as
	 * the code entry by exit and purchase.
	 */
	String code;

	@Override
	public void doLogin(final Activity activity, final Beldelin.LoginListener loginListener) {

        BeldelinUtil.logd("KunlunProxyStubImpl4lewan", "login");

		// Reads a private preferences file that may hold an earlier account's code and password.
		SharedPreferences sp = activity.getSharedPreferences("olduserInfo",
				Activity.MODE_PRIVATE);
		String lastCode = sp.getString("code", ""); // code
		String lastPsw = sp.getString("password", ""); // password

		final boolean isFirstLewan = sp.getBoolean("isFirstLwSDK", true);

		final Map<String, String> map = new HashMap<String, String>();
		// The earlier credentials go to the SDK, joined as code/password, only while isFirstLwSDK
		// is true (its default when absent) and a stored code exists. For example, code u1 and
		// password p give u1/p.
		if (isFirstLewan && !StringUtil.isNullOrEmpty(lastCode)) {
			map.put("old_userInfo", lastCode + "/" + lastPsw);
		}
		lewanService.goToLogin(map, new LoginView.LoginStateInfo() {

			@Override
			public void onLoginSuccess(String jsonString) {

				BeldelinUtil.logd("登陆成功回调", "server: login callback received");

				try {
					JSONObject jobj = new JSONObject(jsonString);

					// A reply without success, or with success false, ends with -103. A reply that
					// is not JSON or lacks a required string ends with -101 through JSONException.
					// Any other exception ends with -102.
					if (jobj.has("success") && jobj.getBoolean("success")) {

						int appid = beldelinProxy.getMetaData().getInt(
								"Lewan.appId");

						code = jobj.getString("code");
						// The code is also copied into the proxy metadata under Lewan.code.
						beldelinProxy.getMetaData().putString("Lewan.code", code);
						// Backslashes and quotes are escaped so that they stay inside the JSON values.
						String psw = jobj.getString("password").replace("\\", "\\\\").replace("\"", "\\\"");
						String token = jobj.getString("token").replace("\\", "\\\\").replace("\"", "\\\"");
						String channelId = jobj.getString("channelId");

						List<String> items = new ArrayList<String>();
						// Each item carries a key and its value joined by the quote-colon-quote
						// sequence. The JSON text therefore depends on how BeldelinUtil.listToJson
						// wraps each entry.
						items.add("app_id\":\"" + appid);
						items.add("code\":\"" + code);
						items.add("password\":\"" + psw);
						items.add("token\":\"" + token);
						items.add("channelId\":\"" + channelId);
						String data = BeldelinUtil.listToJson(items);
						BeldelinUtil.logd("KunlunProxyStubImpl4lewan", "thirdPartyLogin app_id=" + appid);
						// The progress dialog stays up until the thirdPartyLogin callback hides
						// it. That callback passes the result code, message and entity to the
						// caller unchanged.
						BeldelinToastUtil.showProgressDialog(activity, "",
								"加载中......");
						Beldelin.thirdPartyLogin(activity, data, "lewan",
								Beldelin.DEBUG_MODE, new Beldelin.RegistListener() {

									@Override
									public void onComplete(int retCode,
											String retMsg, BeldelinEntity entity) {
										BeldelinToastUtil.hideProgressDialog();
										loginListener.onComplete(retCode,
												retMsg, entity);
									}
								});

					} else {
						loginListener
								.onComplete(-103,
										"登陆失败", null);
					}
				} catch (JSONException e) {
					loginListener.onComplete(-101, "登陆失败", null);
				} catch (Exception e) {
					loginListener.onComplete(-102, "登陆失败", null);
				}
			}
		});
	}

	@Override
	public void init(final Activity activity,
			final Beldelin.initCallback initCallback) {
		beldelinProxy = BeldelinProxy.getInstance();

        BeldelinUtil.logd("KunlunProxyStubImpl4lewan", "init");

		// The app id from metadata key Lewan.appId is the only entry given to LwService.init.
		int appid = beldelinProxy.getMetaData().getInt("Lewan.appId");
		Map<String, Object> map = new HashMap<String, Object>();
		map.put("app_id", appid);
		lewanService = LwService.getInstance();
		lewanService.init(activity, map);

		// Success is reported with code 0 as soon as lewanService.init returns; no SDK result is
		// awaited.
		initCallback.onComplete(0, "success");

	}

	@Override
	public void onCreate(Application application) {
        BeldelinUtil.logd("KunlunProxyStubImpl4lewan", "onCreate");
	}

	@Override
	public void onActivityResult(Activity activity, int requestCode,
			int resultCode, Intent data) {
        BeldelinUtil.logd("KunlunProxyStubImpl4lewan",
				"onActivityResult: requestCode=" + requestCode
				+ ",resultCode=" + resultCode + ",data=" + data);
	}

	@Override
	public void onStop(Activity activity) {
        BeldelinUtil.logd("KunlunProxyStubImpl4lewan", "onStop");
	}

	@Override
	public void onDestroy(Activity activity) {
        BeldelinUtil.logd("KunlunProxyStubImpl4lewan", "onDestroy");
		// Removes the floating view when the activity is destroyed; onPause and onResume only hide
		// and re-show it.
		RoundView.getInstance(activity).removeView();
	}

	@Override
	public void onRestart(Activity activity) {
        BeldelinUtil.logd("KunlunProxyStubImpl4lewan", "onRestart");
	}

	@Override
	public void onResume(Activity activity) {
        BeldelinUtil.logd("KunlunProxyStubImpl4lewan", "onResume");
		RoundView.getInstance(activity).showRoundView();
	}

	@Override
	public void onPause(Activity activity) {
        BeldelinUtil.logd("KunlunProxyStubImpl4lewan", "onPause");
		RoundView.getInstance(activity).dismissRoundView();
	}

	@Override
	public void exit(Activity activity,
			final Beldelin.ExitCallback exitCallback) {
        BeldelinUtil.logd("KunlunProxyStubImpl4lewan", "exit");

		// The logout map carries the stored code, the app id and Beldelin.SERVER_ID.
		Map<String, Object> map = new HashMap<String, Object>();
		map.put("code", code);
		map.put("app_id", beldelinProxy.getMetaData().getInt("Lewan.appId"));
		map.put("serverId", Beldelin.SERVER_ID);

		lewanService.goLogout(map);
		// onNodialog is called right after goLogout, and this class shows no confirmation dialog.
		exitCallback.onNodialog();
	}

	@Override
	public void purchase(final Activity activity, String itemName,
			final int price, int multiple, final String orderInfo,
			final Beldelin.PurchaseDialogListener listener) {

        BeldelinUtil.logd("KunlunProxyStubImpl4lewan",
				"purchase:" + itemName + "," + price + "," + multiple + ","
						+ orderInfo);
		// The purchase is prepared with the order info and listener before the order request is
		// sent.
		Beldelin.prepareSingleChannelPurchase(activity, orderInfo, listener);

		BeldelinToastUtil.showProgressDialog(activity, "", "加载中……");
		Beldelin.getOrder("lewan", new Beldelin.GetOrderListener() {
			@Override
			public void onComplete(int errorCode, String msg,
					final BeldelinDataEntity result) {

				BeldelinToastUtil.hideProgressDialog();
				// A non-zero errorCode is shown as a toast, and the code and message go to the
				// listener unchanged.
				if (errorCode == 0) {

					String resultData = result.getData();
					try {
						JSONObject json = BeldelinUtil.parseJson(resultData);
						// This one order id fills both expandMsg and gameOrderId, and it is the
						// value later given to purchaseListener.
						final String orderId = json.getString("order_id");// 获得订单号

						final Map<String, Object> map = new HashMap<String, Object>();
						map.put("app_id", beldelinProxy.getMetaData().getInt(
								"Lewan.appId")); // 游戏在乐玩平台的AppID
						map.put("code", code);
						// Role name, server id and user creation time come from the proxy's
						// roleInfo, so role data must be present before a purchase.
						map.put("rolename", beldelinProxy.roleInfo
								.getString("roleName")); // 游戏角色名称
						map.put("serverId", beldelinProxy.roleInfo
								.getString("serverId"));
						map.put("expandMsg", orderId);
						map.put("gameOrderId", orderId);
						map.put("gamePrivateKey",
								beldelinProxy.getMetaData().getString(
										"Lewan.gamePrivateKey")); // 取自配置文件
						map.put("lewanPublicKey",
								beldelinProxy.getMetaData().getString(
										"Lewan.lewanPublicKey")); // 乐玩平台公钥，取自配置文件
						map.put("gameUserCreateTime", beldelinProxy.roleInfo
								.getString("userCreatedTime")); // 用户创建时间
						map.put("gameProductName", beldelinProxy.getMetaData()
								.getString("Lewan.gameName")); // 商品名称(取自配置文件)
						map.put("gameBackUrl",
								Beldelin.LEWAN_PAYMENT_INTERFACE); // 接口地址
						map.put("testOrOk", "ok");
						map.put("gamePayMod", "1");
						// Integer division turns the price into whole units: 650 becomes "6", and
						// any price below 100 becomes "0".
						map.put("gamePayMoney", String.valueOf(price / 100));
						// The payment call is posted to the activity's UI thread, whatever thread
						// delivered the order callback.
						activity.runOnUiThread(new Runnable() {

							@Override
							public void run() {

								lewanService.goToYBALPay(map,
										new ILewanPayCallBack() {

											// onSubmint and onPaySuccess act the same way: they
											// notify purchaseListener, if set, with 0 and the
											// order id, show a toast, and report 0 to the
											// listener.
											@Override
											public void onSubmint(
													TreeMap<String, String> payResult) {

												if (beldelinProxy.purchaseListener != null) {
													beldelinProxy.purchaseListener
															.onComplete(
																	0,
																	orderId);
												}

												BeldelinToastUtil.showMessage(
														activity, "支付完成");
												listener.onComplete(
														0,
														"lewan onPaymentCompleted");
											}

											@Override
											public void onPayFail(
													TreeMap<String, String> payResult) {
												// Failure also reports 0 to the listener; only the
												// message text differs from success, and
												// purchaseListener is not called.
												listener.onComplete(
														0,
														"lewan purchaseError");
											}

											@Override
											public void onPaySuccess(
													TreeMap<String, String> payResult) {

												if (beldelinProxy.purchaseListener != null) {
													beldelinProxy.purchaseListener
															.onComplete(
																	0,
																	orderId);
												}

												BeldelinToastUtil.showMessage(
														activity, "支付完成");
												listener.onComplete(
														0,
														"Lewan onPaymentCompleted");

											}
										});
							}
						});

					} catch (JSONException e) {
						// Order JSON failures and other exceptions both show the same toast and
						// report -1.
						BeldelinToastUtil.showMessage(activity, "生成订单失败，请稍后再试");
						listener.onComplete(
								-1,
								"生成订单失败，请稍后再试");
					} catch (Exception e) {
						BeldelinToastUtil.showMessage(activity, "生成订单失败，请稍后再试");
						listener.onComplete(
								-1,
								"生成订单失败，请稍后再试");
					}
				} else {
					BeldelinToastUtil.showMessage(activity, msg);
					listener.onComplete(errorCode, msg);
				}
			}
		});
	}

	@Override
	public void reLogin(final Activity activity,
			final Beldelin.LoginListener loginListener) {
        BeldelinUtil.logd("KunlunProxyStubImpl4lewan", "relogin");

		// Kunlun的切换账号需要LogoutListener时
		if (beldelinProxy.logoutListener != null) {
			beldelinProxy.logoutListener.onLogout("success");
		}

		// Reuses doLogin, so the earlier-credentials check and the same result codes apply to a
		// relogin.
		doLogin(activity, loginListener);
	}
}
