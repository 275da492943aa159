/*
 * Plays the first group of store channels through StoreChannelPlay and checks, in order, the login
 * name, the success record, both dialog codes and the exit. Besides the plain runs it covers two
 * store users getting two platform ids and a cancelled store sign-in that never reaches
 * thirdpartylogin. It also covers role info reaching the xiaomi store, vivo screens answered with
 * answerStartedScreen, and qq and midas runs where a cancel comes before a successful play.
 */
package com.beldelin.platform.android.gamecenter;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;

import android.os.Bundle;
import android.provider.Settings;

import com.baidu.gamesdk.BDGameSDK;
import com.bbk.payment.PaymentActivity;
import com.beldelin.platform.android.Beldelin;
import com.beldelin.platform.android.BeldelinProxy;
import com.beldelin.platform.android.gamecenter.qq.QQSdk;
import com.android.huawei.pay.plugin.MobileSecurePayHelper;
import com.huawei.hwid.openapi.OpenHwID;
import com.nearme.gamecenter.open.api.GameCenterSDK;
import com.tencent.midas.api.APMidasPayAPI;
import com.tencent.msdk.api.WGPlatform;
import com.tencent.unipay.plugsdk.UnipayPlugAPI;
import com.vivo.account.base.activity.LoginActivity;
import com.xiaomi.gamecenter.sdk.MiCommplatform;

import cn.uc.paysdk.SDKCore;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.util.Arrays;

/** The store channels of part 1 (see StoreChannelPlay). */
@RunWith(RobolectricTestRunner.class)
public class StoreChannelsTest extends StoreChannelPlay {
	@Test
	public void baidu() {
		start("baidu", "Beldelin.baidu.appId", 3301, "Beldelin.baidu.appKey", "bdkey");
		BDGameSDK.user = "ann";
		play(p -> BDGameSDK.pay = p);
		// The login name uses the bdgamev3 prefix, while the order uses bdgame.
		assertEquals(Arrays.asList("login 0 bdgamev3_ann@3301", "success 0 bdgame_1", "dialog 0", "dialog 0", "exit nodialog"), results);
	}

	@Test
	public void xiaomi() {
		start("xiaomi", "Beldelin.xiaomi.appId", "2882", "Beldelin.xiaomi.appKey", "mikey");
		MiCommplatform.user = "ann";
		// Role info is set before play; the store then receives a roleId equal to the platform
		// user id.
		BeldelinProxy.getInstance().setRoleInfo(new Bundle());
		play(p -> MiCommplatform.pay = p);
		assertEquals(Arrays.asList("login 0 xiaomi_854117087", "success 0 xiaomi_1", "dialog 0", "dialog 2", "exit nodialog"), results);
		// lastBuy holds what the store was asked to charge on the last buy.
		assertEquals(1, MiCommplatform.lastBuy.miBi);
		assertEquals(Beldelin.getUserId(), MiCommplatform.lastRole.getString("roleId"));
		Bundle role = new Bundle();
		role.putString("roleId", "r7");
		// A role submitted later replaces the earlier one, as the next buy shows.
		BeldelinProxy.getInstance().submitRoleInfo(game, role);
		buy(300);
		await("dialog");
		assertEquals("r7", MiCommplatform.lastRole.getString("roleId"));
	}

	@Test
	public void twoStoreUsersGetTwoPlatformAccounts() {
		start("baidu", "Beldelin.baidu.appId", 3301, "Beldelin.baidu.appKey", "bdkey");
		// Logs in the same device as two store users in turn, recording the platform id after
		// each.
		for (String user : new String[] {"ann", "bob"}) {
			BDGameSDK.user = user;
			login();
			await("login");
			results.add(Beldelin.getUserId());
		}
		// Each store user gets its own platform id, in login order.
		assertEquals(Arrays.asList("login 0 bdgamev3_ann@3301", "10001", "login 0 bdgamev3_bob@3301", "10002"), results);
	}

