// Stand-in for the Huawei buoy SDK's init parameters (com.huawei.gamebox.buoy.sdk.InitParams).
package com.huawei.gamebox.buoy.sdk;

public class InitParams {
	public final IGameCallBack callBack;

	public InitParams(String appId, String payId, String privateKey, IGameCallBack callBack) {
		this.callBack = callBack;
	}
}
