// Stand-in for the AppChina account center's shop callback (com.appchina.usersdk.AccountCenterOpenShopListener).
package com.appchina.usersdk;

public interface AccountCenterOpenShopListener {
	void onResult(int errorCode, String errorMsg);
}
