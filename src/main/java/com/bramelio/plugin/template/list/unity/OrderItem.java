/*
 * Holds one title and value pair for an order-detail row; both are set once in the constructor and
 * either may be null.
 */
package com.bramelio.plugin.template.list.unity;

import com.bramelio.plugin.template.list.impl.ListItemCall;

/**
 * @Description: 订单详情的条目：标题与值
 */
public class OrderItem implements ListItemCall {

	private String title = null;
	private String value = null;

	public OrderItem(String title, String value) {
		this.title = title;
		this.value = value;
	}

	public String getTitle() {
		return title;
	}

	public String getValue() {
		return value;
	}
}
