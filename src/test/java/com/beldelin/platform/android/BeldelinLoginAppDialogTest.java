/*
 * Drives the SDK's native login dialog under Robolectric against a local PlatformServer, covering
 * sign-in, registration, guest binding, password change, failures and cancel. Each test opens the
 * dialog through BeldelinProxy.doLogin and finds its widgets by the text or hint taken from the
 * dialog's own langStrings. It then types and clicks, and waits for the login callback to fill
 * result. The main looper is idled after each click and polled while awaiting, because the
 * dialog's work arrives as posted tasks. setUp starts a fresh server, forces the app login dialog
 * and logs out, so no test starts with a user already logged in.
 */
package com.beldelin.platform.android;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.os.Looper;
import android.provider.Settings;
import android.widget.TextView;

import com.beldelin.platform.stub.PlatformServer;

import java.time.Duration;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

/** The SDK's login dialog, opened as the game does (BeldelinProxy.doLogin) and typed into. */
@RunWith(RobolectricTestRunner.class)
public class BeldelinLoginAppDialogTest {
	private PlatformServer server;
	private Activity activity;
	private BeldelinLoginAppDialog dialog;
	/**
	 * Holds the last login callback as {code, message, entity}; null means the callback has not
	 * run since the last open().
	 */
	private Object[] result;

	@Before
	public void setUp() {
		server = PlatformServer.start();
		server.useAsProxy();
		activity = Robolectric.buildActivity(Activity.class).setup().get();
		BeldelinProxy.getInstance().init(activity, (code, data) -> { });
		// This flag makes doLogin show BeldelinLoginAppDialog rather than the web login, so it
		// must be set before any open() or the cast there fails.
		Beldelin.metaData.putString("Beldelin.appLogin", "true");
		// Beldelin keeps its user in static state, so logging out clears any user an earlier test
		// left behind.
		Beldelin.logout(activity);
	}

	@After
	public void tearDown() {
		server.stop();
	}

	private void open() {
		// Cleared so a callback from an earlier dialog cannot satisfy awaitResult for this one.
		result = null;
		BeldelinProxy.getInstance().doLogin(activity, (code, msg, entity) -> result = new Object[] { code, msg, entity });
		// The dialog is shown by posted work, so getLatestDialog only returns it after the looper
		// has run.
		shadowOf(Looper.getMainLooper()).idle();
		dialog = (BeldelinLoginAppDialog) ShadowDialog.getLatestDialog();
	}

	private TextView view(String text) {
		// Searches the dialog's current content view, so only the screen now showing is searched;
		// callers poll it against null while a screen is still loading.
		return Views.find(dialog.mContent, text);
	}


	private void type(String hint, String text) {
		view(hint).setText(text);
	}

	private void click(String text) {
		view(text).performClick();
		// Idling after the click lets the click handler and any screen switch run before the next
		// type or click.
		shadowOf(Looper.getMainLooper()).idle();
	}

