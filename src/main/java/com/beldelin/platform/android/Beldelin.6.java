package com.beldelin.platform.android;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.content.pm.ResolveInfo;
import android.database.Cursor;
import android.graphics.Bitmap;
import android.os.Bundle;
import android.text.TextUtils;
import android.util.Log;

import com.beldelin.platform.android.common.BeldelinActivityControl;

import java.io.FileNotFoundException;
import java.io.IOException;
import java.lang.reflect.Constructor;
import java.lang.reflect.Method;
import java.net.MalformedURLException;
import java.util.ArrayList;
import java.util.List;
import org.json.JSONException;
import org.json.JSONObject;

public class Beldelin{
	private static String apiHost="",registUrl="",serviceUrl="",loginType="",redirectBaseUrl="",inheritUrl="",
			inheritByPwdUrl="",deviceAuthKey="",userCenterUrl="";
	public static String SERVICE_LOCATION="",PRODUCT_ID="",SERVER_ID="";
	public static String PAY_PARTENERS_ORDER_ID = "";
	
	public static BeldelinEntity BELDELIN_USER_ENTITY = new BeldelinEntity();//登录返回登录信息的Entity
	
	static PurchaseListener purchaseListener = null;//支付成功的回调
	static BeldelinDBManager dbManager = null;//数据库管理类
	public static boolean DEBUG_MODE = false;
	private static int screenHeight=0;
	private static int screenWidth=0;
	/*========================================== 公用的接口定义 =========================================================*/	
	public interface BindListener{
		void onComplete(int retCode,String retMsg,BeldelinEntity beldelinEntity);
	}
	public interface RegistListener{
		void onComplete(int retCode,String retMsg,BeldelinEntity beldelinEntity);
	}
	
	public static String THIRD_PARTY_LOGIN_URL = "";

	public static void setLang(String _apihost){
		apiHost = _apihost;
	}
	
	public static void setCompany(String companyName){
		COMPANY = companyName;
	}
	
	//设置第三方支付订单id
	public static void setPartenersOrderId(String orderId){
		PAY_PARTENERS_ORDER_ID = orderId;
	}

	/**
	 * 打开用户中心
	 * @param context
	 */
	public static void showUserCenter(Context context,final DialogListener listener){
		if(BELDELIN_USER_ENTITY==null||"".equals(userCenterUrl)){
			return;
		}
		String params = userCenterUrl+"&sso="+getKLSSO()+"&rid="+SERVER_ID+ "&v=5.1.75";
		try{
			 BeldeLinLoginDialog mLoinDialog = new BeldeLinLoginDialog(context,params);
			 mLoinDialog.showWeb(listener); 
		 }catch (Exception e) {
		}
	}
	
	public static void redirectUrl(Context context,String ref){
		redirectUrl(context, ref, null);
	}
	
	public static void redirectUrl(Context context,String ref,DialogListener listener){
		if(BELDELIN_USER_ENTITY!=null){
			String klsso = getKLSSO();
			String params = redirectBaseUrl+"&v=5.1.75&sso="+klsso+"&ref="+ref;
			try{
				BeldeLinLoginDialog mLoinDialog = new BeldeLinLoginDialog(context,params);
				mLoinDialog.showWeb(listener);
			}catch (Exception e) {
			}
		}
	}
	
	/**
	 * 用户注册
	 * @param context 调用方的Context
	 * @param userName  用户名
	 * @param password  密码
	 * @param registListener
	 */
	public static void regist(Context context,String userName,String password,RegistListener registListener){
		Bundle bundle = new Bundle();
		bundle.putString("user_name", userName);
		bundle.putString("password", BeldelinUtil.md5(password));
		registRequest(context, bundle, registListener);
	}
	
	public static void registRequest(final Context context, Bundle bundle,final RegistListener registListener) {
		bundle.putString("u", unionId+"");
		bundle.putString("u2", unionSid);
		asyncRequest(registUrl+"&pid="+Beldelin.PRODUCT_ID, bundle, "POST", new RequestListener() {
			
			@Override
			public void onMalformedURLException(MalformedURLException e) {
				registListener.onComplete(-4,"Connect network failure. Please try again.",null);
			}
			
			@Override
			public void onIOException(IOException e) {
				registListener.onComplete(-2,"Connect network failure. Please try again.",null);
			}
			
			@Override
			public void onFileNotFoundException(FileNotFoundException e) {
				registListener.onComplete(-3,"Connect network failure. Please try again.",null);
			}
			
			@Override
			public void onComplete(String response) {
				BeldelinEntity beldelinEntity = new BeldelinEntity(response);
				wrapRegistListener(context, registListener).onComplete(beldelinEntity.getRetCode(), beldelinEntity.getRetMsg(), beldelinEntity);
			}
		});
	}
	
