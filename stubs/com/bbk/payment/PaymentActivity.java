// Stand-in for the vivo pay screen (com.bbk.payment.PaymentActivity): returns pay_info for the transNo and price it was given.
package com.bbk.payment;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;

public class PaymentActivity extends Activity {
	/** Whether the vivo pay screen takes the money; otherwise it reports not paid. */
	public static boolean pay;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		Bundle params = getIntent().getBundleExtra("payment_params");
		Bundle info = new Bundle();
		info.putBoolean("pay_result", pay);
		info.putString("pay_msg", (pay ? "paid " : "not paid ") + params.getString("transNo") + " " + params.getLong("price"));
		setResult(RESULT_OK, new Intent().putExtra("pay_info", info));
		finish();
	}
}
