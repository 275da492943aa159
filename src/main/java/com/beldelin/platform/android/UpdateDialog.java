/*
 * Builds and shows the update prompt, posted to the UI thread by requestVersionInfo, with the
 * server's update notice as its message. The negative button reads Exit for forced updates and
 * Ignore otherwise. Both buttons receive the same forceUpdate flag, so their listeners know
 * whether declining or a failed update must close the activity.
 */
package com.beldelin.platform.android;

import android.app.AlertDialog;

final class UpdateDialog implements Runnable {
	UpdateDialog(String message,boolean forceUpdate,int updateType,String version,String updateUrl) {
		this.message = message;
		this.forceUpdate = forceUpdate;
		this.updateType = updateType;
		this.version=version;
		this.updateUrl = updateUrl;
		
	}
	
	@Override
	public final void run() {
		new AlertDialog.Builder(BeldelinUpdateUtil.mActivity).setTitle(BeldelinUpdateUtil.updateDialogTitle)
		.setMessage(message)
		.setNegativeButton(this.forceUpdate ? BeldelinUpdateUtil.exitButtonText:
				BeldelinUpdateUtil.ignoreButtonText, new UpdateCancelListener(forceUpdate))
		.setPositiveButton(BeldelinUpdateUtil.updateButtonText, new UpdateConfirmListener(updateType,version,updateUrl,forceUpdate))
		.create().show();
	}
	
	private final String message;
	private final boolean forceUpdate;
	private final int updateType;
	private final String version;
	private final String updateUrl;
}
