package com.beldelin.platform.android.tracker.google;

import android.app.Activity;

import com.google.analytics.tracking.android.EasyTracker;

/**
 * Wraps Google Analytics EasyTracker; every call first checks that the class can be loaded and
 * otherwise does nothing.
 */
public class GoogleAnalyticsSdk {

	public static final void activityStart(Activity activity) {
		// Looked up by name before EasyTracker is touched, so without the library the call ends in
		// the catch.
		try {Class<?> clazz = Class.forName("com.google.analytics.tracking.android.EasyTracker");
			if (clazz != null) {
				EasyTracker.getInstance(activity).activityStart(activity);
			}
		} catch (ClassNotFoundException e) {
		}
	}

	public static final void activityStop(Activity activity) {
		// Same guard as activityStart.
		try {Class<?> clazz = Class.forName("com.google.analytics.tracking.android.EasyTracker");
			if (clazz != null) {
				EasyTracker.getInstance(activity).activityStop(activity);
			}
		} catch (ClassNotFoundException e) {
		}
	}

}
