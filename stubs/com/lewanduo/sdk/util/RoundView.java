// Stand-in for the Lewan SDK's floating button (com.lewanduo.sdk.util.RoundView); it draws nothing.
package com.lewanduo.sdk.util;

import android.content.Context;

public class RoundView {
	private static final RoundView instance = new RoundView();

	public static RoundView getInstance(Context context) {
		return instance;
	}

	public void showRoundView() {
	}

	public void dismissRoundView() {
	}

	public void removeView() {
	}
}
