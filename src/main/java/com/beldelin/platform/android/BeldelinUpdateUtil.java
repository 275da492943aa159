/*
 * Checks a server for a newer app version and walks the user through the outcome. checkUpdate
 * stores the activity, app id and listener in static fields shared with the dialog and listener
 * classes, chooses the dialog text by service location, and then calls requestVersionInfo. That
 * method fetches the version info on a background thread and posts all UI work back to the UI
 * thread: a newer version opens UpdateDialog, other outcomes post CompleteCallback with a result
 * code, and a failed request offers retry or close. A second checkUpdate call replaces the stored
 * activity and listener of the first.
 */
package com.beldelin.platform.android;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.DialogInterface;

import org.json.JSONObject;

/**
 * <code>BeldelinUpdateUtil</code>提供检测更新功能。
 * 
 * <p>
 * 检查更新操作
 * 
 *  <pre>
 *  {@code
 *  BeldelinUpdateUtil.checkUpdate(this, appId, new BeldelinUpdateUtil.UpdateListener() {
 *   
 *             public void onComplete(int code, String message) {
 *                  
 *             }
 *         });
 *  }
 * </pre>
 *  </p>
 */

public class BeldelinUpdateUtil {
	/**
	 * Activity that hosts the dialogs and callbacks. checkUpdate sets it and CompleteCallback sets
	 * it to null, so the null checks before each callback skip reporting once the check has ended.
	 */
	static Activity mActivity;
	static UpdateListener updateListener;
	static String TAG = "com.beldelin.platform.android.BeldelinUpdateUtil";

	private static String mAppId;

	private static String checkingVersionMessage = "版本检查中...";
	
	/**
	 * These texts are package-visible so the dialog and listener classes show the same localized
	 * strings; checkUpdate may overwrite them before each check.
	 */
	static String networkErrorMessage = "网络请求失败，请检查网络";
	static String updateDialogTitle = "版本更新提示";
	static String ignoreButtonText = "忽略";
	static String exitButtonText = "退出";
	static String updateButtonText = "更新";
	static String cancelUpdateButtonText = "取消更新";
	static String updateFailedText = "更新失败";
	static String versionInfoFailedTitle = "获取版本信息失败";
	static String retryButtonText = "重试";
	static String closeButtonText = "关闭";

	/**
	 * The progress dialog is shown on the calling thread, and the request then runs on a new
	 * thread because it opens the version URL. Every branch hides the progress dialog before
	 * posting work with runOnUiThread. The retry button calls this method again, reusing the
	 * stored activity and app id.
	 */
	static void requestVersionInfo() {

		BeldelinToastUtil.showProgressDialog(mActivity, "", checkingVersionMessage);
		new Thread() {

			@Override
			public final void run() {
				try {
					// The app id goes in as the appid query parameter. Any failure in the request,
					// the parsing or the required-key lookups below, such as a missing retmsg,
					// lands in the catch block and shows the retry dialog.
					JSONObject response = BeldelinUtil.parseJson(BeldelinUtil.openUrl(Beldelin.versionInfoUrl+"?appid="+mAppId, "GET", null, ""));
					
					int retCode = response.getInt("retcode");
					String retMsg = response.getString("retmsg");
					
					BeldelinToastUtil.hideProgressDialog();

					if (retCode == 0) {
						JSONObject data = response.getJSONObject("data");
						String version = data.getString("last_version"); // 最新的应用版本号
						boolean forceUpdate = data.getBoolean("force_update");// 强制更新（true强制更新,false非强制更新）
						int updateType = data.getInt("update_type");// 更新类型（1：应用内更新，其他：引导用户查看更新）
						String updateUrl = data.getString("update_url");
						String updateNotice = data.getString("update_notice");
						
						// Only a strictly newer server version opens the update dialog; an equal
						// or older version ends the check with code 0.
						if (isNewerVersion(version)) {
							
							mActivity.runOnUiThread(new UpdateDialog(updateNotice, forceUpdate, updateType, version,
									updateUrl));
						} else {
							if (null != mActivity && null != updateListener) {

								mActivity.runOnUiThread(new CompleteCallback(0, ""));
							}
						}

					} else {
						// A nonzero retcode ends the check with code 2, passing the server's
						// retmsg as the message.
						if (null != mActivity && null != updateListener) {
							//请求失败	
							mActivity.runOnUiThread(new CompleteCallback(2, retMsg));
						}

					}

				} catch (Exception e) {
					BeldelinToastUtil.hideProgressDialog();
					BeldelinUtil.logd(TAG, ":onException:" + e.getMessage());
					
					mActivity.runOnUiThread(new Runnable() {

						@Override
						public void run() {
							
							new AlertDialog.Builder(mActivity).setTitle(versionInfoFailedTitle)
									.setMessage(networkErrorMessage)
									.setPositiveButton(retryButtonText, new DialogInterface.OnClickListener() {

										@Override
										public void onClick(
												DialogInterface dialog,
												int which) {

											requestVersionInfo();
										}
									})
									.setNegativeButton(closeButtonText,
											new DialogInterface.OnClickListener() {

												@Override
												public void onClick(
														DialogInterface dialog,
														int which) {

													// Close finishes the activity and then reports -1
													// with the network error text.
													mActivity.finish();

													if (null != mActivity
															&& null != updateListener) {
														//网络错误
														mActivity.runOnUiThread(new CompleteCallback(-1,
																networkErrorMessage));

													}

												}
											}).create().show();
						}
					});

				}
			}
		}.start();

	}

