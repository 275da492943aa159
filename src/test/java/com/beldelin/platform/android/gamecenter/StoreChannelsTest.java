package com.beldelin.platform.android.gamecenter;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.os.Bundle;
import android.provider.Settings;

import com.baidu.gamesdk.BDGameSDK;
import com.bbk.payment.PaymentActivity;
import com.beldelin.example.GameActivity;
import com.beldelin.platform.android.Await;
import com.beldelin.platform.android.Beldelin;
import com.beldelin.platform.android.BeldelinProxy;
import com.beldelin.platform.android.gamecenter.qq.QQSdk;
import com.beldelin.platform.stub.PlatformServer;
import com.android.huawei.pay.plugin.MobileSecurePayHelper;
import com.huawei.hwid.openapi.OpenHwID;
import com.nearme.gamecenter.open.api.GameCenterSDK;
import com.tencent.msdk.api.WGPlatform;
import com.tencent.unipay.plugsdk.UnipayPlugAPI;
import com.vivo.account.base.activity.LoginActivity;
import com.xiaomi.gamecenter.sdk.MiCommplatform;

import cn.uc.paysdk.SDKCore;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowActivity;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;
import java.util.function.Consumer;

/**
 * Each store channel as a game meets it: the game starts with Beldelin.channel set, logs in through
 * the store's sign-in, buys twice (the store takes the first payment, not the second) and exits.
 */
@RunWith(RobolectricTestRunner.class)
public class StoreChannelsTest {
	private final List<String> results = new ArrayList<String>();
	private PlatformServer server;
	private GameActivity game;
	private int mark;

	@After
	public void stopServer() {
		server.stop();
	}

	/** Starts the game with the channel and its meta-data in the manifest. */
	private void start(String channel, Object... meta) {
		server = PlatformServer.start();
		server.useAsProxy();
		Application app = RuntimeEnvironment.getApplication();
		Bundle manifest = shadowOf(app.getPackageManager()).getInternalMutablePackageInfo(app.getPackageName()).applicationInfo.metaData;
		manifest.putString("Beldelin.channel", channel);
		for (int i = 0; i < meta.length; i += 2) {
			if (meta[i + 1] instanceof Integer) {
				manifest.putInt((String) meta[i], (Integer) meta[i + 1]);
			} else {
				manifest.putString((String) meta[i], (String) meta[i + 1]);
			}
		}
		BeldelinProxy.getInstance().getMetaData().clear();
		BeldelinProxy.getInstance().stub = null;
		game = Robolectric.buildActivity(GameActivity.class).setup().get();
		BeldelinProxy.getInstance().setPurchaseSuccessListener((code, data) -> results.add("success " + code + " " + data));
	}

	/** Waits for a result with this prefix since the last login, buy or exit call. */
	private void await(String prefix) {
		Await.until(() -> results.subList(mark, results.size()).stream().anyMatch(r -> r.startsWith(prefix)));
	}

	private void login() {
		mark = results.size();
		BeldelinProxy.getInstance().doLogin(game, (code, msg, user) -> results.add("login " + code + " " + (user == null ? null : user.getUname())));
	}

	private void buy(int price) {
		mark = results.size();
		BeldelinProxy.getInstance().purchase(game, "60 gems", price, 1, "gems60", (code, msg) -> results.add("dialog " + code));
	}

	private void exit() {
		mark = results.size();
		BeldelinProxy.getInstance().exit(game, new Beldelin.ExitCallback() {
			public void onComplete() {
				results.add("exit");
			}

			public void onNodialog() {
				results.add("exit nodialog");
			}
		});
		await("exit");
	}

	/** Plays the store screen the SDK started for a result and hands its answer back to the game. */
	private void answerStartedScreen() throws Exception {
		Await.until(() -> shadowOf(game).peekNextStartedActivityForResult() != null);
		ShadowActivity.IntentForResult started = shadowOf(game).getNextStartedActivityForResult();
		Class<? extends Activity> screen = Class.forName(started.intent.getComponent().getClassName()).asSubclass(Activity.class);
		Activity answered = Robolectric.buildActivity(screen, started.intent).create().get();
		BeldelinProxy.getInstance().onActivityResult(game, started.requestCode, shadowOf(answered).getResultCode(), shadowOf(answered).getResultIntent());
	}

	/** Login, a paid purchase, an unpaid one, then exit; pay switches the store's payment on or off. */
	private void play(Consumer<Boolean> pay) {
		login();
		await("login");
		pay.accept(true);
		buy(600);
		await("dialog");
		pay.accept(false);
		buy(100);
		await("dialog");
		exit();
	}

