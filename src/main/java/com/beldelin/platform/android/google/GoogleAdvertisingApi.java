package com.beldelin.platform.android.google;

import android.content.Context;

import com.google.android.gms.ads.identifier.AdvertisingIdClient;

/**
 * Reads the Google advertising id; BeldelinUtil.getGoogleAdvertisingId loads it by name only when
 * Google Play services' AdvertisingIdClient is present.
 */
public class GoogleAdvertisingApi {

	/**
	 * Google Play services rejects this call on the main thread; any failure is thrown to the
	 * caller.
	 */
	public static String getId(Context context) throws Exception {
		return AdvertisingIdClient.getAdvertisingIdInfo(context).getId();
	}
}
