// Stand-in for the UC SDK's own activity (cn.uc.gamesdk.sa.activity.UCSdkActivity).
package cn.uc.gamesdk.sa.activity;

import android.app.Activity;

public class UCSdkActivity extends Activity {
}
