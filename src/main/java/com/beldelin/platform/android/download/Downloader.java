/*
 * download() starts at most one worker thread per instance, guarded by running, and skips the work
 * when the stored DownloadInfo and the file on disk show a finished download of the same URL. The
 * worker, doDownload, saves the row with a zero completed size before writing, streams the body
 * into one .apk file, saves the final sizes and then reports; on failure or stop the file is
 * deleted. running, stopped and hidden are volatile because caller threads set them while the
 * worker reads them on each chunk.
 */
package com.beldelin.platform.android.download;

import android.content.Context;
import android.os.Handler;
import android.os.Message;

import com.beldelin.platform.android.BeldelinUtil;

import java.io.File;
import java.io.FileOutputStream;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.URL;

/**
 * Downloads one file on a background thread and reports to the handler:
 * what=1 with obj=null while connecting and obj=DownloadInfo for progress,
 * what=2 with obj=packageName when the file is complete, and what=-1 on failure.
 * The state is kept in DownloadDBHelper under the package name.
 */
public class Downloader {

	private static final String TAG = "com.beldelin.platform.android.download.Downloader";

	private final Context context;
	private final String appName;
	private final String downloadUrl;
	private final String packageName;
	private final String userId;
	private final Handler handler;
	private final File file;

	private volatile boolean running = false;
	private volatile boolean stopped = false;
	private volatile boolean hidden = false;

	public Downloader(Context context, String appName, String downloadUrl, String localNameTag, String version,
			String packageName, String userId, Handler handler) {
		this.context = context.getApplicationContext();
		this.appName = appName;
		this.downloadUrl = downloadUrl;
		this.packageName = packageName;
		this.userId = userId;
		this.handler = handler;
		File dir = context.getExternalFilesDir(null);
		if (dir == null) {
			dir = context.getFilesDir();
		}
		// Characters other than letters, digits, dot, underscore and hyphen become underscores:
		// tag "My Game" and version "1.2" give My_Game_1.2.apk.
		String name = (localNameTag + "_" + version).replaceAll("[^A-Za-z0-9._-]", "_");
		this.file = new File(dir, name + ".apk");
	}

	/**
	 * Returns 2 when the file is already complete, otherwise 1 after starting (or while still
	 * running) the download.
	 */
	public synchronized int download() {
		// Both flags are cleared before the running check, so calling download() after stop() but
		// before the worker sees the flag lets the running download go on, with progress shown
		// again.
		hidden = false;
		stopped = false;
		if (running) {
			return 1;
		}
		DownloadInfo info = DownloadDBHelper.getInstance(context).getInfoByPackage(packageName);
		// A stored row counts as finished only when the URL matches and the file length equals the
		// saved total; a new URL or a shorter file starts over.
		if (info != null && downloadUrl != null && downloadUrl.equals(info.getDownloadUrl())
				&& info.getTotalSize() > 0 && info.getCompeleteSize() >= info.getTotalSize()
				&& file.exists() && file.length() == info.getTotalSize()) {
			return 2;
		}
		running = true;
		new Thread(new Runnable() {
			public void run() {
				doDownload();
			}
		}).start();
		return 1;
	}

	/**
	 * Cancels the download; nothing more is reported.
	 */
	public void stop() {
		stopped = true;
	}

	/**
	 * Keeps downloading without progress messages; completion is still reported.
	 */
	public void hide() {
		hidden = true;
	}

	public File getFile() {
		return file;
	}

	private void doDownload() {
		handler.sendMessage(handler.obtainMessage(1, null));
		HttpURLConnection conn = null;
		InputStream in = null;
		OutputStream out = null;
		boolean complete = false;
		try {
			conn = (HttpURLConnection) new URL(downloadUrl).openConnection();
			conn.setConnectTimeout(30000);
			conn.setReadTimeout(30000);
			conn.connect();
			if (conn.getResponseCode() != HttpURLConnection.HTTP_OK) {
				throw new Exception("http " + conn.getResponseCode());
			}
			// getContentLength gives -1 when the server sends no length; the total <= 0 check
			// below then accepts whatever arrives.
			long total = conn.getContentLength();
			DownloadDBHelper db = DownloadDBHelper.getInstance(context);
			db.saveInfo(new DownloadInfo(packageName, appName, downloadUrl, userId, total, 0, 0));

			in = conn.getInputStream();
			// The file is written from its start, so an interrupted download never resumes.
			out = new FileOutputStream(file);
			byte[] buffer = new byte[8192];
			long done = 0;
			long lastReport = 0;
			long reported = -1;
			int len;
			while ((len = in.read(buffer)) != -1) {
				if (stopped) {
					break;
				}
				out.write(buffer, 0, len);
				done += len;
				long now = System.currentTimeMillis();
				// Progress goes out at most every 200 ms, plus on the last chunk when the total is
				// known; reported remembers what was sent so the final report is not repeated.
				if (!hidden && (now - lastReport > 200 || done == total)) {
					lastReport = now;
					reported = done;
					handler.sendMessage(handler.obtainMessage(1, new DownloadInfo(packageName, appName, downloadUrl, userId, total, done, 0)));
				}
			}
			out.close();
			out = null;
			if (!stopped && (total <= 0 || done == total)) {
				DownloadInfo info = new DownloadInfo(packageName, appName, downloadUrl, userId, done, done, 0);
				db.saveInfo(info);
				if (!hidden && reported != done) {
					handler.sendMessage(handler.obtainMessage(1, info));
				}
				complete = true;
			} else if (!stopped) {
				throw new Exception("incomplete " + done + "/" + total);
			}
		} catch (Exception e) {
			BeldelinUtil.logd(TAG, "download error:" + e.getMessage());
			if (!stopped) {
				handler.sendMessage(handler.obtainMessage(-1, e.getMessage()));
			}
		} finally {
			try {
				if (in != null) {
					in.close();
				}
				if (out != null) {
					out.close();
				}
			} catch (Exception e) {
			}
			if (conn != null) {
				conn.disconnect();
			}
			// running is cleared before the completion message, so a download() call made on
			// receiving it sees the finished file and returns 2.
			running = false;
		}
		if (complete) {
			handler.sendMessage(handler.obtainMessage(2, packageName));
		} else {
			file.delete();
		}
	}
}
