/*
 * Tests the add-on modules Beldelin picks by name, through purchases, social logins and ad
 * reports. shop logs a buyer in and records purchase callbacks as text in results. buy chooses the
 * pay channel through metaData and starts a purchase, and answer plays the screen a module
 * launches. Setting a module's static payer to server::markPaid makes the first purchase go
 * through, and clearing it makes the next one come back cancelled. Static metaData and
 * checkOrderUrl are reset around every test.
 */
package com.beldelin.platform.android;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.content.Intent;

import com.alipay.sdk.app.PayTask;
import com.beldelin.platform.android.facebook.FBActivity;
import com.beldelin.platform.android.kakao.KakaoIAPActivity;
import com.beldelin.platform.android.payByWeixin.WXPayEntryActivity;
import com.facebook.Session;
import com.facebook.widget.WebDialog;
import com.kakao.api.Kakao;
import com.sun.net.httpserver.HttpServer;
import com.tencent.mm.sdk.openapi.WXAPIFactory;
import com.tenpay.paybyqq.Tenpay;

import java.io.FileNotFoundException;
import java.io.IOException;
import java.net.MalformedURLException;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.List;
import java.util.UUID;
import java.util.concurrent.CopyOnWriteArrayList;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import vn.vmg.sdk.VmgSdk;

/** The add-on modules Beldelin loads by name, each driven from the game's call. */
@RunWith(RobolectricTestRunner.class)
public class AddOnModulesTest extends WithPlatform {
	final Application app = RuntimeEnvironment.getApplication();
	/**
	 * Purchase callbacks may arrive on other threads, so the list is synchronized.
	 */
	final List<String> results = Collections.synchronizedList(new ArrayList<String>());

	@Before
	public void reset() {
		// Every test starts with no proxy stub and no Beldelin.channel entry.
		BeldelinProxy.getInstance().stub = null;
		Beldelin.metaData.remove("Beldelin.channel");
	}

	@After
	public void clean() {
		// metaData and checkOrderUrl are static, so the keys these tests set are removed
		// afterwards to keep them out of other test classes.
		for (String key : Arrays.asList("Beldelin.payChannel", "Beldelin.weixin_appid", "Beldelin.kakao.clientId")) {
			Beldelin.metaData.remove(key);
		}
		Beldelin.checkOrderUrl = "";
	}

	/**
	 * Writes into the application metaData that the package manager serves; the tests call it
	 * before start.
	 */
	void manifest(String key, String value) {
		shadowOf(app.getPackageManager()).getInternalMutablePackageInfo(app.getPackageName()).applicationInfo.metaData.putString(key, value);
	}

	/** A logged-in buyer whose game hears purchase closes ("dialog") and platform-confirmed payments ("paid"). */
	void shop(String location) {
		start(location);
		regist("ann", "secret1");
		Beldelin.checkOrderUrl = "http://nw-mobile.www.99kl.com:8888/proxy/checkorder.php";
		// Payment confirmations are recorded as "paid <code>", alongside the purchase dialog's
		// "dialog <code> <msg>" entries.
		BeldelinProxy.getInstance().setPurchaseSuccessListener((code, data) -> results.add("paid " + code));
	}

	void buy(String channel, String item, int price) {
		Beldelin.metaData.putString("Beldelin.payChannel", channel);
		// The order id is "p" plus the price, and the quantity is 1.
		BeldelinProxy.getInstance().purchase(activity, item, price, 1, "p" + price, (code, msg) -> results.add("dialog " + code + " " + msg));
	}

	void await(String result) {
		Await.until(() -> results.contains(result));
	}

	/** The screen the SDK or a store started, played as the system starts it. */
	Activity answer(Class<? extends Activity> screen) {
		// getNextStartedActivity consumes the intent, so each answer call waits for a new launch
		// before building that screen.
		Await.until(() -> shadowOf(activity).peekNextStartedActivity() != null);
		return Robolectric.buildActivity(screen, shadowOf(activity).getNextStartedActivity()).create().get();
	}

