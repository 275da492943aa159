/*
 * Adapts the Beldelin channel interface to the Huawei game buoy, HwID login and pay SDKs. init
 * reads channel settings from the proxy's meta data and starts the buoy SDK, whose gameCallBack
 * reports back through the stored initCallback. Login runs from HwID to buoy user info to
 * Beldelin.thirdPartyLogin. Purchase fetches an order id from Beldelin, RSA-signs the pay fields
 * and starts the pay helper. beldelinProxy is assigned only in init, so init must run before
 * doLogin, reLogin or purchase; the accessToken saved by a successful login is reused by later
 * purchases.
 */
package com.beldelin.platform.android.gamecenter.huawei;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.app.Application;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.text.TextUtils;

import com.android.huawei.pay.plugin.IHuaweiPay;
import com.android.huawei.pay.plugin.MobileSecurePayHelper;
import com.android.huawei.pay.util.HuaweiPayUtil;
import com.android.huawei.pay.util.Rsa;
import com.huawei.gamebox.buoy.sdk.IGameCallBack;
import com.huawei.gamebox.buoy.sdk.InitParams;
import com.huawei.gamebox.buoy.sdk.UpdateInfo;
import com.huawei.gamebox.buoy.sdk.impl.BuoyOpenSDK;
import com.huawei.gamebox.buoy.sdk.inter.UserInfo;
import com.huawei.gamebox.buoy.sdk.util.DebugConfig;
import com.huawei.hwid.openapi.OpenHwID;
import com.huawei.hwid.openapi.out.IHwIDCallBack;
import com.beldelin.platform.android.Beldelin;
import com.beldelin.platform.android.BeldelinDataEntity;
import com.beldelin.platform.android.BeldelinEntity;
import com.beldelin.platform.android.BeldelinProxy;
import com.beldelin.platform.android.BeldelinProxyStub;
import com.beldelin.platform.android.BeldelinToastUtil;
import com.beldelin.platform.android.BeldelinUtil;

import org.json.JSONException;
import org.json.JSONObject;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Locale;
import java.util.Map;

@SuppressLint("HandlerLeak")
public class BeldelinProxyStubImpl4huawei implements BeldelinProxyStub {
    private static final String TAG = "KunlunProxyStubImpl4huawei";
    /**
     * Set in init and called from gameCallBack when the buoy SDK reports init success or failure,
     * so it must be assigned before that SDK answers.
     */
    Beldelin.initCallback initCallback;
    BeldelinProxy beldelinProxy;
    /**
     * Last activity passed to init, doLogin, reLogin or purchase; onInitSuccessed uses it to show
     * the floating window and skips that step while it is null.
     */
    Activity mActivity;
    private InitParams initParams;
    /**
     * Stays empty until a login reports status "1", so a purchase made before that sends the empty
     * string as accessToken.
     */
    String accessToken = "";
    
    /**
     * Replaced by a new helper on every purchase; only the latest one is kept.
     */
    IHuaweiPay payHelper = null;
    
    
 	@Override
	public void doLogin(final Activity activity, final Beldelin.LoginListener listener) {
		BeldelinUtil.logd(TAG, "login");
		this.mActivity=activity;
        // String.valueOf turns a missing applicationID key into the text "null" instead of
        // failing. The registered callback receives the HwID result that OpenHwID.login below
        // triggers.
        OpenHwID.setLoginProxy(this.mActivity, String.valueOf(beldelinProxy.getMetaData().get("Beldelin.huawei.applicationID")), new IHwIDCallBack() {
			
			@Override
			public void onUserInfo(String userInfoData) {
				BuoyOpenSDK.getIntance().onUserInfo(userInfoData, new UserInfo() {
					
					@Override
					public void dealUserInfo(HashMap<String, String> userInfoData) {
						// A null map from the buoy SDK is reported as login failure with code
						// -101.
						if (userInfoData == null) {
							 listener.onComplete(-101,"登录失败",null);
						} else {
							DebugConfig.d(TAG , userInfoData.keySet().toString());
							BeldelinUtil.logd(TAG, userInfoData.get("loginStatus"));
							// Status "0" is a user cancel (-102) and "1" is success; any other
							// status reaches neither branch, so the listener is not called.
							if ("0".equals(userInfoData.get("loginStatus"))) {
								listener.onComplete(-102,"取消登录",null);
							}
							else if ("1".equals(userInfoData.get("loginStatus"))) {
								accessToken = userInfoData.get("accesstoken");
								// Each entry is a key-quote-value fragment with escaped quotes
								// that listToJson joins into the login token; appid is sent with
								// an empty value.
								List<String> tlist = new ArrayList<String>();
								tlist.add("appid\":\"");
								tlist.add("uid\":\""+userInfoData.get("userID"));
								tlist.add("token\":\""+accessToken);
								String token = BeldelinUtil.listToJson(tlist);
								// The dialog stays up during the server login and is hidden in the
								// callback whatever code comes back.
								BeldelinToastUtil.showProgressDialog(activity, "", "加载中……");
								Beldelin.thirdPartyLogin(activity, token, "huawei", Beldelin.DEBUG_MODE, new Beldelin.RegistListener() {
									@Override
									public void onComplete(int code, String message,BeldelinEntity entity) {
										BeldelinToastUtil.hideProgressDialog();
										// Only a successful server login (code 0) shows the
										// floating window, but the listener below receives every
										// code.
										if (code == 0)
										activity.runOnUiThread(new Runnable() {
											@Override
											public void run() {
												// showSmallWindow is posted to the UI thread because
												// this callback may arrive on another thread.
												BuoyOpenSDK.getIntance().showSmallWindow(activity.getApplicationContext());
											}
										});
										listener.onComplete(code, message, entity);
									}
								});
							}
						};
					}
				}, activity);
			}
		}, new Bundle());    
		// Must come after setLoginProxy, since the login result is delivered to the callback
		// registered there.
		OpenHwID.login(new Bundle());
		
	}

