package com.beldelin.platform.android;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;

/**
 * The SDK's native payment dialog for one item: it shows the item and price to the logged-in user,
 * with one button per app payment (Alipay, WeChat, QQ); a tap starts that payment as the pay
 * channel of the same name does. Closing it without a choice ends the purchase through
 * Beldelin.purchaseClose.
 */
class BeldelinPaymentAppDialog {
	private final AlertDialog dialog;

	BeldelinPaymentAppDialog(final Context context, final String itemName, final int price, BeldelinEntity user) {
		dialog = new AlertDialog.Builder(context)
				.setTitle(itemName)
				.setMessage(user.getUname() + ": " + price)
				.setPositiveButton("支付宝", new DialogInterface.OnClickListener() {
					public void onClick(DialogInterface d, int which) {
						// price is in hundredths, e.g. 650 becomes "6.5".
						Beldelin.alipayPurchase(context, itemName, String.valueOf(price / 100f));
					}
				})
				.setNeutralButton("微信", new DialogInterface.OnClickListener() {
					public void onClick(DialogInterface d, int which) {
						// context must be an Activity here or the cast throws ClassCastException.
						Beldelin.weixinPurchase((Activity) context, itemName, price + "", "");
					}
				})
				.setNegativeButton("QQ", new DialogInterface.OnClickListener() {
					public void onClick(DialogInterface d, int which) {
						// WeChat and QQ get the price as integer text, e.g. 650 stays "650",
						// unlike Alipay's "6.5".
						Beldelin.qqPurchase(context, itemName, price + "", "");
					}
				})
				// A tap only dismisses the dialog; the payment it starts ends the purchase.
				.setOnCancelListener(new DialogInterface.OnCancelListener() {
					@Override
					public void onCancel(DialogInterface d) {
						Beldelin.purchaseClose("BeldelinPaymentAppDialog");
					}
				})
				.create();
	}

	void show() {
		dialog.show();
	}
}
