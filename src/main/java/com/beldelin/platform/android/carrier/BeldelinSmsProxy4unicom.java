/*
 * Connects the shared SMS payment proxy to the Unicom Utils payment SDK, always reached through
 * Utils.getInstances(). initSDK takes the Application and registers a result listener with an
 * empty body, while onPause and onResume forward to the same singleton. netPay sends item and
 * device details to the Beldelin server as a "unipay" order, zero-pads the returned order id and
 * pays online with it; danjiPay pays by item code alone. Both paths map the SDK flag to the
 * listener codes 0, 1 and 2.
 */
package com.beldelin.platform.android.carrier;

import android.app.Activity;
import android.app.Application;

import com.beldelin.platform.android.Beldelin;
import com.beldelin.platform.android.BeldelinDataEntity;
import com.beldelin.platform.android.BeldelinSmsProxy;
import com.beldelin.platform.android.BeldelinToastUtil;
import com.beldelin.platform.android.BeldelinUtil;
import com.unicom.dcLoader.Utils;

import org.json.JSONException;
import org.json.JSONObject;

import java.util.ArrayList;
import java.util.List;

/**
 * 联通沃商店计费支付
 */
public class BeldelinSmsProxy4unicom extends BeldelinSmsProxy {

	/**
	 * Static and given an Application, unlike the other methods, which take an Activity. Its
	 * listener body is empty, so any result the SDK reports through this listener is dropped.
	 */
	public static void initSDK(Application application) {
		Utils.getInstances().initSDK(application,
				new Utils.UnipayPayResultListener() {
					public void PayResult(String paycode, int flag, int flag2,
							String error) {

					}
				});
	}

	/**
	 * The lifecycle hooks only log and forward the activity to the Utils singleton.
	 */
	@Override
	public void onPause(Activity activity) {
		BeldelinUtil.logd("KunlunSmsProxy4unicom", "onPause");
		Utils.getInstances().onPause(activity);
	}

	@Override
	public void onResume(Activity activity) {
		BeldelinUtil.logd("KunlunSmsProxy4unicom", "onResume");
		Utils.getInstances().onResume(activity);
	}

