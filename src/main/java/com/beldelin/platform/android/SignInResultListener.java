/*
 * Handles a sign-in result only while the progress dialog kpd is showing. It dismisses kpd, then
 * either stores the entity and posts message 3, or toasts the message.
 */
package com.beldelin.platform.android;

final class SignInResultListener implements Beldelin.LoginListener
{
	private BeldelinLoginAppDialog dialog;

	SignInResultListener(BeldelinLoginAppDialog dialog)
	{
		this.dialog = dialog;
	}

	public final void onComplete(int code, String message, BeldelinEntity entity)
	{
		if ((this.dialog.kpd != null) && (this.dialog.kpd.isShowing()))
		{
			this.dialog.kpd.dismiss();
			if (code == 0)
			{
				this.dialog.userEntity = entity;
				this.dialog.handler.sendEmptyMessage(3);
			}
			else
				BeldelinToastUtil.showMessage(this.dialog.mContext, message);
		}
		else
		{
			return;
		}
		// Code 5 is reached only when kpd was showing. By then it has already been toasted, and
		// the saved credentials are then overwritten with empty strings.
		if (code == 5)
		{
			BeldelinLoginAppDialog.saveCredentials(this.dialog.mContext, "", "");
			return;
		}
	}
}
