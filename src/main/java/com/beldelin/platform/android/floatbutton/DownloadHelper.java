package com.beldelin.platform.android.floatbutton;

import android.content.Context;
import android.content.Intent;
import android.net.Uri;

import com.beldelin.platform.android.download.DownloadDBHelper;
import com.beldelin.platform.android.download.DownloadInfo;

/**
 * Download helper of the float button. BeldelinReceiver hands it each installed package; a game
 * the SDK downloaded in full is opened once its setup completes.
 */
public class DownloadHelper {

	public static void setupComplete(Context context, Uri packageUri) {
		// The scheme-specific part of a package URI is the package name, e.g.
		// package:com.example.game gives com.example.game.
		String pkg = packageUri.getSchemeSpecificPart().trim().toLowerCase();
		DownloadInfo info = DownloadDBHelper.getInstance(context).getInfoByPackage(pkg);
		// Packages with no stored download, or with fewer bytes than the total, are not opened.
		if (info == null || info.getCompeleteSize() < info.getTotalSize()) {
			return;
		}
		Intent launch = context.getPackageManager().getLaunchIntentForPackage(pkg);
		// Packages without a launcher activity are left alone.
		if (launch != null) {
			// Needed to start an activity from a context that is not an activity.
			launch.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
			context.startActivity(launch);
		}
	}
}