	@Test
	public void aStoreSignInTheUserCancelsReachesTheGameAsACancel() {
		start("xiaomi", "Beldelin.xiaomi.appId", "2882");
		// A null store user cancels the store's sign-in.
		MiCommplatform.user = null;
		login();
		await("login");
		// The cancel arrives as -102 with no user.
		assertEquals(Arrays.asList("login -102 null"), results);
		// No thirdpartylogin request was sent for the cancelled sign-in.
		assertFalse(server.requests().stream().anyMatch(r -> r.contains("user.thirdpartylogin")));
	}

	@Test
	public void huawei() {
		start("huawei", "Beldelin.huawei.applicationID", "10086", "Beldelin.huawei.payID", "900");
		OpenHwID.user = "ann";
		play(p -> MobileSecurePayHelper.pay = p);
		assertEquals(Arrays.asList("login 0 huawei_ann@10086", "success 0 huawei_1", "dialog 0", "dialog 0", "exit nodialog"), results);
	}

	@Test
	public void oppo() {
		start("oppo", "Beldelin.oppo.appKey", "opkey", "Beldelin.oppo.appSecret", "opsecret");
		GameCenterSDK.user = "ann";
		play(p -> GameCenterSDK.pay = p);
		assertEquals(Arrays.asList("login 0 nearme_d945439d", "success 0 nearme_1", "dialog 0", "dialog -1", "exit nodialog"), results);
	}

	@Test
	public void vivo() throws Exception {
		start("vivo", "Beldelin.vivo.appId", "5501", "Beldelin.vivo.storeId", "77");
		LoginActivity.user = "ann";
		login();
		// vivo's login and each buy start a store screen for a result; answerStartedScreen runs it
		// and passes its answer to onActivityResult.
		answerStartedScreen();
		await("login");
		PaymentActivity.pay = true;
		buy(600);
		answerStartedScreen();
		PaymentActivity.pay = false;
		buy(100);
		answerStartedScreen();
		exit();
		// The expected openid is the hex hashCode of user + package name.
		String openid = Integer.toHexString(("ann" + game.getPackageName()).hashCode());
		assertEquals(Arrays.asList("login 0 vivo_" + openid, "success 0 vivo_1", "dialog 0", "dialog 0", "exit nodialog"), results);
	}

	@Test
	public void qq() {
		start("qq", "Beldelin.qq.qqAppId", "1104", "Beldelin.qq.wxAppId", "wx11");
		// A cancel on the QQ screen reaches the game as a cancel (-101), not as a failed grant.
		WGPlatform.user = null;
		login();
		await("login");
		WGPlatform.user = "ann";
		play(p -> UnipayPlugAPI.pay = p);
		// The expected openid is the hex hashCode of user + qqAppId.
		String openid = Integer.toHexString("ann1104".hashCode());
		// qq tells the game through the dialog only; the server settles the order.
		assertEquals(Arrays.asList("login -101 null", "login 0 qq_cd16a585", "dialog 0", "dialog 2", "exit nodialog"), results);
		// The openid also reaches QQSdk.userAwardParam.
		assertEquals(openid, QQSdk.userAwardParam.getString("openid"));
	}

	@Test
	public void ucpay() {
		// No store user is set for ucpay; the login is by device, using this ANDROID_ID.
		Settings.Secure.putString(RuntimeEnvironment.getApplication().getContentResolver(), Settings.Secure.ANDROID_ID, "5eed0f1ce0ffee00");
		start("ucpay");
		play(p -> SDKCore.pay = p);
		String user = Beldelin.getOpenUDID(game) + "@mobile";
		// For ucpay the paid buy's dialog result arrives before its success record.
		assertEquals(Arrays.asList("login 0 " + user, "dialog 0", "success 0 ucpay_1", "dialog 1", "exit nodialog"), results);
	}

	@Test
	public void midas() {
		start("midas", "Beldelin.midas.qqAppId", "1104");
		// A midas cancel arrives as -105, unlike qq's -101.
		WGPlatform.user = null;
		login();
		await("login");
		WGPlatform.user = "ann";
		play(p -> APMidasPayAPI.pay = p);
		assertEquals(Arrays.asList("login -105 null", "login 0 midas_cd16a585", "success 0 midas_1", "dialog 0", "dialog 2", "exit nodialog"), results);
	}
}
