/*
 * Encrypts a string by Base64-encoding its UTF-8 bytes, passing them with the UTF-8 bytes of
 * PluginConfig.PLUGIN_SECRET_KEY to DESUtils.Union3DesEncrypt, and hex-encoding the output.
 */
package com.bramelio.plugin.inner_plugin.prepay_plugin.core;

import android.util.Base64;

import com.bramelio.plugin.conf.PluginConfig;

import java.io.UnsupportedEncodingException;

/**
 * 3des加密
 */
public class ThreeDESEncryptProvider {

    /**
     * 加密
     */
    public static String encrypt(String value) {
        String result = null;
        try {
            result = EncodeUtils.byte2HexString(DESUtils.Union3DesEncrypt(
                    PluginConfig.PLUGIN_SECRET_KEY.getBytes("UTF-8"),
                    Base64.encode(value.getBytes("UTF-8"), Base64.DEFAULT)));
        } catch (UnsupportedEncodingException e) {
        }
        // Stays null when the UTF-8 encoding step fails.
        return result;
    }
}
