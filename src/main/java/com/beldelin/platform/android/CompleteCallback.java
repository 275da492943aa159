package com.beldelin.platform.android;

/**
 * Ends a check on the UI thread with a result code and message. Callers post it only while a
 * listener is set.
 */
final class CompleteCallback implements Runnable {
	CompleteCallback(int code, String message) {
		this.code = code;
		this.message = message;
	}
	
	@Override
	public final void run() {
		// the check ends here: the screen and the listener are let go before the listener runs,
		// which may start the next check
		BeldelinUpdateUtil.UpdateListener listener = BeldelinUpdateUtil.updateListener;
		BeldelinUpdateUtil.mActivity = null;
		BeldelinUpdateUtil.updateListener = null;
		listener.onComplete(code, message);
	}

	private final int code;
	private final String message;
}
