// Stand-in for the Xiaomi game center SDK's app type (com.xiaomi.gamecenter.sdk.entry.MiAppType).
package com.xiaomi.gamecenter.sdk.entry;

public enum MiAppType { online }
