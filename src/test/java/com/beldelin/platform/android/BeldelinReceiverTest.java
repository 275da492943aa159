/*
 * Delivers system broadcasts to BeldelinReceiver the way manifest receivers are resolved, and
 * checks what it does with them. It keeps the install referrer, forwards boot to receivers named
 * in its meta-data, reports an install once after an SDK download, and launches a game the SDK
 * downloaded. It also checks that the device UUID used in reports stays the same when there is no
 * ANDROID_ID. The broadcast helper requires exactly one matching receiver, so each intent must
 * resolve to a single manifest entry.
 */
package com.beldelin.platform.android;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.content.BroadcastReceiver;
import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.pm.ActivityInfo;
import android.content.pm.ResolveInfo;
import android.net.Uri;
import android.os.Bundle;
import android.provider.Settings;

import com.beldelin.platform.android.download.DownloadDBHelper;
import com.beldelin.platform.android.download.DownloadInfo;
import com.beldelin.platform.stub.PlatformServer;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.util.ArrayList;
import java.util.List;

/** BeldelinReceiver as declared in the manifest, given the broadcasts the system sends. */
@RunWith(RobolectricTestRunner.class)
public class BeldelinReceiverTest {
	final Application app = RuntimeEnvironment.getApplication();

	/** Delivers the broadcast as the system does to manifest receivers: resolved by their intent filters. */
	void broadcast(Intent intent) {
		// Resolving through PackageManager also tests the manifest's intent filters; a filter that
		// drops or duplicates a match fails the size check.
		List<ResolveInfo> found = app.getPackageManager().queryBroadcastReceivers(intent, 0);
		assertEquals(1, found.size());
		// A new receiver instance is created for each broadcast, so the receiver can keep nothing
		// in instance fields between broadcasts.
		try {
			((BroadcastReceiver) Class.forName(found.get(0).activityInfo.name).newInstance()).onReceive(app, intent);
		} catch (ReflectiveOperationException e) {
			throw new AssertionError(e);
		}
	}

	@Test
	public void installReferrerIsKeptAndAnEmptyOneIgnored() {
		broadcast(new Intent("com.android.vending.INSTALL_REFERRER").putExtra("referrer", "utm_source=ad1"));
		// An empty referrer must not overwrite the one already stored.
		broadcast(new Intent("com.android.vending.INSTALL_REFERRER").putExtra("referrer", ""));
		assertEquals("utm_source=ad1", BeldelinReceiver.getReferrer(app));
	}

	/** A game's own receiver, named in BeldelinReceiver's meta-data. */
	public static class GameReceiver extends BroadcastReceiver {
		/**
		 * Static so the test can read the intent after the reflectively made receiver instance is
		 * gone.
		 */
		static Intent received;

		public void onReceive(Context context, Intent intent) {
			received = intent;
		}
	}

	@Test
	public void bootIsForwardedToReceiversNamedInMetaData() {
		// Every manifest receiver gets meta-data keyed by GameReceiver's class name; the value is
		// empty, so only the key carries the name.
		for (ActivityInfo receiver : shadowOf(app.getPackageManager()).getInternalMutablePackageInfo(app.getPackageName()).receivers) {
			receiver.metaData = new Bundle();
			receiver.metaData.putString(GameReceiver.class.getName(), "");
		}
		Intent boot = new Intent(Intent.ACTION_BOOT_COMPLETED);
		broadcast(boot);
		// The very same Intent object must reach GameReceiver.
		assertSame(boot, GameReceiver.received);
	}

	@Test
	public void withoutAnAndroidIdOrThePhonePermissionTheInstallReportGetsAKeptUuid() {
		// Removing both the ANDROID_ID and all requested permissions leaves getDeviceUuid with
		// only its fallback.
		Settings.Secure.putString(app.getContentResolver(), Settings.Secure.ANDROID_ID, "");
		shadowOf(app.getPackageManager()).getInternalMutablePackageInfo(app.getPackageName()).requestedPermissions = null;
		String uuid = BeldelinUtil.getDeviceUuid(app);
		// 36 characters is the usual textual UUID form; the second call must return the same
		// value, so the UUID is kept rather than made anew.
		assertEquals(36, uuid.length());
		assertEquals(uuid, BeldelinUtil.getDeviceUuid(app));
	}

	@Test
	public void packageAddedAfterDownloadReportsTheInstallOnce() {
		PlatformServer server = PlatformServer.start();
		server.useAsProxy();
		// Static metaData and the download registry are cleared so no location or downloader from
		// an earlier test remains.
		Beldelin.metaData.clear();
		Beldelin.metaData.putString("Beldelin.location", "tw");
		BeldelinDownloadManager.getInstance().downloaders.clear();
		Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
		BeldelinProxy.getInstance().init(activity, new Beldelin.initCallback() {
			public void onComplete(int code, Object value) {
			}
		});
		final List<Integer> stats = new ArrayList<Integer>();
		Beldelin.downloadApk(activity, "http://version-api.koramgame.com/app.apk", "1.0.1", false, new Beldelin.DownloadListener() {
			public void onChangeStat(int statCode, String message) {
				stats.add(statCode);
			}
		});
		// Waits for status 3 from the download before sending the package-added broadcast.
		Await.until(() -> stats.contains(3));

		Intent added = new Intent(Intent.ACTION_PACKAGE_ADDED, Uri.parse("package:" + app.getPackageName()));
		broadcast(added);
		// The first broadcast marks the package's download record as sent (getIsSend 1); the test
		// waits for that before repeating the broadcast.
		Await.until(() -> DownloadDBHelper.getInstance(app).getInfoByPackage(app.getPackageName()).getIsSend() == 1);
		// A repeated broadcast must not send a second report.
		broadcast(added);
		server.stop();
		Beldelin.metaData.clear();
		List<String> reports = new ArrayList<String>();
		for (String r : server.requests()) {
			if (r.startsWith("GET Convert.install")) {
				reports.add(r);
			}
		}
		assertEquals(1, reports.size());
		// The report starts with the device UUID and ends with the package name.
		assertTrue(reports.get(0).startsWith("GET Convert.install deviceId=" + BeldelinUtil.getDeviceUuid(app) + "&userId="));
		assertTrue(reports.get(0).endsWith("&packageName=" + app.getPackageName()));
	}

	@Test
	public void packageAddedOpensAGameTheSdkDownloaded() {
		ComponentName game = new ComponentName("com.example.game2", "com.example.game2.Main");
		shadowOf(app.getPackageManager()).addActivityIfNotPresent(game);
		IntentFilter launcher = new IntentFilter(Intent.ACTION_MAIN);
		launcher.addCategory(Intent.CATEGORY_LAUNCHER);
		shadowOf(app.getPackageManager()).addIntentFilterForActivity(game, launcher);
		// Records com.example.game2 as a download made by the SDK; that record is what lets the
		// receiver launch it.
		DownloadDBHelper.getInstance(app).saveInfo(new DownloadInfo("com.example.game2", "Game 2", "http://g/2.apk", "", 100, 100, 1));

		broadcast(new Intent(Intent.ACTION_PACKAGE_ADDED, Uri.parse("package:com.example.other")));
		// A package with no such record starts nothing.
		assertNull(shadowOf(app).getNextStartedActivity());
		broadcast(new Intent(Intent.ACTION_PACKAGE_ADDED, Uri.parse("package:com.example.game2")));
		// For the recorded package, the receiver starts its launcher activity.
		assertEquals(game, shadowOf(app).getNextStartedActivity().getComponent());
	}
}
