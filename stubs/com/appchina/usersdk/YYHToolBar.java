// Stand-in for the AppChina floating toolbar (com.appchina.usersdk.YYHToolBar); it draws nothing.
package com.appchina.usersdk;

import android.app.Activity;

public class YYHToolBar {
	public YYHToolBar(Activity activity, int a, int b, int c, boolean d, AccountCenterListener listener, boolean e,
			AccountCenterOpenShopListener shopListener, boolean f) {
	}

	public void show() {
	}

	public void hide() {
	}
}
