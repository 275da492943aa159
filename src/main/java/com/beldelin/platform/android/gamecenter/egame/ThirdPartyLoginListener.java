/*
 * Completes the second login step that LoginCallback starts. It closes the progress dialog that
 * LoginCallback showed, then passes the code, message and entity to the game's loginListener
 * unchanged.
 */
package com.beldelin.platform.android.gamecenter.egame;

import com.beldelin.platform.android.Beldelin;
import com.beldelin.platform.android.BeldelinEntity;
import com.beldelin.platform.android.BeldelinToastUtil;

final class ThirdPartyLoginListener implements Beldelin.RegistListener {
    private final Beldelin.LoginListener loginListener;

    ThirdPartyLoginListener(Beldelin.LoginListener loginListener) {
        this.loginListener = loginListener;
    }

    public final void onComplete(int resultCode, String resultMsg, BeldelinEntity entity) {
        BeldelinToastUtil.hideProgressDialog();
        this.loginListener.onComplete(resultCode, resultMsg, entity);
    }
}
