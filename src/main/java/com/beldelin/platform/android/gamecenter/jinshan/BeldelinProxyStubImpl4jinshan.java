/*
 * Adapts the shared Beldelin flow to a channel SDK reached through the KSGameSdkManager singleton,
 * whose results all come back through the one callback object registered in init. Login, logout,
 * quit and pay calls are fired at the SDK and their outcomes arrive later in that callback. For
 * that reason the methods keep the current activity, login listener, exit callback, order id and
 * purchase listener in fields for the callback to read, and init must run before any other call.
 * Pay completion reaches the caller in two ways: the global purchaseListener on SDK success, and
 * the purchase listener when the activity resumes after the pay window.
 */
package com.beldelin.platform.android.gamecenter.jinshan;

import android.app.Activity;
import android.app.Application;
import android.content.Intent;

import com.ijinshan.ksmglogin.inteface.IKSGameSdkCallback;
import com.ijinshan.ksmglogin.manager.KSGameSdkManager;
import com.beldelin.platform.android.Beldelin;
import com.beldelin.platform.android.BeldelinDataEntity;
import com.beldelin.platform.android.BeldelinEntity;
import com.beldelin.platform.android.BeldelinProxy;
import com.beldelin.platform.android.BeldelinProxyStub;
import com.beldelin.platform.android.BeldelinToastUtil;
import com.beldelin.platform.android.BeldelinUtil;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONException;
import org.json.JSONObject;

public class BeldelinProxyStubImpl4jinshan implements BeldelinProxyStub {

    /**
     * Kept by purchase so that onResume can complete the purchase listener after the pay window
     * closes.
     */
    private Beldelin.PurchaseDialogListener purchaseDialogListener;
    BeldelinProxy beldelinProxy;
    /**
     * Overwritten by doLogin, init, purchase and reLogin, and the SDK callbacks always use the
     * latest value.
     */
    Activity mActivity;
    Beldelin.LoginListener mLoginListener;
    /**
     * Set by exit and run by onQuitGame once the SDK reports the quit.
     */
    Beldelin.ExitCallback exitCallback;

	@Override
	public void doLogin(Activity activity, Beldelin.LoginListener loginListener) {
		BeldelinUtil.logd("KunlunProxyStubImpl4jinshan", "login");
        mActivity = activity;
        mLoginListener = loginListener;
        // The result arrives later in the onLoginResult registered in init, which reads the
        // listener stored above.
        KSGameSdkManager.getInstance().login(activity);
	}

	@Override
	public void exit(Activity activity, Beldelin.ExitCallback exitCallback) {
		BeldelinUtil.logd("KunlunProxyStubImpl4jinshan", "exit");
        this.exitCallback = exitCallback;

        // The quit only finishes through the SDK's onQuitGame callback; until it fires,
        // exitCallback does not run.
        KSGameSdkManager.getInstance().quit(activity);
	}

	@Override
	public void init(Activity activity, Beldelin.initCallback initCallback) {
		beldelinProxy = BeldelinProxy.getInstance();
        BeldelinUtil.logd("KunlunProxyStubImpl4jinshan", "init");
        mActivity = activity;
        //金山SDK初始化
        KSGameSdkManager.getInstance().init(activity, new IKSGameSdkCallback() {
            @Override
            public void onLoginResult(boolean success, String uid, String userName, String token) {
                if (success){
                    List<String> list = new ArrayList<>();
                    // The metadata value is joined into the string whatever its type, and uid and
                    // token go in unescaped.
                    list.add("appid\":\"" + beldelinProxy.getMetaData().get("KS_SUPPLY_ID"));
                    list.add("uid\":\"" + uid);
                    list.add("token\":\"" + token);
                    String data = BeldelinUtil.listToJson(list);
                    BeldelinToastUtil.showProgressDialog(mActivity, "", "加载中……");
                    Beldelin.thirdPartyLogin(mActivity, data, "jinshan", Beldelin.DEBUG_MODE, new Beldelin.RegistListener() {
                        @Override
                        public void onComplete(int responseCode, String message, BeldelinEntity beldelinEntity) {
                            BeldelinToastUtil.hideProgressDialog();
                            if (mLoginListener != null) {
                                mLoginListener.onComplete(responseCode, message, beldelinEntity);
                            }
                            // When the login succeeded and KS_GAME_TYPE is 1, the SDK is told the
                            // player has entered the game, and this happens only after the login
                            // result has been passed on.
                            if (responseCode == 0 && beldelinProxy.getMetaData().getInt("KS_GAME_TYPE") == 1) {
                                mActivity.runOnUiThread(new Runnable() {
                                    @Override
                                    public void run() {
                                        KSGameSdkManager.getInstance().entryGame(mActivity);
                                    }
                                });
                            }
                        }
                    });
                    // Returning here keeps a successful SDK login from also reaching the -100
                    // failure report below.
                    return;
                }
                // A failed SDK login reports -100 with a null entity.
                if (mLoginListener != null) {
                    mLoginListener.onComplete(-100, "登录失败", null);
                }
            }

            @Override
            public void onLogout() {
                // Logouts from the SDK, including the one reLogin starts, are passed to the global
                // logout listener.
                if (beldelinProxy.logoutListener != null) {
                    beldelinProxy.logoutListener.onLogout("onLogout");
                }
            }

            @Override
            public void onQuitGame() {
                BeldelinUtil.logd("KunlunProxyStubImpl4jinshan", "回调：退出游戏");
                if (exitCallback != null) {
                    exitCallback.onComplete();
                }
            }

            @Override
            public void onPayResult(boolean success) {
                BeldelinUtil.logd("KunlunProxyStubImpl4jinshan", "onPayResult:" + success);
                // Only success is reported, with the orderId stored by the latest purchase, and a
                // failed pay sends nothing to purchaseListener.
                if (success && beldelinProxy.purchaseListener != null) {
                    beldelinProxy.purchaseListener.onComplete(0, orderId);
                }
            }

        });
        // Init reports success at once without waiting for any SDK callback.
        initCallback.onComplete(0, "init finish");
	}

