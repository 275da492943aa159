/*
 * ProgressDialog whose title, message, cancelability and progress style are all set once in the
 * constructor; style takes ProgressDialog's STYLE_ values.
 */
package com.bramelio.plugin.view;

import android.app.ProgressDialog;
import android.content.Context;

public class BramelioProgressDialog extends ProgressDialog {
	public BramelioProgressDialog(Context context,String title,String msg,boolean cancelable,int style) {
		super(context);
		this.setTitle(title);
		this.setMessage(msg);
		this.setCancelable(cancelable);
		this.setProgressStyle(style);
	}
}
