// Stand-in for the BluePay SDK (com.bluepay.interfaceClass.BlueMessage): a payment result.
package com.bluepay.interfaceClass;

public final class BlueMessage {
	private final int code;
	private final String desc;

	public BlueMessage(int code, String desc) {
		this.code = code;
		this.desc = desc;
	}

	public int getCode() {
		return code;
	}

	public String getDesc() {
		return desc;
	}
}
