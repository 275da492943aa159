/*
 * Connects the Beldelin SDK interface to WGPlatform for QQ or WeChat login and to UnipayPlugAPI
 * for payment. init loads app ids from meta-data, registers wgObserver, binds the Unipay service,
 * and creates the order database and a main-looper handler. doLogin either reuses a saved login
 * record or starts a new login; the result reaches handleQqLogin or handleWxLogin, which store
 * openId, pf, pfKey and tokens and call Beldelin.thirdPartyLogin. purchase gets an order id, saves
 * it locally and launches Unipay with fields that buildPayParams fills in. payCallBack confirms
 * the payment with the server, and purchaseRecoveryTask resends stored orders on the handler,
 * rescheduling itself until its retry limit.
 */
package com.beldelin.platform.android.gamecenter.qq;

import android.app.Activity;
import android.app.Application;
import android.content.Intent;
import android.database.Cursor;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.os.RemoteException;
import android.text.TextUtils;

import com.beldelin.platform.android.Beldelin;
import com.beldelin.platform.android.BeldelinDBManager;
import com.beldelin.platform.android.BeldelinDataEntity;
import com.beldelin.platform.android.BeldelinEntity;
import com.beldelin.platform.android.BeldelinOrderListEntity;
import com.beldelin.platform.android.BeldelinProxy;
import com.beldelin.platform.android.BeldelinProxyStub;
import com.beldelin.platform.android.BeldelinToastUtil;
import com.beldelin.platform.android.BeldelinUtil;
import com.tencent.msdk.WeGame;
import com.tencent.msdk.api.LoginRet;
import com.tencent.msdk.api.MsdkBaseInfo;
import com.tencent.msdk.api.TokenRet;
import com.tencent.msdk.api.WGPlatform;
import com.tencent.msdk.api.WGPlatformObserver;
import com.tencent.msdk.api.WakeupRet;
import com.tencent.msdk.consts.EPlatform;
import com.tencent.msdk.remote.api.RelationRet;
import com.tencent.unipay.plugsdk.IUnipayServiceCallBack;
import com.tencent.unipay.plugsdk.IUnipayServiceCallBackPro;
import com.tencent.unipay.plugsdk.UnipayPlugAPI;
import com.tencent.unipay.plugsdk.UnipayResponse;
import com.tencent.unipay.request.UnipayGameRequest;

import java.io.ByteArrayOutputStream;
import java.io.FileNotFoundException;
import java.io.IOException;
import java.io.InputStream;
import java.net.MalformedURLException;
import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;
import java.util.Properties;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * Connects Beldelin to WGPlatform login and Unipay payment. It keeps the login tokens that
 * buildPayParams turns into payment parameters.
 */
