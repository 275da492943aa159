package com.beldelin.platform.android;

import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.os.Bundle;
import com.beldelin.platform.android.common.BeldelinUserDBHelper;

import java.io.FileNotFoundException;
import java.io.IOException;
import java.io.InputStream;
import java.lang.reflect.Method;
import java.net.MalformedURLException;
import java.net.URL;
import java.net.URLConnection;
import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;
import org.json.JSONObject;

/**
 * 
 * @Description: Kunlun类是Kunlun的核心类.
 * 
 */
public class Beldelin {

	/**
	 * Created on the first getUserCode call.
	 */
	private static ExecutorService executorService;

	public static String SERVICE_LOCATION = "";

	public static String getKLSSO() {
		return BELDELIN_LOGIN_KLSSO;
	}


	public static boolean UPDATE_LAST_SERVER = false;
	/** 产品标示 */
	public static String PRODUCT_ID = "";
	/** 昆仑用户ID */
	private static String USER_ID = "";
	/** 昆仑用户名 */
	private static String USER_NAME = "";
	/** 昆仑SSO标示 */
	private static String BELDELIN_LOGIN_KLSSO = "";
	/** 服务器列表数据 */
	private static String serverListData = "";
	/** 服务器列表接口地址 */
	private static String apiUrl = "";

	/** 支付地址 */
	private static String paymentBaseUrl = "";


	/** 用于Token登录的地址 */
	private static String facebookLoginUrl = ""; 


	/**
	 * Filled by facebookTokenLogin from the manifest metadata.
	 */
	static String carrierName = "";// Facebook应用ID
	/**
	 * Holds the last token passed to facebookTokenLogin.
	 */
	static String facebookAccessToken = "";// 用于Token登录
	/** 用户数据实体信息 */
	public static BeldelinEntity BELDELIN_USER_ENTITY = new BeldelinEntity();
	/** 订单自定义扩展信息 */
	public static String PAY_ORDER_EXT = "";
	/** 登录接口回调类 */
	public static LoginListener BELDELIN_FACEBOOK_LOGIN_DIALOG_LISTENER = null;
	/** 提交feed的回调类 */
	public static DialogListener BELDELIN_FACEBOOK_FEED_DIALOG_LISTENER = null;
	/** 发送邀请的回调类 */
	public static DialogListener BELDELIN_FACEBOOK_REQUEST_DIALOG_LISTENER = null;
	
	/**
	 * Set by facebookGetFriendsByNamePrefix. Only one listener is kept at a time.
	 */
	public static RequestListener fACEBOOK_GET_FRIENDS_BY_NAMEPIRFIX_LISTENE = null;


	/** 获取继承密码接口的地址 */
	private static String inheritPwdUrl = "";


	/** 获取用户编码图片的地址 */
	private static String deviceAuthKey = "";


	/** 用户编码图片 */
	private static Bitmap appIcon = null;



	/**
	 * @description:Facebook按名字前缀获取好友列表
	 * @param context
	 * @param requestListener
	 * @param namePrefix
	 * @param limit
	 * @param offset
	 */
	public static void facebookGetFriendsByNamePrefix(Context context, final RequestListener requestListener,
			String namePrefix, int limit, int offset) {
		// A null intent means the Facebook integration is unavailable. The user is told and
		// nothing is started.
		Intent intent = resolveFacebookIntent(context);
		if (null == intent) {
			BeldelinUtil.logd("com.beldelin.platform.android.Beldelin", "facebookSDK not available");
			BeldelinToastUtil.showMessage(context, "Please add facebookSDK.");
			return;
		}
		Bundle parameters = new Bundle();
		parameters.putString("namePrefix", namePrefix);
		parameters.putInt("limit", limit);
		parameters.putInt("offset", offset);
		
		// The listener is stored only after the Facebook intent resolved. Any earlier listener is
		// replaced.
		Beldelin.fACEBOOK_GET_FRIENDS_BY_NAMEPIRFIX_LISTENE = requestListener;
		// The "act" extra selects the action. This class uses "getFriendsByNamePrefix", "feed" and
		// "request".
		intent.putExtra("act", "getFriendsByNamePrefix");
		intent.putExtras(parameters);
		context.startActivity(intent);
	
	}

