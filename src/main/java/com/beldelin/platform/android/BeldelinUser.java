package com.beldelin.platform.android;

import android.app.Activity;
import android.app.AlarmManager;
import android.app.Notification;
import android.app.NotificationChannel;
import android.app.NotificationManager;
import android.app.PendingIntent;
import android.content.Context;
import android.content.Intent;
import android.os.Build;
import android.os.Bundle;

import org.json.JSONArray;

/**
 * Per-process user state: the context of the last login, the last submitted role info, and the
 * default exit.
 */
public class BeldelinUser {

	private static final String TAG = "com.beldelin.platform.android.BeldelinUser";

	/**
	 * Created on first call; getInstance is synchronized so two threads cannot each create one.
	 */
	private static BeldelinUser instance;

	private Context context;
	private Bundle roleInfo;
	/**
	 * Notification id counter. It is incremented before each use, so the first id is 1 and every
	 * message gets a new id instead of replacing the last one.
	 */
	private int notifyId;

	private BeldelinUser() {
	}

	public static synchronized BeldelinUser getInstance() {
		if (instance == null) {
			instance = new BeldelinUser();
		}
		return instance;
	}

	/**
	 * Called after each successful login; schedules the GetMsg broadcast.
	 */
	public void init(Context context) {
		// A null context stores and schedules nothing, but the user id is still logged.
		if (context != null) {
			// The application context is kept, not the caller's, so the singleton never holds on
			// to an Activity.
			this.context = context.getApplicationContext();
			scheduleGetMsg(this.context);
		}
		BeldelinUtil.logd(TAG, "init userId=" + Beldelin.getUserId());
	}

	/**
	 * The platform shows no exit dialog of its own: like the channels without one, it tells the
	 * game to show its own through callback.onNodialog().
	 */
	public void exit(Activity activity, final Beldelin.ExitCallback callback) {
		callback.onNodialog();
	}

	public void submitRoleInfo(Activity activity, Bundle roleInfo) {
		this.roleInfo = roleInfo;
		BeldelinUtil.logd(TAG, "submitRoleInfo:" + roleInfo);
	}

	/**
	 * Asks the push URL, on a new thread, for the messages of the product, the logged-in user and
	 * the device, and shows each as a notification that opens the game; a failed request shows none.
	 */
	public void handleGetMsg(final Context context) {
		BeldelinUtil.logd(TAG, "handleGetMsg userId=" + Beldelin.getUserId());
		// The parameters are read on the calling thread before the request thread starts.
		final Bundle params = new Bundle();
		params.putString("pid", Beldelin.PRODUCT_ID);
		params.putString("uid", Beldelin.getUserId());
		params.putString("deviceId", Beldelin.getOpenUDID(context));
		new Thread(new Runnable() {
			public void run() {
				try {
					JSONArray msgs = BeldelinUtil.parseJson(Beldelin.syncRequest(Beldelin.pushUrl, params, "GET")).optJSONArray("data");
					if (msgs == null || msgs.length() == 0) {
						return;
					}
					NotificationManager nm = (NotificationManager) context.getSystemService(Context.NOTIFICATION_SERVICE);
					String appName = BeldelinUtil.getApplicationName(context);
					int icon = BeldelinUtil.getApplicationIcon(context);
					PendingIntent open = PendingIntent.getActivity(context, 0, BeldelinUtil.getLauncherIntent(context), 0);
					// Notification channels exist only from API 26. Creating the same id again
					// does not add a second channel.
					if (Build.VERSION.SDK_INT >= 26) {
						nm.createNotificationChannel(new NotificationChannel(TAG, appName, NotificationManager.IMPORTANCE_DEFAULT));
					}
					for (int i = 0; i < msgs.length(); i++) {
						Notification.Builder builder = new Notification.Builder(context).setSmallIcon(icon)
								.setContentTitle(appName).setContentText(msgs.getString(i)).setAutoCancel(true).setContentIntent(open);
						if (Build.VERSION.SDK_INT >= 26) {
							builder.setChannelId(TAG);
						}
						// Each message of one response is posted under its own id, so all of them
						// stay visible.
						nm.notify(++notifyId, builder.build());
					}
				} catch (Exception e) {
					// Any failure, in the request, the parsing or the posting, is only logged.
					// Notifications already posted stay.
					BeldelinUtil.logd(TAG, "handleGetMsg:" + e.getMessage());
				}
			}
		}).start();
	}

	/**
	 * Alarms do not survive a reboot, so the hourly schedule is registered again here.
	 */
	public void handleBootCompleted(Context context) {
		BeldelinUtil.logd(TAG, "handleBootCompleted");
		scheduleGetMsg(context);
	}

	/**
	 * Repeats the GetMsg broadcast to BeldelinReceiver every hour, so messages arrive while the
	 * game is closed.
	 */
	private void scheduleGetMsg(Context context) {
		// Same action, class and request code 0 with FLAG_UPDATE_CURRENT means a new call replaces
		// the previous alarm rather than adding one. RTC does not wake the device; the first
		// broadcast comes about an hour after the call.
		Intent intent = new Intent("com.beldelin.platform.android.UserService.GetMsg").setClass(context, BeldelinReceiver.class);
		((AlarmManager) context.getSystemService(Context.ALARM_SERVICE)).setInexactRepeating(AlarmManager.RTC,
				System.currentTimeMillis() + AlarmManager.INTERVAL_HOUR, AlarmManager.INTERVAL_HOUR,
				PendingIntent.getBroadcast(context, 0, intent, PendingIntent.FLAG_UPDATE_CURRENT));
	}
}
