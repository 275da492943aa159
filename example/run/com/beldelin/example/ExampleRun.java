package com.beldelin.example;

import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;

import com.beldelin.platform.stub.PlatformServer;

import java.time.Duration;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;

/**
 * Starts the example game under Robolectric against the platform server stand-in; GameActivity
 * prints each callback's code and message.
 */
@RunWith(RobolectricTestRunner.class)
public class ExampleRun {

	@Test
	public void run() throws Exception {
		PlatformServer server = PlatformServer.start();
		server.useAsProxy();
		ActivityController<GameActivity> game = Robolectric.buildActivity(GameActivity.class).setup();
		for (int i = 0; i < 40; i++) {
			shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100));
			Thread.sleep(50);
		}
		game.pause().stop().destroy();
		for (String request : server.requests()) {
			System.out.println("server got: " + request);
		}
		server.stop();
	}
}
