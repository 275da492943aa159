package com.beldelin.platform.android.common;

import android.app.Activity;
import android.content.Intent;

import java.util.HashMap;
import java.util.Map;

/**
 * Hands objects to activities by id, and remembers which activity launched which activity class.
 */
public class BeldelinActivityUtil {

	/**
	 * Ids start at 1 and only increase, so 0 is never returned by addCallback.
	 */
	private static long lastId = 0;
	private static final Map<Long, Object> callbacks = new HashMap<Long, Object>();
	// launched activity class name -> activity that launched it
	private static final Map<String, Activity> launchers = new HashMap<String, Activity>();

	/**
	 * Returns an id greater than 0 for removeCallback.
	 */
	public static synchronized long addCallback(Object callback) {
		lastId++;
		callbacks.put(lastId, callback);
		return lastId;
	}

	/**
	 * Returns the object once and forgets it; null when the id is unknown.
	 */
	public static synchronized Object removeCallback(long id) {
		return callbacks.remove(id);
	}

	public static void startActivity(Activity launcher, Intent intent) {
		// Intents without a component are started but not recorded.
		if (intent.getComponent() != null) {
			synchronized (BeldelinActivityUtil.class) {
				// Keyed by class name only, so launching the same class again replaces the earlier
				// launcher.
				launchers.put(intent.getComponent().getClassName(), launcher);
			}
		}
		// The launcher is recorded before the start so the new activity can already find it
		// through removeActivity.
		launcher.startActivity(intent);
	}

	/**
	 * Forgets the activity and returns the activity that launched it, or the activity itself when
	 * no launcher is known.
	 */
	public static synchronized Activity removeActivity(Activity activity) {
		if (activity == null) {
			return null;
		}
		// Each record is removed as it is read, so the launcher is returned at most once per
		// launch.
		Activity launcher = launchers.remove(activity.getClass().getName());
		return launcher != null ? launcher : activity;
	}
}
