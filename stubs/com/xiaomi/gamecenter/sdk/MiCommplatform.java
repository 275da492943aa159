// Stand-in for the Xiaomi game center SDK (com.xiaomi.gamecenter.sdk.MiCommplatform): sign-in and pay answer from what they are given.
package com.xiaomi.gamecenter.sdk;

import android.app.Activity;
import android.content.Context;
import android.os.Bundle;

import com.xiaomi.gamecenter.sdk.entry.MiAccountInfo;
import com.xiaomi.gamecenter.sdk.entry.MiAppInfo;
import com.xiaomi.gamecenter.sdk.entry.MiBuyInfoOnline;
import com.xiaomi.gamecenter.sdk.entry.ScreenOrientation;

public class MiCommplatform {
	/** Who signs in on the Xiaomi screen; null: nobody does and the login is cancelled (-12). */
	public static String user;
	/** Whether the Xiaomi pay screen takes the money; otherwise the payment is cancelled (-18004). */
	public static boolean pay;
	/** The last payment asked for and the role data it came with. */
	public static MiBuyInfoOnline lastBuy;
	public static Bundle lastRole;

	private static MiCommplatform instance;
	private final MiAppInfo appInfo;

	private MiCommplatform(MiAppInfo appInfo) {
		this.appInfo = appInfo;
	}

	public static void Init(Context context, MiAppInfo appInfo) {
		instance = new MiCommplatform(appInfo);
	}

	public static MiCommplatform getInstance() {
		return instance;
	}

	public void miLogin(Activity activity, OnLoginProcessListener listener) {
		if (user == null) {
			listener.finishLoginProcess(-12, null);
			return;
		}
		long uid = Math.abs((long) (user + appInfo.getAppId()).hashCode());
		listener.finishLoginProcess(0, new MiAccountInfo(uid, Long.toHexString(uid * 31 + appInfo.getAppId().hashCode())));
	}

	public void update_screen_orientation(ScreenOrientation orientation) {
	}

	public void miUniPayOnline(Activity activity, MiBuyInfoOnline info, Bundle role, OnPayProcessListener listener) {
		lastBuy = info;
		lastRole = role;
		listener.finishPayProcess(pay ? 0 : -18004);
	}
}
