// Stand-in for the Huawei ID sign-in callback (com.huawei.hwid.openapi.out.IHwIDCallBack).
package com.huawei.hwid.openapi.out;

public interface IHwIDCallBack {
	void onUserInfo(String userInfo);
}
