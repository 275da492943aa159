// Stand-in for the Facebook SDK's web dialogs (com.facebook.widget.WebDialog): the feed and request dialogs send only when the test says so; ids are made from the session and the parameters.
package com.facebook.widget;

import android.content.Context;
import android.os.Bundle;

import com.facebook.FacebookException;
import com.facebook.Session;

public class WebDialog {
	/** Whether the user sends the story or request; otherwise the dialog is cancelled. */
	public static boolean send;

	private final boolean feed;
	private final Session session;
	private final Bundle parameters;
	private final OnCompleteListener listener;

	private WebDialog(boolean feed, Session session, Bundle parameters, OnCompleteListener listener) {
		this.feed = feed;
		this.session = session;
		this.parameters = parameters;
		this.listener = listener;
	}

	public interface OnCompleteListener {
		void onComplete(Bundle values, FacebookException error);
	}

	public void show() {
		if (!send) {
			// The Facebook SDK passes FacebookOperationCanceledException on cancel; this plain
			// FacebookException fails instanceof checks for it.
			listener.onComplete(null, new FacebookException("User canceled the operation."));
			return;
		}
		Bundle values = new Bundle();
		String content = feed ? parameters.getString("name") + parameters.getString("link")
				: parameters.getString("message") + parameters.getString("to");
		String id = Integer.toHexString((session.getAccessToken() + content).hashCode());
		values.putString(feed ? "post_id" : "request", id);
		listener.onComplete(values, null);
	}

	/** What both builders share; feed tells the story dialog from the request dialog. */
	public static class Builder {
		private final boolean feed;
		private final Session session;
		private final Bundle parameters;
		private OnCompleteListener listener;

		Builder(boolean feed, Session session, Bundle parameters) {
			this.feed = feed;
			this.session = session;
			this.parameters = parameters;
		}

		public Builder setOnCompleteListener(OnCompleteListener listener) {
			this.listener = listener;
			return this;
		}

		public WebDialog build() {
			return new WebDialog(feed, session, parameters, listener);
		}
	}

	public static class FeedDialogBuilder extends Builder {
		public FeedDialogBuilder(Context context, Session session, Bundle parameters) {
			super(true, session, parameters);
		}
	}

	public static class RequestsDialogBuilder extends Builder {
		public RequestsDialogBuilder(Context context, Session session, Bundle parameters) {
			super(false, session, parameters);
		}
	}
}
