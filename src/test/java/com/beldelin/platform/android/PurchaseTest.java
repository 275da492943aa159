/*
 * Drives the platform's purchase paths through BeldelinProxy and Beldelin against the platform
 * server. These are the payment web page dialog, the app payment alert dialog, channel order
 * creation, the jp age and consent dialogs, and the history, redirect and user-center pages. Each
 * purchase flow reports its end through the PurchaseDialogListener game, and closed records those
 * calls as code:message. The static helpers login, order and shownUrl are also used by OrderTest
 * and StorePurchaseTest. Static SDK state that a test changes is restored in finally blocks or in
 * stop.
 */
package com.beldelin.platform.android;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.Dialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Looper;
import android.view.ViewGroup;
import android.webkit.WebView;

import com.alipay.sdk.app.PayTask;
import com.beldelin.platform.stub.PlatformServer;

import java.lang.reflect.Field;
import java.net.HttpURLConnection;
import java.net.URL;
import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import java.util.concurrent.CompletableFuture;

import org.json.JSONObject;
import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

/** The platform's own purchase jobs: payment page, app payment, channel orders, jp age steps. */
@RunWith(RobolectricTestRunner.class)
public class PurchaseTest {
	PlatformServer server;
	Activity activity;
	/**
	 * Synchronized because listener calls also arrive off the test thread, as the Await waits
	 * below show.
	 */
	final List<String> closed = Collections.synchronizedList(new ArrayList<String>());
	final Beldelin.PurchaseDialogListener game = (code, msg) -> closed.add(code + ":" + msg);

	@Before
	public void start() {
		server = PlatformServer.start();
		server.useAsProxy();
		activity = Robolectric.buildActivity(Activity.class).setup().get();
		// metaData is static and two tests set payChannel to app, so it is removed both before and
		// after each test.
		Beldelin.metaData.remove("Beldelin.payChannel");
	}

	@After
	public void stop() {
		Beldelin.metaData.remove("Beldelin.payChannel");
		// Drops this test's server from the static payer so the next test starts without one.
		PayTask.payer = null;
		server.stop();
	}

	/** Inits the SDK for the "test" location as BeldelinProxy does, registers the account and logs in. */
	static BeldelinEntity login(Activity activity, String name) {
		Beldelin.metaData.putString("Beldelin.location", "test");
		Beldelin.metaData.putString("Beldelin.productId", "1");
		BeldelinProxy.getInstance().init(activity, (code, data) -> { });
		// Slot 0 only marks that registration answered, whatever the outcome, and slot 1 holds the
		// logged-in user. Await polls each slot until it is set.
		final BeldelinEntity[] user = new BeldelinEntity[2];
		Beldelin.regist(activity, name, "secret1", (code, msg, u) -> user[0] = new BeldelinEntity());
		Await.until(() -> user[0] != null);
		Beldelin.login(activity, name, "secret1", (code, msg, u) -> user[1] = u);
		Await.until(() -> user[1] != null);
		// Fails early unless login returned retcode 0, so callers can rely on the returned token
		// and id.
		assertEquals(0, user[1].getRetCode());
		return user[1];
	}

	static String order(String channel) throws Exception {
		// Runs getOrder on another thread through supplyAsync and blocks on get. The data is JSON
		// whose order_id is returned, for example googleplay_1 for the first order of a server.
		BeldelinDataEntity data = CompletableFuture.supplyAsync(() -> Beldelin.getOrder(channel)).get();
		return new JSONObject(data.getData()).getString("order_id");
	}

	static String shownUrl(Dialog dialog) {
		// The page WebView is the first child of the dialog's content view, and its Robolectric
		// shadow remembers the last URL loaded.
		WebView page = (WebView) ((ViewGroup) dialog.findViewById(android.R.id.content)).getChildAt(0);
		return shadowOf(page).getLastLoadedUrl();
	}

	@Test
	public void purchaseOpensThePaymentPageAndItsCloseReachesTheGame() {
		String token = login(activity, "buyer").getKLSSO();
		BeldelinProxy.getInstance().purchase(activity, "gem", 100, 1, "p-100", game);
		Dialog page = ShadowDialog.getLatestDialog();
		String url = shownUrl(page);
		assertTrue(url, url.startsWith("http://nw-mobile.www.99kl.com/?act=mobilenew.main&lang=test&"));
		assertTrue(url, url.contains("&price=100&partnersOrderId=p-100&"));
		// Splitting on &token=...& with limit -1 yields exactly two pieces only when the token
		// appears once.
		assertEquals(url, 2, url.split("&token=" + token + "&", -1).length);

		WebView view = (WebView) ((ViewGroup) page.findViewById(android.R.id.content)).getChildAt(0);
		// Closing the window from the page's chrome client and then idling the main looper to run
		// posted work must report 0 with the dialog's name.
		shadowOf(view).getWebChromeClient().onCloseWindow(view);
		shadowOf(Looper.getMainLooper()).idle();
		assertEquals("[0:BeldeLinPaymentDialog]", closed.toString());
	}