public class BeldelinProxyStubImpl4qq implements BeldelinProxyStub {
	/**
	 * Created and bound in init. onStop unbinds it and onRestart binds it again. Both callback
	 * stubs rebind it when Unipay reports resultCode -2.
	 */
	UnipayPlugAPI unipayPlugAPI = null;
	/**
	 * Set by doLogin and cleared by init. OnLoginNotify sends a successful login to the handlers
	 * only while this is non-null.
	 */
	private Beldelin.LoginListener mLoginListener;
	/**
	 * Registered in init through WGSetObserver. All login, relation and wakeup results from
	 * WGPlatform arrive here.
	 */
	private WGPlatformObserver wgObserver = new WGPlatformObserver() {

		@Override
		public final void OnLoginNotify(LoginRet loginRet) {
			BeldelinUtil.logd("KunlunProxyStubImpl4qq", "OnLoginNotify:" + loginRet.platform + "|" + loginRet.flag);
			BeldelinToastUtil.hideProgressDialog();
			// With a login listener set, QQ and WeChat flags go to their login handlers. Any other
			// nonzero flag logs out and reports -105. A success is handled only when a login
			// listener is set.
			if (loginRet.flag != 0 && (mLoginListener == null || loginRet.platform != WeGame.QQPLATID && loginRet.platform != WeGame.WXPLATID)) {
				// For example, flag 1001 from QQ with no listener set only logs out. With a
				// listener set, the same flag reaches handleQqLogin, which reports -101.
				WGPlatform.WGLogout();
				if (mLoginListener != null) {
					mLoginListener.onComplete(-105, "授权失败，请重新授权", null);
				}
			} else if (loginRet.platform == WeGame.QQPLATID && mLoginListener != null) {
				handleQqLogin(loginRet);
			} else if (loginRet.platform == WeGame.WXPLATID && mLoginListener != null) {
				handleWxLogin(loginRet);
			}
		}

		@Override
		public final void OnRelationNotify(RelationRet relationRet) {
			BeldelinUtil.logd("KunlunProxyStubImpl4qq", "OnRelationNotify:" + relationRet.flag);
			// Relation results go to the static QQSdk.relationNotify hook when it is set.
			// Otherwise they are only logged.
			if (QQSdk.relationNotify != null) {
				QQSdk.relationNotify.OnRelationNotify(relationRet);
			}
		}

		@Override
		public final void OnWakeupNotify(WakeupRet wakeupRet) {
			BeldelinUtil.logd("KunlunProxyStubImpl4qq", "OnWakeupNotify:" + wakeupRet.flag);
			BeldelinToastUtil.hideProgressDialog();
			// Flags 0, 3002 and 3004 need no action. Flag 3003 notifies the logout listener
			// without calling WGLogout. Flag 3001 and every other flag log out first and then send
			// the same notice.
			if (wakeupRet.flag == 0 || 3004 == wakeupRet.flag || 3002 == wakeupRet.flag) {
				// 无需处理
			} else if (3003 == wakeupRet.flag) {
				if (beldelinProxy.logoutListener != null) {
					beldelinProxy.logoutListener.onLogout("票据无效，请重新登录");
				}
			} else if (wakeupRet.flag == 3001) {
				WGPlatform.WGLogout();
				if (beldelinProxy.logoutListener != null) {
					beldelinProxy.logoutListener.onLogout("票据无效，请重新登录");
				}
			} else {
				WGPlatform.WGLogout();
				if (beldelinProxy.logoutListener != null) {
					beldelinProxy.logoutListener.onLogout("票据无效，请重新登录");
				}
			}
		}
	};
	/**
	 * Default callback set in init. UnipayCallBack acts only on resultCode -2, by rebinding.
	 * UnipayNeedLogin logs out and notifies the logout listener, without touching any order.
	 */
	private IUnipayServiceCallBack.Stub unipayCallBack = new IUnipayServiceCallBack.Stub() {
		@Override
		public final void UnipayCallBack(int resultCode, int payChannel, int payState, int providerState, int mSaveNum, String resultMsg, String extendInfo) throws RemoteException {
			BeldelinUtil.logd("KunlunProxyStubImpl4qq", "UnipayCallBack \n\nresultCode = " + resultCode + "\n" + "payChannel = " + payChannel + "\n" + "payState = " + payState + "\n" + "providerState = " + providerState + "\n" + "savetype = " + extendInfo);
			if (resultCode == -2) {// 异常
				unipayPlugAPI.bindUnipayService();
			}
		}

		@Override
		public final void UnipayNeedLogin() throws RemoteException {
			BeldelinUtil.logd("KunlunProxyStubImpl4qq", "UnipayPlugAPI UnipayNeedLogin");
			WGPlatform.WGLogout();
			if (beldelinProxy.logoutListener != null) {
				beldelinProxy.logoutListener.onLogout("登录态失效，请重新登录");
			}
		}
	};
	/**
	 * Set by purchase on the UI thread. payCallBack reports each Unipay result code to it.
	 */
	Beldelin.PurchaseDialogListener purchaseDialogListener;
	MsdkBaseInfo baseInfo;
	/**
	 * Counts runs of purchaseRecoveryTask. Every caller that starts a new recovery pass resets it
	 * to 0 first.
	 */
	int retryCount = 0;
	/**
	 * Main-looper handler created in init. Login and payment callbacks post recovery passes to it,
	 * so init must run before them.
	 */
	Handler handler;
	// 补发本地记录的未完成订单，最多重试15次
	Runnable purchaseRecoveryTask = new Runnable() {

		@Override
		public final void run() {
			// The counter is raised before the database check. Runs 1 to 14 repost themselves
			// after 6000 ms, and run 15 stops, so a pass makes at most 15 runs.
			retryCount++;
			if (dbManager != null) {
				BeldelinUtil.logd("KunlunProxyStubImpl4qq", ":doUnFinishedPurchase runnable:" + retryCount);
				// Reads the current user's stored orders, passing "0" as the second filter.
				// purchase writes order_info_1 to order_info_4 as order id, token, product id and
				// server id.
				Cursor mCursor = dbManager.queryOrderList(Beldelin.getUserId(), "0");
				if (mCursor != null && mCursor.getCount() > 0) {
					mCursor.moveToFirst();
					while (!mCursor.isAfterLast()) {
						final int recordId = mCursor.getInt(mCursor.getColumnIndex("_id"));
						String channel = mCursor.getString(mCursor.getColumnIndex("order_channel"));
						final String orderId = mCursor.getString(mCursor.getColumnIndex("order_info_1"));
						final String token = mCursor.getString(mCursor.getColumnIndex("order_info_2"));
						String productInfo = mCursor.getString(mCursor.getColumnIndex("order_info_3"));
						String serverId = mCursor.getString(mCursor.getColumnIndex("order_info_4"));
						// Only rows whose channel is "qq" are resent. Other rows are skipped but
						// stay subject to deleteOld.
						if (channel.equals("qq")) {
							Bundle mBundle = new Bundle();
							// An empty stored product or server id falls back to the current
							// Beldelin.PRODUCT_ID or SERVER_ID.
							mBundle.putString("pid", TextUtils.isEmpty(productInfo) ? Beldelin.PRODUCT_ID : productInfo);
							mBundle.putString("rid", TextUtils.isEmpty(serverId) ? Beldelin.SERVER_ID : serverId);
							mBundle.putString("orderid", orderId);
							mBundle.putString("token", token);
							// ext is built from saveValue, the amount of the last buildPayParams
							// call, not of this stored order. The call also rewrites the shared
							// pay fields.
							mBundle.putString("ext", buildPayParams(saveValue));
							// On server success the row is deleted by its _id. On failure the row
							// is kept, so the next run resends it.
							final Beldelin.PurchaseListener listener = new Beldelin.PurchaseListener() {

								@Override
								public final void onComplete(int errorCode, String errorMsg) {
									if (errorCode == 0) {
										dbManager.delete(recordId);
									} else {
										BeldelinUtil.logd("KunlunProxyStubImpl4qq", ":doUnFinishedPurchase error:" + errorMsg);
									}
								}
							};
							Beldelin.asyncRequest(Beldelin.QQ_PAYMENT_INTERFACE, mBundle, "POST", new Beldelin.RequestListener() {

								@Override
								public final void onComplete(String jsonString) {
									try {
										JSONObject jo = BeldelinUtil.parseJson(jsonString);
										int resultCode = jo.getInt("retcode");
										String resultMsg = jo.getString("retmsg");
										if (resultCode == 0) {
											// 成功
											if (dbManager != null) {
												// Also deletes by md5 of the order id, which is the
												// unique id purchase stored for the same order.
												dbManager.deleteUniqueId(BeldelinUtil.md5(orderId));
											}
										}
										listener.onComplete(resultCode, resultMsg);
									} catch (JSONException e) {
										// Failures map to -5 for unparsable JSON, -2 for IO, -3
										// for file not found and -4 for a malformed URL. Any
										// nonzero code leaves the row in place.
										listener.onComplete(-5, e.getMessage());
									}
								}

								@Override
								public final void onIOException(IOException e) {
									listener.onComplete(-2, e.getMessage());
								}

								@Override
								public final void onFileNotFoundException(FileNotFoundException e) {
									listener.onComplete(-3, e.getMessage());
								}

								@Override
								public final void onMalformedURLException(MalformedURLException e) {
									listener.onComplete(-4, e.getMessage());
								}
							});
							try {
								// Pauses two seconds after each qq row before the cursor moves to
								// the next one.
								Thread.sleep(2000);
							} catch (InterruptedException e) {
								Thread.currentThread().interrupt();
							}
						}
						mCursor.moveToNext();
					}
					dbManager.deleteOld(2);
					mCursor.close();
				} else {
					// When no rows match, the task returns without reposting, so recovery ends
					// once nothing is pending.
					return;
				}
				// With rows still present, the task reposts itself every 6000 ms until retryCount
				// reaches 15.
				if (retryCount < 15) {
					handler.postDelayed(purchaseRecoveryTask, 6000);
				} else {
					handler.removeCallbacks(purchaseRecoveryTask);
				}
			}
		}
	};
	/**
	 * Set in init from BeldelinProxy.getInstance(). Its logoutListener, meta-data and roleInfo are
	 * read throughout.
	 */
	BeldelinProxy beldelinProxy;
	Activity mActivity;
	/**
	 * Created in init and set to null in onDestroy. Each use checks for null, so callbacks that
	 * arrive after destroy skip database work.
	 */
	BeldelinDBManager dbManager;

