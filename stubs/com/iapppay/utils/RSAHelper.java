// Stand-in for the iapppay RSA signer (com.iapppay.utils.RSAHelper): a digest of key and data, not a real RSA signature.
package com.iapppay.utils;

public class RSAHelper {
	public static String signForPKCS1(String data, String privateKey) {
		return Integer.toHexString((privateKey + data).hashCode());
	}
}
