/*
 * Runs each store's purchase path the way a game does. The store's static pay flag lets items 1
 * and 2 be charged and not item 3, and the SDK sends each charged receipt to the platform server,
 * which knows only order 1 as paid. Each close reaches the game through the listener set by
 * prepareSingleChannelPurchase, which records code and message in told, while the success listener
 * adds paid with its code. Helpers step through store screens started as activities, wait for the
 * nth close, and check receipts, order extensions and the ids saved for retry.
 */
package com.beldelin.platform.android;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;

import com.amazon.inapp.purchasing.PurchasingManager;
import com.android.vending.billing.IInAppBillingService;
import com.android.vending.billing.PurchaseActivity;
import com.beldelin.platform.android.googleplayv3.GooglePlayV3Activity;
import com.beldelin.platform.android.kt.KTIAPActivity;
import com.beldelin.platform.android.naver.NaverIAPActivity;
import com.beldelin.platform.android.taiwanmobile.TaiWanMobileActivity;
import com.beldelin.platform.stub.PlatformServer;
import com.bluepay.pay.BluePay;
import com.kt.olleh.inapp.KTInAppActivity;
import com.naver.android.appstore.iap.NIAPHelper;
import com.skplanet.dodo.IapPlugin;
import com.taiwanmobile.pt.iap.inAppPurchase;
import com.twm.android.ssoutil.TWMAuth;

import java.lang.reflect.Field;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.List;
import java.util.stream.Collectors;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowDialog;

/**
 * Store purchases as a game makes them through Beldelin, logged in at the platform stand-in: the
 * store takes the money for items 1 and 2 and not for item 3; the platform knows order 1 (the
 * first it makes) as paid and not order 2.
 */
@RunWith(RobolectricTestRunner.class)
public class StorePurchaseTest {
	PlatformServer server;
	Activity game;
	/**
	 * Filled from SDK callbacks and read by Await, so it is synchronized. Its order is the order
	 * the game heard things in.
	 */
	final List<String> told = Collections.synchronizedList(new ArrayList<String>());

	@Before
	public void start() {
		server = PlatformServer.start();
		server.useAsProxy();
		game = Robolectric.buildActivity(Activity.class).setup().get();
		PurchaseTest.login(game, "buyer");
		Beldelin.setPurchaseSuccessListener((code, data) -> told.add("paid " + code));
		Beldelin.prepareSingleChannelPurchase(game, "game-1", (code, msg) -> told.add(code + " " + msg));
	}

	@After
	public void stop() {
		server.stop();
	}

	/** Runs the store screen the SDK started, as the user meets it. */
	<T extends Activity> T screen(Class<T> screen) {
		// Takes the next activity the application was asked to start, checks its class, and builds
		// that screen from the same intent so it runs through setup.
		Intent started = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
		assertEquals(screen.getName(), started.getComponent().getClassName());
		return Robolectric.buildActivity(screen, started).setup().get();
	}

	/** Waits until the game has been told the nth close. */
	void closed(int n) {
		// Counts entries starting with "0 ", which every close in these tests does, while success
		// entries start with paid.
		Await.until(() -> told.stream().filter(t -> t.startsWith("0 ")).count() == n);
	}

	/** The platform got the receipts of orders 1 and 2, in that order, and none of order 3. */
	void receipts(String channel) {
		// Payinterface requests in arrival order: the first names order 1, the second order 2, and
		// none names order 3, since item 3 was never charged.
		List<String> got = server.requests().stream().filter(r -> r.contains("/payinterface")).collect(Collectors.toList());
		assertTrue(got.toString(), got.get(0).contains(channel + "_1") && got.get(1).contains(channel + "_2"));
		assertFalse(got.toString(), got.stream().anyMatch(r -> r.contains(channel + "_3")));
	}

	@Test
	public void googlePlay() {
		server.markPaid("googleplay_1");
		for (int n = 1; n <= 3; n++) {
			// pay is true only for n of 1 and 2, so n = 3 is the uncharged purchase.
			IInAppBillingService.pay = n < 3;
			Beldelin.googlePlayPurchase(game, "gem" + n);
			GooglePlayV3Activity store = screen(GooglePlayV3Activity.class);
			Await.until(() -> shadowOf(store).getLastIntentSenderRequest() != null);
			ShadowActivity play = shadowOf(screen(PurchaseActivity.class));
			// The billing screen's result is fed back through onActivityResult with the recorded
			// request code, as the system would do.
			store.onActivityResult(shadowOf(store).getLastIntentSenderRequest().requestCode, play.getResultCode(), play.getResultIntent());
			closed(n);
		}
		// Order 1 is paid at the server, giving paid 0 and [0]ok. Order 2 is not, giving [1]order
		// not paid. Item 3 ends with the store's cancel error.
		assertEquals(Arrays.asList("paid 0", "0 googlePlayPurchase platFormPurchase:[0]ok", "0 googlePlayPurchase platFormPurchase:[1]order not paid",
				"0 googlePlayPurchase purchase error:User canceled. (response: -1005)"), told);
		receipts("googleplay");
	}

	/** The ids the purchase history page opens with: the orders saved for a retry (paid in store, not at the platform). */
	String historyIds() throws Exception {
		Field history = Beldelin.class.getDeclaredField("purchaseHistoryUrl");
		history.setAccessible(true);
		// Points the private static field at a page, reads what lies between &ids= and &v=, then
		// clears the field again. The +5 is the length of &ids=.
		history.set(null, "http://nw-mobile.www.99kl.com/?act=mobilenew.payhistory");
		Beldelin.showPurchaseHistory(game);
		history.set(null, "");
		String url = PurchaseTest.shownUrl(ShadowDialog.getLatestDialog());
		return url.substring(url.indexOf("&ids=") + 5, url.indexOf("&v="));
	}

