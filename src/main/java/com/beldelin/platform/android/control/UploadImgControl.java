/*
 * Lets the user pick one image from the gallery, shows it in a confirmation dialog and posts the
 * file as a multipart form upload to the URL given at construction. onCreate must run first,
 * because it records the screen size and launches the picker with request code 1001.
 * onActivityResult turns the picked content Uri into a file path, decodes a downscaled preview and
 * shows the dialog. Confirming starts a worker thread that calls uploadFile and hands a non-empty
 * response body to the subclass's onSucess on the UI thread. Both dialog buttons and every failed
 * pick end by finishing the hosting activity.
 */
package com.beldelin.platform.android.control;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.ProgressDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.database.Cursor;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.net.Uri;
import android.os.Bundle;
import android.provider.MediaStore;
import android.text.TextUtils;
import android.util.Log;
import android.widget.ImageView;

import com.beldelin.platform.android.Beldelin;
import com.beldelin.platform.android.BeldelinToastUtil;
import com.beldelin.platform.android.BeldelinUtil;
import com.beldelin.platform.android.common.BeldelinActivityControl;

import java.io.DataOutputStream;
import java.io.File;
import java.io.FileInputStream;
import java.io.IOException;
import java.io.InputStream;
import java.net.HttpURLConnection;
import java.net.MalformedURLException;
import java.net.URL;
import java.util.UUID;

public abstract class UploadImgControl extends BeldelinActivityControl{

	private static final String TAG = "com.beldelin.platform.android.control.UploadImgControl";

	/**
	 * Screen size in pixels, zero until onCreate fills it in; decodeBitmap divides by these values
	 * and the preview ImageView is capped to them.
	 */
	private int heightPixels = 0;
	private int widthPixels = 0;
	private String requestURL ="";
	private ProgressDialog waiting;

	private String[] lang;
	/**
	 * Runs on the UI thread with the trimmed, non-empty response body; activity.finish is called
	 * from the worker thread right after this is posted, so the finish may already be requested
	 * when this runs.
	 */
	public abstract void onSucess(String path);
	
	public UploadImgControl(String url){
		this.requestURL = url;
		// Index 0 is the dialog title, 1 the progress text and 2 the failure toast; any
		// Beldelin.SERVICE_LOCATION other than cn or tw gets English.
		lang = new String[3];
		if("cn".equals(Beldelin.SERVICE_LOCATION)){
			lang[0] = "是否上传图片";
			lang[1] = "请稍等...";
			lang[2] = "图片上传失败，请重试";
		}else if("tw".equals(Beldelin.SERVICE_LOCATION)){
			lang[0] = "是否上傳圖片";
			lang[1] = "請稍等...";
			lang[2] = "圖片上傳失敗，請重試";
		} else {
			lang[0] = "Do you want to upload this picture?";
			lang[1] = "Please wait ...";
			lang[2] = "The image upload failed, please try again";
		}
	}

	/**
	 * The first pass with inJustDecodeBounds reads only the size. The sample size is the larger of
	 * the two image-to-screen ratios, with a floor of 1. Both divisions are int divisions, so a
	 * 4000x3000 image on a 1080x1920 screen gives 3 and 1, and the sample size is 3. An image
	 * smaller than the screen gives 0, which is raised to 1.
	 */
	private Bitmap decodeBitmap(String imgPath){
		BitmapFactory.Options options = new BitmapFactory.Options();
		options.inJustDecodeBounds = true;
		BitmapFactory.decodeFile(imgPath, options);
		int imgWidth = options.outWidth;
		int imgHeight = options.outHeight;
		float subWidth = imgWidth / widthPixels;
		float subHeight = imgHeight / heightPixels;
		int beValue = (int) (subWidth > subHeight ? subWidth : subHeight);

		if(beValue <= 0)
			beValue = 1;
		options.inSampleSize = beValue;
		options.inJustDecodeBounds = false;
		return BitmapFactory.decodeFile(imgPath, options);
	}
	
