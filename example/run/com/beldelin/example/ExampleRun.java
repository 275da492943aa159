package com.beldelin.example;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.app.Dialog;
import android.content.Intent;
import android.os.Bundle;
import android.os.Looper;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import com.beldelin.platform.android.Views;
import com.beldelin.platform.stub.PlatformServer;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.time.Duration;

/**
 * Starts the example game under Robolectric against the platform server stand-in, twice: with the
 * platform's own payment page, then with Beldelin.payChannel naming the Naver store, whose stand-in
 * is not set to pay. GameActivity prints each callback's code and message; this runner does the
 * user's part and prints what the user sees: in the SDK's login dialog (BeldelinLoginAppDialog) a
 * new player registers an account on the stand-in in run 1 and signs in with it in run 2; the user
 * closes the payment page, or meets the store screen, where the purchase is cancelled. The dialog's
 * texts are those the user reads (service location test: Chinese).
 */
@RunWith(RobolectricTestRunner.class)
public class ExampleRun {

	@Test
	public void run() throws Exception {
		PlatformServer server = PlatformServer.start();
		server.useAsProxy();
		Application app = RuntimeEnvironment.getApplication();
		// Keys put here sit in the package info Robolectric serves, so the SDK reads them as
		// manifest meta-data.
		Bundle metaData = shadowOf(app.getPackageManager()).getInternalMutablePackageInfo(app.getPackageName()).applicationInfo.metaData;
		// Login through the SDK's own login dialog (BeldelinLoginAppDialog).
		metaData.putString("Beldelin.appLogin", "true");

		System.out.println("== run 1: default stub, platform payment page");
		play(true);

		System.out.println("== run 2: default stub, Beldelin.payChannel=naver");
		// Set between the runs so only run 2 sees it; it stays set for the rest of the test.
		metaData.putString("Beldelin.payChannel", "naver");
		play(false);

		for (String request : server.requests()) {
			System.out.println("server got: " + request);
		}
		server.stop();
	}

	private void play(boolean firstRun) throws Exception {
		// setup() runs create, start and resume, so GameActivity's onCreate runs init first.
		ActivityController<GameActivity> game = Robolectric.buildActivity(GameActivity.class).setup();
		idle();
		game.get().play();
		idle();
		Dialog login = ShadowDialog.getLatestDialog();
		// Run 2 signs in with the account run 1 registered on the same server, so the runs must
		// stay in this order.
		if (firstRun) {
			user(login, "注册账号", null); // register
		}
		user(login, "手机号/邮箱/用户名", "player1");
		user(login, "请输入密码", "secret1");
		user(login, firstRun ? "提交注册" : "登录", null); // submit the registration / log in
		if (firstRun) {
			userCloses("the payment page");
		} else {
			userMeetsStoreScreen();
		}
		// Up to 100 idles, about 10 s, for an exit callback to finish the activity.
		for (int i = 0; i < 100 && !game.get().isFinishing(); i++) {
			idle();
		}
		if (ShadowToast.getTextOfLatestToast() != null) {
			System.out.println("user sees toast: " + ShadowToast.getTextOfLatestToast());
		}
		// ShadowDialog and ShadowToast are reset so the next run's latest dialog and toast are its
		// own.
		game.pause().stop().destroy();
		idle();
		ShadowDialog.reset();
		ShadowToast.reset();
	}

	/**
	 * The last dialog back was pressed on, so a later wait does not take it for a new one.
	 */
	private Dialog closed;

	/** The user types into the field with this hint, or with no text taps the button with this label. */
	private static void user(Dialog dialog, String label, String text) throws InterruptedException {
		TextView view = Views.find(dialog.getWindow().getDecorView(), label);
		System.out.println("user " + (text == null ? "taps " + label : "types " + text + " into " + label));
		if (text == null) {
			view.performClick();
		} else {
			view.setText(text);
		}
		idle();
	}


	/** Waits up to 10 s for a new dialog of the SDK and presses back on it. */
	private void userCloses(String what) throws InterruptedException {
		for (int i = 0; i < 100; i++) {
			idle();
			Dialog dialog = ShadowDialog.getLatestDialog();
			// A dialog already closed or no longer showing is not the one the user waits for.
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
				// setup() takes the started activity through create, start and resume, as opening
				// it would.
				Robolectric.buildActivity(Class.forName(started.getComponent().getClassName()).asSubclass(Activity.class), started).setup();
				return;
			}
		}
		System.out.println("no store screen");
	}

	private static void idle() throws InterruptedException {
		// Advances the main looper by 100 ms of virtual time, then sleeps 100 ms so work on other
		// threads can progress.
		shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100));
		Thread.sleep(100);
	}
}
