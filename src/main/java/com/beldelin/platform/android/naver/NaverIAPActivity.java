/*
 * Runs a Naver app store in-app purchase inside a transparent activity and reports how it ended
 * through Beldelin.purchaseClose. onCreate builds the NIAPHelper and initialises it. On success it
 * fetches purchases the store still holds and consumes each through consumeListener. Only when the
 * last of those consumes answers does it request a server order, then start payment for the
 * intent's goodsId with the returned order_id. A paid purchase is consumed through
 * paymentConsumeListener and reported to the platform before the activity finishes. The callbacks
 * share niapHelper, orderRequested and pendingConsumes, and onDestroy nulls niapHelper so that
 * late success callbacks only close the purchase.
 */
package com.beldelin.platform.android.naver;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.ProgressDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.util.Log;
import android.view.Window;

import com.beldelin.platform.android.Beldelin;
import com.beldelin.platform.android.BeldelinDataEntity;
import com.beldelin.platform.android.BeldelinTimer;
import com.beldelin.platform.android.BeldelinToastUtil;
import com.beldelin.platform.android.BeldelinUtil;
import com.beldelin.platform.android.common.BeldelinActivityUtil;
import com.naver.android.appstore.iap.NIAPHelper;
import com.naver.android.appstore.iap.NIAPHelperErrorType;
import com.naver.android.appstore.iap.Purchase;

import org.json.JSONException;
import org.json.JSONObject;

import java.util.ArrayList;
import java.util.List;

/**
 * NaverIap Activity
 *
 */
public class NaverIAPActivity extends Activity {
    /**
     * Created in onCreate and set back to null in onDestroy; the success callbacks that call into
     * it check it for null first to detect that the activity is gone.
     */
    NIAPHelper niapHelper = null;
    /**
     * Holds this activity so the anonymous listeners, runnables and dialogs can reach it; it is
     * set in onCreate before setWaitScreen or any listener reads it.
     */
    Activity activity = null;

    /**
     * The loading dialog shown while the store works; it is assigned on the UI thread and cleared
     * by setWaitScreen(false).
     */
    private ProgressDialog waiting;
    /**
     * Cleared only when the store must be installed or updated, so that onDestroy then skips
     * terminate().
     */
    private boolean terminateHelperOnDestroy = true;

    /**
     * Showing posts ProgressDialog.show to the UI thread. Hiding dismisses on the calling thread
     * and nulls the field, so a second hide does nothing. Any exception from dismiss is logged,
     * not thrown.
     */
    final void setWaitScreen(boolean set) {
        if (set)
            activity.runOnUiThread(new Runnable() {
                public final void run() {
                    waiting = ProgressDialog.show(activity, "", "로드 중...");
                }
            });
        else
            try {
                if (waiting != null) {
                    waiting.dismiss();
                    waiting = null;
                }
            } catch (Exception ex) {
                Log.e("com.beldelin.platform.android.naver.NaverIAPActivity", "NaverIAPActivity finish error", ex);
            }
    }

