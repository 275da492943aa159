/*
 * Drives the UmiPay SDK for the Beldelin proxy. init starts the SDK with its init, account and pay
 * callbacks, login and reLogin open the SDK views, and purchase creates a Beldelin order before
 * the pay view appears. Fields are package-visible so the listener classes can read and update
 * them from their callbacks.
 */
package com.beldelin.platform.android.gamecenter.umi;

import android.app.Activity;
import android.app.Application;
import android.content.Intent;
import android.os.Bundle;

import com.beldelin.platform.android.Beldelin;
import com.beldelin.platform.android.BeldelinProxy;
import com.beldelin.platform.android.BeldelinProxyStub;
import com.beldelin.platform.android.BeldelinToastUtil;
import com.beldelin.platform.android.BeldelinUtil;

import java.util.ArrayList;
import java.util.List;

import net.umipay.android.GameParamInfo;
import net.umipay.android.UmiPaySDKManager;
import net.umipay.android.interfaces.PayCallbackListener;
import net.umipay.android.view.FloatMenu;

/**
 * Adapter that maps the Beldelin proxy calls onto the UmiPay SDK. The role fields are filled by
 * submitRoleInfo and orderId by the order callback, and both are read later when the pay view is
 * built.
 */
public class BeldelinProxyStubImpl4umi implements BeldelinProxyStub{
	BeldelinProxy beldelinProxy;
	Activity mActivity;
	/**
	 * Set by ShowPayViewTask just before the pay view opens and never cleared, so each later pay
	 * callback reports to the last stored listener.
	 */
	Beldelin.PurchaseDialogListener purchaseDialogListener;
	/**
	 * Replaced by each doLogin or reLogin; AccountListener reports cancels to it and
	 * ThirdPartyLoginListener reports server results.
	 */
	Beldelin.LoginListener mLoginListener;
	private FloatMenu floatMenu;
	/**
	 * Beldelin order id written by OrderListener; the pay callback returns it to the purchase
	 * listener on success.
	 */
	String orderId;
	String roleGrade;
	String roleId;
	String roleName;
	String serverId;
	@Override
	public void doLogin(Activity activity, Beldelin.LoginListener loginListener) {
		BeldelinUtil.logd("KunlunProxyStubImpl4umi", "login");
		mActivity=activity;
		mLoginListener = loginListener;
		UmiPaySDKManager.showLoginView(activity);
	}

	@Override
	public void exit(Activity activity, Beldelin.ExitCallback callback) {
		BeldelinUtil.logd("KunlunProxyStubImpl4umi", "exit");
		// No exit dialog is shown; the callback is told at once.
		callback.onNodialog();

	}

	@Override
	public void init(Activity activity, Beldelin.initCallback initCallback) {
		beldelinProxy=BeldelinProxy.getInstance();
		BeldelinUtil.logd("KunlunProxyStubImpl4umi", "init");
		mActivity=activity;
		GameParamInfo mGameParaminfo=new GameParamInfo();
		// All three settings come from the proxy meta data, so init must run before login or
		// purchase, because those also read beldelinProxy.
		mGameParaminfo.setAppId(beldelinProxy.getMetaData().getString("Beldelin.umi.appId"));		
		mGameParaminfo.setAppSecret(beldelinProxy.getMetaData().getString("Beldelin.umi.appSecret"));
		mGameParaminfo.setTestMode(beldelinProxy.getMetaData().getBoolean("Beldelin.umi.isTestMode"));
		UmiPaySDKManager.initSDK(activity, mGameParaminfo,
				new InitListener( initCallback, activity),
        new AccountListener(this),
        new PayCallbackListener() {
            public final void onPay(int payStatus) {
                // Only pay status 2 counts as paid; any other status shows a toast and skips the
                // purchase listener.
                if (payStatus == 2) {
					if(beldelinProxy.purchaseListener!=null){
					beldelinProxy.purchaseListener.onComplete(0, orderId);
				}
				} else {
					BeldelinToastUtil.showMessage(activity, "充值关闭");
				
				}
                // Completed with 0 whatever the pay status, so the caller learns only that the pay
                // view closed.
                if(purchaseDialogListener!=null){
    				purchaseDialogListener.onComplete(0, "umi onPaymentCompleted");
    			}          
            }        
          }  	
       );
		floatMenu = new FloatMenu(activity);
		floatMenu.ShowFloatMenu();
		
	}