	/**
	 * openId and the QQ and WeChat tokens stay "" until handleQqLogin or handleWxLogin succeeds.
	 */
	private String openId;
	private String qqAccessToken;
	private String qqPayToken;
	/**
	 * pf and pfKey come from the login result. userId through payEnv are filled by buildPayParams
	 * and copied into the UnipayGameRequest in purchase.
	 */
	String pf;
	String pfKey;
	private String msdkUrl;
	private String wxAccessToken;
	private String wxRefreshToken;
	String userId;
	String userKey;
	String sessionId;
	String sessionType;
	String zoneId;
	String acctType;
	byte[] payResData;
	String saveValue;
	boolean isCanChange;
	String payEnv;
	/**
	 * orderId and orderToken come from the getOrder response in purchase. payCallBack reads them
	 * to confirm the payment.
	 */
	String orderId;
	String orderToken;

	/**
	 * Every string starts as "" and payResData as null, so the first buildPayParams call loads the
	 * icon.
	 */
	public BeldelinProxyStubImpl4qq() {
		super();
		openId = "";
		qqAccessToken = "";
		qqPayToken = "";
		pf = "";
		pfKey = "";
		msdkUrl = "";
		wxAccessToken = "";
		wxRefreshToken = "";
		userId = "";
		userKey = "";
		sessionId = "";
		sessionType = "";
		zoneId = "";
		acctType = "";
		payResData = null;
		saveValue = "";
		isCanChange = false;
		payEnv = "";
		orderId = "";
		orderToken = "";
	}

