package com.beldelin.platform.android;

import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.webkit.WebView;
import android.webkit.WebViewClient;

/**
 * WebView dialog of the platform's web pages: the web login page (showLogin) and other pages
 * such as redirects and the user center (showWeb).
 */
class BeldeLinLoginDialog extends Dialog {
	private final String url;

	BeldeLinLoginDialog(Context context, String url) {
		super(context);
		this.url = url;
	}

	void showLogin(final Beldelin.LoginListener listener) {
		setOnCancelListener(new DialogInterface.OnCancelListener() {
			@Override
			public void onCancel(DialogInterface dialog) {
				listener.onComplete(-1, Beldelin.NOTICE_LANAGE_4, null);
			}
		});
		open();
	}

	void showWeb(final Beldelin.DialogListener listener) {
		setOnDismissListener(new DialogInterface.OnDismissListener() {
			@Override
			public void onDismiss(DialogInterface dialog) {
				if (listener != null) {
					listener.onComplete(0, url);
				}
			}
		});
		open();
	}

	private void open() {
		WebView webView = new WebView(getContext());
		webView.getSettings().setJavaScriptEnabled(true);
		webView.setWebViewClient(new WebViewClient());
		webView.loadUrl(url);
		setContentView(webView);
		show();
	}
}
