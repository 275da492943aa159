// Stand-in for the Google Analytics EasyTracker: records the calls it is given.
package com.google.analytics.tracking.android;

import android.app.Activity;
import android.content.Context;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

public class EasyTracker {

	/** Every call, in order, e.g. "activityStart:com.example.MainActivity". */
	public static final List<String> events = Collections.synchronizedList(new ArrayList<String>());

	private static final EasyTracker instance = new EasyTracker();

	public static EasyTracker getInstance(Context context) {
		return instance;
	}

	public void activityStart(Activity activity) {
		// Only records the call; the real tracker sends a screen view.
		events.add("activityStart:" + activity.getClass().getName());
	}

	public void activityStop(Activity activity) {
		events.add("activityStop:" + activity.getClass().getName());
	}

}
