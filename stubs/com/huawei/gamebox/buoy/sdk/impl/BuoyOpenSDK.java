// Stand-in for the Huawei buoy SDK (com.huawei.gamebox.buoy.sdk.impl.BuoyOpenSDK): init succeeds, user info is parsed from the sign-in's JSON.
package com.huawei.gamebox.buoy.sdk.impl;

import android.app.Activity;
import android.content.Context;

import com.huawei.gamebox.buoy.sdk.InitParams;
import com.huawei.gamebox.buoy.sdk.inter.UserInfo;

import org.json.JSONObject;

import java.util.HashMap;
import java.util.Iterator;

public class BuoyOpenSDK {
	private static final BuoyOpenSDK instance = new BuoyOpenSDK();

	public static BuoyOpenSDK getIntance() {
		return instance;
	}

	public void init(Activity activity, InitParams params) {
		params.callBack.onInitSuccessed();
	}

	public void onUserInfo(String data, UserInfo userInfo, Activity activity) {
		HashMap<String, String> map = new HashMap<String, String>();
		try {
			JSONObject json = new JSONObject(data);
			for (Iterator<String> keys = json.keys(); keys.hasNext();) {
				String key = keys.next();
				map.put(key, json.getString(key));
			}
		} catch (Exception e) {
			map = null;
		}
		userInfo.dealUserInfo(map);
	}

	/**
	 * These are empty here, unlike the Huawei SDK, which shows or hides its floating buoy window.
	 */
	public void showSmallWindow(Context context) {
	}

	public void hideSmallWindow(Context context) {
	}

	public void hideBigWindow(Context context) {
	}

	public void setShowType(int type) {
	}

	public void destroy(Context context) {
	}
}
