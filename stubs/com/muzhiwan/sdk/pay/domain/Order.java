// Stand-in for the Muzhiwan SDK's order (com.muzhiwan.sdk.pay.domain.Order).
package com.muzhiwan.sdk.pay.domain;

public class Order {
	private String productname, extern;
	private int money;

	public void setProductname(String productname) {
		this.productname = productname;
	}

	public void setMoney(int money) {
		this.money = money;
	}

	public void setExtern(String extern) {
		this.extern = extern;
	}

	@Override
	public String toString() {
		return extern + " " + productname + " " + money;
	}
}