	@Override
	public void onActivityResult(Activity activity, int requestCode,
            int resultCode, Intent data) {
		BeldelinUtil.logd("KunlunProxyStubImpl4jinshan", "onActivityResult: requestCode="
                + requestCode + ",resultCode=" + resultCode + ",data=" + data);
	}

	@Override
	public void onCreate(Application application) {
		BeldelinUtil.logd("KunlunProxyStubImpl4jinshan", "onCreate");
	}

	@Override
	public void onDestroy(Activity activity) {
		BeldelinUtil.logd("KunlunProxyStubImpl4jinshan", "onDestroy");
	}

	@Override
	public void onPause(Activity activity) {
		BeldelinUtil.logd("KunlunProxyStubImpl4jinshan", "onPause");
	}

	@Override
	public void onRestart(Activity activity) {
		BeldelinUtil.logd("KunlunProxyStubImpl4jinshan", "onRestart");
	}

    /**
     * Set once the pay window is opened and cleared on the next resume.
     */
    boolean isPaying = false;
	@Override
	public void onResume(Activity activity) {
		BeldelinUtil.logd("KunlunProxyStubImpl4jinshan", "onResume");
        BeldelinUtil.logd("KunlunProxyStubImpl4jinshan", "onResume isPaying:" + isPaying);
        // The first resume after the pay call completes the purchase listener with code 0 whether
        // or not the payment went through; the real outcome goes to purchaseListener through
        // onPayResult.
        if (isPaying){
            isPaying = false;
            if (purchaseDialogListener != null) {
                purchaseDialogListener.onComplete(0, "jinshan payment onfinish");
            }
        }
	}

	@Override
	public void onStop(Activity activity) {
		BeldelinUtil.logd("KunlunProxyStubImpl4jinshan", "onStop");
	}

	/**
	 * Shared between purchase and onPayResult, so a second purchase made before the first pay
	 * result arrives replaces it.
	 */
	String orderId;
	@Override
	public void purchase(final Activity activity, String productName,
            final int price, int num, String extraInfo, final Beldelin.PurchaseDialogListener listener) {
		BeldelinUtil.logd("KunlunProxyStubImpl4jinshan", "purchase:" + productName + "," + price + "," + num + "," + extraInfo);

        mActivity = activity;
        this.purchaseDialogListener = listener;

        Beldelin.prepareSingleChannelPurchase(activity, extraInfo, listener);

        BeldelinToastUtil.showProgressDialog(activity, "", "加载中……");
		// 使用渠道SDK支付
        Beldelin.getOrder("jinshan", new Beldelin.GetOrderListener() {
            @Override
            public void onComplete(int errorCode, String message, BeldelinDataEntity beldelinDataEntity) {
                BeldelinToastUtil.hideProgressDialog();
                if (errorCode == 0) {
                    String tradeInfo = beldelinDataEntity.getData();
                    try {
                        JSONObject jo = BeldelinUtil.parseJson(tradeInfo);
                        // A response without order_id throws JSONException, which reaches the
                        // caller as -1.
                        orderId = jo.getString("order_id");

                        activity.runOnUiThread(new Runnable() {
                            @Override
                            public void run() {
                                //金山SDK支付接口
                                KSGameSdkManager.getInstance().pay(orderId, String.valueOf(price), Beldelin.SERVER_ID, ""); //即将弹出支付窗口
                                // Set only after pay has been called on the UI thread, so a resume
                                // before that point does not complete the purchase.
                                isPaying = true;
                            }
                        });
                    } catch (JSONException e) {
                        BeldelinToastUtil.showMessage(activity, "生成订单失败，请稍后再试");
                        listener.onComplete(-1, "生成订单失败，请稍后再试");

                    }
                } else {
                    BeldelinToastUtil.showMessage(activity, message);
                    listener.onComplete(errorCode, message);
                }
            }
        });
	}

	@Override
	public void reLogin(Activity activity, Beldelin.LoginListener loginListener) {
		BeldelinUtil.logd("KunlunProxyStubImpl4jinshan", "relogin");
        mActivity = activity;
        mLoginListener = loginListener;
        // The SDK answers through onLogout, and the listener stored above then receives whichever
        // onLoginResult comes next.
        KSGameSdkManager.getInstance().logout(activity);
	}

}
