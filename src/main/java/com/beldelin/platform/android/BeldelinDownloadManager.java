/*
 * Manages APK downloads and installs through one shared manager. start either resumes the
 * Downloader already held for a package or creates one through startDownload, after an optional
 * confirmation dialog. Each Downloader reports back through mHandler, whose messages drive a
 * shared loading dialog, a progress dialog per URL, installation or a failure toast. Every state
 * change is also passed to the optional download listener. start stores the context that the
 * handler and installApk later use for dialogs and the installer. The static setupComplete reports
 * a finished install to a server and records the outcome in the download database.
 */
package com.beldelin.platform.android;

import android.app.AlertDialog;
import android.app.ProgressDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.net.Uri;
import android.os.Handler;
import android.os.Message;
import android.view.Window;

import com.beldelin.platform.android.download.DownloadDBHelper;
import com.beldelin.platform.android.download.DownloadInfo;
import com.beldelin.platform.android.download.Downloader;

import java.io.File;
import java.io.FileNotFoundException;
import java.io.IOException;
import java.net.MalformedURLException;
import java.util.HashMap;
import java.util.Map;

public class BeldelinDownloadManager
{
    /**
     * Default English labels. They are static, so when getInstance overwrites them with
     * Traditional or Simplified Chinese text based on Beldelin.SERVICE_LOCATION, the change
     * applies process-wide.
     */
    private static String noticeTitle = "Notice";
    private static String readyToDownloadLabel = "Ready to download";
    private static String cancelLabel = "Cancel";
    private static String continueLabel = "Continue";
    private static String versionLabel = "Version";
    private static String downloadingLabel = "Downloading";
    private static String fileSizeLabel = "File size";
    private static String cancelDownloadLabel = "Cancel download";
    private static String backgroundLabel = "Running in the background";
    private static String downloadFailedLabel = "Download failed";
    
    private Context mContext;
    private Handler mHandler;
    private static volatile BeldelinDownloadManager instance = null;
    /**
     * Keyed by package name and only ever added to here, so a later start for the same package
     * reuses this Downloader instead of showing the notice dialog again.
     */
    Map<String, Downloader> downloaders = new HashMap<String, Downloader>();
    /**
     * Progress dialogs keyed by download URL, plus one under the "loading" key. start clears the
     * map so each run builds fresh dialogs with its own context.
     */
    private Map<String, ProgressDialog> progressDialogs = new HashMap<String, ProgressDialog>();
    private boolean showCancelButton = true;
    private boolean showNoticeDialog = true;
    private boolean showBackgroundButton = true;
    /**
     * Set by start and cleared when the user cancels or sends the download to the background.
     * Progress dialogs are shown only while it is true, so a backgrounded download keeps updating
     * without its dialog reappearing.
     */
    boolean downloading;
    Beldelin.DownloadListener downloadListener = null;
    