	/**
	 * Passed to LaunchPay in purchase. It handles the result of each payment.
	 */
	IUnipayServiceCallBackPro.Stub payCallBack = new IUnipayServiceCallBackPro.Stub() {

		@Override
		public void UnipayCallBack(final UnipayResponse response) throws RemoteException {
			BeldelinUtil.logd("KunlunProxyStubImpl4qq",
					"UnipayCallBack \n\nresultCode = " + response.resultCode + "\n" + "payChannel = " + response.payChannel + "\n" + "payState = " + response.payState + "\n" + "providerState = " + response.provideState + "\n"
							+ "savetype = " + response.extendInfo);
			String resultMsg;
			switch (response.resultCode) {
			case 0:
				// The order id is captured now because a later purchase can overwrite the field
				// before the server reply arrives.
				final String orderId2 = BeldelinProxyStubImpl4qq.this.orderId;
				final Beldelin.PurchaseListener listener2 = new Beldelin.PurchaseListener() {

					@Override
					public final void onComplete(final int errorCode, final String errorMsg) {
						BeldelinToastUtil.hideProgressDialog();
						if (errorCode != 0) {
							// A server rejection or transport failure keeps the order row, which
							// is deleted only on retcode 0. A fresh recovery pass then resends it.
							retryCount = 0;
							handler.removeCallbacks(purchaseRecoveryTask);
							handler.post(purchaseRecoveryTask);
							BeldelinUtil.logd("KunlunProxyStubImpl4qq", ":qqPurchasePlatForm error." + errorMsg);
						}
					}
				};
				// Confirms the payment with the server using the current product and server ids
				// plus the order id and token from getOrder.
				Bundle mBundle = new Bundle();
				mBundle.putString("pid", TextUtils.isEmpty(Beldelin.PRODUCT_ID) ? Beldelin.PRODUCT_ID : Beldelin.PRODUCT_ID);
				mBundle.putString("rid", TextUtils.isEmpty(Beldelin.SERVER_ID) ? Beldelin.SERVER_ID : Beldelin.SERVER_ID);
				mBundle.putString("orderid", orderId2);
				mBundle.putString("token", BeldelinProxyStubImpl4qq.this.orderToken);
				mBundle.putString("ext", buildPayParams(saveValue));
				Beldelin.asyncRequest(Beldelin.QQ_PAYMENT_INTERFACE, mBundle, "POST", new Beldelin.RequestListener() {
					@Override
					public final void onComplete(String jsonString) {
						try {
							JSONObject jo = BeldelinUtil.parseJson(jsonString);
							int resultCode = jo.getInt("retcode");
							String resultMsg = jo.getString("retmsg");
							if (resultCode == 0) {
								// 成功
								if (dbManager != null) {
									dbManager.deleteUniqueId(BeldelinUtil.md5(orderId2));
								}
							}
							listener2.onComplete(resultCode, resultMsg);
						} catch (JSONException e) {
							listener2.onComplete(-5, e.getMessage());
						}
					}

					@Override
					public final void onIOException(IOException e) {
						listener2.onComplete(-2, e.getMessage());
					}

					@Override
					public final void onFileNotFoundException(FileNotFoundException e) {
						listener2.onComplete(-3, e.getMessage());
					}

					@Override
					public final void onMalformedURLException(MalformedURLException e) {
						listener2.onComplete(-4, e.getMessage());
					}
				});
				// Code 0 and any code not listed both get the success message. Code -2 also
				// rebinds the Unipay service.
				resultMsg = "支付成功";
				break;
			case 2:
				resultMsg = "取消支付";
				break;
			case -1:
				resultMsg = "支付失败，请重试";
				break;
			case 3:
				resultMsg = "参数错误，请重试";
				break;
			case -2:
				resultMsg = "系统错误，请重试";
				unipayPlugAPI.bindUnipayService();
				break;
			default:
				resultMsg = "支付成功";
				break;
			}
			// Any nonzero result deletes the local record for md5(orderId) and starts a recovery
			// pass for the other pending orders. For example, code 2 removes the record and the
			// listener receives (2, the cancel message).
			if (response.resultCode != 0) {
				if (dbManager != null) {
					dbManager.deleteUniqueId(BeldelinUtil.md5(orderId));
				}
				retryCount = 0;
				handler.removeCallbacks(purchaseRecoveryTask);
				handler.post(purchaseRecoveryTask);
			}
			// The listener receives Unipay's own resultCode. For code 0 this happens before the
			// server confirmation finishes.
			BeldelinToastUtil.hideProgressDialog();
			if (purchaseDialogListener != null) {
				purchaseDialogListener.onComplete(response.resultCode, resultMsg);
			}
		}

		@Override
		public void UnipayNeedLogin() throws RemoteException {
			BeldelinUtil.logd("KunlunProxyStubImpl4qq", "UnipayPlugAPI UnipayNeedLogin");
			BeldelinToastUtil.hideProgressDialog();
			BeldelinToastUtil.showMessage(mActivity, "登录态失效，请重新登录");
			WGPlatform.WGLogout();
			if (beldelinProxy.logoutListener != null) {
				beldelinProxy.logoutListener.onLogout("登录态失效，请重新登录");
			}
			if (dbManager != null) {
				dbManager.deleteUniqueId(BeldelinUtil.md5(orderId));
			}
			if (purchaseDialogListener != null) {
				purchaseDialogListener.onComplete(-1, "登录态失效，请重新登录");
			}
		}
	};

