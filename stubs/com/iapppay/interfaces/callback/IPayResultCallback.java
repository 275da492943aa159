// Stand-in for the iapppay pay SDK's result callback used by Coolpad (com.iapppay.interfaces.callback.IPayResultCallback).
package com.iapppay.interfaces.callback;

public interface IPayResultCallback {
	void onPayResult(int resultCode, String signValue, String resultInfo);
}
