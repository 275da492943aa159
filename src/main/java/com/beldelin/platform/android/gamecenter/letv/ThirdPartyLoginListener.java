/*
 * Passes the platform login result back to the caller's login listener. It first hides the
 * progress dialog shown in doLogin, then forwards the code, message and entity unchanged.
 */
package com.beldelin.platform.android.gamecenter.letv;

import com.beldelin.platform.android.Beldelin;
import com.beldelin.platform.android.BeldelinEntity;
import com.beldelin.platform.android.BeldelinToastUtil;

final class ThirdPartyLoginListener implements Beldelin.RegistListener {
	private final Beldelin.LoginListener loginListener;

	ThirdPartyLoginListener(Beldelin.LoginListener listener) {
		this.loginListener = listener;
	}

	public final void onComplete(int code, String message, BeldelinEntity entity) {
		BeldelinToastUtil.hideProgressDialog();
		// With a null listener the dialog is still hidden, but the result is dropped.
		if (this.loginListener != null) {
			this.loginListener.onComplete(code, message, entity);
		}

	}
}
