package com.beldelin.platform.android;

import android.app.Activity;
import android.content.Context;
import android.os.Bundle;

/**
 * Per-process user state: the context of the last login, the last submitted role info, and the
 * default exit.
 */
public class BeldelinUser {

	private static final String TAG = "com.beldelin.platform.android.BeldelinUser";

	private static BeldelinUser instance;

	private Context context;
	private Bundle roleInfo;

	private BeldelinUser() {
	}

	public static synchronized BeldelinUser getInstance() {
		if (instance == null) {
			instance = new BeldelinUser();
		}
		return instance;
	}

	/**
	 * Called after each successful login.
	 */
	public void init(Context context) {
		if (context != null) {
			this.context = context.getApplicationContext();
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

	public void handleGetMsg(Context context) {
		BeldelinUtil.logd(TAG, "handleGetMsg userId=" + Beldelin.getUserId());
	}

	public void handleBootCompleted(Context context) {
		BeldelinUtil.logd(TAG, "handleBootCompleted");
	}
}
