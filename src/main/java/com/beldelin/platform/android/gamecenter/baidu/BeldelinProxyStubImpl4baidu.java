/*
 * Connects the Beldelin platform calls to the Baidu game SDK for login, payment and activity
 * lifecycle. The init method reads the app id, key, debug and orientation flags from the proxy
 * metadata and configures the SDK; on success, onInitSuccess creates the analytics and ad page
 * objects and registers the account-switch and session listeners. Login goes from BDGameSDK.login
 * into handleLoginResult, which sends the SDK uid and token to Beldelin.thirdPartyLogin. Purchase
 * asks Beldelin for an order; OrderListener then posts StartPayTask to the UI thread, which calls
 * startPay and BDGameSDK.pay. beldelinProxy is assigned only in init, so reLogin and a successful
 * login both need init to have run first.
 */
package com.beldelin.platform.android.gamecenter.baidu;

import android.app.Activity;
import android.app.Application;
import android.content.Intent;

import com.baidu.gamesdk.ActivityAdPage;
import com.baidu.gamesdk.ActivityAnalytics;
import com.baidu.gamesdk.BDGameSDK;
import com.baidu.gamesdk.BDGameSDKSetting;
import com.baidu.gamesdk.BDGameSDKSetting.Domain;
import com.baidu.gamesdk.BDGameSDKSetting.Orientation;
import com.baidu.gamesdk.IResponse;
import com.baidu.platformsdk.PayOrderInfo;
import com.beldelin.platform.android.Beldelin;
import com.beldelin.platform.android.BeldelinProxy;
import com.beldelin.platform.android.BeldelinProxyStub;
import com.beldelin.platform.android.BeldelinToastUtil;
import com.beldelin.platform.android.BeldelinUtil;

import java.util.ArrayList;
import java.util.List;

/**
 * Bridges the Beldelin platform calls to the Baidu game SDK. mActivity and mLoginListener hold the
 * latest values from doLogin, so account-switch callbacks report to whichever listener logged in
 * last.
 */
public class BeldelinProxyStubImpl4baidu implements BeldelinProxyStub {
    /**
     * Created only in onInitSuccess, so adPage and analytics stay null until the SDK init reports
     * 0; every lifecycle method checks them for that reason.
     */
    private ActivityAdPage adPage;
    private ActivityAnalytics analytics;
    Activity mActivity;
    /**
     * Read by handleLoginResult, reLogin and the listener classes through this instance to reach
     * the metadata and the game's logout and purchase listeners.
     */
    BeldelinProxy beldelinProxy;
    Beldelin.LoginListener mLoginListener;

    /**
     * Runs from the init callback on result 0 and binds the analytics and ad page to whatever
     * mActivity holds at that moment. The two SDK listeners get this impl and read its fields only
     * when they fire.
     */
    static void onInitSuccess(BeldelinProxyStubImpl4baidu impl) {
        impl.analytics = new ActivityAnalytics(impl.mActivity);//百度分析初始化
        impl.adPage = new ActivityAdPage(impl.mActivity, new AdPageCloseListener());
        //百度切换账号回调
        BDGameSDK.setSuspendWindowChangeAccountListener(new ChangeAccountListener(impl));
        //百度第三方账号过期异常
        BDGameSDK.setSessionInvalidListener(new SessionInvalidListener(impl));
    }

    /**
     * Shared by the first login and the account-switch callback. The float view is closed first
     * and shown again only after the Beldelin server login succeeds.
     */
    static void handleLoginResult(BeldelinProxyStubImpl4baidu impl, int resultCode) {
        if(impl.mActivity != null)
            BDGameSDK.closeFloatView(impl.mActivity);
        switch (resultCode) {

            case 0:

            	// With no activity there is nothing to show the progress dialog on or to pass to
            	// thirdPartyLogin, so an SDK success is reported as failure -101.
            	if(impl.mActivity == null){
            		if(impl.mLoginListener != null)
            			impl.mLoginListener.onComplete(-101,"登录失败，请重试",null);
            		return;
            	}
            	// Each entry joins a key, a quote-colon-quote separator and a value, so appid and
            	// its metadata value become appid":"value. BeldelinUtil.listToJson then builds the
            	// string that is sent.
            	List miscUserInfos = new ArrayList();
            	miscUserInfos.add("appid\":\"" + impl.beldelinProxy.getMetaData().get("Beldelin.baidu.appId"));
            	miscUserInfos.add("uid\":\"" + BDGameSDK.getLoginUid());
            	miscUserInfos.add("token\":\"" + BDGameSDK.getLoginAccessToken());
            	miscUserInfos.add("platform\":\"" + impl.beldelinProxy.getMetaData().get("BDPlatformType"));
            	String miscUserInfo = BeldelinUtil.listToJson(miscUserInfos);

            	// This dialog is hidden by ThirdPartyLoginListener when the server login returns.
            	BeldelinToastUtil.showProgressDialog(impl.mActivity,"","加载中……");
            	// The result reaches mLoginListener only through ThirdPartyLoginListener, which
            	// also shows the float view again on success.
            	Beldelin.thirdPartyLogin(impl.mActivity,miscUserInfo,"bdgamev3",Beldelin.DEBUG_MODE, new ThirdPartyLoginListener(impl));

                break;

            // -20 is the SDK's cancel code and maps to Beldelin's -102.
            case -20:

            	if(impl.mLoginListener != null)
            		impl.mLoginListener.onComplete(-102,"取消登录",null);
                break;

            // Any other SDK code becomes -101, and the listener never sees the original SDK code.
            default:
            	if(impl.mLoginListener != null)
            		impl.mLoginListener.onComplete(-101,"登录失败",null);
                // 登录失败
                break;
        }
    }