	@Override
	public void onActivityResult(int requestCode, final int resultCode, Intent data) {
		final String imgPath;
        // 1001 matches the request code used in onCreate. Cancelling, missing data, no file path
        // from the provider or an undecodable file all fall through to finish.
        if (requestCode == 1001 && resultCode == Activity.RESULT_OK && data != null) {
            Uri selectedImage = data.getData();
            String[] filePathColumn = { MediaStore.Images.Media.DATA };
            // The MediaStore DATA column supplies a filesystem path; a null cursor, no rows or a
            // missing column all leave the path null.
            Cursor cursor = activity.getContentResolver().query(selectedImage, filePathColumn, null, null, null);
            boolean hasRow = cursor != null && cursor.moveToFirst();
            int columnIndex = hasRow ? cursor.getColumnIndex(filePathColumn[0]) : -1;
            imgPath = columnIndex >= 0 ? cursor.getString(columnIndex) : null;
            if (cursor != null)
                cursor.close();
            Bitmap bitmap = imgPath == null ? null : decodeBitmap(imgPath);
            if (bitmap != null) {
			    ImageView image = new ImageView(activity);
		    	image.setScaleType(ImageView.ScaleType.CENTER_CROP);
		    	image.setAdjustViewBounds(true);
		    	image.setMaxHeight(heightPixels);
		    	image.setMaxWidth(widthPixels);
		    	image.setImageBitmap(bitmap);
		    	// Returning here keeps the activity open while the dialog is up; the dialog's
		    	// buttons finish it.
		    	dialog(image, imgPath);
		    	return;
            }
        }
        activity.finish();
	}

	private void dialog(ImageView img, final String path){
    	new AlertDialog.Builder(activity)
		.setTitle(lang[0])
		.setView(img)
		.setPositiveButton(Beldelin.NOTICE_LANAGE_2, new DialogInterface.OnClickListener() {
			@Override
			public void onClick(DialogInterface dialog, int which) {
				// The progress dialog is posted to the UI thread before the upload thread starts.
				setWaitScreen(true);
				
				new Thread(){
					public void run() {
						// uploadFile does network I/O, so it runs off the UI thread; a null or
						// empty result counts as failure.
						final String result = uploadFile(path);
						if(!TextUtils.isEmpty(result)){
							activity.runOnUiThread(new Runnable() {
									
								@Override
								public void run() {
									onSucess(result);
								}
							});
						}else{
							BeldelinToastUtil.showMessage(activity,lang[2]);
						}
						// The progress dialog is dismissed and the activity finished whether or
						// not the upload succeeded.
						setWaitScreen(false);
						activity.finish();
					}
				}.start();
			}
		})
		.setNegativeButton(Beldelin.NOTICE_LANAGE_3, new android.content.DialogInterface.OnClickListener() {
			
			@Override
			public void onClick(DialogInterface dialog, int which) {
				activity.finish();
			}
		}).create().show();
    }
	
	/**
	 * true posts an indeterminate, non-cancelable ProgressDialog to the UI thread and keeps it in
	 * waiting; false dismisses it if present, clears the field and logs any exception from
	 * dismiss.
	 */
	private void setWaitScreen(boolean b){
		if(b){
			activity.runOnUiThread(new Runnable() {
				
				@Override
				public void run() {
					waiting = ProgressDialog.show(activity, "", lang[1], true, false);
				}
			});
		}else {
			try {
				if(waiting != null) {
					waiting.dismiss();
					waiting = null;
				}
			} catch (Exception e) {
				Log.e(TAG, "waiting dismiss error", e);
			}
		}
	}
	
	@Override
	public void onCreate(Bundle savedInstanceState) {
		heightPixels = activity.getResources().getDisplayMetrics().heightPixels;
    	widthPixels = activity.getResources().getDisplayMetrics().widthPixels;
    	Intent intent = new Intent(Intent.ACTION_PICK, MediaStore.Images.Media.EXTERNAL_CONTENT_URI);
    	// 1001 must match the request code checked in onActivityResult.
    	activity.startActivityForResult(intent, 1001);
	}
	
