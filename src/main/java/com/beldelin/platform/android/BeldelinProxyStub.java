/*
 * Declares the calls a channel takes: the activity lifecycle, with onCreate taking the
 * Application, plus init, login, relogin, purchase and exit, whose results go back through the
 * listener or callback passed in.
 */
package com.beldelin.platform.android;

import android.app.Activity;
import android.app.Application;
import android.content.Intent;

/**
 * What BeldelinProxy forwards to a channel. BeldelinProxyStubImpl is the default implementation.
 */
public interface BeldelinProxyStub {

	void doLogin(Activity activity, Beldelin.LoginListener listener);

	/**
	 * BeldelinSmsProxy's default answers with onNodialog, leaving the exit dialog to the game.
	 */
	void exit(Activity activity, Beldelin.ExitCallback callback);

	void init(Activity activity, Beldelin.initCallback callback);

	void onActivityResult(Activity activity, int requestCode, int resultCode, Intent data);

	void onCreate(Application application);

	void onDestroy(Activity activity);

	void onPause(Activity activity);

	void onRestart(Activity activity);

	void onResume(Activity activity);

	void onStop(Activity activity);

	void purchase(Activity activity, String itemName, int price, int appRate, String extraInfo, Beldelin.PurchaseDialogListener listener);

	void reLogin(Activity activity, Beldelin.LoginListener listener);
}
