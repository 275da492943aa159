package com.beldelin.platform.android.gamecenter.egame;

import cn.play.dserv.ExitCallBack;

import com.beldelin.platform.android.Beldelin;

final class ExitConfirmCallback implements ExitCallBack {
    private final Beldelin.ExitCallback val$beldelinExitCallback;

    ExitConfirmCallback(Beldelin.ExitCallback exitCallback) {
        this.val$beldelinExitCallback = exitCallback;
    }

    public final void cancel() {
    }

    public final void exit() {
        this.val$beldelinExitCallback.onComplete();
    }
}