	@Test
	public void alipayPaysAnItemTheUserCancelsTheNextAndTheGatewayPostsToThePage() throws Exception {
		shop("test");
		PayTask.payer = server::markPaid;
		buy("alipay", "60 gems", 600);
		// A successful first purchase reports both its dialog result and the platform's paid
		// callback.
		await("paid 0");
		PayTask.payer = null;
		buy("alipay", "10 gems", 100);
		await("dialog 6001 resultStatus={6001};memo={cancelled};result={}");
		// For this channel the dialog result is recorded before the paid callback.
		assertEquals(Arrays.asList("dialog 0 resultStatus={9000};memo={};result={out_trade_no=\"alipay_1\"&subject=\"60 gems\""
				+ "&total_fee=\"6.0\"&success=\"true\"}", "paid 0", "dialog 6001 resultStatus={6001};memo={cancelled};result={}"), results);

		PayTask.payer = server::markPaid;
		String order = PurchaseTest.order("alipay");
		// A gateway call with an order created earlier reports "dialog 0 ok" once the payer marks
		// it paid.
		Beldelin.alipayGateway(activity, "out_trade_no=\"" + order + "\"&total_fee=\"1.0\"",
				"http://nw-mobile.www.99kl.com:8888/proxy/alipay/payinterface.php");
		await("dialog 0 ok");
	}

	@Test
	public void payByQqSendsTheItemAndPrice() {
		shop("test");
		Tenpay.payer = server::markPaid;
		buy("qq", "60 gems", 600);
		await("paid 0");
		Tenpay.payer = null;
		buy("qq", "10 gems", 100);
		// With the payer cleared, the second order is reported as code 1, cancelled, with its own
		// order id.
		await("dialog 1 cancelled qpay_2");
		assertEquals(Arrays.asList("dialog 0 paid qpay_1", "paid 0", "dialog 1 cancelled qpay_2"), results);
		// Only the first purchase's request carries its product name and price of 600 in
		// customDataExt1, and it appears exactly once.
		assertEquals(1, server.requests().stream()
				.filter(r -> r.contains("customDataExt1={\"product_name\":\"60 gems\",\"price\":\"600\",\"remarks\":\"\"}")).count());
	}

	@Test
	public void weixinAnswersItsEntryActivity() {
		shop("test");
		// The pay module needs an app id from metaData before the entry screen can start.
		Beldelin.metaData.putString("Beldelin.weixin_appid", "wx77");
		WXAPIFactory.payer = server::markPaid;
		buy("weixin", "60 gems", 600);
		Intent started = answer(WXPayEntryActivity.class).getIntent();
		// The entry screen is started by class name under the app's own package plus .wxapi.
		assertEquals(app.getPackageName() + ".wxapi.WXPayEntryActivity", started.getComponent().getClassName());
		await("paid 0");
		WXAPIFactory.payer = null;
		buy("weixin", "10 gems", 100);
		// The second purchase also starts the entry screen, and it must be played before the
		// cancel result (-2) arrives.
		answer(WXPayEntryActivity.class);
		await("dialog -2 weixinPurchase weixinpay_2");
		assertEquals(Arrays.asList("dialog 0 weixinPurchase weixinpay_1", "paid 0", "dialog -2 weixinPurchase weixinpay_2"), results);
	}

	@Test
	public void kakaoReceiptGoesToThePlatform() {
		// This channel runs in the "kr" location.
		shop("kr");
		Beldelin.metaData.putString("Beldelin.kakao.clientId", "k1");
		Kakao.payer = server::markPaid;
		buy("kakao", "gem60", 600);
		answer(KakaoIAPActivity.class);
		await("dialog 0 ok");
		Kakao.payer = null;
		buy("kakao", "gem10", 100);
		answer(KakaoIAPActivity.class);
		await("dialog -500 cancelled kakao_2");
		// Here the paid callback comes before the dialog result, the reverse of the first two
		// channels.
		assertEquals(Arrays.asList("paid 0", "dialog 0 ok", "dialog -500 cancelled kakao_2"), results);
		// The token is the hex hashCode of client id, order id and goods id joined: "k1" +
		// "kakao_1" + "gem60".
		String token = Integer.toHexString(("k1kakao_1gem60").hashCode());
		assertEquals(1, server.requests().stream().filter(r -> r.startsWith("POST /pay/proxy/payinterface.php")
				&& r.contains("order_id=kakao_1&") && r.contains("goods_id=gem60") && r.contains("token=" + token)).count());
	}

	@Test
	public void vmgSignsInTwoUsersAndACancel() {
		// The client id has to be in the manifest metaData before start.
		manifest("Beldelin.vmg.clientId", "vmg9");
		start("test");
		VmgSdk.user = "ann";
		Beldelin.vmgLogin(activity, this::got);
		// The name is vmg_ and the hex hashCode of the user joined with the client id, so each
		// user gets their own account.
		assertEquals("vmg_" + Integer.toHexString("annvmg9".hashCode()), ((BeldelinEntity) result()[2]).getUname());
		Beldelin.logout(activity);
		// Logging out of the platform also clears the SDK's signed-in user.
		assertNull(VmgSdk.signedIn);
		VmgSdk.user = null;
		Beldelin.vmgLogin(activity, this::got);
		// With no user, sign-in answers -1, and a later user can still sign in.
		assertEquals(-1, result()[0]);
		VmgSdk.user = "bob";
		Beldelin.vmgLogin(activity, this::got);
		assertEquals("vmg_" + Integer.toHexString("bobvmg9".hashCode()), ((BeldelinEntity) result()[2]).getUname());
	}

