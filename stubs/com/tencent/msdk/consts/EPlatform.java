// Stand-in for Tencent MSDK's platforms (com.tencent.msdk.consts.EPlatform).
package com.tencent.msdk.consts;

public enum EPlatform { ePlatform_QQ, ePlatform_Weixin }