	/**
	 * On flag 0 the method reads tokens by type from loginRet.token. Both QQ tokens are reset
	 * first, so a missing type leaves "" rather than an older value. It then sends the collected
	 * fields to thirdPartyLogin as "qq".
	 */
	private void handleQqLogin(LoginRet loginRet) {
		BeldelinUtil.logd("KunlunProxyStubImpl4qq", "qqLogin:" + loginRet.platform + "|" + loginRet.flag);
		switch (loginRet.flag) {
		case 0:
			openId = loginRet.open_id;
			pf = loginRet.pf;
			pfKey = loginRet.pf_key;
			qqAccessToken = "";
			qqPayToken = "";
			for (Iterator<TokenRet> iterator = loginRet.token.iterator(); iterator.hasNext();) {
				TokenRet tr = iterator.next();
				switch (tr.type) {
				case 1: // qq的accessToken信息
					qqAccessToken = tr.value;
					break;
				case 2: // qq的pay_token信息
					qqPayToken = tr.value;
					break;
				default:
					break;
				}
			}
			// Each entry already joins its key and value with the quoted-colon separator.
			// BeldelinUtil.listToJson receives one such pair per string.
			List<String> mList = new ArrayList<String>();
			mList.add("appid\":\"" + baseInfo.qqAppId);
			mList.add("openid\":\"" + openId);
			mList.add("openkey\":\"" + qqAccessToken);
			mList.add("msdkUrl\":\"" + msdkUrl);
			mList.add("channelid\":\"" + WGPlatform.WGGetChannelId());
			mList.add("registerChannelId\":\"" + WGPlatform.WGGetRegisterChannelId());
			String token = BeldelinUtil.listToJson(mList);
			BeldelinToastUtil.showProgressDialog(mActivity, "", "加载中……");
			Beldelin.thirdPartyLogin(mActivity, token, "qq", Beldelin.DEBUG_MODE, new Beldelin.RegistListener() {
				@Override
				public final void onComplete(final int errorCode, final String errorMsg, BeldelinEntity entity) {
					BeldelinToastUtil.hideProgressDialog();
					// On success, QQSdk.userAwardParam gets openid, openkey, appid and pf. openkey
					// is the QQ access token when LOGIN_TYPE is 0 and the WeChat token otherwise.
					// A recovery pass then starts for orders left from earlier sessions. The
					// listener receives errorCode either way.
					if (errorCode == 0) {
						Bundle bundle = new Bundle();
						bundle.putString("openid", openId);
						bundle.putString("openkey", QQSdk.LOGIN_TYPE == 0 ? qqAccessToken : wxAccessToken);
						bundle.putString("appid", baseInfo.qqAppId);
						bundle.putString("pf", pf);
						QQSdk.userAwardParam = bundle;
						retryCount = 0;
						handler.removeCallbacks(purchaseRecoveryTask);
						handler.post(purchaseRecoveryTask);
					}
					if (mLoginListener != null) {
						mLoginListener.onComplete(errorCode, errorMsg, entity);
					}
				}
			});
			break;
		// 1001 maps to -101; 1000, 1002 and 1003 map to -102; 1004 and 1005 map to -100. Any other
		// flag logs out and reports -103.
		case 1001: // 取消授权
			if (mLoginListener != null) {
				mLoginListener.onComplete(-101, "取消授权", null);
			}
			break;
		case 1002:
		case 1003: // 网络错误
		case 1000:
			if (mLoginListener != null) {
				mLoginListener.onComplete(-102, "网络错误，授权失败，请重新授权", null);
			}
			break;
		case 1004:
		case 1005: // QQ未安装或版本过低
			if (mLoginListener != null) {
				mLoginListener.onComplete(-100, "授权失败，QQ没有安装或者版本太低，请下载安装新版", null);
			}
			break;
		default:
			WGPlatform.WGLogout();
			if (mLoginListener != null) {
				mLoginListener.onComplete(-103, "授权失败，请重新授权", null);
			}
			break;
		}
	}

	/**
	 * Reads WeChat token types 3 (access) and 5 (refresh). Only wxAccessToken is reset first, so a
	 * missing type 5 keeps the earlier refresh token.
	 */
	private void handleWxLogin(LoginRet loginRet) {
		BeldelinUtil.logd("KunlunProxyStubImpl4qq", "wxLogin:" + loginRet.platform + "|" + loginRet.flag);
		switch (loginRet.flag) {
		case 0:
			openId = loginRet.open_id; //获得openId
			pf = loginRet.pf;
			pfKey = loginRet.pf_key;
			wxAccessToken = "";
			for (Iterator<TokenRet> iterator = loginRet.token.iterator(); iterator.hasNext();) { // 需要获得微信的access_token
				TokenRet tr = iterator.next();
				switch (tr.type) {
				case 3: // 获得微信的access_token
					wxAccessToken = tr.value;
					break;
				case 5: // 获得微信的refresh_token
					wxRefreshToken = tr.value;
					break;
				}
			}
			List<String> mList = new ArrayList<String>();
			mList.add("appid\":\"" + baseInfo.wxAppId);
			mList.add("openid\":\"" + openId);
			mList.add("wxAccessToken\":\"" + wxAccessToken);
			mList.add("wxRefreshToken\":\"" + wxRefreshToken);
			mList.add("msdkUrl\":\"" + msdkUrl);
			mList.add("channelid\":\"" + WGPlatform.WGGetChannelId());
			mList.add("registerChannelId\":\"" + WGPlatform.WGGetRegisterChannelId());
			final String token = BeldelinUtil.listToJson(mList);
			BeldelinToastUtil.showProgressDialog(mActivity, "", "加载中……");
			Beldelin.thirdPartyLogin(mActivity, token, "wx", Beldelin.DEBUG_MODE, new Beldelin.RegistListener() {
				@Override
				public final void onComplete(final int errorCode, final String errorMsg, BeldelinEntity entity) {
					BeldelinToastUtil.hideProgressDialog();
					if (errorCode == 0) {
						Bundle bundle = new Bundle();
						bundle.putString("openid", openId);
						bundle.putString("openkey", QQSdk.LOGIN_TYPE == 0 ? qqAccessToken : wxAccessToken);
						bundle.putString("appid", baseInfo.qqAppId);
						bundle.putString("pf", pf);
						QQSdk.userAwardParam = bundle;
						retryCount = 0;
						handler.removeCallbacks(purchaseRecoveryTask);
						handler.post(purchaseRecoveryTask);
					}
					if (mLoginListener != null) {
						mLoginListener.onComplete(errorCode, errorMsg, entity);
					}
				}
			});
			break;
		// 2000/2001 map to -100, 2002/2003 to -101 and 2004 to -102. 2005 and 2006 are only
		// logged, with no listener call. Any other flag logs out and reports -103.
		case 2000:
		case 2001:
			if (mLoginListener != null) {
				mLoginListener.onComplete(-100, "授权失败，微信没有安装或者版本太低，请下载安装新版", null);
			}
			break;
		case 2002:
		case 2003:
			if (mLoginListener != null) {
				mLoginListener.onComplete(-101, "取消授权", null);
			}
			break;
		case 2004:
			if (mLoginListener != null) {
				mLoginListener.onComplete(-102, "网络错误，授权失败，请重新授权", null);
			}
			break;
		case 2005: // eFlag_WX_RefreshTokenSucc
			BeldelinUtil.logd("KunlunProxyStubImpl4qq", "wxLogin:eFlag_WX_RefreshTokenSucc");

			break;
		case 2006: // eFlag_WX_RefreshTokenFail
			BeldelinUtil.logd("KunlunProxyStubImpl4qq", "wxLogin:eFlag_WX_RefreshTokenFail");

			break;
		case 2007:
			// With no break, 2007 asks WGPlatform to refresh the token and then falls into 2008,
			// which reports -102.
			WGPlatform.WGRefreshWXToken(); // 刷新票据
		case 2008:
			if (mLoginListener != null) {
				mLoginListener.onComplete(-102, "网络错误，授权失败，请重新授权", null);
			}
			break;
		default:
			WGPlatform.WGLogout();
			if (mLoginListener != null) {
				mLoginListener.onComplete(-103, "授权失败，请重新授权", null);
			}
			break;
		}
	}

