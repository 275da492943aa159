/*
 * Handles the update dialog's negative button. For a forced update that button reads Exit: it
 * finishes the activity and reports -3. Otherwise it reads Ignore and reports 1. Both cases pass
 * cancelUpdateButtonText as the message.
 */
package com.beldelin.platform.android;

import android.content.DialogInterface;

final class UpdateCancelListener implements DialogInterface.OnClickListener {
	UpdateCancelListener(boolean forceUpdate) {
		this.forceUpdate = forceUpdate;
	}

	@Override
	public final void onClick(DialogInterface dialog, int which) {
		if (this.forceUpdate) {

			BeldelinUpdateUtil.mActivity.finish();
			if (null != BeldelinUpdateUtil.mActivity
					&& null != BeldelinUpdateUtil.updateListener) {
				BeldelinUpdateUtil.mActivity.runOnUiThread(new CompleteCallback(-3, BeldelinUpdateUtil.cancelUpdateButtonText));
			}
		}else{
			if (null != BeldelinUpdateUtil.mActivity
					&& null != BeldelinUpdateUtil.updateListener) {
				BeldelinUpdateUtil.mActivity.runOnUiThread(new CompleteCallback(1, BeldelinUpdateUtil.cancelUpdateButtonText));
			}
			
		}

	}

	private final boolean forceUpdate;

}
