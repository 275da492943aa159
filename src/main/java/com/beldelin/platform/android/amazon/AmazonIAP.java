/*
 * Creates a server order for an Amazon SKU and then runs the Amazon purchase for it. purchase
 * stores the goods id and optional age in Beldelin.PAY_ORDER_EXT, calls Beldelin.getOrder, reads
 * order_id from the reply and posts a step to the main thread that registers a PurchasingObserver
 * and starts the Amazon request. The observer's onPurchaseResponse decides how it ends: consumable
 * receipts go to BeldelinTimer.platFormPurchase for server verification, while the other handled
 * statuses and item types call Beldelin.purchaseClose at once. The order id reaches the consumable
 * verification call through the captured local.
 */
package com.beldelin.platform.android.amazon;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;

import com.amazon.inapp.purchasing.GetUserIdResponse;
import com.amazon.inapp.purchasing.ItemDataResponse;
import com.amazon.inapp.purchasing.PurchaseResponse;
import com.amazon.inapp.purchasing.PurchaseUpdatesResponse;
import com.amazon.inapp.purchasing.PurchasingManager;
import com.amazon.inapp.purchasing.PurchasingObserver;
import com.amazon.inapp.purchasing.Receipt;
import com.beldelin.platform.android.Beldelin;
import com.beldelin.platform.android.BeldelinDataEntity;
import com.beldelin.platform.android.BeldelinTimer;
import com.beldelin.platform.android.BeldelinToastUtil;
import com.beldelin.platform.android.BeldelinUtil;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONException;

/**
 * Starts an Amazon in-app purchase for one SKU. A server order is created first, then the Amazon
 * purchase runs on the main thread, and every outcome ends in Beldelin.purchaseClose.
 */
