// Stand-in for KT olleh market's item detail (com.kt.olleh.inapp.net.ResDIDetail); the stand-in sends none.
package com.kt.olleh.inapp.net;

public class ResDIDetail extends Response {
	private String appId, diId, diTitle, price;

	public String getAppId() {
		return appId;
	}

	public String getDiId() {
		return diId;
	}

	public String getDiTitle() {
		return diTitle;
	}

	public String getPrice() {
		return price;
	}
}
