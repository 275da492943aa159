// Stand-in for the Huawei pay plugin's RSA signer (com.android.huawei.pay.util.Rsa): a digest of key and data, not a real RSA signature.
package com.android.huawei.pay.util;

public class Rsa {
	public static String sign(String data, String key) {
		return Integer.toHexString((key + data).hashCode());
	}
}