	@Test
	public void facebookLoginFriendsFeedRequestAndLogout() {
		manifest("com.facebook.sdk.ApplicationId", "fb123");
		start("test");
		Session.user = "ann";
		Beldelin.facebookAppLogin(activity, this::got);
		// Login finishes only after the screen the SDK starts has been played.
		answer(FBActivity.class);
		assertEquals("fb_" + Integer.toHexString("annfb123".hashCode()), ((BeldelinEntity) result()[2]).getUname());

		Session.friends.clear();
		// Of these three friends, only the lowercase "bob" is expected back for prefix "b" with
		// these arguments.
		Session.friends.addAll(Arrays.asList("Bea", "cid", "bob"));
		Beldelin.facebookGetFriendsByNamePrefix(activity, new Beldelin.RequestListener() {
			public void onComplete(String response) {
				got(0, response, null);
			}

			public void onFileNotFoundException(FileNotFoundException e) {
			}

			public void onIOException(IOException e) {
				got(-2, e.getMessage(), null);
			}

			public void onMalformedURLException(MalformedURLException e) {
			}
		}, "b", 2, 1);
		answer(FBActivity.class);
		// The friend's id is the hex hashCode of the friend's name.
		assertEquals("{\"data\":[{\"id\":\"" + Integer.toHexString("bob".hashCode()) + "\",\"name\":\"bob\"}]}", result()[1]);

		WebDialog.send = true;
		Beldelin.facebookPublishFeed(activity, "Won", "cap", "desc", "http://g/1", "pic", (code, data) -> got(code, data, null));
		answer(FBActivity.class);
		String annToken = Integer.toHexString("annfb123".hashCode());
		// The feed result is the hex hashCode of the login token followed by the title and the
		// link.
		assertEquals(Integer.toHexString((annToken + "Wonhttp://g/1").hashCode()), result()[1]);
		WebDialog.send = false;
		Beldelin.facebookSendRequest(activity, "join", (code, data) -> got(code, data, null));
		answer(FBActivity.class);
		// With WebDialog.send false, the request is answered with -1.
		assertEquals(-1, result()[0]);

		// After logout, a null user fails with -1 and a different user then signs in as a new
		// account.
		Beldelin.facebookLogout(activity);
		Session.user = null;
		Beldelin.facebookAppLogin(activity, this::got);
		answer(FBActivity.class);
		assertEquals(-1, result()[0]);
		Session.user = "bob";
		Beldelin.facebookAppLogin(activity, this::got);
		answer(FBActivity.class);
		assertEquals("fb_" + Integer.toHexString("bobfb123".hashCode()), ((BeldelinEntity) result()[2]).getUname());
	}

	@Test
	public void adReportCarriesTheAdvertisingId() {
		start("test");
		// The expected id is a name-based UUID built from the same bytes the helper is expected to
		// use, and it is checked before the report is sent.
		String gaid = UUID.nameUUIDFromBytes("gaida1b2c3d4e5f60718".getBytes()).toString();
		assertEquals(gaid, BeldelinUtil.getGoogleAdvertisingId(activity));
		Beldelin.initAd(activity, "app1", "ref");
		// initAd runs in the background, so the test polls until a User.getAdReport GET with that
		// gaid reaches the server.
		Await.until(() -> server.requests().stream().anyMatch(r -> r.startsWith("GET User.getAdReport") && r.contains("gaid=" + gaid)));
	}

	@Test
	public void adReportWhoseHeaderHasNoColonIsStillSent() throws Exception {
		start("test");
		List<String> asked = new CopyOnWriteArrayList<>();
		// The ad config names a report header with no colon, and the test passes only if the POST
		// to /report is still made.
		HttpServer ads = proxyAnswering("[{\"url\":\"http://nw-mad.99kl.com/report\",\"reportHeader\":\"X-Report\",\"data\":\"appid=app1\"}]", asked);
		try {
			Beldelin.initAd(activity, "app1", "ref");
			Await.until(() -> asked.contains("POST /report"));
		} finally {
			// The extra HTTP server is stopped even when the wait fails.
			ads.stop(0);
		}
	}
}