	/**
	 * @description:Facebook注销接口
	 * @param context
	 */
	public static void facebookLogout(Context context){
		// Facebook classes are looked up by name, so this runs without the Facebook SDK. A missing
		// class throws and is only logged.
		try {
			Class<?> sessionClass = Class.forName("com.facebook.Session");
			Class<?> fbActivityClass = Class.forName("com.beldelin.platform.android.facebook.FBActivity");
			boolean hasFacebook = false;
			if(null != fbActivityClass && null != sessionClass){
				hasFacebook = true;
			}
			
			if (hasFacebook) {
				Method logoutMethod = fbActivityClass.getDeclaredMethod("logout");
				logoutMethod.invoke(fbActivityClass);
			} 
		} catch (Exception e) {
			BeldelinUtil.logd("com.beldelin.platform.android.Beldelin", "FBActivity not available");
		}
		
	}

	/**
	 * @description:Facebook发布feed接口
	 * @param context 上下文
	 * @param name 标题
	 * @param caption 摘要
	 * @param description 内容描述
	 * @param link 链接地址
	 * @param picture 图片地址
	 */
	public static void facebookPublishFeed(Context context, String name, String caption, String description,
			String link, String picture) {

		Intent intent = resolveFacebookIntent(context);
		if (null == intent) {
			BeldelinUtil.logd("com.beldelin.platform.android.Beldelin", "facebookSDK not available");
			BeldelinToastUtil.showMessage(context, "Please add facebookSDK.");
			return;
		}
		Bundle parameters = new Bundle();
		parameters.putString("name", name);
		parameters.putString("caption", caption);
		parameters.putString("description", description);
		parameters.putString("link", link);
		parameters.putString("picture", picture);

		intent.putExtra("act", "feed");
		intent.putExtras(parameters);
		context.startActivity(intent);
	}

	/**
	 * @description:Facebook发布feed接口
	 * @param context 上下文
	 * @param name 标题
	 * @param caption 摘要
	 * @param description 内容描述
	 * @param link 链接地址
	 * @param picture 图片地址
	 * @param listener 监听
	 */
	public static void facebookPublishFeed(Context context, String name, String caption, String description,
			String link, String picture,	DialogListener listener) {
		
		// The listener is kept in a static field so the Facebook activity can reach it. A later
		// call replaces it, and it stays set even if the Facebook SDK turns out to be unavailable.
		BELDELIN_FACEBOOK_FEED_DIALOG_LISTENER = listener;
		facebookPublishFeed(context, name, caption, description, link, picture);
		

	}

	/**
	 * @description:Facebook发送邀请接口
	 * @param context
	 * @param message
	 */
	public static void facebookSendRequest(Context context, String message) {
		Intent intent = resolveFacebookIntent(context);
		if (null == intent) {
			BeldelinUtil.logd("com.beldelin.platform.android.Beldelin", "facebookSDK not available");
			BeldelinToastUtil.showMessage(context, "Please add facebookSDK.");
			return;
		}
		Bundle parameters = new Bundle();
		parameters.putString("message", message);
		intent.putExtra("act", "request");
		intent.putExtras(parameters);
		context.startActivity(intent);

	}

	/**
	 * @description:Facebook发送邀请接口
	 * @param context
	 * @param message
	 * @param listener
	 */
	public static void facebookSendRequest(Context context,String message, DialogListener listener) {
		
		BELDELIN_FACEBOOK_REQUEST_DIALOG_LISTENER = listener;
		facebookSendRequest(context,message);

	}

	/**
	 * 
	 * @description:根据用户id发送邀请
	 * @param context
	 * @param message
	 * @param userIds
	 */
	public static void facebookSendRequestByIds(Context context,
			String message, List<String> userIds) {
		Intent intent = resolveFacebookIntent(context);
		if (null == intent) {
			BeldelinUtil.logd("com.beldelin.platform.android.Beldelin", "facebookSDK not available");
			BeldelinToastUtil.showMessage(context, "Please add facebookSDK.");
			return;
		}
		Bundle parameters = new Bundle();
		parameters.putString("message", message);
		String to = "";
		// Joins the ids with commas and no trailing comma. For example, ["1","2","3"] gives
		// "1,2,3", and an empty list gives "".
		for (int i = 0; i < userIds.size(); i++) {
			to += i == userIds.size() - 1 ? userIds.get(i) : userIds.get(i)
					+ ",";
		}
		parameters.putString("to", to);
		intent.putExtra("act", "request");
		intent.putExtras(parameters);
		context.startActivity(intent);
	}

