package com.beldelin.example;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.app.Dialog;
import android.content.Intent;
import android.os.Bundle;
import android.os.Looper;

import com.beldelin.platform.stub.PlatformServer;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

/**
 * Starts the example game under Robolectric against the platform server stand-in, twice: with the
 * platform's own payment page, then with Beldelin.payChannel naming the Naver store, whose stand-in
 * is not set to pay. GameActivity prints each callback's code and message; this runner does the
 * user's part (closing the SDK's web login and payment pages, meeting the store screen, where the
 * purchase is cancelled) and prints what the user sees.
 */
@RunWith(RobolectricTestRunner.class)
public class ExampleRun {

	@Test
	public void run() throws Exception {
		PlatformServer server = PlatformServer.start();
		server.useAsProxy();
		Application app = RuntimeEnvironment.getApplication();
		Bundle metaData = shadowOf(app.getPackageManager()).getInternalMutablePackageInfo(app.getPackageName()).applicationInfo.metaData;
		// Login through the SDK's web login page (BeldeLinLoginDialog).
		metaData.putString("Beldelin.webLogin", "true");

		System.out.println("== run 1: default stub, platform payment page");
		play(true);

		System.out.println("== run 2: default stub, Beldelin.payChannel=naver");
		metaData.putString("Beldelin.payChannel", "naver");
		play(false);

		for (String request : server.requests()) {
			System.out.println("server got: " + request);
		}
		server.stop();
	}

	private void play(boolean paymentPage) throws Exception {
		ActivityController<GameActivity> game = Robolectric.buildActivity(GameActivity.class).setup();
		idle();
		game.get().play();
		userCloses("the login page");
		if (paymentPage) {
			userCloses("the payment page");
		} else {
			userMeetsStoreScreen();
		}
		for (int i = 0; i < 100 && !game.get().isFinishing(); i++) {
			idle();
		}
		if (ShadowToast.getTextOfLatestToast() != null) {
			System.out.println("user sees toast: " + ShadowToast.getTextOfLatestToast());
		}
		game.pause().stop().destroy();
		idle();
		ShadowDialog.reset();
		ShadowToast.reset();
	}

	private Dialog closed;

	/** Waits up to 10 s for a new dialog of the SDK and presses back on it. */
	private void userCloses(String what) throws InterruptedException {
		for (int i = 0; i < 100; i++) {
			idle();
			Dialog dialog = ShadowDialog.getLatestDialog();
			if (dialog != null && dialog != closed && dialog.isShowing()) {
				System.out.println("user closes " + what + " (" + dialog.getClass().getSimpleName() + ")");
				closed = dialog;
				dialog.onBackPressed();
				idle();
				return;
			}
		}
		System.out.println("no dialog for " + what);
	}

	/** Waits up to 10 s for the store screen the SDK starts and runs it. */
	private void userMeetsStoreScreen() throws Exception {
		for (int i = 0; i < 100; i++) {
			idle();
			Intent started = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
			if (started != null) {
				System.out.println("user meets the store screen (" + started.getComponent().getShortClassName() + ")");
				Robolectric.buildActivity(Class.forName(started.getComponent().getClassName()).asSubclass(Activity.class), started).setup();
				return;
			}
		}
		System.out.println("no store screen");
	}

	private static void idle() throws InterruptedException {
		shadowOf(Looper.getMainLooper()).idle();
		Thread.sleep(100);
	}
}
