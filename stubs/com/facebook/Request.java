// Stand-in for the Facebook SDK's graph request (com.facebook.Request): "me/friends" lists the session user's friends, paged by offset and limit.
package com.facebook;

import android.os.Bundle;

import com.facebook.model.GraphObject;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * Unlike the Facebook SDK, executeAsync runs the callback on the calling thread before it returns,
 * without any network request, and it ignores the HTTP method argument.
 */
public class Request {
	private final Session session;
	private final String graphPath;
	private final Bundle parameters;
	private final Callback callback;

	public interface Callback {
		void onCompleted(Response response);
	}

	public Request(Session session, String graphPath, Bundle parameters, HttpMethod httpMethod, Callback callback) {
		this.session = session;
		this.graphPath = graphPath;
		this.parameters = parameters;
		this.callback = callback;
	}

	public void executeAsync() {
		if (!session.isOpened() || !"me/friends".equals(graphPath)) {
			callback.onCompleted(new Response(null));
			return;
		}
		final JSONObject json = new JSONObject();
		try {
			JSONArray data = new JSONArray();
			int offset = Integer.parseInt(parameters.getString("offset", "0"));
			int end = Math.min(Session.friends.size(), offset + Integer.parseInt(parameters.getString("limit", "25")));
			for (int i = offset; i < end; i++) {
				String friend = Session.friends.get(i);
				JSONObject f = new JSONObject().put("id", Integer.toHexString(friend.hashCode())).put("name", friend);
				data.put(Session.appUsers.contains(friend) ? f.put("installed", true) : f);
			}
			json.put("data", data);
		} catch (JSONException e) {
			throw new FacebookException(e.getMessage());
		}
		callback.onCompleted(new Response(new GraphObject() {
			public JSONObject getInnerJSONObject() {
				return json;
			}
		}));
	}
}
