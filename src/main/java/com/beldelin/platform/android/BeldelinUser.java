package com.beldelin.platform.android;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.os.Bundle;

/**
 * Per-process user state: the context of the last login, the last submitted role info, and the
 * default exit dialog.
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
	 * Asks whether to quit; the positive button calls callback.onComplete(). When no dialog can be
	 * shown, callback.onNodialog() is called instead.
	 */
	public void exit(Activity activity, final Beldelin.ExitCallback callback) {
		if (activity == null || activity.isFinishing()) {
			if (callback != null) {
				callback.onNodialog();
			}
			return;
		}
		new AlertDialog.Builder(activity)
				.setMessage("Are you sure you want to exit?")
				.setPositiveButton(android.R.string.ok, new DialogInterface.OnClickListener() {
					public void onClick(DialogInterface dialog, int which) {
						dialog.dismiss();
						if (callback != null) {
							callback.onComplete();
						}
					}
				})
				.setNegativeButton(android.R.string.cancel, new DialogInterface.OnClickListener() {
					public void onClick(DialogInterface dialog, int which) {
						dialog.dismiss();
					}
				})
				.show();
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
