// Stand-in for the iapppay pay SDK's result callback (com.iapppay.mpay.ifmgr.IPayResultCallback).
package com.iapppay.mpay.ifmgr;

public interface IPayResultCallback {
	void onPayResult(int resultCode, String signValue, String resultInfo);
}
