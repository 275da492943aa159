/*
 * Exercises BeldelinProxy's public calls with the default stub: the choice of login dialog, the
 * web login hand-back, payment pages and store routing, exit, SMS pay, purchase-success filtering,
 * lifecycle forwarding and reflective optional hooks. Before each test the server is fresh, the
 * static metaData and user are reset, and the stub is null, so init chooses it again. Listeners
 * append "code data" strings to got. Tests wait on got or on the latest dialog before asserting,
 * because answers arrive asynchronously.
 */
package com.beldelin.platform.android;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.os.Bundle;
import android.webkit.WebView;

import com.beldelin.platform.android.kt.KTIAPActivity;
import com.beldelin.platform.stub.PlatformServer;

import java.net.HttpURLConnection;
import java.net.URL;
import java.util.ArrayList;
import java.util.List;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowLog;
import org.robolectric.shadows.ShadowToast;

/** BeldelinProxy as a game calls it, with the default stub (no Beldelin.channel). */
@RunWith(RobolectricTestRunner.class)
public class BeldelinProxyTest {
	private PlatformServer server;
	private Activity activity;
	/**
	 * BeldelinProxy is a singleton, so its stub, roleInfo and listeners outlive each test; setUp
	 * resets the parts these tests depend on.
	 */
	private final BeldelinProxy proxy = BeldelinProxy.getInstance();
	/**
	 * Receives a "code data" string from every listener, in call order.
	 */
	private final List<String> got = new ArrayList<String>();

	@Before
	public void initDefaultStub() throws Exception {
		server = PlatformServer.start();
		server.useAsProxy();
		Beldelin.metaData.clear();
		Beldelin.BELDELIN_USER_ENTITY = new BeldelinEntity();
		// With the stub null, init selects it again from the now-empty metaData.
		proxy.stub = null;
		activity = Robolectric.buildActivity(Activity.class).setup().get();
		proxy.init(activity, new Beldelin.initCallback() {
			public void onComplete(int code, Object data) {
			}
		});
	}

	@After
	public void stopServer() {
		server.stop();
	}

	private Beldelin.LoginListener loginListener() {
		return new Beldelin.LoginListener() {
			public void onComplete(int code, String data, BeldelinEntity user) {
				got.add(code + " " + data);
			}
		};
	}

	private Beldelin.PurchaseDialogListener purchaseListener() {
		return new Beldelin.PurchaseDialogListener() {
			public void onComplete(int code, String data) {
				got.add(code + " " + data);
			}
		};
	}

	@Test
	public void loginOpensTheWebLoginOrTheAppLoginDialog() {
		// With "Beldelin.webLogin", doLogin opens the web dialog BeldeLinLoginDialog; backing out
		// reports -1 with NOTICE_LANAGE_4 and leaves the user logged out.
		Beldelin.metaData.putString("Beldelin.webLogin", "true");
		proxy.doLogin(activity, loginListener());
		Await.until(() -> ShadowDialog.getLatestDialog() instanceof BeldeLinLoginDialog);
		ShadowDialog.getLatestDialog().onBackPressed();
		Await.until(() -> !got.isEmpty());
		assertEquals("-1 " + Beldelin.NOTICE_LANAGE_4, got.get(0));
		assertFalse(Beldelin.isLogin());

		// Removing the web flag and setting "Beldelin.appLogin" switches doLogin to the native
		// dialog.
		Beldelin.metaData.remove("Beldelin.webLogin");
		Beldelin.metaData.putString("Beldelin.appLogin", "true");
		proxy.doLogin(activity, loginListener());
		Await.until(() -> ShadowDialog.getLatestDialog() instanceof BeldelinLoginAppDialog);
	}

