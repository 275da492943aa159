// Stand-in for the OPPO/NearMe game center SDK's settings (com.nearme.gamecenter.open.api.GameCenterSettings).
package com.nearme.gamecenter.open.api;

public abstract class GameCenterSettings {
	public static boolean isDebugModel;
	public static boolean isOritationPort;
	public static boolean proInnerSwitcher;
	public static String rate;

	public String app_key;
	public String app_secret;

	public GameCenterSettings(String appKey, String appSecret) {
		app_key = appKey;
		app_secret = appSecret;
	}

	public abstract void onForceReLogin();

	public abstract void onForceUpgradeCancel();
}