public class AmazonIAP {
    /**
     * Bound to the main looper, so posted work runs on the UI thread whichever thread delivers the
     * order callback; one handler is shared by all calls.
     */
    private static Handler handler = new Handler(Looper.getMainLooper());
    /**
     * goodsId is both the key sent to the order server and the SKU passed to Amazon; age is only
     * reported when positive.
     */
    public static void purchase(final Context context, final String goodsId, int age){
        List<String> items = new ArrayList<String>();
        // Each entry holds a key and value joined by the characters quote, colon, quote, without
        // the outermost quotes; goodsId gem100 gives the entry goodsId":"gem100.
        items.add("goodsId\":\"" + goodsId);
        // An age of zero or less leaves the age entry out, so the list then has one entry.
        if (age > 0) {
            items.add("age\":\"" + age);
        }
        // Stored in a shared static field rather than passed to getOrder, so it must be set before
        // getOrder is called and the next purchase overwrites it.
        Beldelin.PAY_ORDER_EXT = BeldelinUtil.listToJson(items);
        // The dialog stays up until the order callback hides it, whatever the result code.
        BeldelinToastUtil.showProgressDialog(context, "", "Please wait...");
        // The string amazon names the channel for the server order; the listener gets a result
        // code, where 0 leads to the purchase, a message and the reply data.
        Beldelin.getOrder("amazon", new Beldelin.GetOrderListener() {
            @Override
            public void onComplete(int code, String msg, BeldelinDataEntity data) {
                BeldelinToastUtil.hideProgressDialog();
                if (code == 0) {
                    String responseBody = data.getData();
                    try {
                        // A reply that is not JSON or lacks order_id throws JSONException, which
                        // the catch below turns into an order error that closes the purchase.
                        String orderId = BeldelinUtil.parseJson(responseBody).getString("order_id");
                        // Observer registration and the purchase request run on the main thread
                        // through the shared handler.
                        handler.post(new Runnable() {
                            @Override
                            public void run() {
                                // A new observer is registered on every purchase call; only
                                // onPurchaseResponse does any work, and the other callbacks are
                                // empty.
                                PurchasingManager.registerObserver(new PurchasingObserver(context) {
                                    @Override
                                    public void onGetUserIdResponse(GetUserIdResponse response) {
                                    }

                                    @Override
                                    public void onItemDataResponse(ItemDataResponse response) {
                                    }

                                    @Override
                                    public void onPurchaseResponse(PurchaseResponse purchaseResponse) {
                                        // Four statuses are listed; for them the purchase is
                                        // closed either here or after server verification.
                                        final PurchaseResponse.PurchaseRequestStatus status = purchaseResponse.getPurchaseRequestStatus();
                                        switch (status) {
                                            case SUCCESSFUL:
                                                final Receipt receipt = purchaseResponse.getReceipt();
                                                // Entitlements, subscriptions and any other item
                                                // type close the purchase straight away without
                                                // server verification; only consumables are
                                                // verified.
                                                switch (receipt.getItemType()) {
                                                    case ENTITLED:					// for ENTITLEMENT items
                                                        Beldelin.purchaseClose("amazonPurchase purchase finish");
                                                        break;
                                                    case SUBSCRIPTION:
                                                        Beldelin.purchaseClose("amazonPurchase purchase finish");
                                                        break;
                                                    case CONSUMABLE:
                                                        // The values below join two ids with ___ as
                                                        // separator; user u1 and request r9 give u1___r9,
                                                        // and SKU gem100 with order A1 gives gem100___A1.
                                                        final String purchaseToken = receipt.getPurchaseToken();
                                                        final String userIdAndRequestId = purchaseResponse.getUserId() + "___" + purchaseResponse.getRequestId();
                                                        final String orderId_Sku = receipt.getSku()+"___"+orderId;
                                                        // Read from a static field of Beldelin at this
                                                        // moment, not from the order reply.
                                                        final String partenersOrderId = Beldelin.PAY_PARTENERS_ORDER_ID;
                                                        BeldelinToastUtil.showProgressDialog(context, "", "Please wait...");
                                                        // The verification result comes back asynchronously;
                                                        // the listener closes the purchase.
                                                        BeldelinTimer.platFormPurchase("amazon", purchaseToken, userIdAndRequestId, orderId_Sku,
                                                                partenersOrderId,new Beldelin.PurchaseListener() {
                                                                    public void onComplete(final int response, final String message) {
                                                                        BeldelinToastUtil.hideProgressDialog();
                                                                        // Response 0 means the server accepted the receipt.
                                                                        if(response == 0){//OK
                                                                            BeldelinUtil.logd("com.beldelin.platform.android.amazon.AmazonIAP", "amazonPurchase Pay Success.");
                                                                            BeldelinToastUtil.showMessage(context, "Pay Success.");
                                                                        }else{
                                                                            // A non-zero response still tells the user the
                                                                            // payment went through, since Amazon already
                                                                            // reported SUCCESSFUL, and the server message is
                                                                            // logged.
                                                                            BeldelinToastUtil.showMessage(context, "Pay successful, please wait arrival.");
                                                                            BeldelinUtil.logd("com.beldelin.platform.android.amazon.AmazonIAP", ":amazonPurchase Pay error."+message);
                                                                        }
                                                                        // Runs after both branches, so the purchase is
                                                                        // closed once verification answers either way.
                                                                        Beldelin.purchaseClose("amazonPurchase purchase finish");
                                                                    }

                                                                });
                                                        break;
                                                    default:
                                                        Beldelin.purchaseClose("amazonPurchase purchase finish");
                                                        break;
                                                }
                                                break;

                                            // Failure, an unknown SKU and an already owned
                                            // entitlement all close the purchase with the same
                                            // message.
                                            case FAILED:
                                            case INVALID_SKU:
                                            case ALREADY_ENTITLED:
                                                Beldelin.purchaseClose("amazonPurchase purchase finish");
                                                break;
                                        }

                                    }

                                    @Override
                                    public void onPurchaseUpdatesResponse(PurchaseUpdatesResponse response) {
                                    }

                                    @Override
                                    public void onSdkAvailable(boolean isSandboxMode) {
                                    }

                                });			
                                // Starts the Amazon flow for goodsId after the observer above is
                                // registered; the outcome arrives later in onPurchaseResponse, and
                                // the returned request id is only logged here.
                                final String requestId = PurchasingManager.initiatePurchaseRequest(goodsId);
                                BeldelinUtil.logd("com.beldelin.platform.android.amazon.AmazonIAP", "orderId:"+orderId+":requestId:"+requestId);
                            }
                        });
                    } catch (JSONException e) {
                        // Shown when the order reply cannot be parsed, after the dialog has
                        // already been hidden.
                        BeldelinToastUtil.showMessage(context, "Generate order failed,please try again later." );
                        Beldelin.purchaseClose("amazonPurchase create order error");
                    }
                } else {
                    // A non-zero order code shows the server message and ends the purchase without
                    // contacting Amazon.
                    BeldelinToastUtil.showMessage(context, "Generate order failed:"+msg+",please try again later." );
                    Beldelin.purchaseClose("amazonPurchase create order error");
                }

            }
        });
    }
}
