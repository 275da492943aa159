// Stand-in for the Baidu game SDK's analytics (com.baidu.gamesdk.ActivityAnalytics); it reports nothing.
package com.baidu.gamesdk;

import android.app.Activity;

public class ActivityAnalytics {
	public ActivityAnalytics(Activity activity) {
	}

	public void onPause() {
	}

	public void onResume() {
	}
}
