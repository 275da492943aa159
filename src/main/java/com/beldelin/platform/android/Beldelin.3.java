package com.beldelin.platform.android;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.content.pm.ResolveInfo;
import android.os.Bundle;
import android.util.Log;

import java.io.FileNotFoundException;
import java.io.IOException;
import java.net.MalformedURLException;
import java.util.ArrayList;
import java.util.List;

public class Beldelin {
	
	static Bundle metaData = new Bundle();
	
	public static String SERVICE_LOCATION = "";
	private static String bindUrl = "";
	private static String changePasswordUrl = "";
	public static String PRODUCT_ID = "";
	public static String SERVER_ID = "";
	public static String AC_ID="";
	public static String PLATFORM_DOMAIN="";
	private static String serviceUrl = "";
	
	private static String aliPayScheme = "";
	static String loginParams = "";
	public static BeldelinEntity BELDELIN_USER_ENTITY = new BeldelinEntity(); // 用户登录信息

	static String accountName = "";

	public static String PAY_PARTENERS_ORDER_ID = "";


	public static LoginListener BELDELIN_FACEBOOK_LOGIN_DIALOG_LISTENER = null;			
	public static RequestListener FACEBOOK_GET_APP_FRIENDS_LISTENER = null;				
	public static RequestListener FACEBOOK_GET_FRIENDS_LISTENER = null;					
	static BeldelinDBManager dbManager = null;



	public static boolean DEBUG_MODE = false;
	private static int screenHeight = 0, screenWidth = 0;
	
	public static String NOTICE_LANAGE_5="This device is not compatible with this function, please try to register or login.";
	
	static boolean hasPayByQqSdk() {
		try {
			Class<?> clsTenpay=Class.forName("com.tenpay.paybyqq.Tenpay");
			Class<?> clsPayByQQIAP=Class.forName("com.beldelin.platform.android.paybyqq.PayByQQIAP");
			if((clsTenpay!=null) && (clsPayByQQIAP!=null)) return true;
		} catch (Exception e) {}
		return false;
	}
	
	public static void alipayGateway(final Context context,final String orderinfo,final String execute_url){
		try {
			Class<?> clsPayTask=Class.forName("com.alipay.sdk.app.PayTask");
			if(clsPayTask!=null){
				Class<?> cls = Class.forName("com.beldelin.platform.android.alipay.AlipayIAP");
				cls.getDeclaredMethod("gateway", Activity.class, String.class, String.class).invoke(cls.newInstance(), context,orderinfo,execute_url);
			}
		} catch (Exception e) {
			Log.e("com.beldelin.platform.android.Beldelin", "alipayPurchase", e);
		}
	}	
	
	public static void alipayPurchase(final Context context, final String orderinfo, final String execute_url) {
		try {
			Class<?> cls = Class.forName("com.alipay.sdk.app.PayTask");
			if (cls != null) {
				Class<?> cls2 = Class.forName("com.beldelin.platform.android.alipay.AlipayIAP");
				cls2.getDeclaredMethod("purchase", Activity.class, String.class,
						String.class).invoke(cls2.newInstance(), context,
						orderinfo, execute_url);
			}
		} catch (Exception e) {
			Log.e("com.beldelin.platform.android.Beldelin", "alipayPurchase", e);
		}
	}



	public static void amazonPurchase(final Context context, final String item_code) {
		int age = 0;
		if ("jp".equals(SERVICE_LOCATION)||"jp2".equals(SERVICE_LOCATION)) {
			if ((age = getUserAge(context)) <= 0) {
				((Activity) context).runOnUiThread(new Runnable() {
					@Override
					public void run() {
						jpUserSelectAge(context, item_code, 1);
					}
				});
				return;
			}
		}
		try {
			Class<?> cls = Class.forName("com.beldelin.platform.android.amazon.AmazonIAP");
			cls.getDeclaredMethod("purchase", Context.class, String.class, int.class).invoke(cls, context, item_code,age);
		} catch (Exception e) {
			Log.e("com.beldelin.platform.android.Beldelin", "amazonPurchase:" + e.getMessage() + ":", e);
		}
	}

	
	public static void appLogin(final Context context, LoginListener listener) {
		try {
			new BeldelinLoginAppDialog(context,wrapLoginListener(context, listener))
					.show();
		} catch (Exception e) {
		}
	}

