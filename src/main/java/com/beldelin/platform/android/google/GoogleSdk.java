/*
 * Puts Google Play Games and Plus sign-in behind static entry points. Most entry points first
 * check that GoogleActivity can be resolved, then connect a new client. Once onConnected reports
 * 0, they make their Games call or token exchange. A connection failure stores the failed result
 * and the caller's callback in static fields and launches GoogleActivity, which runs the
 * resolution and reports back through that stored callback. Outcomes travel as an integer code
 * plus a message, with 0 for success.
 */
package com.beldelin.platform.android.google;

import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.content.pm.ResolveInfo;
import android.os.Bundle;
import android.util.Log;

import com.google.android.gms.auth.GoogleAuthUtil;
import com.google.android.gms.common.ConnectionResult;
import com.google.android.gms.common.GooglePlayServicesUtil;
import com.google.android.gms.common.api.GoogleApiClient;
import com.google.android.gms.common.api.Scope;
import com.google.android.gms.games.Games;
import com.google.android.gms.plus.Plus;
import com.beldelin.platform.android.Beldelin;
import com.beldelin.platform.android.BeldelinEntity;
import com.beldelin.platform.android.BeldelinToastUtil;
import com.beldelin.platform.android.BeldelinUtil;

import java.util.ArrayList;
import java.util.List;

/**
 * Holds a single shared GoogleApiClient in static state. Every public operation builds a fresh
 * client through connect, which disconnects the previous one if connected and replaces it.
 */
public class GoogleSdk {
	/**
	 * Set by the failure listener; GoogleActivity consumes and clears it when it starts the
	 * resolution.
	 */
	static ConnectionResult connectionResult;
	static GoogleApiClient googleApiClient;
	/**
	 * Callback of the connect whose client failed, waiting for GoogleActivity to report the
	 * resolution outcome.
	 */
	static Callback pendingCallback;

	/**
	 * Reports -1 at once when Play services is unavailable. Otherwise success arrives as 0 from
	 * onConnected. A failure goes to the activity in intent when one is given, or reaches callback
	 * as code 1 when intent is null.
	 */
	static void connect(Context context, Intent intent, Callback callback) {
		if (GooglePlayServicesUtil.isGooglePlayServicesAvailable(context) != 0) {
			BeldelinToastUtil.showMessage(context,
					"Google Play services is not available.");
			callback.onComplete(-1,
					"Google  Play services is not available.");
		} else {
			// Clearing both before building the new client keeps GoogleActivity from resolving a
			// stale failure of an earlier connect.
			pendingCallback = null;
			connectionResult = null;
			// The popup is shown unless the metadata equals "true" ignoring case. A value of
			// "TRUE" hides it, while missing metadata gives null, which equalsIgnoreCase rejects,
			// so the popup stays on.
			boolean showConnectingPopup = !"true"
					.equalsIgnoreCase(BeldelinUtil.getMetadata(
							context, "GooglePlay.notShowConnectingPopup"));
			Games.GamesOptions gameOpts = Games.GamesOptions.builder()
					.setShowConnectingPopup(showConnectingPopup).build();

			// A client that an earlier call left connected is released before it is replaced; one
			// still connecting is left to report to its caller.
			if ((googleApiClient != null) && (googleApiClient.isConnected())) {
				googleApiClient.disconnect();
			}
			googleApiClient = new GoogleApiClient.Builder(context)
					.addConnectionCallbacks(new GoogleApiClient.ConnectionCallbacks() {
						public void onConnected(Bundle connectionHint) {
							BeldelinUtil.logd(GoogleSdk.class.getName(),
									"GoogleApiClient onConnected");
							// After a resolved failure, GoogleActivity's reconnect makes this same
							// listener report 0 to the original caller.
							callback.onComplete(0, "success");
						}

						// A suspension is only logged; no code reaches the callback.
						public void onConnectionSuspended(int cause) {
							BeldelinUtil.logd(GoogleSdk.class.getName(),
									"GoogleApiClient onConnectionSuspended:"
											+ cause);
						}

					})
					.addOnConnectionFailedListener(
							new GoogleApiClient.OnConnectionFailedListener() {
								public void onConnectionFailed(
										ConnectionResult connectionResult) {
									BeldelinUtil.logd(GoogleSdk.class
											.getName(),
											"GoogleApiClient onConnectionFailed:"
													+ connectionResult);
									// Both statics must be set before GoogleActivity starts, since
									// it reads them from onCreate.
									GoogleSdk.pendingCallback = callback;
									GoogleSdk.connectionResult = connectionResult;
									if (intent != null) {
										context.startActivity(intent);
									} else {
										callback.onComplete(1,
												"onConnectionFailed");
									}
								}
							})
					.addApi(Plus.API).addScope(Plus.SCOPE_PLUS_LOGIN)
					.addScope(Plus.SCOPE_PLUS_PROFILE)
					.addScope(new Scope("https://www.googleapis.com/auth/userinfo.email"))
					.addApi(Games.API, gameOpts).addScope(Games.SCOPE_GAMES)
					.build();
			googleApiClient.connect();
		}
	}

