// Stand-in for Google+ (com.google.android.gms.plus.Plus): the signed-in account of a connected client.
package com.google.android.gms.plus;

import com.google.android.gms.common.api.Api;
import com.google.android.gms.common.api.GoogleApiClient;
import com.google.android.gms.common.api.Scope;

public final class Plus {
	public static final Api API = new Api();
	public static final Scope SCOPE_PLUS_LOGIN = new Scope("https://www.googleapis.com/auth/plus.login");
	public static final Scope SCOPE_PLUS_PROFILE = new Scope("https://www.googleapis.com/auth/plus.me");

	public static final class AccountApi {
		public static String getAccountName(GoogleApiClient client) {
			if (!client.isConnected()) {
				throw new IllegalStateException("GoogleApiClient is not connected yet.");
			}
			// One static account serves every client in this stub; in Google Play services each
			// client has its own.
			return GoogleApiClient.account;
		}

		public static void clearDefaultAccount(GoogleApiClient client) {
			getAccountName(client);
			GoogleApiClient.account = null;
		}
	}
}
