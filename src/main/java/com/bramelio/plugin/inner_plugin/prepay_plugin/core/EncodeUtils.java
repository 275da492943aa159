/*
 * Turns a byte array into uppercase hex text, two digits per byte.
 */
package com.bramelio.plugin.inner_plugin.prepay_plugin.core;

/**
 * 编码工具
 */
public class EncodeUtils {

	/** 字节数组转大写十六进制串 **/
	public static String byte2HexString(byte[] b) {
		StringBuilder sb = new StringBuilder(b.length * 2);
		for (byte x : b) {
			// The mask makes a byte of -1 print as FF.
			sb.append(String.format("%02X", x & 0xff));
		}
		return sb.toString();
	}
}
