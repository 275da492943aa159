package com.beldelin.platform.android.googleplayv3;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * One Google Play purchase: the signed purchase data as Google Play sent it, its signature, and
 * the item and token read from the data.
 */
public class Purchase {
    private final String originalJson;
    private final String signature;
    private final String sku;
    private final String token;

    /**
     * Throws JSONException if the data is not JSON or lacks productId or purchaseToken.
     * originalJson keeps the exact string because the signature covers those bytes.
     */
    public Purchase(String jsonPurchaseInfo, String signature) throws JSONException {
        JSONObject o = new JSONObject(jsonPurchaseInfo);
        this.originalJson = jsonPurchaseInfo;
        this.signature = signature;
        this.sku = o.getString("productId");
        this.token = o.getString("purchaseToken");
    }

    public String getOriginalJson() {
        return originalJson;
    }

    public String getSignature() {
        return signature;
    }

    public String getSku() {
        return sku;
    }

    public String getToken() {
        return token;
    }
}
