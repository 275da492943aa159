// Stand-in for Google Play Games (com.google.android.gms.games.Games): keeps achievement steps, unlocks and best scores per signed-in account; its screens are intents.
package com.google.android.gms.games;

import android.content.Intent;

import com.google.android.gms.common.api.Api;
import com.google.android.gms.common.api.GoogleApiClient;
import com.google.android.gms.common.api.Scope;

import java.util.HashMap;
import java.util.Map;

public final class Games {
	public static final Api API = new Api();
	public static final Scope SCOPE_GAMES = new Scope("https://www.googleapis.com/auth/games");

	/** "account/id" of a connected client; throws as Play services does when it is not connected. */
	private static String key(GoogleApiClient client, String id) {
		if (!client.isConnected()) {
			throw new IllegalStateException("GoogleApiClient is not connected yet.");
		}
		return GoogleApiClient.account + "/" + id;
	}

	public static final class GamesOptions {
		/** Whether Play Games shows its "connecting" popup. */
		public final boolean showConnectingPopup;

		GamesOptions(boolean showConnectingPopup) {
			this.showConnectingPopup = showConnectingPopup;
		}

		public static Builder builder() {
			return new Builder();
		}

		public static final class Builder {
			boolean showConnectingPopup = true;

			public Builder setShowConnectingPopup(boolean show) {
				showConnectingPopup = show;
				return this;
			}

			public GamesOptions build() {
				return new GamesOptions(showConnectingPopup);
			}
		}
	}

	public static final class Achievements {
		/** Steps by "account/achievement id"; an unlocked one holds -1. */
		public static final Map<String, Integer> steps = new HashMap<String, Integer>();

		public static void increment(GoogleApiClient client, String id, int numSteps) {
			// Adds even after unlock, so -1 changes; Play Games keeps it unlocked.
			steps.merge(key(client, id), numSteps, Integer::sum);
		}

		public static void unlock(GoogleApiClient client, String id) {
			steps.put(key(client, id), -1);
		}

		public static Intent getAchievementsIntent(GoogleApiClient client) {
			key(client, "");
			return new Intent("com.google.android.gms.games.VIEW_ACHIEVEMENTS");
		}
	}

	public static final class Leaderboards {
		/** Best score by "account/leaderboard id". */
		public static final Map<String, Long> scores = new HashMap<String, Long>();

		public static void submitScore(GoogleApiClient client, String leaderboardId, long score) {
			// Keeps the highest; Play Games may keep the lowest, per leaderboard.
			scores.merge(key(client, leaderboardId), score, Math::max);
		}

		public static Intent getLeaderboardIntent(GoogleApiClient client, String leaderboardId) {
			key(client, leaderboardId);
			return new Intent("com.google.android.gms.games.VIEW_LEADERBOARD").putExtra("com.google.android.gms.games.LEADERBOARD_ID", leaderboardId);
		}
	}
}
