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
    private static String NOTICE_LANAGE_1 = "Notice";
    private static String NOTICE_LANAGE_2 = "Ready to download";
    private static String NOTICE_LANAGE_3 = "Cancel";
    private static String NOTICE_LANAGE_4 = "Continue";
    private static String NOTICE_LANAGE_5 = "Version";
    private static String NOTICE_LANAGE_6 = "Downloading";
    private static String fileSizeLabel = "File size";
    private static String cancelDownloadLabel = "Cancel download";
    private static String backgroundLabel = "Running in the background";
    private static String downloadFailedLabel = "Download failed";
    
    private Context mContext;
    private Handler mHandler;
    private static volatile BeldelinDownloadManager instance = null;
    Map<String, Downloader> downloaders = new HashMap<String, Downloader>();
    private Map<String, ProgressDialog> progressDialogs = new HashMap<String, ProgressDialog>();
    private boolean showCancelButton = true;
    private boolean showNoticeDialog = true;
    private boolean showBackgroundButton = true;
    boolean downloading;
    Beldelin.DownloadListener downloadListener = null;
    
    public BeldelinDownloadManager() {
        mHandler = new Handler() {
            @Override
            public void handleMessage(Message paramMessage) {
                ProgressDialog dialog = progressDialogs.get("loading");
                if (dialog == null) {
                    dialog = new ProgressDialog(mContext);
                    dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
                    dialog.setMessage("Loading...");
                    progressDialogs.put("loading", dialog);
                }
                switch (paramMessage.what) {
                // progress update; a null info means the download is still being prepared
                case 1:
                    final DownloadInfo obj = (DownloadInfo) paramMessage.obj;
                    if (obj == null) {
                        dialog.show();
                        break;
                    } else {
                        dialog.dismiss();
                    }
                    if (obj != null) {
                        ProgressDialog pro = progressDialogs.get(obj.getDownloadUrl());
                        if (pro == null) {
                            pro = new ProgressDialog(mContext);
                            pro.setCancelable(false);
                            pro.setProgressStyle(ProgressDialog.STYLE_HORIZONTAL);
                            pro.setTitle(NOTICE_LANAGE_6+" "+obj.getAppName());
                            pro.setProgress(0);
                            int fileSize = (int) (obj.getTotalSize() / 1024);
                            
                            pro.setMax(fileSize);
                            pro.setMessage(fileSizeLabel + fileSize + "KB");
                            
                            if (showCancelButton) {
                                pro.setButton(cancelDownloadLabel,
                                        new DialogInterface.OnClickListener() {
        
                                            @Override
                                            public void onClick(
                                                    DialogInterface dialog,
                                                    int which) {
                                                Downloader downloader = downloaders.get(obj.getPackageName());
                                                if (downloader != null) {
                                                    downloader.stop();
                                                    downloading = false;
                                                    dialog.dismiss();
                                                    if (downloadListener != null) {
                                                        downloadListener.onChangeStat(-102, "cancel");
                                                    }
                                                }
                                            }
                                        });
                            }
                            if (showBackgroundButton) {
                                pro.setButton2(backgroundLabel, new DialogInterface.OnClickListener() {
        
                                    @Override
                                    public void onClick(DialogInterface dialog,
                                            int which) {
                                        Downloader downloader = downloaders.get(obj.getPackageName());
                                        if (downloader != null) {
                                            downloader.hide();
                                            downloading = false;
                                            dialog.dismiss();
                                        } 
                                    }
                                });
                            }
                            
                            progressDialogs.put(obj.getDownloadUrl(), pro);
                            if (downloading){
                                pro.show();
                            }
                        } else {
                            if (downloading){
                                pro.show();
                            }
                            pro.setProgress((int) obj.getCompeleteSize() / 1024);
                        }
                        if (obj.getCompeleteSize() >= obj.getTotalSize()) {
                            if (pro != null) {
                                pro.dismiss();
                                progressDialogs.remove(obj.getDownloadUrl());
                            }
                        }
                    }
                    break;
                // download finished; obj is the package name to install
                case 2:
                    String myFile = (String)paramMessage.obj;
                    if (myFile != null) {
                        installApk(myFile);
                    }
                    break;
                default :
                    if (showCancelButton){
                        dialog.dismiss();
                    }
                    BeldelinToastUtil.showMessage(mContext, downloadFailedLabel);
                    if (downloadListener != null && paramMessage.what < 0) {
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

    private void startDownload(Context context, String appName, String downloadUrl, String localNameTag, String version,
            String packageName) {
        String userId = "";
        if (Beldelin.BELDELIN_USER_ENTITY != null) {
            userId = Beldelin.BELDELIN_USER_ENTITY.getUserId();
        }
        Downloader localDownload = new Downloader(context, appName, downloadUrl, localNameTag, version, packageName, userId, mHandler);
        downloaders.put(packageName, localDownload);
        int ret = localDownload.download();
        if (ret == 2) {
            installApk(packageName);
        } else {
            if (downloadListener != null) {
                downloadListener.onChangeStat(ret, "loading");
            }
        }
    }
    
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
        Intent localIntent = new Intent("android.intent.action.VIEW");
        localIntent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        localIntent.setDataAndType(Uri.parse("file://" + myFile.toString()),
                "application/vnd.android.package-archive");
        mContext.startActivity(localIntent);
        if (downloadListener != null) {
            downloadListener.onChangeStat(3, "setuping");
        }
    }

    public static BeldelinDownloadManager getInstance() {

        if (instance == null) {
            synchronized (BeldelinDownloadManager.class) {
                if (instance == null) {
                    instance = new BeldelinDownloadManager();
                }
            }
        }
        if ("tw".equals(Beldelin.SERVICE_LOCATION)) {
        	NOTICE_LANAGE_1 = "下載提示";
        	NOTICE_LANAGE_2 = "準備下載";
        	NOTICE_LANAGE_3 = "取消";
        	NOTICE_LANAGE_4 = "繼續";
        	NOTICE_LANAGE_5 = "軟件版本";
        	NOTICE_LANAGE_6 = "正在下載";
        	fileSizeLabel = "軟件大小";
        	cancelDownloadLabel = "取消下載";
        	backgroundLabel = "後台運行";
        	downloadFailedLabel = "下載失敗";
        } else if (Beldelin.SERVICE_LOCATION.startsWith("cn")) {
        	NOTICE_LANAGE_1 = "下载提示";
        	NOTICE_LANAGE_2 = "准备下载";
        	NOTICE_LANAGE_3 = "取消";
        	NOTICE_LANAGE_4 = "继续";
        	NOTICE_LANAGE_5 = "软件版本";
        	NOTICE_LANAGE_6 = "正在下载";
        	fileSizeLabel = "软件大小";
        	cancelDownloadLabel = "取消下载";
        	backgroundLabel = "后台运行";
        	downloadFailedLabel = "下载失败";
        }
        return instance;
    }
    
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
        progressDialogs.clear();
        Downloader downloader = downloaders.get(packageName);
        if (downloadListener != null) {
            downloadListener.onChangeStat(0, "start");
        }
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
            if (showNoticeDialog) {
                AlertDialog.Builder builder = new AlertDialog.Builder(context);
                builder.setCancelable(false);
                builder.setTitle(NOTICE_LANAGE_1);
                builder.setMessage(NOTICE_LANAGE_2+appName+"\n"+NOTICE_LANAGE_5+version);
                if (showCancelButton) {
                    builder.setNegativeButton(NOTICE_LANAGE_3,
                            new DialogInterface.OnClickListener() {
                                @Override
                                public void onClick(DialogInterface paramDialogInterface,
                                        int paramInt) {
                                    if (downloadListener != null) {
                                        downloadListener.onChangeStat(-102, "cancel");
                                    }
                                }});
                }
                final AlertDialog noticeDialog = builder.setPositiveButton(NOTICE_LANAGE_4,
                        new DialogInterface.OnClickListener() {
                            @Override
                            public void onClick(DialogInterface paramDialogInterface,int paramInt) {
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
