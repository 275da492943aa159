// Stand-in for the Xiaomi market update check (com.xiaomi.market.sdk.XiaomiUpdateAgent); it finds no update.
package com.xiaomi.market.sdk;

import android.content.Context;

public class XiaomiUpdateAgent {
	public static void update(Context context) {
	}
}
