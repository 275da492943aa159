// Stand-in for the Coolcloud account SDK's error (com.coolcloud.uac.android.api.ErrInfo).
package com.coolcloud.uac.android.api;

public class ErrInfo {
	private final String detail;

	public ErrInfo(String detail) {
		this.detail = detail;
	}

	public String getDetail() {
		return detail;
	}
}