	/**
	 * 
	 * @description:根据用户id发送邀请
	 * @param context
	 * @param message
	 * @param userIds
	 * @param listener
	 */
	public static void facebookSendRequestByIds(Context context, String message, 
			List<String> userIds, DialogListener listener) {
		
		BELDELIN_FACEBOOK_REQUEST_DIALOG_LISTENER = listener;
		facebookSendRequestByIds(context, message, userIds);
		
		
	}

	/**
	 * @description:Facebook登录接口
	 * @param context
	 * @param accessToken
	 * @param listener
	 */
	public static void facebookTokenLogin(Context context, String accessToken,
			final LoginListener listener) {

		// Read from the manifest metadata key com.facebook.sdk.ApplicationId and sent as
		// fb_app_id.
		carrierName = BeldelinUtil.getMetadata(context,
				"com.facebook.sdk.ApplicationId");
		facebookAccessToken = accessToken;
		Bundle parameters = new Bundle();
		parameters.putString("access_token", accessToken);
		parameters.putString("pid", PRODUCT_ID);// 产品标识
		parameters.putString("fb_app_id", carrierName);// Facebook标识时携带
		asyncRequest(facebookLoginUrl,parameters, 
				"POST", new RequestListener() {

			// Network errors map to fixed codes: -4 for a malformed URL, -2 for an I/O error and
			// -3 for file not found.
			@Override
			public void onMalformedURLException(MalformedURLException e) {
				// Both the global login listener and the per-call listener are notified, each only
				// if non-null.
				if(null != BELDELIN_FACEBOOK_LOGIN_DIALOG_LISTENER){
					BELDELIN_FACEBOOK_LOGIN_DIALOG_LISTENER
					.onComplete(-4,
							"Connect network failure. Please try again.",
							null);
				}
				if(null != listener){
					listener
					.onComplete(-4,
							"Connect network failure. Please try again.",
							null);
				}
			}

			@Override
			public void onIOException(IOException e) {
				if(null != BELDELIN_FACEBOOK_LOGIN_DIALOG_LISTENER){
					BELDELIN_FACEBOOK_LOGIN_DIALOG_LISTENER
					.onComplete(-2,
							"Connect network failure. Please try again.",
							null);
				}
				if(null != listener){
					listener
					.onComplete(-2,
							"Connect network failure. Please try again.",
							null);
				}
			}

			@Override
			public void onFileNotFoundException(FileNotFoundException e) {
				if(null != BELDELIN_FACEBOOK_LOGIN_DIALOG_LISTENER){
					BELDELIN_FACEBOOK_LOGIN_DIALOG_LISTENER
					.onComplete(-3,
							"Connect network failure. Please try again.",
							null);
				}
				if(null != listener){
					listener
					.onComplete(-3,
							"Connect network failure. Please try again.",
							null);
				}
			}

			@Override
			public void onComplete(String data) {
				// The code and message come from the BeldelinEntity parse of the raw response.
				BeldelinEntity beldelinEntity = new BeldelinEntity(data);
				int code = beldelinEntity.getRetCode();
				String retmsg = beldelinEntity.getRetMsg();
				if(null != BELDELIN_FACEBOOK_LOGIN_DIALOG_LISTENER){
					BELDELIN_FACEBOOK_LOGIN_DIALOG_LISTENER.onComplete(code, retmsg, beldelinEntity);
				}
				if(listener != null){
					listener.onComplete(beldelinEntity.getRetCode(),
							beldelinEntity.getRetMsg(), beldelinEntity);
				}
			
			}
		});


	}





	/**
	 * 不带usercode获取账号继承密码
	 * 
	 * @param context
	 * @param requestDataListener
	 */
	public static void getInheritPwd(Context context,
			RequestDataListener requestDataListener) {
		// Sends an empty usercode.
		getInheritPwd(context, "", requestDataListener);
	}

