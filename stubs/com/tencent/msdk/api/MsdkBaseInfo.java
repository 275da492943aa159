// Stand-in for Tencent MSDK's app settings (com.tencent.msdk.api.MsdkBaseInfo).
package com.tencent.msdk.api;

public class MsdkBaseInfo {
	public String qqAppId, qqAppKey, wxAppId, wxAppKey, offerId;
}
