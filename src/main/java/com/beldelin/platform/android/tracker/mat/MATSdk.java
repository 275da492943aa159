/*
 * Wraps a single shared MobileAppTracker behind static methods. newTracker builds the tracker and
 * stores it. Each other method forwards its event only when the class resolves by name and a
 * tracker exists, so any call made before newTracker is dropped without error.
 */
package com.beldelin.platform.android.tracker.mat;

import android.app.Activity;
import android.content.Context;

import com.mobileapptracker.MATResponse;
import com.mobileapptracker.MobileAppTracker;

@SuppressWarnings("unused")
public class MATSdk {

	private static MobileAppTracker tracker = null;

	/**
	 * In debug mode duplicate events are also allowed, so repeated test installs still get
	 * recorded. A ClassNotFoundException leaves tracker as it was and returns that value, which is
	 * null on the first call.
	 */
	public static final MobileAppTracker newTracker(Context context, String advertiseId, String conversionKey, boolean debug) {
		try {Class<?> clazz = Class.forName("com.mobileapptracker.MobileAppTracker");
			if (clazz != null) {
				tracker = new MobileAppTracker(context, advertiseId, conversionKey);
				if (debug) {
					tracker.setAllowDuplicates(true);
					tracker.setDebugMode(true);
				}
			}
		} catch (ClassNotFoundException e) {
		}
		return tracker;
	}

	public static final void setMATResponse(MATResponse response) {
		try {Class<?> clazz = Class.forName("com.mobileapptracker.MobileAppTracker");
			if (clazz != null && tracker != null) {
				tracker.setMATResponse(response);
			}
		} catch (ClassNotFoundException e) {
		}
	}

	public static final void trackInstall(Context context) {
		try {Class<?> clazz = Class.forName("com.mobileapptracker.MobileAppTracker");
			if (clazz != null && tracker != null) {
				tracker.trackInstall(context);
			}
		} catch (ClassNotFoundException e) {
		}
	}

	/**
	 * Sets the calling package as the referrer before the "open" action is sent. getCallingPackage
	 * is null unless the activity was started for a result.
	 */
	public static final void activityStart(Activity activity) {
		try {Class<?> clazz = Class.forName("com.mobileapptracker.MobileAppTracker");
			if (clazz != null && tracker != null) {
				tracker.setEventReferrer(activity.getCallingPackage());
				tracker.trackAction("open");
			}
		} catch (ClassNotFoundException e) {
		}
	}

	public static final void trackAction(String action) {
		try {Class<?> clazz = Class.forName("com.mobileapptracker.MobileAppTracker");
			if (clazz != null && tracker != null) {
				tracker.trackAction(action);
			}
		} catch (ClassNotFoundException e) {
		}
	}

	/**
	 * Registration and purchase go out as named actions along the same trackAction path as custom
	 * events.
	 */
	public static final void trackRegist() {
		try {Class<?> clazz = Class.forName("com.mobileapptracker.MobileAppTracker");
			if (clazz != null && tracker != null) {
				tracker.trackAction("registration");
			}
		} catch (ClassNotFoundException e) {
		}
	}

	public static final void trackPurchase(Double price, String currency) {
		try {Class<?> clazz = Class.forName("com.mobileapptracker.MobileAppTracker");
			if (clazz != null && tracker != null) {
				tracker.trackAction("purchase", price, currency);
			}
		} catch (ClassNotFoundException e) {
		}
	}

}
