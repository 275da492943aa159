// Stand-in for the Huawei buoy SDK's user info callback (com.huawei.gamebox.buoy.sdk.inter.UserInfo).
package com.huawei.gamebox.buoy.sdk.inter;

import java.util.HashMap;

public interface UserInfo {
	void dealUserInfo(HashMap<String, String> userInfo);
}
