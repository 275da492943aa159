/*
 * Forwards tracking calls to Google Analytics, MAT and Party SDK wrappers, and sends registration
 * and app-start reports to the landing-page server. beldelinStartTracker and beldelinRegistTracker
 * each build a GET parameter bundle of app, channel and device identifiers and send it on a
 * shared, lazily created cached thread pool. Each one retries through a fresh task while
 * retryTimes is below 3. A retcode of 0 stores the OpenUDID under "tracker_uuid" in preferences
 * named after this class, and the start report uses the presence of that key to set first_start.
 * Both reports are skipped when landingPageUrl is empty.
 */
package com.beldelin.platform.android;

import android.app.Activity;
import android.content.Context;
import android.content.SharedPreferences;
import android.content.SharedPreferences.Editor;
import android.os.Bundle;

import com.beldelin.platform.android.tracker.google.GoogleAnalyticsSdk;
import com.beldelin.platform.android.tracker.mat.MATSdk;
import com.beldelin.platform.android.tracker.party.PartySdk;
import com.mobileapptracker.MATResponse;
import com.mobileapptracker.MobileAppTracker;

import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

import org.json.JSONObject;

/**
 * sdk数据 收集
 */
public class BeldelinSdkTracker {
	/**
	 * The Google Analytics, MAT and Party methods in this class only pass their arguments through
	 * to the wrapper classes.
	 */
	public static final void GoogleAnalyticsActivityStart(Activity activity) {
		GoogleAnalyticsSdk.activityStart(activity);

	}

	public static final void GoogleAnalyticsActivityStop(Activity activity) {
		GoogleAnalyticsSdk.activityStop(activity);
	}

	/**
	 * Created by whichever report runs first and reused by both; a cached pool starts threads as
	 * needed and reuses idle ones.
	 */
	private static ExecutorService executor;

	public static final void MATactivityStart(Activity activity) {
		MATSdk.activityStart(activity);
	}

	public static final MobileAppTracker MATnewTracker(Context context, String advertiserId, String conversionKey, boolean gp) {
		return MATSdk.newTracker(context, advertiserId, conversionKey, gp);
	}

	public static final void MATsetMATResponse(MATResponse response) {
		MATSdk.setMATResponse(response);
	}

	public static final void MATtrackAction(String eventName) {
		MATSdk.trackAction(eventName);
	}

	public static final void MATtrackInstall(Context context) {
		MATSdk.trackInstall(context);
	}

	public static final void MATtrackPurchase(Double revenue, String currencyCode) {
		MATSdk.trackPurchase(revenue, currencyCode);
	}

	public static final void MATtrackRegist() {
		MATSdk.trackRegist();
	}

	/**
	 * Starting from 0, attempts run with retryTimes 0, 1 and 2; a call with 3 or more does
	 * nothing.
	 */
	public static final void beldelinRegistTracker(final Context context, final String regStep, final int retryTimes) {
		// A user entity is required because user_id and user_name come from it; an empty
		// landingPageUrl disables the report.
		if (null != Beldelin.BELDELIN_USER_ENTITY && !"".equals(Beldelin.landingPageUrl)) {
			if (retryTimes < 3) {
				if (null == executor) {
					executor = Executors.newCachedThreadPool();
				}
				executor.execute(new Runnable() {

					public final void run() {
						try {
							Bundle params = new Bundle();
							params.putString("plat_id", Beldelin.AC_ID);
							params.putString("u1", Beldelin.unionId);
							params.putString("u2", Beldelin.unionSid);
							params.putString("product_id", Beldelin.PRODUCT_ID);
							params.putString("package_name", context.getPackageName());
							params.putString("product_version", BeldelinUtil.getApplicationVersion(context));
							params.putString("user_id", Beldelin.BELDELIN_USER_ENTITY.getUserId());
							params.putString("user_name", Beldelin.BELDELIN_USER_ENTITY.getUname());
							// The idfa parameter is sent empty.
							params.putString("idfa", "");
							params.putString("mac", BeldelinUtil.getLocalMacAddress(context));
							params.putString("openudid", Beldelin.getOpenUDID(context));
							params.putString("aid", BeldelinUtil.getLocalAndroidId(context));
							params.putString("imei", BeldelinUtil.getLocalDeviceId(context));
							params.putString("gaid", BeldelinUtil.getGoogleAdvertisingId(context));
							params.putString("os", "android");
							params.putString("type", android.os.Build.BRAND);
							params.putString("model", android.os.Build.MODEL);
							params.putString("version", android.os.Build.VERSION.RELEASE);
							// The resolution is width x height in pixels, for example "1080x1920".
							params.putString("resolution", context.getResources().getDisplayMetrics().widthPixels + "x" + context.getResources().getDisplayMetrics().heightPixels);
							params.putString("networking", BeldelinUtil.getLocalNetwordTypeName(context));
							params.putString("operator", BeldelinUtil.getLocalSimOperator(context));
							params.putString("log_type", regStep);
							// times carries the attempt number, so each retry is reported with its
							// own count.
							params.putString("times", String.valueOf(retryTimes));
							// landingPageUrl is joined to "regist.php" with no separator in
							// between, so it must already end with one.
							String returnStr = BeldelinUtil.openUrl(Beldelin.landingPageUrl + "regist.php", "GET", params, "");
							JSONObject jsonObject = BeldelinUtil.parseJson(returnStr);
							// Success stores the OpenUDID under the same "tracker_uuid" key that
							// the start report checks for first_start.
							if (jsonObject.has("retcode")) {
								if (jsonObject.optInt("retcode") == 0) {
									SharedPreferences preferences = context.getSharedPreferences(BeldelinSdkTracker.class.getName(), Context.MODE_PRIVATE);
									Editor editor = preferences.edit();
									editor.putString("tracker_uuid", Beldelin.getOpenUDID(context));
									editor.commit();
								}
							}
							// A missing or non-zero retcode queues the next attempt as a new pool
							// task. For example, retcode 5 on attempt 0 queues attempt 1, and a
							// failure on attempt 2 queues a call with 3, which returns without
							// doing any work.
							if ((retryTimes < 3) && ((null == jsonObject) || (!jsonObject.has(
									"retcode")) || (jsonObject.optInt("retcode") != 0))) {
								beldelinRegistTracker(context, regStep, retryTimes + 1);
							}
						} catch (Exception e) {
							// Network or parsing exceptions take the same retry path before the
							// message is logged.
							if (retryTimes < 3) {
								beldelinRegistTracker(context, regStep, retryTimes + 1);
							}
							BeldelinUtil.logd(BeldelinSdkTracker.class.getName(), ":beldelinRegistTracker:" + e.getMessage());
						}
					}
				});
			}
		}
	}

