package com.beldelin.platform.android;

import android.app.Activity;
import android.provider.Settings;

import com.beldelin.platform.stub.PlatformServer;
import com.sun.net.httpserver.HttpServer;

import java.io.IOException;
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.util.List;

import org.junit.After;
import org.junit.Assert;
import org.robolectric.Robolectric;

/** Starts the platform stand-in and inits the SDK at a service location, as a game does. */
abstract class WithPlatform {
	PlatformServer server;
	Activity activity;
	private Object[] got;

	/**
	 * Server and proxy come up before the activity and init; location and product id are set
	 * before init is called.
	 */
	void start(String location) {
		server = PlatformServer.start();
		server.useAsProxy();
		activity = Robolectric.buildActivity(Activity.class).setup().get();
		// A fixed ANDROID_ID keeps the device the same from run to run.
		Settings.Secure.putString(activity.getContentResolver(), Settings.Secure.ANDROID_ID, "a1b2c3d4e5f60718");
		Beldelin.metaData.putString("Beldelin.location", location);
		Beldelin.metaData.putString("Beldelin.productId", "1");
		BeldelinProxy.getInstance().init(activity, (c, d) -> { });
		// Each test starts logged out.
		Beldelin.logout(activity);
	}

	@After
	public void stop() {
		server.stop();
		// Location goes back to "test" for whatever runs next.
		Beldelin.metaData.putString("Beldelin.location", "test");
	}

	/**
	 * Results may come from another thread; got and result both lock this, so the waiting thread
	 * sees the value.
	 */
	synchronized void got(int code, String msg, Object obj) {
		got = new Object[] {code, msg, obj};
	}

	/** Waits for the next result given to got: {code, message, object}. */
	Object[] result() {
		Await.until(() -> { synchronized (this) { return got != null; } });
		synchronized (this) {
			Object[] r = got;
			// Clearing it makes the next call wait for a new result rather than return this one
			// again.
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

	/**
	 * Points the SDK's plain-HTTP proxy at a server that answers every request with body and adds
	 * "METHOD path" to asked; the test stops it.
	 */
	static HttpServer proxyAnswering(String body, List<String> asked) throws IOException {
		// Port 0 lets the system pick a free loopback port.
		HttpServer proxy = HttpServer.create(new InetSocketAddress(InetAddress.getLoopbackAddress(), 0), 0);
		proxy.createContext("/", ex -> {
			asked.add(ex.getRequestMethod() + " " + ex.getRequestURI().getPath());
			byte[] bytes = body.getBytes();
			ex.sendResponseHeaders(200, bytes.length);
			ex.getResponseBody().write(bytes);
			ex.close();
		});
		proxy.start();
		// Only the port is set here.
		System.setProperty("http.proxyPort", String.valueOf(proxy.getAddress().getPort()));
		return proxy;
	}
}