	/**
	 * 
	 * @description:获取账号继承密码
	 * @param context
	 * @param usercode
	 * @param requestDataListener
	 */
	public static void getInheritPwd(Context context, String usercode,
			final RequestDataListener requestDataListener) {



		// Without a logged-in KLSSO, the listener gets -100 at once and no request is sent.
		if (null == BELDELIN_USER_ENTITY
				|| "".equals(BELDELIN_USER_ENTITY.getKLSSO())) {
			requestDataListener.onComplete(-100,
					"User not login", null);
			return;
		}
		Bundle parameters = new Bundle();
		parameters.putString("klsso", BELDELIN_USER_ENTITY.getKLSSO());
		parameters.putString("pid", PRODUCT_ID);
		parameters.putString("usercode", usercode);
		// The device id is sent encrypted with the public key.
		parameters.putString("deviceId", BeldelinUtil.encryptByPublic(BeldelinUtil.getAutoId(context), BeldelinUtil.defaultValue));
		asyncRequest(inheritPwdUrl ,parameters, "POST",
				new RequestListener() {

					@Override
					public void onMalformedURLException(
							MalformedURLException e) {

						requestDataListener
								.onComplete(
										-4,
										"Connect network failure. Please try again.",
										null);
					}

					@Override
					public void onIOException(IOException e) {

						requestDataListener
								.onComplete(
										-2,
										"Connect network failure. Please try again.",
										null);
					}

					@Override
					public void onFileNotFoundException(
							FileNotFoundException e) {

						requestDataListener
								.onComplete(
										-3,
										"Connect network failure. Please try again.",
										null);
					}

					@Override
					public void onComplete(String data) {
						BeldelinDataEntity entity = new BeldelinDataEntity();
						// These stay in effect if the response cannot be parsed at all.
						int retCode = -1;
						String retMSg = "Error data";
						try {

							JSONObject jSONObject = BeldelinUtil
									.parseJson(data);
							retCode = jSONObject.getInt("retcode");
							retMSg = jSONObject.getString("retmsg");

							entity.setRetCode(retCode);
							entity.setRetMsg(retMSg);
							// Data is filled only when retcode is 0. The randpwd field is
							// decrypted before it is stored.
							if (retCode == 0) {

								JSONObject dataJson = jSONObject
										.getJSONObject("data");
								String userInfo = dataJson.optString("randpwd");
								entity.setData(BeldelinUtil.decryptByPublic(userInfo,
										BeldelinUtil.defaultValue));

							}

						} catch (Exception e) {
							// retCode keeps any value already read. Only the message is reset.
							retMSg = "Error data";
							BeldelinUtil.logd("com.beldelin.platform.android.Beldelin",
									":Parse Json error:" + e.getMessage());
						}


						requestDataListener.onComplete(retCode, retMSg, entity);
					}
				});
	}

	public static String getOpenUDID(Context context)
    {
        String str2 = null;
        
        // When SERVICE_LOCATION is "cn-supercell", the local device id is never read, so the id
        // always starts from the Android id.
        boolean isDeviceId = "cn-supercell".equals(SERVICE_LOCATION);
        try
        {
            if(!isDeviceId)
            {
                str2 = BeldelinUtil.getLocalDeviceId(context);
            }
            if(str2 == null || str2.equals(""))
            {
                str2 = BeldelinUtil.getLocalAndroidId(context);
            }
            // These two fixed values are not kept as the identifier. The device UUID replaces
            // them.
            if("9774d56d682e549c".equals(str2))
                str2 = BeldelinUtil.getDeviceUuid(context);
            if("00499901064000".equals(str2))
                str2 = BeldelinUtil.getDeviceUuid(context);
        }
        catch(Exception exception)
        {
            // 出错时沿用已取得的标识
        }
        // The result is always an MD5 of the chosen id, or "" when no id was obtained. An
        // exception keeps whatever id was already found.
        return str2 != null ? BeldelinUtil.md5(str2) : "";
    }

