// Stand-in for Google Play services' GoogleAuthUtil (com.google.android.gms.auth): an OAuth token made from the signed-in account, the app and the scope.
package com.google.android.gms.auth;

import android.content.Context;

import com.google.android.gms.common.api.GoogleApiClient;

import java.io.IOException;

public class GoogleAuthUtil {
	public static String getToken(Context context, String accountName, String scope) throws IOException {
		// No main-thread check, unlike Play services, which throws there.
		if (accountName == null || !accountName.equals(GoogleApiClient.account)) {
			throw new IOException("account not signed in: " + accountName);
		}
		return "ya29." + Integer.toHexString((accountName + context.getPackageName() + scope).hashCode());
	}
}
