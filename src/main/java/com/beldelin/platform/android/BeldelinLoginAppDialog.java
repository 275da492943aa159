package com.beldelin.platform.android;

import android.app.Dialog;
import android.content.Context;

/**
 * The SDK's own login dialog.
 */
public class BeldelinLoginAppDialog extends Dialog {
	Context mContext;
	Beldelin.LoginListener mLoginListener;

	public BeldelinLoginAppDialog(Context context, Beldelin.LoginListener listener) {
		super(context);
		this.mContext = context;
		this.mLoginListener = listener;
	}

	/** Stores the last account name and password mask shown in the dialog. */
	static void saveCredentials(Context context, String name, String password) {
		context.getSharedPreferences("BeldelinLoginAppDialog", Context.MODE_PRIVATE).edit()
				.putString("name", name).putString("password", password).apply();
	}

	static void a(Context context, String name, String password) {
		saveCredentials(context, name, password);
	}
}
