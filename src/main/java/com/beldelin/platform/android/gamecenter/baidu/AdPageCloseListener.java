/*
 * Receives the Baidu ad page close event and ignores it.
 */
package com.beldelin.platform.android.gamecenter.baidu;

import com.baidu.gamesdk.ActivityAdPage;

final class AdPageCloseListener implements ActivityAdPage.Listener {
    @Override
    public void onClose() {

    }
}
