/*
 * Runs one payment through IapPlugin. purchase first gets a server order id from
 * Beldelin.getOrder. On the main thread it then builds a key=value request whose tid joins goods
 * id, order id and time, and sends it. After a successful response it reads appid, product_id and
 * tid back out of the sent request string and reports the transaction through
 * BeldelinTimer.platFormPurchase. Every failure branch, and the final report, ends in
 * Beldelin.purchaseClose.
 */
package com.beldelin.platform.android.tstorev13;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.text.TextUtils;

import com.beldelin.platform.android.Beldelin;
import com.beldelin.platform.android.BeldelinDataEntity;
import com.beldelin.platform.android.BeldelinTimer;
import com.beldelin.platform.android.BeldelinToastUtil;
import com.beldelin.platform.android.BeldelinUtil;
import com.skplanet.dodo.IapPlugin;
import com.skplanet.dodo.IapResponse;

import java.util.ArrayList;
import java.util.Calendar;
import java.util.List;

import org.json.JSONException;

public class TStoreIAP {
  /**
   * Bound to the main looper, so the plugin request runs on the main thread whatever thread the
   * order callback uses.
   */
  private static Handler handler = new Handler(Looper.getMainLooper());
  /**
   * Static and shared by every purchase. It is sent as product_name and stays empty unless it is
   * assigned before purchase is called.
   */
  static String productName = "";

