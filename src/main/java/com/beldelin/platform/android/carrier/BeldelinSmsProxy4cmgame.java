/*
 * Bridges Beldelin purchases to the GameInterface billing SDK. init starts the SDK and sets the
 * inherited hasInit flag. danjiPay bills a pay code directly, while netPay first asks the server
 * for an order through Beldelin.getOrder and then bills with the returned order id. Both payment
 * paths call doBilling on the UI thread and turn the SDK result code into listener codes 0
 * (success), 1 (failure) or 2 (cancel). The Beldelin.mergeSmsSdk meta-data flag decides both how
 * exit asks for confirmation and whether onDestroy shuts the SDK down.
 */
package com.beldelin.platform.android.carrier;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.DialogInterface;

import cn.cmgame.billing.api.GameInterface;

import com.beldelin.platform.android.Beldelin;
import com.beldelin.platform.android.BeldelinDataEntity;
import com.beldelin.platform.android.BeldelinProxy;
import com.beldelin.platform.android.BeldelinSmsProxy;
import com.beldelin.platform.android.BeldelinToastUtil;
import com.beldelin.platform.android.BeldelinUtil;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONException;
import org.json.JSONObject;

public class BeldelinSmsProxy4cmgame extends BeldelinSmsProxy {
    @Override
    protected void danjiPay(final Activity activity, final String itemName, final String payCode, final int price, final Beldelin.PurchaseListener listener) {
        // Wrapping doBilling in runOnUiThread lets danjiPay be called from any thread.
        activity.runOnUiThread(new Runnable() {
            public void run() {
                // Prices above 1 pass true in the same doBilling argument that netPay fills from
                // the server's is_repeated, so price 1 gives false and price 3 gives true.
                boolean isSms = (price > 1);
                // No server order exists on this path, so the order id argument is null.
                GameInterface.doBilling(activity, true, isSms, payCode, null, new GameInterface.IPayCallback() {
                    @Override
                    public void onResult(int resultCode, String billingIndex, Object extra) {
                        switch (resultCode) {
                            case 1:
                                listener.onComplete(0, "支付成功");
                                break;
                            // Code 2 logs the billing index and extra, then falls through into
                            // default, so it reports failure 1 just like any unknown code.
                            case 2:
                                BeldelinUtil.logd("KunlunSmsProxy4cmgame", "支付失败 : " + billingIndex + " , arg = " + extra);
                            default:
                                listener.onComplete(1, "支付失败");
                                break;
                            // Java matches switch cases by value, not by position, so result 3
                            // still lands here after default and reports cancel code 2.
                            case 3:
                                BeldelinUtil.logd("KunlunSmsProxy4cmgame", "取消充值");
                                listener.onComplete(2, "取消充值");
                                break;
                        }
                    }
                });
            }
        });
    }

    @Override
    public void exit(Activity activity, final Beldelin.ExitCallback callback) {
        // When true, exit shows its own dialog and onDestroy calls exitApp; when false, the SDK's
        // exit flow is used and onDestroy does nothing.
        boolean mergeSms = BeldelinProxy.getInstance().getMetaData().getBoolean("Beldelin.mergeSmsSdk");
        if(mergeSms) {
            // The negative button has no listener, so it only dismisses the dialog and callback is
            // never called.
            new AlertDialog.Builder(activity).setTitle("您确定要退出游戏吗？")
                    .setNegativeButton(Beldelin.NOTICE_LANAGE_3, null)
                    .setPositiveButton(Beldelin.NOTICE_LANAGE_2, new DialogInterface.OnClickListener() {
                        @Override
                        public void onClick(DialogInterface dialog, int which) {
                            // The SDK is shut down before the caller is told to finish.
                            GameInterface.exitApp();
                            callback.onComplete();
                        }
                    }).create().show();
        } else {

            GameInterface.exit(activity, new GameInterface.GameExitCallback() {
                @Override
                public void onConfirmExit() {
                    callback.onComplete();
                }

                @Override
                public void onCancelExit() {
                    // Cancelling only logs, so callback fires only on confirmation and the caller
                    // gets no notice of a cancelled exit.
                    BeldelinUtil.logd("KunlunSmsProxy4cmgame", "取消退出");
                }
            });
        }
    }

