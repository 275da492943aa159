package com.beldelin.platform.android;

import android.app.Activity;
import android.app.Application;
import android.content.Intent;
import android.text.TextUtils;

/**
 * Carrier SMS billing proxy. initSms chooses the carrier (meta-data Beldelin.smsChannel, else the
 * SIM's operator) and loads carrier.BeldelinSmsProxy4<carrier>; getInstance() is that proxy, or null
 * when no carrier is chosen. The stub methods do nothing by default.
 */
public class BeldelinSmsProxy implements BeldelinProxyStub {
	private static BeldelinSmsProxy instance;
	private static String channel = "";
	private static String errorMessage = "";

	protected boolean hasInit;

	public static BeldelinSmsProxy getInstance() {
		return instance;
	}

	public static String getChannel() {
		return channel;
	}

	/** The carrier's failed init message; "" while payments may go on. */
	public static String getErrorMessage() {
		return errorMessage;
	}

	public static void initSms(Application application) {
		// Reset first so a skipped or failed choice leaves getInstance() null and channel "".
		instance = null;
		channel = "";
		errorMessage = "";
		String name = Beldelin.metaData.getString("Beldelin.smsChannel");
		if (TextUtils.isEmpty(name)) {
			// SIM types 1, 2, 3 pick a carrier; any other means no SMS billing.
			switch (BeldelinUtil.getSimType(application)) {
			case 1:
				name = "cmgame";
				break;
			case 2:
				name = "unicom";
				break;
			case 3:
				name = "telecom";
				break;
			default:
				return;
			}
		}
		try {
			// e.g. "unicom" loads carrier.BeldelinSmsProxy4unicom; a failure is logged and leaves
			// instance null.
			instance = (BeldelinSmsProxy) Class.forName("com.beldelin.platform.android.carrier.BeldelinSmsProxy4" + name).newInstance();
			// Set only once the class has loaded.
			channel = name;
		} catch (Exception e) {
			BeldelinUtil.logd("BeldelinSmsProxy", "Beldelin.smsChannel:" + e.getMessage());
			return;
		}
		// a carrier whose SDK is set up with the Application (unicom) has a static initSDK
		try {
			// Invoked with a null target as a static method; a carrier without it throws here and
			// is left as is.
			instance.getClass().getDeclaredMethod("initSDK", Application.class).invoke(null, application);
		} catch (Exception e) {
		}
	}

	public static void initChannel(Activity activity, final Beldelin.initCallback callback) {
		// Needs a carrier loaded by initSms: instance must not be null.
		instance.init(activity, new Beldelin.initCallback() {
			@Override
			public void onComplete(int code, Object value) {
				// "" only on code 0; otherwise the value's text, "null" for a null value.
				errorMessage = code == 0 ? "" : String.valueOf(value);
				callback.onComplete(code, value);
			}
		});
	}

	/**
	 * Pays with the carrier's pay code for the item (string resource
	 * beldelin_paycode_<carrier>_<itemCode>): on a platform order first (netPay) when a user is
	 * logged in, else offline (danjiPay). A carrier not set up yet is set up first.
	 */
	public void smsPay(final Activity activity, final String itemName, final String itemCode, final int price, final Beldelin.PurchaseListener listener) {
		// e.g. channel "unicom" and itemCode "g1" read beldelin_paycode_unicom_g1.
		final String payCode = BeldelinUtil.getResourcesString(activity, "beldelin_paycode_" + channel + "_" + itemCode);
		if (!hasInit) {
			initChannel(activity, new Beldelin.initCallback() {
				@Override
				public void onComplete(int code, Object value) {
					if (code == 0) {
						pay(activity, itemName, payCode, price, listener);
					} else {
						// A failed init pays nothing and reports code 1 with its message.
						listener.onComplete(1, String.valueOf(value));
					}
				}
			});
			return;
		}
		pay(activity, itemName, payCode, price, listener);
	}

	private void pay(Activity activity, String itemName, String payCode, int price, Beldelin.PurchaseListener listener) {
		// Both ways do nothing here; a carrier proxy overrides them.
		if (Beldelin.isLogin()) {
			netPay(activity, itemName, payCode, price, listener);
		} else {
			danjiPay(activity, itemName, payCode, price, listener);
		}
	}

	protected void danjiPay(Activity activity, String itemName, String payCode, int price, Beldelin.PurchaseListener listener) {
	}

	protected void netPay(Activity activity, String itemName, String payCode, int price, Beldelin.PurchaseListener listener) {
	}

	@Override
	public void init(Activity activity, Beldelin.initCallback callback) {
		// Set before the callback so a payment started from it does not init again.
		hasInit = true;
		callback.onComplete(0, "finish");
	}

	@Override
	public void doLogin(Activity activity, Beldelin.LoginListener listener) {
	}

	@Override
	public void reLogin(Activity activity, Beldelin.LoginListener listener) {
	}

	@Override
	public void purchase(Activity activity, String itemName, int price, int appRate, String extra, Beldelin.PurchaseDialogListener listener) {
	}

	@Override
	public void exit(Activity activity, Beldelin.ExitCallback callback) {
		// No dialog of its own: the game shows its exit dialog.
		callback.onNodialog();
	}

	@Override
	public void onCreate(Application application) {
	}

	@Override
	public void onActivityResult(Activity activity, int requestCode, int resultCode, Intent data) {
	}

	@Override
	public void onDestroy(Activity activity) {
	}

	@Override
	public void onPause(Activity activity) {
	}

	@Override
	public void onRestart(Activity activity) {
	}

	@Override
	public void onResume(Activity activity) {
	}

	@Override
	public void onStop(Activity activity) {
	}
}