	@Override
	public void init(final Activity activity, final Beldelin.initCallback callback) {
		beldelinProxy = BeldelinProxy.getInstance();
		BeldelinUtil.logd("KunlunProxyStubImpl4qq", "init");
		// When WGPlatform says this is a different activity, the activity is finished and init
		// returns without calling callback. Every field set below is then left unset.
		if (WGPlatform.IsDifferentActivity(activity)) {
			activity.finish();
			return;
		}
		baseInfo = new MsdkBaseInfo();
		// String.valueOf turns a missing key into "null". offerId falls back to qqAppId when its
		// key is absent.
		baseInfo.qqAppId = String.valueOf(beldelinProxy.getMetaData().get("Beldelin.qq.qqAppId"));
		baseInfo.qqAppKey = String.valueOf(beldelinProxy.getMetaData().get("Beldelin.qq.qqAppKey"));
		baseInfo.wxAppId = String.valueOf(beldelinProxy.getMetaData().get("Beldelin.qq.wxAppId"));
		baseInfo.wxAppKey = String.valueOf(beldelinProxy.getMetaData().get("Beldelin.qq.wxAppKey"));
		baseInfo.offerId = beldelinProxy.getMetaData().containsKey("Beldelin.qq.offerId") ? String.valueOf(beldelinProxy.getMetaData().get("Beldelin.qq.offerId")) : baseInfo.qqAppId;
		WGPlatform.Initialized(activity, baseInfo); // load qq and wx appInfo
		WGPlatform.WGSetPermission(16777215);
		WGPlatform.WGSetObserver(wgObserver); // 设置回调
		// Incoming intent data is handed over, then a login with local info starts. Its result
		// arrives at wgObserver, which hides the progress dialog shown here.
		WGPlatform.handleCallback(activity.getIntent());
		BeldelinToastUtil.showProgressDialog(activity, "", "请稍等...");
		WGPlatform.WGLoginWithLocalInfo();
		InputStream is;
		// MSDK_URL is read from msdkconfig.ini in assets. Any failure leaves msdkUrl as "", and
		// the login token then carries an empty msdkUrl.
		try {
			is = activity.getResources().getAssets().open("msdkconfig.ini");
			Properties props = new Properties();
			props.load(is);
			is.close();
			msdkUrl = props.getProperty("MSDK_URL", "");
		} catch (Exception e1) {
		}
		unipayPlugAPI = new UnipayPlugAPI(activity);
		unipayPlugAPI.setCallBack(unipayCallBack);
		unipayPlugAPI.bindUnipayService();
		dbManager = new BeldelinDBManager(activity);
		handler = new Handler(Looper.getMainLooper());
		// With no listener, a successful local-info login is not routed to the login handlers
		// until doLogin sets one.
		mLoginListener = null;
		// Reports success right away; the login result arrives later through wgObserver.
		callback.onComplete(0, "finish");
	}

	@Override
	public void reLogin(final Activity activity, final Beldelin.LoginListener listener) {
		BeldelinUtil.logd("KunlunProxyStubImpl4qq", "logout");
		activity.runOnUiThread(new Runnable() {

			@Override
			public final void run() {
				WGPlatform.WGLogout();
				if (beldelinProxy.logoutListener != null) {
					beldelinProxy.logoutListener.onLogout("success");
				}
				BeldelinProxyStubImpl4qq.this.doLogin(activity, listener);
			}
		});
	}