    @Override
    public void exit(Activity activity, Beldelin.ExitCallback callback) {
        BeldelinUtil.logd(TAG, "exit");
        // This channel shows no exit dialog of its own and hands the decision back through
        // onNodialog.
        callback.onNodialog();
    }

    @Override
    public void init(final Activity activity,Beldelin.initCallback initCallback) {
    	// First assignment of beldelinProxy; doLogin, reLogin and purchase read it and depend on
    	// init having run.
    	beldelinProxy = BeldelinProxy.getInstance();
    	
        BeldelinUtil.logd(TAG, "init");
        mActivity=activity;
        this.initCallback=initCallback;
        final String applicationID = String.valueOf(beldelinProxy.getMetaData().get("Beldelin.huawei.applicationID"));
        // Unlike applicationID, a missing private key stays null instead of becoming the text
        // "null".
        final String BUOY_PRIVATEKEY = beldelinProxy.getMetaData().containsKey("Beldelin.huawei.BUOY_PRIVATEKEY")? String.valueOf(beldelinProxy.getMetaData().get("Beldelin.huawei.BUOY_PRIVATEKEY")): null;
        final String payID = beldelinProxy.getMetaData().getString("Beldelin.huawei.payID");
        // Bundle.getBoolean gives false for a missing key, so the show type changes only when the
        // flag is set to true.
        boolean isUnity3D = beldelinProxy.getMetaData().getBoolean("Beldelin.huawei.isUnity3D");
        if (isUnity3D) {
	        BuoyOpenSDK.getIntance().setShowType(2);
		}
        initParams = new InitParams(applicationID,payID,BUOY_PRIVATEKEY,gameCallBack);
        // Init finishes asynchronously; success or failure arrives in gameCallBack, which then
        // calls initCallback.
        BuoyOpenSDK.getIntance().init(activity, initParams);
    }

