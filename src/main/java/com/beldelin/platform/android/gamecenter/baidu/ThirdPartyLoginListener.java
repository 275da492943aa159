package com.beldelin.platform.android.gamecenter.baidu;

import com.baidu.gamesdk.BDGameSDK;
import com.beldelin.platform.android.Beldelin;
import com.beldelin.platform.android.BeldelinEntity;
import com.beldelin.platform.android.BeldelinToastUtil;

/**
 * Result of the Beldelin server login. The progress dialog is always hidden, and the float view is
 * shown only on success.
 */
final class ThirdPartyLoginListener implements Beldelin.RegistListener {
    private BeldelinProxyStubImpl4baidu impl;
    ThirdPartyLoginListener(BeldelinProxyStubImpl4baidu impl){
        this.impl=impl;
    }
    public void onComplete(int code, String msg, BeldelinEntity beldelinData) {
        // Hidden first, for every code, before the login listener is called.
        BeldelinToastUtil.hideProgressDialog();
        // Failures are forwarded too, with the code and message unchanged. A null listener is
        // skipped.
        if(impl.mLoginListener != null)
            impl.mLoginListener.onComplete(code, msg, beldelinData);
        if(code == 0 && impl.mActivity!= null)
        {
            // The callback may arrive off the main thread, but the view must be shown on the UI
            // thread.
            impl.mActivity.runOnUiThread(new Runnable() {
                public void run() {
                    // impl.mActivity is read again here when the Runnable runs.
                    BDGameSDK.showFloatView(impl.mActivity);
                }
            });
        }
    }
}