	@Override
	public void onActivityResult(Activity activity, int requestCode, int resultCode, Intent data) {
		BeldelinUtil.logd("KunlunProxyStubImpl4umi", "onActivityResult: requestCode=" + requestCode + ",resultCode="
				+ resultCode + ",data=" + data);
	}

	@Override
	public void onCreate(Application application) {
		BeldelinUtil.logd("KunlunProxyStubImpl4umi", "onCreate");
	}

	@Override
	public void onDestroy(Activity activity) {
		if (floatMenu != null) {
			floatMenu.Destroy();
		}
		BeldelinUtil.logd("KunlunProxyStubImpl4umi", "onDestroy");
	}

	@Override
	public void onPause(Activity activity) {
		BeldelinUtil.logd("KunlunProxyStubImpl4umi", "onPause");
	}

	@Override
	public void onRestart(Activity activity) {
		BeldelinUtil.logd("KunlunProxyStubImpl4umi", "onRestart");
	}

	@Override
	public void onResume(Activity activity) {
		BeldelinUtil.logd("KunlunProxyStubImpl4umi", "onResume");
	}

	@Override
	public void onStop(Activity activity) {
		BeldelinUtil.logd("KunlunProxyStubImpl4umi", "onStop");
	}

	@Override
	public void purchase(final Activity activity, final String itemName, final int price, int num, String content, Beldelin.PurchaseDialogListener purchaseDialogListeners) {
		BeldelinUtil.logd("KunlunProxyStubImpl4umi", "purchase:" + itemName + "," + price + "," + num + "," + content);
		Beldelin.prepareSingleChannelPurchase(activity, content, purchaseDialogListeners);
		List<String> list = new ArrayList<String>();
		list.add("storeId\":\"" + beldelinProxy.getMetaData().get("Beldelin.umi.storeId"));
		// Price is in hundredths and divided as a double, so 650 becomes 6.5.
		list.add("orderAmount\":\"" + (Double.valueOf(price)) / 100);
		list.add("orderTitle\":\"" + itemName);
		// The extra order JSON goes into the shared static field before getOrder is called.
		Beldelin.PAY_ORDER_EXT = BeldelinUtil.listToJson(list);
		BeldelinToastUtil.showProgressDialog(activity, "", "加载中……");
		Beldelin.getOrder("umi", new OrderListener(this, activity, purchaseDialogListeners, itemName, price));
	}

	@Override
	public void reLogin(Activity activity, Beldelin.LoginListener loginListener) {
		BeldelinUtil.logd("KunlunProxyStubImpl4umi", "relogin");
		mActivity=activity;
		mLoginListener = loginListener;
	    // The current session is reported as logged out before the change-account view opens.
	    if(beldelinProxy.logoutListener!=null){
			beldelinProxy.logoutListener.onLogout("success");
		}
	    UmiPaySDKManager.showChangeAccountView(activity);
		
	}

	/**
	 * Only keys present in the bundle overwrite the stored role values; absent keys keep earlier
	 * values, which may still be null when the pay view reads them.
	 */
	public void submitRoleInfo(Activity activity, Bundle gameRoleInfo) {
		if (gameRoleInfo.containsKey("roleGrade")) {
			roleGrade = gameRoleInfo.get("roleGrade").toString();
		}
		if (gameRoleInfo.containsKey("roleId")) {
			roleId = gameRoleInfo.get("roleId").toString();
		}
		if (gameRoleInfo.containsKey("roleName")) {
			roleName = gameRoleInfo.get("roleName").toString();
		}
		if (gameRoleInfo.containsKey("serverId")) {
			serverId = gameRoleInfo.get("serverId").toString();
		}
		
	}

}
