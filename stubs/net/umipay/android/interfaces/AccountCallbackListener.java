// Stand-in for the UMI pay SDK's account callback (net.umipay.android.interfaces.AccountCallbackListener).
package net.umipay.android.interfaces;

import net.umipay.android.GameUserInfo;

public interface AccountCallbackListener {
	void onLogin(int status, GameUserInfo info);

	void onLogout(int status);
}
