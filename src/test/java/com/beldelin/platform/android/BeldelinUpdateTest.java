/*
 * Covers the update check run by init and the APK download with location "tw", using
 * PlatformServer's version answer and APK. Tests that check versions pass "Beldelin.autoUpdate" to
 * init. When the server's lastVersion is newer than the package's versionName "1.0", an alert
 * offers the update, and confirming it downloads the file with a progress dialog and starts the
 * installer. Dialogs are found by scanning every shown dialog. Init results and download status
 * codes are collected in lists.
 */
package com.beldelin.platform.android;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.Dialog;
import android.app.ProgressDialog;
import android.content.Intent;

import com.beldelin.platform.android.download.Downloader;
import com.beldelin.platform.stub.PlatformServer;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.util.ArrayList;
import java.util.List;

/** Update check and APK download; location tw, whose version and install-report URLs the stand-in answers through the proxy. */
@RunWith(RobolectricTestRunner.class)
public class BeldelinUpdateTest {
	static final String APK = "http://version-api.koramgame.com/app.apk";
	PlatformServer server;
	Activity activity;
	final List<Object> initResult = new ArrayList<Object>();
	final List<Integer> stats = new ArrayList<Integer>();
	/**
	 * Records every status code the download reports, in order.
	 */
	final Beldelin.DownloadListener listener = new Beldelin.DownloadListener() {
		public void onChangeStat(int statCode, String message) {
			stats.add(statCode);
		}
	};

	@Before
	public void setUp() {
		server = PlatformServer.start();
		server.useAsProxy();
		Beldelin.metaData.clear();
		Beldelin.metaData.putString("Beldelin.location", "tw");
		// Downloaders are stored per package name in a singleton, so ones left by earlier tests
		// are cleared.
		BeldelinDownloadManager.getInstance().downloaders.clear();
		activity = Robolectric.buildActivity(Activity.class).setup().get();
		// The installed version that the server's lastVersion is compared against.
		shadowOf(activity.getPackageManager()).getInternalMutablePackageInfo(activity.getPackageName()).versionName = "1.0";
	}

	@After
	public void tearDown() {
		server.stop();
		Beldelin.metaData.clear();
	}

	void init(String autoUpdate) {
		if (autoUpdate != null) {
			Beldelin.metaData.putString("Beldelin.autoUpdate", autoUpdate);
		}
		BeldelinProxy.getInstance().init(activity, new Beldelin.initCallback() {
			public void onComplete(int code, Object value) {
				initResult.add(code);
				initResult.add(value);
			}
		});
	}

	static AlertDialog alert() {
		for (Dialog d : ShadowDialog.getShownDialogs()) {
			// ProgressDialog extends AlertDialog, so it is excluded explicitly, and only an alert
			// that is still showing counts.
			if (d instanceof AlertDialog && !(d instanceof ProgressDialog) && d.isShowing()) {
				return (AlertDialog) d;
			}
		}
		return null;
	}

	static ProgressDialog progress() {
		for (Dialog d : ShadowDialog.getShownDialogs()) {
			// Indeterminate (spinner) dialogs are skipped, leaving the download's bar, which is
			// returned even once hidden so tests can read its final state.
			if (d instanceof ProgressDialog && !((ProgressDialog) d).isIndeterminate()) {
				return (ProgressDialog) d;
			}
		}
		return null;
	}

	@Test
	public void newerVersionOffersUpdateAndConfirmDownloadsTheApk() {
		// 1.0.1 is newer than the installed 1.0, so the update offer appears.
		server.lastVersion = "1.0.1";
		init("1001");
		Await.until(() -> alert() != null);
		AlertDialog offer = alert();
		assertEquals("new version", shadowOf(offer).getMessage().toString());
		offer.getButton(AlertDialog.BUTTON_POSITIVE).performClick();
		Await.until(() -> shadowOf(activity).peekNextStartedActivity() != null);

		Intent install = shadowOf(activity).getNextStartedActivity();
		assertEquals("application/vnd.android.package-archive", install.getType());
		// The saved file has 65536 bytes, and the progress bar's max and value are both 64, the
		// size in KB (65536 / 1024).
		assertEquals(65536, new File(install.getData().getPath()).length());
		assertTrue(server.requests().contains("GET /app.apk"));
		ProgressDialog pro = progress();
		assertEquals(64, pro.getMax());
		assertEquals(64, pro.getProgress());
		assertFalse(pro.isShowing());
	}

	@Test
	public void equalVersionOffersNothingAndInitCompletes() {
		// With the same version there is no alert, and init completes with code 0.
		server.lastVersion = "1.0";
		init("1001");
		Await.until(() -> !initResult.isEmpty());
		assertEquals(0, initResult.get(0));
		assertEquals(null, alert());
	}

	@Test
	public void cancelStopsTheDownload() {
		init(null);
		// Slows the server's APK delivery so the cancel lands in the middle of the download.
		server.apkPieceMillis = 1000;
		Beldelin.downloadApk(activity, APK, "1.0.1", true, listener);
		Await.until(() -> progress() != null && progress().isShowing());
		final Downloader downloader = BeldelinDownloadManager.getInstance().downloaders.get(activity.getPackageName());
		// The progress dialog's positive button cancels the download.
		progress().getButton(AlertDialog.BUTTON_POSITIVE).performClick();
		// Cancelling reports -102 and deletes the partial file; status 2 is never reported and no
		// installer is started.
		Await.until(() -> stats.contains(-102) && !downloader.getFile().exists());
		assertFalse(progress().isShowing());
		assertFalse(stats.contains(2));
		assertEquals(null, shadowOf(activity).getNextStartedActivity());
	}

	@Test
	public void versionCheckNetworkErrorReportedOnClose() {
		// With the server stopped the version check fails; pressing the alert's negative button
		// then reports -1 to init's callback.
		server.stop();
		init("1001");
		Await.until(() -> alert() != null);
		alert().getButton(AlertDialog.BUTTON_NEGATIVE).performClick();
		Await.until(() -> !initResult.isEmpty());
		assertEquals(-1, initResult.get(0));
	}

	@Test
	public void downloadErrorCodeReportsFailure() {
		init(null);
		// The server answers this URL with an error code, which gives status -101 and a failure
		// toast, and never status 2.
		Beldelin.downloadApk(activity, "http://version-api.koramgame.com/old.apk", "1.0.1", false, listener);
		Await.until(() -> stats.contains(-101));
		assertEquals("下載失敗", ShadowToast.getTextOfLatestToast());
		assertFalse(stats.contains(2));
	}
}