	@Test
	public void baidu() {
		start("baidu", "Beldelin.baidu.appId", 3301, "Beldelin.baidu.appKey", "bdkey");
		BDGameSDK.user = "ann";
		play(p -> BDGameSDK.pay = p);
		assertEquals(Arrays.asList("login 0 bdgamev3_3301", "success 0 bdgame_1", "dialog 0", "dialog 0", "exit nodialog"), results);
	}

	@Test
	public void xiaomi() {
		start("xiaomi", "Beldelin.xiaomi.appId", "2882", "Beldelin.xiaomi.appKey", "mikey");
		MiCommplatform.user = "ann";
		BeldelinProxy.getInstance().setRoleInfo(new Bundle());
		play(p -> MiCommplatform.pay = p);
		assertEquals(Arrays.asList("login 0 xiaomi_2882", "success 0 xiaomi_1", "dialog 0", "dialog 2", "exit nodialog"), results);
		assertEquals(1, MiCommplatform.lastBuy.miBi);
		assertEquals(Beldelin.getUserId(), MiCommplatform.lastRole.getString("roleId"));
		Bundle role = new Bundle();
		role.putString("roleId", "r7");
		BeldelinProxy.getInstance().submitRoleInfo(game, role);
		buy(300);
		await("dialog");
		assertEquals("r7", MiCommplatform.lastRole.getString("roleId"));
	}

	@Test
	public void aStoreSignInTheUserCancelsReachesTheGameAsACancel() {
		start("xiaomi", "Beldelin.xiaomi.appId", "2882");
		MiCommplatform.user = null;
		login();
		await("login");
		assertEquals(Arrays.asList("login -102 null"), results);
		assertFalse(server.requests().stream().anyMatch(r -> r.contains("user.thirdpartylogin")));
	}

	@Test
	public void huawei() {
		start("huawei", "Beldelin.huawei.applicationID", "10086", "Beldelin.huawei.payID", "900");
		OpenHwID.user = "ann";
		play(p -> MobileSecurePayHelper.pay = p);
		assertEquals(Arrays.asList("login 0 huawei_", "success 0 huawei_1", "dialog 0", "dialog 0", "exit nodialog"), results);
	}

	@Test
	public void oppo() {
		start("oppo", "Beldelin.oppo.appKey", "opkey", "Beldelin.oppo.appSecret", "opsecret");
		GameCenterSDK.user = "ann";
		play(p -> GameCenterSDK.pay = p);
		assertEquals(Arrays.asList("login 0 nearme_opkey", "success 0 nearme_1", "dialog 0", "dialog -1", "exit nodialog"), results);
	}

	@Test
	public void vivo() throws Exception {
		start("vivo", "Beldelin.vivo.appId", "5501", "Beldelin.vivo.storeId", "77");
		LoginActivity.user = "ann";
		login();
		answerStartedScreen();
		await("login");
		PaymentActivity.pay = true;
		buy(600);
		answerStartedScreen();
		PaymentActivity.pay = false;
		buy(100);
		answerStartedScreen();
		exit();
		String openid = Integer.toHexString(("ann" + game.getPackageName()).hashCode());
		assertEquals(Arrays.asList("login 0 vivo_" + openid, "success 0 vivo_1", "dialog 0", "dialog 0", "exit nodialog"), results);
	}

	@Test
	public void qq() {
		start("qq", "Beldelin.qq.qqAppId", "1104", "Beldelin.qq.wxAppId", "wx11");
		WGPlatform.user = "ann";
		play(p -> UnipayPlugAPI.pay = p);
		String openid = Integer.toHexString("ann1104".hashCode());
		// qq tells the game through the dialog only; the server settles the order.
		assertEquals(Arrays.asList("login 0 qq_1104", "dialog 0", "dialog 2", "exit nodialog"), results);
		assertEquals(openid, QQSdk.userAwardParam.getString("openid"));
	}

	@Test
	public void ucpay() {
		Settings.Secure.putString(RuntimeEnvironment.getApplication().getContentResolver(), Settings.Secure.ANDROID_ID, "5eed0f1ce0ffee00");
		start("ucpay");
		play(p -> SDKCore.pay = p);
		String user = Beldelin.getOpenUDID(game) + "@mobile";
		assertEquals(Arrays.asList("login 0 " + user, "dialog 0", "success 0 ucpay_1", "dialog 1", "exit nodialog"), results);
	}

	@Test
	public void midas() {
		start("midas", "Beldelin.midas.qqAppId", "1104");
		buy(600);
		Await.until(() -> server.requests().stream().anyMatch(r -> r.contains("proxy/midas/getorderid.php")));
		exit();
		assertEquals(Arrays.asList("exit nodialog"), results);
	}
}
