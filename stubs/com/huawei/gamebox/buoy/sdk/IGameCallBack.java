// Stand-in for the Huawei buoy SDK's callback (com.huawei.gamebox.buoy.sdk.IGameCallBack).
package com.huawei.gamebox.buoy.sdk;

public interface IGameCallBack {
	void onInitStarted();

	void onInitSuccessed();

	void onInitFailed(int code);

	void onHidenFailed(int code);

	void onHidenSuccessed();

	void onDestoryed();

	void onShowFailed(int code);

	void onShowSuccssed();

	void onUpdateCheckFinished(UpdateInfo info);

	void onUpdateError(int code);

	void onValidFail();
}