	/**
	 * 同步请求方法<br>
	 * 必须在线程中调用
	 * @param url
	 * @param params
	 * @param method
	 * @return
	 */
	public static String syncRequest(String url,Bundle params,String method){
		String response = "{\"retcode\":-1,\"retmsg\":\"Connect Orvane network failure.\"}";
		if(url.equals("")){
			BeldelinUtil.logd("com.beldelin.platform.android.Beldelin", ":Sync Request Error: Beldelin Class not init.");
		}else{
			try {
				response = BeldelinUtil.openUrl(url, method, params, "");
			} catch (MalformedURLException e) {
				BeldelinUtil.logd("com.beldelin.platform.android.Beldelin", ":MalformedURLException:"+e.getMessage());
			} catch (IOException e) {
				BeldelinUtil.logd("com.beldelin.platform.android.Beldelin", ":IOException:"+e.getMessage());
			} catch (Exception e) {
				BeldelinUtil.logd("com.beldelin.platform.android.Beldelin", ":Exception:"+e.getMessage());
			}
		}
		return response;
	}
	
	static String unionId="",unionSid="";
	
	public static void setPurchaseSuccessListener(PurchaseListener listener){
		purchaseListener = listener;
	}
		
	/**
	 * 用于在游戏中调用充值
	 * @param productName
	 * @param price
	 * @param remarks
	 */
	public static void qqPurchase(final Context context,String productName,String price,String remarks){
		try {
			Class clazz = Class.forName("com.tenpay.paybyqq.Tenpay");
			if(clazz!=null){
				clazz = Class.forName("com.beldelin.platform.android.paybyqq.PayByQQIAP");
				Method method = clazz.getDeclaredMethod("purchase", new Class[]{Context.class,String.class,String.class,String.class});
				Object instance = clazz.newInstance();
				method.invoke(instance, new Object[]{context,productName,price,remarks});
			}
		} catch (Exception e) {
			Log.e("com.beldelin.platform.android.Beldelin", "QQPurchase", e);
		}
	}

	/********************************  TWMobile Purchase Start ***********************************************/

	public static void twMobilePurchase(Context context,String productId){
		Class<?> clazz = null;
		try {
			clazz = Class.forName("com.beldelin.platform.android.taiwanmobile.TaiWanMobileActivity");
		} catch (ClassNotFoundException e) {
			BeldelinUtil.logd("com.beldelin.platform.android.Beldelin", "TaiWanMobile lib not available");
			BeldelinToastUtil.showMessage(context, "Please add TaiwanMobile SDK.");
			purchaseClose("twMobilePurchase");
		}
		if(clazz!=null){
			Intent intent = new Intent();
			Bundle bundle = new Bundle();
			bundle.putString("goodsId",productId);
			intent.setClass(context,clazz);
			List<ResolveInfo> infos = context.getPackageManager().queryIntentActivities(intent, PackageManager.MATCH_DEFAULT_ONLY);
	        if (infos.size()>0) {
	        	intent.setFlags(Intent.FLAG_ACTIVITY_SINGLE_TOP);
				intent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
				intent.putExtras(bundle);
				intent.putExtra("isLandscape", context.getResources().getConfiguration().orientation==2);
	            context.startActivity(intent);
	        }
		}
	}
	
	public static void purchaseClose(String methodName) {
		purchaseClose(0, methodName);
	}
	
	/********************************  TWMobile Purchase End ***********************************************/
	
	/********************************  TStore Purchase Start ***********************************************/
	public static void tStorePurchase(Context context,String productId,String payLoad){
		tStroePurchaseV13(context,productId,payLoad);
	}
	
	public static void tStroePurchaseV13(Context context,String productId,String payLoad){
		try {
			Class clazz = Class.forName("com.beldelin.platform.android.tstorev13.TStoreIAP");
			Method method = clazz.getDeclaredMethod("purchase", new Class[]{Context.class,String.class,String.class});
			method.invoke(clazz, new Object[]{context,productId,payLoad});
		} catch (Exception e) {
			Log.e("com.beldelin.platform.android.Beldelin", "TStoreIAP:"+e.getMessage()+":",e);
		}
	}
	
	/********************************  TStore Purchase End ***********************************************/
	
