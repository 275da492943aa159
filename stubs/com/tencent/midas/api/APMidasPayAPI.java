// Stand-in for Tencent Midas pay set-up (com.tencent.midas.api.APMidasPayAPI).
package com.tencent.midas.api;

import android.content.Context;

public class APMidasPayAPI {
	public static void init(Context context) {
	}

	public static void setEnv(String env) {
	}

	public static void setLogEnable(boolean enable) {
	}
}
