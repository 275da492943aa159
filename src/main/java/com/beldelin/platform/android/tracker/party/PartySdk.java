/*
 * Forwards start, events, payments and settings to PartyTracker with their arguments unchanged.
 * Each call loads PartyTracker by name first and swallows a ClassNotFoundException, so without the
 * tracker library every call returns without effect.
 */
package com.beldelin.platform.android.tracker.party;

import android.content.Context;

import com.party.tracker.PartyTracker;

/**
 * Wraps the Party tracker; every call first checks that the class can be loaded and otherwise
 * does nothing.
 */
public class PartySdk {

	/**
	 * Starts the tracker with the application id and token given by the caller.
	 */
	public static final void start(Context context, int applicationId, String token) {
		try {Class<?> clazz = Class.forName("com.party.tracker.PartyTracker");
			if (clazz != null) {
				PartyTracker.start(context, applicationId, token);
			}
		} catch (ClassNotFoundException e) {
		}
	}

	/**
	 * One of two overloads; this one reports an event by number, the next by name.
	 */
	public static final void event(int eventType) {
		try {Class<?> clazz = Class.forName("com.party.tracker.PartyTracker");
			if (clazz != null) {
				PartyTracker.event(eventType);
			}
		} catch (ClassNotFoundException e) {
		}
	}

	public static final void event(String event) {
		try {Class<?> clazz = Class.forName("com.party.tracker.PartyTracker");
			if (clazz != null) {
				PartyTracker.event(event);
			}
		} catch (ClassNotFoundException e) {
		}
	}

	/**
	 * Order id, value, details and transaction type pass through as given.
	 */
	public static final void payment(String orderId, float value, String details, int transType) {
		try {Class<?> clazz = Class.forName("com.party.tracker.PartyTracker");
			if (clazz != null) {
				PartyTracker.payment(orderId, value, details, transType);
			}
		} catch (ClassNotFoundException e) {
		}
	}

	/**
	 * Turns the tracker's debug mode on or off as the caller asks.
	 */
	public static final void setDebugMode(boolean debugMode) {
		try {Class<?> clazz = Class.forName("com.party.tracker.PartyTracker");
			if (clazz != null) {
				PartyTracker.setDebugMode(debugMode);
			}
		} catch (ClassNotFoundException e) {
		}
	}

	/**
	 * Sets one optional key and value on the tracker.
	 */
	public static final void setOptionalParam(String key, String value) {
		try {Class<?> clazz = Class.forName("com.party.tracker.PartyTracker");
			if (clazz != null) {
				PartyTracker.setOptionalParam(key, value);
			}
		} catch (ClassNotFoundException e) {
		}
	}

}
