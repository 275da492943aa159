/*
 * Mutable holder for one order record: ten string fields, each with a plain getter and setter that
 * do no checks, so every value is null until it is set.
 */
package com.beldelin.platform.android;

/**
 * One row of the orderlist table.
 */
public class BeldelinOrderListEntity {

	private String uniqueId;
	private String userId;
	private String userName;
	/**
	 * The date is kept as text; nothing here parses it or checks its format.
	 */
	private String orderDate;
	/**
	 * The channel is also plain text and is not checked against any list.
	 */
	private String orderChannel;
	/**
	 * orderInfo1 to orderInfo5 are five numbered string slots with no meaning given here; each is
	 * set and read on its own.
	 */
	private String orderInfo1;
	private String orderInfo2;
	private String orderInfo3;
	private String orderInfo4;
	private String orderInfo5;

	public String getUniqueId() {
		return uniqueId;
	}

	public void setUniqueId(String uniqueId) {
		this.uniqueId = uniqueId;
	}

	public String getUserId() {
		return userId;
	}

	public void setUserId(String userId) {
		this.userId = userId;
	}

	public String getUserName() {
		return userName;
	}

	public void setUserName(String userName) {
		this.userName = userName;
	}

	public String getOrderDate() {
		return orderDate;
	}

	public void setOrderDate(String orderDate) {
		this.orderDate = orderDate;
	}

	public String getOrderChannel() {
		return orderChannel;
	}

	public void setOrderChannel(String orderChannel) {
		this.orderChannel = orderChannel;
	}

	public String getOrderInfo1() {
		return orderInfo1;
	}

	public void setOrderInfo1(String orderInfo1) {
		this.orderInfo1 = orderInfo1;
	}

	public String getOrderInfo2() {
		return orderInfo2;
	}

	public void setOrderInfo2(String orderInfo2) {
		this.orderInfo2 = orderInfo2;
	}

	public String getOrderInfo3() {
		return orderInfo3;
	}

	public void setOrderInfo3(String orderInfo3) {
		this.orderInfo3 = orderInfo3;
	}

	public String getOrderInfo4() {
		return orderInfo4;
	}

	public void setOrderInfo4(String orderInfo4) {
		this.orderInfo4 = orderInfo4;
	}

	public String getOrderInfo5() {
		return orderInfo5;
	}

	public void setOrderInfo5(String orderInfo5) {
		this.orderInfo5 = orderInfo5;
	}
}
