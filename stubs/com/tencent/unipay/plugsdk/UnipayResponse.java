// Stand-in for Tencent Unipay's pay result (com.tencent.unipay.plugsdk.UnipayResponse).
package com.tencent.unipay.plugsdk;

public class UnipayResponse {
	public int resultCode, payChannel, payState, provideState;
	public String extendInfo;
}
