/*
 * Picks the Facebook login path on click. If the facebookWebLogin metaData key is present, the
 * dialog's web login runs and returns; otherwise facebookAppLogin runs.
 */
package com.beldelin.platform.android;

import android.view.View;

final class SelectModeFacebookClickListener implements View.OnClickListener
{
	private BeldelinLoginAppDialog dialog;

	SelectModeFacebookClickListener(BeldelinLoginAppDialog dialog)
	{
		this.dialog = dialog;
	}

	public final void onClick(View view)
	{
		// Only the key's presence matters, not its value.
		if (Beldelin.metaData.containsKey("Beldelin.facebookWebLogin"))
		{
			BeldelinLoginAppDialog.facebookWebLogin(this.dialog);
			return;
		}
		Beldelin.facebookAppLogin(this.dialog.mContext, new Beldelin.LoginListener() {
			public final void onComplete(int code, String message, BeldelinEntity entity)
			{
				// Code 0 stores the entity and posts message 3; positive codes toast the message;
				// negative codes are silent.
				if (code == 0)
				{
					dialog.userEntity = entity;
					dialog.handler.sendEmptyMessage(3);
				}
				else if (code > 0)
					BeldelinToastUtil.showMessage(dialog.mContext, message);
			}
		});
	}
}
