// Stand-in for the Naver ID login SDK's error codes (com.nhn.android.naverlogin.data.OAuthErrorCode).
package com.nhn.android.naverlogin.data;

public enum OAuthErrorCode {
	NONE("none"), CLIENT_USER_CANCEL("user_cancel");

	private final String code;

	OAuthErrorCode(String code) {
		this.code = code;
	}

	public String getCode() {
		return code;
	}
}
