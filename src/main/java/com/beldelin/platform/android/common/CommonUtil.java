package com.beldelin.platform.android.common;

import java.security.MessageDigest;

public class CommonUtil {

	/**
	 * Lower-case hex MD5 of the UTF-8 bytes, or null when the input is null or hashing fails.
	 */
	public static String getMd5(String str) {
		if (str == null) {
			return null;
		}
		try {
			MessageDigest md = MessageDigest.getInstance("MD5");
			byte[] digest = md.digest(str.getBytes("UTF-8"));
			StringBuilder sb = new StringBuilder();
			for (byte b : digest) {
				sb.append(String.format("%02x", b & 0xff));
			}
			return sb.toString();
		} catch (Exception e) {
			return null;
		}
	}
}
