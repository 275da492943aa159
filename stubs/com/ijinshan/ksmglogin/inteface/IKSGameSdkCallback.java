// Stand-in for the Kingsoft game SDK's callback (com.ijinshan.ksmglogin.inteface.IKSGameSdkCallback).
package com.ijinshan.ksmglogin.inteface;

public interface IKSGameSdkCallback {
	void onLoginResult(boolean success, String uid, String userName, String token);

	void onLogout();

	void onQuitGame();

	void onPayResult(boolean success);
}