    /**
     * Lets the helper claim activity results first. When handleActivityResult returns true, the
     * result belongs to the store flow and nothing more runs. With no helper, only the first super
     * call is made.
     */
    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        BeldelinUtil.logd("com.beldelin.platform.android.naver.NaverIAPActivity", "onActivityResult(" + requestCode
                + "," + resultCode + "," + data);
        super.onActivityResult(requestCode, resultCode, data);
        if (niapHelper != null) {
            if (niapHelper.handleActivityResult(requestCode, resultCode, data)) {
                BeldelinUtil.logd("com.beldelin.platform.android.naver.NaverIAPActivity", "NIAP Helper handles onActivityResult");
                return;
            }
            BeldelinUtil.logd("com.beldelin.platform.android.naver.NaverIAPActivity", "NIAP Helper does not handle onActivityResult");
            super.onActivityResult(requestCode, resultCode, data);
        }
    }

    /**
     * Starts the purchase flow. The intent must carry goodsId and may carry isLandscape. The wait
     * screen shown here is removed by the failure paths or by onDestroy.
     */
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        // if no orientation is set in AndroidManifest, take it from the intent
        if (this.getRequestedOrientation() < 0)
            super.setRequestedOrientation(this.getIntent().getBooleanExtra("isLandscape", false) ? ActivityInfo.SCREEN_ORIENTATION_LANDSCAPE : ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);

        // Make this activity a transparent one
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        // With no title and a transparent background, only the wait screen and dialogs appear over
        // the calling screen.
        getWindow().setBackgroundDrawable(new ColorDrawable(android.graphics.Color.TRANSPARENT));

        // Must precede setWaitScreen(true), whose runnable reads this field.
        activity = this;

        // Shown before initialisation so that loading stays visible through the store round trips.
        setWaitScreen(true);

        // the public key depends on the service location
        String niapKey = "kr2".equals(Beldelin.SERVICE_LOCATION) ?
                "MIGfMA0GCSqGSIb3DQEBAQUAA4GNADCBiQKBgQCgqI0x4b/jcKqcGem5P/e1ArbUfwM7iUHpGgYXe1Y8dyoag7Or/mZmxelIsNCx4oTT/AFBJCBaqK9h2gnHUgZ3Km40396tq9f07IIX5efEmVlteZb5P71ne8RHeTvLgGpDzkNX1JAhftTXU+rdDDxVKYd4kDQ1ueYkOUJuVBvgXwIDAQAB"
                :
                "MIGfMA0GCSqGSIb3DQEBAQUAA4GNADCBiQKBgQCERofweWhloqXdUfQSjdghxq4IoUoj1nrzINx1DFDKUkR2+yYjZCummJJUlcEqBioSb+FPyDt6J2uleY2soJaasJw/vU6grK/V8lj8LblyYqQ+YQtUFyk7UU4/qzXwZ9ulmHrCgQn95eMKPsCVI5LceWCtw3mGAA8HPtIPm+4YCQIDAQAB";


        // 1-0 make helper
        niapHelper = new NIAPHelper(activity.getApplicationContext(), niapKey);

        // 1-1 initialize NIAPHelper
        niapHelper.initialize(new NIAPHelper.OnInitializeFinishedListener() {
            // Initialisation succeeded, so purchases the store still holds are fetched first and
            // leftovers can be consumed before a new order. If onDestroy already ran, only the
            // purchase is closed.
            @Override
            public final void onSuccess() {
                if (niapHelper == null) {
                    Beldelin.purchaseClose("NaverIAPActivity terminated during callback listener");
                } else {
                    niapHelper.getPurchasesAsync(getPurchasesListener);
                    BeldelinUtil.logd("com.beldelin.platform.android.naver.NaverIAPActivity", "initialize finished.");
                }
            }

            // Initialisation failed. The wait screen is hidden, then the method either hands over
            // to the store's install or update flow or reports the error in a dialog.
            @Override
            public final void onFail(NIAPHelperErrorType errorType) {
                setWaitScreen(false);
                // NEED_INSTALL_OR_UPDATE_APPSTORE is the only initialisation error that leads to
                // the install or update flow instead of a dialog.
                if (errorType == NIAPHelperErrorType.NEED_INSTALL_OR_UPDATE_APPSTORE) {
                    // Keeps onDestroy from terminating the helper that has just been given the
                    // install or update request, since the activity finishes on the next lines.
                    terminateHelperOnDestroy = false;
                    niapHelper.updateOrInstallAppstore(BeldelinActivityUtil.removeActivity(activity));
                    activity.finish();
                    Beldelin.purchaseClose("NaverIAPActivity initialize onFail:NEED_INSTALL_OR_UPDATE_APPSTORE");
                } else {
                    // Fixed text is combined with the store's error code and details; the same
                    // text is logged, shown and passed to purchaseClose.
                    final String errorMessage = "NIAPHelper initialize failed.\n" +
                            "Please try again later.";
                    final String finalerrorMessage = errorMessage
                            + "\ncode : "
                            + errorType.getErrorCode()
                            + ", details : "
                            + errorType.getErrorDetails();

                    Log.e("com.beldelin.platform.android.naver.NaverIAPActivity", finalerrorMessage);
                    // A dialog cannot be attached to a finishing activity, so the method stops
                    // after logging.
                    if (activity == null || activity.isFinishing())
                        return;

                    setWaitScreen(false);
                    // runOnUiThread runs the dialog code at once when already on the UI thread and
                    // posts it otherwise.
                    activity.runOnUiThread(new Runnable() {
                        public final void run() {
                            AlertDialog.Builder builder = new AlertDialog.Builder(activity);
                            builder.setMessage(finalerrorMessage)
                                    .setNeutralButton("OK", new DialogInterface.OnClickListener() {
                                        public final void onClick(DialogInterface dialog, int id) {
                                            try {
                                                // finish is skipped if the activity is already going
                                                // away, and the purchase is closed whether or not
                                                // finish threw.
                                                if (activity != null && !activity.isFinishing())
                                                    activity.finish();
                                            } catch (Exception ex) {
                                                Log.e("com.beldelin.platform.android.naver.NaverIAPActivity", "NaverIAPActivity finish error", ex);
                                            }
                                            Beldelin.purchaseClose(finalerrorMessage);
                                        }
                                    })
                                    .create().show();
                        }
                    });
                }
            }
        });
    }

    /**
     * Releases the helper and removes the wait screen. Nulling niapHelper is what tells later
     * success callbacks that the activity is gone.
     */
    @Override
    public void onDestroy() {
        if (niapHelper != null) {
            BeldelinUtil.logd("com.beldelin.platform.android.naver.NaverIAPActivity", "release helper");
            if (terminateHelperOnDestroy) {
                niapHelper.terminate();
            }
            niapHelper = null;
        }
        // Dismisses a wait screen left by paths that finish without hiding it, such as cancel or a
        // successful purchase.
        setWaitScreen(false);
        BeldelinActivityUtil.removeActivity(activity);
        super.onDestroy();
    }

    /**
     * getPurchaseAsync() callback 함수
     */
    private boolean orderRequested;
    /** Consumes of pending purchases not answered yet. The new order waits for all of them. */
    private int pendingConsumes;
    /**
     * Receives the store's unconsumed purchases. The helper enters it once; when there were
     * purchases, the last consume callback enters it a second time with an empty list. The order
     * is requested on the pass where no consumes are outstanding.
     */
    NIAPHelper.GetPurchasesListener getPurchasesListener = new NIAPHelper.GetPurchasesListener() {
        @Override
        public final void onSuccess(List<Purchase> purchases) {
            // consume any pending purchases, then request a new order once
            BeldelinUtil.logd("com.beldelin.platform.android.naver.NaverIAPActivity", "getPurchasesListener onSuccess.");
            if (niapHelper == null) {
                // onDestroy already ran, so the flow is abandoned and the purchase closed.
                Beldelin.purchaseClose("NaverIAPActivity terminated during callback listener");
                return;
            }

            // Each consume runs asynchronously and reports to consumeListener. The last one to
            // answer calls this again with no purchases, and only then is the new order requested,
            // so the store no longer holds the product as owned.
            pendingConsumes = purchases.size();
            // Example: two leftovers set pendingConsumes to 2 before either consume starts, so a
            // callback that arrives at once still finds the count. The two callbacks take it to 1
            // and then 0, and the one reaching 0 re-enters with an empty list.
            for (Purchase purchase : purchases) {
                niapHelper.consumeAsync(purchase, consumeListener);
            }
            BeldelinUtil.logd("com.beldelin.platform.android.naver.NaverIAPActivity", "getPurchasesListener consumeListenerBackground finish.");
            // Leaves the order to the last consume callback.
            if (pendingConsumes > 0)
                return;

            // Prevents a second order if this method is entered again after the order has started.
            if (!orderRequested) {
                orderRequested = true;
                List<String> options = new ArrayList<String>();
                // The entry holds the goodsId key and its value joined by quote, colon, quote, the
                // same form NaverLoginIAP uses for its token list.
                options.add("goodsId\":\"" + activity.getIntent().getStringExtra("goodsId"));
                // The goods id JSON is stored in the shared Beldelin.PAY_ORDER_EXT field before
                // getOrder starts.
                Beldelin.PAY_ORDER_EXT = BeldelinUtil.listToJson(options);

                // Asks the platform for a "naver" order. A zero responseCode means the order was
                // created and its data holds order_id.
                Beldelin.getOrder("naver", new Beldelin.GetOrderListener() {
                    @Override
                    public void onComplete(int responseCode, String msg, BeldelinDataEntity response) {
                        if (niapHelper == null) {
                            Beldelin.purchaseClose("NaverIAPActivity terminated during callback listener");
                            return;
                        }
                        // Any nonzero code ends the flow: it toasts the server message, closes the
                        // purchase and finishes.
                        if (responseCode != 0) {
                            BeldelinToastUtil.showMessage(activity,
                                    "Generate order failed:" + msg + "," + "please try again later.");
                            Beldelin.purchaseClose("naverPurchase create order error");
                            activity.finish();
                        } else {
                            String data = response.getData();
                            try {
                                // getString throws JSONException when order_id is missing, and
                                // that is handled like a failed order.
                                JSONObject jsonOrder = BeldelinUtil.parseJson(data);
                                String orderId = jsonOrder.getString("order_id");
                                String productCode = activity.getIntent().getStringExtra("goodsId");
                                BeldelinUtil.logd("com.beldelin.platform.android.naver.NaverIAPActivity",
                                        "niapHelper.requestPayment:|productCode:" + productCode + "|orderId:" + orderId);
                                // The intent's goodsId is passed as product code together with the
                                // server's order_id; the result arrives at requestPaymentListener.
                                niapHelper.requestPayment(activity, productCode, orderId, 100, requestPaymentListener);
                            } catch (JSONException e) {
                                BeldelinToastUtil.showMessage(activity,
                                        "Generate order failed,please try again later.");
                                Beldelin.purchaseClose("naverPurchase create order error");
                                activity.finish();
                            }
                        }
                    }
                });
            }
        }

        // Failure to list purchases ends the flow. The three branches (signature verification, not
        // logged in, any other error) differ only in message text, and each shows the same OK
        // dialog.
        @Override
        public final void onFail(NIAPHelperErrorType errorType) {
            if (errorType == NIAPHelperErrorType.SIGNATURE_VERIFICATION_ERROR) {
                final String errorMessage = "Purchase signature verification has been failed.";
                final String finalErrorMessage = errorMessage
                        + "\ncode : "
                        + errorType.getErrorCode()
                        + ", details : "
                        + errorType.getErrorDetails();
                Log.e("com.beldelin.platform.android.naver.NaverIAPActivity", finalErrorMessage);
                if (activity == null || activity.isFinishing())
                    return;
                setWaitScreen(false);
                activity.runOnUiThread(new Runnable() {
                    public final void run() {
                        AlertDialog.Builder builder = new AlertDialog.Builder(activity);
                        builder.setMessage(finalErrorMessage)
                                .setNeutralButton("OK", new DialogInterface.OnClickListener() {
                                    public final void onClick(DialogInterface dialog, int id) {
                                        try {
                                            if (activity != null && !activity.isFinishing())
                                                activity.finish();
                                        } catch (Exception ex) {
                                            Log.e("com.beldelin.platform.android.naver.NaverIAPActivity", "NaverIAPActivity finish error", ex);
                                        }
                                        Beldelin.purchaseClose(finalErrorMessage);
                                    }
                                })
                                .create().show();
                    }
                });

            } else if (errorType == NIAPHelperErrorType.USER_NOT_LOGGED_IN) {
                final String errorMessage = "Please login NAVER APPSTORE.";
                final String finalErrorMessage = errorMessage
                        + "\ncode : "
                        + errorType.getErrorCode()
                        + ", details : "
                        + errorType.getErrorDetails();
                Log.e("com.beldelin.platform.android.naver.NaverIAPActivity", finalErrorMessage);
                if (activity == null || activity.isFinishing())
                    return;
                setWaitScreen(false);
                activity.runOnUiThread(new Runnable() {
                    public final void run() {
                        AlertDialog.Builder builder = new AlertDialog.Builder(activity);
                        builder.setMessage(finalErrorMessage)
                                .setNeutralButton("OK", new DialogInterface.OnClickListener() {
                                    public final void onClick(DialogInterface dialog, int id) {
                                        try {
                                            if (activity != null && !activity.isFinishing())
                                                activity.finish();
                                        } catch (Exception ex) {
                                            Log.e("com.beldelin.platform.android.naver.NaverIAPActivity", "NaverIAPActivity finish error", ex);
                                        }
                                        Beldelin.purchaseClose(finalErrorMessage);
                                    }
                                })
                                .create().show();
                    }
                });
            } else {
                // Catch-all for other store errors, still carrying the code and details.
                final String errorMessage = "getPurchasesAsync failed,please try again later.";
                final String finalErrorMessage = errorMessage
                        + "\ncode : "
                        + errorType.getErrorCode()
                        + ", details : "
                        + errorType.getErrorDetails();
                Log.e("com.beldelin.platform.android.naver.NaverIAPActivity", finalErrorMessage);
                if (activity == null || activity.isFinishing())
                    return;
                setWaitScreen(false);
                activity.runOnUiThread(new Runnable() {
                    public final void run() {
                        AlertDialog.Builder builder = new AlertDialog.Builder(activity);
                        builder.setMessage(finalErrorMessage)
                                .setNeutralButton("OK", new DialogInterface.OnClickListener() {
                                    public final void onClick(DialogInterface dialog, int id) {
                                        try {
                                            if (activity != null && !activity.isFinishing())
                                                activity.finish();
                                        } catch (Exception ex) {
                                            Log.e("com.beldelin.platform.android.naver.NaverIAPActivity", "NaverIAPActivity finish error", ex);
                                        }
                                        Beldelin.purchaseClose(finalErrorMessage);
                                    }
                                })
                                .create().show();
                    }
                });
            }
        }
    };

    /**
     * requestPayment()로 구매하기 위한 이벤트 핸들러
     */
    NIAPHelper.RequestPaymentListener requestPaymentListener = new NIAPHelper.RequestPaymentListener() {
        // The payment went through. Consuming it and reporting to the platform happen in
        // paymentConsumeListener; if onDestroy already ran, only the purchase is closed.
        @Override
        public final void onSuccess(Purchase purchase) {
            // consume the new purchase right away
            if (niapHelper == null) {
                Beldelin.purchaseClose("NaverIAPActivity terminated during callback listener");
            } else {
                niapHelper.consumeAsync(purchase, paymentConsumeListener);
            }
        }

        // Cancel closes the purchase before the toast and finish; the wait screen goes away in
        // onDestroy.
        @Override
        public final void onCancel() {
            // NOTE : called when a user cancels to purchase a product
            Beldelin.purchaseClose("NaverIAPActivity requestPayment onCancel");
            BeldelinToastUtil.showMessage(activity, "구매가 취소되었습니다.");
            activity.finish();
        }

        // Payment failure has five branches: signature verification, store process problem,
        // network error, already owned, and any other error. Each logs, hides the wait screen and
        // shows the same OK dialog, and they differ only in text.
        @Override
        public final void onFail(NIAPHelperErrorType errorType) {
            // NOTE : called when purchase failed
            // do exception handling
            if (errorType == NIAPHelperErrorType.SIGNATURE_VERIFICATION_ERROR) {
                final String errorMessage = "Purchase signature verification has been failed";
                final String finalErrorMessage = errorMessage
                        + "\ncode : "
                        + errorType.getErrorCode()
                        + ", details : "
                        + errorType.getErrorDetails();
                Log.e("com.beldelin.platform.android.naver.NaverIAPActivity", finalErrorMessage);
                if (activity == null || activity.isFinishing())
                    return;
                setWaitScreen(false);
                activity.runOnUiThread(new Runnable() {
                    public final void run() {
                        AlertDialog.Builder builder = new AlertDialog.Builder(activity);
                        builder.setMessage(finalErrorMessage)
                                .setNeutralButton("OK", new DialogInterface.OnClickListener() {
                                    public final void onClick(DialogInterface dialog, int id) {
                                        try {
                                            if (activity != null && !activity.isFinishing())
                                                activity.finish();
                                        } catch (Exception ex) {
                                            Log.e("com.beldelin.platform.android.naver.NaverIAPActivity", "NaverIAPActivity finish error", ex);
                                        }
                                        Beldelin.purchaseClose(finalErrorMessage);
                                    }
                                })
                                .create().show();
                    }
                });
            } else if (errorType == NIAPHelperErrorType.PURCHASE_PROCESS_NOT_WORKED) {
                final String errorMessage = "There is some problem on NAVER APPSTORE.";
                final String finalErrorMessage = errorMessage
                        + "\ncode : "
                        + errorType.getErrorCode()
                        + ", details : "
                        + errorType.getErrorDetails();
                Log.e("com.beldelin.platform.android.naver.NaverIAPActivity", finalErrorMessage);
                if (activity == null || activity.isFinishing())
                    return;
                setWaitScreen(false);
                activity.runOnUiThread(new Runnable() {
                    public final void run() {
                        AlertDialog.Builder builder = new AlertDialog.Builder(activity);
                        builder.setMessage(finalErrorMessage)
                                .setNeutralButton("OK", new DialogInterface.OnClickListener() {
                                    public final void onClick(DialogInterface dialog, int id) {
                                        try {
                                            if (activity != null && !activity.isFinishing())
                                                activity.finish();
                                        } catch (Exception ex) {
                                            Log.e("com.beldelin.platform.android.naver.NaverIAPActivity", "NaverIAPActivity finish error", ex);
                                        }
                                        Beldelin.purchaseClose(finalErrorMessage);
                                    }
                                })
                                .create().show();
                    }
                });
            } else if (errorType == NIAPHelperErrorType.NETWORK_ERROR) {
                final String errorMessage = "There is some network problem on purchasing. Please retry.";
                final String finalErrorMessage = errorMessage
                        + "\ncode : "
                        + errorType.getErrorCode()
                        + ", details : "
                        + errorType.getErrorDetails();
                Log.e("com.beldelin.platform.android.naver.NaverIAPActivity", finalErrorMessage);
                if (activity == null || activity.isFinishing())
                    return;
                setWaitScreen(false);
                activity.runOnUiThread(new Runnable() {
                    public final void run() {
                        AlertDialog.Builder builder = new AlertDialog.Builder(activity);
                        builder.setMessage(finalErrorMessage)
                                .setNeutralButton("OK", new DialogInterface.OnClickListener() {
                                    public final void onClick(DialogInterface dialog, int id) {
                                        try {
                                            if (activity != null && !activity.isFinishing())
                                                activity.finish();
                                        } catch (Exception ex) {
                                            Log.e("com.beldelin.platform.android.naver.NaverIAPActivity", "NaverIAPActivity finish error", ex);
                                        }
                                        Beldelin.purchaseClose(finalErrorMessage);
                                    }
                                })
                                .create().show();
                    }
                });
            } else if (errorType == NIAPHelperErrorType.PRODUCT_ALREADY_OWNED) {
                final String errorMessage = "You already owned same product.";
                final String finalErrorMessage = errorMessage
                        + "\ncode : "
                        + errorType.getErrorCode()
                        + ", details : "
                        + errorType.getErrorDetails();
                Log.e("com.beldelin.platform.android.naver.NaverIAPActivity", finalErrorMessage);
                if (activity == null || activity.isFinishing())
                    return;
                setWaitScreen(false);
                activity.runOnUiThread(new Runnable() {
                    public final void run() {
                        AlertDialog.Builder builder = new AlertDialog.Builder(activity);
                        builder.setMessage(finalErrorMessage)
                                .setNeutralButton("OK", new DialogInterface.OnClickListener() {
                                    public final void onClick(DialogInterface dialog, int id) {
                                        try {
                                            if (activity != null && !activity.isFinishing())
                                                activity.finish();
                                        } catch (Exception ex) {
                                            Log.e("com.beldelin.platform.android.naver.NaverIAPActivity", "NaverIAPActivity finish error", ex);
                                        }
                                        Beldelin.purchaseClose(finalErrorMessage);
                                    }
                                })
                                .create().show();
                    }
                });
            } else {
                final String errorMessage = "requestPayment fail";
                final String finalErrorMessage = errorMessage
                        + "\ncode : "
                        + errorType.getErrorCode()
                        + ", details : "
                        + errorType.getErrorDetails();
                Log.e("com.beldelin.platform.android.naver.NaverIAPActivity", finalErrorMessage);
                if (activity == null || activity.isFinishing())
                    return;
                setWaitScreen(false);
                activity.runOnUiThread(new Runnable() {
                    public final void run() {
                        AlertDialog.Builder builder = new AlertDialog.Builder(activity);
                        builder.setMessage(finalErrorMessage)
                                .setNeutralButton("OK", new DialogInterface.OnClickListener() {
                                    public final void onClick(DialogInterface dialog, int id) {
                                        try {
                                            if (activity != null && !activity.isFinishing())
                                                activity.finish();
                                        } catch (Exception ex) {
                                            Log.e("com.beldelin.platform.android.naver.NaverIAPActivity", "NaverIAPActivity finish error", ex);
                                        }
                                        Beldelin.purchaseClose(finalErrorMessage);
                                    }
                                })
                                .create().show();
                    }
                });
            }
        }
    };

    /**
     * Consume callback for the purchase just paid for. On success, the original purchase JSON and
     * its signature go to the platform with Beldelin.PAY_PARTENERS_ORDER_ID. Whatever the result
     * code, the purchase is then closed and the activity finishes.
     */
    NIAPHelper.ConsumeListener paymentConsumeListener = new NIAPHelper.ConsumeListener() {
        @Override
        public final void onSuccess(Purchase purchase) {
            BeldelinTimer.platFormPurchase("naver", purchase.getOriginalPurchaseAsJsonText(), purchase.getSignature(), "", Beldelin.PAY_PARTENERS_ORDER_ID, new Beldelin.PurchaseListener() {
                @Override
                public void onComplete(int resultCode, String msg) {
                    // resultCode 0 is platform success; any other code shows the server message
                    // with a retry hint.
                    if (resultCode == 0) {
                        BeldelinToastUtil.showMessage(activity, "Purchase success.");
                    } else {
                        BeldelinToastUtil.showMessage(activity, msg + "," + "please try again later.");
                    }
                    Beldelin.purchaseClose("NaverIAPActivity consumeListener platFormPurchase onComplete");
                    activity.finish();
                }
            });
        }

        // Consumption failed after payment. The two branches, product not owned and any other
        // error, both end in the OK dialog.
        @Override
        public final void onFail(NIAPHelperErrorType errorType) {
            if (errorType == NIAPHelperErrorType.PRODUCT_NOT_OWNED) {
                final String errorMessage = "You don't have product.";
                final String finalErrorMessage = errorMessage
                        + "\ncode : "
                        + errorType.getErrorCode()
                        + ", details : "
                        + errorType.getErrorDetails();
                Log.e("com.beldelin.platform.android.naver.NaverIAPActivity", finalErrorMessage);
                if (activity == null || activity.isFinishing())
                    return;
                setWaitScreen(false);
                activity.runOnUiThread(new Runnable() {
                    public final void run() {
                        AlertDialog.Builder builder = new AlertDialog.Builder(activity);
                        builder.setMessage(finalErrorMessage)
                                .setNeutralButton("OK", new DialogInterface.OnClickListener() {
                                    public final void onClick(DialogInterface dialog, int id) {
                                        try {
                                            if (activity != null && !activity.isFinishing())
                                                activity.finish();
                                        } catch (Exception ex) {
                                            Log.e("com.beldelin.platform.android.naver.NaverIAPActivity", "NaverIAPActivity finish error", ex);
                                        }
                                        Beldelin.purchaseClose(finalErrorMessage);
                                    }
                                })
                                .create().show();
                    }
                });
            } else {
                final String errorMessage = "consumeAsync failed,please try again later.";
                final String finalErrorMessage = errorMessage
                        + "\ncode : "
                        + errorType.getErrorCode()
                        + ", details : "
                        + errorType.getErrorDetails();
                Log.e("com.beldelin.platform.android.naver.NaverIAPActivity", finalErrorMessage);
                if (activity == null || activity.isFinishing())
                    return;
                setWaitScreen(false);
                activity.runOnUiThread(new Runnable() {
                    public final void run() {
                        AlertDialog.Builder builder = new AlertDialog.Builder(activity);
                        builder.setMessage(finalErrorMessage)
                                .setNeutralButton("OK", new DialogInterface.OnClickListener() {
                                    public final void onClick(DialogInterface dialog, int id) {
                                        try {
                                            if (activity != null && !activity.isFinishing())
                                                activity.finish();
                                        } catch (Exception ex) {
                                            Log.e("com.beldelin.platform.android.naver.NaverIAPActivity", "NaverIAPActivity finish error", ex);
                                        }
                                        Beldelin.purchaseClose(finalErrorMessage);
                                    }
                                })
                                .create().show();
                    }
                });
            }
        }
    };

    /**
     * getPurchasesAsync()로 받은 구매의 consumeAsync() callback 함수
     */
    NIAPHelper.ConsumeListener consumeListener = new NIAPHelper.ConsumeListener() {
        // Consume callback for purchases left from earlier sessions. Each one is reported without
        // a partner order id, and the result is ignored so it cannot interrupt the new order,
        // which the last consume to answer starts.
        @Override
        public final void onSuccess(Purchase purchase) {
            BeldelinTimer.platFormPurchase("naver", purchase.getOriginalPurchaseAsJsonText(), purchase.getSignature(), "", "", new Beldelin.PurchaseListener() {
                @Override
                public void onComplete(int resultCode, String msg) {
                }
            });
            // Success and failure both count down, so a failed consume does not hold back the new
            // order. The callback that reaches zero re-enters getPurchasesListener with an empty
            // list.
            if (--pendingConsumes == 0)
                getPurchasesListener.onSuccess(new ArrayList<Purchase>());
        }

        @Override
        public final void onFail(NIAPHelperErrorType errorType) {
            if (errorType == NIAPHelperErrorType.PRODUCT_NOT_OWNED) {
                Log.e("com.beldelin.platform.android.naver.NaverIAPActivity", "You don\'t have product.");
            } else {
                Log.e("com.beldelin.platform.android.naver.NaverIAPActivity",
                        "consumeAsync failed:" + errorType.getErrorCode() + "::" + errorType.getErrorDetails());
            }
            // Failures are only logged; the countdown matches onSuccess.
            if (--pendingConsumes == 0)
                getPurchasesListener.onSuccess(new ArrayList<Purchase>());
        }
    };
}
