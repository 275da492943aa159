// Stand-in for the vivo payment set-up (com.bbk.payment.PaymentActionDetailsInit).
package com.bbk.payment;

import android.app.Activity;

public class PaymentActionDetailsInit {
	public PaymentActionDetailsInit(Activity activity, String appId) {
	}
}
