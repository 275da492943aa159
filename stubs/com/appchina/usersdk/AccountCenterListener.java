// Stand-in for the AppChina account center's callback (com.appchina.usersdk.AccountCenterListener).
package com.appchina.usersdk;

public interface AccountCenterListener {
	void onChangeAccount(Account oldAccount, Account newAccount);

	void onLogout();
}
