// Stand-in for the Baidu platform SDK's order (com.baidu.platformsdk.PayOrderInfo).
package com.baidu.platformsdk;

public class PayOrderInfo {
	private String serial;
	private long totalPriceCent;

	public void setCooperatorOrderSerial(String serial) {
		this.serial = serial;
	}

	public String getCooperatorOrderSerial() {
		return serial;
	}

	public void setProductName(String name) {
	}

	public void setTotalPriceCent(long cents) {
		totalPriceCent = cents;
	}

	public long getTotalPriceCent() {
		return totalPriceCent;
	}

	public void setRatio(int ratio) {
	}

	public void setExtInfo(String ext) {
	}
}
