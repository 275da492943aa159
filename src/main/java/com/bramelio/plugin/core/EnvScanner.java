package com.bramelio.plugin.core;

import android.app.Activity;
import android.content.Context;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.net.ConnectivityManager;
import android.telephony.TelephonyManager;

import java.util.ArrayList;

public class EnvScanner {

	
	/**
	 * Every permission in this list must appear in the app's declared permissions for
	 * checkPermissionOfApp to return true.
	 */
	private static ArrayList<String> mustPermissions = new ArrayList<String>();
	static {
		mustPermissions.add("android.permission.INTERNET");
		mustPermissions.add("android.permission.ACCESS_NETWORK_STATE");
		mustPermissions.add("android.permission.CHANGE_NETWORK_STATE");
		mustPermissions.add("android.permission.WRITE_EXTERNAL_STORAGE");
		mustPermissions.add("android.permission.READ_PHONE_STATE");
		mustPermissions.add("android.permission.ACCESS_WIFI_STATE");
	}

	/*******
	 * 检测app的权限
	 * @param activity
	 * @return true:权限符合要求；false：权限不符合要求 
	 * ***/
	public static boolean checkPermissionOfApp(Activity activity) {
		// A failed package lookup, or a null requestedPermissions array when the app declares
		// none, throws inside the loop and lands in the catch, which returns false.
		try {
			PackageManager pm = activity.getPackageManager();
			// GET_PERMISSIONS fills in requestedPermissions.
			PackageInfo packageInfo = pm.getPackageInfo(activity.getPackageName(), PackageManager.GET_PERMISSIONS);
			String[] appPermissions = packageInfo.requestedPermissions;
			// i counts required permissions that were found; the break stops at the first match,
			// so a duplicate in the app's list counts once. For example, if five of the six are
			// declared, i ends at 5 and the method returns false.
			int i = 0;
			// 判断是否已开通权限
			for (String must_permission : mustPermissions) {
				for (String mer_permission : appPermissions) {
					if (mer_permission.equalsIgnoreCase(must_permission)) {
						i++;
						break;
					}
				}
			}
			if(i == mustPermissions.size()){
				return true;
			}else{
				return false;
			}
		} catch (Exception e) {
			return false;
		}
	}


	/*******
	 * 获取设备的手机号码
	 * @param context 当前界面上下文实例
	 * @return 手机号码
	 * ***/
	public static String getNativePhoneNumber(Context context) {
		TelephonyManager telephoneManager = (TelephonyManager) context
				.getSystemService(context.TELEPHONY_SERVICE);
		return telephoneManager.getLine1Number();
	}

	/*******
	 * 获取设备的网络状态
	 * @param context
	 * @return true：网络已连接，false:网络未链接 
	 * ***/
	public static boolean checkNetStatus(Context context) {
		
		ConnectivityManager netManager =  (ConnectivityManager)context.getSystemService(context.CONNECTIVITY_SERVICE); 
		// A missing ConnectivityManager or no active network both give false; otherwise the result
		// is whether the active network is connected.
		if(netManager != null && netManager.getActiveNetworkInfo() !=null ){
			return netManager.getActiveNetworkInfo().isConnected(); 
		}
		
		return false;
	}
	
	
	/*******
	 * 检测当前线程类型是否是主线程
	 * @return
	 *  true:是主线程 
	 *  false:非主线程
	 * ***/
	public static boolean checkThreadType(){
		Thread nowThread = Thread.currentThread();
		String nowThreadName = nowThread.getName();
		// The test uses only the thread's name, ignoring case, so any thread named main passes.
		if(nowThreadName.equalsIgnoreCase("main")){
			return true ;
		}else{
			return false;
		}
		
	}
}
