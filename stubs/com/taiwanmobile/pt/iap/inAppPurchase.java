// Stand-in for Taiwan Mobile's in-app purchase SDK (com.taiwanmobile.pt.iap.inAppPurchase): the item stage ("aa") hands out a transaction made from user and item, the billing stage ("billing") charges it, or answers 9301 when not paid.
package com.taiwanmobile.pt.iap;

import android.app.Activity;

import com.twm.android.ssoutil.LoginData;

public abstract class inAppPurchase {
	/** Whether Taiwan Mobile's billing screen takes the money; otherwise the user cancels it. */
	public static boolean pay;
	private String iapType = "", rCode = "", rDesc = "", transId = "";

	public abstract void onReturnResult();

	public void getIAPInfo(Activity activity, LoginData loginData, String goodsId, String arg1, String arg2) {
		answer("aa", "0", "item " + goodsId, "TWM" + Integer.toHexString((loginData.getUid() + goodsId).hashCode()));
	}

	public void getBillingInfo(Activity activity, LoginData loginData, String transId) {
		answer("billing", pay ? "0" : "9301", (pay ? "charged " : "cancelled ") + transId, transId);
	}

	public void getCheckInfo(Activity activity, String transId) {
		answer("check", pay ? "0" : "9301", "checked " + transId, transId);
	}

	private void answer(String type, String code, String desc, String id) {
		iapType = type;
		rCode = code;
		rDesc = desc;
		transId = id;
		onReturnResult();
	}

	public String getIAPType() {
		return iapType;
	}

	public String getRCode() {
		return rCode;
	}

	public String getRDesc() {
		return rDesc;
	}

	public String getTransId() {
		return transId;
	}
}