	public static void appPay(final Context context,final String itemName, final int price) {
		if (!isLogin()) {
			BeldelinToastUtil.showMessage(context, "请登录账号");
			purchaseClose(0, "用户未登录");
		} else {
			BeldelinToastUtil.handler.post(new Runnable() {
				public void run() {
					try {
						new BeldelinPaymentAppDialog(
								context,
								itemName, price,
								BELDELIN_USER_ENTITY).show();
					} catch (Exception e) {
					}
				}
			});	
		}
	}

	public static void asyncRequest(final String url, final Bundle params, final String method, final RequestListener listener) {
		if (url.equals("")) {
			BeldelinUtil.logd("com.beldelin.platform.android.Beldelin", ":Async Request Error:Beldelin Class not init.");
		} else {
			(new Thread() {
				@Override
				public void run() {
					try {
						String resp = BeldelinUtil.openUrl(url, method, params, "");
						listener.onComplete(resp);
					} catch (FileNotFoundException e) {
						BeldelinUtil.logd("com.beldelin.platform.android.Beldelin",":onFileNotFoundException:" + e.getMessage());
						listener.onFileNotFoundException(e);
					} catch (MalformedURLException e) {
						BeldelinUtil.logd("com.beldelin.platform.android.Beldelin",":MalformedURLException:" + e.getMessage());
						listener.onMalformedURLException(e);
					} catch (IOException e) {
						BeldelinUtil.logd("com.beldelin.platform.android.Beldelin",":IOException:" + e.getMessage());
						listener.onIOException(e);
					}
				}
			}).start();
		}
	}
	
	public static void autoPlay(final Context context,	final String text, final LoginListener loginListener) {
		if(null == context||null == text ||text.equals("")){
			loginListener.onComplete(-100, "Error params.", null);
		}else{
		String str = BeldelinUtil.getAutoId(context);
		if(null == str||str.equals("")){
			loginListener.onComplete(-110, NOTICE_LANAGE_5, null);
		}else{
		final String autoUserName = str+"_"+ text+"@auto";
		final String autoPassword = str.substring(0, 10);
		Beldelin.login(context, autoUserName, autoPassword, new LoginListener() {
			@Override
			public void onComplete(int code, String message,BeldelinEntity arg2) {
				if (code==4) {
					Beldelin.regist(context, autoUserName, autoPassword, new RegistListener() {						
						@Override
						public void onComplete(int status, String msg, BeldelinEntity arg2) {
							if (status==0) {
								loginListener.onComplete(0, msg, arg2);
							}else{
								loginListener.onComplete(status, msg, arg2);
							}
						}
					});
				}else{
					loginListener.onComplete(code, message, arg2);
				}
			}
		});					
	 }
   } 
 }

	/*** 自动登录，未注册则注册并登录  ****/
	public static void autoRegist(final Context context,final RegistListener listener) {
		if (accountName == null || accountName.equals("")) {
			accountName = getOpenUDID(context);
		}
		if(null == accountName||accountName.equals("")){			
			listener.onComplete(-110, NOTICE_LANAGE_5, null);
		}else{
		final String autoUserName = accountName+"@mobile";
		final String autoPassword = accountName.substring(0, 10);
		Beldelin.login(context, autoUserName, autoPassword, new LoginListener() {
			@Override
			public void onComplete(int code, String message,BeldelinEntity arg2) {
				if (code==4) {
					Beldelin.regist(context, autoUserName, autoPassword, listener);
				}else{
					listener.onComplete(code, message, arg2);
				}
			}
		});					
	 }
	}	
	
	public static void autoRegist(final Context context,final RegistListener listener, String custom_code) {	
		accountName = custom_code;
		autoRegist(context, listener);		
	}
	
	/** 记录待检查的订单 */
	static void saveCheckOrder(String orderInfo) {
		if (dbManager != null && BELDELIN_USER_ENTITY != null) {
			BeldelinOrderListEntity entity = new BeldelinOrderListEntity();
			entity.setUserId(getUserId());
			entity.setUserName(getUname());
			entity.setUniqueId(BeldelinUtil.md5(orderInfo));
			entity.setOrderChannel("checkorder");
			entity.setOrderDate(String.valueOf(System.currentTimeMillis()));
			entity.setOrderInfo1(orderInfo);
			entity.setOrderInfo5(SERVER_ID);
			dbManager.insert(entity);
		}
	}
	
