/*
 * Runs one Kakao purchase inside an activity whose orientation follows the manifest or, failing
 * that, the intent. The item code goes into the order extension, the order id from the platform's
 * answer is passed to Kakao's payment, and Kakao's token then goes with the order id and item to
 * the platform. Each failing step reports its own code: the order's code, -1 for an unreadable
 * order, or Kakao's status.
 */
package com.beldelin.platform.android.kakao;

import android.app.Activity;
import android.content.pm.ActivityInfo;
import android.os.Bundle;

import com.beldelin.platform.android.Beldelin;
import com.beldelin.platform.android.BeldelinDataEntity;
import com.beldelin.platform.android.BeldelinProxy;
import com.beldelin.platform.android.BeldelinTimer;
import com.beldelin.platform.android.BeldelinUtil;
import com.beldelin.platform.android.common.BeldelinActivityUtil;
import com.kakao.api.Kakao;
import com.kakao.api.KakaoResponseHandler;

import org.json.JSONException;
import org.json.JSONObject;

import java.util.ArrayList;
import java.util.List;

/**
 * Kakao purchase of the item named by the "itemCode" extra: a server order, Kakao's payment, then
 * the receipt (order id, item, Kakao's token) through BeldelinTimer.platFormPurchase. Every end
 * calls Beldelin.purchaseClose with the code (0 paid) and finishes.
 */
public class KakaoIAPActivity extends Activity {

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		// if no orientation is set in AndroidManifest, take it from the intent
		if (getRequestedOrientation() < 0)
			setRequestedOrientation(getIntent().getBooleanExtra("isLandscape", false) ? ActivityInfo.SCREEN_ORIENTATION_LANDSCAPE : ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);

		final String itemCode = getIntent().getStringExtra("itemCode");
		Bundle meta = BeldelinProxy.getInstance().getMetaData();
		String clientId = meta.getString("Beldelin.kakao.clientId");
		final Kakao kakao = new Kakao(this, clientId, meta.getString("Beldelin.kakao.clientSecret"), "kakao" + clientId + "://exec");

		List<String> options = new ArrayList<String>();
		options.add("goodsId\":\"" + itemCode);
		// The order extension is a static shared by every channel in the document and is written
		// just before getOrder is called.
		Beldelin.PAY_ORDER_EXT = BeldelinUtil.listToJson(options);
		Beldelin.getOrder("kakao", new Beldelin.GetOrderListener() {
			@Override
			public void onComplete(int code, String msg, BeldelinDataEntity data) {
				if (code != 0) {
					close(code, msg);
					return;
				}
				final String orderId;
				try {
					orderId = BeldelinUtil.parseJson(data.getData()).getString("order_id");
				} catch (JSONException e) {
					// An answer without order_id ends the purchase with -1 before Kakao is called.
					close(-1, "kakaoPurchase create order error");
					return;
				}
				kakao.payment(KakaoIAPActivity.this, orderId, itemCode, new KakaoResponseHandler(KakaoIAPActivity.this) {
					@Override
					public void onComplete(int httpStatus, int kakaoStatus, JSONObject result) {
						// The platform's code and message become the purchase result.
						BeldelinTimer.platFormPurchase("kakao", orderId, itemCode, result.optString("token"), Beldelin.PAY_PARTENERS_ORDER_ID,
								new Beldelin.PurchaseListener() {
									@Override
									public void onComplete(int resultCode, String message) {
										close(resultCode, message);
									}
								});
					}

					@Override
					public void onError(int httpStatus, int kakaoStatus, JSONObject result) {
						// Kakao's status, not the HTTP status, is the code the game receives.
						close(kakaoStatus, result.optString("message"));
					}
				});
			}
		});
	}

	private void close(int code, String msg) {
		// The game is told first, then the activity is finished.
		Beldelin.purchaseClose(code, msg);
		finish();
	}

	@Override
	protected void onDestroy() {
		// Unregisters the activity from the platform's activity list on every destruction.
		BeldelinActivityUtil.removeActivity(this);
		super.onDestroy();
	}
}
