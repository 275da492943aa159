// Stand-in for KT olleh market's in-app listener (com.kt.olleh.inapp.OnInAppListener).
package com.kt.olleh.inapp;

import com.kt.olleh.inapp.net.Response;

public interface OnInAppListener {
	void OnResultOLDAPI(String apiName, String data);

	void OnResultFileURL(String className, String screenShot);

	void OnError(String errCode, String errMsg);

	void OnResultAPI(String apiName, Response response);

	void OnResultPurchase(String tid, String appId, String diId);
}