	/**
	 * 同步获取订单号
	 * 
	 * @param channel
	 *            支付渠道路径
	 * @return 订单数据
	 */
	public static BeldelinDataEntity getOrder(String channel) {
		// No separator is added before "proxy/", so paymentBaseUrl must end with "/". For example,
		// with channel "abc" the URL ends in "proxy/abc/getorderid.php".
		String url = paymentBaseUrl + "proxy/" + channel + "/getorderid.php";
		Bundle parameters = new Bundle();
		// PAY_ORDER_EXT is read at call time, so set it before requesting the order.
		parameters.putString("customData", buildCustomData());
		parameters.putString("customDataExt1", PAY_ORDER_EXT);
		// Blocks the calling thread until syncRequest returns.
		return new BeldelinDataEntity(syncRequest(url, parameters, "POST"));
	}

	/**
	 * 异步获取订单号
	 * 
	 * @param channel
	 *            支付渠道路径
	 * @param getOrderListener
	 */
	public static void getOrder(String channel, final GetOrderListener getOrderListener) {
		String url = paymentBaseUrl + "proxy/" + channel + "/getorderid.php";
		Bundle parameters = new Bundle();
		parameters.putString("customData", buildCustomData());
		parameters.putString("customDataExt1", PAY_ORDER_EXT);
		asyncRequest(url, parameters, "POST", new RequestListener() {

			@Override
			public void onComplete(String data) {
				BeldelinDataEntity entity = new BeldelinDataEntity(data);
				int retCode = entity.getRetCode();
				String retMsg = entity.getRetMsg();
				getOrderListener.onComplete(retCode, retMsg, entity);
			}

			@Override
			public void onFileNotFoundException(FileNotFoundException e) {
				getOrderListener.onComplete(-3, "Connect network failure. Please try again.", null);
			}

			@Override
			public void onIOException(IOException e) {
				getOrderListener.onComplete(-2, "Connect network failure. Please try again.", null);
			}

			@Override
			public void onMalformedURLException(MalformedURLException e) {
				getOrderListener.onComplete(-4, "Connect network failure. Please try again.", null);
			}
		});
	}

	/**
	 * 获取服务器列表
	 * 
	 * @param context
	 * @param getServerListListener
	 * @param parseList
	 *            是否解析为服务器列表数组
	 */
	public static void getServerList(Context context, final GetServerListListener getServerListListener,
			final boolean parseList) {
		// This is set before the request is sent and is never reset here, whatever the outcome.
		UPDATE_LAST_SERVER = true;
		Bundle parameters = new Bundle();
		parameters.putString("pid", PRODUCT_ID);
		parameters.putString("uid", getUserId());
		parameters.putString("klsso", getKLSSO());
		parameters.putString("version_code", String.valueOf(BeldelinUtil.getApplicationVersionCode(context)));
		parameters.putString("version_name", BeldelinUtil.getApplicationVersion(context));
		parameters.putString("act", "User.getServersLista");
		asyncRequest(apiUrl, parameters, "GET", new RequestListener() {

			@Override
			public void onComplete(String data) {
				// These defaults are what the listener receives if parsing fails before retcode is
				// read: 0, "success", an empty list and "".
				int retCode = 0;
				String listData = "";
				BeldelinServerListEntity entity = new BeldelinServerListEntity();
				ArrayList<BeldelinServerListEntity> serverList = new ArrayList<BeldelinServerListEntity>();
				String retMsg = "success";
				try {
					JSONObject jsonObject = BeldelinUtil.parseJson(data);
					retCode = jsonObject.getInt("retcode");
					retMsg = jsonObject.getString("retmsg");
					if (retCode == 0) {
						listData = BeldelinUtil.unZlib(jsonObject.optString("data"));
						// If unZlib returns null, serverListData keeps its previous value and no
						// list is parsed.
						if (listData != null) {
							serverListData = listData;
							// With parseList false, the list stays empty but the raw data string
							// is still passed on.
							if (parseList) {
								serverList = entity.parse(serverListData);
							}
						}
					}
				} catch (Exception e) {
					BeldelinUtil.logd("com.beldelin.platform.android.Beldelin", ":getServerList error:" + e.getMessage());
				}
				// On this path serverList is never null. The network-error callbacks below pass
				// null instead.
				getServerListListener.onComplete(retCode, retMsg, serverList, listData);
			}

			@Override
			public void onFileNotFoundException(FileNotFoundException e) {
				BeldelinUtil.logd("com.beldelin.platform.android.Beldelin", ":getServerList:" + e.getMessage());
				getServerListListener.onComplete(-3, "Connect network failure. Please try again.", null, "");
			}

			@Override
			public void onIOException(IOException e) {
				BeldelinUtil.logd("com.beldelin.platform.android.Beldelin", ":getServerList:" + e.getMessage());
				getServerListListener.onComplete(-2, "Connect network failure. Please try again.", null, "");
			}

			@Override
			public void onMalformedURLException(MalformedURLException e) {
				BeldelinUtil.logd("com.beldelin.platform.android.Beldelin", ":getServerList:" + e.getMessage());
				getServerListListener.onComplete(-4, "Connect network failure. Please try again.", null, "");
			}
		});
	}

