// Stand-in for Tencent Midas's game pay request (com.tencent.midas.api.request.APMidasGameRequest).
package com.tencent.midas.api.request;

public class APMidasGameRequest {
	public String offerId, openId, openKey, sessionId, sessionType, pf, pfKey, saveValue, reserv;
}