    public BeldelinDownloadManager() {
        // A Handler built with no arguments binds to the looper of the constructing thread, so the
        // dialog work below runs on whichever thread first called getInstance.
        mHandler = new Handler() {
            @Override
            public void handleMessage(Message msg) {
                // One "Loading..." dialog is created lazily on the first message and reused by
                // every later message.
                ProgressDialog dialog = progressDialogs.get("loading");
                if (dialog == null) {
                    dialog = new ProgressDialog(mContext);
                    dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
                    dialog.setMessage("Loading...");
                    progressDialogs.put("loading", dialog);
                }
                switch (msg.what) {
                // progress update; a null info means the download is still being prepared
                case 1:
                    final DownloadInfo info = (DownloadInfo) msg.obj;
                    // A null info only shows the loading dialog and stops. The first real update
                    // dismisses it.
                    if (info == null) {
                        dialog.show();
                        break;
                    } else {
                        dialog.dismiss();
                    }
                    if (info != null) {
                        ProgressDialog progressDialog = progressDialogs.get(info.getDownloadUrl());
                        if (progressDialog == null) {
                            progressDialog = new ProgressDialog(mContext);
                            progressDialog.setCancelable(false);
                            progressDialog.setProgressStyle(ProgressDialog.STYLE_HORIZONTAL);
                            progressDialog.setTitle(downloadingLabel+" "+info.getAppName());
                            progressDialog.setProgress(0);
                            // Both sizes are divided by 1024 so max and progress share one unit.
                            // For example, a total of 5,242,880 gives a max of 5120 and a message
                            // ending in "5120KB".
                            int fileSize = (int) (info.getTotalSize() / 1024);
                            
                            progressDialog.setMax(fileSize);
                            progressDialog.setMessage(fileSizeLabel + fileSize + "KB");
                            
                            if (showCancelButton) {
                                progressDialog.setButton(cancelDownloadLabel,
                                        new DialogInterface.OnClickListener() {
        
                                            @Override
                                            public void onClick(
                                                    DialogInterface dialog,
                                                    int which) {
                                                // The buttons look the downloader up by package
                                                // name, although the dialog itself is stored by URL.
                                                Downloader downloader = downloaders.get(info.getPackageName());
                                                if (downloader != null) {
                                                    downloader.stop();
                                                    downloading = false;
                                                    dialog.dismiss();
                                                    if (downloadListener != null) {
                                                        // The listener gets -102, the same code sent when
                                                        // the notice dialog is declined.
                                                        downloadListener.onChangeStat(-102, "cancel");
                                                    }
                                                }
                                            }
                                        });
                            }
                            if (showBackgroundButton) {
                                progressDialog.setButton2(backgroundLabel, new DialogInterface.OnClickListener() {
        
                                    @Override
                                    public void onClick(DialogInterface dialog,
                                            int which) {
                                        Downloader downloader = downloaders.get(info.getPackageName());
                                        if (downloader != null) {
                                            // Backgrounding keeps the downloader registered.
                                            // Clearing the downloading flag stops later updates
                                            // from showing this dialog again.
                                            downloader.hide();
                                            downloading = false;
                                            dialog.dismiss();
                                        } 
                                    }
                                });
                            }
                            
                            progressDialogs.put(info.getDownloadUrl(), progressDialog);
                            if (downloading){
                                progressDialog.show();
                            }
                        } else {
                            if (downloading){
                                progressDialog.show();
                            }
                            progressDialog.setProgress((int) info.getCompeleteSize() / 1024);
                        }
                        // Once the completed size reaches the total, the dialog is dismissed and
                        // removed, so any later update for this URL would build a new one.
                        if (info.getCompeleteSize() >= info.getTotalSize()) {
                            if (progressDialog != null) {
                                progressDialog.dismiss();
                                progressDialogs.remove(info.getDownloadUrl());
                            }
                        }
                    }
                    break;
                // download finished; obj is the package name to install
                case 2:
                    String packageName = (String)msg.obj;
                    if (packageName != null) {
                        installApk(packageName);
                    }
                    break;
                // Any other what value is treated as a failure. The loading dialog is dismissed
                // only when the cancel button is enabled, a toast is shown, and only negative
                // codes reach the listener, always as -101.
                default :
                    if (showCancelButton){
                        dialog.dismiss();
                    }
                    BeldelinToastUtil.showMessage(mContext, downloadFailedLabel);
                    if (downloadListener != null && msg.what < 0) {
                        if (dialog != null && dialog.isShowing()) {
                            dialog.dismiss();
                        }
                        downloadListener.onChangeStat(-101, "download fail");
                    }
                    break;
                }
            }
        };
    }

    /**
     * The downloader is registered by package name before download() runs, so handler messages and
     * installApk can find it. A return of 2 goes straight to install. Any other value is passed to
     * the listener with "loading".
     */
    private void startDownload(Context context, String appName, String downloadUrl, String localNameTag, String version,
            String packageName) {
        // When no user entity is set, the downloader receives an empty user ID.
        String userId = "";
        if (Beldelin.BELDELIN_USER_ENTITY != null) {
            userId = Beldelin.BELDELIN_USER_ENTITY.getUserId();
        }
        Downloader downloader = new Downloader(context, appName, downloadUrl, localNameTag, version, packageName, userId, mHandler);
        downloaders.put(packageName, downloader);
        int ret = downloader.download();
        if (ret == 2) {
            installApk(packageName);
        } else {
            if (downloadListener != null) {
                downloadListener.onChangeStat(ret, "loading");
            }
        }
    }
    
    /**
     * The listener hears "finish" (2) before any check. The method returns quietly when no
     * downloader is registered or its file is missing. Otherwise it opens the file with the APK
     * MIME type and then reports 3.
     */
    private void installApk(String packageName) {
    	if (downloadListener != null) {
            downloadListener.onChangeStat(2, "finish");
        }
    	
        if (packageName == null || !downloaders.containsKey(packageName)) {
            return ;
        }
        Downloader downloader = downloaders.get(packageName);
        File myFile = downloader.getFile();
        if (!myFile.exists()) {
            return;
        }
        Intent intent = new Intent(Intent.ACTION_VIEW);
        // NEW_TASK lets the installer start even when the stored context is not an Activity.
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        intent.setDataAndType(Uri.parse("file://" + myFile.toString()),
                "application/vnd.android.package-archive");
        mContext.startActivity(intent);
        if (downloadListener != null) {
            downloadListener.onChangeStat(3, "setuping");
        }
    }

