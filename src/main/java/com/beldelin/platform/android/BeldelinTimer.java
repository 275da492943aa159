/*
 * Submits a store purchase to a pay server and replays unconfirmed ones on a timer.
 * platFormPurchase builds POST parameters for the given channel, stores the order through
 * Beldelin.dbManager before sending, and removes it when the server returns retcode 0. reStart
 * resets a shared static Timer and counter, then BeldelinTimerTask reads the stored orders,
 * resends each through platFormPurchase or checks "checkorder" rows, and reschedules itself with
 * growing delays from retryDelays. After nine runs the task stops and closes the database, so
 * reStart must be called again to resume replays.
 */
package com.beldelin.platform.android;

import android.database.Cursor;
import android.os.Bundle;
import android.text.TextUtils;
import android.util.Log;

import java.io.FileNotFoundException;
import java.io.IOException;
import java.net.MalformedURLException;
import java.sql.Date;
import java.text.SimpleDateFormat;
import java.util.Locale;
import java.util.TimeZone;
import java.util.Timer;
import java.util.TimerTask;

import org.json.JSONException;
import org.json.JSONObject;

public class BeldelinTimer {
	/**
	 * Shared by reStart and every task run; reStart replaces it, and each task schedules its
	 * successor on whatever instance is current.
	 */
	private static Timer timer = new Timer();
	/**
	 * Counts task runs since the last reStart, not failed requests; it indexes retryDelays and
	 * ends the chain once it passes 8.
	 */
	private static int failureCount = 0;
	/**
	 * Delays in ms before each run: index 0 (5 s) is used by reStart and indexes 1 to 8 by the
	 * task after its first to eighth run, so the ninth run starts about 1335 s (roughly 22
	 * minutes) after reStart, plus processing time.
	 */
	private static int[] retryDelays = {5 * 1000, 10 * 1000,20 * 1000,40 * 1000,60 * 1000, 2 * 60 * 1000,3 * 60 * 1000,5 * 60 * 1000,10 * 60 * 1000};
	
	
	/**
	 * Sends one store purchase to the pay server. orderInfo1..4 mean different things per channel.
	 * The order is saved locally first so BeldelinTimerTask can replay it until the server answers
	 * retcode 0.
	 */
	public static void platFormPurchase(final String orderChannel, final String orderInfo1, final String orderInfo2, final String orderInfo3, final String orderInfo4, final Beldelin.PurchaseListener listener) {
		String userId = Beldelin.getUserId();
		String userName = Beldelin.getUname();
		// Falls back to accountName with "@mobile" appended only when no user name is set, e.g.
		// "abc" becomes "abc@mobile".
		if (TextUtils.isEmpty(userName) && !TextUtils.isEmpty(Beldelin.accountName)) {
			userName = Beldelin.accountName + "@mobile";
		}

		Bundle params = new Bundle();
		params.putString("ac_id", Beldelin.AC_ID);
		params.putString("user_id", userId);
		params.putString("user_name", userName);
		params.putString("pay_platform", Beldelin.PLATFORM_DOMAIN);
		params.putString("pid", Beldelin.PRODUCT_ID);
		params.putString("rid", Beldelin.SERVER_ID);
		params.putString("package", Beldelin.PACKAGE_NAME);
		// orderInfo4 is sent as the partner order id for every channel, including channels no
		// branch below matches.
		params.putString("pay_partners_order_id", orderInfo4);

		// Stays empty for a channel none of the branches below match, which ends in the -1 path
		// unless payInterfaceUrl is set.
		String interfaceUrl = "";

		if ("naver".equals(orderChannel)) {
			interfaceUrl = Beldelin.naverPayInterfaceUrl;
			params.putString("result", orderInfo1);
			params.putString("signature", orderInfo2);

		} else if ("kt".equals(orderChannel)) {
			interfaceUrl = Beldelin.ktPayInterfaceUrl;
			params.putString("app_id", orderInfo1);
			params.putString("goods_id", orderInfo2);
			params.putString("tid", orderInfo3);
			params.putString("sandbox", Beldelin.DEBUG_MODE ? "1" : "0");

		} else if ("kakao".equals(orderChannel)) {
			interfaceUrl = Beldelin.adUrl;
			params.putString("order_id", orderInfo1);
			params.putString("goods_id", orderInfo2);
			params.putString("token", orderInfo3);

		} else if ("googleplay".equals(orderChannel)) {
			interfaceUrl = Beldelin.googlePayInterfaceUrl;
			params.putString("signture_data", orderInfo1);
			params.putString("signture", orderInfo2);
			params.putString("goods_id", orderInfo3);

		} else if ("tstore".equals(orderChannel)) {
			interfaceUrl = Beldelin.deviceModel;
			// Precondition: orderInfo1 must hold "___" between app id and goods id; without the
			// separator the index 1 access throws.
			String[] orderInfo1Tmp = orderInfo1.split("___");
			params.putString("appid", orderInfo1Tmp[0]);
			params.putString("goods_id", orderInfo1Tmp[1]);
			params.putString("tid", orderInfo2);
			params.putString("txid", orderInfo3);
			// Takes the last "_" field of orderInfo2 (goodsId or orderId may hold "_" too) and
			// keeps its first 10 digits as epoch seconds, e.g. a 13-digit millisecond value loses
			// its last 3 digits. It is then turned back into ms and formatted as yyyyMMdd in Seoul
			// time.
			long tmp = Long.valueOf(orderInfo2.substring(orderInfo2.lastIndexOf('_') + 1).substring(0, 10));
			// The substring above needs at least 10 characters after the last '_', or it throws
			// before any order is stored or sent.
			SimpleDateFormat sdf = new SimpleDateFormat("yyyyMMdd", Locale.US);
			sdf.setTimeZone(TimeZone.getTimeZone("Asia/Seoul"));
			params.putString("date", sdf.format(new Date(tmp * 1000)));
			params.putString("sandbox", Beldelin.DEBUG_MODE ? "1" : "0");

		} else if ("twmobile".equals(orderChannel)) {
			interfaceUrl = Beldelin.imei;
			params.putString("twMobileuserId", orderInfo1);
			params.putString("goods_id", orderInfo2);
			params.putString("tid", orderInfo3);

		} else if ("amazon".equals(orderChannel)) {
			interfaceUrl = Beldelin.amazonPayInterfaceUrl;
			params.putString("purchaseToken", orderInfo1);
			// Same "___" precondition: orderInfo2 carries two ids, e.g. "u1___r9" yields "u1" and
			// "r9".
			String[] orderInfo2Tmp = orderInfo2.split("___");
			params.putString("amazonUser", orderInfo2Tmp[0]);
			params.putString("requestId", orderInfo2Tmp[1]);
			params.putString("goods_id", orderInfo3);

		} else if ("sms".equals(orderChannel)) {
			interfaceUrl = Beldelin.serverTime;
			params.putString("channel", orderInfo1);
			params.putString("price", orderInfo2);
			params.putString("item_name", orderInfo3);
			params.putString("goods_id", orderInfo4);

		} else if ("ucpay".equals(orderChannel)) {
			interfaceUrl = Beldelin.UCPAY_PAYMENT_INTERFACE;
			params.putString("data", orderInfo1);
			params.putString("price", orderInfo2);
			params.putString("item_name", orderInfo3);
			params.putString("goods_id", orderInfo4);
		}

		// A configured payInterfaceUrl overrides the channel URL for every channel, with the
		// channel appended as a query value, e.g. "...&channel=sms".
		if(!TextUtils.isEmpty(Beldelin.payInterfaceUrl)){
			interfaceUrl = Beldelin.payInterfaceUrl + "&channel=" + orderChannel;
		}
		
        // Java concatenation turns null parts into "null", and the same four values always give
        // the same hash, so a replayed order yields the same id the success path deletes by.
        final String uniqueId = BeldelinUtil.md5(orderInfo1 + orderInfo2 + orderInfo3 + orderInfo4);
        // sms and ucpay orders skip the empty-user check below and never notify
        // Beldelin.purchaseListener.
        boolean isTmpToast = "sms".equals(orderChannel) || "ucpay".equals(orderChannel);
        final boolean isSilent = isTmpToast;
		// With an empty user id the order is neither stored nor sent, and listener is never
		// called.
		if (userId.equals("") && !isTmpToast) {
			Log.e(BeldelinTimer.class.getName(), ":platFormPurchase:userId is empty.");
		} else if (!TextUtils.isEmpty(interfaceUrl)) {
			// Stored before the request so that, if the request fails or never completes,
			// BeldelinTimerTask can resend it from the database.
			if (Beldelin.dbManager != null) {
				BeldelinOrderListEntity order = new BeldelinOrderListEntity();
				order.setUserId(Beldelin.getUserId());
				order.setUserName(Beldelin.getUname());
				order.setUniqueId(BeldelinUtil.md5(orderInfo1 + orderInfo2 + orderInfo3 + orderInfo4));
				order.setOrderChannel(orderChannel);
				order.setOrderDate(String.valueOf(System.currentTimeMillis()));
				order.setOrderInfo1(orderInfo1);
				order.setOrderInfo2(orderInfo2);
				order.setOrderInfo3(orderInfo3);
				order.setOrderInfo4(orderInfo4);
				// orderInfo5 keeps the server id alongside the order.
				order.setOrderInfo5(Beldelin.SERVER_ID);
				Beldelin.dbManager.insert(order);
			}
			Beldelin.asyncRequest(interfaceUrl, params, "POST", new Beldelin.RequestListener() {
				@Override
				public void onComplete(String response) {
					try {
						JSONObject json = BeldelinUtil.parseJson(response);
						int retCode = json.getInt("retcode");
						String retMsg = json.getString("retmsg");
						// Only retcode 0 removes the stored order; any other code leaves it for
						// the next timer run and is passed to listener unchanged.
						if (retCode == 0) {
							if (Beldelin.dbManager != null) {
								Beldelin.dbManager.deleteUniqueId(uniqueId);
							}
							if (Beldelin.purchaseListener != null && !isSilent) {
								Beldelin.purchaseListener.onComplete(0, response);
							}
						}
						if (listener != null) {
							listener.onComplete(retCode, retMsg);
						}

					} catch (JSONException e) {
						// A JSONException from parsing or from a missing retcode or retmsg maps to
						// -5 and leaves the stored order in place.
						if (listener != null) {
							listener.onComplete(-5, "Network error. Please wait.");
						}
					}
				}

				@Override
				public void onIOException(IOException e) {
					// Transport failures map to -2, -3 and -4 by callback; none of them touch the
					// stored order.
					if (listener != null) {
						listener.onComplete(-2, "Connect network failure. Please wait.");
					}
				}

				@Override
				public void onFileNotFoundException(FileNotFoundException e) {
					if (listener != null) {
						listener.onComplete(-3, "Connect network failure. Please wait.");
					}
				}

				@Override
				public void onMalformedURLException(MalformedURLException e) {
					if (listener != null) {
						listener.onComplete(-4, "Connect network failure. Please wait.");
					}
				}
			});
		} else {
			// No URL was resolved, so nothing was stored by this call; deleting by uniqueId drops
			// any earlier row with the same four values before reporting -1.
			if (Beldelin.dbManager != null) {
				Beldelin.dbManager.deleteUniqueId(uniqueId);
			}
			if (listener != null) {
				listener.onComplete(-1, "Network error. Please wait.");
			}
		}
	}
	
