package com.bramelio.plugin.view;

import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;

/**
 * Each call builds a new builder on its own context, title and message; none is kept.
 */
public class PayNowAlertDialog extends AlertDialog.Builder {
	public static PayNowAlertDialog getInstance(Context context,String title , String msg){
		return new PayNowAlertDialog(context, title, msg);
	}
	private PayNowAlertDialog(Context context,String title ,String msg) {
		super(context);
		this.setTitle(title);
		this.setMessage(msg);
		this.setPositiveButton("确定", new DialogInterface.OnClickListener(){

			@Override
			public void onClick(DialogInterface dialog, int which) {
				dialog.dismiss();
			}
			
		});
	}
}
