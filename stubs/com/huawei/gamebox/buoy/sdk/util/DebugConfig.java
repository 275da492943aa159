// Stand-in for the Huawei buoy SDK's logger (com.huawei.gamebox.buoy.sdk.util.DebugConfig).
package com.huawei.gamebox.buoy.sdk.util;

import android.util.Log;

public class DebugConfig {
	public static void d(String tag, String msg) {
		Log.d(tag, msg);
	}
}
