/*
 * Passes CheckTool's exit dialog result on to Beldelin's ExitCallback. Confirming calls
 * onComplete; cancel does nothing, so the game keeps running.
 */
package com.beldelin.platform.android.gamecenter.egame;

import cn.play.dserv.ExitCallBack;

import com.beldelin.platform.android.Beldelin;

final class ExitConfirmCallback implements ExitCallBack {
    private final Beldelin.ExitCallback exitCallback;

    ExitConfirmCallback(Beldelin.ExitCallback exitCallback) {
        this.exitCallback = exitCallback;
    }

    public final void cancel() {
    }

    public final void exit() {
        this.exitCallback.onComplete();
    }
}
