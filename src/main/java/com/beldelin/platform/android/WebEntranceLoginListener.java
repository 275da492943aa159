/*
 * Receives a login result for the dialog. Code 0 stores the entity and posts message 3, the
 * account-screen code; positive codes toast the message; negative codes do nothing.
 */
package com.beldelin.platform.android;

final class WebEntranceLoginListener implements Beldelin.LoginListener
{
	private BeldelinLoginAppDialog dialog;

	WebEntranceLoginListener(BeldelinLoginAppDialog dialog)
	{
		this.dialog = dialog;
	}

	public final void onComplete(int code, String message, BeldelinEntity entity)
	{
		if (code == 0)
		{
			this.dialog.userEntity = entity;
			this.dialog.handler.sendEmptyMessage(3);
		}
		else if (code > 0)
			BeldelinToastUtil.showMessage(this.dialog.mContext, message);
	}
}
