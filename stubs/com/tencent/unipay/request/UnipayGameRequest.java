// Stand-in for Tencent Unipay's game pay request (com.tencent.unipay.request.UnipayGameRequest).
package com.tencent.unipay.request;

public class UnipayGameRequest {
	public String offerId, openId, openKey, sessionId, sessionType, zoneId, pf, pfKey, acctType, saveValue;
	public byte[] resData;
	public boolean isCanChange;
}
