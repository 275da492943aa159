/*
 * Connects the Beldelin stub interface to the mm.purchasesdk Purchase SDK and falls back to
 * Beldelin.appPay for orders it does not send there. init reads APPID and APPKEY from the proxy
 * metadata, sets them on the Purchase singleton and starts its init with billingListener, whose
 * onInitFinish completes the init callback. purchase fetches a server order, then calls either
 * Purchase.order or Beldelin.appPay. The shared fields orderId, mActivity and
 * purchaseDialogListener carry state from purchase to onBillingFinish. Login goes through
 * Beldelin.appLogin, and the lifecycle hooks only log.
 */
package com.beldelin.platform.android.gamecenter.mmbilling;

import android.app.Activity;
import android.app.Application;
import android.content.Intent;
import android.text.TextUtils;

import com.beldelin.platform.android.Beldelin;
import com.beldelin.platform.android.Beldelin.ExitCallback;
import com.beldelin.platform.android.Beldelin.GetOrderListener;
import com.beldelin.platform.android.Beldelin.LoginListener;
import com.beldelin.platform.android.Beldelin.PurchaseDialogListener;
import com.beldelin.platform.android.Beldelin.initCallback;
import com.beldelin.platform.android.BeldelinDataEntity;
import com.beldelin.platform.android.BeldelinProxy;
import com.beldelin.platform.android.BeldelinProxyStub;
import com.beldelin.platform.android.BeldelinToastUtil;
import com.beldelin.platform.android.BeldelinUtil;

import java.util.HashMap;
import java.util.Map;
import java.util.Set;

import mm.purchasesdk.OnPurchaseListener;
import mm.purchasesdk.Purchase;

import org.json.JSONException;
import org.json.JSONObject;

public class BeldelinProxyStubImpl4mmbilling implements BeldelinProxyStub {

	/**
	 * Activity used for toasts in billingListener; init sets it, and each Purchase.order call
	 * replaces it.
	 */
	Activity mActivity;
	/**
	 * Order id from the latest getOrder reply. onBillingFinish reports this field, so a newer
	 * purchase replaces the id that an earlier billing callback would see.
	 */
	String orderId;
	Purchase purchaseApi;
	private initCallback initCallback;
	/**
	 * One listener is shared by Purchase.init and every Purchase.order call, so it receives both
	 * init and billing results.
	 */
	OnPurchaseListener billingListener = new OnPurchaseListener() {


		@Override
		public void onBillingFinish(int code, HashMap result) {
			// The result map may be null; when present, every entry is logged, followed by its
			// TradeID and Paycode values.
			if (result != null) {
				Set<?> set = result.entrySet();

				java.util.Iterator<?> i = set.iterator();

				while (i.hasNext()) {
					Map.Entry mapentry = (Map.Entry) i.next();
					Object k = mapentry.getKey();
					Object v = mapentry.getValue();
					BeldelinUtil.logd("KunlunProxyStubImpl4mmbilling", "onBillingFinish Map.get(\"" + k + "\")=" + v);
				}
			}
			BeldelinUtil.logd("KunlunProxyStubImpl4mmbilling", "billing finish, status code = " + code);

			if (result != null) {

				BeldelinUtil.logd("KunlunProxyStubImpl4mmbilling", "billing finish, tradeID = " + (String) result.get("TradeID") + ",paycode = " + (String) result.get("Paycode"));

			}

			// Codes 102 and 104 send the stored orderId to the proxy's purchaseListener when it is
			// set; any other code shows a cancel-or-failure toast instead.
			if (code == 102 || code == 104) {
				if (beldelinProxy.purchaseListener != null) {
					beldelinProxy.purchaseListener.onComplete(0, orderId);
				}
			} else {
				BeldelinToastUtil.showMessage(mActivity, "取消购买或购买失败");
			}
			if (purchaseDialogListener != null) {
				purchaseDialogListener.onComplete(0, "mmbilling paySuccess");
			}
		}

		@Override
		public void onInitFinish(int code) {
			// Hides the dialog shown in init and passes the callback 0 with the Purchase.getReason
			// text for whichever code arrived.
			BeldelinToastUtil.hideProgressDialog();
			String message = "初始化结果：" + Purchase.getReason(code);
			BeldelinUtil.logd("KunlunProxyStubImpl4mmbilling", message);
			if (initCallback != null)
				initCallback.onComplete(0, message);
		}

		@Override
		public void onAfterApply() {

		}

		@Override
		public void onAfterDownload() {

		}

		@Override
		public void onBeforeApply() {

		}

		@Override
		public void onBeforeDownload() {

		}

		@Override
		public void onQueryFinish(int arg0, HashMap arg1) {
			// Logs every entry of the query map. For code 101 the message adds LeftDay and OrderId
			// when they are non-blank; for other codes it comes from Purchase.getReason.
			Set<?> set = arg1.entrySet();

			java.util.Iterator<?> i = set.iterator();

			while (i.hasNext()) {
				Map.Entry mapentry = (Map.Entry) i.next();
				Object k = mapentry.getKey();
				Object v = mapentry.getValue();
				BeldelinUtil.logd("KunlunProxyStubImpl4mmbilling", "onQueryFinish Map.get(\"" + k + "\")=" + v);
			}
			BeldelinUtil.logd("KunlunProxyStubImpl4mmbilling", "Query finish, status code = " + arg0);

			String message = "查询成功,该商品已购买";

			if (arg0 == 101) {

				String LeftDay = (String) arg1.get("LeftDay");
				if (LeftDay != null && LeftDay.trim().length() != 0)
					message += ",剩余时间 ： " + LeftDay;
				String OrderId = (String) arg1.get("OrderId");
				if (OrderId != null && OrderId.trim().length() != 0) {
					message += ",OrderID ： " + OrderId;
				}
			} else {

				message = "查询结果：" + Purchase.getReason(arg0);
			}
		}

		@Override
		public void onUnsubscribeFinish(int code) {



		}
	};

