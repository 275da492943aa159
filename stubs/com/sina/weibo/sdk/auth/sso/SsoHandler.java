// Stand-in for the Sina Weibo SDK's SSO (com.sina.weibo.sdk.auth.sso.SsoHandler): opens Weibo's sign-in screen for a result and hands its answer (uid and token made from the user and app key) to the listener.
package com.sina.weibo.sdk.auth.sso;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;

import com.sina.weibo.sdk.auth.AuthInfo;
import com.sina.weibo.sdk.auth.WeiboAuthListener;
import com.sina.weibo.sdk.exception.WeiboException;

public class SsoHandler {
	static final int REQUEST_CODE = 32973;

	private final Activity activity;
	private final AuthInfo authInfo;
	private WeiboAuthListener listener;

	public SsoHandler(Activity activity, AuthInfo authInfo) {
		this.activity = activity;
		this.authInfo = authInfo;
	}

	public void authorize(WeiboAuthListener listener) {
		this.listener = listener;
		activity.startActivityForResult(new Intent(activity, SignIn.class).putExtra("appKey", authInfo.appKey), REQUEST_CODE);
	}

	public void authorizeCallBack(int requestCode, int resultCode, Intent data) {
		if (requestCode != REQUEST_CODE) {
			return;
		}
		if (resultCode != Activity.RESULT_OK) {
			listener.onCancel();
		} else if (data.getStringExtra("error") != null) {
			listener.onWeiboException(new WeiboException(data.getStringExtra("error")));
		} else {
			listener.onComplete(data.getExtras());
		}
	}

	/** Weibo's sign-in screen: the user named here signs in; null: nobody does and it is cancelled; no app key is an error. */
	public static class SignIn extends Activity {
		public static String user;

		@Override
		protected void onCreate(Bundle savedInstanceState) {
			super.onCreate(savedInstanceState);
			String appKey = getIntent().getStringExtra("appKey");
			if (appKey == null) {
				setResult(RESULT_OK, new Intent().putExtra("error", "invalid app key"));
			} else if (user != null) {
				String uid = Integer.toHexString((user + appKey).hashCode());
				setResult(RESULT_OK, new Intent().putExtra("uid", uid).putExtra("expires_in", "3600")
						.putExtra("access_token", Integer.toHexString((uid + user).hashCode())));
			}
			finish();
		}
	}
}