	static boolean hasWeixinAppId(){
		return metaData.containsKey("Beldelin.weixin_appid");
	}
	
	static boolean hasGooglePlayServices(final Context context) {
		if (null != BeldelinUtil.getMetadata(context, "com.google.android.gms.version")) {
			try {
				Class<?> clsActivity = Class
						.forName("com.beldelin.platform.android.google.GoogleActivity");

				Intent intent = new Intent(context, clsActivity);
				List<ResolveInfo> actys = context.getPackageManager()
						.queryIntentActivities(intent,
								PackageManager.MATCH_DEFAULT_ONLY);
				return actys.size() > 0;
			} catch (ClassNotFoundException e) {
				BeldelinUtil.logd("com.beldelin.platform.android.Beldelin", e.getMessage());
			}
		}
		return false;
	}
	
    /**
     *
     * bind the device's auto account to a custom account
     *
     * @param listener The callback for run your code after request completed.
     */
	public static void bind(final Context context, final String newAccount, final String newPassword, final BindListener listener) {
		if (accountName == null || accountName.equals("")) {
			accountName = getOpenUDID(context);
		}
		String userName=accountName+"@mobile";
		String password=accountName.substring(0, 10);
		Bundle params = new Bundle();
		params.putString("user_name", userName);	
		params.putString("new_user_name", newAccount);
		params.putString("password", BeldelinUtil.md5(password));
		params.putString("new_password", BeldelinUtil.md5(newPassword));
		asyncRequest(bindUrl, params, "POST",
				new RequestListener() {
					@Override
					public void onComplete(String response) {
						
						BeldelinEntity userEntity = new BeldelinEntity(response);
						Beldelin.BELDELIN_USER_ENTITY = userEntity;
						Beldelin.saveUserEntity(userEntity);
						int code = userEntity.getRetCode();
						String msg = userEntity.getRetMsg();
						listener.onComplete(code, msg,
								userEntity);

					}

					@Override
					public void onFileNotFoundException(FileNotFoundException e) {
						listener.onComplete(-3, "Connect network failure. Please try again.", null);
					}

					@Override
					public void onIOException(IOException e) {
						listener.onComplete(-2, "Connect network failure. Please try again.", null);
					}

					@Override
					public void onMalformedURLException(MalformedURLException e) {
						listener.onComplete(-4, "Connect network failure. Please try again.", null);
					}
				});
	}
	
	/** 以custom_code作为自动账号标识，绑定自定义账号 */	
	public static void bind(final Context context, final String newAccount, final String newPassword, final BindListener listener, final String custom_code) {
		accountName = custom_code;
		bind(context, newAccount, newPassword, listener);
	}
	
	/**
	 * bluePay 支付
	 */
	public static void bluePayPurchase(final Activity context, final String payOptionToken, final String item_code, final String execute_url) {
		try {
			Class<?> cls = Class.forName("com.beldelin.platform.android.bluePay.BluePayIAP");
			cls.getDeclaredMethod("purchase", Activity.class, String.class,String.class,String.class).invoke(cls.newInstance(), context,payOptionToken,item_code,execute_url);
		} catch (Exception e) {
			Log.e("com.beldelin.platform.android.Beldelin", "bluePayPurchase", e);
		}
	}
	private static String getUserInfoJson(){
		
		if(Beldelin.BELDELIN_USER_ENTITY==null) return "";
		
		List<String> extrasList=new ArrayList<String>();
		extrasList.add("uid\":\""+Beldelin.getUserId());
		extrasList.add("uname\":\""+Beldelin.getUname());
		extrasList.add("pid\":\""+Beldelin.PRODUCT_ID);		
		extrasList.add("rid\":\""+Beldelin.SERVER_ID);
		extrasList.add("ac_id\":\""+Beldelin.AC_ID);
		extrasList.add("platform_domain\":\""+Beldelin.PLATFORM_DOMAIN);
		extrasList.add("pay_partners_order_id\":\""+Beldelin.PAY_PARTENERS_ORDER_ID);
		return BeldelinUtil.listToJson(extrasList);
	}
	
	
	static boolean hasNaverLogin(final Context context) {
		if (null != BeldelinUtil.getMetadata(context, "naver.client_id")) {
			try {
				Class<?> clsActivity = Class.forName("com.nhn.android.naverlogin.ui.OAuthLoginActivity");
				Intent act = new Intent(context, clsActivity);
				List<ResolveInfo> actys = context.getPackageManager().queryIntentActivities(act, PackageManager.MATCH_DEFAULT_ONLY);
				return actys.size() > 0;
			} catch (ClassNotFoundException e) {
				BeldelinUtil.logd("com.beldelin.platform.android.Beldelin", e.getMessage());
			}
		}
		return false;
	}
	
