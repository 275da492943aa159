// Stand-in for Taiwan Mobile's sign-in result (com.twm.android.ssoutil.LoginData).
package com.twm.android.ssoutil;

public final class LoginData {
	private final String retCode, uid;

	LoginData(String retCode, String uid) {
		this.retCode = retCode;
		this.uid = uid;
	}

	public String getRetCode() {
		return retCode;
	}

	public String getUid() {
		return uid;
	}
}
