// Stand-in for the Huawei ID sign-in (com.huawei.hwid.openapi.OpenHwID): answers with user info made from the app id and the signed-in user.
package com.huawei.hwid.openapi;

import android.app.Activity;
import android.os.Bundle;

import com.huawei.hwid.openapi.out.IHwIDCallBack;

import org.json.JSONObject;

public class OpenHwID {
	/** Who signs in on the Huawei ID screen; null: nobody does and the login is cancelled. */
	public static String user;

	private static String appId;
	private static IHwIDCallBack callBack;

	public static void setLoginProxy(Activity activity, String id, IHwIDCallBack cb, Bundle bundle) {
		appId = id;
		callBack = cb;
	}

	public static void login(Bundle bundle) {
		JSONObject info = new JSONObject();
		try {
			info.put("loginStatus", user == null ? "0" : "1");
			if (user != null) {
				info.put("userID", user + "@" + appId);
				info.put("accesstoken", Integer.toHexString((user + "@" + appId).hashCode()));
			}
		} catch (Exception e) {
		}
		callBack.onUserInfo(info.toString());
	}

	public static void logout() {
	}

	public static void releaseResouce() {
	}
}