	/**
	 * 使用指定的用户信息获取服务器列表
	 * 
	 * @param context
	 * @param getServerListListener
	 * @param parseList
	 * @param userId
	 * @param uname
	 * @param klsso
	 */
	public static void getServerList(Context context, GetServerListListener getServerListListener,
			boolean parseList, String userId, String uname, String klsso) {
		BeldelinEntity entity = new BeldelinEntity();
		entity.setUserId(userId);
		entity.setUname(uname);
		entity.setKLSSO(klsso);
		// Replaces the global user entity before the request is made.
		BELDELIN_USER_ENTITY = entity;
		getServerList(context, getServerListListener, parseList);
	}

	public static String getUname() {
		return USER_NAME;
	}

	public static int getUserAge(Context context) {
		// Returns 0 only when no user entity exists. Otherwise the age is looked up by the current
		// user id.
		if (BELDELIN_USER_ENTITY == null)
			return 0;
		BeldelinUserDBHelper beldelinUserDBHelper = new BeldelinUserDBHelper(
				context);
		return beldelinUserDBHelper.getUserAge(getUserId());
	}

	/**
	 * 
	 * @description:获取用户编码数据
	 * @param context
	 * @param getUserCodeListener
	 */
	public static void getUserCode(Context context,
			final GetUserCodeListener getUserCodeListener) {

		// deviceAuthKey must already carry a query string, because only "&r=" is appended. For
		// example, "...?k=1" becomes "...?k=1&r=<encrypted auto id>".
		final String codeUrl = deviceAuthKey + "&r="
				+ BeldelinUtil.encryptByPublic(BeldelinUtil.getAutoId(context), BeldelinUtil.defaultValue);
		BeldelinUtil.logd("com.beldelin.platform.android.Beldelin", "codeUrl:" + codeUrl);

		// The previous code bitmap is recycled before each new request, so a bitmap handed to an
		// earlier callback must not be drawn after this call.
		if (appIcon != null && !appIcon.isRecycled()) {
			appIcon.recycle();
			appIcon = null;
		}
		// The pool is created lazily on first use and then shared by every later getUserCode call.
		if (executorService == null)
			executorService = Executors.newCachedThreadPool();
		executorService.execute(new Runnable() {

			@Override
			public void run() {
				try {

					URL url = new URL(codeUrl);
					URLConnection connection = url.openConnection();
					// Timeouts are in milliseconds: 120000 is 2 minutes to connect and 180000 is 3
					// minutes to read.
					connection.setConnectTimeout(120000);// 设置超时时间
					connection.setReadTimeout(180000);
					String agent = System.getProperties().getProperty(
							"http.agent");
					connection.setRequestProperty("User-Agent", agent
							+ " Beldelin Android SDK Version:5.1.75");// 设备信息
					connection.connect();
					InputStream is = connection.getInputStream();
					// 读取图片
					JSONObject jsonObject = null;
					byte[] packetData = null;
					if (is != null) {
						packetData = BeldelinUtil.readStream(is);
						if (packetData != null)
							appIcon = BitmapFactory.decodeByteArray(
									packetData, 0, packetData.length);// 创建图片
						is.close();
					}
					// A body that does not decode as a bitmap is read as a JSON error. Its retcode
					// and retmsg go to the listener with a null bitmap.
					if (appIcon == null) {
						// 不是图片时，已读取的内容为JSON错误信息
						String body = packetData != null ? new String(packetData, "UTF-8")
								: BeldelinUtil.readStreamToString(is);
						jsonObject = BeldelinUtil.parseJson(body);
						int retCode = jsonObject.getInt("retcode");
						String retMsg = jsonObject.getString("retmsg");

						getUserCodeListener
								.onComplete(retCode, retMsg, null);
					} else {
						getUserCodeListener.onComplete(
								0, "Success",
								appIcon);
					}

				} catch (Exception e) {
					BeldelinUtil.logd("com.beldelin.platform.android.Beldelin",
							"getUserCode IOException:" + e.getMessage());
					getUserCodeListener
							.onComplete(
									-1,
									"Connect network failure. Please try again.",
									null);
				}
			}
		});

	}

