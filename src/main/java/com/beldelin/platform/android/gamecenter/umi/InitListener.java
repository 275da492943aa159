/*
 * Turns the UmiPay init result into the Beldelin init callback: status 0 completes it with code 0,
 * and any other status shows the SDK message in a toast and finishes the activity without calling
 * the callback.
 */
package com.beldelin.platform.android.gamecenter.umi;

import android.app.Activity;

import com.beldelin.platform.android.Beldelin;
import com.beldelin.platform.android.BeldelinToastUtil;

import net.umipay.android.interfaces.InitCallbackListener;

final class InitListener implements InitCallbackListener {
    private final Beldelin.initCallback initCallback;
    private final Activity activity;

    InitListener(Beldelin.initCallback initCallback, Activity activity) {
        this.initCallback = initCallback;
        this.activity=activity;
    }

    public final void onSdkInitFinished(int status, String msg) {
        if (status == 0) {
        	initCallback.onComplete(0, "finish");
        } else {
            BeldelinToastUtil.showMessage(activity, "初始化失败:"+msg);
        	activity.finish();
        }
    }
}