	@Test
	public void appPayAsksALoggedOutUserToLogInThenShowsTheItem() {
		login(activity, "buyer");
		// With payChannel app, a purchase by a logged-out user reports 0 with a message and shows
		// a toast instead of the alert.
		Beldelin.logout(activity);
		Beldelin.metaData.putString("Beldelin.payChannel", "app");
		BeldelinProxy.getInstance().purchase(activity, "chest", 600, 1, "p-600", game);
		shadowOf(Looper.getMainLooper()).idle();
		assertEquals("[0:用户未登录]", closed.toString());
		assertEquals("请登录账号", ShadowToast.getTextOfLatestToast());

		login(activity, "buyer");
		BeldelinProxy.getInstance().purchase(activity, "chest", 600, 1, "p-600", game);
		shadowOf(Looper.getMainLooper()).idle();
		// After logging in again, the same purchase shows an alert titled with the item and
		// reading name: price. Cancelling it reports 0 with the dialog's name.
		AlertDialog pay = ShadowAlertDialog.getLatestAlertDialog();
		assertEquals("chest", shadowOf(pay).getTitle().toString());
		assertEquals("buyer: 600", shadowOf(pay).getMessage().toString());
		pay.cancel();
		shadowOf(Looper.getMainLooper()).idle();
		assertEquals("[0:用户未登录, 0:BeldelinPaymentAppDialog]", closed.toString());
	}

	@Test
	public void paymentPageHandsItsAlipayOrderToTheGatewayAndTheExecuteAnswerReachesTheGame() throws Exception {
		login(activity, "buyer");
		// Hands PayTask the server's markPaid as its payer.
		PayTask.payer = server::markPaid;
		BeldelinProxy.getInstance().purchase(activity, "gem", 650, 1, "p-650", game);
		Dialog page = ShadowDialog.getLatestDialog();
		WebView view = (WebView) ((ViewGroup) page.findViewById(android.R.id.content)).getChildAt(0);
		// The user chooses Alipay on the page; the stand-in answers with the hand-back URL.
		HttpURLConnection form = (HttpURLConnection) new URL(shownUrl(page)).openConnection();
		// Redirects are not followed, so the Location header of the page's answer to the
		// pay=alipay form can be passed to the WebViewClient. The client must claim that URL,
		// after which the game hears 0:ok and the page is dismissed.
		form.setInstanceFollowRedirects(false);
		form.setDoOutput(true);
		form.getOutputStream().write("pay=alipay".getBytes("UTF-8"));
		assertTrue(shadowOf(view).getWebViewClient().shouldOverrideUrlLoading(view, form.getHeaderField("Location")));
		Await.until(() -> !closed.isEmpty());
		assertEquals("[0:ok]", closed.toString());
		assertFalse(page.isShowing());
	}

	@Test
	public void appPayDialogStartsTheAppPaymentTapped() {
		login(activity, "buyer");
		Beldelin.metaData.putString("Beldelin.payChannel", "app");
		PayTask.payer = server::markPaid;
		BeldelinProxy.getInstance().purchase(activity, "chest", 600, 1, "p-600", game);
		shadowOf(Looper.getMainLooper()).idle();
		AlertDialog pay = ShadowAlertDialog.getLatestAlertDialog();
		// Views.find returns the view in the dialog showing that text. The first purchase taps one
		// option, and the second purchase taps the other.
		Views.find(pay.getWindow().getDecorView(), "支付宝").performClick();
		Await.until(() -> !closed.isEmpty());
		assertFalse(pay.isShowing());
		BeldelinProxy.getInstance().purchase(activity, "gem", 100, 1, "p-100", game);
		shadowOf(Looper.getMainLooper()).idle();
		Views.find(ShadowAlertDialog.getLatestAlertDialog().getWindow().getDecorView(), "QQ").performClick();
		Await.until(() -> closed.size() == 2);
		// The test expects total_fee 6.0 for price 600. Order numbers run on across channels
		// within one server, so the first order is alipay_1 and the second is qpay_2, which
		// reports code 1.
		assertEquals("[0:resultStatus={9000};memo={};result={out_trade_no=\"alipay_1\"&subject=\"chest\"&total_fee=\"6.0\"&success=\"true\"}, "
				+ "1:cancelled qpay_2]", closed.toString());
	}

