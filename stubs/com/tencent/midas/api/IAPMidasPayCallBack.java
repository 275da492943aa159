// Stand-in for Tencent Midas's pay callback (com.tencent.midas.api.IAPMidasPayCallBack).
package com.tencent.midas.api;

public interface IAPMidasPayCallBack {
	void MidasPayCallBack(APMidasResponse response);
}
