// Stand-in for the Huawei buoy SDK's update info (com.huawei.gamebox.buoy.sdk.UpdateInfo).
package com.huawei.gamebox.buoy.sdk;

public class UpdateInfo {
}
