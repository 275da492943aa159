// Stand-in for the UC single-player game SDK (cn.uc.gamesdk.sa.UCGameSdk): init answers its callbacks; SDKCore.pay reports to callback 1.
package cn.uc.gamesdk.sa;

import android.app.Activity;
import android.os.Bundle;

import cn.uc.gamesdk.sa.iface.open.ActivityLifeCycle;
import cn.uc.paysdk.face.commons.Response;
import cn.uc.paysdk.face.commons.SDKCallbackListener;

import java.util.HashMap;
import java.util.Map;

public class UCGameSdk {
	private static final UCGameSdk instance = new UCGameSdk();
	/** By kind: 0 the init listener, 1 the pay listener (pay set-up and pay results). */
	public final Map<Integer, SDKCallbackListener> callbacks = new HashMap<Integer, SDKCallbackListener>();

	public static UCGameSdk defaultSdk() {
		return instance;
	}

	public void setCallback(int kind, SDKCallbackListener listener) {
		callbacks.put(kind, listener);
	}

	public void init(Activity activity, Bundle game) {
		callbacks.get(0).onSuccessful(0, new Response(100, "{\"app_id\":\"" + game.getString("app_id") + "\"}"));
		if (callbacks.containsKey(1)) {
			callbacks.get(1).onSuccessful(0, new Response(100, "{}"));
		}
	}

	public void lifeCycle(Activity activity, ActivityLifeCycle event) {
	}

	public void exit(Activity activity) {
	}
}
