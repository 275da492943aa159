// Stand-in for the Xiaomi game center SDK's app settings (com.xiaomi.gamecenter.sdk.entry.MiAppInfo).
package com.xiaomi.gamecenter.sdk.entry;

public class MiAppInfo {
	private String appId;

	public void setAppId(String appId) {
		this.appId = appId;
	}

	public String getAppId() {
		return appId;
	}

	public void setAppKey(String appKey) {
	}

	public void setAppType(MiAppType type) {
	}

	public void setOrientation(ScreenOrientation orientation) {
	}
}
