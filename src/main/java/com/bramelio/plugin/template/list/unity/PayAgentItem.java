package com.bramelio.plugin.template.list.unity;

import android.graphics.Bitmap;

import com.bramelio.plugin.template.list.impl.ListItemCall;

import java.util.ArrayList;

/**
 * @Description:  该条目的布局为3个item_call 
 */

public class PayAgentItem implements ListItemCall {

	/**
	 * item_list
	 * ListView下单个条目的数据类型，该条目包含3个付款商家按钮
	 */
	private ArrayList<PayAgentCall> item_list = new ArrayList<PayAgentCall>(3);

	/**
	 * This value is not read in this class; the list itself has no size limit.
	 */
	public final int ITEM_FILL_SIZE = 3;

	public PayAgentItem() {
		super();

	}

	/**
	 * @param one
	 * @param two
	 * @param three
	 */
	
	public PayAgentItem(PayAgentCall one, PayAgentCall two, PayAgentCall three) {
		// The first call is added even when null, so getItemSize counts it and getPayAgentCall(0)
		// can return null.
		super();
		this.item_list.add(one);
		// A null second or third call is skipped, so the calls after it move forward one index.
		if (two != null) {
			this.item_list.add(two);
		}
		if (three != null) {
			this.item_list.add(three);
		}
	}

	

	/**
	 * @param position
	 * @return PayAgentCall
	 */
	public PayAgentCall getPayAgentCall(int position) {
		// This throws IndexOutOfBoundsException when position is not below getItemSize().
		return item_list.get(position);
	}

	/**
	 * @param data
	 *            the data to set
	 */
	public void setPayAgentCall(PayAgentCall data) {
		// Null calls are dropped, and nothing here stops the list from growing past three.
		if (data != null) {
			item_list.add(data);
		}
	}

	/**
	 * @return the item_size
	 */
	public int getItemSize() {
		return item_list.size();
	}

	/**
	 * @Description:   配置条目的数据类型
	 */
	public class PayAgentCall {
		private Bitmap pay_logo = null;
		private String pay_name = null;
		private String pay_flag=null;
		/**
		 * @param pay_logo
		 * @param pay_name
		 * @param pay_falg
		 */
		public PayAgentCall(Bitmap pay_logo, String pay_name,String pay_falg) {
			super();
			this.pay_logo = pay_logo;
			this.pay_name = pay_name;
			this.pay_flag=pay_falg;
		}

		/**
		 * @return the pay_flag
		 */
		public String getPay_flag() {
			return pay_flag;
		}
		/**
		 * @param pay_falg the pay_flag to set
		 */
		public void setPay_flag(String pay_falg) {
			this.pay_flag = pay_falg;
		}
		/**
		 * @return the pay_logo
		 */
		public Bitmap getPay_logo() {
			return pay_logo;
		}

		/**
		 * @param pay_logo
		 *            the pay_logo to set
		 */
		public void setPay_logo(Bitmap pay_logo) {
			this.pay_logo = pay_logo;
		}

		/**
		 * @return the pay_name
		 */
		public String getPay_name() {
			return pay_name;
		}

		/**
		 * @param pay_name
		 *            the pay_name to set
		 */
		public void setPay_name(String pay_name) {
			this.pay_name = pay_name;
		}

	}
}
