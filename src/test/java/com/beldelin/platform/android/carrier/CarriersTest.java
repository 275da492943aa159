/*
 * Plays each mobile carrier's SMS billing through smsPay, with the carrier set by the SIM's
 * subscriber id and, for mobile, the Beldelin.smsChannel manifest entry. start gives each test a
 * new platform server and GameActivity. play makes three purchases with the carrier's pay switch
 * set through a consumer. Each callback appends "pay code" and the carrier's last billing record
 * to results, which the test compares as one ordered list. noCarrier then clears the SIM and the
 * channel so later tests find no carrier.
 */
package com.beldelin.platform.android.carrier;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.app.Application;
import android.content.DialogInterface;
import android.telephony.TelephonyManager;

import com.beldelin.example.GameActivity;
import com.beldelin.platform.android.Await;
import com.beldelin.platform.android.Beldelin;
import com.beldelin.platform.android.BeldelinEntity;
import com.beldelin.platform.android.BeldelinProxy;
import com.beldelin.platform.android.BeldelinSmsProxy;
import com.beldelin.platform.stub.PlatformServer;
import com.unicom.dcLoader.Utils;

import cn.cmgame.billing.api.GameInterface;
import cn.egame.terminal.paysdk.EgamePay;
import mm.purchasesdk.Purchase;

import java.lang.reflect.Field;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;
import java.util.function.Consumer;
import java.util.function.Supplier;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowAlertDialog;

/**
 * Each carrier as a game meets it: the game starts on a phone with a SIM (and Beldelin.smsChannel
 * when set), buys 100 gems offline, then logged in on a platform order, then once more with the
 * carrier refusing, and exits. Each result is noted with the pay code and order the carrier got.
 */
@RunWith(RobolectricTestRunner.class)
public class CarriersTest {
	/**
	 * One entry per callback, in the order they arrive; the assertions compare the whole list.
	 */
	private final List<String> results = new ArrayList<String>();
	private final Application app = RuntimeEnvironment.getApplication();
	private PlatformServer server;
	private GameActivity game;

	@After
	public void noCarrier() {
		server.stop();
		// Clears the SIM and the channel, then runs initSms again so the SDK's SMS setup no longer
		// sees this test's carrier.
		shadowOf(app.getSystemService(TelephonyManager.class)).setSubscriberId(null);
		BeldelinProxy.getInstance().getMetaData().remove("Beldelin.smsChannel");
		BeldelinSmsProxy.initSms(app);
	}

	private void start(String imsi, String smsChannel) {
		server = PlatformServer.start();
		server.useAsProxy();
		shadowOf(app.getSystemService(TelephonyManager.class)).setSubscriberId(imsi);
		if (smsChannel != null) {
			// The channel goes into the app's manifest meta-data, where the SDK reads it when the
			// game starts.
			shadowOf(app.getPackageManager()).getInternalMutablePackageInfo(app.getPackageName()).applicationInfo.metaData.putString("Beldelin.smsChannel", smsChannel);
		}
		// Clearing the proxy's meta-data and stub and replacing the user entity keep one test's
		// state from reaching the next.
		BeldelinProxy.getInstance().getMetaData().clear();
		Beldelin.BELDELIN_USER_ENTITY = new BeldelinEntity();
		BeldelinProxy.getInstance().stub = null;
		game = Robolectric.buildActivity(GameActivity.class).setup().get();
	}

	private void buy(Supplier<String> last) throws Exception {
		// Sets the private lastSmsClickTime to 0 before each buy, so buys made in quick succession
		// start from the same state.
		Field tap = BeldelinProxy.class.getDeclaredField("lastSmsClickTime");
		tap.setAccessible(true);
		tap.set(BeldelinProxy.getInstance(), 0L);
		// Remembering the count makes the wait end on this buy's callback and not on an earlier
		// one.
		int n = results.size();
		// The callback records the code and the carrier's last billing record, e.g. "pay 0 001
		// null" for an offline cmgame buy.
		BeldelinProxy.getInstance().smsPay(game, "100 gems", "gems100", 100, (code, msg) -> results.add("pay " + code + " " + last.get()));
		Await.until(() -> results.size() > n);
	}