	/**
	 * With reauthorize set, logout first clears the default account and drops a connected client
	 * before connect runs. Codes from connect pass through unchanged.
	 */
	public static void connectGoogle(final Context context, boolean reauthorize,
			final Callback callback) {
		Intent intent = getIntent(context);
		if (intent == null) {
			BeldelinUtil.logd(GoogleSdk.class.getName(),
					"GoogleSdk not available");
			BeldelinToastUtil.showMessage(context,
					"Please add google-play-services_lib.");
		} else {
			if (reauthorize) {
				logout(context);
			}
			connect(context, intent, new Callback() {
				public void onComplete(int what, String msg) {
					callback.onComplete(what, msg);
				}
			});
		}
	}

	/**
	 * Expects googleApiClient to be connected already; any exception from the Games call logs out
	 * and reports code 2 with the exception message.
	 */
	public static void doIncrementAchievements(Context context,
			String achievementId, int value, Callback callback) {
		try {
			Games.Achievements.increment(googleApiClient, achievementId, value);
			callback.onComplete(0, "Achievements.increment success:"
					+ achievementId);
		} catch (Exception e) {
			Log.e(GoogleSdk.class.getName(), "doIncrementAchievements:"
					+ achievementId, e);
			logout(context);
			callback.onComplete(2, "Achievements.increment error:"
					+ e.getMessage());
		}
	}

	/**
	 * Returns an explicit intent for GoogleActivity only when the app has the
	 * com.google.android.gms.version metadata, the class loads, and the package manager resolves
	 * an activity for it. Any other outcome, including an exception, gives null. Callers treat
	 * null as the library being absent: they show a toast and return without calling their
	 * callback.
	 */
	private static Intent getIntent(Context context) {
		Intent intent = null;
		if (BeldelinUtil.getMetadata(context, "com.google.android.gms.version") != null) {
			try {
				Class<?> clazz = Class
						.forName("com.beldelin.platform.android.google.GoogleActivity");
				if (clazz != null) {
					intent = new Intent();
					intent.setClass(context, clazz);
					List<ResolveInfo> listInfo = context.getPackageManager()
							.queryIntentActivities(intent,
									PackageManager.MATCH_DEFAULT_ONLY);
					if (listInfo.size() <= 0) {
						intent = null;
					}
				}
			} catch (Exception e) {
				intent = null;
			}
		}

		return intent;
	}

	/**
	 * On code 0 the increment runs through doIncrementAchievements; any other connect code is
	 * forwarded unchanged.
	 */
	public static void incrementAchievements(final Context context,
			final String achievementId, final int value, final Callback callback) {
		Intent intent = getIntent(context);
		if (intent == null) {
			BeldelinUtil.logd(GoogleSdk.class.getName(),
					"GoogleSdk not available");
			BeldelinToastUtil.showMessage(context,
					"Please add google-play-services_lib.");
		} else {
			connect(context, intent, new Callback() {

				@Override
				public void onComplete(int what, String msg) {
					if (what == 0) {
						GoogleSdk.doIncrementAchievements(context, achievementId, value, callback);
					} else {
						callback.onComplete(what, msg);
					}
				}
			});
		}
	}

	/**
	 * Connects, then on a background thread turns the signed-in account into an OAuth token and
	 * passes both to Beldelin.thirdPartyLogin, whose result goes to loginListener. If the
	 * connection fails with a resolution, the first progress dialog stays up until GoogleActivity
	 * reports back through this callback.
	 */
	protected static void login(final Context context,
			final Beldelin.LoginListener loginListener) {
		final Intent intent = getIntent(context);
		if (intent == null) {
			BeldelinUtil.logd(GoogleSdk.class.getName(),
					"GoogleSdk not available");
			BeldelinToastUtil.showMessage(context,
					"Please add google-play-services_lib.");
		} else {
			BeldelinToastUtil.showProgressDialog(context,"", "Please wait...");
			connect(context, intent, new Callback() {
				public void onComplete(int what, String msg) {
					// Hidden on every connect result, then shown again only for the token step.
					BeldelinToastUtil.hideProgressDialog();
					if (what == 0) {
						BeldelinToastUtil.showProgressDialog(context,"", "Please wait...");
						// getToken blocks, so it runs off the main thread. The listener is
						// therefore called off the main thread.
						new Thread() {
							public void run() {
								try {
									String accountName = Plus.AccountApi
											.getAccountName(googleApiClient);
									String token = GoogleAuthUtil
											.getToken(
													context,
													accountName,
													"oauth2:https://www.googleapis.com/auth/plus.login https://www.googleapis.com/auth/userinfo.email https://www.googleapis.com/auth/games");
									List<String> accountList = new ArrayList<String>();
									// These entries look like fragments that BeldelinUtil.listToJson
									// wraps in quotes to form "key":"value" pairs.
									accountList.add("token\":\"" + token);
									accountList.add("uid\":\"" + accountName);
									String accountjson = BeldelinUtil.listToJson(accountList);
									Beldelin.thirdPartyLogin(context, accountjson, "google",Beldelin.DEBUG_MODE, new Beldelin.RegistListener(){
										public void onComplete(int resultCode, String resultMsg, BeldelinEntity entity) {
											BeldelinToastUtil.hideProgressDialog();
											BeldelinUtil.logd("Beldelin", "googlelogin" + resultCode + resultMsg);
											loginListener.onComplete(resultCode, resultMsg, entity);
										}
									});
								} catch (Exception e) {
									// Any failure fetching the account name or token ends the
									// session and reports -6 with a null entity.
									Log.e(GoogleSdk.class.getName(),
											"doBeldelinLogin", e);
									BeldelinToastUtil.hideProgressDialog();
									GoogleSdk.logout(context);
									loginListener.onComplete(
											-6,
											"login faild[" + e.getMessage()
													+ "]", null);
								}
							}
						}.start();
					}else{
						// Connection codes reach the listener unchanged, with no entity.
						loginListener.onComplete(what, msg, null);
					}
				}
			});
		}
	}
	