    /**
     * Double-checked locking on the volatile field creates the instance once.
     */
    public static BeldelinDownloadManager getInstance() {

        if (instance == null) {
            synchronized (BeldelinDownloadManager.class) {
                if (instance == null) {
                    instance = new BeldelinDownloadManager();
                }
            }
        }
        // The label override runs on every call, not only the first. A location other than "tw" or
        // one starting with "cn" leaves the labels as they are.
        if ("tw".equals(Beldelin.SERVICE_LOCATION)) {
        	noticeTitle = "下載提示";
        	readyToDownloadLabel = "準備下載";
        	cancelLabel = "取消";
        	continueLabel = "繼續";
        	versionLabel = "軟件版本";
        	downloadingLabel = "正在下載";
        	fileSizeLabel = "軟件大小";
        	cancelDownloadLabel = "取消下載";
        	backgroundLabel = "後台運行";
        	downloadFailedLabel = "下載失敗";
        } else if (Beldelin.SERVICE_LOCATION.startsWith("cn")) {
        	noticeTitle = "下载提示";
        	readyToDownloadLabel = "准备下载";
        	cancelLabel = "取消";
        	continueLabel = "继续";
        	versionLabel = "软件版本";
        	downloadingLabel = "正在下载";
        	fileSizeLabel = "软件大小";
        	cancelDownloadLabel = "取消下载";
        	backgroundLabel = "后台运行";
        	downloadFailedLabel = "下载失败";
        }
        return instance;
    }
    
    /**
     * Takes a package URI: "package:Com.Example.App" yields "com.example.app" after trimming and
     * lowercasing. The report is sent only for a stored, fully downloaded record whose isSend is
     * not positive. The callbacks store 1 on success and -1, -2 or -3 on errors, so a failed
     * report is retried on the next install event.
     */
    public static void setupComplete(Context applicationContext, Uri packageUri) {
        String pkg = packageUri.getSchemeSpecificPart().trim().toLowerCase();
        final DownloadDBHelper downloadDBHelper = DownloadDBHelper.getInstance(applicationContext);
        final DownloadInfo info = downloadDBHelper.getInfoByPackage(pkg);
        BeldelinUtil.logd("com.beldelin.platform.android.BeldelinDownloadManager", pkg+"="+info);
        if (info != null && info.getIsSend() <= 0 && info.getCompeleteSize() >= info.getTotalSize()) {
            String url = Beldelin.convertInstallUrl + 
                "&deviceId="+BeldelinUtil.getDeviceUuid(applicationContext)+
                "&userId="+info.getUserId() + 
                "&packageName="+pkg;
            Beldelin.asyncRequest(url, null, "GET", new Beldelin.RequestListener() {
                
                @Override
                public void onMalformedURLException(MalformedURLException e) {
                    info.setIsSend(-3);
                    downloadDBHelper.saveInfo(info);
                }
                
                @Override
                public void onIOException(IOException e) {
                    info.setIsSend(-1);
                    downloadDBHelper.saveInfo(info);
                }
                
                @Override
                public void onFileNotFoundException(FileNotFoundException e) {
                    info.setIsSend(-2);
                    downloadDBHelper.saveInfo(info);
                }
                
                @Override
                public void onComplete(String response) {
                    info.setIsSend(1);
                    downloadDBHelper.saveInfo(info);
                }
            });
        }
    }
    
    /**
     * Sets the options read by start and the handler, and returns this so start can be chained.
     */
    public BeldelinDownloadManager init(boolean showCancelButton_, boolean showNoticeDialog_, boolean showBackgroundButton_, Beldelin.DownloadListener downloadListener_) {
        this.showCancelButton = showCancelButton_;
        this.showNoticeDialog = showNoticeDialog_;
        this.showBackgroundButton = showBackgroundButton_;
        this.downloadListener = downloadListener_;
        return this;
    }
    
    public void start(final Context context, final String appName, final String packageName, final String version, final String downloadUrl, final String localNameTag) {
        mContext = context;
        downloading = true;
        // The per-URL dialogs were built with an earlier context, so the map is emptied before the
        // new context is used.
        progressDialogs.clear();
        Downloader downloader = downloaders.get(packageName);
        if (downloadListener != null) {
            downloadListener.onChangeStat(0, "start");
        }
        // An existing downloader resumes at once, with no notice dialog.
        if (downloader != null) {
            int ret = downloader.download();
            if (ret == 2) {
                installApk(packageName);
            } else {
                if (downloadListener != null) {
                    downloadListener.onChangeStat(ret, "loading");
                }
            }
        } else {
            // Without the notice dialog, the download begins immediately. With it, the download
            // starts only when Continue is pressed.
            if (showNoticeDialog) {
                AlertDialog.Builder builder = new AlertDialog.Builder(context);
                builder.setCancelable(false);
                builder.setTitle(noticeTitle);
                builder.setMessage(readyToDownloadLabel+appName+"\n"+versionLabel+version);
                if (showCancelButton) {
                    builder.setNegativeButton(cancelLabel,
                            new DialogInterface.OnClickListener() {
                                @Override
                                public void onClick(DialogInterface dialog,
                                        int which) {
                                    if (downloadListener != null) {
                                        downloadListener.onChangeStat(-102, "cancel");
                                    }
                                }});
                }
                final AlertDialog noticeDialog = builder.setPositiveButton(continueLabel,
                        new DialogInterface.OnClickListener() {
                            @Override
                            public void onClick(DialogInterface dialog,int which) {
                                startDownload(context, appName, downloadUrl, localNameTag, version, packageName);
                        }})
                  .create();
                noticeDialog.show();
            } else {
                startDownload(context, appName, downloadUrl, localNameTag, version, packageName);
            }
        }
    }

}
