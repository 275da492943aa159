/*
 * Runs a transparent, untitled activity for the Google Play Games steps that GoogleSdk needs an
 * Activity for. Launched without an "action" extra, it starts the resolution that a failed
 * connection left behind. Launched with "showAchievements" or "showLeaderboards", it connects
 * first and then opens the matching Games screen. Results come back through onActivityResult,
 * which maps them onto the callback GoogleSdk left pending and works with GoogleSdk's static
 * client and connection result.
 */
package com.beldelin.platform.android.google;

import android.app.Activity;
import android.content.Intent;
import android.content.IntentSender;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.util.Log;
import android.view.Window;

import com.google.android.gms.games.Games;
import com.beldelin.platform.android.BeldelinUtil;

public class GoogleActivity extends Activity {
	private String action;
	/**
	 * Kept so the connect callback can check whether this activity is already finishing before
	 * calling finish.
	 */
	private Activity context;

	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);

		context = this;

		this.requestWindowFeature(Window.FEATURE_NO_TITLE);
		getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));

		// An empty or absent action means GoogleSdk.connect launched this activity after a
		// connection failure.
		action = this.getIntent().getStringExtra("action");
		if (action == null || "".equals(action)) {
			resolveConnectionFailure();
		} else {
			// connect is given a null intent, so a failed connection reports code 1 here instead
			// of relaunching this activity.
			GoogleSdk.connect(this, null, new GoogleSdk.Callback() {
				public void onComplete(int what, String msg) {
					if (what == 0) {
						if ("showAchievements".equals(action)) {
							startActivityForResult(
									Games.Achievements
											.getAchievementsIntent(GoogleSdk.googleApiClient),
									9002);
						} else if ("showLeaderboards".equals(action)) {
							String leaderboardId = getIntent()
									.getStringExtra("leaderboardId");
							startActivityForResult(
									Games.Leaderboards.getLeaderboardIntent(
											GoogleSdk.googleApiClient,
											leaderboardId), 9003);
						}

					} else if (what == 1) {
						resolveConnectionFailure();
					} else {
						// Any other code, such as -1 when Play services is unavailable, ends the
						// activity without opening a screen.
						if ((context == null)
								|| (context.isFinishing())) {
							return;
						}
						finish();
					}
				}
			});
		}
	}

	/**
	 * If there is no stored failure or no client, it finishes and reports -100, but only when a
	 * callback is pending. Otherwise it starts the stored resolution under request code 9001 for
	 * onActivityResult and clears the stored result so a later launch cannot replay it. If the
	 * resolution cannot be sent, the client just reconnects.
	 */
	private void resolveConnectionFailure() {
		if ((GoogleSdk.connectionResult == null)
				|| (GoogleSdk.googleApiClient == null)) {
			if (GoogleSdk.pendingCallback != null) {
				finish();
				GoogleSdk.pendingCallback.onComplete(-100, "Error.");
			}
		} else {
			try {
				BeldelinUtil
						.logd(GoogleActivity.class.getName(),
								"GoogleApiClient onConnectionFailed startIntentSenderForResult");
				startIntentSenderForResult(GoogleSdk.connectionResult
						.getResolution().getIntentSender(), 9001, null, 0, 0, 0);
			} catch (IntentSender.SendIntentException e) {
				Log.e(GoogleActivity.class.getName(),
						"GoogleApiClient onConnectionFailed", e);
				GoogleSdk.googleApiClient.connect();
			}
			GoogleSdk.connectionResult = null;
		}
	}

	protected void onActivityResult(int requestCode, int resultCode,
			Intent intent) {
		BeldelinUtil.logd(GoogleActivity.class.getName(),
				"onActivityResult:" + "requestCode:" + requestCode
						+ "|resultCode:" + resultCode + "|intent:" + intent);
		super.onActivityResult(requestCode, resultCode, intent);
		// The activity finishes for every request code before any callback or reconnect below
		// runs.
		finish();
		if (requestCode == 9001) {
			// Any code other than RESULT_CANCELED and RESULT_OK counts as a login error.
			if (resultCode == RESULT_CANCELED) {
				if (GoogleSdk.pendingCallback != null) {
					GoogleSdk.pendingCallback.onComplete(-101,
							"Login cancel.");
				}
			} else if (resultCode != RESULT_OK) {
				if (GoogleSdk.pendingCallback != null) {
					GoogleSdk.pendingCallback.onComplete(-102,
							"Login error,please try again later.");
				}
			} else if (resultCode == RESULT_OK) {
				// A successful resolution only reconnects; the callback stored by connect then
				// receives 0 from onConnected on that client.
				if ((GoogleSdk.googleApiClient != null)
						&& (!GoogleSdk.googleApiClient.isConnecting())) {
					GoogleSdk.googleApiClient.connect();
				}
			}
		}

		// When the achievements or leaderboard screen returns result code 10001, the shared client
		// is disconnected.
		if (((requestCode == 9002) || (requestCode == 9003)) && (resultCode == 10001)
				&& (GoogleSdk.googleApiClient != null)) {
			GoogleSdk.googleApiClient.disconnect();
		}
	}

	protected void onDestroy() {
		super.onDestroy();
	}
}