	/**
	 * Uses the same retry scheme as the registration report but needs only landingPageUrl, not a
	 * logged-in user.
	 */
	public static final void beldelinStartTracker(final Context context, final int retryTimes) {
		if ("".equals(Beldelin.landingPageUrl)) {
			return;
		}
		if (retryTimes < 3) {
			if (null == executor) {
				executor = Executors.newCachedThreadPool();
			}
			executor.execute(new Runnable() {

				public final void run() {
					try {
						SharedPreferences preferences = context.getSharedPreferences(
								BeldelinSdkTracker.class.getName(), Context.MODE_PRIVATE);
						// first_start stays 1 until a start or registration report has succeeded
						// and stored tracker_uuid.
						int first_start = 0;
						if (!preferences.contains("tracker_uuid")) {
							first_start = 1;
						}
						Bundle params = new Bundle();
						params.putString("plat_id", Beldelin.AC_ID);
						params.putString("u1", Beldelin.unionId);
						params.putString("u2", Beldelin.unionSid);
						params.putString("product_id", Beldelin.PRODUCT_ID);
						params.putString("package_name", context.getPackageName());
						params.putString("product_version", BeldelinUtil.getApplicationVersion(context));
						params.putString("idfa", "");
						params.putString("mac", BeldelinUtil.getLocalMacAddress(context));
						params.putString("openudid", Beldelin.getOpenUDID(context));
						params.putString("aid", BeldelinUtil.getLocalAndroidId(context));
						params.putString("imei", BeldelinUtil.getLocalDeviceId(context));
						params.putString("gaid", BeldelinUtil.getGoogleAdvertisingId(context));
						// The time is in Unix seconds.
						params.putString("time", String.valueOf(System.currentTimeMillis() / 1000L));
						params.putString("first_start", String.valueOf(first_start));
						params.putString("os", "android");
						params.putString("type", android.os.Build.BRAND);
						params.putString("model", android.os.Build.MODEL);
						params.putString("version", android.os.Build.VERSION.RELEASE);
						params.putString("resolution", context.getResources().getDisplayMetrics().widthPixels + "x" + context.getResources().getDisplayMetrics().heightPixels);
						params.putString("networking", BeldelinUtil.getLocalNetwordTypeName(context));
						params.putString("operator", BeldelinUtil.getLocalSimOperator(context));
						params.putString("times", String.valueOf(retryTimes));

						JSONObject jsonObject = BeldelinUtil.parseJson(BeldelinUtil.openUrl(Beldelin.landingPageUrl + "start.php", "GET", params, ""));
						if (jsonObject.has("retcode")) {
							// The -1 default makes a retcode that cannot be read as a number count
							// as a failure.
							if (jsonObject.optInt("retcode", -1) == 0) {
								SharedPreferences sharedPreferences = context.getSharedPreferences(BeldelinSdkTracker.class.getName(), Context.MODE_PRIVATE);
								Editor editor = sharedPreferences.edit();
								editor.putString("tracker_uuid", Beldelin.getOpenUDID(context));
								editor.commit();
							}
						}
						// Any reply other than retcode 0 schedules attempt retryTimes + 1, up to
						// attempt 2.
						if ((retryTimes < 3) && ((null == jsonObject) || (!jsonObject.has("retcode")) || (jsonObject.optInt("retcode", -1) != 0))) {
							beldelinStartTracker(context, retryTimes + 1);
						}
					} catch (Exception e) {
						if (retryTimes < 3) {
							beldelinStartTracker(context, retryTimes + 1);
						}
						BeldelinUtil.logd(BeldelinSdkTracker.class.getName(), ":beldelinStartTracker:" + e.getMessage());
					}
				}
			});
		}
	}

	public static final void partyEvent(int eventType) {
		PartySdk.event(eventType);
	}

	public static final void partyEvent(String event) {
		PartySdk.event(event);
	}

	public static final void partyPayment(String orderId, float value, String details, int transType) {
		PartySdk.payment(orderId, value, details, transType);
	}

	public static final void partySetDebugMode(boolean debugMode) {
		PartySdk.setDebugMode(debugMode);
	}

	public static final void partySetOptionalParam(String key, String value) {
		PartySdk.setOptionalParam(key, value);
	}

	public static final void partyStart(Context context, int applicationId, String token) {
		PartySdk.start(context, applicationId, token);
	}
}
