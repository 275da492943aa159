/*
 * The act extra, kept in a field for the callbacks, picks one of three paths once the session
 * opens. login hands the access token to Beldelin.facebookTokenLogin; feed and request show a
 * WebDialog whose parameters are the other intent extras; the friend jobs send a Graph me/friends
 * request and filter its data array before answering. The activity finishes itself after each
 * answer, so it lives for one job.
 */
package com.beldelin.platform.android.facebook;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;

import com.beldelin.platform.android.Beldelin;
import com.facebook.FacebookException;
import com.facebook.HttpMethod;
import com.facebook.Request;
import com.facebook.Response;
import com.facebook.Session;
import com.facebook.SessionState;
import com.facebook.widget.WebDialog;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import java.io.IOException;

/**
 * Facebook jobs Beldelin starts by the "act" extra: login, getAppFriends, getFriends,
 * getFriendsByNamePrefix, feed and request. Each opens the Facebook session first, answers the
 * listener Beldelin keeps for the job (a failed sign-in as -1 or an IOException) and finishes.
 */
public class FBActivity extends Activity {

	private String act;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		act = getIntent().getStringExtra("act");
		// Passing true lets Facebook show its sign-in screen; the callback can fire on each state
		// change, and states that are neither open nor failed are ignored while it waits.
		Session.openActiveSession(this, true, new Session.StatusCallback() {
			@Override
			public void call(Session session, SessionState state, Exception exception) {
				if (session.isOpened()) {
					run(session);
				} else if (exception != null) {
					if ("login".equals(act)) {
						Beldelin.BELDELIN_FACEBOOK_LOGIN_DIALOG_LISTENER.onComplete(-1, exception.getMessage(), null);
					} else if ("feed".equals(act) || "request".equals(act)) {
						dialogDone(-1, exception.getMessage());
					} else {
						requestListener().onIOException(new IOException(exception.getMessage()));
					}
					finish();
				}
			}
		});
	}

	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);
		// The session needs the result of Facebook's sign-in activity to finish opening, so this
		// call must stay.
		Session.getActiveSession().onActivityResult(this, requestCode, resultCode, data);
	}

	/** Called by Beldelin.facebookLogout. */
	public static void logout() {
		Session session = Session.getActiveSession();
		if (session != null) {
			// Removes the saved token as well, so the next job cannot reuse it.
			session.closeAndClearTokenInformation();
		}
	}

	private void run(Session session) {
		final Bundle extras = getIntent().getExtras();
		if ("login".equals(act)) {
			// facebookTokenLogin answers BELDELIN_FACEBOOK_LOGIN_DIALOG_LISTENER
			Beldelin.facebookTokenLogin(this, session.getAccessToken(), null);
			finish();
		} else if ("feed".equals(act) || "request".equals(act)) {
			Bundle params = new Bundle(extras);
			// Dropping act leaves only the caller's dialog parameters.
			params.remove("act");
			WebDialog.OnCompleteListener done = new WebDialog.OnCompleteListener() {
				@Override
				public void onComplete(Bundle values, FacebookException error) {
					// feed reads post_id and request reads request; e.g. no error and no such key
					// gives id null, so code -1 with data "cancel".
					String id = error == null ? values.getString("feed".equals(act) ? "post_id" : "request") : null;
					dialogDone(id != null ? 0 : -1, id != null ? id : error != null ? error.getMessage() : "cancel");
					finish();
				}
			};
			if ("feed".equals(act)) {
				new WebDialog.FeedDialogBuilder(this, session, params).setOnCompleteListener(done).build().show();
			} else {
				new WebDialog.RequestsDialogBuilder(this, session, params).setOnCompleteListener(done).build().show();
			}
		} else {
			Bundle params = new Bundle();
			params.putString("fields", "id,name,installed");
			// limit and offset are int extras; a missing one becomes 0.
			params.putString("limit", String.valueOf(extras.getInt("limit")));
			params.putString("offset", String.valueOf(extras.getInt("offset")));
			new Request(session, "me/friends", params, HttpMethod.GET, new Request.Callback() {
				@Override
				public void onCompleted(Response response) {
					try {
						// A response without a graph object goes to the listener's onIOException,
						// like a JSON error.
						if (response.getGraphObject() == null) {
							throw new JSONException("Facebook request failed");
						}
						requestListener().onComplete(friends(response.getGraphObject().getInnerJSONObject(), extras));
					} catch (JSONException e) {
						requestListener().onIOException(new IOException(e.getMessage()));
					}
					finish();
				}
			}).executeAsync();
		}
	}

	/** Keeps the friends the job asks for: app users or not (getAppFriends), names with the prefix (getFriendsByNamePrefix). */
	private String friends(JSONObject json, Bundle extras) throws JSONException {
		JSONArray all = json.getJSONArray("data");
		JSONArray kept = new JSONArray();
		for (int i = 0; i < all.length(); i++) {
			JSONObject friend = all.getJSONObject(i);
			// A friend without installed counts as not using the app: with isAppUser true it is
			// skipped.
			if ("getAppFriends".equals(act) && friend.optBoolean("installed") != extras.getBoolean("isAppUser")) {
				continue;
			}
			if ("getFriendsByNamePrefix".equals(act)
					&& !friend.getString("name").toLowerCase().startsWith(extras.getString("namePrefix").toLowerCase())) {
				continue;
			}
			kept.put(friend);
		}
		// The filtered array replaces data in the same object, so any other fields of the response
		// are returned with it.
		return json.put("data", kept).toString();
	}

	private Beldelin.RequestListener requestListener() {
		// Any other act gets the name-prefix listener.
		return "getAppFriends".equals(act) ? Beldelin.FACEBOOK_GET_APP_FRIENDS_LISTENER
				: "getFriends".equals(act) ? Beldelin.FACEBOOK_GET_FRIENDS_LISTENER : Beldelin.fACEBOOK_GET_FRIENDS_BY_NAMEPIRFIX_LISTENE;
	}

	/** The feed and request listeners are optional (the calls without a listener keep the last one). */
	private void dialogDone(int code, String data) {
		Beldelin.DialogListener listener = "feed".equals(act) ? Beldelin.BELDELIN_FACEBOOK_FEED_DIALOG_LISTENER
				: Beldelin.BELDELIN_FACEBOOK_REQUEST_DIALOG_LISTENER;
		if (listener != null) {
			listener.onComplete(code, data);
		}
	}
}
