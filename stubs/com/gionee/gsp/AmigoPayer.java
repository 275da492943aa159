// Stand-in for the Gionee Amigo payer (com.gionee.gsp.AmigoPayer); it holds nothing to release.
package com.gionee.gsp;

import android.app.Activity;

public class AmigoPayer {
	public AmigoPayer(Activity activity) {
	}

	public void onDestroy() {
	}
}
