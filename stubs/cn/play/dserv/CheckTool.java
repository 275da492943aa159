// Stand-in for the egame exit dialog (cn.play.dserv.CheckTool): the user confirms the exit.
package cn.play.dserv;

import android.app.Activity;

public class CheckTool {
	public static void exit(Activity activity, ExitCallBack callback) {
		callback.exit();
	}
}
