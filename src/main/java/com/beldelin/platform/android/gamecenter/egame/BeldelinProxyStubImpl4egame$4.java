package com.beldelin.platform.android.gamecenter.egame;

import cn.play.dserv.ExitCallBack;

import com.beldelin.platform.android.Beldelin;

final class BeldelinProxyStubImpl4egame$4 implements ExitCallBack {
    private final Beldelin.ExitCallback val$beldelinExitCallback;

    BeldelinProxyStubImpl4egame$4(Beldelin.ExitCallback exitCallback) {
        this.val$beldelinExitCallback = exitCallback;
    }

    public final void cancel() {
    }

    public final void exit() {
        this.val$beldelinExitCallback.onComplete();
    }
}