	/** Waits for the server's answer, then for the account screen to enter the game. */
	private void awaitResult() {
		// Advances the main looper by 500 ms of virtual time per poll so delayed posts fire; the
		// wait ends as soon as the login callback has set result.
		Await.until(() -> {
			shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(500));
			return result != null;
		});
	}

	private void signIn(String name, String pass) {
		// Fields are found by the login screen's hint strings, so changing those strings changes
		// which widget is matched.
		type(dialog.langStrings.getUsernameHint(), name);
		type(dialog.langStrings.getPasswordFieldHint(), pass);
		click(dialog.langStrings.getLoginButton());
	}

	private void register(String name, String pass) {
		// Registers through the SDK API instead of the dialog, ignoring its callback, and waits
		// until the server holds the account.
		Beldelin.regist(activity, name, pass, (code, msg, entity) -> { });
		Await.until(() -> server.hasAccount(name));
	}

	@Test
	public void signsInWithAnExistingAccount() {
		register("alice", "pw1");
		open();
		signIn("alice", "pw1");
		awaitResult();
		assertEquals(0, result[0]);
		assertEquals("alice", ((BeldelinEntity) result[2]).getUname());
		assertFalse(dialog.isShowing());
		// The server records each request as method, name and form body; the password appears only
		// as BeldelinUtil.md5 of it, and u and u2 are sent empty.
		assertTrue(server.requests().contains("POST user.phonelogin lang=test&pid=1&method=POST&username=alice&userpass="
				+ BeldelinUtil.md5("pw1") + "&u=&u2="));
	}

	@Test
	public void reLoginAfterACancelledLoginRunsThePostLoginHookOnce() throws Exception {
		open();
		dialog.cancel();
		shadowOf(Looper.getMainLooper()).idle();
		BeldelinProxy.getInstance().reLogin(activity, (code, msg, entity) -> result = new Object[] { code, msg, entity });
		shadowOf(Looper.getMainLooper()).idle();
		dialog = (BeldelinLoginAppDialog) ShadowDialog.getLatestDialog();
		click(dialog.langStrings.getRegisterButton());
		type(dialog.langStrings.getAccountInputHint(), "gail");
		type(dialog.langStrings.getPasswordInputHint(), "pw8");
		click(dialog.langStrings.getSubmitButton());
		awaitResult();
		// Waits for the first report before counting.
		Await.until(() -> server.requests().stream().anyMatch(r -> r.startsWith("GET User.getAdReport")));
		// A real-time pause gives a duplicated report time to arrive, so a second one would fail
		// the count.
		Thread.sleep(500);
		assertEquals(1, server.requests().stream().filter(r -> r.startsWith("GET User.getAdReport")).count());
	}

	@Test
	public void registersFromTheRegisterScreenAndRemembersTheName() {
		open();
		click(dialog.langStrings.getRegisterButton());
		type(dialog.langStrings.getAccountInputHint(), "bob");
		type(dialog.langStrings.getPasswordInputHint(), "pw2");
		click(dialog.langStrings.getSubmitButton());
		awaitResult();
		assertEquals(0, result[0]);
		assertTrue(server.hasAccount("bob"));
		open();
		// A new dialog after registering shows the registered name already filled into the
		// username field.
		assertEquals("bob", view(dialog.langStrings.getUsernameHint()).getText().toString());
	}

	@Test
	public void guestLoginThenBindsTheGuestAccount() {
		// Gives the device an ANDROID_ID before the guest login.
		Settings.Secure.putString(activity.getContentResolver(), Settings.Secure.ANDROID_ID, "0123456789abcdef");
		open();
		click(dialog.langStrings.getGuestLoginButton());
		// The bind button belongs to the account screen, which appears only after the server
		// answers the guest login, so it is polled for.
		Await.until(() -> view(dialog.langStrings.getBindAccountButton()) != null);
		String guest = dialog.userEntity.getUname();
		assertTrue(guest.endsWith("@mobile"));
		click(dialog.langStrings.getBindAccountButton());
		type(dialog.langStrings.getAccountInputPrompt(), "carol");
		type(dialog.langStrings.getPasswordPrompt(), "pw3");
		type(dialog.langStrings.getConfirmPasswordHint(), "pw3");
		click(dialog.langStrings.getConfirmButton());
		awaitResult();
		assertEquals(0, result[0]);
		assertEquals("carol", ((BeldelinEntity) result[2]).getUname());
		assertTrue(server.hasAccount("carol"));
		// Binding replaces the guest: the server holds "carol" and no longer holds the guest's
		// name.
		assertFalse(server.hasAccount(guest));
	}

	@Test
	public void changesThePasswordFromTheAccountScreen() {
		register("dave", "old");
		open();
		signIn("dave", "old");
		// The change-password button belongs to the account screen shown after the sign-in
		// succeeds.
		Await.until(() -> view(dialog.langStrings.getChangePasswordButton()) != null);
		click(dialog.langStrings.getChangePasswordButton());
		type(dialog.langStrings.getOldPasswordHint(), "old");
		type(dialog.langStrings.getNewPasswordHint(), "new");
		type(dialog.langStrings.getConfirmNewPasswordHint(), "new");
		click(dialog.langStrings.getSubmitChangeButton());
		awaitResult();
		assertEquals(0, result[0]);
		open();
		// Signing in with the new password in a fresh dialog proves the change reached the server.
		signIn("dave", "new");
		awaitResult();
		assertEquals(0, result[0]);
	}

	@Test
	public void wrongPasswordEmptyFieldAndCancelReportNoLogin() {
		register("erin", "pw5");
		open();
		signIn("erin", "");
		// An empty password is refused inside the dialog with a toast showing the password hint.
		assertEquals(dialog.langStrings.getPasswordFieldHint(), ShadowToast.getTextOfLatestToast());
		signIn("erin", "bad");
		Await.until(() -> "wrong password".equals(ShadowToast.getTextOfLatestToast()));
		assertTrue(dialog.isShowing());
		// A wrong password keeps the dialog open and does not call the login callback.
		assertNull(result);
		dialog.cancel();
		shadowOf(Looper.getMainLooper()).idle();
		// Cancelling reports code -1 with no entity.
		assertEquals(-1, result[0]);
		assertNull(result[2]);
		// Only one recorded request names erin, so the empty-password attempt never reached the
		// server.
		assertEquals(1, server.requests().stream().filter(r -> r.contains("username=erin")).count());
	}

	@Test
	public void codeFiveClearsTheSavedName() {
		open();
		click(dialog.langStrings.getRegisterButton());
		type(dialog.langStrings.getAccountInputHint(), "frank");
		type(dialog.langStrings.getPasswordInputHint(), "pw6");
		click(dialog.langStrings.getSubmitButton());
		awaitResult();
		// After the account is disabled, the next sign-in gets the "account disabled" answer.
		server.disable("frank");
		open();
		signIn("frank", "pw6");
		Await.until(() -> "account disabled".equals(ShadowToast.getTextOfLatestToast()));
		open();
		// After that answer the next dialog shows an empty username field, so the remembered name
		// has been dropped.
		assertEquals("", view(dialog.langStrings.getUsernameHint()).getText().toString());
	}

	@Test
	public void otherAccountButtonsWithoutTheirSdkReportNothing() {
		open();
		// These buttons are found by their visible labels; clicking them and the third login
		// button must not close the dialog or call the login callback.
		click("Weibo");
		click("Google+");
		click(dialog.langStrings.getFacebookLoginButton());
		// Only the third button shows a toast, naming the SDK it needs.
		assertEquals("Please add facebookSDK.", ShadowToast.getTextOfLatestToast());
		assertTrue(dialog.isShowing());
		assertNull(result);
	}
}
