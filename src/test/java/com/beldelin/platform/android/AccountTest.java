/*
 * Tests the account API end to end against the test server from WithPlatform: registration, login,
 * guest and device-based sign-up, binding, password change, re-login, third-party login and raw
 * requests, plus reply parsing and network failures. Each call reports through this::got, and the
 * tests read each result() as code, message and entity, in that order. Calls change static state
 * in Beldelin such as the current user, so every test begins from start("test") in setUp.
 */
package com.beldelin.platform.android;

import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.os.Bundle;
import android.provider.Settings;
import android.telephony.TelephonyManager;

import java.io.FileNotFoundException;
import java.io.IOException;
import java.net.InetAddress;
import java.net.MalformedURLException;
import java.net.ServerSocket;
import java.net.SocketTimeoutException;
import java.util.concurrent.ExecutionException;
import java.util.concurrent.FutureTask;
import java.util.concurrent.TimeUnit;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class AccountTest extends WithPlatform {

	@Before
	public void setUp() {
		// Every test runs in the "test" location with its own fresh start, so no user state
		// carries over between tests.
		start("test");
	}

	@Test
	public void registCreatesAccountsAndRefusesATakenName() {
		BeldelinEntity alice = regist("alice", "pw1");
		BeldelinEntity bob = regist("bob", "pw2");
		assertNotEquals(alice.getUserId(), bob.getUserId());
		// Only the second registration is checked for the new-user flag, and the current name
		// follows the latest registration.
		assertTrue(bob.getIsNewUser());
		assertEquals("bob", Beldelin.getUname());
		// Registering a name that is already taken comes back through the listener as code 3 with
		// the server's message, not as an exception.
		Beldelin.regist(activity, "alice", "pw3", this::got);
		Object[] r = result();
		assertEquals(3, r[0]);
		assertEquals("account exists", r[1]);
	}

	@Test
	public void loginSetsTheUserAndAWrongPasswordGetsTheServersAnswer() {
		String uid = regist("alice", "pw1").getUserId();
		regist("bob", "pw2");
		// A successful login fills the static user id, name and KLSSO from the returned entity.
		Beldelin.login(activity, "alice", "pw1", this::got);
		Object[] r = result();
		BeldelinEntity e = (BeldelinEntity) r[2];
		assertEquals(0, r[0]);
		assertEquals(uid, e.getUserId());
		assertTrue(Beldelin.isLogin());
		assertEquals(uid, Beldelin.getUserId());
		assertEquals("alice", Beldelin.getUname());
		assertEquals(e.getKLSSO(), Beldelin.getKLSSO());
		// A failed login also ends the existing session, so isLogin turns false after code 2.
		Beldelin.login(activity, "alice", "pw2", this::got);
		r = result();
		assertEquals(2, r[0]);
		assertEquals("wrong password", r[1]);
		assertFalse(Beldelin.isLogin());
	}

	@Test
	public void autoRegistRegistersTheDeviceOnceThenLogsIn() {
		// The cast picks the RegistListener overload; the second call below casts to LoginListener
		// to pick the other one.
		Beldelin.autoRegist(activity, (Beldelin.RegistListener) this::got);
		Object[] first = result();
		assertEquals(0, first[0]);
		// The guest name is the md5 of the fixed device id string followed by @mobile.
		assertEquals(BeldelinUtil.md5("a1b2c3d4e5f60718") + "@mobile", Beldelin.getUname());
		Beldelin.autoRegist(activity, (Beldelin.LoginListener) this::got);
		Object[] second = result();
		assertEquals(0, second[0]);
		assertEquals(((BeldelinEntity) first[2]).getUserId(), ((BeldelinEntity) second[2]).getUserId());
		// Exactly three requests whose line contains " user.phone" pin how many account calls the
		// two autoRegist runs sent.
		assertEquals(3, server.requests().stream().filter(s -> s.contains(" user.phone")).count());
		// A code passed in replaces the device id and is used without hashing.
		Beldelin.autoRegist(activity, this::got, "0123456789ab");
		assertEquals(0, result()[0]);
		assertEquals("0123456789ab@mobile", Beldelin.getUname());
	}

	@Test
	public void autoRegistAndBindTakeACustomCodeShorterThanTen() {
		// A six-character code is accepted for both autoRegist and bind.
		Beldelin.autoRegist(activity, this::got, "guest7");
		assertEquals(0, result()[0]);
		assertEquals("guest7@mobile", Beldelin.getUname());
		Beldelin.bind(activity, "gina", "pw", this::got, "guest7");
		assertEquals(0, result()[0]);
		assertEquals("gina", Beldelin.getUname());
	}

	@Test
	public void autoRegistWithoutADeviceIdAnswers110() {
		// With ANDROID_ID removed and accountName emptied, autoRegist has no id to work from and
		// answers -110.
		Settings.Secure.putString(activity.getContentResolver(), Settings.Secure.ANDROID_ID, null);
		Beldelin.accountName = "";
		Beldelin.autoRegist(activity, (Beldelin.RegistListener) this::got);
		assertEquals(-110, result()[0]);
	}

	@Test
	public void guestAccountIdFollowsTheLocationBeingSetUp() {
		// The telephony device id is only readable because READ_PHONE_STATE is granted first, and
		// init runs after the location is set.
		shadowOf(activity.getSystemService(TelephonyManager.class)).setDeviceId("356938035643809");
		shadowOf(activity.getApplication()).grantPermissions(Manifest.permission.READ_PHONE_STATE);
		Beldelin.SERVICE_LOCATION = "cn-supercell";
		BeldelinProxy.getInstance().init(activity, (c, d) -> { });
		assertEquals(BeldelinUtil.md5("356938035643809"), Beldelin.accountName);
	}

	@Test
	public void autoPlayKeepsAnAccountPerTextAndRefusesAnEmptyOne() {
		// An autoPlay account name is the app's auto id, an underscore, the text and @auto.
		Beldelin.autoPlay(activity, "hero", this::got);
		assertEquals(0, result()[0]);
		assertEquals(BeldelinUtil.getAutoId(activity) + "_hero@auto", Beldelin.getUname());
		// Empty text is refused with -100 and the message "Error params.".
		Beldelin.autoPlay(activity, "", this::got);
		Object[] r = result();
		assertEquals(-100, r[0]);
		assertEquals("Error params.", r[1]);
	}

	@Test
	public void bindTurnsTheGuestAccountIntoANamedOne() {
		regist("taken", "pw");
		Beldelin.autoRegist(activity, (Beldelin.RegistListener) this::got);
		String uid = ((BeldelinEntity) result()[2]).getUserId();
		// Binding to a taken name fails with 3 and leaves the guest user id as it was.
		Beldelin.bind(activity, "taken", "pw3", this::got);
		assertEquals(3, result()[0]);
		assertEquals(uid, Beldelin.getUserId());
		// A successful bind renames the same account: the later login under the new name returns
		// the guest's user id.
		Beldelin.bind(activity, "carol", "pw3", this::got);
		assertEquals(0, result()[0]);
		assertEquals("carol", Beldelin.getUname());
		Beldelin.login(activity, "carol", "pw3", this::got);
		assertEquals(uid, ((BeldelinEntity) result()[2]).getUserId());
	}

	@Test
	public void changePasswordChecksTheOldOne() {
		regist("dave", "old");
		// A wrong old password returns 2 but, unlike a failed login, keeps the user logged in.
		Beldelin.changePassword(activity, "dave", "bad", "new", this::got);
		assertEquals(2, result()[0]);
		assertEquals("dave", Beldelin.getUname());
		assertTrue(Beldelin.isLogin());
		Beldelin.changePassword(activity, "dave", "old", "new", this::got);
		assertEquals(0, result()[0]);
		Beldelin.login(activity, "dave", "new", this::got);
		assertEquals(0, result()[0]);
	}

	@Test
	public void reLoginLogsOutClearsSavedCredentialsAndTellsTheGame() {
		regist("erin", "pw");
		// Credentials are saved first so the test can check that reLogin wipes the stored name.
		BeldelinLoginAppDialog.saveCredentials(activity, "erin", "*****");
		Object[] out = new Object[1];
		BeldelinProxy.getInstance().setLogoutListener(o -> out[0] = o);
		BeldelinProxy.getInstance().reLogin(activity, this::got);
		// The logout listener is called later through the main looper, so the test waits for it
		// before asserting.
		Await.until(() -> out[0] != null);
		// The listener is removed so it does not stay on the singleton proxy after this test.
		BeldelinProxy.getInstance().setLogoutListener(null);
		assertEquals("success", out[0]);
		assertFalse(Beldelin.isLogin());
		assertEquals("", Beldelin.getUserId());
		assertEquals("", activity.getSharedPreferences("BeldelinLoginAppDialog", 0).getString("name", null));
	}

	@Test
	public void thirdPartyLoginKeepsOneAccountPerChannelUser() {
		String sign = "{\"openid\":\"42\"}";
		// The name is the channel, an underscore and the openid read from the JSON sign, and the
		// raw sign is kept in thirdPartyData.
		Beldelin.thirdPartyLogin(activity, sign, "naver", false, this::got);
		Object[] r = result();
		assertEquals(0, r[0]);
		assertEquals("naver_42", Beldelin.getUname());
		assertEquals(sign, Beldelin.thirdPartyData);
		Beldelin.thirdPartyLogin(activity, sign, "naver", false, this::got);
		// A second login with the same channel user returns the same user id instead of creating a
		// new account.
		assertEquals(((BeldelinEntity) r[2]).getUserId(), ((BeldelinEntity) result()[2]).getUserId());
	}

	/**
	 * Maps each RequestListener callback onto got with its own code, 0, -3, -2 or -4, so result()
	 * can tell them apart.
	 */
	Beldelin.RequestListener requestListener() {
		return new Beldelin.RequestListener() {
			public void onComplete(String response) { got(0, response, null); }
			public void onFileNotFoundException(FileNotFoundException e) { got(-3, null, e); }
			public void onIOException(IOException e) { got(-2, null, e); }
			public void onMalformedURLException(MalformedURLException e) { got(-4, null, e); }
		};
	}

	@Test
	public void asyncAndSyncRequestAnswerWithTheServersReply() throws Exception {
		regist("frank", "pw");
		Bundle b = new Bundle();
		b.putString("username", "frank");
		b.putString("userpass", BeldelinUtil.md5("pw"));
		String url = "http://nw-mobile.api.99kl.com/?act=user.phonelogin";
		Beldelin.asyncRequest(url, b, "POST", requestListener());
		// The async reply is the server's raw JSON, which the test parses into an entity itself.
		assertEquals("frank", new BeldelinEntity((String) result()[1]).getUname());
		// syncRequest is run on a separate thread through a FutureTask, and get waits for its
		// reply.
		FutureTask<String> sync = new FutureTask<>(() -> Beldelin.syncRequest(url, b, "POST"));
		new Thread(sync).start();
		assertEquals(0, new BeldelinEntity(sync.get()).getRetCode());
		// An empty URL still yields text that parses to retcode -1 rather than throwing.
		assertEquals(-1, new BeldelinEntity(Beldelin.syncRequest("", b, "GET")).getRetCode());
	}

	@Test
	public void aSuccessReplyWithoutTheUserFieldsIsNoSuccess() {
		// A retcode of 0 whose data lacks the user fields is read as -1, with an empty user id.
		BeldelinEntity e = new BeldelinEntity("{\"retcode\":0,\"retmsg\":\"ok\",\"data\":{\"uname\":\"gina\"}}");
		assertEquals(-1, e.getRetCode());
		assertEquals("", e.getUserId());
	}

	@Test
	public void aGetToAServerThatNeverAnswersTimesOut() throws Exception {
		// A backlog of 1 on loopback lets the socket be opened while nothing ever replies, so the
		// read has to time out.
		try (ServerSocket silent = new ServerSocket(0, 1, InetAddress.getLoopbackAddress())) {
			String url = "http://" + silent.getInetAddress().getHostAddress() + ":" + silent.getLocalPort() + "/";
			FutureTask<String> get = new FutureTask<>(() -> BeldelinUtil.executeGet(activity, url));
			new Thread(get).start();
			try {
				// The 30-second bound on get keeps the test from hanging. A get timeout would
				// throw TimeoutException, which is not caught and so fails the test.
				get.get(30, TimeUnit.SECONDS);
				fail("answered");
			} catch (ExecutionException e) {
				assertTrue(e.getCause() instanceof SocketTimeoutException);
			}
		}
	}

	@Test
	public void networkAndUrlFailuresReachTheListeners() {
		// With the server stopped, login reports -2. An unparseable URL reaches the listener's
		// MalformedURLException branch, which gives -4.
		server.stop();
		Beldelin.login(activity, "alice", "pw1", this::got);
		assertEquals(-2, result()[0]);
		Beldelin.asyncRequest("no url", new Bundle(), "GET", requestListener());
		assertEquals(-4, result()[0]);
	}
}