	/**
	 * 
	 * 检查更新.
	 * <p>
	 * 
	 * @param activity
	 *            当前Activity
	 * @param appId
	 *            应用ID
	 * @param listener
	 *            处理结果回调
	 */
	
	public static void checkUpdate(Activity activity, String appId,UpdateListener listener) {
		mActivity = activity;
		updateListener = listener;
		mAppId=appId;

		// 按服务地区切换提示文案
		if (Beldelin.SERVICE_LOCATION.equals("tw")) {

			// A tw location gets traditional Chinese; some of these strings read the same in both
			// scripts.
			checkingVersionMessage = "版本檢查中...";
			networkErrorMessage = "網絡請求失敗，請檢查網絡";
			updateDialogTitle = "版本更新提示";
			ignoreButtonText = "忽略";
			exitButtonText = "退出";
			updateButtonText = "更新";
			cancelUpdateButtonText = "取消更新";
			updateFailedText = "更新失敗";
			versionInfoFailedTitle = "獲取版本信息失敗";
			retryButtonText = "重試";
			closeButtonText = "關閉";

		} else if (!Beldelin.SERVICE_LOCATION.startsWith("cn")) {

			// Any location not starting with cn gets English. A cn location leaves the fields
			// unchanged, which means the simplified Chinese defaults unless an earlier call in
			// this process replaced them.
			checkingVersionMessage = "Version checking...";
			networkErrorMessage = "Connect Everpeak network failure.";

			updateDialogTitle = "Version Update Note";
			ignoreButtonText = "Cancel";
			exitButtonText = "Exit";
			updateButtonText = "Update";
			cancelUpdateButtonText = "Update Cancel";
			updateFailedText = "Update Error";
			versionInfoFailedTitle = "Get version information failed";
			retryButtonText = "Retry";
			closeButtonText = "Off";

		}

		// The fields above must be set first, because the request thread and every dialog read
		// them.
		requestVersionInfo();
	}

	/**
	 * Compares dot-separated numeric segments from left to right, and the first segment that
	 * differs decides. Example: installed 1.2 against server 1.10 splits into [1,2] and [1,10];
	 * segment 0 ties, then 10 > 2 returns true.
	 */
	private static boolean isNewerVersion(String latestVersion) {
		String currentVersion = BeldelinUtil.getApplicationVersion(mActivity);
		if (!(latestVersion == null || "".equals(latestVersion))) {
			String arrCurrent[] = currentVersion.split("\\.");
			String arrReady[] = latestVersion.split("\\.");
			int maxNum = 0;
			if (arrCurrent.length > arrReady.length) {
				maxNum = arrCurrent.length;
			} else {
				maxNum = arrReady.length;
			}
			 try
	            {
	                for (int i = 0; i < maxNum; i++)
	                {
	                    // Past the end of the shorter version a segment counts as 0, so 1.2
	                    // against 1.2.0 ties throughout.
	                    int currentTempNum = i >= arrCurrent.length ? 0 : Integer
	                            .parseInt(arrCurrent[i]);
	                    int readyTempNum = i >= arrReady.length ? 0 : Integer
	                            .parseInt(arrReady[i]);
	                    
	                    
	                    if (readyTempNum > currentTempNum)
	                    {
	                        return true;
	                    } 
	                    else if (readyTempNum <  currentTempNum) 
	                    {
	                        return false;
	                    }
	                }
	            }
	            catch (Exception e)
	            {
	                // a segment that is no number: a published version other than the installed one is newer
	                return !latestVersion.equals(currentVersion);
	            }

		}
		// Reached when the server version is null or empty, or when every segment ties.
		return false;
	}

	
	/**
	 * 处理结果回调接口
	 * 
	 */
	public static interface UpdateListener {
		/**
		 * 取消更新/更新失败/校验版本号错误/网络错误等结果回调
		 * @param code
		 *            函数调用结果代码 取值：
		 *            <ul>
		 *            <li>-4= 强制更新下选择更新，但下载更新包或启动过程中出现问题<br>
		 *            <li>-1 = 网络错误</li>
		 *            <li>0 = 无需更新，或已引导用户查看更新</li>
		 *            <li>1= 选择忽略</li>
		 *            <li>2= 服务器校验版本返回出现问题，或下载更新失败</li>
		 *            <li>-3=强制更新下选择取消更新</li>
		 *            </ul>
		 *            <p>
		 * @param message
		 *            附加信息，详细信息请详见<i>code</i> 取值.
		 */
		public abstract void onComplete(int code, String message);
	}
}
