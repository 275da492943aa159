// Stand-in for the Xiaomi game center SDK's pay callback (com.xiaomi.gamecenter.sdk.OnPayProcessListener).
package com.xiaomi.gamecenter.sdk;

public interface OnPayProcessListener {
	void finishPayProcess(int code);
}
