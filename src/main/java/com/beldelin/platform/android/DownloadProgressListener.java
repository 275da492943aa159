/*
 * Receives status changes from Beldelin.downloadApk during an in-app update and ends the check
 * when a download fails. Non-negative statuses are only logged. Status -101 first opens the update
 * URL in a viewer activity. Any negative status then reports updateFailedText, with code -4 after
 * finishing the activity for a forced update and code 2 otherwise.
 */
package com.beldelin.platform.android;

import android.content.Intent;
import android.net.Uri;

final class DownloadProgressListener implements Beldelin.DownloadListener {
	DownloadProgressListener(String updateUrl,
			boolean forceUpdate) {

		this.updateUrl = updateUrl;
		this.forceUpdate = forceUpdate;
	}

	@Override
	public final void onChangeStat(int stat, String message) {
		BeldelinUtil.logd(BeldelinUpdateUtil.TAG, "downloadApk onChangeStat:"
				+ stat + "|" + message);

		if (stat == -101) {
			Uri uri = Uri.parse(this.updateUrl);
			Intent intent = new Intent(Intent.ACTION_VIEW, uri);
			BeldelinUpdateUtil.mActivity.startActivity(intent);

		}

		if (stat < 0) {
			if (forceUpdate) {

				BeldelinUpdateUtil.mActivity.finish();
				if (null != BeldelinUpdateUtil.mActivity
						&& null != BeldelinUpdateUtil.updateListener) {
					BeldelinUpdateUtil.mActivity.runOnUiThread(new CompleteCallback(-4, 
							BeldelinUpdateUtil.updateFailedText));
				}

			} else {
				if (null != BeldelinUpdateUtil.mActivity
						&& null != BeldelinUpdateUtil.updateListener) {
					
					BeldelinUpdateUtil.mActivity.runOnUiThread(new CompleteCallback(2, 
							BeldelinUpdateUtil.updateFailedText));
				}

			}
		}

	}

	private final String updateUrl;
	private final boolean forceUpdate;
}
