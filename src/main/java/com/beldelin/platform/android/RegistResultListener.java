/*
 * Handles a registration result only while the progress dialog kpd is showing, and dismisses kpd
 * first. On success it stores the entity, posts message 3 and saves credentials with a masked
 * password.
 */
package com.beldelin.platform.android;

final class RegistResultListener implements Beldelin.RegistListener
{
	private BeldelinLoginAppDialog dialog;

	RegistResultListener(BeldelinLoginAppDialog dialog)
	{
		this.dialog = dialog;
	}

	public final void onComplete(int code, String message, BeldelinEntity entity)
	{
		// A result that arrives after kpd is null or hidden is dropped entirely, with no toast.
		if ((this.dialog.kpd != null) && (this.dialog.kpd.isShowing()))
		{
			this.dialog.kpd.dismiss();
			if (code == 0)
			{
				this.dialog.userEntity = entity;
				this.dialog.handler.sendEmptyMessage(3);
				// mobile accounts are stored without a user name
				BeldelinLoginAppDialog.saveCredentials(this.dialog.mContext,
						entity.getUname().endsWith("@mobile") ? "" : entity.getUname(), "*****");
			}
			else
			{
				// Code 30 stores the entity, posts message 5 (bind) and still falls through to the
				// toast below. Negative codes show the network-error text instead and return.
				if (code == 30)
				{
					this.dialog.userEntity = entity;
					this.dialog.handler.sendEmptyMessage(5);
				}
				else if (code < 0)
				{
					BeldelinToastUtil.showMessage(this.dialog.mContext, this.dialog.langStrings.getNetworkErrorMessage());
					return;
				}
				BeldelinToastUtil.showMessage(this.dialog.mContext, message);
			}
		}
	}
}