	public static void changePassword(Context context, final String userName, String oldPasswd, String newPasswd, final ChangePwdListener listener) {
		Bundle params = new Bundle();
		params.putString("user_name", userName);
		params.putString("password", BeldelinUtil.md5(oldPasswd));
		params.putString("new_password", BeldelinUtil.md5(newPasswd));
		asyncRequest(changePasswordUrl, params, "POST",
				new RequestListener() {
					@Override
					public void onComplete(String response) {
						BeldelinEntity userEntity = new BeldelinEntity(response);
						Beldelin.BELDELIN_USER_ENTITY = userEntity;
						Beldelin.saveUserEntity(userEntity);
						int code = userEntity.getRetCode();
						String msg = userEntity
								.getRetMsg();
						listener.onComplete(code, msg,
								userEntity);

					}

					@Override
					public void onFileNotFoundException(FileNotFoundException e) {
						listener.onComplete(-3, "Connect network failure. Please try again.", null);
					}

					@Override
					public void onIOException(IOException e) {
						listener.onComplete(-2, "Connect network failure. Please try again.", null);
					}

					@Override
					public void onMalformedURLException(MalformedURLException e) {
						listener.onComplete(-4, "Connect network failure. Please try again.", null);
					}
				});
	}
	
	static boolean hasVmgGameCenter(final Context context) {
		if (null != BeldelinUtil.getMetadata(context, "Beldelin.vmg.clientId")) {
			try {
				Class<?> cls = Class.forName("com.beldelin.platform.android.gamecenter.vmg.BeldelinProxyStubImpl4vmg");
				if (null != cls) return true;
			} catch (ClassNotFoundException ex) {
				BeldelinUtil.logd("com.beldelin.platform.android.Beldelin", ex.getMessage());
			}
		}
		return false;
	}
	
	public static void doLogin(final Context context, LoginListener listener) {
		if (screenHeight == 0) {
			screenHeight = context.getResources().getDisplayMetrics().heightPixels;
			screenWidth = context.getResources().getDisplayMetrics().widthPixels;
		}
		if (!loginParams.contains("width")) {
			loginParams += "&width=" + screenWidth +"&height=" + screenHeight;
		}
		
		String is_facebookapp="";
		if (null != Beldelin.resolveFacebookIntent(context))
			is_facebookapp="&fbapp=true";
		
		 String kl_utmp=BeldelinUtil.readData("kl_utmp_"+Beldelin.SERVICE_LOCATION);
		 if(kl_utmp==null||"".equals(kl_utmp)){
			 kl_utmp="";
		 }else{
			 kl_utmp="&kl_utmp="+kl_utmp;
		 }
		 
		 String googleplus_param="";
		 if (hasGooglePlayServices(context)) googleplus_param="&googleplus=true";
		 
		try {
			new BeldeLinLoginDialog(context, loginParams+"&v=5.1.75"+is_facebookapp + googleplus_param+kl_utmp)
			.showLogin(wrapLoginListener(context, listener));
		} catch (Exception e) {
			
		}

	}
	
	public static void doUnFinishedPurchase(final Context context) {
		if(null == dbManager ) dbManager = new BeldelinDBManager(context);
		BeldelinTimer.reStart();
	}
	
	public static void downloadApk(final Context context, final String downloadURL, final String fileDesc, final boolean foreground, final DownloadListener listener) {
		final String name = BeldelinUtil.getApplicationName(context);
		final String packageName = context.getPackageName();
		final int versionCode = BeldelinUtil.getApplicationVersionCode(context)+1;
		((Activity)context).runOnUiThread(new Runnable() {
			@Override
			public void run() {
				BeldelinDownloadManager.getInstance()
					.init(foreground, false, false, listener)
					.start(context, name, packageName, versionCode+"", downloadURL, fileDesc+"");
			}
		});
	} 
	