	@Test
	public void webLoginReportsTheUserTheLoginPageHandsBack() throws Exception {
		// Registers gina, waits until the SDK holds her as its user, then logs out, so the web
		// login has an existing account to sign in.
		Beldelin.regist(activity, "gina", "pw7", (code, msg, entity) -> { });
		Await.until(() -> "gina".equals(Beldelin.BELDELIN_USER_ENTITY.getUname()));
		Beldelin.logout(activity);
		Beldelin.metaData.putString("Beldelin.webLogin", "true");
		proxy.doLogin(activity, loginListener());
		Await.until(() -> ShadowDialog.getLatestDialog() instanceof BeldeLinLoginDialog);
		// The dialog's content view holds the WebView as its first child.
		WebView page = (WebView) ((android.view.ViewGroup) ShadowDialog.getLatestDialog().findViewById(android.R.id.content)).getChildAt(0);
		// The user submits the page's form; the stand-in answers with the hand-back URL.
		HttpURLConnection form = (HttpURLConnection) new URL(shadowOf(page).getLastLoadedUrl()).openConnection();
		// Redirects are not followed, so the Location header, which holds the URL the login page
		// hands back, stays readable.
		form.setInstanceFollowRedirects(false);
		form.setDoOutput(true);
		form.getOutputStream().write("username=gina&password=pw7".getBytes("UTF-8"));
		// The dialog's WebViewClient must intercept that URL (returning true) and finish the
		// login, reporting "0 ok" and closing the dialog.
		assertTrue(shadowOf(page).getWebViewClient().shouldOverrideUrlLoading(page, form.getHeaderField("Location")));
		Await.until(() -> !got.isEmpty());
		assertEquals("0 ok", got.get(0));
		assertEquals("gina", Beldelin.BELDELIN_USER_ENTITY.getUname());
		assertFalse(ShadowDialog.getLatestDialog().isShowing());
	}

	@Test
	public void purchaseOpensThePaymentPageAndClosingItTellsTheGame() {
		proxy.purchase(activity, "gem", 650, 1, "order-7", purchaseListener());
		Await.until(() -> ShadowDialog.getLatestDialog() instanceof BeldeLinPaymentDialog);
		Dialog page = ShadowDialog.getLatestDialog();
		android.view.ViewGroup content = page.findViewById(android.R.id.content);
		String url = shadowOf((android.webkit.WebView) content.getChildAt(0)).getLastLoadedUrl();
		// The page URL carries the price and partner order id as query parameters, and
		// PAY_ORDER_EXT carries the same price as JSON.
		assertTrue(url, url.contains("&price=650&partnersOrderId=order-7"));
		assertTrue(Beldelin.PAY_ORDER_EXT, Beldelin.PAY_ORDER_EXT.contains("price\":\"650"));
		// Backing out of the payment page must still call the purchase listener.
		page.onBackPressed();
		Await.until(() -> !got.isEmpty());
	}

	@Test
	public void purchaseGoesToTheStoreThePayChannelNames() {
		// Setting "Beldelin.payChannel" to "kt" sends the purchase to KTIAPActivity instead of a
		// dialog, checked through the next started activity.
		Beldelin.metaData.putString("Beldelin.payChannel", "kt");
		proxy.purchase(activity, "gem", 100, 1, "order-8", purchaseListener());
		Await.until(() -> shadowOf(RuntimeEnvironment.getApplication()).peekNextStartedActivity() != null);
		assertEquals(KTIAPActivity.class.getName(), shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity().getComponent().getClassName());
	}

	@Test
	public void purchaseWithAutoLoginLogsInFirstAndAFailedLoginEndsIt() {
		// With autoLogin on, a purchase first opens the web login, and backing out of it ends the
		// purchase with -1 "Login failure".
		Beldelin.metaData.putBoolean("Beldelin.autoLogin", true);
		proxy.purchase(activity, "gem", 100, 1, "order-9", purchaseListener());
		Await.until(() -> ShadowDialog.getLatestDialog() instanceof BeldeLinLoginDialog);
		ShadowDialog.getLatestDialog().onBackPressed();
		Await.until(() -> !got.isEmpty());
		assertEquals("-1 Login failure", got.get(0));
	}

	@Test
	public void exitLeavesTheDialogToTheGame() {
		proxy.exit(activity, new Beldelin.ExitCallback() {
			public void onComplete() {
				got.add("onComplete");
			}

			public void onNodialog() {
				got.add("onNodialog");
			}
		});
		Await.until(() -> !got.isEmpty());
		// The default stub shows no exit dialog, so only onNodialog is called.
		assertEquals("[onNodialog]", got.toString());
	}

	@Test
	public void smsPayWithoutCarrierFailsAndASecondTapIsRefused() throws Exception {
		// lastSmsClickTime is private; setting it to 0 makes the first call count as a fresh tap
		// whatever earlier tests did.
		java.lang.reflect.Field lastTap = BeldelinProxy.class.getDeclaredField("lastSmsClickTime");
		lastTap.setAccessible(true);
		lastTap.set(proxy, 0L);
		Beldelin.PurchaseListener listener = new Beldelin.PurchaseListener() {
			public void onComplete(int code, String data) {
				got.add(code + " " + data);
			}
		};
		proxy.smsPay(activity, "gem", "001", 100, listener);
		proxy.smsPay(activity, "gem", "001", 100, listener);
		// Both calls fail with code 1: the first with its own message, and the immediate second,
		// refused as a repeated tap, with another.
		assertEquals("[1 短代初始化失败，请检查代码, 1 连续点击错误]", got.toString());
		// A toast follows asynchronously, so it is polled for.
		Await.until(() -> "网络或系统异常，请检查".equals(ShadowToast.getTextOfLatestToast()));
	}

