/*
 * Talks to Google Play's billing service at API version 3 for "inapp" items. startSetup must run
 * first, as it creates the service that launchPurchaseFlow and consumeAsync call. A purchase flow
 * stores its request code and listener, and handleActivityResult matches the activity result
 * against them, parses the signed data into a Purchase and clears the listener. Every step reports
 * through an IabResult, and the setup and consume listeners are called before their methods
 * return.
 */
package com.beldelin.platform.android.googleplayv3;

import android.app.Activity;
import android.app.PendingIntent;
import android.content.Context;
import android.content.Intent;
import android.content.IntentSender;
import android.os.Bundle;

import com.android.vending.billing.IInAppBillingService;

import org.json.JSONException;

import java.util.List;

/**
 * Google Play in-app billing (API 3) for in-app items: set-up, one purchase flow at a time whose
 * result arrives through the activity's onActivityResult, and consume.
 */
public class IabHelper {
    public static final int BILLING_RESPONSE_RESULT_OK = 0;
    /**
     * Stands in as the response when the activity result carries no data.
     */
    public static final int BILLING_RESPONSE_RESULT_ERROR = 6;
    /**
     * Negative codes are raised by this helper itself, not read from a billing response.
     */
    public static final int IABHELPER_BAD_RESPONSE = -1002;
    public static final int IABHELPER_SEND_INTENT_FAILED = -1004;
    public static final int IABHELPER_USER_CANCELLED = -1005;
    static final String ITEM_TYPE_INAPP = "inapp";

    /**
     * Only the application context is kept; the activity is passed in with each purchase flow.
     */
    private final Context context;
    private IInAppBillingService service;
    /**
     * Holds the request code of the flow in progress; handleActivityResult compares each result
     * against it.
     */
    private int requestCode;
    /** Set while a purchase flow waits for its activity result. */
    private OnIabPurchaseFinishedListener purchaseListener;

    public interface OnIabSetupFinishedListener {
        void onIabSetupFinished(IabResult result);
    }

    public interface QueryInventoryFinishedListener {
        void onQueryInventoryFinished(IabResult result, Inventory inv);
    }

    public interface OnIabPurchaseFinishedListener {
        void onIabPurchaseFinished(IabResult result, Purchase info);
    }

    public interface OnConsumeFinishedListener {
        void onConsumeFinished(Purchase purchase, IabResult result);
    }

    public interface OnConsumeMultiFinishedListener {
        void onConsumeMultiFinished(List<Purchase> purchases, List<IabResult> results);
    }

    public IabHelper(Context ctx) {
        context = ctx.getApplicationContext();
    }

    public void startSetup(OnIabSetupFinishedListener listener) {
        service = new IInAppBillingService(context);
        int response = service.isBillingSupported(3, context.getPackageName(), ITEM_TYPE_INAPP);
        // Any response other than 0 marks setup as failed, with the code kept in the result's
        // message.
        listener.onIabSetupFinished(new IabResult(response, response == BILLING_RESPONSE_RESULT_OK ? "Setup successful." : "Billing v3 not supported."));
    }

    /** Opens Google Play's purchase screen for sku; extraData comes back as the purchase's developer payload. */
    public void launchPurchaseFlow(Activity act, String sku, int requestCode, OnIabPurchaseFinishedListener listener, String extraData) {
        Bundle buyIntentBundle = service.getBuyIntent(3, context.getPackageName(), sku, ITEM_TYPE_INAPP, extraData);
        int response = buyIntentBundle.getInt("RESPONSE_CODE");
        // On a refused buy intent the listener gets a null purchase and no flow state is stored,
        // so a stray activity result is not taken as this flow's.
        if (response != BILLING_RESPONSE_RESULT_OK) {
            listener.onIabPurchaseFinished(new IabResult(response, "Unable to buy item"), null);
            return;
        }
        this.requestCode = requestCode;
        purchaseListener = listener;
        PendingIntent pendingIntent = buyIntentBundle.getParcelable("BUY_INTENT");
        try {
            act.startIntentSenderForResult(pendingIntent.getIntentSender(), requestCode, new Intent(), 0, 0, 0);
        } catch (IntentSender.SendIntentException e) {
            // Cleared before the callback so that a later result with this request code is
            // ignored.
            purchaseListener = null;
            listener.onIabPurchaseFinished(new IabResult(IABHELPER_SEND_INTENT_FAILED, "Failed to send intent."), null);
        }
    }

    /** Returns false for a result that is not the purchase flow's. */
    public boolean handleActivityResult(int requestCode, int resultCode, Intent data) {
        if (requestCode != this.requestCode || purchaseListener == null) {
            return false;
        }
        OnIabPurchaseFinishedListener listener = purchaseListener;
        // Cleared before any callback, so each flow reports once and a new flow started from
        // inside the listener keeps its own listener.
        purchaseListener = null;
        // A missing RESPONSE_CODE extra counts as success; with no data at all, RESULT_OK and
        // response 6 fall to the last branch, giving "Problem purchasing item. (response: 6)".
        int response = data == null ? BILLING_RESPONSE_RESULT_ERROR : data.getIntExtra("RESPONSE_CODE", BILLING_RESPONSE_RESULT_OK);
        if (resultCode == Activity.RESULT_OK && response == BILLING_RESPONSE_RESULT_OK) {
            try {
                listener.onIabPurchaseFinished(new IabResult(response, "Success"),
                        new Purchase(data.getStringExtra("INAPP_PURCHASE_DATA"), data.getStringExtra("INAPP_DATA_SIGNATURE")));
            } catch (JSONException e) {
                listener.onIabPurchaseFinished(new IabResult(IABHELPER_BAD_RESPONSE, "Failed to parse purchase data."), null);
            }
        } else if (resultCode == Activity.RESULT_CANCELED) {
            // A cancelled result reports -1005 whatever response code came with it.
            listener.onIabPurchaseFinished(new IabResult(IABHELPER_USER_CANCELLED, "User canceled."), null);
        } else {
            listener.onIabPurchaseFinished(new IabResult(response, "Problem purchasing item."), null);
        }
        return true;
    }

    /** Uses up a bought item so that it can be bought again. */
    public void consumeAsync(Purchase purchase, OnConsumeFinishedListener listener) {
        // The purchase token read from the signed data names the purchase to consume.
        int response = service.consumePurchase(3, context.getPackageName(), purchase.getToken());
        // The listener runs before consumeAsync returns, with a message such as "Consumed "
        // followed by the item's product id.
        listener.onConsumeFinished(purchase, new IabResult(response, (response == BILLING_RESPONSE_RESULT_OK ? "Consumed " : "Error consuming ") + purchase.getSku()));
    }
}
