/*
 * Passes an SDK session-invalid notice to the game's logoutListener, but only when the SDK reports
 * code 0; other codes and a missing listener are ignored.
 */
package com.beldelin.platform.android.gamecenter.baidu;

import com.baidu.gamesdk.IResponse;

final class SessionInvalidListener implements IResponse<Void> {
    private BeldelinProxyStubImpl4baidu impl;
    SessionInvalidListener(BeldelinProxyStubImpl4baidu impl){
        this.impl=impl;
    }
    public void onResponse(int resultCode, String resultDesc, Void extraData) {
        if (resultCode == 0) {
            // 会话失效时通知登出
            if(impl.beldelinProxy.logoutListener != null){
                impl.beldelinProxy.logoutListener.onLogout("会话失效，请重新登录");
            }
        }
    }
}
