// Stand-in for the Xiaomi game center SDK's orientation (com.xiaomi.gamecenter.sdk.entry.ScreenOrientation).
package com.xiaomi.gamecenter.sdk.entry;

public enum ScreenOrientation { horizontal, vertical }
