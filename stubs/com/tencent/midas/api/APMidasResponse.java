// Stand-in for Tencent Midas's pay result (com.tencent.midas.api.APMidasResponse).
package com.tencent.midas.api;

public class APMidasResponse {
	public int resultCode;
	public String extendInfo;
}
