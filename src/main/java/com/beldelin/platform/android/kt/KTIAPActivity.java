/*
 * Starts a purchase for the app_id and di_id passed in the launching intent. onCreate first asks
 * the server for an order through Beldelin.getOrder, stores the returned order_id in orderId, and
 * only then calls purchase on the UI thread. The purchase outcome arrives in inAppListener:
 * OnResultPurchase hands it to BeldelinTimer.platFormPurchase for checking, and OnError ends the
 * flow at once. The API-result callbacks for list and detail queries only log the fields they
 * receive.
 */
package com.beldelin.platform.android.kt;

import android.content.Context;
import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.view.Window;
import android.widget.Toast;

import com.kt.olleh.inapp.KTInAppActivity;
import com.kt.olleh.inapp.OnInAppListener;
import com.kt.olleh.inapp.net.ResDIDetail;
import com.kt.olleh.inapp.net.ResDIList;
import com.kt.olleh.inapp.net.ResDIListRecord;
import com.kt.olleh.inapp.net.Response;
import com.beldelin.platform.android.Beldelin;
import com.beldelin.platform.android.BeldelinDataEntity;
import com.beldelin.platform.android.BeldelinTimer;
import com.beldelin.platform.android.BeldelinToastUtil;
import com.beldelin.platform.android.BeldelinUtil;

import org.json.JSONException;
import org.json.JSONObject;

import java.util.ArrayList;
import java.util.List;
import java.util.Vector;

/**
 * Activity that creates a server order for the requested app_id/di_id, then starts the in-app
 * purchase and verifies the result through BeldelinTimer.platFormPurchase. Every exit path finishes
 * the activity and calls Beldelin.purchaseClose.
 */
public class KTIAPActivity extends KTInAppActivity {
    /**
     * Filled from the intent in onCreate and read again later, when the purchase is started from
     * the order callback.
     */
    String appId = null;
    String diId = null;
    KTIAPActivity selfActivity = null;
    /**
     * Stays null until the order response is parsed. OnResultPurchase appends it to the purchase
     * value it sends on.
     */
    String orderId = null;

    /**
     * The listener is passed to init in onCreate, before the order is requested, so it is in place
     * before purchase can run.
     */
    private OnInAppListener inAppListener = new OnInAppListener() {
        KTIAPActivity activity = KTIAPActivity.this;

        public void OnResultOLDAPI(String pAPIName, String pData) {
        }

        public void OnResultFileURL(String pClass, String pScreenShot) {
        }

        public void OnError(String pErrCode, String pErrMsg) {
            // Error codes I001 and I002 skip the toast, but the activity still finishes and the
            // purchase is closed, the same as for any other code.
            if (!pErrCode.equals("I001")
                    && !pErrCode.equals("I002")) {
                ShowToast(activity.getApplicationContext(), "[" + pErrCode + "]" + pErrMsg);
            }
            activity.finish();
            Beldelin.purchaseClose("KT OnError:[" + pErrCode + "]" + pErrMsg);
        }

        public void OnResultAPI(String pAPIName, Response pResponse) {

            if ( pAPIName.equalsIgnoreCase("getBuyDiList"))
            {
                ResDIList tDIList = (ResDIList) pResponse;

                // A raw Vector, so each record is cast to ResDIListRecord when it is read. An
                // empty list logs nothing.
                Vector selrec = tDIList.getRecord();
                int nValue = selrec.size();

                if (nValue > 0) {
                    for(int ii=0; ii<nValue; ii++)
                    {
                        BeldelinUtil.logd("com.beldelin.platform.android.kt.KTIAPActivity", "DiID:" + ((ResDIListRecord) selrec.get(ii)).getDiID().toString());
                        BeldelinUtil.logd("com.beldelin.platform.android.kt.KTIAPActivity","DiTitle:"+ ((ResDIListRecord)selrec.get(ii)).getDiTitle().toString());
                    }

                }
            }
            else if( pAPIName.equalsIgnoreCase("getDiDetail"))
            {
                ResDIDetail tDIDetail = (ResDIDetail)pResponse;
                BeldelinUtil.logd("com.beldelin.platform.android.kt.KTIAPActivity", "mSelectAppID:" + tDIDetail.getAppId());
                BeldelinUtil.logd("com.beldelin.platform.android.kt.KTIAPActivity", "mSelectDiID:" + tDIDetail.getDiId());
                BeldelinUtil.logd("com.beldelin.platform.android.kt.KTIAPActivity", "mSelectTitle:" + tDIDetail.getDiTitle());
                BeldelinUtil.logd("com.beldelin.platform.android.kt.KTIAPActivity", "mPrice:" + tDIDetail.getPrice());
            }
        }

        public void OnResultPurchase(String paramString1, String paramString2, String paramString3) {
            // The platform's value is sent together with our own order id
            paramString1 += "___" + orderId;
            // The dialog stays up until platFormPurchase calls onComplete, which hides it before
            // anything else.
            BeldelinToastUtil.showProgressDialog(selfActivity, "", "로드 중...");
            // For example, a platform value of X and an orderId of 123 are sent as X___123.
            BeldelinTimer.platFormPurchase("kt", paramString2, paramString3, paramString1, Beldelin.PAY_PARTENERS_ORDER_ID, new Beldelin.PurchaseListener() {
                @Override
                public void onComplete(int resultCode, String message) {
                    BeldelinToastUtil.hideProgressDialog();
                    // Only result code 0 counts as success. Either way the activity finishes and
                    // purchaseClose gets the code and message.
                    if (resultCode == 0) {
                        BeldelinUtil.logd("com.beldelin.platform.android.kt.KTIAPActivity", ":kTPurchasePlatForm:Beldelin KT Pay Success.");
                        BeldelinToastUtil.showMessage(activity.getApplicationContext(), "Pay Success.");
                    } else {
                        BeldelinUtil.logd("com.beldelin.platform.android.kt.KTIAPActivity", ":kTPurchasePlatForm:Beldelin KT Pay error." + message);
                        BeldelinToastUtil.showMessage(activity.getApplicationContext(), message);
                    }
                    activity.finish();
                    Beldelin.purchaseClose("KT OnResultPurchase:[" + resultCode + "]" + message);
                }
            });
        }

    };

