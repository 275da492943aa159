/*
 * Plays the second group of store channels through StoreChannelPlay. Each test writes the channel
 * and its keys into the manifest with start and sets the store user on the store's SDK class. It
 * then plays a login, a paid and an unpaid purchase and an exit, and compares the recorded results
 * in order. Most tests pass play a consumer that flips the store's pay switch. jinshan and
 * mmbilling take the steps themselves: one needs the game resumed after paying, the other needs a
 * dialog button clicked.
 */
package com.beldelin.platform.android.gamecenter;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;
import android.provider.Settings;

import com.appchina.usersdk.AccountManager;
import com.beldelin.platform.android.Await;
import com.beldelin.platform.android.Views;
import com.beldelin.platform.android.Beldelin;
import com.coolcloud.uac.android.api.Coolcloud;
import com.gionee.gamesdk.GamePayer;
import com.gionee.gamesdk.GamePlatform;
import com.iapppay.mpay.ifmgr.SDKApi;
import com.iapppay.sdk.main.CoolPadPay;
import com.ijinshan.ksmglogin.manager.KSGameSdkManager;
import com.letv.accountoathsdk.LetvAccountOathSDK;
import com.letv.lepaysdk.LePayApi;
import com.lewanduo.sdk.service.LwService;
import com.muzhiwan.sdk.login.MzwApiFactory;

import cn.egame.terminal.paysdk.EgamePay;
import egame.terminal.usersdk.EgameUser;
import mm.purchasesdk.Purchase;
import net.umipay.android.UmiPaySDKManager;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;

import java.time.Duration;
import java.util.Arrays;

/** The store channels of part 2 (see StoreChannelPlay). */
@RunWith(RobolectricTestRunner.class)
public class StoreChannels2Test extends StoreChannelPlay {
	@Test
	public void appchina() {
		// Meta-data comes in key/value pairs after the channel; String values are stored with
		// putString and Integer values with putInt.
		start("appchina", "APPCHINA_ACCOUNT_APPID", "10021", "Beldelin.appchina.appid", "3001", "Beldelin.appchina.appkey", "ackey");
		AccountManager.user = "ann";
		play(p -> SDKApi.pay = p);
		// The second dialog code is the unpaid buy's, which differs by channel: 0 here, -1 for
		// coolpad, 1 for mzw.
		assertEquals(Arrays.asList("login 0 appchina_485730031", "success 0 appchina_1", "dialog 0", "dialog 0", "exit nodialog"), results);
	}

	@Test
	public void coolpad() {
		start("coolpad", "Beldelin.coolpad.appid", "5001");
		Coolcloud.user = "ann";
		play(p -> CoolPadPay.pay = p);
		assertEquals(Arrays.asList("login 0 coolpad_cd18733d", "success 0 coolpad_1", "dialog 0", "dialog -1", "exit nodialog"), results);
	}

	@Test
	public void egame() {
		// The Integer 8801 is stored with putInt, not as a string.
		start("egame", "Beldelin.egame.clientId", 8801);
		EgameUser.user = "ann";
		play(p -> EgamePay.pay = p);
		// egame names the order with the product id; a cancelled payment ends the purchase with 0 too.
		assertEquals(Arrays.asList("login 0 egame_cd19ee62", "success 0 egame_1___" + Beldelin.PRODUCT_ID, "dialog 0", "dialog 0", "exit"), results);
	}

	@Test
	public void jinli() {
		start("jinli", "Beldelin.jinli.apiKey", "gk77");
		GamePlatform.user = "ann";
		play(p -> GamePayer.pay = p);
		assertEquals(Arrays.asList("login 0 jinli_cd300c25", "success 0 jinli_1", "dialog 0", "dialog 0", "exit nodialog"), results);
	}

	@Test
	public void jinshan() {
		start("jinshan", "KS_SUPPLY_ID", "ks9");
		KSGameSdkManager.user = "ann";
		login();
		await("login");
		for (int price : new int[] { 600, 100 }) {
			// Only the 600 buy is paid; the 100 buy is refused.
			KSGameSdkManager.pay = price == 600;
			buy(price);
			// jinshan ends the purchase when the game comes back from the pay window.
			await("dialog", () -> controller.pause().resume());
		}
		exit();
		// Both buys end with dialog 0, but only the paid one produces a success record.
		assertEquals(Arrays.asList("login 0 jinshan_1cf3a6ef", "success 0 jinshan_1", "dialog 0", "dialog 0", "exit"), results);
	}

	@Test
	public void letv() {
		start("letv", "lepay_appid", 4401, "lepay_appkey", "lekey");
		LetvAccountOathSDK.user = "ann";
		play(p -> LePayApi.pay = p);
		assertEquals(Arrays.asList("login 0 letv_ann@4401", "success 0 letv_1", "dialog 0", "dialog 0", "exit nodialog"), results);
	}

	@Test
	public void lewan() {
		start("lewan", "Lewan.appId", 6601);
		LwService.user = "ann";
		play(p -> LwService.pay = p);
		assertEquals(Arrays.asList("login 0 lewan_ann@6601", "success 0 lewan_1", "dialog 0", "dialog 0", "exit nodialog"), results);
	}

	@Test
	public void mmbilling() {
		// Sets ANDROID_ID before the game starts; the expected name is then built from getOpenUDID
		// instead of being written out.
		Settings.Secure.putString(RuntimeEnvironment.getApplication().getContentResolver(), Settings.Secure.ANDROID_ID, "5eed0f1ce0ffee01");
		start("mmbilling");
		// mmbilling signs in with the platform's own login dialog: the user plays as a guest.
		login();
		// Waits until the platform's login dialog exists and shows the guest button, found through
		// Views.find by its text.
		Await.until(() -> ShadowDialog.getLatestDialog() != null && Views.find(ShadowDialog.getLatestDialog().getWindow().getDecorView(), "快速试玩") != null);
		Views.find(ShadowDialog.getLatestDialog().getWindow().getDecorView(), "快速试玩").performClick();
		// Advances the main looper by 500 ms on each check so delayed main-thread work can deliver
		// the login.
		await("login", () -> shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(500)));
		Purchase.pay = true;
		buy(600);
		await("dialog");
		Purchase.pay = false;
		buy(100);
		await("dialog");
		exit();
		// The expected name is the device's open UDID with "@mobile" appended.
		String user = Beldelin.getOpenUDID(game) + "@mobile";
		assertEquals(Arrays.asList("login 0 " + user, "success 0 mmbilling_1", "dialog 0", "dialog 0", "exit nodialog"), results);
	}

	@Test
	public void mzw() {
		start("mzw", "MZWAPPKEY", "mzkey");
		MzwApiFactory.user = "ann";
		play(p -> MzwApiFactory.pay = p);
		assertEquals(Arrays.asList("login 0 mzw_1cf3a6ef", "success 0 mzw_1", "dialog 0", "dialog 1", "exit nodialog"), results);
	}

	@Test
	public void umi() {
		start("umi", "Beldelin.umi.appId", "um5", "Beldelin.umi.appSecret", "umsecret");
		UmiPaySDKManager.user = "ann";
		play(p -> UmiPaySDKManager.pay = p);
		// The login name is umi_ plus user@appId, using the um5 set in the manifest.
		assertEquals(Arrays.asList("login 0 umi_ann@um5", "success 0 umi_1", "dialog 0", "dialog 0", "exit nodialog"), results);
	}
}
