/*
 * Drives Naver OAuth login and logout through static state shared by its methods. naverLogin
 * stores the caller and listener, configures the OAuthLogin singleton from BeldelinProxy meta-data
 * and starts the login screen. mOAuthLoginHandler then either exchanges the returned tokens for a
 * platform user through Beldelin.thirdPartyLogin or reports -1 with the error text. Both logout
 * methods reconfigure the singleton first, and one deletes the token on a background thread.
 */
package com.beldelin.platform.android.naver;

import android.app.Activity;
import android.content.Context;
import android.os.AsyncTask;

import com.beldelin.platform.android.Beldelin;
import com.beldelin.platform.android.BeldelinProxy;
import com.beldelin.platform.android.BeldelinToastUtil;
import com.beldelin.platform.android.BeldelinEntity;
import com.beldelin.platform.android.BeldelinUtil;
import com.nhn.android.naverlogin.OAuthLogin;
import com.nhn.android.naverlogin.OAuthLoginHandler;

import java.util.ArrayList;
import java.util.List;

public class NaverLoginIAP {

    private static OAuthLogin oAuthLogin;
    /**
     * Filled by naverLogin and read later by the static handler, so a new login replaces the
     * previous caller and listener.
     */
    private static Activity activity;
    private static BeldelinProxy beldelinProxy;
    static Beldelin.LoginListener loginListener;

    /**
     * Reads the client id, secret, name and callback intent from the proxy's meta-data and passes
     * them to OAuthLogin.init; it runs before each login and logout.
     */
    private static void init(Context context){
        beldelinProxy = BeldelinProxy.getInstance();
        String clientId;
        String clientSecret;
        String clientName;
        String oauthCallbackIntent;
        oAuthLogin = OAuthLogin.getInstance();
        clientId = beldelinProxy.getMetaData().getString("naver.client_id");
        clientSecret = beldelinProxy.getMetaData().getString("naver.client_secret");
        clientName = beldelinProxy.getMetaData().getString("naver.client_name");
        oauthCallbackIntent = beldelinProxy.getMetaData().getString("naver.oauth_callback_intent");
        oAuthLogin.init(context,clientId,clientSecret,clientName, oauthCallbackIntent);
    }

    protected static void naverLogin(Activity caller, Beldelin.LoginListener listener) {
        activity = caller;
        loginListener = listener;
        // Caller and listener are stored before the login activity starts because the static
        // handler reads them when it runs.
        init(caller);
        oAuthLogin.startOauthLoginActivity(caller, mOAuthLoginHandler);
    }

    /**
     * On success the tokens are wrapped into key/value JSON and exchanged for a platform user. On
     * failure the listener gets -1 with the error description.
     */
    private static OAuthLoginHandler mOAuthLoginHandler = new OAuthLoginHandler() {
        @Override
        public void run(boolean success) {
            if (success) {
                String accessToken = oAuthLogin.getAccessToken(activity);
                String refreshToken = oAuthLogin.getRefreshToken(activity);
                long expiresAt = oAuthLogin.getExpiresAt(activity);
                String tokenType = oAuthLogin.getTokenType(activity);
                List<String> options = new ArrayList<String>();
                options.add("accessToken\":\"" + accessToken);
                options.add("refreshToken\":\"" + refreshToken);
                options.add("expiresAt\":\"" + expiresAt);
                options.add("tokenType\":\"" + tokenType);
                String jsonString = BeldelinUtil.listToJson(options);
                // The progress dialog stays up until thirdPartyLogin answers and is hidden before
                // the listener runs.
                BeldelinToastUtil.showProgressDialog(activity, "", "로드 중...");
                Beldelin.thirdPartyLogin(activity, jsonString, "naver", Beldelin.DEBUG_MODE, new Beldelin.RegistListener() {
                    @Override
                    public void onComplete(int resultCode, String msg, BeldelinEntity beldelinUser) {
                        BeldelinToastUtil.hideProgressDialog();
                        loginListener.onComplete(resultCode, msg, beldelinUser);
                    }
                });
            } else {
                String errorCode = oAuthLogin.getLastErrorCode(activity).getCode();
                String errorDesc = oAuthLogin.getLastErrorDesc(activity);
                BeldelinUtil.logd("NaverLoginIAP", "errorCode:" + errorCode + ", errorDesc:" + errorDesc);
                loginListener.onComplete(-1, errorDesc, null);
            }
        }
    };

    public static void naverLogout(Context context) {
        init(context);
        oAuthLogin.logout(context);
    }
    public static void naverLogoutAndDeleteToken(final Context context) {
        init(context);
        // Token deletion runs in doInBackground; its result becomes a string that onPostExecute
        // ignores, since that method only hides the progress dialog.
        new AsyncTask() {
            @Override
            protected Object doInBackground(Object[] params) {
                boolean isSuccessDeleteToken = oAuthLogin.logoutAndDeleteToken(context);

                return isSuccessDeleteToken + "";
            }

            @Override
            protected void onPostExecute(Object o) {
                BeldelinToastUtil.hideProgressDialog();
            }

            @Override
            protected void onPreExecute() {
                // The progress dialog is attached to the activity stored by the last naverLogin
                // call.
                BeldelinToastUtil.showProgressDialog(activity, "", "로드 중...");
            }

        }.execute();
    }
}
