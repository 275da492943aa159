package com.beldelin.platform.android.gamecenter.qq;

import android.os.Bundle;

import com.tencent.msdk.api.WGPlatformObserver;

/**
 * Settings and results of the qq channel shared with the game: LOGIN_TYPE 0 logs in with QQ,
 * otherwise with WeChat.
 */
public class QQSdk {
	/**
	 * These are mutable statics, so a value set once is seen by every later reader in the process.
	 */
	public static int LOGIN_TYPE = 0;
	public static Bundle userAwardParam;
	public static WGPlatformObserver relationNotify;
}
