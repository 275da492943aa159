// Stand-in for the BluePay SDK (com.bluepay.pay.Client): set-up succeeds ("200").
package com.bluepay.pay;

import android.app.Activity;

import com.bluepay.interfaceClass.BlueInitCallback;

public final class Client {
	public static void init(Activity activity, BlueInitCallback callback) {
		callback.initComplete("200", "init " + activity.getPackageName());
	}
}
