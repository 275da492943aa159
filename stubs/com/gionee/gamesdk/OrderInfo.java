// Stand-in for the Gionee game SDK's order (com.gionee.gamesdk.OrderInfo).
package com.gionee.gamesdk;

public class OrderInfo {
	private String apiKey, outOrderNo, submitTime;

	public void setApiKey(String apiKey) {
		this.apiKey = apiKey;
	}

	public void setOutOrderNo(String outOrderNo) {
		this.outOrderNo = outOrderNo;
	}

	public void setSubmitTime(String submitTime) {
		this.submitTime = submitTime;
	}
}
