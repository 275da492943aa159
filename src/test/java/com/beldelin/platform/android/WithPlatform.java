package com.beldelin.platform.android;

import android.app.Activity;
import android.provider.Settings;

import com.beldelin.platform.stub.PlatformServer;

import org.junit.After;
import org.junit.Assert;
import org.robolectric.Robolectric;

/** Starts the platform stand-in and inits the SDK at a service location, as a game does. */
abstract class WithPlatform {
	PlatformServer server;
	Activity activity;
	private Object[] got;

	void start(String location) {
		server = PlatformServer.start();
		server.useAsProxy();
		activity = Robolectric.buildActivity(Activity.class).setup().get();
		Settings.Secure.putString(activity.getContentResolver(), Settings.Secure.ANDROID_ID, "a1b2c3d4e5f60718");
		Beldelin.metaData.putString("Beldelin.location", location);
		Beldelin.metaData.putString("Beldelin.productId", "1");
		BeldelinProxy.getInstance().init(activity, (c, d) -> { });
		Beldelin.logout(activity);
	}

	@After
	public void stop() {
		server.stop();
		Beldelin.metaData.putString("Beldelin.location", "test");
	}

	synchronized void got(int code, String msg, Object obj) {
		got = new Object[] {code, msg, obj};
	}

	/** Waits for the next result given to got: {code, message, object}. */
	Object[] result() {
		Await.until(() -> { synchronized (this) { return got != null; } });
		synchronized (this) {
			Object[] r = got;
			got = null;
			return r;
		}
	}

	BeldelinEntity regist(String name, String pass) {
		Beldelin.regist(activity, name, pass, this::got);
		Object[] r = result();
		Assert.assertEquals((String) r[1], 0, r[0]);
		return (BeldelinEntity) r[2];
	}
}