	static String COMPANY;
	static String thirdPartyData;
	//第三方登录
	public static void thirdPartyLogin(Context context,String str,String suffix,boolean profile,RegistListener registListener){
		Bundle bundle = new Bundle();
		bundle.putString("checkSign", str);
		bundle.putString("suffix", suffix);
		bundle.putString("pid", PRODUCT_ID);
		bundle.putString("u", unionId+"");
		bundle.putString("u2", unionSid);
		bundle.putString("isDebug", profile+"");
		asyncRequest(THIRD_PARTY_LOGIN_URL, bundle, "GET", new BeldelinThirdPartyLoginRequest(registListener));
	}

	static class BeldelinThirdPartyLoginRequest implements RequestListener{
	
		RegistListener registListener;

		public BeldelinThirdPartyLoginRequest(RegistListener registListener) {
			this.registListener = registListener;
		}

		@Override
		public void onComplete(String response) {
			BeldelinEntity beldelinEntity = new BeldelinEntity(response);
			thirdPartyData = beldelinEntity.getThirdPartyData();
			BELDELIN_USER_ENTITY = beldelinEntity;
			saveUserEntity(beldelinEntity);
			registListener.onComplete(beldelinEntity.getRetCode(), beldelinEntity.getRetMsg(), beldelinEntity);
		}

		@Override
		public void onIOException(IOException e) {
			BeldelinUtil.logd("com.beldelin.platform.android.Beldelin", ":thirdPartyLogin:"+e.getMessage());
			registListener.onComplete(-2,"Connect network failure. Please try again.", null);
		}

		@Override
		public void onFileNotFoundException(FileNotFoundException e) {
			BeldelinUtil.logd("com.beldelin.platform.android.Beldelin", ":thirdPartyLogin:"+e.getMessage());
			registListener.onComplete(-3,"Connect network failure. Please try again.", null);
		}

		@Override
		public void onMalformedURLException(MalformedURLException e) {
			BeldelinUtil.logd("com.beldelin.platform.android.Beldelin", ":thirdPartyLogin:"+e.getMessage());
			registListener.onComplete(-4,"Connect network failure. Please try again.", null);
		}
		
	}

	public static void vmgLogin(final Context context,final LoginListener listener){
		try {
			final BeldelinProxyStub kps=(BeldelinProxyStub) Class.forName("com.beldelin.platform.android.gamecenter.vmg.BeldelinProxyStubImpl4vmg").newInstance();
	    	initCallback initCallback=new initCallback() {
				
				@Override
				public void onComplete(int requestCode, Object data) {
					kps.doLogin((Activity) context, wrapLoginListener(context, listener));
				}
			};
			kps.init((Activity) context, initCallback);
		} catch (Exception e) {
			listener.onComplete(-10, "VMG Sdk not available", null);
			BeldelinUtil.logd("com.beldelin.platform.android.Beldelin", "VMGLoginSdk not available"+e.getMessage());
		}
	}

	public static void vmgLogout(Context context){
		try {
			if(hasVmgGameCenter(context)){
				Class<?> clazz = Class.forName("com.beldelin.platform.android.gamecenter.vmg.BeldelinProxyStubImpl4vmg");
				Method method = clazz.getDeclaredMethod("logout", Context.class);
				method.invoke(clazz.newInstance(), context);
			}
		} catch (Exception e) {
			BeldelinUtil.logd("com.beldelin.platform.android.Beldelin", "VMGLoginSdk not available");
		}
	}

	public interface ExitCallback{
		void onComplete();
		void onNodialog();
	}

	public interface ChangePwdListener{
		void onComplete(int retCode,String retMsg,BeldelinEntity beldelinEntity);
	}
	public interface CheckVersionListListener{
		void onComplete(int retCode,String retMsg,BeldelinVersionEntity versionEntity);
	}
	public interface DownloadListener{
		void onChangeStat(int stat,String msg);
	}
	public interface GetAdShowListener{
		void onComplete(int retCode,String retMsg,BeldelinDataEntity dataEntity);
	}
	public interface GetOrderListener{
		void onComplete(int retCode,String retMsg,BeldelinDataEntity dataEntity);
	}
	public interface GetServerListListener{
		void onComplete(int retCode,String retMsg,ArrayList<BeldelinServerListEntity> serverList,String data);
	}
	public interface GetUserCodeListener{
		void onComplete(int retCode,String retMsg,Bitmap bitmap);
	}
	public interface LoginListener{
		void onComplete(int retCode,String retMsg,BeldelinEntity beldelinEntity);
	}
	public interface LogoutListener{
		void onLogout(Object object);
	}

	public interface RequestListener {
	    public void onComplete(String response);

