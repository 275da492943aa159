/*
 * Runs third-party sign-ins the way a game starts them and checks the platform user each one
 * produces. Each test calls WithPlatform.start, then builds the screens the SDK launched, in
 * order, with Robolectric. It reads the listener's result through result(), which user() turns
 * into a "code name" string. The Google tests also check that logout clears the account and that
 * game-service calls reach the signed-in account. The Naver and Weibo tests loop over a user, a
 * cancel and a second user.
 */
package com.beldelin.platform.android;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.ComponentName;
import android.content.Intent;
import android.content.pm.PackageInfo;
import android.os.Bundle;

import com.beldelin.platform.android.google.GoogleActivity;
import com.beldelin.platform.android.google.GoogleSdk;
import com.google.android.gms.common.ConnectionResult;
import com.google.android.gms.common.api.GoogleApiClient;
import com.google.android.gms.games.Games;
import com.nhn.android.naverlogin.OAuthLogin;
import com.nhn.android.naverlogin.ui.OAuthLoginActivity;
import com.sina.weibo.sdk.auth.sso.SsoHandler;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowActivity;

import java.lang.reflect.Field;

/** Third-party sign-ins as a game starts them: two users and a cancel each, the game's listener gets the platform user. */
@RunWith(RobolectricTestRunner.class)
public class ThirdPartyLoginTest extends WithPlatform {

	/** Code and platform user name of the next login result. */
	private String user() {
		// result() blocks until got is called and then empties the slot, so each call here waits
		// for a fresh login result.
		Object[] r = result();
		// r[2] is the entity handed to the listener; the cancel and network-error cases below give
		// none.
		BeldelinEntity user = (BeldelinEntity) r[2];
		if (user != null) {
			// On success the SDK's current user id must match the entity the game received.
			assertEquals(user.getUserId(), Beldelin.getUserId());
		}
		// Code 0 yields the platform user name and any other code yields the message, e.g. a
		// Google cancel gives "-101 Login cancel.".
		return r[0] + " " + ((Integer) r[0] == 0 ? user.getUname() : r[1]);
	}

	private Bundle manifest() {
		// This is the package manager's own mutable meta-data bundle, so values put into it are
		// what the app's manifest reports afterwards.
		return shadowOf(activity.getPackageManager()).getInternalMutablePackageInfo(activity.getPackageName()).applicationInfo.metaData;
	}

	/** Play services installed and declared in the manifest; nobody signed in on the device. */
	private void withGooglePlay() {
		start("test");
		PackageInfo gms = new PackageInfo();
		gms.packageName = "com.google.android.gms";
		// Registers a package under the Play services name so the device appears to have it
		// installed.
		shadowOf(activity.getPackageManager()).installPackage(gms);
		manifest().putInt("com.google.android.gms.version", 4452000);
		// With no account the sign-in screen has to run and ask for one.
		GoogleApiClient.account = null;
	}

	/** Google sign-in: GoogleActivity runs Google's sign-in screen, where user picks an account (or cancels). */
	private String google(String user) {
		// This is the account the sign-in screen will pick; null makes the user cancel.
		GoogleApiClient.user = user;
		Beldelin.googlePlusLogin(activity, this::got);
		// The SDK starts GoogleActivity from the game activity; wait until that start is recorded
		// before taking its intent.
		Await.until(() -> shadowOf(activity).peekNextStartedActivity() != null);
		// setup() creates and resumes GoogleActivity, which asks for sign-in through an
		// IntentSender; the shadow records that request and its code.
		GoogleActivity sdk = Robolectric.buildActivity(GoogleActivity.class, shadowOf(activity).getNextStartedActivity()).setup().get();
		ShadowActivity.IntentSenderRequest request = shadowOf(sdk).getLastIntentSenderRequest();
		// The sign-in screen's start is recorded on the application, not on GoogleActivity.
		Intent screen = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
		Activity signIn = Robolectric.buildActivity(ConnectionResult.SignIn.class, screen).setup().get();
		// Handing back the screen's result code under GoogleActivity's own request code completes
		// the sign-in; no data intent is passed.
		shadowOf(sdk).callOnActivityResult(request.requestCode, shadowOf(signIn).getResultCode(), null);
		// GoogleActivity finishes after each outcome, including a cancel and a failed platform
		// call.
		assertTrue(sdk.isFinishing());
		return user();
	}

	@Test
	public void googleSignInLogsInToThePlatformAndLogoutAsksForTheAccountAgain() {
		withGooglePlay();
		String ann = google("ann@gmail.com");
		assertEquals("0 google_ann@gmail.com", ann);
		Beldelin.googlePlusLogout(activity);
		// Logout clears the signed-in account, so the next google() call shows the account picker
		// again.
		assertEquals(null, GoogleApiClient.account);
		assertEquals("-101 Login cancel.", google(null));
		String bob = google("bob@gmail.com");
		assertEquals("0 google_bob@gmail.com", bob);
		// Only ann and bob reached the platform's thirdpartylogin with suffix google; the
		// cancelled sign-in sent no request.
		assertEquals(2, server.requests().stream().filter(r -> r.contains("user.thirdpartylogin") && r.contains("suffix=google")).count());
		// Signed in with Google but the platform cannot be reached: the game gets the platform's failure.
		Beldelin.googlePlusLogout(activity);
		// Points the SDK's HTTP proxy at port 1, so the platform request after the Google sign-in
		// fails.
		System.setProperty("http.proxyPort", "1");
		assertEquals("-1 Network error. Please try again.", google("cy@gmail.com"));
	}

