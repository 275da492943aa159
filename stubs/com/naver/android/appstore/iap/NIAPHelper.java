// Stand-in for the Naver App Store in-app purchase helper (com.naver.android.appstore.iap.NIAPHelper): a payment answers with a purchase made from the product and payload, kept as owned until consumed.
package com.naver.android.appstore.iap;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Handler;
import android.os.Looper;

import java.util.ArrayList;
import java.util.List;

public class NIAPHelper {
	/** Whether the Naver payment screen takes the money; otherwise the user cancels. */
	public static boolean pay;
	/** Purchases paid and not yet consumed, as the store keeps them for the account. */
	private static final List<Purchase> owned = new ArrayList<Purchase>();
	private static int payments;
	private final Handler main = new Handler(Looper.getMainLooper());
	private final String base64PublicKey;

	public interface OnInitializeFinishedListener {
		void onSuccess();

		void onFail(NIAPHelperErrorType errorType);
	}

	public interface GetPurchasesListener {
		void onSuccess(List<Purchase> purchases);

		void onFail(NIAPHelperErrorType errorType);
	}

	public interface ConsumeListener {
		void onSuccess(Purchase purchase);

		void onFail(NIAPHelperErrorType errorType);
	}

	public interface RequestPaymentListener {
		void onSuccess(Purchase purchase);

		void onCancel();

		void onFail(NIAPHelperErrorType errorType);
	}

	public NIAPHelper(Context context, String base64PublicKey) {
		this.base64PublicKey = base64PublicKey;
	}

	public void initialize(final OnInitializeFinishedListener listener) {
		main.post(new Runnable() {
			public void run() {
				listener.onSuccess();
			}
		});
	}

	public void getPurchasesAsync(final GetPurchasesListener listener) {
		final List<Purchase> list;
		synchronized (owned) {
			list = new ArrayList<Purchase>(owned);
		}
		main.post(new Runnable() {
			public void run() {
				listener.onSuccess(list);
			}
		});
	}

	public void consumeAsync(final Purchase purchase, final ConsumeListener listener) {
		final boolean had;
		synchronized (owned) {
			had = owned.remove(purchase);
		}
		main.post(new Runnable() {
			public void run() {
				if (had) {
					listener.onSuccess(purchase);
				} else {
					listener.onFail(NIAPHelperErrorType.PRODUCT_NOT_OWNED);
				}
			}
		});
	}

	public void requestPayment(Activity activity, String productCode, String developerPayload, int requestCode, final RequestPaymentListener listener) {
		final Purchase purchase = pay ? new Purchase(activity.getPackageName(), productCode, developerPayload, ++payments, base64PublicKey) : null;
		if (purchase != null) {
			synchronized (owned) {
				owned.add(purchase);
			}
		}
		main.post(new Runnable() {
			public void run() {
				if (purchase != null) {
					listener.onSuccess(purchase);
				} else {
					listener.onCancel();
				}
			}
		});
	}

	/** The stand-in's payment has no screen of its own, so no result is its to handle. */
	public boolean handleActivityResult(int requestCode, int resultCode, Intent data) {
		return false;
	}

	public void updateOrInstallAppstore(Activity activity) {
	}

	public void terminate() {
	}
}
