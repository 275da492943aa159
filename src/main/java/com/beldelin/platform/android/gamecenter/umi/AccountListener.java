/*
 * Handles UmiPay account callbacks for the adapter. A successful login is packed into JSON from
 * the app id, uid, timestamp and sign, then sent to the Beldelin server as a "umi" third-party
 * login, whose answer ThirdPartyLoginListener passes on. Any other login result is reported as a
 * cancel, and a successful logout goes to the proxy's logout listener. It reads the adapter's
 * proxy, activity and login listener, so init and doLogin must have set them first.
 */
package com.beldelin.platform.android.gamecenter.umi;

import com.beldelin.platform.android.Beldelin;
import com.beldelin.platform.android.BeldelinToastUtil;
import com.beldelin.platform.android.BeldelinUtil;

import java.util.ArrayList;
import java.util.List;

import net.umipay.android.GameUserInfo;
import net.umipay.android.interfaces.AccountCallbackListener;

final class AccountListener implements AccountCallbackListener {
	BeldelinProxyStubImpl4umi impl4umi;
    AccountListener(BeldelinProxyStubImpl4umi impl4umi) {
		this.impl4umi=impl4umi;
	}

	/**
	 * Success needs status 0 and non-null info; any other status, or null info, takes the cancel
	 * branch with code -100.
	 */
	public final void onLogin(int status, GameUserInfo info) {
        if (status == 0 && info != null) {
            List<String> mList = new ArrayList<String>();
            mList.add("appid\":\"" + impl4umi.beldelinProxy.getMetaData().getString("Beldelin.umi.appId"));
            mList.add("uid\":\"" + info.getUid());
            mList.add("timestamp\":\"" + info.getTimestamp_s());
            // The SDK sign is sent to the Beldelin server under the key "token" along with uid and
            // timestamp.
            mList.add("token\":\"" + info.getSign());
            String content = BeldelinUtil.listToJson(mList);
            BeldelinToastUtil.showProgressDialog(impl4umi.mActivity, "", "加载中……");
            Beldelin.thirdPartyLogin(impl4umi.mActivity, content, "umi", Beldelin.DEBUG_MODE, new ThirdPartyLoginListener(this));
        } else if (impl4umi.mLoginListener != null) {
        	impl4umi.mLoginListener.onComplete(-100, "取消登陆", null);
        }
    }

    public final void onLogout(int status) {
        if (status == 0 && impl4umi.beldelinProxy.logoutListener != null) {
        	impl4umi.beldelinProxy.logoutListener.onLogout("success");
        }
    }
}
