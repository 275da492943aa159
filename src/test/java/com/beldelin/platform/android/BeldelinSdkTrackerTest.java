/*
 * With location "tw", checks the tracking requests the SDK sends to the local server and the calls
 * it makes on tracker libraries. The request helper polls the recorded request strings and parses
 * the n-th one of a kind into a parameter map, so tests can wait on requests sent from background
 * work. setUp fills metaData with the product and union ids that the assertions expect back.
 * tearDown clears metaData and landingPageUrl because both are static.
 */
package com.beldelin.platform.android;

import static org.junit.Assert.assertEquals;

import android.app.Activity;

import com.beldelin.platform.stub.PlatformServer;
import com.google.analytics.tracking.android.EasyTracker;
import com.mobileapptracker.MobileAppTracker;
import com.party.tracker.PartyTracker;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

/** Location "tw" sets a landing page URL, so its trackers fire; the stand-in server records them. */
@RunWith(RobolectricTestRunner.class)
public class BeldelinSdkTrackerTest {
	private PlatformServer server;
	private Activity activity;

	@Before
	public void initTw() {
		server = PlatformServer.start();
		server.useAsProxy();
		Beldelin.metaData.clear();
		Beldelin.metaData.putString("Beldelin.location", "tw");
		Beldelin.metaData.putString("Beldelin.productId", "7");
		Beldelin.metaData.putString("Beldelin.unionId", "31");
		Beldelin.metaData.putString("Beldelin.unionSid", "32");
		activity = Robolectric.buildActivity(Activity.class).setup().get();
		BeldelinProxy.getInstance().init(activity, (code, data) -> { });
	}

	@After
	public void reset() {
		Beldelin.metaData.clear();
		// landingPageUrl is static, so it is reset here and later tests start without it.
		Beldelin.landingPageUrl = "";
		server.stop();
	}

	/** The n-th (from 1) request starting with prefix, its parameters as a map. */
	private Map<String, String> request(String prefix, int n) {
		List<String[]> found = new ArrayList<>();
		Await.until(() -> {
			found.clear();
			// The list is read under its own lock so that appends made while iterating do not
			// break the loop.
			synchronized (server.requests()) {
				for (String r : server.requests()) {
					if (r.startsWith(prefix + " ")) {
						// Each entry is "<prefix> <query>"; the query is split on '&', so "GET
						// /start.php a=1&b=2" gives ["a=1", "b=2"].
						found.add(r.substring(prefix.length() + 1).split("&"));
					}
				}
			}
			return found.size() >= n;
		});
		Map<String, String> p = new HashMap<>();
		for (String kv : found.get(n - 1)) {
			// Keys and values are split at the first '=', and no URL decoding is done.
			p.put(kv.substring(0, kv.indexOf('=')), kv.substring(kv.indexOf('=') + 1));
		}
		return p;
	}

	@Test
	public void initSendsStartTrackerFirstStartOnlyOnce() {
		Map<String, String> p = request("GET /start.php", 1);
		// Expected values, in order: plat_id, u1 from unionId 31, u2 from unionSid 32, product_id
		// 7, the package name, first_start 1 and times 0.
		assertEquals(Arrays.asList("1002", "31", "32", "7", activity.getPackageName(), "1", "0"), Arrays.asList(p.get("plat_id"),
				p.get("u1"), p.get("u2"), p.get("product_id"), p.get("package_name"), p.get("first_start"), p.get("times")));
		// The tracker must have saved its UUID before a second init counts as a repeat start and
		// sends first_start 0.
		Await.until(() -> activity.getSharedPreferences(BeldelinSdkTracker.class.getName(), 0).contains("tracker_uuid"));
		BeldelinProxy.getInstance().init(activity, (code, data) -> { });
		assertEquals("0", request("GET /start.php", 2).get("first_start"));
	}

	@Test
	public void newUserGetsRegTrackerAndAdReportOldUserLoginTrackerOnly() {
		Beldelin.regist(activity, "newbie", "pw1", (code, msg, user) -> { });
		Map<String, String> reg = request("GET /regist.php", 1);
		// Registration sends a "reg" entry with user id 10001 and the name, then ad reports to two
		// endpoints, both carrying the package name as appid.
		assertEquals(Arrays.asList("reg", "10001", "newbie", "1002"),
				Arrays.asList(reg.get("log_type"), reg.get("user_id"), reg.get("user_name"), reg.get("plat_id")));
		assertEquals(activity.getPackageName(), request("GET User.getAdReport", 1).get("appid"));
		assertEquals(activity.getPackageName(), request("POST /report", 1).get("appid"));

		Beldelin.login(activity, "newbie", "pw1", (code, msg, user) -> { });
		Map<String, String> login = request("GET /regist.php", 2);
		assertEquals(Arrays.asList("login", "10001"), Arrays.asList(login.get("log_type"), login.get("user_id")));
		// A later login sends a "login" entry but no second User.getAdReport.
		assertEquals(1, server.requests().stream().filter(r -> r.startsWith("GET User.getAdReport")).count());
	}

	@Test
	public void purchaseReachesMatAndPartyWithTheServersOrderId() {
		// The tracker classes keep static event lists, cleared so only this test's calls are
		// counted.
		MobileAppTracker.events.clear();
		PartyTracker.events.clear();
		EasyTracker.events.clear();
		BeldelinSdkTracker.MATnewTracker(activity, "adv", "conv", false);
		BeldelinSdkTracker.partyStart(activity, 5, "tok");
		BeldelinSdkTracker.GoogleAnalyticsActivityStart(activity);
		String[] order = new String[1];
		// Gets an order id from the server for the "google" channel; the party payment event must
		// carry it, here "google_1".
		Beldelin.getOrder("google", (code, msg, data) -> {
			try {
				order[0] = BeldelinUtil.parseJson(data.getData()).getString("order_id");
			} catch (Exception e) {
				order[0] = e.toString();
			}
		});
		Await.until(() -> order[0] != null);
		BeldelinSdkTracker.MATtrackPurchase(4.99, "USD");
		BeldelinSdkTracker.partyPayment(order[0], 4.99f, "gems", 1);
		BeldelinSdkTracker.GoogleAnalyticsActivityStop(activity);
		assertEquals(Arrays.asList("new:adv:conv", "trackAction:purchase:4.99:USD"), MobileAppTracker.events);
		assertEquals(Arrays.asList("start:5:tok", "payment:google_1:4.99:gems:1"), PartyTracker.events);
		assertEquals(Arrays.asList("activityStart:android.app.Activity", "activityStop:android.app.Activity"), EasyTracker.events);
	}
}
