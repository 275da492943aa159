// Stand-in for the UMI pay SDK's app settings (net.umipay.android.GameParamInfo).
package net.umipay.android;

public class GameParamInfo {
	String appId, appSecret;

	public void setAppId(String appId) {
		this.appId = appId;
	}

	public void setAppSecret(String appSecret) {
		this.appSecret = appSecret;
	}

	public void setTestMode(boolean testMode) {
	}
}
