// Stand-in for the LeTV account sign-in (com.letv.accountoathsdk.LetvAccountOathSDK): answers with a uid and token made from the user and the app.
package com.letv.accountoathsdk;

import android.app.Activity;

import java.util.HashMap;

public class LetvAccountOathSDK {
	/** Who signs in on the LeTV screen; null: nobody does and the user backs out. */
	public static String user;

	public LetvAccountOathSDK(Activity activity) {
	}

	public void StartAccountOath(String appId, String appKey, OathCallback callback) {
		if (user == null) {
			callback.onOathBackClick(true);
			return;
		}
		HashMap<String, Object> status = new HashMap<String, Object>();
		String uid = user + "@" + appId;
		status.put("letv_uid", uid);
		status.put("access_token", Integer.toHexString((uid + appKey).hashCode()));
		callback.onOathResult(status);
	}

	public interface OathCallback {
		void onOathResult(HashMap<String, Object> status);

		void onOathBackClick(boolean state);
	}
}