	@Override
	public void doLogin(Activity activity, LoginListener listener) {
		BeldelinUtil.logd("KunlunProxyStubImpl4mmbilling", "doLogin");
		// No channel login here; sign-in goes through Beldelin.appLogin.
		Beldelin.appLogin(activity, listener);
	}

	@Override
	public void exit(Activity activity, ExitCallback callback) {
		BeldelinUtil.logd("KunlunProxyStubImpl4mmbilling", "exit");
		callback.onNodialog();
	}

	@Override
	public void init(Activity activity, initCallback callback) {
		beldelinProxy = BeldelinProxy.getInstance();
		BeldelinUtil.logd("KunlunProxyStubImpl4mmbilling", "init");
		mActivity = activity;
		this.initCallback = callback;
		// This dialog stays up until onInitFinish or one of the catches below hides it.
		BeldelinToastUtil.showProgressDialog(activity, "", "加载中……");

		purchaseApi = Purchase.getInstance();
		// Bundle.getString returns null for a missing key, and the value is passed to setAppInfo
		// as it is.
		String APPID = beldelinProxy.getMetaData().getString("Beldelin.mmbilling.APPID");
		String APPKEY = beldelinProxy.getMetaData().getString("Beldelin.mmbilling.APPKEY");
		// A setAppInfo failure reports -1 and returns before init, and an init failure reports -2.
		// On success the callback arrives later through onInitFinish.
		try {
			purchaseApi.setAppInfo(APPID, APPKEY);
		} catch (Exception e) {
			BeldelinToastUtil.hideProgressDialog();
			callback.onComplete(-1, e.getMessage());
			return;
		}
		try {
			purchaseApi.init(activity, billingListener);

		} catch (Exception e) {
			BeldelinToastUtil.hideProgressDialog();
			callback.onComplete(-2, e.getMessage());
		}
	}

	@Override
	public void onActivityResult(Activity activity, int requestCode, int resultCode, Intent data) {
		BeldelinUtil.logd("KunlunProxyStubImpl4mmbilling", "onActivityResult: requestCode=" + requestCode + ",resultCode=" + resultCode + ",data=" + data);

	}

