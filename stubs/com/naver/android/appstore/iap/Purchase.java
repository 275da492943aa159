// Stand-in for the Naver App Store purchase (com.naver.android.appstore.iap.Purchase): its JSON receipt and a signature that is a digest of key and receipt, not a real RSA signature.
package com.naver.android.appstore.iap;

import org.json.JSONException;
import org.json.JSONObject;

public class Purchase {
	private final String json, signature;

	Purchase(String packageName, String productCode, String developerPayload, int seq, String key) {
		JSONObject o = new JSONObject();
		try {
			o.put("paymentSeq", "NV" + seq).put("packageName", packageName).put("productCode", productCode)
					.put("developerPayload", developerPayload).put("purchaseTime", System.currentTimeMillis());
		} catch (JSONException e) {
			throw new IllegalStateException(e);
		}
		json = o.toString();
		signature = Integer.toHexString((key + json).hashCode());
	}

	public String getOriginalPurchaseAsJsonText() {
		return json;
	}

	public String getSignature() {
		return signature;
	}
}
