/*
 * Dispatches incoming broadcasts. It first relays the intent to every receiver class named as a
 * key in this receiver's manifest meta-data, then handles specific actions. Install-referrer
 * broadcasts store the referrer in a static field that getReferrer reads. Amazon purchasing
 * notifications are relayed to the Amazon response receiver, loaded by reflection. Package-added
 * broadcasts notify BeldelinDownloadManager and, through reflection, a DownloadHelper class.
 * User-service and boot actions go to the BeldelinUser singleton.
 */
package com.beldelin.platform.android;

import android.content.BroadcastReceiver;
import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.content.pm.PackageManager;
import android.content.pm.PackageManager.NameNotFoundException;
import android.net.Uri;
import android.os.Bundle;
import android.util.Log;

import java.lang.reflect.Method;

public class BeldelinReceiver extends BroadcastReceiver {
	/**
	 * Holds the last non-empty install referrer; it starts empty in each process, and a null or
	 * empty referrer extra never overwrites it.
	 */
	private static String referrer="";
	
	
	/**
	 * The context argument is not used; the value comes only from the static field.
	 */
	public static String getReferrer(Context context){
		return referrer;
	}
	
	@Override
	public void onReceive(Context context, Intent intent) {
		if(context==null||intent==null)return;
		final String intentAction = intent.getAction();
		
		// Stays empty when the receiver has no meta-data or its info cannot be found, and an empty
		// bundle skips forwarding.
		final Bundle mybundle=new Bundle();
		try {
			ComponentName cn = new ComponentName(context, BeldelinReceiver.class);
			ActivityInfo ai = context.getPackageManager()
					.getReceiverInfo(cn, PackageManager.GET_META_DATA);
			if(ai.metaData!=null)
			mybundle.putAll(ai.metaData) ;
		} catch (NameNotFoundException e) {
		}
		
		// Each meta-data key names a further receiver class to forward the broadcast to
		if(!mybundle.isEmpty()){
			// Each key must name a BroadcastReceiver with a public no-arg constructor; any
			// failure, including an exception inside that receiver's onReceive, is swallowed and
			// the loop moves on to the next key.
			for (String className : mybundle.keySet()) {
				try {
					((BroadcastReceiver) Class.forName(className).newInstance()).onReceive(context, intent);
					Log.i("BeldelinReceiver","Call "+className);
				} catch (Exception e) {
				}
			}
		}
		
		// The hasExtra check means getExtras below returns a bundle rather than null.
		if ("com.android.vending.INSTALL_REFERRER".equals(intentAction)&&intent.hasExtra("referrer")) {
			Bundle extras = intent.getExtras();
			String referrerVal = extras.getString("referrer");
			Log.i("BeldelinReceiver", "Referrer is: " + referrerVal);
			if (referrerVal != null&&!referrerVal.equals("")) {
				referrer = referrerVal;
			}

		}
		
		if ("com.amazon.inapp.purchasing.NOTIFY".equals(intentAction)) {
			Log.i("BeldelinReceiver", "The Action of amazon inapp purchasing relaying");
			try {
				((BroadcastReceiver) Class.forName("com.amazon.inapp.purchasing.ResponseReceiver").newInstance()).onReceive(context, intent);
				Log.i("BeldelinReceiver", "The Action of amazon inapp purchasing relayed");
			} catch (Exception e) {
			}
		}
		
		 if (ACTION_PACKAGE_ADDED.equals(intentAction)) {
			 	Uri currentUri = intent.getData();
			 	Log.i("BeldelinReceiver", currentUri+"");
			 	if(currentUri!=null){
			 		BeldelinDownloadManager.setupComplete(context,currentUri);
			 		// When DownloadHelper is absent from the build, the lookup exception is
			 		// swallowed and only BeldelinDownloadManager is notified.
			 		try {
						final Class<?> downloadHelper=Class.forName("com.beldelin.platform.android.floatbutton.DownloadHelper");
						Method setupComplete=downloadHelper.getDeclaredMethod("setupComplete", new Class<?>[]{Context.class,Uri.class});
						setupComplete.invoke(downloadHelper, new Object[]{context,currentUri});
					} catch (Exception e) {
					}
			 	}
		 }
		 
		 if("com.beldelin.platform.android.UserService.GetMsg".equals(intentAction)){
			 Log.i("BeldelinReceiver","UserService GetMsg");
			 BeldelinUser.getInstance().handleGetMsg(context);
		 }
 		 if("android.intent.action.BOOT_COMPLETED".equals(intentAction)){
			BeldelinUser.getInstance().handleBootCompleted(context);
		 }
	}
	private static final String ACTION_PACKAGE_ADDED = "android.intent.action.PACKAGE_ADDED";
}
