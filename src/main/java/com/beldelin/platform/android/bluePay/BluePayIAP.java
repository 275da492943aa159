/*
 * Runs a BluePay purchase paid by 12call or TrueMoney for a Beldelin user. purchase has to be
 * called first: it stores the activity in the field that doPay and the result handler read, sets
 * the BluePay orientation and calls init. init starts the BluePay client, and on code 200 creates
 * a server order whose order_id is handed to doPay, which starts the payment chosen by payType.
 * BluePay then reports the result to the handler, which closes the Beldelin purchase and shows a
 * toast.
 */
package com.beldelin.platform.android.bluePay;

import android.app.Activity;
import android.os.Handler;
import android.os.Message;

import com.bluepay.interfaceClass.BlueInitCallback;
import com.bluepay.interfaceClass.BlueMessage;
import com.bluepay.pay.BluePay;
import com.bluepay.pay.Client;
import com.bluepay.pay.ClientHelper;
import com.beldelin.platform.android.Beldelin;
import com.beldelin.platform.android.BeldelinDataEntity;
import com.beldelin.platform.android.BeldelinToastUtil;
import com.beldelin.platform.android.BeldelinUtil;

import org.json.JSONException;

import java.util.Arrays;

public class BluePayIAP {

    /**
     * Set only by purchase; doPay and the handler read it, so purchase has to run before either of
     * them.
     */
    private Activity activity;
    /**
     * Created with the looper of the thread that builds this object, so results are handled on
     * that thread; doPay hands it to BluePay.
     */
    private final Handler handler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            // msg.obj is cast before the code is checked, so a message with any code is expected
            // to carry a BlueMessage.
            BlueMessage blueResponse = (BlueMessage) msg.obj;
            // Codes 100 and 200 are handled and both close the purchase; messages with other codes
            // are ignored.
            switch (msg.what) {
                case 100:
                    // BluePay 支付成功时返回
                    Beldelin.purchaseClose("bluePayPurchase  success");
                    BeldelinToastUtil.showMessage(activity.getBaseContext(), blueResponse.getDesc());
                    break;
                case 200:
                    // BluePay 支付失败时返回
                    Beldelin.purchaseClose("bluePayPurchase  error,message code :"+blueResponse.getCode() +"message Desc:"+blueResponse.getDesc());
                    BeldelinToastUtil.showMessage(activity.getBaseContext(), "bluePayPurchase  error");
                    break;
            }
        }
    };

    /**
     * orderId comes from the server order; productId and itemPrice are forwarded to BluePay
     * unchanged.
     */
    public void doPay(String orderId, String productId,String itemPrice,String payType) {
        ClientHelper.generateTid();
        // payType is matched exactly, case included; any other value shows a toast and no payment
        // starts.
        if (payType.equals("12cell")) {
            // Needs a logged-in Beldelin user, because the user id is read from BELDELIN_USER_ENTITY.
            BluePay.payBy12Call(activity, handler, Beldelin.BELDELIN_USER_ENTITY.getUserId(), orderId, productId, itemPrice);
        } else if (payType.equals("trueMoney")){
            BluePay.payByTrueMoney(activity, handler, Beldelin.BELDELIN_USER_ENTITY.getUserId(), orderId, productId, itemPrice);
        } else {
            BeldelinToastUtil.showMessage(activity.getBaseContext(), "Not set bluepay type!");
        }
    }

    /**
     * The activity parameter is used for the dialog, client init and order toasts, while doPay
     * uses the activity field set by purchase.
     */
    public void init(final Activity activity, final String productId, final String itemPrice, final String payType) {
        BeldelinToastUtil.showProgressDialog(activity, "", "Please wait……");
        Client.init(activity, new BlueInitCallback() {
            @Override
            public void initComplete(String code, String desc) {
                // Init codes arrive as strings: 200 goes on to create an order, while 404 and any
                // other code end the purchase with a toast.
                if ("200".equals(code)) {
                    BeldelinUtil.logd("com.beldelin.platform.android.bluePay.BluePay", "LOGIN_SUCCESS!");
                    // The progress dialog opened in init is hidden in the order callback, or
                    // in the init error branches below.
                    Beldelin.PAY_ORDER_EXT = BeldelinUtil.listToJson(Arrays.asList("productId\":\"" + productId, "price\":\"" + itemPrice, "payType\":\"" + payType));
                    // PAY_ORDER_EXT has to be set before this call, since getOrder takes no
                    // payload argument; here it carries the productId, price and payType entries.
                    Beldelin.getOrder("bluepay", new Beldelin.GetOrderListener() {
                        @Override
                        public void onComplete(int code, String msg, BeldelinDataEntity data) {
                            BeldelinToastUtil.hideProgressDialog();
                            if (code == 0) {
                                String responseBody = data.getData();
                                try {
                                    String orderId = BeldelinUtil.parseJson(responseBody).getString("order_id");
                                    // The productId, itemPrice and payType captured by init are
                                    // passed on together with the new order id.
                                    doPay(orderId, productId, itemPrice, payType);
                                } catch (JSONException e) {
                                    BeldelinToastUtil.showMessage(activity, "生成订单失败，请稍后再试");
                                    Beldelin.purchaseClose("bluePayPurchase create order error");
                                }
                            } else {
                                BeldelinToastUtil.showMessage(activity, msg);
                                Beldelin.purchaseClose("bluePayPurchase create order error");
                            }
                        }
                    });
                } else if ("404".equals(code)) {
                    BeldelinToastUtil.hideProgressDialog();
                    BeldelinToastUtil.showMessage(activity.getBaseContext(), "Network or ref File Errors!");
                    Beldelin.purchaseClose("Network or ref File Errors!");
                } else {
                    BeldelinToastUtil.hideProgressDialog();
                    BeldelinToastUtil.showMessage(activity.getBaseContext(), "Unknown Error!Description :" + desc);
                    Beldelin.purchaseClose("Unknown Error!Description :" + desc);
                }
            }
        });
    }

    public void purchase(final Activity activity, final String productId, final String itemPrice,final String payType) {
        this.activity = activity;
        // A screen taller than it is wide selects portrait: 1080 wide by 1920 high gives
        // setLandscape(false), while a square screen falls through to landscape.
        if (activity.getBaseContext().getResources().getDisplayMetrics().heightPixels > activity.getBaseContext().getResources().getDisplayMetrics().widthPixels) {
            BluePay.setLandscape(false);
        }else {
            BluePay.setLandscape(true);
        }
        // The orientation is set before init, so it is already in place when doPay starts the
        // payment.
        init(activity, productId, itemPrice, payType);

    }

}
