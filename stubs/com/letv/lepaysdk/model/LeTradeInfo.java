// Stand-in for the LeTV pay SDK's trade (com.letv.lepaysdk.model.LeTradeInfo).
package com.letv.lepaysdk.model;

/**
 * These setters discard their values here; the LeTV trade keeps them.
 */
public class LeTradeInfo {
	public void setLetv_user_access_token(String s) {
	}

	public void setLetv_user_id(String s) {
	}

	public void setNotify_url(String s) {
	}

	public void setOut_trade_no(String s) {
	}

	public void setPrice(String s) {
	}

	public void setProduct_name(String s) {
	}

	public void setProduct_desc(String s) {
	}

	public void setPay_expire(String s) {
	}

	public void setProduct_id(String s) {
	}

	public void setCurrency(String s) {
	}
}