	public static String getUserId() {
		return USER_ID;
	}

	public static void googlePlayPurchase(Context context,  
			String productId) {
		// Always goes through the V3 purchase flow.
		googlePlayPurchaseV3(context, productId);
	}

	public static interface DialogListener {

		/**
		 * @param retCode
		 * @param values
		 */
		public void onComplete(int retCode, String values);

	}


	public static interface GetOrderListener {

		/**
		 * 获取订单号回调函数
		 * 
		 * @param retCode
		 *            返回码
		 * @param retMsg
		 *            提示
		 * @param data
		 *            实体类
		 */
		public void onComplete(int retCode, String retMsg, BeldelinDataEntity data);

	}

	/**
	 * @description:获取服务器列表请求的回调接口
	 */
	public static interface GetServerListListener {
		/**
		 * 
		 * @param retCode
		 *            返回码
		 * @param retMsg
		 *            提示
		 * @param serverList
		 *            服务器列表数组
		 * @param data
		 *            服务器列表原始数据
		 */
		public void onComplete(int retCode, String retMsg,
				ArrayList<BeldelinServerListEntity> serverList, String data);
	}

	/**
	 * 
	 * @Description: 用户编码回调接口
	 * 
	 */
	public static interface GetUserCodeListener {
		/**
		 * 
		 * @param retCode
		 *            返回码
		 * @param retMsg
		 *            提示
		 * @param codeBitmap
		 *            用户编码图片
		 */
		public void onComplete(int retCode, String retMsg, Bitmap codeBitmap);
	}

	/**
	 * 登录接口回调函数
	 * 
	 */
	public static interface LoginListener {

		/**
		 * 登录接口回调函数
		 * 
		 * @param retCode
		 *            返回码
		 * @param retMsg
		 *            提示
		 * @param userData
		 *            用户数据
		 * 
		 */
		public void onComplete(int retCode, String retMsg,
				BeldelinEntity userData);

	}

	/**
	 * Receives the return code, the message and the parsed entity. The entity may be null on
	 * network failure.
	 */
	public static interface RequestDataListener {

		public void onComplete(int retCode, String retMsg, BeldelinDataEntity data);
	}

	/**
	 * Callers translate each failure callback into its own return code. FileNotFoundException is a
	 * subclass of IOException, so it gets its own method here.
	 */
	public static interface RequestListener {
		/**
		 * 
		 * @Title: onMalformedURLException
		 * @Description: 畸形的URL接口
		 * @param e
		 *            异常
		 * 
		 */
		public void onMalformedURLException(MalformedURLException e);

		/**
		 * 
		 * @Title: onIOException
		 * @Description: 网络连接错误接口
		 * @param e
		 *            异常
		 * 
		 */
		public void onIOException(IOException e);

		/**
		 * 
		 * @Title: onFileNotFoundException
		 * @Description: 连接URL错误接口
		 * @param e
		 *            异常
		 * 
		 */
		public void onFileNotFoundException(FileNotFoundException e);

		/**
		 * 
		 * @Title: onComplete
		 * @Description: 正常接口
		 * @param data
		 *            接口返回数据
		 * 
		 */
		public void onComplete(String data);

	}



}
