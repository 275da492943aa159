// Stand-in for the Muzhiwan SDK's callback (com.muzhiwan.sdk.login.MzwApiCallback).
package com.muzhiwan.sdk.login;

public interface MzwApiCallback {
	void onResult(int code, Object data);
}
