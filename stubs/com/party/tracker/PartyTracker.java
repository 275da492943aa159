// Stand-in for the third-party "Party" install/event tracker SDK: records the calls it is given.
package com.party.tracker;

import android.content.Context;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

public class PartyTracker {

	/** Every call, in order, e.g. "payment:order1:9.99:gems:1". */
	public static final List<String> events = Collections.synchronizedList(new ArrayList<String>());

	public static void start(Context context, int applicationId, String token) {
		events.add("start:" + applicationId + ":" + token);
	}

	public static void event(int eventType) {
		events.add("event:" + eventType);
	}

	public static void event(String event) {
		events.add("event:" + event);
	}

	public static void payment(String orderId, float value, String details, int transType) {
		events.add("payment:" + orderId + ":" + value + ":" + details + ":" + transType);
	}

	public static void setDebugMode(boolean debugMode) {
		events.add("setDebugMode:" + debugMode);
	}

	public static void setOptionalParam(String key, String value) {
		events.add("setOptionalParam:" + key + ":" + value);
	}

}
