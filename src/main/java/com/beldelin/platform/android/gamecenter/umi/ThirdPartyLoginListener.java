package com.beldelin.platform.android.gamecenter.umi;

import com.beldelin.platform.android.Beldelin;
import com.beldelin.platform.android.BeldelinEntity;
import com.beldelin.platform.android.BeldelinToastUtil;

/**
 * Forwards the Beldelin server login result to the listener stored by the most recent doLogin or
 * reLogin call.
 */
final class ThirdPartyLoginListener implements Beldelin.RegistListener {
    /**
     * Held only to reach impl4umi. mLoginListener is read when the server replies.
     */
    private AccountListener accountListener;

    ThirdPartyLoginListener(AccountListener accountListener) {
        this.accountListener = accountListener;
    }

    @Override
    public final void onComplete(int responseCode, String responseMessage, BeldelinEntity beldelinEntity) {
        // The progress dialog was opened in onLogin before thirdPartyLogin, and it is closed here
        // whatever the result.
        BeldelinToastUtil.hideProgressDialog();
        BeldelinToastUtil.hideProgressDialog();
        // With no login listener set, the result is dropped.
        if (this.accountListener.impl4umi.mLoginListener != null) {
            this.accountListener.impl4umi.mLoginListener.onComplete(responseCode, responseMessage, beldelinEntity);
        }
    }
}