	/** 提示DEBUG模式及缺少KunlunActivity配置 */
	static void showConfigNotice(final Context context) {
		if (!metaData.getBoolean("Beldelin.notShowConfigNotice")) {
			if (DEBUG_MODE) {
				BeldelinToastUtil.showMessage(context, "您正在使用DEBUG模式");
			}
			List<ResolveInfo> actys = context.getPackageManager()
					.queryIntentActivities(new Intent(context, BeldelinActivity.class), PackageManager.MATCH_DEFAULT_ONLY);
			if (actys != null && actys.size() <= 0 && !"cn-supercell".equals(SERVICE_LOCATION)) {
				BeldelinToastUtil.showMessage(context,
						"请在AndroidManifest.xml中添加配置\n<activity android:name=\"com.beldelin.platform.android.BeldelinActivity\"\nandroid:configChanges=\"orientation|screenSize|locale|layoutDirection\"\nandroid:theme=\"@style/android:Theme.Translucent.NoTitleBar.Fullscreen\"/>");
			}
		}
	}
	
	public static void entrance(final Context context, LoginListener listener) {
		try {
			new BeldeLinLoginDialog(context,aliPayScheme)
					.showLogin(wrapLoginListener(context, listener));
		} catch (Exception e) {
		}

	}
	
	public static void facebookAppLogin(final Context context,LoginListener listener){
		BELDELIN_FACEBOOK_LOGIN_DIALOG_LISTENER = wrapLoginListener(context, listener);
		Intent intent = Beldelin.resolveFacebookIntent(context);	
		if(null == intent){
			BeldelinUtil.logd("com.beldelin.platform.android.Beldelin", "facebookSDK not available");
			listener.onComplete(-10, "Please add facebookSDK.", null);			
		}else{
			intent.putExtra("act", "login");
			context.startActivity(intent);
		}
	} 
	
	public static void facebookGetAppFriends(final Context context,final RequestListener listener,final int limit,final int offset,final boolean isSiteListData){
		Intent intent = Beldelin.resolveFacebookIntent(context);
		if (null == intent) {
			BeldelinUtil.logd("com.beldelin.platform.android.Beldelin", "facebookSDK not available");
			BeldelinToastUtil.showMessage(context, "Please add facebookSDK.");
		} else {
			Bundle params = new Bundle();
			params.putBoolean("isAppUser", isSiteListData);
			params.putInt("limit", limit);
			params.putInt("offset", offset);

			FACEBOOK_GET_APP_FRIENDS_LISTENER = listener;
			
			intent.putExtra("act", "getAppFriends");
			intent.putExtras(params);
			context.startActivity(intent);
		}
	}
	
	public static void facebookGetFriends(final Context context,final RequestListener listener,final int limit,final int offset){
		Intent intent = Beldelin.resolveFacebookIntent(context);
		if (null == intent) {
			BeldelinUtil.logd("com.beldelin.platform.android.Beldelin", "facebookSDK not available");
			BeldelinToastUtil.showMessage(context, "Please add facebookSDK.");
		} else {
			Bundle params = new Bundle();
			params.putInt("limit", limit);
			params.putInt("offset", offset);

			FACEBOOK_GET_FRIENDS_LISTENER = listener;

			intent.putExtra("act", "getFriends");
			intent.putExtras(params);
			context.startActivity(intent);
		}
	}
	
	public static abstract interface LoginListener {

		public abstract void onComplete(int code, String msg, BeldelinEntity obj);

	}
	
	public static abstract interface BindListener {

		public abstract void onComplete(int code, String msg, BeldelinEntity obj);

	}
	
	public static abstract interface ChangePwdListener {

		public abstract void onComplete(int code, String msg, BeldelinEntity obj);

	}
	
	public static abstract interface RegistListener {

		public abstract void onComplete(int code, String msg, BeldelinEntity obj);

	}

	public static abstract interface RequestListener {

		public abstract void onComplete(String response);

		public abstract void onMalformedURLException(MalformedURLException e);

		public abstract void onFileNotFoundException(FileNotFoundException e);

		public abstract void onIOException(IOException e);

	}

	public static abstract interface DownloadListener {
		public abstract void onChangeStat(int statCode, String message);

	}
	
}
