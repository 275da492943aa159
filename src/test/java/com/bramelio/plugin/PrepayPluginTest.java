/*
 * Robolectric tests that run the prepay plugin's card payment from a blank merchant activity,
 * against a local TradeServer stub. Setup initializes PluginConfig, starts the server with the
 * plugin's secret key, points the plugin's trade URL at it and registers two card types. The
 * helpers open the pay screen through PrepayPlugin.pay, pick options in popups and click widgets
 * found by their visible text. They then follow the result screen back to the merchant. Each test
 * gets a fresh server, whose recorded requests show what the plugin sent.
 */
package com.bramelio.plugin;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.ContextWrapper;
import android.content.Intent;
import android.view.View;
import android.widget.EditText;

import com.beldelin.platform.android.Views;

import com.beldelin.platform.android.Await;
import com.bramelio.plugin.conf.PluginConfig;
import com.bramelio.plugin.inner_plugin.prepay_plugin.activity.NotifyActivity;
import com.bramelio.plugin.inner_plugin.prepay_plugin.activity.PrePayActivity;
import com.bramelio.plugin.inner_plugin.prepay_plugin.api.PrepayPlugin;
import com.bramelio.plugin.stub.TradeServer;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowToast;

import java.util.HashMap;

@RunWith(RobolectricTestRunner.class)
public class PrepayPluginTest {
	private TradeServer server;
	private Activity merchant;

	@Before
	public void start() {
		merchant = Robolectric.buildActivity(Activity.class).setup().get();
		PluginConfig.init(merchant.getApplicationContext());
		server = TradeServer.start(PluginConfig.PLUGIN_SECRET_KEY);
		// The URL is only known once the server has started, and it must be set before any
		// PrepayPlugin.pay call, or the plugin would not reach this server.
		PluginConfig.DEV_PLAT_TRADE_SERVER_URL = server.url();
		server.addCard("SZX", "神州行", "10,30,50", "17#0#17", "18#0#18");
		server.addCard("JW", "骏网一卡通", "5,15", "16#0#16", "16#0#16");
	}

	@After
	public void stop() {
		// Stopping after every test keeps the cards, allowed numbers and request logs of one test
		// out of the next.
		server.stop();
	}

	@Test
	public void paysWithOneCardAndIsRefusedWithAnother() {
		// Only this card number is paid, so T2's card is refused by the server.
		server.letPay("11112222333344445");
		assertEquals("success", pay("T1", "神州行", "30", "11112222333344445", "pw1", "支付成功"));
		assertEquals("fail", pay("T2", "骏网一卡通", "15", "9999888877776666", "pw2", "支付失败"));
		// Opening a pay screen sends one request and confirming sends another, so T1 logs requests
		// 0 and 1 and T2 logs 2 and 3. Index 3 is therefore T2's voucher, carrying appId from the
		// merchant string and nowPayOrderNo and orderSysReserveSign from the order map.
		assertEquals("PAY_VOUCH appId=A100&nowPayOrderNo=N-T2&orderSysReserveSign=S&payChannelType=16"
				+ "&cardCode=JW&cardNo=9999888877776666&cardPwd=pw2&faceAmt=15&mhtOrderNo=T2&deviceType=android",
				server.requests().get(3));
	}

	@Test
	public void emptyCardNumberShowsTheAlertOnEachScreen() {
		PrePayActivity prepay = payScreen("T3");
		((EditText) Views.find(prepay.getWindow().getDecorView(), "请输入卡密")).setText("pw");
		Views.find(prepay.getWindow().getDecorView(), "确认支付").performClick();
		assertEquals("卡号或密码为空，请重新输入", shadowOf(ShadowAlertDialog.getLatestAlertDialog()).getMessage());
		// The empty card number is caught on the screen, so no result screen is opened.
		assertNull(shadowOf(prepay).getNextStartedActivity());
		prepay.finish();
		// A later screen's alert belongs to that screen, not to the finished one.
		PrePayActivity next = payScreen("T5");
		Views.find(next.getWindow().getDecorView(), "确认支付").performClick();
		// The dialog's context wraps the activity that showed it, which proves the alert was
		// raised on the new screen T5.
		assertSame(next, ((ContextWrapper) ShadowAlertDialog.getLatestAlertDialog().getContext()).getBaseContext());
	}

