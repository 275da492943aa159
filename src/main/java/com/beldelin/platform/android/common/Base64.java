package com.beldelin.platform.android.common;

/**
 * Standard Base64 without line breaks. Whitespace in the input of decode is ignored.
 */
public class Base64 {

	public static byte[] decode(String data) {
		// The basic decoder rejects any character outside the alphabet, so all whitespace,
		// including line breaks, is removed before decoding.
		return java.util.Base64.getDecoder().decode(data.replaceAll("\\s", ""));
	}

	public static String encode(byte[] data) {
		return java.util.Base64.getEncoder().encodeToString(data);
	}
}
