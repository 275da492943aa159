package com.beldelin.platform.android.gamecenter;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.os.Bundle;

import com.beldelin.example.GameActivity;
import com.beldelin.platform.android.Await;
import com.beldelin.platform.android.Beldelin;
import com.beldelin.platform.android.BeldelinProxy;
import com.beldelin.platform.stub.PlatformServer;

import org.junit.After;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowActivity;

import java.util.ArrayList;
import java.util.List;
import java.util.function.Consumer;

/**
 * A store channel as a game meets it: the game starts with Beldelin.channel set, logs in through
 * the store's sign-in, buys twice (the store takes the first payment, not the second) and exits.
 */
abstract class StoreChannelPlay {
	final List<String> results = new ArrayList<String>();
	PlatformServer server;
	ActivityController<GameActivity> controller;
	GameActivity game;
	/**
	 * Where the current login, buy or exit began in results; await looks only past it.
	 */
	private int mark;

	@After
	public void stopServer() {
		server.stop();
	}

	/** Starts the game with the channel and its meta-data in the manifest. */
	void start(String channel, Object... meta) {
		server = PlatformServer.start();
		server.useAsProxy();
		Application app = RuntimeEnvironment.getApplication();
		Bundle manifest = shadowOf(app.getPackageManager()).getInternalMutablePackageInfo(app.getPackageName()).applicationInfo.metaData;
		manifest.putString("Beldelin.channel", channel);
		// meta holds key, value pairs; Integer values go in as ints, and every other value is cast
		// to String.
		for (int i = 0; i < meta.length; i += 2) {
			if (meta[i + 1] instanceof Integer) {
				manifest.putInt((String) meta[i], (Integer) meta[i + 1]);
			} else {
				manifest.putString((String) meta[i], (String) meta[i + 1]);
			}
		}
		// Static meta-data and stub are cleared, so nothing from the previous test carries over.
		BeldelinProxy.getInstance().getMetaData().clear();
		BeldelinProxy.getInstance().stub = null;
		controller = Robolectric.buildActivity(GameActivity.class).setup();
		game = controller.get();
		// Set after setup, before any login or buy.
		BeldelinProxy.getInstance().setPurchaseSuccessListener((code, data) -> results.add("success " + code + " " + data));
	}

	/** Waits for a result with this prefix since the last login, buy or exit call. */
	void await(String prefix) {
		await(prefix, () -> { });
	}

	/** The same, doing the user's step (e.g. coming back to the game) each time round. */
	void await(String prefix, Runnable step) {
		Await.until(() -> {
			step.run();
			// Results before mark are ignored, so the first buy's dialog cannot end the wait for
			// the second.
			return results.subList(mark, results.size()).stream().anyMatch(r -> r.startsWith(prefix));
		});
	}

	void login() {
		// mark is taken before the call, because the callback may add its result before the call
		// returns.
		mark = results.size();
		BeldelinProxy.getInstance().doLogin(game, (code, msg, user) -> results.add("login " + code + " " + (user == null ? null : user.getUname())));
	}

	void buy(int price) {
		mark = results.size();
		BeldelinProxy.getInstance().purchase(game, "60 gems", price, 1, "gems60", (code, msg) -> results.add("dialog " + code));
	}

	void exit() {
		mark = results.size();
		BeldelinProxy.getInstance().exit(game, new Beldelin.ExitCallback() {
			public void onComplete() {
				results.add("exit");
			}

			public void onNodialog() {
				results.add("exit nodialog");
			}
		});
		await("exit");
	}

	/** Plays the store screen the SDK started for a result and hands its answer back to the game. */
	void answerStartedScreen() throws Exception {
		Await.until(() -> shadowOf(game).peekNextStartedActivityForResult() != null);
		ShadowActivity.IntentForResult started = shadowOf(game).getNextStartedActivityForResult();
		// The started screen is only created, not resumed; its result code and intent go back
		// through onActivityResult, as the game would pass them.
		Class<? extends Activity> screen = Class.forName(started.intent.getComponent().getClassName()).asSubclass(Activity.class);
		Activity answered = Robolectric.buildActivity(screen, started.intent).create().get();
		BeldelinProxy.getInstance().onActivityResult(game, started.requestCode, shadowOf(answered).getResultCode(), shadowOf(answered).getResultIntent());
	}

	/** Login, a paid purchase, an unpaid one, then exit; pay switches the store's payment on or off. */
	void play(Consumer<Boolean> pay) {
		login();
		await("login");
		pay.accept(true);
		// 600 is paid; 100 runs with the store's payment off.
		buy(600);
		await("dialog");
		pay.accept(false);
		buy(100);
		await("dialog");
		exit();
	}
}