	/** The order's extension names the item being bought, not the last purchase's. */
	void orderExt(String channel, String item) {
		List<String> got = server.requests().stream().filter(r -> r.contains("/proxy/" + channel + "/getorderid")).collect(Collectors.toList());
		// The last order request of the channel must carry a customDataExt1 JSON starting with
		// this productId.
		assertTrue(got.toString(), got.get(got.size() - 1).contains("customDataExt1={\"productId\":\"" + item + "\""));
	}

	@Test
	public void amazonClosesEachPurchaseOnce() throws Exception {
		server.markPaid("amazon_1");
		for (int n = 1; n <= 3; n++) {
			PurchasingManager.pay = n < 3;
			Beldelin.amazonPurchase(game, "gem" + n);
			closed(n);
		}
		// Each purchase closes once with the same message. Only amazon_2, charged but not paid at
		// the platform, stays saved.
		String close = "0 amazonPurchase purchase finish";
		assertEquals(Arrays.asList("paid 0", close, close, close), told);
		receipts("amazon");
		assertEquals("amazon_2", historyIds());
	}

	@Test
	public void naver() {
		server.markPaid("naver_1");
		for (int n = 1; n <= 3; n++) {
			NIAPHelper.pay = n < 3;
			Beldelin.naverPurchase(game, "gem" + n);
			screen(NaverIAPActivity.class);
			closed(n);
		}
		String close = "0 NaverIAPActivity consumeListener platFormPurchase onComplete";
		// Items 1 and 2 close after consumption, and item 3 closes with onCancel.
		assertEquals(Arrays.asList("paid 0", close, close, "0 NaverIAPActivity requestPayment onCancel"), told);
		receipts("naver");
	}

	@Test
	public void kt() {
		server.markPaid("kt_1");
		for (int n = 1; n <= 3; n++) {
			KTInAppActivity.pay = n < 3;
			Beldelin.kTPurchase(game, "8100", "gem" + n);
			screen(KTIAPActivity.class);
			closed(n);
		}
		assertEquals(Arrays.asList("paid 0", "0 KT OnResultPurchase:[0]ok", "0 KT OnResultPurchase:[1]order not paid",
				"0 KT OnError:[I001]purchase of gem3 cancelled"), told);
		receipts("kt");
	}

	@Test
	public void tStoreWithUnderscoresInItemIdsAndAnEmptyOrMissingAppId() throws Exception {
		server.markPaid("tstore_1");
		for (int n = 1; n <= 3; n++) {
			IapPlugin.pay = n < 3;
			Beldelin.tStorePurchase(game, "app7", "gem_" + n);
			closed(n);
		}
		// An empty appId and then a null one each close with the empty-id message after the three
		// store closes.
		Beldelin.tStorePurchase(game, "", "gem_4");
		closed(4);
		Beldelin.tStorePurchase(game, null, "gem_5");
		closed(5);
		String close = "0 T-Store RequestCallback", empty = "0 T-Store appId or goodsId is empty";
		assertEquals(Arrays.asList("paid 0", close, close, close, empty, empty), told);
		receipts("tstore");
		// Item ids with underscores still leave tstore_2 as the only saved order.
		assertEquals("tstore_2", historyIds());
	}

	@Test
	public void taiwanMobileClosesOnceAndWhenNobodyIsSignedIn() {
		server.markPaid("taiwanmobile_1");
		TWMAuth.user = "ann";
		for (int n = 1; n <= 3; n++) {
			inAppPurchase.pay = n < 3;
			Beldelin.twMobilePurchase(game, "gem" + n);
			screen(TaiWanMobileActivity.class);
			closed(n);
		}
		// With TWMAuth.user null, the fourth purchase closes with a login error that is checked
		// only by its prefix.
		TWMAuth.user = null;
		Beldelin.twMobilePurchase(game, "gem4");
		screen(TaiWanMobileActivity.class);
		closed(4);
		// Item 3 closes with onReturnResult and no bracketed result.
		assertEquals(Arrays.asList("paid 0", "0 TaiWanMobileActivity onReturnResult:[0]ok", "0 TaiWanMobileActivity onReturnResult:[1]order not paid",
				"0 TaiWanMobileActivity onReturnResult"), told.subList(0, 4));
		assertTrue(told.get(4), told.get(4).startsWith("0 TaiWanMobileActivity login error:[401]not signed in"));
		receipts("taiwanmobile");
	}

	/** BluePay sends no receipt: its own server tells the platform. */
	@Test
	public void bluePay() {
		// With pay false, the close still carries code 0. Its text names the amount, the item,
		// order bluepay_2 and the user id.
		BluePay.pay = true;
		Beldelin.bluePayPurchase(game, "gem1", "30", "12cell");
		closed(1);
		// The order request must name gem1, and after the next purchase gem2, not the previous
		// item.
		orderExt("bluepay", "gem1");
		BluePay.pay = false;
		Beldelin.bluePayPurchase(game, "gem2", "90", "trueMoney");
		closed(2);
		orderExt("bluepay", "gem2");
		assertEquals(Arrays.asList("0 bluePayPurchase  success", "0 bluePayPurchase  error,message code :603message Desc:TrueMoney not paid 90 for gem2 (order bluepay_2, user "
				+ Beldelin.getUserId() + ")"), told);
	}
}
