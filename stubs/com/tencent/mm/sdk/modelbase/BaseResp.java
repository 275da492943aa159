// Stand-in for the WeChat SDK's response (com.tencent.mm.sdk.modelbase.BaseResp): 0 success, -2 cancelled by the user.
package com.tencent.mm.sdk.modelbase;

public class BaseResp {
	public int errCode;
	public String transaction;
}