    /**
     * Called on the UI thread by StartPayTask, using the order id that the Beldelin server
     * returned rather than the channelOrderId given to purchase. The price is passed unchanged to
     * setTotalPriceCent.
     */
    static void startPay(BeldelinProxyStubImpl4baidu impl, Activity activity, String itemName, int price,
            int appRate, String orderId, Beldelin.PurchaseDialogListener purchaseDialogListener) {
        PayOrderInfo orderInfo = new PayOrderInfo();
        orderInfo.setCooperatorOrderSerial(orderId); // 订单唯一标识字符串

        orderInfo.setProductName(itemName); // 商品名称

        orderInfo.setTotalPriceCent(price); // 支付价格

        orderInfo.setRatio(appRate); // 设置游戏币兑换比例，如10，表示1元可以兑换10游戏币

        orderInfo.setExtInfo("");
        // The outcome goes to PayResultListener, which ends the purchase dialog flow for every
        // result code.
        BDGameSDK.pay(orderInfo,  Beldelin.BDGAME_PAYMENT_INTERFACE,new PayResultListener(impl,activity,purchaseDialogListener));
    }

    @Override
    public void init(Activity activity, Beldelin.initCallback initCallback) {

        // Both beldelinProxy and mActivity are set here, and every setting below is read from the
        // proxy metadata.
        beldelinProxy = BeldelinProxy.getInstance();
        BeldelinUtil.logd("KunlunProxyStubImpl4baidu", "init");
        mActivity = activity;
        boolean isLandScape = beldelinProxy.getMetaData().getBoolean("Beldelin.baidu.isLandScape");
        int appId = beldelinProxy.getMetaData().getInt("Beldelin.baidu.appId");
        String appKey = beldelinProxy.getMetaData().getString("Beldelin.baidu.appKey");
        boolean isDebug = beldelinProxy.getMetaData().getBoolean("Beldelin.baidu.isDebug");

        // Both old keys must be present, or oldDKSdkSetting is skipped. The old id goes through
        // get and String.valueOf, so a number or a string both work, while the old key must be
        // stored as a string.
        if(beldelinProxy.getMetaData().containsKey("Beldelin.baidu.oldAppid")
           && beldelinProxy.getMetaData().containsKey("Beldelin.baidu.oldAppkey")) {
               String oldAppid = String.valueOf(beldelinProxy.getMetaData().get("Beldelin.baidu.oldAppid"));
               String oldkey = beldelinProxy.getMetaData().getString("Beldelin.baidu.oldAppkey");
               BDGameSDK.oldDKSdkSetting(oldAppid,oldkey);
        }


        BDGameSDK.closeFloatView(activity);
        BDGameSDKSetting mBDGameSDKSetting = new BDGameSDKSetting();
        mBDGameSDKSetting.setAppID(appId);// APPID

        mBDGameSDKSetting.setAppKey(appKey); // APPKEY

        // isDebug selects the DEBUG domain and anything else RELEASE; isLandScape picks the
        // orientation in the same way.
        if(isDebug) {
        	mBDGameSDKSetting.setDomain(Domain.DEBUG);
        }
        else {
        	mBDGameSDKSetting.setDomain(Domain.RELEASE);
        }
        if(isLandScape) {
        	mBDGameSDKSetting.setOrientation(Orientation.LANDSCAPE);
        }else{
        	mBDGameSDKSetting.setOrientation(Orientation.PORTRAIT);
        }

        BDGameSDK.init(activity, mBDGameSDKSetting, new IResponse<Void>(){
			@Override
			public void onResponse(int resultCode, String resultDesc, Void extraData) {
				switch (resultCode) {
                    case 0:
                    	// onInitSuccess runs before initCallback, so the analytics, ad page and
                    	// account listeners already exist when the caller continues.
                    	onInitSuccess(BeldelinProxyStubImpl4baidu.this);
                        initCallback.onComplete(0, "finish");
                        // 初始化成功
                        break;

                    // Any non-zero result is fatal: the caller gets -1, a message is shown and the
                    // activity is finished.
                    default:
                    	initCallback.onComplete(-1, "error");
                    	BeldelinToastUtil.showMessage(activity, "启动失败");
                        activity.finish();
                        // 初始化失败
    					return;
                }
			}});
    }

