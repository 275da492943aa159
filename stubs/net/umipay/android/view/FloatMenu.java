// Stand-in for the UMI pay SDK's float menu (net.umipay.android.view.FloatMenu); it draws nothing.
package net.umipay.android.view;

import android.content.Context;

public class FloatMenu {
	public FloatMenu(Context context) {
	}

	public void ShowFloatMenu() {
	}

	public void Destroy() {
	}
}
