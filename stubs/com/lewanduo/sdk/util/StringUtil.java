// Stand-in for the Lewan SDK's string helper (com.lewanduo.sdk.util.StringUtil).
package com.lewanduo.sdk.util;

public class StringUtil {
	public static boolean isNullOrEmpty(String s) {
		return s == null || s.length() == 0;
	}
}
