/*
 * Runs on the given looper and turns message codes into screen changes on one dialog. Each screen
 * is built into the dialog's shared mContent at mWidth. Codes 2 to 5 show the register, account,
 * change-password and bind screens. Code 1 rebuilds the starting screen, and code 0 ends the flow.
 */
package com.beldelin.platform.android;

import android.os.Handler;
import android.os.Looper;
import android.os.Message;

final class LoginDialogHandler extends Handler
{
	private BeldelinLoginAppDialog dialog;

	LoginDialogHandler(BeldelinLoginAppDialog dialog, Looper looper)
	{
		super(looper);
		this.dialog = dialog;
	}

	public final void handleMessage(Message message)
	{
		switch (message.what)
		{
			case 0:
				// The dialog is closed and dismissed before the listener hears of success, so the
				// caller's onComplete runs after the dialog is already gone.
				this.dialog.close();
				this.dialog.dismiss();
				this.dialog.mLoginListener.onComplete(0, this.dialog.langStrings.getLoginSuccessMessage(), this.dialog.userEntity);
				break;
			case 1:
				// loginType 1, 2 and 3 pick the naver, vmg and select screens. Any other value, 0
				// included, falls back to signIn.
				if (this.dialog.loginType == 1)
				{
					this.dialog.naverMode(this.dialog.mContent, this.dialog.mWidth);
				}
				else if (this.dialog.loginType == 2)
				{
					this.dialog.vmgMode(this.dialog.mContent, this.dialog.mWidth);
				}
				else if (this.dialog.loginType == 3)
				{
					this.dialog.selectMode(this.dialog.mContent, this.dialog.mWidth);
				}
				else
				{
					this.dialog.signIn(this.dialog.mContent, this.dialog.mWidth);
				}
				break;
			case 2:
				this.dialog.register(this.dialog.mContent, this.dialog.mWidth);
				break;
			case 3:
				this.dialog.account(this.dialog.mContent, this.dialog.mWidth);
				break;
			case 4:
				this.dialog.changePassword(this.dialog.mContent, this.dialog.mWidth);
				break;
			case 5:
				this.dialog.bind(this.dialog.mContent, this.dialog.mWidth);
				break;
			default:
				break;
		}
	}
}
