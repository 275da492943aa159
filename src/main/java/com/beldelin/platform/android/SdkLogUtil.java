package com.beldelin.platform.android;

import android.app.Activity;

/**
 * Debug log of the calls made through BeldelinProxy. A call is logged once with null code and
 * message when it starts, and once with the result.
 */
public class SdkLogUtil {

	/**
	 * Log tag: the full class name.
	 */
	private static final String TAG = "com.beldelin.platform.android.SdkLogUtil";

	/**
	 * At the start of a call the entity is null and user=null is logged. Otherwise it is
	 * userId/uname, for example 42/guest1.
	 */
	public static void logLogin(Activity activity, String code, String msg, BeldelinEntity entity) {
		String user = entity == null ? null : entity.getUserId() + "/" + entity.getUname();
		BeldelinUtil.logd(TAG, "login: code=" + code + ", msg=" + msg + ", user=" + user);
	}

	/**
	 * value is concatenated as is, so null prints as "null".
	 */
	public static void logInit(Activity activity, String code, Object value) {
		BeldelinUtil.logd(TAG, "init: code=" + code + ", value=" + value);
	}

	/**
	 * A null activity logs package=null instead of throwing.
	 */
	public static void logPublicData(Activity activity) {
		BeldelinUtil.logd(TAG, "publicData: package=" + (activity == null ? null : activity.getPackageName())
				+ ", productId=" + Beldelin.PRODUCT_ID + ", serverId=" + Beldelin.SERVER_ID
				+ ", location=" + Beldelin.SERVICE_LOCATION);
	}

	/**
	 * price and appRate are logged as the ints given, with no conversion.
	 */
	public static void logPurchase(Activity activity, String itemName, int price, int appRate, String extra, String code, String msg) {
		BeldelinUtil.logd(TAG, "purchase: item=" + itemName + ", price=" + price + ", appRate=" + appRate
				+ ", extra=" + extra + ", code=" + code + ", msg=" + msg);
	}
}
