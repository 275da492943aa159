// Stand-in for the OPPO/NearMe game center SDK's callback (com.nearme.gamecenter.open.api.ApiCallback).
package com.nearme.gamecenter.open.api;

public interface ApiCallback {
	void onSuccess(String resultMsg, int resultCode);

	void onFailure(String resultMsg, int resultCode);
}
