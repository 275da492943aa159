// Stand-in for Tencent MSDK (com.tencent.msdk.api.WGPlatform): QQ / WeChat sign-in answering the observer with an openid and tokens made from the app id and the user.
package com.tencent.msdk.api;

import android.app.Activity;
import android.content.Intent;

import com.tencent.msdk.WeGame;
import com.tencent.msdk.consts.EPlatform;

public class WGPlatform {
	/** Who signs in on the QQ / WeChat screen; null: nobody does and the login is cancelled. */
	public static String user;

	private static MsdkBaseInfo baseInfo;
	private static WGPlatformObserver observer;
	private static LoginRet record;

	public static void Initialized(Activity activity, MsdkBaseInfo info) {
		baseInfo = info;
	}

	public static void WGSetPermission(int permission) {
	}

	public static void handleCallback(Intent intent) {
	}

	public static void WGSetObserver(WGPlatformObserver o) {
		observer = o;
	}

	/** Signs in again with the kept record; without one the local login is invalid (flag 3100). */
	public static void WGLoginWithLocalInfo() {
		LoginRet ret = new LoginRet();
		ret.flag = 3100;
		observer.OnLoginNotify(record != null ? record : ret);
	}

	public static void WGLogin(EPlatform platform) {
		LoginRet ret = new LoginRet();
		boolean qq = platform == EPlatform.ePlatform_QQ;
		ret.platform = qq ? WeGame.QQPLATID : WeGame.WXPLATID;
		if (user == null) {
			ret.flag = qq ? 1001 : 2002;
		} else {
			String appId = qq ? baseInfo.qqAppId : baseInfo.wxAppId;
			ret.open_id = Integer.toHexString((user + appId).hashCode());
			ret.pf = qq ? "desktop_m_qq" : "desktop_m_wx";
			ret.pf_key = Integer.toHexString((ret.pf + ret.open_id).hashCode());
			ret.token.add(new TokenRet(qq ? 1 : 3, Integer.toHexString((ret.open_id + "access").hashCode())));
			ret.token.add(new TokenRet(qq ? 2 : 5, Integer.toHexString((ret.open_id + (qq ? "pay" : "refresh")).hashCode())));
			record = ret;
		}
		observer.OnLoginNotify(ret);
	}

	public static void WGLogout() {
		record = null;
	}

	public static void WGGetLoginRecord(LoginRet ret) {
		if (record != null) {
			ret.platform = record.platform;
			ret.flag = record.flag;
			ret.open_id = record.open_id;
			ret.pf = record.pf;
			ret.pf_key = record.pf_key;
			ret.token.addAll(record.token);
		}
	}

	public static String WGGetChannelId() {
		return "00000000";
	}

	public static String WGGetRegisterChannelId() {
		return "00000000";
	}

	public static void WGRefreshWXToken() {
	}

	public static boolean IsDifferentActivity(Activity activity) {
		return false;
	}

	public static void onResume() {
	}

	public static void onPause() {
	}

	public static void onStop() {
	}

	public static void onRestart() {
	}

	public static void onDestory(Activity activity) {
	}

	public static void onActivityResult(int requestCode, int resultCode, Intent data) {
	}
}
