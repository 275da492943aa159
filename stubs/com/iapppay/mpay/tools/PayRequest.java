// Stand-in for the iapppay pay request (com.iapppay.mpay.tools.PayRequest): the parameters as a query string, signed with a digest of key and data, not a real signature.
package com.iapppay.mpay.tools;

public class PayRequest {
	private final StringBuilder params = new StringBuilder();

	public void addParam(String key, Object value) {
		params.append(params.length() > 0 ? "&" : "").append(key).append('=').append(value);
	}

	/** Found by the caller through reflection. */
	public String genSignedUrlParamString(String appKey) {
		return params + "&sign=" + Integer.toHexString((params + appKey).hashCode());
	}
}
