package com.beldelin.platform.android;

import android.view.View;

/**
 * Google Plus login click handler.
 */
final class BeldelinLoginAppDialog$15 implements View.OnClickListener
{
	private BeldelinLoginAppDialog dialog;

	BeldelinLoginAppDialog$15(BeldelinLoginAppDialog dialog)
	{
		this.dialog = dialog;
	}

	public final void onClick(View view)
	{
		Beldelin.DEBUG_MODE = false;
		Beldelin.LoginListener loginListener = new Beldelin.LoginListener() {
			public final void onComplete(int code, String message, BeldelinEntity entity)
			{
				// Unlike the other listeners, every nonzero code, including negative ones, shows
				// the message.
				if (code == 0)
				{
					dialog.userEntity = entity;
					dialog.handler.sendEmptyMessage(3);
				}
				else
				{
					BeldelinToastUtil.showMessage(dialog.mContext, message);
				}
			}
		};
		Beldelin.googlePlusLogin(this.dialog.mContext, loginListener);
	}
}
