/*
 * Handles the update dialog's Update button. With update type 1 it downloads the package in-app
 * and leaves the result to DownloadProgressListener. Any other type opens the update URL in a
 * viewer activity, finishes the activity when the update is forced, and reports code 0.
 */
package com.beldelin.platform.android;

import android.content.DialogInterface;
import android.content.Intent;
import android.net.Uri;

final class UpdateConfirmListener implements DialogInterface.OnClickListener {
	UpdateConfirmListener(int updateType,String version,String updateUrl,boolean forceUpdate) {
		this.updateType = updateType;
		this.version=version;
		this.updateUrl = updateUrl;
		this.forceUpdate=forceUpdate;
	}

	@Override
	public final void onClick(DialogInterface dialog, int which) {
		if (this.updateType == 1) {
			Beldelin.downloadApk(BeldelinUpdateUtil.mActivity, updateUrl,
					version, false, new DownloadProgressListener(updateUrl,forceUpdate));
		} else {

			Uri uri = Uri.parse(updateUrl);
			Intent intent = new Intent(Intent.ACTION_VIEW, uri);
			BeldelinUpdateUtil.mActivity.startActivity(intent);
			if (forceUpdate) {
				BeldelinUpdateUtil.mActivity.finish();
			}
			
			// Code 0 here means the user was sent to view the update, not that the update was
			// installed.
			if (null != BeldelinUpdateUtil.mActivity
					&& null != BeldelinUpdateUtil.updateListener) {
				BeldelinUpdateUtil.mActivity.runOnUiThread(new CompleteCallback(0, ""));
			}
		}

	}

	private final int updateType;
	private final String version;
	private final String updateUrl;
	private final boolean forceUpdate;
}