	/**
	 * Acts only on a connected client: it clears the default account, disconnects and drops the
	 * reference. Each later operation builds a new client through connect anyway.
	 */
	public static void logout(Context context) {
		if ((googleApiClient != null) && (googleApiClient.isConnected())) {
			Plus.AccountApi.clearDefaultAccount(googleApiClient);
			googleApiClient.disconnect();
			googleApiClient = null;
		}
	}

	/**
	 * Does not connect here; GoogleActivity reads the action extra, connects on its own and opens
	 * the achievements screen.
	 */
	public static void showAchievements(Context context) {
		Intent intent = getIntent(context);
		if (intent == null) {
			BeldelinUtil.logd(GoogleSdk.class.getName(),
					"GoogleSdk not available");
			BeldelinToastUtil.showMessage(context,
					"Please add google-play-services_lib.");
		} else {
			intent.putExtra("action", "showAchievements");
			context.startActivity(intent);
		}
	}

	/**
	 * leaderboardId travels as an extra and is read by GoogleActivity after it connects.
	 */
	public static void showLeaderboards(Context context, String leaderboardId) {
		Intent intent = getIntent(context);
		if (intent == null) {
			BeldelinUtil.logd(GoogleSdk.class.getName(),
					"GoogleSdk not available");
			BeldelinToastUtil.showMessage(context,
					"Please add google-play-services_lib.");
		} else {
			intent.putExtra("action", "showLeaderboards");
			intent.putExtra("leaderboardId", leaderboardId);
			context.startActivity(intent);
		}
	}

	/**
	 * Submits only after connect reports 0. An exception from the submission logs out and reports
	 * code 2, while other connect codes pass through.
	 */
	public static void submitScore(final Context context, final String leaderboardId,
			final int score, final Callback callback) {
		Intent intent = getIntent(context);
		if (intent == null) {
			BeldelinUtil.logd(GoogleSdk.class.getName(),
					"GoogleSdk not available");
			BeldelinToastUtil.showMessage(context,
					"Please add google-play-services_lib.");
		} else {
			connect(context, intent, new Callback() {

				@Override
				public void onComplete(int what, String msg) {
					if (what == 0) {
						try {
							Games.Leaderboards.submitScore(googleApiClient,
									leaderboardId, score);
							callback.onComplete(0,
									"Leaderboards.submitScore success:"
											+ leaderboardId);
						} catch (Exception e) {
							Log.e(GoogleSdk.class.getName(),
									"doSubmitScore:" + leaderboardId, e);
							logout(context);
							callback
									.onComplete(2, "Leaderboards.submitScore error:"
											+ e.getMessage());
						}
					} else {
						callback.onComplete(what, msg);
					}
				}
			});
		}
	}

	/**
	 * Same flow as submitScore: code 0 unlocks, a thrown exception logs out and gives 2, and other
	 * codes pass through.
	 */
	public static void unlockAchievements(final Context context,
			final String achievementId, final Callback callback) {
		Intent intent = getIntent(context);
		if (intent == null) {
			BeldelinUtil.logd(GoogleSdk.class.getName(),
					"GoogleSdk not available");
			BeldelinToastUtil.showMessage(context,
					"Please add google-play-services_lib.");
		} else {
			connect(context, intent, new Callback() {

				@Override
				public void onComplete(int what, String msg) {
					if (what == 0) {						
						try {
							Games.Achievements.unlock(googleApiClient,
									achievementId);
							callback.onComplete(0,
									"Achievements.unlock success:"
											+ achievementId);
						} catch (Exception e) {
							Log.e(GoogleSdk.class.getName(),
									"doUnlockAchievements:" + achievementId, e);
							logout(context);
							callback.onComplete(2, "Achievements.unlock error:"
									+ e.getMessage());
						}
					} else {
						callback.onComplete(what, msg);
					}
				}
			});
		}
	}

	/**
	 * Codes passed through here: 0 success, 1 failure with no activity to resolve it, 2 a failed
	 * Games call, -1 Play services unavailable, -100 nothing to resolve, -101 resolution cancelled
	 * and -102 resolution error.
	 */
	public interface Callback {
		void onComplete(int what, String msg);
	}
}
