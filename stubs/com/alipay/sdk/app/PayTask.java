// Stand-in for the Alipay SDK's pay task (com.alipay.sdk.app.PayTask): pays the order info it is given only when the test sets a payer, else the user cancels.
package com.alipay.sdk.app;

import android.app.Activity;

import java.util.function.Consumer;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

public class PayTask {
	/** Who takes the money: told the order's out_trade_no, as Alipay tells the merchant; null: the user cancels (6001). */
	public static Consumer<String> payer;

	public PayTask(Activity activity) {
	}

	public String pay(String orderInfo) {
		Matcher tradeNo = Pattern.compile("out_trade_no=\"([^\"]*)\"").matcher(orderInfo);
		if (payer == null || !tradeNo.find()) {
			return "resultStatus={6001};memo={cancelled};result={}";
		}
		payer.accept(tradeNo.group(1));
		return "resultStatus={9000};memo={};result={" + orderInfo + "&success=\"true\"}";
	}
}