	@Override
	public void purchase(final Activity activity, final String productCode, final int price, final int amount, final String extension, final Beldelin.PurchaseDialogListener listener) {
		BeldelinUtil.logd("KunlunProxyStubImpl4qq", "purchase:" + productCode + "," + price + "," + amount + "," + extension);
		Beldelin.prepareSingleChannelPurchase(activity, extension, listener);
		BeldelinToastUtil.showProgressDialog(activity, "", "加载中……");
		// Integer division: price 600 and amount 2 give "12", while price 50 and amount 1 give
		// "0".
		final String amt = String.valueOf(price * amount / 100);
		// buildPayParams fills the pay fields, and its JSON is stored in Beldelin.PAY_ORDER_EXT
		// before getOrder runs.
		Beldelin.PAY_ORDER_EXT = buildPayParams(amt);
		Beldelin.getOrder("qq", new Beldelin.GetOrderListener() {
			@Override
			public final void onComplete(final int errorCode, final String errorMsg, BeldelinDataEntity entity) {
				BeldelinToastUtil.hideProgressDialog();
				if (errorCode == 0) {
					String data = entity.getData();
					try {
						JSONObject jo = BeldelinUtil.parseJson(data);
						// A missing order_id throws JSONException and reports -1. The token is
						// optional and defaults to "".
						orderId = jo.getString("order_id");
						orderToken = jo.optString("token", "");
						// The order is recorded under md5(orderId) before payment starts, so a
						// recovery pass can resend it if confirmation fails.
						if (dbManager != null) {
							BeldelinOrderListEntity ol = new BeldelinOrderListEntity();
							ol.setUserId(Beldelin.getUserId());
							ol.setUserName(Beldelin.getUname());
							ol.setUniqueId(BeldelinUtil.md5(orderId));
							ol.setOrderChannel("qq");
							ol.setOrderDate(String.valueOf(System.currentTimeMillis()));
							ol.setOrderInfo1(orderId);
							ol.setOrderInfo2(orderToken);
							ol.setOrderInfo3(Beldelin.PRODUCT_ID);
							ol.setOrderInfo4(Beldelin.SERVER_ID);
							ol.setOrderInfo5("0");
							dbManager.insert(ol);
						}
						// Unipay is launched on the UI thread. mActivity and
						// purchaseDialogListener are set here for payCallBack to use.
						activity.runOnUiThread(new Runnable() {
							public final void run() {
								BeldelinToastUtil.showProgressDialog(activity, "", "请稍后……");
								mActivity = activity;
								purchaseDialogListener = listener;
								unipayPlugAPI.bindUnipayService();
								unipayPlugAPI.setEnv(payEnv);
								unipayPlugAPI.setLogEnable(beldelinProxy.getMetaData().getBoolean("Beldelin.qq.payLogEnable"));
								UnipayGameRequest request = new UnipayGameRequest();
								request.offerId = baseInfo.offerId;
								request.openId = userId;
								request.openKey = userKey;
								request.sessionId = sessionId;
								request.sessionType = sessionType;
								request.zoneId = zoneId;
								request.pf = pf;
								request.pfKey = pfKey;
								request.acctType = acctType;
								request.resData = payResData;
								request.isCanChange = isCanChange;
								request.saveValue = amt;
								unipayPlugAPI.LaunchPay(request, payCallBack);
							}
						});
					} catch (JSONException e) {
						BeldelinToastUtil.showMessage(activity, "生成订单失败，请稍后再试");
						listener.onComplete(-1, "生成订单失败，请稍后再试");
					}
				} else if (errorCode < 0) {
					BeldelinToastUtil.showMessage(activity, "生成订单失败，请稍后再试");
					listener.onComplete(errorCode, errorMsg);
				} else {
					BeldelinToastUtil.showMessage(activity, errorMsg);
					listener.onComplete(errorCode, errorMsg);
				}
			}
		});
	}

