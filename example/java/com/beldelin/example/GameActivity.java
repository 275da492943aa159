package com.beldelin.example;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;

import com.beldelin.platform.android.Beldelin;
import com.beldelin.platform.android.BeldelinEntity;
import com.beldelin.platform.android.BeldelinProxy;

/**
 * The game's part only: it hands its lifecycle to BeldelinProxy, runs init, and on play() login,
 * purchase and exit one after the other (going on whatever each result is), printing each
 * callback's code and message.
 */
public class GameActivity extends Activity {

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		// The proxy gets the Application here, before init is called with the activity.
		BeldelinProxy.getInstance().onCreate(getApplication());
		BeldelinProxy.getInstance().init(this, new Beldelin.initCallback() {
			@Override
			public void onComplete(int code, Object data) {
				System.out.println("init: " + code + " " + data);
			}
		});
	}

	/** What the game's start button does. */
	public void play() {
		BeldelinProxy.getInstance().doLogin(this, new Beldelin.LoginListener() {
			@Override
			public void onComplete(int code, String message, BeldelinEntity user) {
				System.out.println("login: " + code + " " + message);
				// Each step starts from the previous callback whatever its code, so a failed or
				// cancelled login still goes on to the purchase.
				buy();
			}
		});
	}

	void buy() {
		// Arguments follow BeldelinProxyStub.purchase: itemName, price, appRate, extraInfo.
		BeldelinProxy.getInstance().purchase(this, "100 gems", 100, 1, "game-order-1", new Beldelin.PurchaseDialogListener() {
			@Override
			public void onComplete(int code, String message) {
				System.out.println("purchase: " + code + " " + message);
				quit();
			}
		});
	}

	void quit() {
		BeldelinProxy.getInstance().exit(this, new Beldelin.ExitCallback() {
			@Override
			public void onComplete() {
				System.out.println("exit: onComplete");
				// Both exit callbacks finish the activity; the runner waits on isFinishing() to
				// end a run.
				finish();
			}

			@Override
			public void onNodialog() {
				// The game shows its own exit dialog here; the example just quits.
				System.out.println("exit: onNodialog");
				finish();
			}
		});
	}

	@Override
	protected void onStart() {
		super.onStart();
		BeldelinProxy.getInstance().onStart(this);
	}

	@Override
	protected void onRestart() {
		super.onRestart();
		BeldelinProxy.getInstance().onRestart(this);
	}

	@Override
	protected void onResume() {
		super.onResume();
		BeldelinProxy.getInstance().onResume(this);
	}

	@Override
	protected void onNewIntent(Intent intent) {
		super.onNewIntent(intent);
		BeldelinProxy.getInstance().onNewIntent(this, intent);
	}

	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);
		BeldelinProxy.getInstance().onActivityResult(this, requestCode, resultCode, data);
	}

	@Override
	protected void onPause() {
		// On the way down the proxy is told before super, the reverse of the way up.
		BeldelinProxy.getInstance().onPause(this);
		super.onPause();
	}

	@Override
	protected void onStop() {
		BeldelinProxy.getInstance().onStop(this);
		super.onStop();
	}

	@Override
	protected void onDestroy() {
		BeldelinProxy.getInstance().onDestroy(this);
		super.onDestroy();
	}
}
