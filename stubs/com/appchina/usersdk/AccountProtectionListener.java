// Stand-in for the AppChina account center's protection callback (com.appchina.usersdk.AccountProtectionListener).
package com.appchina.usersdk;

public interface AccountProtectionListener {
	void onAccountProtectionStatus(boolean status);
}
