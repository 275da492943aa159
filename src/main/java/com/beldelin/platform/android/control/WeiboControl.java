/*
 * Runs a Sina Weibo SSO login and reports its outcome to the Beldelin.LoginListener supplied at
 * construction. onCreate reads the app key from metadata, builds the SDK's AuthInfo and
 * SsoHandler, and starts authorization. onActivityResult must forward results to the handler so
 * that authListener is called. A valid token is sent with its uid to Beldelin.thirdPartyLogin,
 * whose result reaches the listener; cancel, an invalid token and SDK exceptions report -100, -102
 * and -101 directly.
 */
package com.beldelin.platform.android.control;

import android.app.Activity;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.os.Bundle;

import com.beldelin.platform.android.Beldelin;
import com.beldelin.platform.android.BeldelinEntity;
import com.beldelin.platform.android.BeldelinProxy;
import com.beldelin.platform.android.BeldelinToastUtil;
import com.beldelin.platform.android.BeldelinUtil;
import com.beldelin.platform.android.common.BeldelinActivityControl;
import com.sina.weibo.sdk.auth.AuthInfo;
import com.sina.weibo.sdk.auth.Oauth2AccessToken;
import com.sina.weibo.sdk.auth.WeiboAuthListener;
import com.sina.weibo.sdk.auth.sso.SsoHandler;
import com.sina.weibo.sdk.exception.WeiboException;

import java.util.ArrayList;
import java.util.List;

public class WeiboControl extends BeldelinActivityControl {

	private static final String TAG = "com.beldelin.platform.android.control.WeiboControl";

	private AuthInfo authInfo;
	private SsoHandler ssoHandler;
	private String appKey;
	Oauth2AccessToken accessToken;
	Activity mActivity;
	Beldelin.LoginListener mLoginListener;
	private BeldelinProxy beldelinProxy;

	public WeiboControl(Beldelin.LoginListener listener) {
		this.mLoginListener = listener;
	}
	
	/**
	 * Counts a package as present if the package manager knows it, including uninstalled packages
	 * that kept their data. A null or empty name gives false. It reads mActivity, so onCreate must
	 * have run first.
	 */
	public boolean checkBrowser(String packageName) {  
        boolean installed = false;  
        if ((packageName != null) && !("".equals(packageName))) {  
            try {  
                mActivity.getPackageManager().getApplicationInfo(packageName, PackageManager.GET_UNINSTALLED_PACKAGES);  
                installed = true;  
            } catch (PackageManager.NameNotFoundException e) {  
                installed = false;  
            }  
        }  
        return installed;  
    } 
	
	private WeiboAuthListener authListener = new WeiboAuthListener() {
        @Override
        public void onCancel() {
    		BeldelinUtil.logd(TAG, "onCancel");
			if(mLoginListener != null){
				mLoginListener.onComplete(-100, "微博登录取消", null);
			}
		    mActivity.finish();
        }

        @Override
        public void onComplete(Bundle values) {
            accessToken = Oauth2AccessToken.parseAccessToken(values);
            // An invalid session falls to the else branch, which reports the bundle's code entry.
            if (accessToken.isSessionValid()) {

        		// Each entry holds a key, a quote-colon-quote separator and the value, and
        		// BeldelinUtil.listToJson receives them as pairs.
        		List<String> keys= new ArrayList<String>();
				keys.add("uid\":\""+accessToken.getUid());

				keys.add("access_token\":\""+accessToken.getToken());
				
				final String userinfo = BeldelinUtil.listToJson(keys);

				// The RegistListener hides the shared progress dialog before forwarding the code,
				// message and entity.
				Beldelin.thirdPartyLogin(mActivity, userinfo, "sinaweibo", Beldelin.DEBUG_MODE,
						new Beldelin.RegistListener() {
							
							@Override
							public void onComplete(int code, String message,
									BeldelinEntity entity) {
								BeldelinToastUtil.hideProgressDialog();
								if (mLoginListener != null) {
									mLoginListener.onComplete(code, message,
											entity);
								}
							}
						});
            } else {
                String code = values.getString("code");
                if (mLoginListener != null) {
                    mLoginListener.onComplete(-102, "登录失败："+code, null);
                }
            }
            // finish is called as soon as thirdPartyLogin returns, without waiting for its
            // RegistListener.
            mActivity.finish();
        }

        @Override
        public void onWeiboException(WeiboException e) {
    		BeldelinUtil.logd(TAG, "WeiboException="+e.toString());
    		if(mLoginListener != null){
    			mLoginListener.onComplete(-101, e.toString(), null);
    		}
		    mActivity.finish();
        }
    };

    @Override
	public void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);
		// ssoHandler is null before onCreate; after that, this forwarding is what delivers the SSO
		// result to authListener.
		if (ssoHandler != null) {
			ssoHandler.authorizeCallBack(requestCode, resultCode, data);
		}
	}
    
	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		mActivity = activity;
		beldelinProxy = BeldelinProxy.getInstance();
		appKey = beldelinProxy.getMetaData().getString("Beldelin.weibo_appkey");
		// Uses the SDK's default redirect page and an empty scope string.
		authInfo = new AuthInfo(mActivity, appKey, "https://api.weibo.com/oauth2/default.html","");
        ssoHandler = new SsoHandler(mActivity, authInfo);
        ssoHandler.authorize(authListener);
	}
}
