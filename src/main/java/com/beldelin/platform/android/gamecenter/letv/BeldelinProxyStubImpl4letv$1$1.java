package com.beldelin.platform.android.gamecenter.letv;

import com.beldelin.platform.android.Beldelin;
import com.beldelin.platform.android.BeldelinEntity;
import com.beldelin.platform.android.BeldelinToastUtil;

final class BeldelinProxyStubImpl4letv$1$1 implements Beldelin.RegistListener {
	private final Beldelin.LoginListener loginListener;

	BeldelinProxyStubImpl4letv$1$1(Beldelin.LoginListener listener) {
		this.loginListener = listener;
	}

	public final void onComplete(int code, String message, BeldelinEntity entity) {
		BeldelinToastUtil.hideProgressDialog();
		if (this.loginListener != null) {
			this.loginListener.onComplete(code, message, entity);
		}

	}
}
