// Stand-in for the OPPO/NearMe game center SDK's kebi payment (com.nearme.gamecenter.open.api.FixedPayInfo).
package com.nearme.gamecenter.open.api;

public class FixedPayInfo {
	final String order;
	final int amount;

	public FixedPayInfo(String order, String attach, int amount) {
		this.order = order;
		this.amount = amount;
	}

	public void setProductName(String name) {
	}

	public void setProductDesc(String desc) {
	}

	public void setGoodsCount(int count) {
	}

	public void setCallbackUrl(String url) {
	}
}
