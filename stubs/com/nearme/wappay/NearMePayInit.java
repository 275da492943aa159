// Stand-in for the NearMe pay module set-up (com.nearme.wappay.NearMePayInit).
package com.nearme.wappay;

import android.content.Context;

public class NearMePayInit {
	public static void init(Context context) {
	}
}
