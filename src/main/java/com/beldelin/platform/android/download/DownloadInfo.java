package com.beldelin.platform.android.download;

/**
 * State of one download, kept by package name. Sizes are in bytes; isSend is 0 until the install
 * report is sent, then 1, or negative when sending it failed.
 */
public class DownloadInfo {

	private String packageName;
	private String appName;
	private String downloadUrl;
	private String userId;
	private long totalSize;
	private long compeleteSize;
	private int isSend;

	/**
	 * totalSize is -1 while a download of unknown length runs; on completion both sizes are set to
	 * the bytes received.
	 */
	public DownloadInfo(String packageName, String appName, String downloadUrl, String userId, long totalSize, long compeleteSize, int isSend) {
		this.packageName = packageName;
		this.appName = appName;
		this.downloadUrl = downloadUrl;
		this.userId = userId;
		this.totalSize = totalSize;
		this.compeleteSize = compeleteSize;
		this.isSend = isSend;
	}

	public String getPackageName() {
		return packageName;
	}

	public String getAppName() {
		return appName;
	}

	public String getDownloadUrl() {
		return downloadUrl;
	}

	public String getUserId() {
		return userId;
	}

	public long getTotalSize() {
		return totalSize;
	}

	public long getCompeleteSize() {
		return compeleteSize;
	}

	public int getIsSend() {
		return isSend;
	}

	/**
	 * The only setter; every other field is fixed at construction.
	 */
	public void setIsSend(int isSend) {
		this.isSend = isSend;
	}

	/**
	 * Progress reads as done/total, e.g. 4096/10240.
	 */
	public String toString() {
		return "DownloadInfo[" + packageName + ", " + downloadUrl + ", " + compeleteSize + "/" + totalSize + ", isSend=" + isSend + "]";
	}
}
