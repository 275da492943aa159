/*
 * Passes EgameUser login results on to the Beldelin listener. Cancel and failure report at once.
 * On success it does a second step: it sends the egame app id and token to
 * Beldelin.thirdPartyLogin. ThirdPartyLoginListener then closes the progress dialog and forwards
 * that server result to the same loginListener.
 */
package com.beldelin.platform.android.gamecenter.egame;

import android.app.Activity;

import com.beldelin.platform.android.Beldelin;
import com.beldelin.platform.android.BeldelinToastUtil;
import com.beldelin.platform.android.BeldelinUtil;

import egame.terminal.usersdk.CallBackListener;
import egame.terminal.usersdk.EgameUser;

import java.util.ArrayList;

/**
 * Turns EgameUser login results into Beldelin login results. Cancel and failure both report -100
 * with a null entity.
 */
final class LoginCallback implements CallBackListener {
    private final Beldelin.LoginListener loginListener;
    private final int clientId;
    private final Activity activity;

    LoginCallback(Beldelin.LoginListener loginListener, int clientId, Activity activity) {
        this.loginListener = loginListener;
        this.clientId = clientId;
        this.activity = activity;
    }

    public final void onCancel() {
        this.loginListener.onComplete(-100, "取消登录", null);
    }

    public final void onFailed(int resultCode) {
        // The egame result code is kept only in the message text. The listener always sees -100.
        this.loginListener.onComplete(-100, "登录失败，错误码是" + resultCode, null);
    }

    /**
     * For clientId 123 the list holds appid":"123 and token":"<token>, and listToJson joins these
     * into the request parameter.
     */
    public final void onSuccess(String result) {
        ArrayList params = new ArrayList();
        params.add("appid\":\"" + this.clientId);
        // The token is read from EgameUser after it reports success, using the activity stored at
        // construction.
        params.add("token\":\"" + EgameUser.getToken(this.activity));
        String param = BeldelinUtil.listToJson(params);
        // This dialog is hidden by ThirdPartyLoginListener when thirdPartyLogin completes.
        BeldelinToastUtil.showProgressDialog(this.activity, "", "加载中……");
        Beldelin.thirdPartyLogin(this.activity, param, "egame", Beldelin.DEBUG_MODE, new ThirdPartyLoginListener(this.loginListener));
    }
}
