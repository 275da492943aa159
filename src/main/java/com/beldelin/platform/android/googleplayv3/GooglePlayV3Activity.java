package com.beldelin.platform.android.googleplayv3;

import android.app.Activity;
import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.view.Window;

import com.beldelin.platform.android.Beldelin;
import com.beldelin.platform.android.BeldelinDataEntity;
import com.beldelin.platform.android.BeldelinTimer;
import com.beldelin.platform.android.BeldelinToastUtil;
import com.beldelin.platform.android.BeldelinUtil;

import org.json.JSONException;

import java.util.ArrayList;
import java.util.List;

/**
 * Google Play purchase of one item, started by Beldelin.googlePlayPurchaseV3 with the extras
 * goodsId, age and isLandscape: sets up billing, creates a server order, buys the item with the
 * order id as developer payload, consumes it and sends the signed purchase data to the platform.
 * Every exit path finishes the activity and calls Beldelin.purchaseClose.
 */
public class GooglePlayV3Activity extends Activity {
    /**
     * Request code given to the purchase screen; IabHelper claims only results that carry it.
     */
    static final int PURCHASE_REQUEST = 10001;
    IabHelper iabHelper = null;
    String goodsId = null;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // if no orientation is set in AndroidManifest, take it from the intent
        if (getRequestedOrientation() < 0) {
            super.setRequestedOrientation(getIntent().getBooleanExtra("isLandscape", false) ? ActivityInfo.SCREEN_ORIENTATION_LANDSCAPE : ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);
        }
        // Must run before any content is set; with the transparent background below, the activity
        // shows only its toasts and dialogs.
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
        goodsId = getIntent().getStringExtra("goodsId");
        // 0 stands for no age passed, and the check below then leaves age out.
        final int age = getIntent().getIntExtra("age", 0);
        iabHelper = new IabHelper(this);
        iabHelper.startSetup(new IabHelper.OnIabSetupFinishedListener() {
            @Override
            public void onIabSetupFinished(IabResult result) {
                if (!result.isSuccess()) {
                    BeldelinToastUtil.showMessage(GooglePlayV3Activity.this, "GooglePlay not available.");
                    close("googlePlayPurchase setup error:" + result.getMessage());
                    return;
                }
                List<String> items = new ArrayList<String>();
                // Entries are raw goodsId":"<id> pairs, the form listToJson receives on every
                // payment path.
                items.add("goodsId\":\"" + goodsId);
                // Age is sent only when positive, as for Amazon.
                if (age > 0) {
                    items.add("age\":\"" + age);
                }
                // PAY_ORDER_EXT is a shared static, so it is set right before getOrder, as every
                // payment path here does.
                Beldelin.PAY_ORDER_EXT = BeldelinUtil.listToJson(items);
                BeldelinToastUtil.showProgressDialog(GooglePlayV3Activity.this, "", "Please wait...");
                Beldelin.getOrder(Beldelin.GOOGLEPLAY_PAYMENT_INTERFACE_NAME, new Beldelin.GetOrderListener() {
                    @Override
                    public void onComplete(int code, String msg, BeldelinDataEntity data) {
                        BeldelinToastUtil.hideProgressDialog();
                        if (code != 0) {
                            BeldelinToastUtil.showMessage(GooglePlayV3Activity.this, "Generate order failed:" + msg + ",please try again later.");
                            close("googlePlayPurchase create order error");
                            return;
                        }
                        try {
                            // This order id becomes the developer payload, which ties the Google
                            // Play purchase to the server order.
                            final String orderId = BeldelinUtil.parseJson(data.getData()).getString("order_id");
                            // The order callback comes from a worker thread; the purchase screen is
                            // started from the UI thread.
                            runOnUiThread(new Runnable() {
                                @Override
                                public void run() {
                                    iabHelper.launchPurchaseFlow(GooglePlayV3Activity.this, goodsId, PURCHASE_REQUEST, purchaseFinishedListener, orderId);
                                }
                            });
                        } catch (JSONException e) {
                            // A reply without order_id ends the flow like a failed order, and
                            // Google Play is never opened.
                            BeldelinToastUtil.showMessage(GooglePlayV3Activity.this, "Generate order failed,please try again later.");
                            close("googlePlayPurchase create order error");
                        }
                    }
                });
            }
        });
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        // Google Play's purchase screen answers here; the helper takes its own result.
        if (!iabHelper.handleActivityResult(requestCode, resultCode, data)) {
            super.onActivityResult(requestCode, resultCode, data);
        }
    }

    IabHelper.OnIabPurchaseFinishedListener purchaseFinishedListener = new IabHelper.OnIabPurchaseFinishedListener() {
        @Override
        public void onIabPurchaseFinished(IabResult result, Purchase purchase) {
            // Any failure, including the user cancelling, closes without consuming, so nothing is
            // reported to the platform.
            if (!result.isSuccess()) {
                close("googlePlayPurchase purchase error:" + result.getMessage());
                return;
            }
            // Consumed before the platform is told, so the item can be bought again even if the
            // report fails.
            iabHelper.consumeAsync(purchase, consumeFinishedListener);
        }
    };

    /**
     * A consumed item is reported with its signed data; the order id rides in the data's
     * developerPayload.
     */
    IabHelper.OnConsumeFinishedListener consumeFinishedListener = new IabHelper.OnConsumeFinishedListener() {
        @Override
        public void onConsumeFinished(Purchase purchase, IabResult result) {
            if (!result.isSuccess()) {
                close("googlePlayPurchase consume error:" + result.getMessage());
                return;
            }
            // The dialog is hidden only in the platform callback, which also closes the activity.
            BeldelinToastUtil.showProgressDialog(GooglePlayV3Activity.this, "", "Please wait...");
            BeldelinTimer.platFormPurchase("googleplay", purchase.getOriginalJson(), purchase.getSignature(), goodsId, Beldelin.PAY_PARTENERS_ORDER_ID, new Beldelin.PurchaseListener() {
                @Override
                public void onComplete(int resultCode, String message) {
                    BeldelinToastUtil.hideProgressDialog();
                    // resultCode 0 means paid; any other code shows the platform's message as it
                    // is.
                    BeldelinToastUtil.showMessage(GooglePlayV3Activity.this, resultCode == 0 ? "Pay Success." : message);
                    close("googlePlayPurchase platFormPurchase:[" + resultCode + "]" + message);
                }
            });
        }
    };

    /**
     * The activity finishes first, and then the game hears the details, which name the failing
     * step and its message.
     */
    void close(String details) {
        finish();
        Beldelin.purchaseClose(details);
    }
}