	@Override
	public void onCreate(Application application) {
		BeldelinUtil.logd("KunlunProxyStubImpl4mmbilling", "onCreate");
	}

	@Override
	public void onDestroy(Activity activity) {
		BeldelinUtil.logd("KunlunProxyStubImpl4mmbilling", "onDestroy");
	}

	@Override
	public void onPause(Activity activity) {
		BeldelinUtil.logd("KunlunProxyStubImpl4mmbilling", "onPause");

	}

	@Override
	public void onRestart(Activity activity) {
		BeldelinUtil.logd("KunlunProxyStubImpl4mmbilling", "onRestart");
	}

	@Override
	public void onResume(Activity activity) {
	}

	@Override
	public void onStop(Activity activity) {
		BeldelinUtil.logd("KunlunProxyStubImpl4mmbilling", "onStop");
	}

	/**
	 * Caller's listener for the purchase most recently sent to Purchase.order; onBillingFinish
	 * calls it.
	 */
	PurchaseDialogListener purchaseDialogListener;

	@Override
	public void purchase(final Activity activity, final String item_name, final int price, int quantity, String extraInfo, final PurchaseDialogListener listener) {
		BeldelinUtil.logd("KunlunProxyStubImpl4mmbilling", "purchase:" + item_name + "," + price + "," + quantity + "," + extraInfo);
		Beldelin.prepareSingleChannelPurchase(activity, extraInfo, listener);

		BeldelinToastUtil.showProgressDialog(activity, "", "加载中……");
		Beldelin.getOrder("mmbilling", new GetOrderListener() {

			@Override
			public void onComplete(int value, String msg, BeldelinDataEntity data) {
				BeldelinToastUtil.hideProgressDialog();
				if (value == 0) {
					String orderInfo = data.getData();
					try {
						JSONObject jsonObj = BeldelinUtil.parseJson(orderInfo);
						// The opt getters keep defaults: a missing order_id gives an empty string,
						// amount falls back to price and paycode to item_name. Only parsing the
						// reply can reach the catch.
						orderId = jsonObj.optString("order_id", "") ;
						final int amount = jsonObj.optInt("amount", price);
						final String paycode = jsonObj.optString("paycode", item_name);

						activity.runOnUiThread(new Runnable() {

							@Override
							public void run() {
								// Purchase.order is used only with a non-empty orderId and an
								// amount that is at most 10 or differs from price. For example,
								// price 600 with no amount in the reply gives amount 600, which
								// equals price and is above 10, so Beldelin.appPay handles it.
								// Price 800 with amount 8 goes to Purchase.order.
								if (!TextUtils.isEmpty(orderId) && (amount <= 10 || amount != price)) {
									// These are set just before the order so that onBillingFinish
									// reports to this purchase's activity and listener.
									mActivity = activity;
									purchaseDialogListener = listener;
									try {
										purchaseApi.order(activity, paycode, amount, orderId, true, billingListener);
									} catch (Exception e3) {
										listener.onComplete(0, "mmbilling purchase.order error");
									}
								} else {
									Beldelin.appPay(activity, item_name, price);
								}
							}
						});

					} catch (JSONException e) {
						BeldelinToastUtil.showMessage(activity, "生成订单失败，请稍后再试");
						listener.onComplete(-1, "生成订单失败，请稍后再试");
					}
				} else {
					BeldelinToastUtil.showMessage(activity, msg);
					listener.onComplete(value, msg);
				}
			}
		});
	}

	@Override
	public void reLogin(Activity activity, LoginListener listener) {
		BeldelinUtil.logd("KunlunProxyStubImpl4mmbilling", "relogin");
		// Logs out, notifies the proxy's logoutListener with "success" when it is set, then signs
		// in again through doLogin.
		Beldelin.logout(activity);
		if (beldelinProxy.logoutListener != null) {
			beldelinProxy.logoutListener.onLogout("success");
		}
		doLogin(activity, listener);
	}

	/**
	 * Declared last but assigned at the start of init; billingListener and reLogin read its
	 * listeners, so init must run before them.
	 */
	private BeldelinProxy beldelinProxy;

}
