// Stand-in for the egame statistics agent (cn.egame.terminal.sdk.log.EgameAgent); it reports nothing.
package cn.egame.terminal.sdk.log;

import android.content.Context;

public class EgameAgent {
	public static void onPause(Context context) {
	}

	public static void onResume(Context context) {
	}
}
