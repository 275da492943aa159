/*
 * Starts googlePlusLogin on click with debug mode off. The callback stores the entity and posts
 * message 3 on code 0.
 */
package com.beldelin.platform.android;

import android.view.View;

final class SignInGooglePlusClickListener implements View.OnClickListener
{
	private BeldelinLoginAppDialog dialog;

	SignInGooglePlusClickListener(BeldelinLoginAppDialog dialog)
	{
		this.dialog = dialog;
	}

	public final void onClick(View view)
	{
		Beldelin.DEBUG_MODE = false;
		Beldelin.googlePlusLogin(this.dialog.mContext, new Beldelin.LoginListener() {
			public final void onComplete(int code, String message, BeldelinEntity entity)
			{
				if (code == 0)
				{
					dialog.userEntity = entity;
					dialog.handler.sendEmptyMessage(3);
				}
				else
				{
					// Any non-zero code is toasted here, negative ones included.
					BeldelinToastUtil.showMessage(dialog.mContext, message);
				}
			}
		});
	}
}
