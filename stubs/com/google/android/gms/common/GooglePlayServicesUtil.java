// Stand-in for Google Play services' GooglePlayServicesUtil (com.google.android.gms.common): 0 when the Play services package is installed, 1 (missing) else.
package com.google.android.gms.common;

import android.content.Context;
import android.content.pm.PackageManager;

public class GooglePlayServicesUtil {
	public static int isGooglePlayServicesAvailable(Context context) {
		try {
			// Never reports disabled or outdated, as the real check can.
			context.getPackageManager().getPackageInfo("com.google.android.gms", 0);
			return 0;
		} catch (PackageManager.NameNotFoundException e) {
			return 1;
		}
	}
}
