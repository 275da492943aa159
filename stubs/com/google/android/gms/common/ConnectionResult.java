// Stand-in for Google Play services' ConnectionResult (com.google.android.gms.common): a sign-in required, resolved by Google's sign-in screen.
package com.google.android.gms.common;

import android.app.Activity;
import android.app.PendingIntent;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;

import com.google.android.gms.common.api.GoogleApiClient;

public class ConnectionResult {
	private final PendingIntent resolution;

	public ConnectionResult(Context context) {
		resolution = PendingIntent.getActivity(context, 0, new Intent(context, SignIn.class), PendingIntent.FLAG_IMMUTABLE);
	}

	public PendingIntent getResolution() {
		return resolution;
	}

	/** Google's sign-in screen: signs in GoogleApiClient.user on the device, or is cancelled. */
	public static class SignIn extends Activity {
		@Override
		protected void onCreate(Bundle savedInstanceState) {
			super.onCreate(savedInstanceState);
			GoogleApiClient.account = GoogleApiClient.user;
			setResult(GoogleApiClient.user == null ? RESULT_CANCELED : RESULT_OK);
			finish();
		}
	}
}