    // 悬浮窗回调处理入液
    private IGameCallBack gameCallBack = new IGameCallBack() {

        @Override
        public void onInitStarted() {

        }

        @Override
        public void onInitSuccessed() {
            // The window must be shown on the UI thread, hence runOnUiThread.
            if (mActivity != null) {
                mActivity.runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        BuoyOpenSDK.getIntance().showSmallWindow(mActivity.getApplicationContext());
                    }
                });
            }
            // 你的初始化回调处理
            initCallback.onComplete(0,"finish");
        }

        @Override
        public void onInitFailed(int code) {
            // Every failure code from the SDK is reported as -1 with the text "error".
            initCallback.onComplete(-1, "error");
        }

        @Override
        public void onHidenFailed(int code) {
        }

        @Override
        public void onHidenSuccessed() {
        }

        @Override
        public void onDestoryed() {
        }

        @Override
        public void onShowFailed(int code) {
        }

        @Override
        public void onShowSuccssed() {
        }

        @Override
        public void onUpdateCheckFinished(UpdateInfo info) {

        }

        @Override
        public void onUpdateError(int code) {

        }

        @Override
        public void onValidFail() {

        }

    };

    @Override
    public void onActivityResult(Activity activity, int requestCode, int resultCode, Intent data) {
        BeldelinUtil.logd(TAG, "onActivityResult: requestCode="+requestCode+",resultCode="+resultCode+",data="+data);
    }

    @Override
    public void onCreate(Application application) {
        BeldelinUtil.logd(TAG, "onCreate");
    }

    @Override
    public void onDestroy(Activity activity) {
        BeldelinUtil.logd(TAG, "onDestroy");
        // Guards against the buoy SDK instance being unavailable before calling destroy.
        if (BuoyOpenSDK.getIntance()!=null) {
        	BuoyOpenSDK.getIntance().destroy(activity.getApplicationContext());
		}
        // Frees HwID resources after the buoy SDK is destroyed.
        OpenHwID.releaseResouce();
    }

    @Override
    public void onPause(Activity activity) {
        BeldelinUtil.logd(TAG, "onPause");
        if (BuoyOpenSDK.getIntance()!=null) {
        	// Both windows are hidden on pause; onResume shows the small window again only for a
        	// logged-in user.
        	BuoyOpenSDK.getIntance().hideSmallWindow(activity.getApplicationContext());
            BuoyOpenSDK.getIntance().hideBigWindow(activity.getApplicationContext());
		}
    }

    @Override
    public void onRestart(Activity activity) {
        BeldelinUtil.logd(TAG, "onRestart");
    }

    @Override
    public void onResume(Activity activity) {
        BeldelinUtil.logd(TAG, "onResume");
        // Shows the window only when a Beldelin user entity with a non-empty user id exists,
        // meaning a login completed.
        if (Beldelin.BELDELIN_USER_ENTITY!=null&&!TextUtils.isEmpty(Beldelin.BELDELIN_USER_ENTITY.getUserId())) {
        	BuoyOpenSDK.getIntance().showSmallWindow(activity.getApplicationContext());
		}
    }

    @Override
    public void onStop(Activity activity) {
        BeldelinUtil.logd(TAG, "onStop");
    }

    @Override
    public void reLogin(final Activity activity, final Beldelin.LoginListener listener) {
        BeldelinUtil.logd(TAG, "relogin");
        mActivity=activity;
        // Signs out of HwID and tells the game's logout listener before starting a new login with
        // the same listener.
        OpenHwID.logout();
        if (beldelinProxy.logoutListener!=null) {
        	beldelinProxy.logoutListener.onLogout("success");
		}
        doLogin(activity, listener);
    }

    @Override
    public void purchase(final Activity activity, final String productName,final int price, final int count, String extraInfo, final Beldelin.PurchaseDialogListener listener) {
        BeldelinUtil.logd(TAG, "purchase:" + productName +","+price+","+count+","+extraInfo);

        this.mActivity=activity;
        // Registers extraInfo and the listener for this purchase before the order is requested.
        Beldelin.prepareSingleChannelPurchase(activity, extraInfo, listener);
        BeldelinToastUtil.showProgressDialog(activity, "", "加载中……");
        Beldelin.getOrder("huawei", new Beldelin.GetOrderListener() {
            @SuppressLint("DefaultLocale")
            @Override
            public void onComplete(int code, String message, BeldelinDataEntity dataEntity) {
                // The dialog is hidden first, before any branch, so it closes on success, order
                // failure or parse failure.
                BeldelinToastUtil.hideProgressDialog();
                if (code == 0) {
                    String data = dataEntity.getData();
                    try {
                        JSONObject jso = BeldelinUtil.parseJson(data);
                        // A response without order_id throws JSONException and ends in the -1
                        // branch below.
                        final String orderId = jso.getString("order_id");
                        activity.runOnUiThread(new Runnable(){

							@Override
							public void run() {
								// price is in hundredths: 1999 becomes 1999/100 = 19.99, formatted
								// "19.99". Locale.CHINA keeps the decimal point a dot.
								final String amount = String.format(Locale.CHINA,"%.2f",(float)price/100);
								// The pay userID is the payID meta value, not the logged-in user's
								// id.
								String userID=beldelinProxy.getMetaData().getString("Beldelin.huawei.payID");
								String userName=String.valueOf(beldelinProxy.getMetaData().get("Beldelin.huawei.userName"));
								String applicationID= String.valueOf(beldelinProxy.getMetaData().get("Beldelin.huawei.applicationID"));
								
					        	// Only these six fields are signed; params below carries the same
					        	// values plus userName and other unsigned fields, so the two maps
					        	// must agree on each signed value.
					        	Map<String, String> signV = new HashMap<String, String>();
								signV.put("userID", userID);
								signV.put("applicationID", applicationID);
								signV.put("amount", amount);
								signV.put("productName", productName);
								signV.put("productDesc", productName);
								signV.put("requestId", orderId);
								
					        	BeldelinUtil.logd(TAG, "sign : " + signV.toString());
					        	// Signs the string built by HuaweiPayUtil.getSignData with the
					        	// private key from meta data.
					        	String signData = Rsa.sign(HuaweiPayUtil.getSignData(signV),BeldelinProxyStubImpl4huawei.this.beldelinProxy.getMetaData().getString("Beldelin.huawei.RSA_PRIVATE"));
								
					        	final Map<String, Object> params = new HashMap<String, Object>();    
					        	params.put("amount", amount);
								params.put("productName", productName);
								params.put("requestId", orderId);
								params.put("productDesc", productName);
								params.put("userName", userName);
																
								params.put("applicationID", applicationID);
								params.put("userID", userID);
							
								/**
								 * 【必填】默认为X6
								 */
								params.put("serviceCatalog","X6");
								
								/**
								 * 【必填】 签名数据
								 */
								params.put("sign",signData);
								
								/**
								 * 【必填】 信息验证地址须应用自己提供
								 */
								params.put("notifyUrl",Beldelin.HUAWEI_PAYMENT_INTERFACE);
								
								/**
								 * 【可选】 用户已经登录的一个有效Access Token，通过HuaweiId登录结果中返回的用户信息拿token
								 */
								params.put("accessToken", accessToken);    
					        	
								/**
								 * 【可选】 此字段用于控制充值中心是否打印日志
								 */
								params.put("showLog", beldelinProxy.getMetaData().getBoolean("Beldelin.huawei.showLog"));

					        	
					            BeldelinUtil.logd(TAG, "parameters : " + params.keySet().toString());
					            
					            payHelper = new MobileSecurePayHelper();
					            
					            // The Handler is created inside runOnUiThread, so it binds to the
					            // main looper and handleMessage runs on the UI thread.
					            payHelper.startPay(activity, params, new Handler(){
					            	public void handleMessage(android.os.Message msg)
					                {
					                    try
					                    {
					                        switch (msg.what)
					                        {
					                         // Only messages with what 1000 carry a pay result;
					                         // other messages skip straight to the listener call.
					                         case 1000:    /* 充值结果返回 */
					                        	     String payResult = (String) msg.obj;
									        
					                        	     /* 获取充值结果状态码 */
					                        	     BeldelinUtil.logd(TAG, "GET PAY RESULT " + payResult);
					                        	     JSONObject jobject = new JSONObject(payResult);
					                        	     // A result lacking returnCode or errMsg throws and
					                        	     // is shown as "系统错误" by the catch below.
					                        	     String returnCode = jobject.getString("returnCode");  					        	    
						        				     String errMsg = jobject.getString("errMsg");
						        				    
					                        	     // 充值成功
										             if (returnCode.equals("0"))    
										             {
										                errMsg = "支付成功！";
						        				    	if (beldelinProxy.purchaseListener!=null) {
															beldelinProxy.purchaseListener.onComplete(0, orderId);
														}
										             }else if (returnCode.equals("30000")||returnCode.equals("200001")){
														errMsg = "取消支付";
													}
										             BeldelinToastUtil.showMessage(activity, errMsg);
					                            break;
					                        }
					                    }
					                    catch (Exception e)
					                    {
					                    	BeldelinToastUtil.showMessage(activity, "系统错误");
					                    }
					            	// Runs for every message with code 0 whatever the pay outcome,
					            	// so success must be read from purchaseListener instead.
					            	listener.onComplete(0, "huawei onPaymentCompleted");
					                };
					            }, 1000);	
							}
                        	
                        });
                    } catch (JSONException e) {
                    	// A malformed order response is shown to the user and reported to the
                    	// listener as -1.
                    	BeldelinToastUtil.showMessage(activity, "生成订单失败，请稍后再试");
                    	listener.onComplete(-1, "生成订单失败，请稍后再试");
                    }
                } else {
                	// A failed order request passes the server's code and message through
                	// unchanged.
                	BeldelinToastUtil.showMessage(activity, message);
                	listener.onComplete(code, message);
                }
            }
        });
    }
}
