/*
 * Adapts the Beldelin channel calls to the egame SDKs. Login starts EgameUser with a
 * LoginCallback. Purchase first asks Beldelin for an order; OrderListener and StartPayTask then
 * call pay, which starts EgamePay with a PayResultListener. The beldelinProxy field is set in init
 * and is read by reLogin, doLogin, pay and PayResultListener, so init has to run before any of
 * them. Of the lifecycle hooks, only pause and resume reach the SDK, through EgameAgent; the rest
 * just log.
 */
package com.beldelin.platform.android.gamecenter.egame;

import android.app.Activity;
import android.app.Application;
import android.content.Intent;

import cn.egame.terminal.paysdk.EgamePay;
import cn.egame.terminal.sdk.log.EgameAgent;
import cn.play.dserv.CheckTool;

import com.beldelin.platform.android.Beldelin;
import com.beldelin.platform.android.BeldelinProxy;
import com.beldelin.platform.android.BeldelinProxyStub;
import com.beldelin.platform.android.BeldelinToastUtil;
import com.beldelin.platform.android.BeldelinUtil;

import egame.terminal.usersdk.EgameUser;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

/**
 * Egame channel stub: login through EgameUser, payment through EgamePay, exit through CheckTool,
 * with each SDK callback handed back to the Beldelin listeners.
 */
public class BeldelinProxyStubImpl4egame implements BeldelinProxyStub {
    /**
     * Null until init runs. PayResultListener also reads it through its proxyStub to reach
     * purchaseListener.
     */
    BeldelinProxy beldelinProxy;

    @Override
    public void init(Activity activity, Beldelin.initCallback initCallback) {
        beldelinProxy = BeldelinProxy.getInstance();
        BeldelinUtil.logd("KunlunProxyStubImpl4egame", "init");
        EgamePay.init(activity);
        // Reports success with code 0 straight after EgamePay.init returns, without waiting on any
        // SDK callback.
        initCallback.onComplete(0, "finish");
    }

    @Override
    public void reLogin(final Activity activity, final Beldelin.LoginListener loginListener) {
        BeldelinUtil.logd("KunlunProxyStubImpl4egame", "reLogin");
        // Tells the game about the logout before the new login starts, so the old session is
        // dropped first.
        if (beldelinProxy.logoutListener != null) {
            beldelinProxy.logoutListener.onLogout("success");
        }
        doLogin(activity, loginListener);
    }

    @Override
    public void doLogin(final Activity activity, final Beldelin.LoginListener loginListener) {
        int clientId=beldelinProxy.getMetaData().getInt("Beldelin.egame.clientId");
        // The login URL carries the egame suffix, checkSign and client_id. The result comes back
        // through LoginCallback.
        EgameUser.start(activity, clientId, Beldelin.THIRD_PARTY_LOGIN_URL+"&suffix=egame&checkSign=egame&client_id="+clientId,
                new LoginCallback(loginListener, clientId, activity));
    }

    @Override
    public void purchase(final Activity activity, final String itemName, final int price, final int appRate,
            final String cpParams,final Beldelin.PurchaseDialogListener purchaseDialogListener) {
        BeldelinUtil.logd("KunlunProxyStubImpl4egame", "purchase:" + itemName+","+price+","+appRate+","+cpParams);
    	Beldelin.prepareSingleChannelPurchase(activity, cpParams, purchaseDialogListener);
        // Integer division turns the price into whole yuan and drops any remainder. For example,
        // 650 gives "6" and 99 gives "0".
        final String priceYuan=String.valueOf(price/100);
        List<String> params = new ArrayList<>();
        // The key and value are joined by an embedded quote, colon, quote. LoginCallback builds
        // its listToJson entries the same way.
        params.add("amount\":\"" + priceYuan);
        // This static value is set before getOrder so the order request can carry the amount.
        Beldelin.PAY_ORDER_EXT = BeldelinUtil.listToJson(params);
        // OrderListener.onComplete hides this dialog whatever the order result is.
        BeldelinToastUtil.showProgressDialog(activity, "", "加载中……");
        // The already converted yuan string is passed on, so the amount sent to EgamePay matches
        // the one written into PAY_ORDER_EXT.
        Beldelin.getOrder("egame", new OrderListener(this, activity, purchaseDialogListener, priceYuan, itemName, appRate));
    }

    /**
     * Builds the EgamePay request. The order id is sent as cpParams, so the payment can be matched
     * to the Beldelin order.
     */
    void pay(Activity activity,String priceYuan, String itemName, String orderId, final Beldelin.PurchaseDialogListener purchaseDialogListener) {
		HashMap<String,String> params =new HashMap<String,String>();
		params.put("toolsPrice", priceYuan);
		params.put("cpParams", orderId);
		params.put("toolsDesc", itemName);
		// priority is optional and is only sent when the metadata holds that key.
		if(beldelinProxy.getMetaData().containsKey("Beldelin.egame.priority")){
			params.put("priority",beldelinProxy.getMetaData().getString("Beldelin.egame.priority"));
		}
		// orderId already carries the product suffix added by StartPayTask. PayResultListener
		// hands this same string to purchaseListener.
		EgamePay.pay(activity, params, new PayResultListener(this, activity, purchaseDialogListener, orderId));
    }
    
    @Override
    public void exit(Activity activity, final Beldelin.ExitCallback exitCallback) {
        BeldelinUtil.logd("KunlunProxyStubImpl4egame","exit");
        // The exit callback is called only when the user confirms. Cancelling leaves the game
        // running.
        CheckTool.exit(activity, new ExitConfirmCallback(exitCallback));
    }

    @Override
    public void onCreate(Application application) {
        BeldelinUtil.logd("KunlunProxyStubImpl4egame","onCreate");
    }

    @Override
    public void onDestroy(Activity activity) {
        BeldelinUtil.logd("KunlunProxyStubImpl4egame","onDestroy");
    }

    @Override
    public void onPause(Activity activity) {
        BeldelinUtil.logd("KunlunProxyStubImpl4egame","onPause");
        // Pairs with EgameAgent.onResume in onResume.
        EgameAgent.onPause(activity);
    }

    @Override
    public void onResume(Activity activity) {
        BeldelinUtil.logd("KunlunProxyStubImpl4egame","onResume");
        EgameAgent.onResume(activity);
    }

    @Override
    public void onStop(Activity activity) {
       BeldelinUtil.logd("KunlunProxyStubImpl4egame","onStop");
    }

    @Override
    public void onRestart(Activity activity){
        BeldelinUtil.logd("KunlunProxyStubImpl4egame","onRestart");    
    }

    @Override
    public void onActivityResult(Activity activity, int requestCode, int resultCode, Intent data) {
        BeldelinUtil.logd("KunlunProxyStubImpl4egame",
                "onActivityResult: requestCode=" + requestCode + ",resultCode=" + resultCode + ",data=" + data);
    }
    
}