	@Test
	public void purchaseSuccessListenerGetsCode0AndCodesFrom100() {
		proxy.setPurchaseSuccessListener(new Beldelin.PurchaseListener() {
			public void onComplete(int code, String data) {
				got.add(code + " " + data);
			}
		});
		proxy.purchaseListener.onComplete(0, "o1");
		proxy.purchaseListener.onComplete(5, "o2");
		proxy.purchaseListener.onComplete(102, "o3");
		// The listener set through setPurchaseSuccessListener gets 0 unchanged, never sees 5, and
		// gets 102 as 2.
		assertEquals("[0 o1, 2 o3]", got.toString());
	}

	@Test
	public void lifecycleReachesTheDefaultStubAndDestroyResetsTheUser() {
		Beldelin.metaData.clear();
		proxy.stub = null;
		// Debug logging is switched on so the stub's calls appear in ShadowLog under its class
		// tag.
		BeldelinUtil.debugLogEnabled = true;
		proxy.onCreate(RuntimeEnvironment.getApplication());
		// onCreate with the application loads metaData again, bringing back the location "test".
		assertEquals("test", Beldelin.metaData.getString("Beldelin.location"));
		proxy.onStart(activity);
		proxy.onResume(activity);
		proxy.onNewIntent(activity, new Intent());
		proxy.onActivityResult(activity, 1, Activity.RESULT_OK, null);
		proxy.onPause(activity);
		proxy.onStop(activity);
		proxy.onRestart(activity);
		Beldelin.BELDELIN_USER_ENTITY.setKLSSO("token");
		proxy.onDestroy(activity);
		List<String> calls = new ArrayList<String>();
		for (ShadowLog.LogItem item : ShadowLog.getLogsForTag("BeldelinProxyStubImpl")) {
			// Each message is cut at its first colon, leaving only the method name.
			calls.add(item.msg.replaceAll(":.*", ""));
		}
		// onStart and onNewIntent leave no log entry from the default stub, so they are missing
		// from this list.
		assertEquals("[onCreate, onResume, onActivityResult, onPause, onStop, onRestart, onDestroy]", calls.toString());
		// onDestroy clears the login token set just before it and also empties metaData.
		assertFalse(Beldelin.isLogin());
		assertTrue(Beldelin.metaData.isEmpty());
		// The flag is static, so it is switched off again to keep later tests from logging.
		BeldelinUtil.debugLogEnabled = false;
	}

	/** A stub with the optional hooks BeldelinProxy looks up by reflection. */
	public static class HookStub extends BeldelinProxyStubImpl {
		/**
		 * Records each hook call in order, with its argument where it has one.
		 */
		final List<String> hooks = new ArrayList<String>();

		public void onNewIntent(Activity activity, Intent intent) {
			hooks.add("onNewIntent");
		}

		public void onStart(Activity activity) {
			hooks.add("onStart");
		}

		public void setBeldelinServerId(String serverId) {
			hooks.add("setBeldelinServerId " + serverId);
		}

		public void submitRoleInfo(Activity activity, Bundle roleInfo) {
			hooks.add("submitRoleInfo " + roleInfo.getString("roleName"));
		}
	}

	@Test
	public void roleInfoServerIdAndTheOptionalHooksReachAStubThatHasThem() {
		Bundle role = new Bundle();
		role.putString("roleName", "hero");
		proxy.setRoleInfo(role);
		proxy.submitRoleInfo(activity, proxy.roleInfo);
		proxy.setBeldelinServerId("3");
		// With the default stub, which lacks these hooks, the server id is still stored in
		// Beldelin.SERVER_ID.
		assertEquals("3", Beldelin.SERVER_ID);

		HookStub stub = new HookStub();
		// HookStub is assigned directly, without init, so the proxy's reflective lookups find its
		// four methods.
		proxy.stub = stub;
		proxy.onNewIntent(activity, new Intent());
		proxy.onStart(activity);
		proxy.setBeldelinServerId("4");
		proxy.submitRoleInfo(activity, proxy.roleInfo);
		assertEquals("[onNewIntent, onStart, setBeldelinServerId 4, submitRoleInfo hero]", stub.hooks.toString());
		assertEquals("4", Beldelin.SERVER_ID);
	}
}
