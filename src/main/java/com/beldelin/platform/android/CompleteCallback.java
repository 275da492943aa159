package com.beldelin.platform.android;

final class CompleteCallback implements Runnable {
	CompleteCallback(int code, String message) {
		this.code = code;
		this.message = message;
	}
	
	@Override
	public final void run() {
		BeldelinUpdateUtil.updateListener.onComplete(code, message);
	}

	private final int code;
	private final String message;
}
