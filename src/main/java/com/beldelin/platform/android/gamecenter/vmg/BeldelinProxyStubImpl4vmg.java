/*
 * Binds the VMG game center to the platform's proxy contract. init starts the VMG SDK with the
 * client id read from the manifest metadata and always reports code 0. doLogin turns a VMG sign-in
 * into a platform third-party login and hands that login's result to the game's listener. reLogin
 * signs out, tells the proxy's logout listener and logs in again, and the lifecycle hooks do
 * nothing.
 */
package com.beldelin.platform.android.gamecenter.vmg;

import android.app.Activity;
import android.app.Application;
import android.content.Context;
import android.content.Intent;

import com.beldelin.platform.android.Beldelin;
import com.beldelin.platform.android.BeldelinEntity;
import com.beldelin.platform.android.BeldelinProxy;
import com.beldelin.platform.android.BeldelinProxyStub;
import com.beldelin.platform.android.BeldelinUtil;

import java.util.ArrayList;
import java.util.List;

import vn.vmg.sdk.VmgSdk;

/**
 * VMG game center: sign-in through the VMG SDK, then the platform's third-party login. Beldelin
 * uses it for vmgLogin / vmgLogout when the manifest has Beldelin.vmg.clientId; payment is the
 * platform's own page.
 */
public class BeldelinProxyStubImpl4vmg implements BeldelinProxyStub {

	BeldelinProxy beldelinProxy;

	@Override
	public void init(Activity activity, Beldelin.initCallback callback) {
		// The proxy is cached only here, so init must run before reLogin, which reads it.
		beldelinProxy = BeldelinProxy.getInstance();
		BeldelinUtil.logd("BeldelinProxyStubImpl4vmg", "init");
		VmgSdk.init(activity, BeldelinUtil.getMetadata(activity, "Beldelin.vmg.clientId"));
		callback.onComplete(0, "init finish");
	}

	@Override
	public void doLogin(final Activity activity, final Beldelin.LoginListener loginListener) {
		BeldelinUtil.logd("BeldelinProxyStubImpl4vmg", "login");
		VmgSdk.login(activity, new VmgSdk.LoginListener() {
			@Override
			public void onLogin(int code, String userId, String accessToken) {
				// A cancelled or failed VMG sign-in keeps its negative code.
				if (code != 0) {
					// The VMG code reaches the game's listener unchanged, with no entity.
					loginListener.onComplete(code, "VMG login failed", null);
					return;
				}
				// Each item holds only the key, the inner ":" and the value; the strings are
				// joined by listToJson and sent under the channel name "vmg".
				List<String> items = new ArrayList<String>();
				items.add("uid\":\"" + userId);
				items.add("token\":\"" + accessToken);
				Beldelin.thirdPartyLogin(activity, BeldelinUtil.listToJson(items), "vmg", Beldelin.DEBUG_MODE,
						new Beldelin.RegistListener() {
							@Override
							public void onComplete(int code, String message, BeldelinEntity entity) {
								// The platform's code, message and entity reach the game
								// unchanged.
								loginListener.onComplete(code, message, entity);
							}
						});
			}
		});
	}

	/**
	 * Not part of the stub contract; reLogin calls it to end the VMG session before signing in
	 * again.
	 */
	public void logout(Context context) {
		BeldelinUtil.logd("BeldelinProxyStubImpl4vmg", "logout");
		VmgSdk.logout(context);
	}

	@Override
	public void exit(Activity activity, Beldelin.ExitCallback callback) {
		// No exit dialog is shown, and the game is told so at once.
		callback.onNodialog();
	}

	@Override
	public void purchase(Activity activity, String itemName, int price, int appRate, String extraInfo,
			Beldelin.PurchaseDialogListener listener) {
		BeldelinUtil.logd("BeldelinProxyStubImpl4vmg", "purchase:" + itemName + "," + price + "," + appRate + "," + extraInfo);
		// Only extraInfo reaches the platform purchase; the item name, price and rate are only
		// logged.
		Beldelin.purchase(activity, extraInfo, listener);
	}

	@Override
	public void reLogin(Activity activity, Beldelin.LoginListener listener) {
		logout(activity);
		// The logout listener is optional, so a game without one still gets the fresh login.
		if (beldelinProxy.logoutListener != null) {
			beldelinProxy.logoutListener.onLogout("success");
		}
		doLogin(activity, listener);
	}

	@Override
	public void onActivityResult(Activity activity, int requestCode, int resultCode, Intent data) {
	}

	@Override
	public void onCreate(Application application) {
	}

	@Override
	public void onDestroy(Activity activity) {
	}

	@Override
	public void onPause(Activity activity) {
	}

	@Override
	public void onRestart(Activity activity) {
	}

	@Override
	public void onResume(Activity activity) {
	}

	@Override
	public void onStop(Activity activity) {
	}
}
