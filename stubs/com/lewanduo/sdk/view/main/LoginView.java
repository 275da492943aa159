// Stand-in for the Lewan SDK's login view (com.lewanduo.sdk.view.main.LoginView), holder of its callback.
package com.lewanduo.sdk.view.main;

public class LoginView {
	public interface LoginStateInfo {
		void onLoginSuccess(String json);
	}
}