    @Override
    public void doLogin(Activity activity, Beldelin.LoginListener loginListener) {

        BeldelinUtil.logd("KunlunProxyStubImpl4baidu", "login");
        mActivity = activity;
        mLoginListener = loginListener;
        BDGameSDK.login(new IResponse<Void>(){
			@Override
			public void onResponse(int resultCode, String resultDesc, Void extraData) {
                // Shares its path with account switching, so the SDK code is translated to
                // Beldelin codes in one place.
                handleLoginResult(BeldelinProxyStubImpl4baidu.this, resultCode);
			}
        });

    }

    @Override
    public void reLogin(Activity activity, Beldelin.LoginListener loginListener) {
        BeldelinUtil.logd("KunlunProxyStubImpl4baidu", "reLogin");
        // The SDK logout comes first. The game is then told "success" through logoutListener
        // before a new login starts with the new activity and listener.
        BDGameSDK.logout();
        if(beldelinProxy.logoutListener != null){
			beldelinProxy.logoutListener.onLogout("success");
		}
        doLogin(activity, loginListener);
    }

    @Override
    public void exit(Activity activity, Beldelin.ExitCallback exitCallback) {
        BeldelinUtil.logd("KunlunProxyStubImpl4baidu", "exit");
        // No exit dialog is shown, and the caller is told to handle exit without one.
        exitCallback.onNodialog();
    }

    @Override
    public void onActivityResult(Activity activity, int requestCode, int resultCode,
            Intent data) {
        BeldelinUtil.logd("KunlunProxyStubImpl4baidu",
                "onActivityResult: requestCode=" + requestCode + ",resultCode=" + resultCode
                        + ",data=" + data);
    }

    @Override
    public void onCreate(Application application) {
        BeldelinUtil.logd("KunlunProxyStubImpl4baidu", "onCreate");

    }

    @Override
    public void onDestroy(Activity activity) {
        BeldelinUtil.logd("KunlunProxyStubImpl4baidu", "onDestroy");
        // adPage is null if init never succeeded. It is released before the float view is closed
        // and the SDK destroyed.
        if (this.adPage != null) {
            this.adPage.onDestroy();
        }
        BDGameSDK.closeFloatView(activity);
        BDGameSDK.destroy();
    }

    @Override
    public void onPause(Activity activity) {
        BeldelinUtil.logd("KunlunProxyStubImpl4baidu", "onPause");
        if(this.analytics != null)
            this.analytics.onPause();
    }

    @Override
    public void onRestart(Activity activity) {
        BeldelinUtil.logd("KunlunProxyStubImpl4baidu", "onRestart");
    }

    @Override
    public void onResume(Activity activity) {
        BeldelinUtil.logd("KunlunProxyStubImpl4baidu", "onResume");
        // Resume goes to both objects, while onPause reaches only analytics and onStop only the ad
        // page.
        if(this.analytics != null)
            this.analytics.onResume();
        if(this.adPage != null)
            this.adPage.onResume();
    }

    @Override
    public void onStop(Activity activity) {
        BeldelinUtil.logd("KunlunProxyStubImpl4baidu", "onStop");
        if(this.adPage != null)
            this.adPage.onStop();
    }

    @Override
    public void purchase(final Activity activity, final String itemName, final int price,
            final int appRate, final String channelOrderId, final Beldelin.PurchaseDialogListener purchaseDialogListener) {

        BeldelinUtil.logd("KunlunProxyStubImpl4baidu",
                "purchase:" + itemName + "," + price
                        + "," + appRate + "," + channelOrderId);

        // The dialog shown next is hidden by OrderListener when the order request returns,
        // whatever the result.
        Beldelin.prepareSingleChannelPurchase(activity, channelOrderId, purchaseDialogListener);
        BeldelinToastUtil.showProgressDialog(activity,"","加载中……");
        // OrderListener carries the item, price and rate on to StartPayTask and startPay, because
        // the order id is only known once this request completes.
        Beldelin.getOrder("bdgame", new OrderListener(this, activity, purchaseDialogListener, itemName, price, appRate));
    }
}
