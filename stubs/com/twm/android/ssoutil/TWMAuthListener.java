// Stand-in for Taiwan Mobile's sign-in listener (com.twm.android.ssoutil.TWMAuthListener).
package com.twm.android.ssoutil;

public interface TWMAuthListener {
	void onComplete(LoginData loginData);

	void onError(int code, String message, Throwable cause);

	void onLogout(int code);
}
