// Stand-in for the Huawei pay plugin's sign helper (com.android.huawei.pay.util.HuaweiPayUtil).
package com.android.huawei.pay.util;

import java.util.Map;
import java.util.StringJoiner;
import java.util.TreeMap;

public class HuaweiPayUtil {
	/** The parameters sorted by name as k=v pairs joined by &. */
	public static String getSignData(Map<String, String> params) {
		StringJoiner data = new StringJoiner("&");
		new TreeMap<String, String>(params).forEach((k, v) -> data.add(k + "=" + v));
		return data.toString();
	}
}
