// Stand-in for Google Play services' GoogleApiClient (com.google.android.gms.common.api): connects once an account is signed in on the device, else fails with a sign-in resolution.
package com.google.android.gms.common.api;

import android.content.Context;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;

import com.google.android.gms.common.ConnectionResult;

public class GoogleApiClient {
	/** Who picks an account on Google's sign-in screen; null: nobody does and the sign-in is cancelled. */
	public static String user;
	/** The account signed in on the device; cleared by Plus.AccountApi.clearDefaultAccount. */
	public static String account;

	private final Builder builder;
	private boolean connecting;
	private boolean connected;

	private GoogleApiClient(Builder builder) {
		this.builder = builder;
	}

	/** Answers on the main looper, as Play services does. */
	public void connect() {
		// Calls back again, unlike Play services, which ignores connect while connected or
		// connecting.
		connecting = true;
		new Handler(Looper.getMainLooper()).post(() -> {
			connecting = false;
			connected = account != null;
			if (connected) {
				builder.callbacks.onConnected(null);
			} else {
				builder.failed.onConnectionFailed(new ConnectionResult(builder.context));
			}
		});
	}

	public boolean isConnected() {
		return connected;
	}

	public boolean isConnecting() {
		return connecting;
	}

	public void disconnect() {
		connected = false;
	}

	public interface ConnectionCallbacks {
		void onConnected(Bundle connectionHint);

		void onConnectionSuspended(int cause);
	}

	public interface OnConnectionFailedListener {
		void onConnectionFailed(ConnectionResult result);
	}

	public static class Builder {
		final Context context;
		ConnectionCallbacks callbacks;
		OnConnectionFailedListener failed;

		public Builder(Context context) {
			this.context = context;
		}

		public Builder addConnectionCallbacks(ConnectionCallbacks callbacks) {
			this.callbacks = callbacks;
			return this;
		}

		public Builder addOnConnectionFailedListener(OnConnectionFailedListener failed) {
			this.failed = failed;
			return this;
		}

		public Builder addApi(Api api) {
			return this;
		}

		public Builder addApi(Api api, Object options) {
			return this;
		}

		public Builder addScope(Scope scope) {
			return this;
		}

		/**
		 * Play services throws here if no API was added.
		 */
		public GoogleApiClient build() {
			return new GoogleApiClient(this);
		}
	}
}
