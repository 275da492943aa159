/*
 * Encrypts data with Triple DES in ECB mode without cipher padding: the input is zero-filled up to
 * whole 8-byte blocks, and a 16-byte key is widened to 24 bytes.
 */
package com.bramelio.plugin.inner_plugin.prepay_plugin.core;

import java.util.Arrays;

import javax.crypto.Cipher;
import javax.crypto.spec.SecretKeySpec;

/**
 * 3des工具
 */
public class DESUtils {

	/**
	 * 银联式3des加密：ECB，数据补0至8字节倍数；16字节密钥按K1K2K1扩为24字节
	 */
	public static byte[] Union3DesEncrypt(byte[] key, byte[] data) {
		try {
			byte[] k = new byte[24];
			System.arraycopy(key, 0, k, 0, Math.min(key.length, 24));
			if (key.length == 16) {
				System.arraycopy(key, 0, k, 16, 8);
			}
			Cipher cipher = Cipher.getInstance("DESede/ECB/NoPadding");
			cipher.init(Cipher.ENCRYPT_MODE, new SecretKeySpec(k, "DESede"));
			// Example: 13 data bytes become (13+7)/8*8 = 16, and the last 3 are zero.
			return cipher.doFinal(Arrays.copyOf(data, (data.length + 7) / 8 * 8));
		} catch (Exception e) {
			throw new IllegalStateException(e);
		}
	}
}