	@Test
	public void achievementsAndLeaderboardsGoToTheSignedInAccount() throws Exception {
		withGooglePlay();
		google("ann@gmail.com");
		// Reads the private static client by reflection to keep a reference to the one the sign-in
		// used.
		Field client = GoogleSdk.class.getDeclaredField("googleApiClient");
		client.setAccessible(true);
		GoogleApiClient signedIn = (GoogleApiClient) client.get(null);
		// The two-argument callback is adapted to got, so result()[1] holds the message.
		GoogleSdk.incrementAchievements(activity, "first_win", 3, (w, m) -> got(w, m, null));
		assertEquals("Achievements.increment success:first_win", result()[1]);
		// The next operation's client replaces the sign-in's, which is released, not left connected.
		assertFalse(signedIn.isConnected());
		GoogleSdk.unlockAchievements(activity, "first_boss", (w, m) -> got(w, m, null));
		assertEquals("Achievements.unlock success:first_boss", result()[1]);
		GoogleSdk.submitScore(activity, "top", 900, (w, m) -> got(w, m, null));
		assertEquals("Leaderboards.submitScore success:top", result()[1]);
		// Steps are kept per "account/id", so these keys prove the calls went to ann's account: an
		// increment by 3 is stored as 3.
		assertEquals(3, (int) Games.Achievements.steps.get("ann@gmail.com/first_win"));
		// An unlock is recorded as -1 rather than as a step count.
		assertEquals(-1, (int) Games.Achievements.steps.get("ann@gmail.com/first_boss"));
		assertEquals(900L, (long) Games.Leaderboards.scores.get("ann@gmail.com/top"));

		// showLeaderboards goes through GoogleActivity, which starts the leaderboard screen for a
		// result.
		GoogleSdk.showLeaderboards(activity, "top");
		GoogleActivity screen = Robolectric.buildActivity(GoogleActivity.class, shadowOf(activity).getNextStartedActivity()).setup().get();
		Await.until(() -> shadowOf(screen).peekNextStartedActivityForResult() != null);
		ShadowActivity.IntentForResult board = shadowOf(screen).getNextStartedActivityForResult();
		assertEquals(9003, board.requestCode);
		assertEquals("top", board.intent.getStringExtra("com.google.android.gms.games.LEADERBOARD_ID"));

		Beldelin.googlePlusLogout(activity);
		GoogleSdk.doIncrementAchievements(activity, "first_win", 1, (w, m) -> got(w, m, null));
		// With nobody signed in, the increment reports code 2 instead of the Achievements success
		// message.
		assertEquals(2, result()[0]);
	}

	@Test
	public void naverLoginKeepsTheGameOpenAndLogoutSignsOut() {
		start("test");
		// The client id goes into both Beldelin.metaData and the manifest; the expected names
		// below also use it.
		Beldelin.metaData.putString("naver.client_id", "nvid");
		manifest().putString("naver.client_id", "nvid");
		// Registers OAuthLoginActivity so the intent the SDK starts resolves.
		shadowOf(activity.getPackageManager()).addActivityIfNotPresent(new ComponentName(activity, OAuthLoginActivity.class));
		// Signs out first, so no earlier Naver session lets login skip the screen.
		OAuthLogin.getInstance().logout(activity);
		String[] users = {"ann", null, "bob"};
		String[] got = new String[3];
		for (int i = 0; i < 3; i++) {
			OAuthLoginActivity.user = users[i];
			Beldelin.naverLogin(activity, this::got);
			// Setting up the login activity is enough for it to report back; unlike Google, no
			// result has to be handed over.
			Robolectric.buildActivity(OAuthLoginActivity.class, shadowOf(activity).getNextStartedActivity()).setup();
			got[i] = user();
			// Logging out after each round makes the next round sign in again.
			Beldelin.naverLogout(activity);
		}
		// The expected name is naver_ plus the hex hashCode of user + client id, e.g. "annnvid".
		assertEquals("0 naver_" + Integer.toHexString("annnvid".hashCode()), got[0]);
		assertEquals("-1 user_cancel", got[1]);
		assertEquals("0 naver_" + Integer.toHexString("bobnvid".hashCode()), got[2]);
		// Naver login leaves the game activity running.
		assertFalse(activity.isFinishing());
	}

	@Test
	public void weiboLoginRunsInBeldelinActivity() {
		start("test");
		Beldelin.metaData.putString("Beldelin.weibo_appkey", "2045436852");
		String[] users = {"ann", null, "bob"};
		String[] got = new String[3];
		for (int i = 0; i < 3; i++) {
			SsoHandler.SignIn.user = users[i];
			// weiboLogin starts BeldelinActivity, which hosts the SSO screen.
			Beldelin.weiboLogin(activity, this::got);
			Intent started = shadowOf(activity).getNextStartedActivity();
			BeldelinActivity host = Robolectric.buildActivity(BeldelinActivity.class, started).setup().get();
			// The host starts the SSO screen for a result.
			ShadowActivity.IntentForResult sso = shadowOf(host).getNextStartedActivityForResult();
			Activity screen = Robolectric.buildActivity(SsoHandler.SignIn.class, sso.intent).setup().get();
			// The screen's code and intent go back to the host as the answer to its own request.
			shadowOf(host).receiveResult(sso.intent, shadowOf(screen).getResultCode(), shadowOf(screen).getResultIntent());
			got[i] = user();
			assertTrue(host.isFinishing());
		}
		// The expected name is sinaweibo_ plus the hex hashCode of user + appkey.
		assertEquals("0 sinaweibo_" + Integer.toHexString("ann2045436852".hashCode()), got[0]);
		assertEquals("-100 微博登录取消", got[1]);
		assertEquals("0 sinaweibo_" + Integer.toHexString("bob2045436852".hashCode()), got[2]);
	}
}
