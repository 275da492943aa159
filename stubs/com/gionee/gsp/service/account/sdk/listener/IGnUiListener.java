// Stand-in for the Gionee account SDK's sign-in callback (com.gionee.gsp.service.account.sdk.listener.IGnUiListener).
package com.gionee.gsp.service.account.sdk.listener;

import org.json.JSONObject;

public interface IGnUiListener {
	void onComplete(JSONObject account);

	void onCancel();

	void onError(Exception e);
}
