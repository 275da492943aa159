// Stand-in for the BluePay SDK (com.bluepay.pay.ClientHelper): hands out transaction ids.
package com.bluepay.pay;

public final class ClientHelper {
	private static long tid;

	public static String generateTid() {
		return String.valueOf(++tid);
	}
}
