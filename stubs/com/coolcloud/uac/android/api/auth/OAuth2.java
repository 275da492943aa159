// Stand-in for the Coolcloud account SDK's OAuth2 callback holder (com.coolcloud.uac.android.api.auth.OAuth2).
package com.coolcloud.uac.android.api.auth;

import com.coolcloud.uac.android.api.ErrInfo;

public class OAuth2 {
	public interface OnAuthListener {
		void onDone(Object response);

		void onError(ErrInfo errInfo);

		void onCancel();
	}
}
