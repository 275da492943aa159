// Stand-in for the Facebook SDK's session (com.facebook.Session): opens with a token made from the app id and the user, only when the test names a user.
package com.facebook;

import android.app.Activity;
import android.content.Intent;
import android.content.pm.PackageManager;

import java.util.ArrayList;
import java.util.HashSet;
import java.util.List;
import java.util.Set;

public class Session {
	/** Who signs in on the Facebook screen; null: nobody does and the login fails. */
	public static String user;
	/** The signed-in user's friends, by name. */
	public static final List<String> friends = new ArrayList<String>();
	/** Users who have signed in to this app; friends see them as installed. */
	static final Set<String> appUsers = new HashSet<String>();

	private static Session active;
	final String name;
	private final String accessToken;
	private boolean opened;

	private Session(String name, String accessToken) {
		this.name = name;
		this.accessToken = accessToken;
		this.opened = name != null;
	}

	public interface StatusCallback {
		void call(Session session, SessionState state, Exception exception);
	}

	/** Keeps an open session; otherwise the user signs in (the app id is read from the manifest, as the SDK does). */
	public static Session openActiveSession(Activity activity, boolean allowLoginUI, StatusCallback callback) {
		// allowLoginUI is ignored here; the Facebook SDK shows no login when it is false.
		if (active == null || !active.opened) {
			String appId;
			try {
				appId = activity.getPackageManager().getApplicationInfo(activity.getPackageName(), PackageManager.GET_META_DATA)
						.metaData.getString("com.facebook.sdk.ApplicationId");
			} catch (PackageManager.NameNotFoundException e) {
				throw new FacebookException(e.getMessage());
			}
			active = new Session(user, user == null ? null : Integer.toHexString((user + appId).hashCode()));
		}
		if (active.opened) {
			appUsers.add(active.name);
			callback.call(active, SessionState.OPENED, null);
		} else {
			callback.call(active, SessionState.CLOSED_LOGIN_FAILED, new FacebookException("Log in attempt aborted."));
		}
		return active;
	}

	public static Session getActiveSession() {
		return active;
	}

	public boolean isOpened() {
		return opened;
	}

	public String getAccessToken() {
		return accessToken;
	}

	public boolean onActivityResult(Activity activity, int requestCode, int resultCode, Intent data) {
		return false;
	}

	public void closeAndClearTokenInformation() {
		// The token stays, unlike the Facebook SDK, which also clears it.
		opened = false;
	}
}