	/**
	 * Cancels pending runs, resets the counter and schedules the first replay after
	 * retryDelays[0], 5 s; any exception is ignored, which can leave no run scheduled.
	 */
	public static void reStart(){
		BeldelinUtil.logd(BeldelinTimer.class.getName(), "reStart");
		try {
			synchronized (timer) {
				timer.cancel();
				timer = new Timer();			
				failureCount = 0;
				timer.schedule(new BeldelinTimerTask(), retryDelays[failureCount]);
			}
		} catch (Exception e) {
		}
	}

	
	/**
	 * Replays stored orders once per run, then schedules the next instance on the static timer,
	 * forming a chain of at most nine runs.
	 */
	static final class BeldelinTimerTask extends TimerTask {
		@Override
		public final void run() {
			try {
				if (Beldelin.dbManager != null) {
					BeldelinUtil.logd(BeldelinTimer.class.getName(), "doUnFinishedPurchase");
					// Reads rows for the current user id and Beldelin.SERVER_ID.
					Cursor c = Beldelin.dbManager.queryOrderList(Beldelin.getUserId(), Beldelin.SERVER_ID);
					if (c != null && (c.getCount() > 0)) {
						c.moveToFirst();
						while (!c.isAfterLast()) {
							
							final int orderId = c.getInt(c.getColumnIndex("_id"));
							final String orderChannel = c.getString(c.getColumnIndex("order_channel"));
							final String orderInfo1 = c.getString(c.getColumnIndex("order_info_1"));
							final String orderInfo2 = c.getString(c.getColumnIndex("order_info_2"));
							final String orderInfo3 = c.getString(c.getColumnIndex("order_info_3"));
							final String orderInfo4 = c.getString(c.getColumnIndex("order_info_4"));
							
							BeldelinUtil.logd(BeldelinTimer.class.getName(), "order:" + orderId + "|" + orderChannel + "|" + orderInfo1 + "|" + orderInfo2 + "|" + orderInfo3 + "|" + orderInfo4);
							
							
							// "checkorder" rows are not resent: rows older than two hours
							// (7,200,000 ms) are deleted and newer ones are checked with the
							// negated row id, e.g. row 12 becomes -12. An unparsable date leaves 0
							// and so deletes the row. "qq" rows are skipped entirely.
							if (orderChannel.equalsIgnoreCase("checkorder")) {
								
								long orderDate = 0;
								try {
									orderDate = Long.parseLong(c.getString(c.getColumnIndex("order_date")));
								} catch (Exception e) {
								}
								
								if (orderDate < System.currentTimeMillis() - 2 * 3600 * 1000) {
									//delete order
									Beldelin.dbManager.delete(orderId);
								} else {
									//check order
									Beldelin.checkOrderWithRetry(0 - orderId, orderInfo1);
								}
							} else if (!orderChannel.equalsIgnoreCase("qq")) {
								// Resent asynchronously; success deletes the row by its id, while
								// an error only logs, so the row stays for the next run.
								platFormPurchase(orderChannel,  orderInfo1, orderInfo2, orderInfo3, orderInfo4, new Beldelin.PurchaseListener() {
									@Override
									public void onComplete(int errorCode, String errorMessage) {
										if (errorCode == 0) {
											if (Beldelin.dbManager != null) {
												Beldelin.dbManager.delete(orderId);
											}
										} else {
											BeldelinUtil.logd(BeldelinTimer.class.getName(), ":doUnFinishedPurchase Beldelin " + orderChannel + " Pay error:" + errorMessage);
										}
									}
								});
							}
							c.moveToNext();
						}
						// Reached only when the cursor had rows, after every row was handled.
						Beldelin.dbManager.deleteOld(7);
						c.close();
					}
				}
			} catch (Exception e) {
				Log.e(BeldelinTimer.class.getName(), "BeldelinTimerTask run error", e);
			}
			// Runs even after an exception above, so the chain keeps going.
			BeldelinUtil.logd(BeldelinTimer.class.getName(), failureCount + " In BeldelinTimerTask.");
			failureCount++;
			// After the ninth run failureCount is 9: the chain ends and the database is closed and
			// nulled, so later platFormPurchase calls neither store nor delete orders until
			// dbManager is set again.
			if (failureCount > 8) {
				this.cancel();
				if (Beldelin.dbManager != null) {
					Beldelin.dbManager.closeDB();
					Beldelin.dbManager = null;
				}
			} else {
				if (timer != null) {
					// Waits retryDelays[failureCount], e.g. after the third run the count is 3 and
					// the next run waits 40 s.
					timer.schedule(new BeldelinTimerTask(), retryDelays[failureCount]);
				}
			}
		}
	}
	
}
