package com.beldelin.platform.android;

import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;

/**
 * The SDK's native payment dialog for one item: it shows the item and price to the logged-in user;
 * closing it ends the purchase through Beldelin.purchaseClose.
 */
class BeldelinPaymentAppDialog {
	private final AlertDialog dialog;

	BeldelinPaymentAppDialog(Context context, String itemName, int price, BeldelinEntity user) {
		dialog = new AlertDialog.Builder(context)
				.setTitle(itemName)
				.setMessage(user.getUname() + ": " + price)
				.setOnDismissListener(new DialogInterface.OnDismissListener() {
					@Override
					public void onDismiss(DialogInterface d) {
						Beldelin.purchaseClose("BeldelinPaymentAppDialog");
					}
				})
				.create();
	}

	void show() {
		dialog.show();
	}
}
