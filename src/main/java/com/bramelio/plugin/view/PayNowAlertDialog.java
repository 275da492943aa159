package com.bramelio.plugin.view;

import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;

/**
 * Holds one builder for the whole process; later calls ignore their context, title and message and
 * return the first instance.
 */
public class PayNowAlertDialog extends AlertDialog.Builder {
	private static PayNowAlertDialog dialog = null;
	public static PayNowAlertDialog getInstance(Context context,String title , String msg){
		if(dialog == null){
			dialog = new PayNowAlertDialog(context, title, msg);
		}
		return dialog;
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