    public void ShowToast(Context context, String strMsg) {
        Toast.makeText(context, strMsg, Toast.LENGTH_LONG).show();
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        selfActivity = this;
        // A negative value means no fixed orientation is set. In that case the isLandscape extra
        // chooses landscape, and a missing extra defaults to portrait.
        if (getRequestedOrientation() < 0) {
            super.setRequestedOrientation(getIntent().getBooleanExtra("isLandscape", false) ? ActivityInfo.SCREEN_ORIENTATION_LANDSCAPE : ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);
        }
        // This must come before any content is attached to the window, so it cannot be moved below
        // later view setup.
        this.requestWindowFeature(Window.FEATURE_NO_TITLE);
        getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
        Intent intent = getIntent();
        appId = intent.getStringExtra("app_id");
        diId = intent.getStringExtra("di_id");
        init( inAppListener);

        List<String> param = new ArrayList<String>();
        // Each entry holds a key, then quote, colon and quote, then the raw value. For appId A1
        // the entry is appId":"A1. The list is turned into Beldelin.PAY_ORDER_EXT before getOrder
        // runs.
        param.add("appId\":\"" + appId);
        param.add("goodsId\":\"" + diId);
        Beldelin.PAY_ORDER_EXT = BeldelinUtil.listToJson(param);
        BeldelinToastUtil.showProgressDialog(KTIAPActivity.this, "", "로드 중...");
        Beldelin.getOrder("kt", new Beldelin.GetOrderListener() {
            private Context context = KTIAPActivity.this;
            private KTIAPActivity activity = KTIAPActivity.this;

            @Override
            public void onComplete(int resultcode, String resultMsg, BeldelinDataEntity data) {
                BeldelinToastUtil.hideProgressDialog();
                // Only result code 0 goes on to read data. A non-zero code shows resultMsg, then
                // finishes and closes the purchase.
                if (resultcode == 0) {
                    String jsResultData = data.getData();

                    try {
                        JSONObject jsonObject = BeldelinUtil.parseJson(jsResultData);
                        // If order_id is missing or the data is not valid JSON, the code jumps to
                        // the JSONException branch, so purchase is never called and orderId stays
                        // null.
                        activity.orderId = jsonObject.getString("order_id");
                        // This runs purchase on the UI thread, whatever thread delivers
                        // onComplete. orderId is already set at this point, so OnResultPurchase
                        // can append it.
                        activity.runOnUiThread(new Runnable() {
                            @Override
                            public void run() {
                                purchase(appId, diId);
                            }
                        });
                    } catch (JSONException e) {
                        BeldelinToastUtil.showMessage(context, "실패 주문을 생성, 나중에 다시 시도해주세요");
                        activity.finish();
                        Beldelin.purchaseClose("kTPurchase error");
                    }

                } else {
                    BeldelinToastUtil.showMessage(context, "실패 주문을 생성:" + resultMsg + "，나중에 다시 시도해주세요");
                    activity.finish();
                    Beldelin.purchaseClose("kTPurchase creat order error");
                }
            }
        });
    }
}
