// Stand-in for Google Play's in-app billing service v3 (com.android.vending.billing.IInAppBillingService), as a plain object the helper calls in place of the bound service: its buy intent opens the stand-in purchase screen; paid purchases stay owned until consumed.
package com.android.vending.billing;

import android.app.PendingIntent;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;

import java.util.HashSet;
import java.util.Set;

public class IInAppBillingService {
	/** Whether the Google Play purchase screen takes the money; otherwise the user cancels it. */
	public static boolean pay;
	/** Purchase tokens paid and not yet consumed. */
	static final Set<String> owned = new HashSet<String>();
	private final Context context;

	public IInAppBillingService(Context context) {
		this.context = context;
	}

	/** 0 (OK) for in-app items from API 3 on, 3 (billing unavailable) otherwise. */
	public int isBillingSupported(int apiVersion, String packageName, String type) {
		return apiVersion >= 3 && "inapp".equals(type) ? 0 : 3;
	}

	public Bundle getBuyIntent(int apiVersion, String packageName, String sku, String type, String developerPayload) {
		Intent screen = new Intent(context, PurchaseActivity.class).putExtra("packageName", packageName).putExtra("sku", sku)
				.putExtra("developerPayload", developerPayload);
		Bundle answer = new Bundle();
		answer.putInt("RESPONSE_CODE", 0);
		answer.putParcelable("BUY_INTENT", PendingIntent.getActivity(context, 0, screen, PendingIntent.FLAG_IMMUTABLE | PendingIntent.FLAG_UPDATE_CURRENT));
		return answer;
	}

	/** 0 (OK) for an owned purchase, 8 (item not owned) otherwise. */
	public int consumePurchase(int apiVersion, String packageName, String purchaseToken) {
		synchronized (owned) {
			return owned.remove(purchaseToken) ? 0 : 8;
		}
	}
}
