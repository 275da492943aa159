// Stand-in for the MobileAppTracker SDK: records the calls it is given.
package com.mobileapptracker;

import android.content.Context;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

public class MobileAppTracker {

	/** Every call, in order, e.g. "trackAction:purchase:9.99:USD". */
	public static final List<String> events = Collections.synchronizedList(new ArrayList<String>());

	/**
	 * Each method here only appends a line to events; the real tracker sends its measurements to
	 * its server.
	 */
	public MobileAppTracker(Context context, String advertiserId, String conversionKey) {
		events.add("new:" + advertiserId + ":" + conversionKey);
	}

	public void setAllowDuplicates(boolean allow) {
		events.add("setAllowDuplicates:" + allow);
	}

	public void setDebugMode(boolean debug) {
		events.add("setDebugMode:" + debug);
	}

	public void setMATResponse(MATResponse response) {
		events.add("setMATResponse");
	}

	public void trackInstall(Context context) {
		events.add("trackInstall");
	}

	public void setEventReferrer(String referrer) {
		events.add("setEventReferrer:" + referrer);
	}

	public void trackAction(String action) {
		events.add("trackAction:" + action);
	}

	public void trackAction(String action, Double revenue, String currency) {
		events.add("trackAction:" + action + ":" + revenue + ":" + currency);
	}

}
