// Stand-in for the Coolcloud game assistant float (com.coolcloud.uac.android.api.gameassist.GameAssistApi); it draws nothing.
package com.coolcloud.uac.android.api.gameassist;

public class GameAssistApi {
	public interface SwitchingAccount {
		void onSwitchingAccounts();
	}

	public void addOnSwitchingAccountListen(SwitchingAccount listener) {
	}

	public void setTransparency(double transparency) {
	}

	public void setIsShowAssist(boolean show) {
	}

	public void onPause() {
	}

	public void onResume() {
	}
}