	@Test
	public void anotherCardTypeNeedsItsFaceValueChosenAgain() {
		PrePayActivity prepay = payScreen("T6");
		View root = prepay.getWindow().getDecorView();
		choose(root, "选择卡类型", "神州行");
		choose(root, "选择卡金额", "30");
		// After a pick, the type button shows the chosen name, so it is found by that text to
		// change the type.
		choose(root, "神州行", "骏网一卡通");
		((EditText) Views.find(root, "请输入卡号")).setText("9999888877776666");
		((EditText) Views.find(root, "请输入卡密")).setText("pw");
		Views.find(root, "确认支付").performClick();
		assertEquals("请选择卡金额", shadowOf(ShadowAlertDialog.getLatestAlertDialog()).getMessage());
		// One request, the one from opening the screen, means the missing face value stopped the
		// payment before anything was sent.
		assertEquals(1, server.requests().size());
	}

	@Test
	public void failedInitOpensNoPayScreen() {
		// The merchant string has no appId, so setup is refused and reported in a toast.
		PrepayPlugin.pay(merchant, "mhtOrderNo=T4", order("T4"), "16");
		// The toast comes asynchronously, so the test waits for it instead of checking once.
		Await.until(() -> "商户调用申明不完整".equals(ShadowToast.getTextOfLatestToast()));
		assertNull(shadowOf(merchant).getNextStartedActivity());
	}

	/** Runs one payment as a user would and returns the pay_result handed back to the merchant. */
	private String pay(String orderNo, String card, String face, String cardNo, String pwd, String status) {
		PrePayActivity prepay = payScreen(orderNo);
		View root = prepay.getWindow().getDecorView();
		choose(root, "选择卡类型", card);
		choose(root, "选择卡金额", face);
		((EditText) Views.find(root, "请输入卡号")).setText(cardNo);
		((EditText) Views.find(root, "请输入卡密")).setText(pwd);
		Views.find(root, "确认支付").performClick();
		// The result screen opens only after the server answers, so the test waits for it.
		Await.until(() -> shadowOf(prepay).peekNextStartedActivity() != null);
		Intent notifyIntent = shadowOf(prepay).getNextStartedActivity();
		NotifyActivity notify = Robolectric.buildActivity(NotifyActivity.class, notifyIntent).setup().get();
		assertNotNull(Views.find(notify.getWindow().getDecorView(), status));
		Views.find(notify.getWindow().getDecorView(), "知道了").performClick();
		ShadowActivity done = shadowOf(notify);
		// Robolectric does not pass a finished activity's result back by itself, so the test hands
		// NotifyActivity's result code and intent to the pay screen, which should then finish.
		shadowOf(prepay).receiveResult(notifyIntent, done.getResultCode(), done.getResultIntent());
		assertTrue(prepay.isFinishing());
		return shadowOf(prepay).getResultIntent().getStringExtra("pay_result");
	}

	private PrePayActivity payScreen(String orderNo) {
		PrepayPlugin.pay(merchant, "appId=A100&mhtOrderNo=" + orderNo, order(orderNo), "16");
		// The pay screen is started asynchronously, after the plugin's setup call to the server.
		Await.until(() -> shadowOf(merchant).peekNextStartedActivity() != null);
		Intent started = shadowOf(merchant).getNextStartedActivity();
		assertEquals(PrePayActivity.class.getName(), started.getComponent().getClassName());
		// Building with the started intent gives the screen the extras PrepayPlugin.pay put in it.
		return Robolectric.buildActivity(PrePayActivity.class, started).setup().get();
	}

	private static HashMap<String, String> order(String orderNo) {
		HashMap<String, String> order = new HashMap<>();
		order.put("mhtName", "游戏商户");
		order.put("mhtOrderName", "元宝");
		order.put("mhtOrderNo", orderNo);
		order.put("mhtOrderAmt", "3000");
		order.put("nowPayOrderNo", "N-" + orderNo);
		order.put("orderSysReserveSign", "S");
		return order;
	}

	/** Opens the popup behind a button and picks an option in it. */
	private static void choose(View root, String button, String option) {
		Views.find(root, button).performClick();
		// The options sit in a popup window, so they are searched in the latest popup's content
		// view, not under root.
		Views.find(shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow().getContentView(), option).performClick();
	}

}