	    public void onIOException(IOException e);

	    public void onFileNotFoundException(FileNotFoundException e);

	    public void onMalformedURLException(MalformedURLException e);
	}
	public interface DialogListener {
		void onComplete(int retCode,String retMsg);
	}
	public interface PurchaseDialogListener {
		void onComplete(int retCode,String retMsg);
	}
	public interface PurchaseListener {
		void onComplete(int retCode,String retMsg);
	}
	public interface RequestDataListener {
	    public void onComplete(int retCode,String retMsg,BeldelinDataEntity columnsObj);
	}
	public interface initCallback {
		void onComplete(int requestCode,Object data);
	}
	public static void setInherit(Context context,String psd,String rpsd,RequestDataListener listener ){
		if(!(BELDELIN_USER_ENTITY!=null&&!"".equals(BELDELIN_USER_ENTITY.getKLSSO())))
		{
			listener.onComplete(-100, "User not login", null);
			return;
		}
		Bundle params = new Bundle();
		params.putString("klsso", BELDELIN_USER_ENTITY.getKLSSO());
		params.putString("pass", BeldelinUtil.md5(psd));
		params.putString("rpass", BeldelinUtil.md5(rpsd));
		params.putString("pid", PRODUCT_ID);
		asyncRequest(inheritUrl, params, "POST", new BeldelinInheritListener(listener));
	}
	
	/**
	 * 通过密码登录
	 * @param context
	 * @param psd
	 */
	public static void setInheritByPwd(Context context,String psd,LoginListener listener){
		setInheritByPwd(context, psd, "", listener);
	}
	
	public static void setInheritByPwd(Context context,String psd,String passport,LoginListener listener){
		Bundle params = new Bundle();
		if(TextUtils.isEmpty(deviceAuthKey))
			params.putString("deviceId", BeldelinUtil.getAutoId(context));
		else
			params.putString("deviceId", BeldelinUtil.encryptByPublic(BeldelinUtil.getAutoId(context),BeldelinUtil.publicKey));
		params.putString("pass", BeldelinUtil.encryptByPublic(psd,BeldelinUtil.publicKey));
		params.putString("pid", PRODUCT_ID);
		params.putString("usercode", passport);
		asyncRequest(inheritByPwdUrl, params, "POST", new BeldelinInheritByPwdListener(context,listener));
	}
	
	static class BeldelinInheritByPwdListener implements RequestListener{
		
		Context context;
		LoginListener listener;
		
		BeldelinInheritByPwdListener(Context context,LoginListener listener){
			this.context = context;
			this.listener = listener;
		}

		@Override
		public void onComplete(String response) {
			BeldelinEntity kEntity = new BeldelinEntity(response);
			wrapLoginListener(context, listener).onComplete(kEntity.getRetCode(), kEntity.getRetMsg(), kEntity);
		}

		@Override
		public void onIOException(IOException e) {
			listener.onComplete(-2, "Connect network failure. Please try again.",null);
		}

		@Override
		public void onFileNotFoundException(FileNotFoundException e) {
			listener.onComplete(-3, "Connect network failure. Please try again.",null);
		}

		@Override
		public void onMalformedURLException(MalformedURLException e) {
			listener.onComplete(-4, "Connect network failure. Please try again.",null);
		}
		
	}
	
	static class BeldelinInheritListener implements RequestListener{

		RequestDataListener listener;

		public BeldelinInheritListener(RequestDataListener listener) {
			this.listener = listener;
		}

		@Override
		public void onComplete(String response) {
			BeldelinDataEntity kEntity = new BeldelinDataEntity(response);
			int retcode = kEntity.getRetCode();
			String retmsg = kEntity.getRetMsg();
			listener.onComplete(retcode, retmsg, kEntity);
		}

		@Override
		public void onIOException(IOException e) {
			listener.onComplete(-2, "Connect network failure. Please try again.",null);
		}

		@Override
		public void onFileNotFoundException(FileNotFoundException e) {
			listener.onComplete(-3, "Connect network failure. Please try again.",null);
		}

		@Override
		public void onMalformedURLException(MalformedURLException e) {
			listener.onComplete(-4, "Connect network failure. Please try again.",null);
		}
		
	}
	
