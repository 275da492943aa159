// Stand-in for the AppChina account SDK's sign-in callback (com.appchina.usersdk.CallBackListener).
package com.appchina.usersdk;

import android.app.Activity;

import com.appchina.model.ErrorMsg;
import com.appchina.model.LoginErrorMsg;

public interface CallBackListener {
	void onLoginSuccess(Activity activity, Account account);

	void onLoginError(Activity activity, LoginErrorMsg msg);

	void onError(Activity activity, ErrorMsg msg);
}
