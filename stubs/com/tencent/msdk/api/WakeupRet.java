// Stand-in for Tencent MSDK's wake-up result (com.tencent.msdk.api.WakeupRet).
package com.tencent.msdk.api;

public class WakeupRet {
	public int flag;
}
