// Stand-in for Google Play's purchase screen that the buy intent opens: returns the purchase data (item, payload, token) and a signature that is a digest of the data, not a real RSA signature; cancelled when not paid.
package com.android.vending.billing;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;

import org.json.JSONException;
import org.json.JSONObject;

public class PurchaseActivity extends Activity {

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		Intent asked = getIntent();
		if (!IInAppBillingService.pay) {
			setResult(RESULT_CANCELED, new Intent().putExtra("RESPONSE_CODE", 1));
		} else {
			String pkg = asked.getStringExtra("packageName"), sku = asked.getStringExtra("sku"), payload = asked.getStringExtra("developerPayload");
			String token = Integer.toHexString((pkg + sku + payload).hashCode());
			JSONObject data = new JSONObject();
			try {
				data.put("orderId", "GPA." + token).put("packageName", pkg).put("productId", sku).put("purchaseTime", System.currentTimeMillis())
						.put("purchaseState", 0).put("developerPayload", payload).put("purchaseToken", token);
			} catch (JSONException e) {
				throw new IllegalStateException(e);
			}
			synchronized (IInAppBillingService.owned) {
				IInAppBillingService.owned.add(token);
			}
			setResult(RESULT_OK, new Intent().putExtra("RESPONSE_CODE", 0).putExtra("INAPP_PURCHASE_DATA", data.toString())
					.putExtra("INAPP_DATA_SIGNATURE", Integer.toHexString(data.toString().hashCode())));
		}
		finish();
	}
}