	/**
	 * Returns the pay-parameter JSON and, as a side effect, fills the fields that purchase copies
	 * into UnipayGameRequest. With LOGIN_TYPE 0 the key is the QQ pay token; otherwise it is the
	 * WeChat access token. zoneId comes from roleInfo and defaults to "1".
	 */
	final String buildPayParams(String amt) {
		userId = openId;
		userKey = QQSdk.LOGIN_TYPE == 0 ? qqPayToken : wxAccessToken;
		sessionId = QQSdk.LOGIN_TYPE == 0 ? "openid" : "hy_gameid"; //openid
		sessionType = QQSdk.LOGIN_TYPE == 0 ? "kp_actoken" : "wc_actoken";//access_token
		zoneId = beldelinProxy.roleInfo.containsKey("zoneId") ? String.valueOf(beldelinProxy.roleInfo.get("zoneId")) : "1";
		acctType = "common";
		// The coin.png icon is loaded only once, using mActivity, which doLogin sets. If loading
		// fails, payResData stays null and the next call tries again.
		if (payResData == null) {
			try {
				InputStream is = mActivity.getResources().getAssets().open("coin.png");
				Bitmap resData = BitmapFactory.decodeStream(is);
				is.close();
				ByteArrayOutputStream baos = new ByteArrayOutputStream();
				resData.compress(Bitmap.CompressFormat.PNG, 100, baos);
				payResData = baos.toByteArray();
			} catch (Exception e) {
			}
		}
		saveValue = amt;
		isCanChange = beldelinProxy.getMetaData().getBoolean("Beldelin.qq.isCanChange");
		// The payTest meta-data flag selects "test"; otherwise the value is "release". purchase
		// passes payEnv to setEnv.
		payEnv = beldelinProxy.getMetaData().getBoolean("Beldelin.qq.payTest") ? "test" : "release";
		BeldelinUtil.logd("KunlunProxyStubImpl4qq", 
				"pay Params:" 
				+ "\nuserId:" + userId 
				+ "\nuserKey:***" 
				+ "\nsessionId:" + sessionId 
				+ "\nsessionType:" + sessionType 
				+ "\nzoneId:" + zoneId 
				+ "\npf:" + pf 
				+ "\npfKey:***" 
				+ "\nacctType:" + acctType 
				+ "\nsaveValue:" + saveValue 
				+ "\nisCanChange:" + isCanChange 
				+ "\npayEvn:" + payEnv);
		List<String> mList = new ArrayList<String>();
		mList.add("openid\":\"" + openId);
		mList.add("openkey\":\"" + userKey);
		mList.add("pay_token\":\"" + qqPayToken);
		mList.add("appid\":\"" + baseInfo.qqAppId);
		mList.add("pf\":\"" + pf);
		mList.add("zoneid\":\"" + zoneId);
		mList.add("amt\":\"" + amt);
		mList.add("pfkey\":\"" + pfKey);
		mList.add("payEvn\":\"" + payEnv);
		return BeldelinUtil.listToJson(mList);
	}

	@Override
	public void exit(Activity activity, final Beldelin.ExitCallback callback) {
		BeldelinUtil.logd("KunlunProxyStubImpl4qq", "exit");
		// Exits without showing a dialog of its own and signals this through onNodialog.
		callback.onNodialog();
	}

	private long lastPauseTime = 0;

	@Override
	public void onResume(Activity activity) {
		BeldelinUtil.logd("KunlunProxyStubImpl4qq", "onResume");
		WGPlatform.onResume();
		// lastPauseTime is in seconds. For example, a pause at 1000 and a resume at 2900 differ by
		// 1900, which is over 1800, so a login with local info runs. The first resume, with a
		// value of 0, is skipped.
		if (lastPauseTime != 0 && (System.currentTimeMillis() / 1000) - lastPauseTime > 30 * 60) {
			BeldelinToastUtil.showProgressDialog(activity, "", "请稍等...");
			WGPlatform.WGLoginWithLocalInfo();
		}
	}

	@Override
	public void onPause(Activity activity) {
		BeldelinUtil.logd("KunlunProxyStubImpl4qq", "onPause");
		WGPlatform.onPause();
		lastPauseTime = System.currentTimeMillis() / 1000;
	}

	@Override
	public void onStop(Activity activity) {
		BeldelinUtil.logd("KunlunProxyStubImpl4qq", "onStop");
		WGPlatform.onStop();
		// The Unipay service is unbound while stopped and bound again in onRestart.
		unipayPlugAPI.unbindUnipayService();
	}

	@Override
	public void onRestart(Activity activity) {
		BeldelinUtil.logd("KunlunProxyStubImpl4qq", "onRestart");
		WGPlatform.onRestart();
		unipayPlugAPI.bindUnipayService();
	}

	@Override
	public void onDestroy(Activity activity) {
		BeldelinUtil.logd("KunlunProxyStubImpl4qq", "onDestroy");
		WGPlatform.onDestory(activity);
		// After this, any callback that checks dbManager skips its database step.
		if (dbManager != null) {
			dbManager.closeDB();
			dbManager = null;
		}
	}

	@Override
	public void onActivityResult(Activity activity, int requestCode, int resultCode, Intent intent) {
		BeldelinUtil.logd("KunlunProxyStubImpl4qq", "onActivityResult: requestCode=" + requestCode + ",resultCode=" + resultCode + ",data=" + intent);
		// Forwards activity results to WGPlatform.
		WGPlatform.onActivityResult(requestCode, resultCode, intent);
	}

	@Override
	public void onCreate(Application app) {
		BeldelinUtil.logd("KunlunProxyStubImpl4qq", "onCreate");
	}

	@Override
	public void doLogin(Activity activity, Beldelin.LoginListener loginListener) {
		BeldelinUtil.logd("KunlunProxyStubImpl4qq", "login");
		this.mActivity = activity;
		this.mLoginListener = loginListener;
		LoginRet loginRet = new LoginRet();
		WGPlatform.WGGetLoginRecord(loginRet);
		BeldelinUtil.logd("KunlunProxyStubImpl4qq", "ret.platform:" + loginRet.platform + "|LoginRet.flag:" + loginRet.flag);
		if (QQSdk.LOGIN_TYPE == 0) {
			if (loginRet.flag == 0 && loginRet.platform == WeGame.QQPLATID) {
				handleQqLogin(loginRet);
			} else {
				WGPlatform.WGLogin(EPlatform.ePlatform_QQ);
			}
		} else {
			if (loginRet.flag == 0 && loginRet.platform == WeGame.WXPLATID) {
				handleWxLogin(loginRet);
			} else {
				WGPlatform.WGLogin(EPlatform.ePlatform_Weixin);
			}

		}
	}

}