    @Override
    public void onDestroy(Activity activity) {
        boolean mergeSms = BeldelinProxy.getInstance().getMetaData().getBoolean("Beldelin.mergeSmsSdk");
        // This mirrors exit's merged mode, so an activity destroyed without going through exit
        // still calls exitApp.
        if(mergeSms) {
            GameInterface.exitApp();
        }
    }

    @Override
    public void init(Activity activity, final Beldelin.initCallback callback) {
        BeldelinUtil.logd("KunlunSmsProxy4cmgame", "init");
        // The progress dialog opens and closes around the initialize calls, which run inline on
        // the calling thread.
        BeldelinToastUtil.showProgressDialog(activity, "", "请稍后……");
        String gameName = BeldelinUtil.getResourcesString(activity, "beldelin_cmgame_gameName");
        String provider = BeldelinUtil.getResourcesString(activity, "beldelin_cmgame_provider");
        String serviceTel = BeldelinUtil.getResourcesString(activity, "beldelin_cmgame_serviceTel");
        // The one-argument initializeApp is used only when all three resources are null; if any is
        // set, the longer overload receives all three, including any that are null.
        if (gameName == null && provider == null && serviceTel == null) {
            GameInterface.initializeApp(activity);
        } else {
            GameInterface.initializeApp(activity, gameName, provider, serviceTel, null, null);
        }
        BeldelinToastUtil.hideProgressDialog();

        // No SDK result is checked, so init always reports code 0 once initializeApp returns.
        hasInit = true;
        callback.onComplete(0, "finish");
    }

    @Override
    protected void netPay(final Activity activity, final String itemName, final String payCode, final int price, final Beldelin.PurchaseListener listener) {
        BeldelinToastUtil.showProgressDialog(activity, "", "请稍后……");
        // Each entry joins a key and its value with the inner quote-colon-quote separator; the
        // outer quotes and braces are not part of these strings.
        List list = new ArrayList();
        list.add("itemName\":\"" + itemName);
        list.add("price\":\"" + price);
        list.add("package\":\"" + activity.getPackageName());
        // The static field is set just before getOrder so that it holds this purchase's details
        // when the request is made.
        Beldelin.PAY_ORDER_EXT = BeldelinUtil.listToJson(list);

        Beldelin.getOrder("cmgame", new Beldelin.GetOrderListener() {
            @Override
            public void onComplete(int code, String msg, BeldelinDataEntity data) {
                BeldelinToastUtil.hideProgressDialog();
                if (code == 0) {
                    String value = data.getData();
                    try {
                        JSONObject obj = BeldelinUtil.parseJson(value);
                        final String orderId = obj.getString("order_id");
                        // order_id is required, and a missing one throws JSONException into the
                        // failure branch below; is_repeated defaults to true when the server omits
                        // it.
                        final boolean isRepeated = obj.optBoolean("is_repeated", true);
                        activity.runOnUiThread(new Runnable() {
                            public void run() {
                                GameInterface.doBilling(activity, true, isRepeated, payCode, orderId, new GameInterface.IPayCallback() {
                                    @Override
                                    public void onResult(int resultCode, String billingIndex, Object extra) {
                                        switch (resultCode) {
                                            case 1:
                                                listener.onComplete(0, "支付成功");
                                                break;
                                            case 2:
                                                BeldelinUtil.logd("KunlunSmsProxy4cmgame", "支付失败 : " + billingIndex + " , arg = " + extra);
                                            default:
                                                listener.onComplete(1, "支付失败");
                                                break;
                                            case 3:
                                                BeldelinUtil.logd("KunlunSmsProxy4cmgame", "取消充值");
                                                listener.onComplete(2, "取消充值");
                                                break;
                                        }
                                    }
                                });
                            }
                        });
                    } catch (JSONException e) {
                        BeldelinToastUtil.showMessage(activity, "生成订单失败，请稍后再试");
                        listener.onComplete(1, "生成订单失败，请稍后再试");
                    }
                } else {
                    // Only positive error codes are shown as a toast. Every nonzero code,
                    // including negative ones, goes to the listener unchanged.
                    if (code > 0) {
                        BeldelinToastUtil.showMessage(activity, msg);
                    }
                    listener.onComplete(code, msg);
                }
            }
        });
    }
}