	/**
	 * Returns the trimmed body only for HTTP 200. It returns null for a blank requestURL or any
	 * other status, and also when a MalformedURLException or IOException is caught and logged. A
	 * 200 whose body is empty or whitespace yields an empty string, which the dialog also treats
	 * as failure.
	 */
	final String uploadFile (String uploadFilePath) {  
		if(TextUtils.isEmpty(requestURL.trim())){
			Log.e(TAG, "requestURL isEmpty");
			return null;
		}
	    // A random UUID serves as the multipart boundary, so it is unlikely to occur inside the
	    // file bytes.
	    final String BOUNDARY = UUID.randomUUID().toString();
	    final String CONTENT_TYPE = "multipart/form-data";
	    String result = null;
	    try {
		    URL url = new URL(requestURL);
		    HttpURLConnection conn = (HttpURLConnection) url.openConnection();
		    conn.setReadTimeout(60 * 1000);
		    conn.setConnectTimeout(60 * 1000);
		    conn.setDoInput(true);
		    conn.setDoOutput(true);
		    conn.setUseCaches(false);
		    conn.setRequestMethod("POST");
		    conn.setRequestProperty("Charset", "utf-8");
		    conn.setRequestProperty("connection", "keep-alive");
		    conn.setRequestProperty("Content-Type", CONTENT_TYPE + ";boundary=" + BOUNDARY);
		   
			// The multipart format (RFC 2046) requires CRLF line ends, and each delimiter line is
			// two hyphens followed by the boundary.
			final String END = "\r\n"; 
			final String HYPHENS = "--";
			File file = new File(uploadFilePath);
			DataOutputStream dos = new DataOutputStream(conn.getOutputStream());
	           
	        // multipart part header, then the file bytes, then the closing boundary
	        StringBuffer sb = new StringBuffer();   
	        sb.append(HYPHENS);   
	        sb.append(BOUNDARY);   
	        sb.append(END);   
	        // The file goes in a single part named file and keeps its local file name.
	        sb.append("Content-Disposition: form-data; name=\"file\"; filename=\""+ file.getName() + "\""+ END);   
	        sb.append("Content-Type: application/octet-stream; charset=utf-8" + END);   
	        sb.append(END);   
	        dos.write(sb.toString().getBytes());   

	        // The file is streamed in 1 KB chunks and closed even if a write fails.
	        InputStream is = new FileInputStream(file);   
	        byte[] bytes = new byte[1024];   
	        int len = 0;   
	        try {
	        	while ((len = is.read(bytes)) != -1) {   
	        		dos.write(bytes, 0, len);   
	        	}   
	        } finally {
	        	is.close();   
	        }
	        dos.write(END.getBytes());   
	        // The closing delimiter is the boundary with hyphens on both sides.
	        dos.write((HYPHENS + BOUNDARY + HYPHENS + END).getBytes());   
	        dos.flush();   
	        dos.close();
	        // getResponseCode blocks until the status arrives or the 60-second read timeout
	        // expires.
	        int res = conn.getResponseCode(); 
	        BeldelinUtil.logd(TAG, "response code:" + res);   
	        if(res==200){   
	           InputStream input = conn.getInputStream();   
	           StringBuffer body = new StringBuffer();   
	           int ch;   
	           // Each byte read is appended as one char.
	           while((ch=input.read())!=-1){   
	               body.append((char)ch);   
	           }   
	           input.close();
	           result = body.toString();   
	           BeldelinUtil.logd(TAG, "result : "+ result);      
	           result = result.trim();   
	        }else{   
	           return null;   
	        }
	    } catch (MalformedURLException e) {
	    	Log.e(TAG, e.getMessage());
	    } catch (IOException e) {
	    	Log.e(TAG, e.getMessage());
	    }
	   return result;   
	}
}
