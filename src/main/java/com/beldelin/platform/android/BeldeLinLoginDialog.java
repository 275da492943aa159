package com.beldelin.platform.android;

import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.net.Uri;
import android.webkit.WebView;
import android.webkit.WebViewClient;

/**
 * WebView dialog of the platform's web pages: the web login page (showLogin) and other pages
 * such as redirects and the user center (showWeb). The login page hands a login back by going to
 * beldelin://login?user=<the platform's user JSON, as user.phonelogin answers it>.
 */
class BeldeLinLoginDialog extends Dialog {
	private final String url;
	private Beldelin.LoginListener loginListener;

	BeldeLinLoginDialog(Context context, String url) {
		super(context);
		this.url = url;
	}

	void showLogin(final Beldelin.LoginListener listener) {
		loginListener = listener;
		setOnCancelListener(new DialogInterface.OnCancelListener() {
			@Override
			public void onCancel(DialogInterface dialog) {
				// Back or a tap outside ends the login with code -1.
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
					// Any close, back included, reports code 0 and the page url.
					listener.onComplete(0, url);
				}
			}
		});
		open();
	}

	private void open() {
		WebView webView = new WebView(getContext());
		webView.getSettings().setJavaScriptEnabled(true);
		webView.setWebViewClient(new WebViewClient() {
			@Override
			public boolean shouldOverrideUrlLoading(WebView view, String url) {
				// Only showLogin sets loginListener, so every URL of a showWeb page loads in the
				// WebView.
				if (loginListener == null || !url.startsWith("beldelin://login?")) {
					return false;
				}
				BeldelinEntity user = new BeldelinEntity(Uri.parse(url).getQueryParameter("user"));
				// dismiss() does not run the cancel listener, so the -1 result is not also sent.
				dismiss();
				loginListener.onComplete(user.getRetCode(), user.getRetMsg(), user);
				return true;
			}
		});
		webView.loadUrl(url);
		setContentView(webView);
		show();
	}
}