  public static void purchase(final Context context, final String appId, final String goodsId) {
    List<String> ext = new ArrayList<String>();
    // Each entry holds a key and its value joined by a quote-colon-quote fragment, for listToJson.
    // The entries are the app id and the goods id.
    ext.add("appId\":\"" + appId);
    ext.add("goodsId\":\"" + goodsId);
    Beldelin.PAY_ORDER_EXT = BeldelinUtil.listToJson(ext);
    // The dialog is hidden first thing in the order callback, whatever the outcome.
    BeldelinToastUtil.showProgressDialog(context, "", "로드 중...");
    Beldelin.getOrder("tstore", new Beldelin.GetOrderListener() {
      @Override
      public void onComplete(int code, String msg, BeldelinDataEntity entity) {
        BeldelinToastUtil.hideProgressDialog();
        if (code == 0) {
          final String content = entity.getData();
          try {
            // Example: data {"order_id":"42"} gives "42". A missing key throws JSONException,
            // which shows a toast and closes the purchase.
            final String orderId = BeldelinUtil.parseJson(content).getString("order_id");
            handler.post(new Runnable() {
              @Override public void run() {
                // An empty or missing appId or goodsId skips the payment and closes the purchase.
                if (!TextUtils.isEmpty(appId) && !TextUtils.isEmpty(goodsId)) {
                  ParamsBuilder builder = new ParamsBuilder();
                  // The app id is trimmed and upper-cased, so " ab1 " becomes "AB1". The goods id
                  // is only trimmed.
                  builder.put("appid", appId.trim().toUpperCase());
                  builder.put("product_id", goodsId.trim());
                  builder.put("product_name", TStoreIAP.productName);
                  final long time = Calendar.getInstance().getTimeInMillis();
                  // Example: goodsId "g1", orderId "42" and time 1000 give tid "g1_42_1000".
                  // goodsId is used as passed here, without the trim applied to product_id.
                  builder.put("tid", goodsId + "_" + orderId + "_" + time);
                  builder.put("bpinfo", null);
                  builder.put("ctime", String.valueOf(System.currentTimeMillis()));
                  final String requestBody = builder.build();
                  // Beldelin.DEBUG_MODE chooses the plugin environment: "development" when true,
                  // "release" otherwise.
                  IapPlugin.getPlugin(context, Beldelin.DEBUG_MODE ? "development" : "release")
                      .sendPaymentRequest(requestBody, new IapPlugin.RequestCallback() {
                        @Override public void onResponse(IapResponse response) {
                          // A null response or one with no content closes the purchase without
                          // reporting to the server.
                          if (response == null || response.getContentLength() <= 0) {
                            Beldelin.purchaseClose("T-Store onResponse data is null");
                            return;
                          }

                          // The response body is parsed as JSON into a Response. A null result
                          // closes the purchase.
                          Response res =
                              ConverterFactory.getConverter().fromJson(response.getContentToString());

                          if (res == null) {
                            Beldelin.purchaseClose("T-Store response is null");
                            return;
                          }

                          // Only result code "0000" counts as a payment. Its txid is passed on as
                          // the order id in the report.
                          boolean isSuccess = res.result.code.equals("0000");
                          if (!isSuccess) {
                            Beldelin.purchaseClose("T-Store RequestCallback");
                            return;
                          }
                          String order_id = res.result.txid;

                          // Each of the three loops splits the sent body on "&" and each piece on
                          // "=", then takes the value of the first piece whose key matches.
                          // Example: "appid=AB1&product_id=g1&tid=g1_42_1000" gives "AB1", "g1"
                          // and "g1_42_1000". A key that is not found leaves its value "".
                          String paras_tid = "";
                          if (!TextUtils.isEmpty(requestBody)) {
                            if (!TextUtils.isEmpty("tid")) {
                              for (String ps : requestBody.split("&")) {
                                String[] inner_paragraphs = ps.split("=");
                                if (inner_paragraphs[0].equals("tid")) {
                                  paras_tid = inner_paragraphs[1];
                                  break;
                                }
                              }
                            }
                          }
                          String paras_goodsId = "";
                          if (!TextUtils.isEmpty(requestBody)) {
                            if (!TextUtils.isEmpty("product_id")) {
                              for (String ps : requestBody.split("&")) {
                                String[] inner_paragraphs = ps.split("=");
                                if (inner_paragraphs[0].equals("product_id")) {
                                  paras_goodsId = inner_paragraphs[1];
                                  break;
                                }
                              }
                            }
                          }
                          String params_appId = "";
                          if (!TextUtils.isEmpty(requestBody)) {
                            if (!TextUtils.isEmpty("appid")) {
                              for (String ps : requestBody.split("&")) {
                                String[] inner_paragraphs = ps.split("=");
                                if (inner_paragraphs[0].equals("appid")) {
                                  params_appId = inner_paragraphs[1];
                                  break;
                                }
                              }
                            }
                          }
                          BeldelinToastUtil.showProgressDialog(context, "", "로드 중...");
                          // The second argument joins app id and product id with "___", for
                          // example "AB1___g1". The tid and txid follow it.
                          BeldelinTimer.platFormPurchase("tstore",
                              params_appId + "___" + paras_goodsId, paras_tid, order_id,
                              Beldelin.PAY_PARTENERS_ORDER_ID, new Beldelin.PurchaseListener() {
                                @Override public void onComplete(int resultCode, String errMsg) {
                                  BeldelinToastUtil.hideProgressDialog();
                                  if (resultCode == 0) {
                                    BeldelinToastUtil.showMessage(context, "구매 성공");
                                  } else {
                                    BeldelinToastUtil.showMessage(context,
                                        "실패 " + errMsg + "，나중에 다시 시도해주세요");
                                  }
                                  // Runs after both success and failure, so the caller is always
                                  // released once the server answers.
                                  Beldelin.purchaseClose("T-Store RequestCallback");
                                }
                              });
                        }

                        // Plugin errors are logged and close the purchase without a toast.
                        @Override public void onError(String identifier, String code, String msg) {
                          android.util.Log.i("run_on_error",
                              "onError() identifier:"
                                  + identifier
                                  + " code:"
                                  + code
                                  + " msg:"
                                  + msg);
                          Beldelin.purchaseClose("T-Store onError [" + code + "]" + msg);
                        }
                      });
                } else {
                  // An empty or missing appId or goodsId never reaches the plugin.
                  Beldelin.purchaseClose("T-Store appId or goodsId is empty");
                }
              }
            });
          } catch (JSONException e) {
            // Reached when the order response has no readable order_id.
            BeldelinToastUtil.showMessage(context, "실패 주문을 생성, 나중에 다시 시도해주세요");
            Beldelin.purchaseClose("tStroePurchaseV13 create order error");
          }
        } else {
          BeldelinToastUtil.showMessage(context, "실패 주문을 생성:" + msg + "，나중에 다시 시도해주세요");
          Beldelin.purchaseClose("tStroePurchaseV13 create order error");
        }
      }
    });
  }
}