	@Override
	protected void netPay(final Activity activity, final String itemName,
			final String itemCode, final int payFee, final Beldelin.PurchaseListener listener) {
		// The dialog is hidden at the top of the order callback, before the code is checked, so it
		// closes on every outcome.
		BeldelinToastUtil.showProgressDialog(activity, "", "请稍后……");
		// Each entry has the form key":"value, for example payfee":"600 for payFee 600. serviceid
		// repeats itemCode, and channelid comes from BeldelinUtil.getMetadata with the key
		// UNIPAY_CHANNEL.
		List<String> paramsList = new ArrayList<String>();
		paramsList.add("itemName\":\"" + itemName);
		paramsList.add("itemCode\":\"" + itemCode);
		paramsList.add("payfee\":\"" + payFee);
		paramsList.add("macaddress\":\""
				+ BeldelinUtil.getLocalMacAddress(activity));
		paramsList.add("serviceid\":\"" + itemCode);
		paramsList.add("channelid\":\""
				+ BeldelinUtil.getMetadata(activity, "UNIPAY_CHANNEL"));
		paramsList.add("imei\":\"" + BeldelinUtil.getLocalDeviceId(activity));
		paramsList.add("appversion\":\""
				+ BeldelinUtil.getApplicationVersion(activity));
		// The ext string is assigned to the static Beldelin.PAY_ORDER_EXT ahead of the getOrder
		// call.
		Beldelin.PAY_ORDER_EXT = BeldelinUtil.listToJson(paramsList);
		Beldelin.getOrder("unipay", new Beldelin.GetOrderListener() {
			@Override
			public void onComplete(int code, String message,
					BeldelinDataEntity entity) {
				BeldelinToastUtil.hideProgressDialog();
				if (code == 0) {
					String content = entity.getData();
					try {
						JSONObject result = BeldelinUtil.parseJson(content);
						// order_id is required: when it is absent, getString throws JSONException,
						// which the catch reports as code 1. monthType is optional and becomes "0"
						// when missing.
						final String orderId = result.getString("order_id");
						final String monthType = result.optString("monthType",
								"0");

						// left-pad the order id with zeros to 24 characters
						String foldString = "000000000000000000000000";
						// Example: a 10-character id keeps substring(10), which is 14 zeros,
						// giving 24 characters in total. The id must be at most 24 characters
						// long, or substring throws StringIndexOutOfBoundsException.
						final String notifyParam = foldString
								.substring(orderId.length()) + orderId;
						activity.runOnUiThread(new Runnable() {
							@Override
							public void run() {
								BeldelinUtil
										.logd("KunlunSmsProxy4unicom",
												"doSdkPay:number:"
														+ itemCode
														+ ":monthType:"
														+ monthType
														+ ":orderid:"
														+ notifyParam);
								// payOnline receives the padded notifyParam, not the raw order_id,
								// along with itemCode as the pay code and the server's monthType.
								Utils.getInstances().payOnline(activity,
										itemCode, monthType, notifyParam,
										new Utils.UnipayPayResultListener() {
											@Override
											public void PayResult(
													String paycode, int flag,
													int flag2, String error) {
												BeldelinUtil
														.logd("KunlunSmsProxy4unicom",
																"doSdkPay PayResult:paycode:"
																		+ paycode
																		+ ":flag:"
																		+ flag
																		+ ":flag2:"
																		+ flag2
																		+ ":error:"
																		+ error);
												// flag 1 maps to 0, cancel (3) to 2; every other
												// flag is reported to the listener as code 1.
												switch (flag) {
												case 1:
													listener.onComplete(0,
															"Pay successful");
													break;
												case 2:
													listener.onComplete(1,
															"Pay failed");
													break;
												case 3:
													listener.onComplete(2,
															"Pay canceled");
													break;
												default:
													listener.onComplete(1,
															"Pay failed");
												}
											}
										});
							}
						});
					} catch (JSONException e) {
						BeldelinToastUtil
								.showMessage(activity, "生成订单失败，请稍后再试");
						listener.onComplete(1, "生成订单失败，请稍后再试");
					}
				} else {
					// Non-zero server codes raise a toast only when positive. The code and message
					// are then forwarded unchanged either way.
					if (code > 0) {
						BeldelinToastUtil.showMessage(activity,
								message);
					}
					listener.onComplete(code, message);
				}
			}
		});
	}

	/**
	 * Offline path with no server order and no padding. Only itemCode reaches Utils.pay, itemName
	 * is used just for logging, and payFee is not used at all.
	 */
	@Override
	protected void danjiPay(final Activity activity, final String itemName,
			final String itemCode, final int payFee, final Beldelin.PurchaseListener listener) {
		activity.runOnUiThread(new Runnable() {
			@Override
			public void run() {
				BeldelinUtil.logd("KunlunSmsProxy4unicom", "uniPay:"
						+ itemName + "," + itemCode);
				Utils.getInstances().pay(activity, itemCode,
						new Utils.UnipayPayResultListener() {
							@Override
							public void PayResult(String paycode, int flag,
									int flag2, String error) {
								BeldelinUtil
										.logd("KunlunSmsProxy4unicom",
												"pay.PayResult:" + paycode
														+ "|" + flag + "|"
														+ flag2 + "|" + error);
								// As in netPay, cancel (3) is reported as code 2; unknown flags
								// become 1.
								switch (flag) {
								case 1:
									listener.onComplete(0, "Pay successful");
									break;
								case 2:
									listener.onComplete(1, "Pay failed");
									break;
								case 3:
									listener.onComplete(2, "Pay canceled");
									break;
								default:
									listener.onComplete(1, "Pay fail");
									break;
								}
							}
						});
			}
		});
	}
}
