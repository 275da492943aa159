/*
 * Handles an account switch from the SDK float window. It logs the result, tells the game through
 * logoutListener that the old session ended, then treats the result as a fresh login that reports
 * to the latest mLoginListener.
 */
package com.beldelin.platform.android.gamecenter.baidu;

import com.baidu.gamesdk.IResponse;
import com.beldelin.platform.android.BeldelinUtil;

final class ChangeAccountListener implements IResponse<Void> {
    private BeldelinProxyStubImpl4baidu impl;
    ChangeAccountListener(BeldelinProxyStubImpl4baidu impl){
        this.impl=impl;
    }
    public void onResponse(
            int resultCode, String resultDesc, Void extraData) {
        BeldelinUtil.logd("KunlunProxyStubImpl4baidu",
                "ChangeAccountListener onResponse:" + resultCode + ":resultDesc:"+resultDesc);
        if(impl.beldelinProxy.logoutListener != null){
            impl.beldelinProxy.logoutListener.onLogout("切换账号");
        }
        BeldelinProxyStubImpl4baidu.handleLoginResult(impl, resultCode);
    }
}
