/*
 * Checks how a store receipt is settled against the platform server. A receipt for an unpaid order
 * answers 1 and leaves a row in the order list kept per user and server. A receipt for a paid
 * order answers 0, removes the row and tells the purchase listeners. Receipts go in through
 * BeldelinTimer.platFormPurchase and polling through Beldelin.checkOrderWithRetry, and a later
 * login replays a row the timer gave up on. start logs in a fresh buyer and creates one googleplay
 * order for each test.
 */
package com.beldelin.platform.android;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.database.Cursor;

import com.beldelin.platform.stub.PlatformServer;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

/** Store receipts, order checks and their replay from the orderlist table. */
@RunWith(RobolectricTestRunner.class)
public class OrderTest {
	PlatformServer server;
	Activity activity;
	BeldelinEntity user;
	String orderId;
	/**
	 * paid holds what the SDK success listener heard and answers holds the code given back for
	 * each receipt. Both are filled from callbacks and read by Await polls, so they are
	 * synchronized lists.
	 */
	final List<String> paid = Collections.synchronizedList(new ArrayList<String>());
	final List<Integer> answers = Collections.synchronizedList(new ArrayList<Integer>());

	@Before
	public void start() throws Exception {
		server = PlatformServer.start();
		server.useAsProxy();
		activity = Robolectric.buildActivity(Activity.class).setup().get();
		user = PurchaseTest.login(activity, "buyer");
		Beldelin.setPurchaseSuccessListener((code, data) -> paid.add(code + ":" + data));
		orderId = PurchaseTest.order("googleplay");
	}

	@After
	public void stop() {
		server.stop();
	}

	/**
	 * Counts the saved rows for the logged-in user and the current SERVER_ID, closing the cursor
	 * before returning.
	 */
	int savedRows() {
		Cursor c = Beldelin.dbManager.queryOrderList(user.getUserId(), Beldelin.SERVER_ID);
		int n = c.getCount();
		c.close();
		return n;
	}

	/** What a Google Play adapter sends after the store charged: the order id rides in the receipt's payload. */
	void sendReceipt() {
		// The count taken before sending makes the wait end when this receipt's answer arrives,
		// not an earlier one.
		int before = answers.size();
		BeldelinTimer.platFormPurchase("googleplay", "{\"developerPayload\":\"" + orderId + "\"}", "sig", "gem", "p-1",
				(code, msg) -> answers.add(code));
		Await.until(() -> answers.size() > before);
	}

	@Test
	public void receiptIsRefusedUntilPaidThenItsRowGoesAndTheGameIsTold() {
		final List<String> game = Collections.synchronizedList(new ArrayList<String>());
		BeldelinProxy.getInstance().setPurchaseSuccessListener((code, data) -> game.add(code + ":" + data));
		sendReceipt();
		// An unpaid order answers 1 and keeps the row for a retry, while the game hears nothing.
		assertEquals("[1]", answers.toString());
		assertEquals(1, savedRows());
		assertTrue(game.isEmpty());

		server.markPaid(orderId);
		sendReceipt();
		assertEquals("[1, 0]", answers.toString());
		assertEquals(0, savedRows());
		assertEquals("[0:{\"retcode\":0,\"retmsg\":\"ok\"}]", game.toString());

		// Channel stubs report through the proxy's listener: 0 is a success, 100 + n reaches the game as n.
		BeldelinProxy.getInstance().purchaseListener.onComplete(0, orderId);
		BeldelinProxy.getInstance().purchaseListener.onComplete(102, "x");
		// 5 is neither 0 nor above 100, so the expected list below shows it added nothing for the
		// game.
		BeldelinProxy.getInstance().purchaseListener.onComplete(5, "y");
		assertEquals("[0:{\"retcode\":0,\"retmsg\":\"ok\"}, 0:" + orderId + ", 2:x]", game.toString());
	}

	@Test
	public void orderCheckRetriesUntilTheOrderIsPaid() {
		// The "test" location sets no checkOrderUrl; this test sets it to the test payment host.
		Beldelin.checkOrderUrl = "http://nw-mobile.www.99kl.com:8888/proxy/checkorder.php";
		try {
			Beldelin.checkOrderWithRetry(0, orderId);
			// The first check finds the order unpaid and saves a row. Once the server marks the
			// order paid, a retry removes the row and the success listener fires.
			Await.until(() -> savedRows() == 1);
			assertTrue(paid.isEmpty());
			server.markPaid(orderId);
			Await.until(() -> savedRows() == 0);
			Await.until(() -> !paid.isEmpty());
			assertEquals("0:{\"retcode\":0,\"retmsg\":\"ok\"}", paid.get(0));
			// The check is a GET carrying oid and the user's klsso token.
			assertTrue(server.requests().contains("GET /proxy/checkorder.php oid=" + orderId + "&klsso=" + user.getKLSSO()));
		} finally {
			Beldelin.checkOrderUrl = "";
		}
	}

	@Test
	public void timerGivesUpAfterNinePassesAndTheNextLoginReplaysTheSavedReceipt() {
		sendReceipt();
		// The receipt's own request plus nine task runs gives the ten payinterface requests
		// awaited below, after which dbManager is null.
		BeldelinTimer.reStart();
		for (int pass = 1; pass <= 9; pass++) {
			new BeldelinTimer.BeldelinTimerTask().run();
		}
		Await.until(() -> server.requests().stream().filter(r -> r.contains("payinterface")).count() == 10);
		assertNull(Beldelin.dbManager);
		assertTrue(paid.isEmpty());

		server.markPaid(orderId);
		// A login after payment replays the saved row: the row is deleted and the success listener
		// fires. answers still holds only the first receipt's 1, because the replay does not
		// answer through sendReceipt's callback.
		Beldelin.login(activity, "buyer", "secret1", (code, msg, u) -> { });
		Await.until(() -> Beldelin.dbManager != null && savedRows() == 0);
		Await.until(() -> !paid.isEmpty());
		assertEquals("[1]", answers.toString());
	}
}