	@Test
	public void channelOrderCarriesTheUserAndTheGamesOrderId() throws Exception {
		BeldelinEntity user = login(activity, "buyer");
		// Sets p-7 as the game's order id that the next channel order sends as
		// pay_partners_order_id.
		Beldelin.prepareSingleChannelPurchase(activity, "p-7", game);
		final String[] got = new String[1];
		Beldelin.getOrder("googleplay", (code, msg, data) -> got[0] = code + ":" + data.getData());
		Await.until(() -> got[0] != null);
		assertEquals("0:{\"order_id\":\"googleplay_1\"}", got[0]);
		// Finds the googleplay order request by its path. Its customData JSON must start with uid
		// and uname.
		String sent = server.requests().stream().filter(r -> r.startsWith("POST /proxy/googleplay/")).findFirst().get();
		assertTrue(sent, sent.startsWith("POST /proxy/googleplay/getorderid.php customData={\"uid\":\"" + user.getUserId()
				+ "\",\"uname\":\"buyer\""));
		assertTrue(sent, sent.contains("\"pay_partners_order_id\":\"p-7\""));

		// The new id p-8 replaces p-7. This is the server's second order, so it is numbered 2 even
		// though the channel differs.
		Beldelin.setPartenersOrderId("p-8");
		assertEquals("amazon_2", order("amazon"));
		// Requests the login started may come after the order's, so it is looked up by its path.
		assertTrue(server.requests().stream().anyMatch(r -> r.startsWith("POST /proxy/amazon/getorderid.php") && r.contains("\"pay_partners_order_id\":\"p-8\"")));
		// A store adapter ends the purchase; the game's listener given to prepareSingleChannelPurchase hears it.
		Beldelin.purchaseClose(-3, "store failed");
		assertEquals("[-3:store failed]", closed.toString());
	}

	@Test
	public void jpUserUnderTwentyBuysOnlyAfterParentalConsent() {
		login(activity, "kid");
		// SERVICE_LOCATION is static, so the finally block puts test back.
		Beldelin.SERVICE_LOCATION = "jp";
		try {
			// With no age on record, the purchase first shows the age dialog. Its negative button
			// leads to a separate consent dialog, and accepting that records the 11 asserted
			// below.
			Beldelin.googlePlayPurchaseV3(activity, "gem");
			AlertDialog age = ShadowAlertDialog.getLatestAlertDialog();
			assertEquals("年齢確認", shadowOf(age).getTitle().toString());
			age.getButton(DialogInterface.BUTTON_NEGATIVE).performClick();
			shadowOf(Looper.getMainLooper()).idle();
			AlertDialog consent = ShadowAlertDialog.getLatestAlertDialog();
			assertNotSame(age, consent);
			consent.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
			shadowOf(Looper.getMainLooper()).idle();
			assertEquals(11, Beldelin.getUserAge(activity));
			// The Google Play screen starts with the age the parent consented for.
			Intent started = shadowOf(activity).getNextStartedActivity();
			assertEquals("com.beldelin.platform.android.googleplayv3.GooglePlayV3Activity", started.getComponent().getClassName());
			assertEquals(11, started.getIntExtra("age", 0));

			// With an age on record the next purchase asks nothing.
			Beldelin.googlePlayPurchaseV3(activity, "gem");
			// No new dialog appears: the latest alert is still the consent one.
			assertEquals(consent, ShadowAlertDialog.getLatestAlertDialog());
		} finally {
			Beldelin.SERVICE_LOCATION = "test";
		}
	}

	@Test
	public void webPagesOpenWithTheUsersToken() throws Exception {
		String token = login(activity, "player").getKLSSO();
		// The "test" location sets no history or user-center page; this test gives them test-host URLs.
		Field history = Beldelin.class.getDeclaredField("purchaseHistoryUrl");
		Field center = Beldelin.class.getDeclaredField("userCenterUrl");
		// Both fields are private static, so reflection opens them, and set with a null target
		// writes the static value.
		history.setAccessible(true);
		center.setAccessible(true);
		history.set(null, "http://nw-mobile.www.99kl.com/?act=mobilenew.payhistory");
		center.set(null, "http://nw-mobile.api.99kl.com/?act=webpassport.usercenter");
		try {
			Beldelin.showPurchaseHistory(activity);
			String url = shownUrl(ShadowDialog.getLatestDialog());
			assertTrue(url, url.startsWith("http://nw-mobile.www.99kl.com/?act=mobilenew.payhistory&debug="));
			// The history URL carries the token, device type, an ids list that is empty here, and
			// the SDK version.
			assertTrue(url, url.contains("&token=" + token + "&deviceType=android&ids=&v=5.1.75"));

			Beldelin.redirectUrl(activity, "shop");
			// redirectUrl builds a mobile.go URL with the version, the token as sso and the given
			// ref.
			assertEquals("http://nw-mobile.www.99kl.com/?act=mobile.go&v=5.1.75&sso=" + token + "&ref=shop",
					shownUrl(ShadowDialog.getLatestDialog()));

			final String[] back = new String[1];
			Beldelin.showUserCenter(activity, (code, data) -> back[0] = code + ":" + data);
			Dialog page = ShadowDialog.getLatestDialog();
			String centerUrl = "http://nw-mobile.api.99kl.com/?act=webpassport.usercenter&sso=" + token + "&rid="
					+ Beldelin.SERVER_ID + "&v=5.1.75";
			assertEquals(centerUrl, shownUrl(page));
			page.dismiss();
			shadowOf(Looper.getMainLooper()).idle();
			// Dismissing the user-center dialog reports 0 with the URL it showed.
			assertEquals("0:" + centerUrl, back[0]);
		} finally {
			history.set(null, "");
			center.set(null, "");
		}
	}
}