	/** Offline, then on a platform order, then refused (again on an order when refuseNet); exit. */
	private void play(Consumer<Boolean> pay, Supplier<String> last, boolean refuseNet) throws Exception {
		// The first buy is offline: nobody is logged in, so for cmgame the order part is null.
		pay.accept(true);
		buy(last);
		// The nanoTime suffix gives each run a name such as ann12345, so registering a new account
		// does not clash.
		Beldelin.regist(game, "ann" + System.nanoTime() % 100000, "secret", (code, msg, user) -> results.add("regist " + code));
		// Waits for the login itself, not the regist callback.
		Await.until(() -> Beldelin.isLogin());
		buy(last);
		pay.accept(false);
		// Unless refuseNet is set, logging out makes the refused buy offline again: cmgame ends
		// with "pay 1 001 null", while telecom, still logged in, ends on order egame_2.
		if (!refuseNet) {
			Beldelin.logout(game);
		}
		buy(last);
		// onComplete records "exit" and onNodialog records "exit nodialog", so the list shows
		// which path exit took.
		BeldelinProxy.getInstance().exit(game, new Beldelin.ExitCallback() {
			public void onComplete() {
				results.add("exit");
			}

			public void onNodialog() {
				results.add("exit nodialog");
			}
		});
	}

	/** The platform order names the item being bought, not the last purchase's. */
	private void ordered(String channel, String ext) {
		// Looks for a POST to /proxy/<channel>/getorderid.php whose customDataExt1 holds the
		// item's JSON.
		assertTrue(server.requests().stream().anyMatch(r -> r.startsWith("POST /proxy/" + channel + "/getorderid.php") && r.contains("customDataExt1=" + ext)));
	}

	private void exited() {
		// Waits until the last result is one of the two exit entries.
		Await.until(() -> results.get(results.size() - 1).startsWith("exit"));
	}

	@Test
	public void cmgame() throws Exception {
		start("460001234567890", null);
		play(p -> GameInterface.pay = p, () -> GameInterface.lastBilling, false);
		// cmgame's exit shows an alert; tapping its positive button completes the exit with
		// "exit".
		Await.until(() -> ShadowAlertDialog.getLatestAlertDialog() != null);
		ShadowAlertDialog.getLatestAlertDialog().getButton(DialogInterface.BUTTON_POSITIVE).performClick();
		exited();
		assertEquals(Arrays.asList("pay 0 001 null", "regist 0", "pay 0 001 cmgame_1", "pay 1 001 null", "exit"), results);
	}

	@Test
	public void mobile() throws Exception {
		start("460021234567890", "mobile");
		// A trailing 14- or 15-digit number is replaced with <time>, so the expected record does
		// not depend on when the test runs.
		play(p -> Purchase.pay = p, () -> Purchase.lastOrder.replaceAll(" \\d{14,15}$", " <time>"), false);
		exited();
		assertEquals(Arrays.asList("pay 0 30000880000101 1 <time>", "regist 0", "pay 0 30000880000101 1 mmbilling_1", "pay 1 30000880000101 1 <time>", "exit nodialog"), results);
		ordered("mmbilling", "{\"itemName\":\"100 gems\",\"price\":\"100\",\"payCode\":\"30000880000101\"}");
	}

	@Test
	public void telecom() throws Exception {
		start("460031234567890", null);
		play(p -> EgamePay.pay = p, () -> EgamePay.lastPay, true);
		exited();
		assertEquals(Arrays.asList("pay 0 TOOL1 null", "regist 0", "pay 0 TOOL1 egame_1", "pay 2 TOOL1 egame_2", "exit nodialog"), results);
		ordered("egame", "{\"itemName\":\"100 gems\",\"itemCode\":\"TOOL1\",\"payfee\":\"100\"}");
	}

	@Test
	public void unicom() throws Exception {
		start("460011234567890", null);
		play(p -> Utils.pay = p, () -> Utils.lastPay, true);
		exited();
		// The unicom order is the platform order id preceded by sixteen zeros.
		String zeros = "0000000000000000";
		assertEquals(Arrays.asList("pay 0 90000880001 null", "regist 0", "pay 0 90000880001 " + zeros + "unipay_1", "pay 2 90000880001 " + zeros + "unipay_2", "exit nodialog"), results);
	}
}
