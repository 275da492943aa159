package com.beldelin.platform.android;

import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.net.Uri;
import android.webkit.WebChromeClient;
import android.webkit.WebView;
import android.webkit.WebViewClient;

/**
 * WebView dialog of the platform's payment page (and, without the purchase flag, of the purchase
 * history page). Closing the dialog, or the page closing itself when it is done (window.close()),
 * ends the purchase through Beldelin.purchaseClose. The page asks the app to pay with Alipay by
 * going to beldelin://alipay?orderinfo=<Alipay order info>&execute_url=<where the result goes>; the
 * dialog then closes and hands both to Beldelin.alipayGateway, whose Alipay module ends the purchase.
 */
class BeldeLinPaymentDialog extends Dialog {
	private final Context context;
	private final String url;

	BeldeLinPaymentDialog(Context context, String url) {
		this(context, url, true);
	}

	BeldeLinPaymentDialog(Context context, String url, final boolean isPurchase) {
		super(context);
		this.context = context;
		this.url = url;
		// Runs on every close: back, window.close() and dismiss(); only a purchase reports it.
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
		webView.setWebViewClient(new WebViewClient() {
			@Override
			public boolean shouldOverrideUrlLoading(WebView view, String url) {
				if (!url.startsWith("beldelin://alipay?")) {
					return false;
				}
				// Removed first so the Alipay handoff does not also end the purchase through
				// purchaseClose.
				setOnDismissListener(null);
				dismiss();
				Uri uri = Uri.parse(url);
				Beldelin.alipayGateway(context, uri.getQueryParameter("orderinfo"), uri.getQueryParameter("execute_url"));
				return true;
			}
		});
		// onCloseWindow is how a page's window.close() reaches the dialog.
		webView.setWebChromeClient(new WebChromeClient() {
			@Override
			public void onCloseWindow(WebView window) {
				dismiss();
			}
		});
		webView.loadUrl(url);
		setContentView(webView);
		// The WebView is built anew on each show, after the content is set.
		super.show();
	}
}
