package com.beldelin.platform.android;

import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.webkit.WebChromeClient;
import android.webkit.WebView;
import android.webkit.WebViewClient;

/**
 * WebView dialog of the platform's payment page (and, without the purchase flag, of the purchase
 * history page). Closing the dialog, or the page closing itself when it is done (window.close()),
 * ends the purchase through Beldelin.purchaseClose.
 */
class BeldeLinPaymentDialog extends Dialog {
	private final String url;

	BeldeLinPaymentDialog(Context context, String url) {
		this(context, url, true);
	}

	BeldeLinPaymentDialog(Context context, String url, final boolean isPurchase) {
		super(context);
		this.url = url;
		setOnDismissListener(new DialogInterface.OnDismissListener() {
			@Override
			public void onDismiss(DialogInterface dialog) {
				if (isPurchase) {
					Beldelin.purchaseClose("BeldeLinPaymentDialog");
				}
			}
		});
	}

	@Override
	public void show() {
		WebView webView = new WebView(getContext());
		webView.getSettings().setJavaScriptEnabled(true);
		webView.setWebViewClient(new WebViewClient());
		webView.setWebChromeClient(new WebChromeClient() {
			@Override
			public void onCloseWindow(WebView window) {
				dismiss();
			}
		});
		webView.loadUrl(url);
		setContentView(webView);
		super.show();
	}
}