	public static void showPurchaseHistory(final Context context){
		if(dbManager == null)
			dbManager = new BeldelinDBManager(context);
		doUnFinishedPurchase(context);
		String token = getKLSSO();
		StringBuilder ids = new StringBuilder();
		Cursor cursor = dbManager.queryOrderList(getUserId(), SERVER_ID);
		cursor.moveToFirst();
		while(!cursor.isAfterLast()){
			String order_channel = cursor.getString(cursor.getColumnIndex("order_channel"));
			String order_id1 = cursor.getString(cursor.getColumnIndex("order_info_1"));
			String order_id3 = cursor.getString(cursor.getColumnIndex("order_info_3"));
			String order_id4 = cursor.getString(cursor.getColumnIndex("order_info_4"));
			if(order_channel.equalsIgnoreCase("samsung") || 
					order_channel.equalsIgnoreCase("tstore") || order_channel.equalsIgnoreCase("tstorev13") ||
					order_channel.equalsIgnoreCase("twmobile") || order_channel.equalsIgnoreCase("kt")){
				String[] _orderId3 = order_id3.split("___");
				ids.append(_orderId3[1]).append(",");
			}
			
			if(order_channel.equals("googleplay")){
				try{
					JSONObject jsonObject = BeldelinUtil.parseJson(order_id1);
					ids.append(jsonObject.getString("developerPayload")).append(",");
				}catch(JSONException e){}
			}
			
			if(order_channel.equalsIgnoreCase("amazon")){
				String[] _orderId4 = order_id4.split("___");
				ids.append(_orderId4[1]).append(",");
			}
			
			if(order_channel.equalsIgnoreCase("naver")){
				try{
					JSONObject order1 = BeldelinUtil.parseJson(order_id1);
					if(order1.has("receipt"))
						ids.append(order1.getJSONObject("receipt").getString("extra")).append(",");
					else
						ids.append(order1.getString("developerPayload")).append(",");
				}catch(JSONException e){}

			}
			
			if(order_channel.equalsIgnoreCase("qq")){
				ids.append(order_id1).append(",");
			}
			
			cursor.moveToNext();
		}
		cursor.close();
		if(ids.length()>0)
			ids.deleteCharAt(ids.length()-1);
		if(screenHeight==0){
			screenHeight = context.getResources().getDisplayMetrics().heightPixels;
			screenWidth = context.getResources().getDisplayMetrics().widthPixels;
		}
		StringBuilder params = new StringBuilder();
		params.append(loginType).append("&debug=").append(String.valueOf(DEBUG_MODE))
			.append("&location=").append(SERVICE_LOCATION)
			.append("&pid=").append(PRODUCT_ID)
			.append("&rid=").append(SERVER_ID)
			.append("&width=").append(screenWidth)
			.append("&height=").append(screenHeight)
			.append("&token=").append(token)
			.append("&deviceType=").append("android")
			.append("&ids=").append(ids.toString()).append("&v=5.1.75");
		
		String HISTORY_URL = params.toString();
		//日志中隐藏token
		String loggedUrl = TextUtils.isEmpty(token) ? HISTORY_URL : HISTORY_URL.replace(token, "***");
		BeldelinUtil.logd("com.beldelin.platform.android.Beldelin", ":HISTORY_URL:"+loggedUrl);
		try{
			BeldeLinPaymentDialog mPaymentDialog = new BeldeLinPaymentDialog(context,HISTORY_URL,false);
			mPaymentDialog.show();
		}catch(Exception e){}
	}
	
	/**
	 * 新浪微博登录
	 * @param listener
	 */
	public static void weiboLogin(Context context,LoginListener listener){
		try {
			Class _class = Class.forName("com.beldelin.platform.android.control.WeiboControl");
			Constructor<BeldelinActivityControl> con=_class.getConstructor(LoginListener.class);
			BeldelinActivityControl activityControl = con.newInstance(wrapLoginListener(context, listener));
			BeldelinActivity.start(context,activityControl);
		} catch (Exception e) {
			listener.onComplete(-10, "Weibo Sdk not available", null);
			BeldelinUtil.logd("com.beldelin.platform.android.Beldelin", "weibo SDK not available");
		}
	}
	
	public static void weixinPurchase(Activity act,String productName,String price,String remarks){
		try {
			Class clazz = Class.forName("com.tencent.mm.sdk.openapi.WXAPIFactory");
			if(clazz!=null){
				clazz = Class.forName("com.beldelin.platform.android.payByWeixin.PayByWeixinIAP");
				Method method = clazz.getDeclaredMethod("purchase", new Class[]{Activity.class,String.class,String.class,String.class});
				Object instance = clazz.newInstance();
				method.invoke(instance, new Object[]{act,productName,price,remarks});
			}
		} catch (Exception e) {
			Log.e("com.beldelin.platform.android.Beldelin", "WeiXinPurchase", e);
		}
	}
}
