/*
 * Starts the prepay flow: pay checks the message, shows a spinner and runs a background task that
 * calls DevPlatTradeClient.initPrePayPlugin. Back on the main thread, the task dismisses the
 * spinner and then either shows a toast or starts PrePayActivity for a result, merging order
 * fields from the caller's map with fields from the response. The activity, order map and dialog
 * sit in static fields shared by pay and the task, so a second call to pay before the first
 * finishes replaces the values the first task will read.
 */
package com.bramelio.plugin.inner_plugin.prepay_plugin.api;

import android.app.Activity;
import android.app.ProgressDialog;
import android.content.Intent;
import android.os.AsyncTask;
import android.widget.Toast;

import com.bramelio.plugin.core.DevPlatTradeClient;
import com.bramelio.plugin.inner_plugin.prepay_plugin.activity.PrePayActivity;
import com.bramelio.plugin.view.BramelioProgressDialog;

import java.util.HashMap;

public class PrepayPlugin
{
	private static Activity visitor = null;
	private static ProgressDialog progressDialog = null;
	private static HashMap<String, String> params = null;

	public static void pay(Activity activity, String msg,
			HashMap<String, String> orderMessage, String agentType)
	{
		visitor = activity;
		params = orderMessage;
		if ((visitor == null) || (msg == null) || msg.equals(""))
		{
			showMessageDialog("传入参数不能为空");
		} else
		{
			progressDialog = new BramelioProgressDialog(visitor, null, "点卡支付加载中",
					false, ProgressDialog.STYLE_SPINNER);
			progressDialog.show();
			// The array order matters, because doInBackground reads msg at index 0 and agentType
			// at index 1.
			new PrePayPluginIniProgress().execute(new String[] { msg, agentType });
		}
	}

	private static void showMessageDialog(String message)
	{
		Toast.makeText(visitor, message, Toast.LENGTH_SHORT).show();
	}

	private static class PrePayPluginIniProgress extends
			AsyncTask<String, Integer, HashMap<String, String>>
	{
		@Override
		protected HashMap<String, String> doInBackground(String... params)
		{
			String msg = params[0];
			String agentType = params[1];
			HashMap<String, String> temp = DevPlatTradeClient
					.initPrePayPlugin(msg, agentType);
			if (temp == null)
			{
				return null;
			} else
			{
				// The channel type later sent to PrePayActivity comes from agentType, not from the
				// server response.
				temp.put("payChannelType", agentType);
				return temp;
			}
		}

		@Override
		protected void onPostExecute(HashMap<String, String> resp)
		{
			if (resp == null)
			{
				progressDialog.dismiss();
				showMessageDialog("网络环境不通畅,请稍后重试");
			} else if (!resp.containsKey("responseCode"))
			{
				progressDialog.dismiss();
				showMessageDialog("支付失败,请稍后重试");
			} else
			{
				// Only the response code A001 goes on to open the payment screen; any other code
				// shows the server's responseMsg as a toast.
				if (!resp.get("responseCode").equals("A001"))
				{
					progressDialog.dismiss();
					showMessageDialog(resp.get("responseMsg"));
					return;
				}
				progressDialog.dismiss();
				if (resp.get("dotCardInfo") != null)
				{
					resp.get("dotCardInfo").equals("");
				}
				HashMap<String, String> data = new HashMap<String, String>();
				// In onPostExecute, params again means the static order map that pay stored.
				data.put("mhtOrderName", params.get("mhtOrderName"));
				data.put("mhtName", params.get("mhtName"));
				data.put("mhtOrderNo", params.get("mhtOrderNo"));
				data.put("mhtOrderAmt", params.get("mhtOrderAmt"));
				data.put("nowPayOrderNo", params.get("nowPayOrderNo"));
				data.put("orderSysReserveSign",
						params.get("orderSysReserveSign"));
				data.put("appId", resp.get("appId"));
				data.put("dotCardInfo", resp.get("dotCardInfo"));
				data.put("payChannelType", resp.get("payChannelType"));

				Intent intent = new Intent(visitor, PrePayActivity.class);
				intent.putExtra("PREPAY_DATA", data);
				// Uses request code 0, so the result is delivered back to the activity passed to
				// pay.
				visitor.startActivityForResult(intent, 0);
			}
		}
	}
}
