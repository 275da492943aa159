/*
 * Shows a full-screen result page for a prepay order, built from the string map the starting
 * intent carries under "PREPAY_NOTIFY", and reports the outcome back to the caller. onCreate swaps
 * the numeric payChannelType for a display label, caches mhtTradeStatus and builds a list of
 * title/value rows, then builds the whole view tree in code without layout XML. The status decides
 * the icon and text colour, whether a failure-reason row is added, and which result the button and
 * back key return. Every builder method reads the notify map and transStatus, so both must be set
 * before generateUI runs.
 */
package com.bramelio.plugin.inner_plugin.prepay_plugin.activity;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.content.Intent;
import android.graphics.Color;
import android.graphics.drawable.GradientDrawable;
import android.os.Bundle;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.KeyEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.bramelio.plugin.conf.PluginConfig;
import com.bramelio.plugin.inner_plugin.prepay_plugin.view.adapter.PluginOrderDescShowAdapter;
import com.bramelio.plugin.utils.PluginTools;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Locale;

public class NotifyActivity extends Activity
{

	/**
	 * Holds the intent's map for the life of the screen; once onCreate has run, its payChannelType
	 * entry is the display label rather than the numeric code.
	 */
	private HashMap<String, String> notify = null;
	private static final int WRAP_CONTENT = ViewGroup.LayoutParams.WRAP_CONTENT;
	private static final int MATCH_PARENT = ViewGroup.LayoutParams.MATCH_PARENT;
	/**
	 * Copied from mhtTradeStatus in onCreate; it is shown as the status text and compared with the
	 * success and fail results.
	 */
	private String transStatus = null;

	@Override
	protected void onCreate(Bundle savedInstanceState)
	{
		super.onCreate(savedInstanceState);
		notify = (HashMap<String, String>) (getIntent().getSerializableExtra("PREPAY_NOTIFY"));
		// Runs before preOrderMessage so that the payment-method row shows the label; for example
		// a payChannelType of "19" becomes the recharge-card label, and "5" falls through to the
		// other-method label.
		notify.put("payChannelType", judgePayType(Integer.valueOf(notify.get("payChannelType"))));
		// Must be set before preOrderMessage, which reads it to decide whether to add the
		// failure-reason row.
		transStatus = notify.get("mhtTradeStatus");
		ArrayList<HashMap<String, String>> data = preOrderMessage(notify);
		generateUI(data);
	}

	@SuppressWarnings("deprecation")
	private void generateUI(ArrayList<HashMap<String, String>> data)
	{
		// Must come before setContentView, because Android rejects window features requested after
		// content has been set.
		requestWindowFeature(Window.FEATURE_NO_TITLE);
		LinearLayout ancestor = new LinearLayout(this);
		ancestor.setOrientation(LinearLayout.VERTICAL);
		// Children share the height by weight out of 10: status 1.5, order details 5 and button
		// 3.5; the title bar has a fixed 56dp height, so its space is taken first.
		ancestor.setWeightSum(10);
		ancestor.setLayoutParams(new ViewGroup.LayoutParams(MATCH_PARENT, MATCH_PARENT));
		ancestor.setBackgroundColor(PluginConfig.color.white);
		setContentView(ancestor);

		// Each call appends to ancestor, so this call order is the top-to-bottom order on screen.
		addTitleBar(ancestor);
		addTransStatusShow(ancestor);
		addOrderMessageShow(ancestor, data);
		addBackMerchantButton(ancestor);

	}

	@SuppressLint("NewApi")
	private void addBackMerchantButton(LinearLayout ancestor)
	{
		RelativeLayout back_root = new RelativeLayout(this);
		back_root.setBackgroundColor(PluginConfig.color.white);
		back_root.setAlpha(1.0f);
		// A zero height with weight 3.5 lets the weight alone size this area.
		LinearLayout.LayoutParams back_root_lparams = new LinearLayout.LayoutParams(MATCH_PARENT,
				0, 3.5f);
		Button button = new Button(this);
		GradientDrawable drawable = PluginTools.drawBorder(PluginTools.dip2px(2),
				PluginConfig.color.thin_blue, 10);
		drawable.setColor(PluginConfig.color.thin_blue);
		button.setBackground(drawable);
		button.setText("知道了");
		button.setTextColor(Color.WHITE);
		button.setTextSize(TypedValue.COMPLEX_UNIT_DIP, 26);
		button.setOnClickListener(new View.OnClickListener()
		{

			@Override
			public void onClick(View v)
			{
				// Mirrors the back key: a success or fail status returns that result, and any
				// other status makes the tap do nothing.
				if (transStatus.equals(PluginConfig.PLUGIN_TRADE_SUCCESS_RESULT))
				{
					jumpMerActivity("success");
				}
				if (transStatus.equals(PluginConfig.PLUGIN_TRADE_FAIL_RESULT))
				{
					jumpMerActivity("fail");
				}
			}
		});
		RelativeLayout.LayoutParams button_lparams = new RelativeLayout.LayoutParams(
				MATCH_PARENT, WRAP_CONTENT);
		button_lparams.setMargins(PluginTools.dip2px(24), 0, PluginTools.dip2px(24), 0);
		button_lparams.addRule(RelativeLayout.CENTER_VERTICAL);
		back_root.addView(button, button_lparams);
		ancestor.addView(back_root, back_root_lparams);
	}

	@SuppressLint("NewApi")
	private void addOrderMessageShow(LinearLayout ancestor, ArrayList<HashMap<String, String>> data)
	{
		LinearLayout order_msgs_root = new LinearLayout(this);
		order_msgs_root.setOrientation(LinearLayout.VERTICAL);
		order_msgs_root.setBackgroundColor(Color.WHITE);
		// Inside this block the name-and-amount area takes 4 of the 10 weight units and the detail
		// list takes 6; the 2dp divider between them has a fixed height.
		order_msgs_root.setWeightSum(10);
		LinearLayout.LayoutParams order_msgs_root_lparams = new LinearLayout.LayoutParams(
				MATCH_PARENT, 0, 5f);

		LinearLayout order_title_root = new LinearLayout(this);
		order_title_root.setOrientation(LinearLayout.VERTICAL);
		order_title_root.setGravity(Gravity.CENTER);
		order_title_root.setBackgroundColor(Color.WHITE);
		LinearLayout.LayoutParams order_title_root_lparams = new LinearLayout.LayoutParams(
				MATCH_PARENT, 0, 4f);

		TextView mch_name_show = new TextView(this);
		mch_name_show.setTextColor(Color.BLACK);
		mch_name_show.setTextSize(TypedValue.COMPLEX_UNIT_DIP, 20);
		mch_name_show.setText(notify.get("mhtName"));
		LinearLayout.LayoutParams mch_name_show_lparams = new LinearLayout.LayoutParams(
				WRAP_CONTENT, WRAP_CONTENT);
		mch_name_show_lparams.bottomMargin = PluginTools.dip2px(10);

		TextView amount_show = new TextView(this);
		amount_show.setTextColor(Color.BLACK);
		amount_show.setTextSize(TypedValue.COMPLEX_UNIT_DIP, 26);
		amount_show.getPaint().setFakeBoldText(true);
		// Locale.ENGLISH makes the two-decimal amount use a dot whatever the device locale, so a
		// moneySwitch value of 12.5 is shown as ￥12.50.
		String amount = String.format(Locale.ENGLISH, "%.2f",
				PluginTools.moneySwitch(notify.get("mhtOrderAmt")));
		amount_show.setText("￥" + amount);
		LinearLayout.LayoutParams amount_show_lparams = new LinearLayout.LayoutParams(WRAP_CONTENT,
				WRAP_CONTENT);
		order_title_root.addView(mch_name_show, mch_name_show_lparams);
		order_title_root.addView(amount_show, amount_show_lparams);

		order_msgs_root.addView(order_title_root, order_title_root_lparams);

		ImageView divide_line = new ImageView(this);
		divide_line.setBackgroundColor(Color.parseColor("#e0e0e0"));
		LinearLayout.LayoutParams divide_line_lparams = new LinearLayout.LayoutParams(MATCH_PARENT,
				PluginTools.dip2px(2));
		divide_line_lparams.setMargins(PluginTools.dip2px(20), 0, PluginTools.dip2px(20), 0);
		order_msgs_root.addView(divide_line, divide_line_lparams);

		LinearLayout order_desc_root = new LinearLayout(this);
		order_desc_root.setOrientation(LinearLayout.VERTICAL);
		order_desc_root.setGravity(Gravity.CENTER);
		LinearLayout.LayoutParams order_desc_root_lparams = new LinearLayout.LayoutParams(
				MATCH_PARENT, 0, 6f);

		ListView order_desc_show = new ListView(this);
		// A null divider removes the separator lines between list rows.
		order_desc_show.setDivider(null);
		// Each entry of data becomes one title/value row, in the order preOrderMessage built them.
		order_desc_show.setAdapter(new PluginOrderDescShowAdapter(this, data, 25));
		LinearLayout.LayoutParams order_desc_show_lparams = new LinearLayout.LayoutParams(
				MATCH_PARENT, WRAP_CONTENT);
		order_desc_root.addView(order_desc_show, order_desc_show_lparams);

		order_msgs_root.addView(order_desc_root, order_desc_root_lparams);

		ancestor.addView(order_msgs_root, order_msgs_root_lparams);
	}

	@SuppressLint("NewApi")
	private void addTransStatusShow(LinearLayout ancestor)
	{
		LinearLayout transstatus_root = new LinearLayout(this);
		transstatus_root.setOrientation(LinearLayout.HORIZONTAL);
		transstatus_root.setGravity(Gravity.CENTER_VERTICAL);
		transstatus_root.setBackgroundColor(PluginConfig.color.white);
		LinearLayout.LayoutParams transstatus_root_lparams = new LinearLayout.LayoutParams(
				MATCH_PARENT, 0, 1.5f);

		ImageView transstatus_img = new ImageView(this);
		// Only the fail result selects the error icon. Any other status, including unknown ones,
		// shows the success icon.
		if (transStatus.equals(PluginConfig.PLUGIN_TRADE_FAIL_RESULT))
		{
			transstatus_img.setImageBitmap(PluginTools.scaleDrawable(this, "error.png", 40, 40));
		}
		else
		{
			transstatus_img.setImageBitmap(PluginTools.scaleDrawable(this, "ok.png", 40, 40));
		}
		transstatus_img.setScaleType(ImageView.ScaleType.FIT_CENTER);
		LinearLayout.LayoutParams transstatus_img_lparams = new LinearLayout.LayoutParams(
				WRAP_CONTENT, MATCH_PARENT);
		transstatus_img_lparams.setMargins(PluginTools.dip2px(24), 0, PluginTools.dip2px(20), 0);

		TextView transstatus_text = new TextView(this);
		transstatus_text.setGravity(Gravity.CENTER);
		// The text is the raw status string exactly as mhtTradeStatus held it.
		transstatus_text.setText(transStatus);
		transstatus_text.setTextSize(TypedValue.COMPLEX_UNIT_DIP, 26);
		// Uses the same match as the icon, so the icon and the text colour always agree.
		if (transStatus.equals(PluginConfig.PLUGIN_TRADE_FAIL_RESULT))
		{
			transstatus_text.setTextColor(Color.parseColor("#ff7043"));
		}
		else
		{
			transstatus_text.setTextColor(Color.parseColor("#72d572"));
		}
		LinearLayout.LayoutParams transstatus_text_lparams = new LinearLayout.LayoutParams(
				WRAP_CONTENT, MATCH_PARENT);

		transstatus_root.addView(transstatus_img, transstatus_img_lparams);
		transstatus_root.addView(transstatus_text, transstatus_text_lparams);

		ancestor.addView(transstatus_root, transstatus_root_lparams);
	}

	@SuppressWarnings("deprecation")
	private void addTitleBar(LinearLayout ancestor)
	{
		RelativeLayout root = new RelativeLayout(this);
		root.setBackgroundColor(PluginConfig.color.thin_blue);
		LinearLayout.LayoutParams root_lparams = new LinearLayout.LayoutParams(MATCH_PARENT,
				PluginTools.dip2px(56));

		ImageView logo_imgV = new ImageView(this);
		logo_imgV.setImageBitmap(PluginTools.scaleDrawable(this, "logo.png", 150, 20));
		logo_imgV.setScaleType(ImageView.ScaleType.CENTER);
		RelativeLayout.LayoutParams logo_imgV_layout = new RelativeLayout.LayoutParams(WRAP_CONTENT,
				WRAP_CONTENT);
		logo_imgV_layout.addRule(RelativeLayout.CENTER_HORIZONTAL);
		logo_imgV_layout.addRule(RelativeLayout.CENTER_VERTICAL);
		root.addView(logo_imgV, logo_imgV_layout);

		ancestor.addView(root, root_lparams);
	}

	/**
	 * Builds the detail rows in display order, each one a map with "title" and "value"; the
	 * parameter hides the field, but onCreate passes that same field in.
	 */
	private ArrayList<HashMap<String, String>> preOrderMessage(HashMap<String, String> notify)
	{
		ArrayList<HashMap<String, String>> orderMessage = new ArrayList<HashMap<String, String>>();
		addData(orderMessage, "商品名称", "mhtOrderName");
		addData(orderMessage, "交易订单号", "mhtOrderNo");
		addData(orderMessage, "处理时间", "responseTime");
		addData(orderMessage, "支付方式", "payChannelType");
		addData(orderMessage, "交易状态", "mhtTradeStatus");
		// The failure-reason row appears only when the status is the fail result and the notify map
		// carries responseMsg.
		if (notify.containsKey("responseMsg") && transStatus.equals(PluginConfig.PLUGIN_TRADE_FAIL_RESULT))
		{
			addData(orderMessage, "失败原因", "responseMsg");
		}
		return orderMessage;
	}

	private void addData(ArrayList<HashMap<String, String>> orderMessage, String title,
			String key_flag)
	{
		HashMap<String, String> order_msg = new HashMap<String, String>();
		order_msg.put("title", title);
		// A key missing from notify gives a null value here, and the row is still added.
		order_msg.put("value", notify.get(key_flag));
		orderMessage.add(order_msg);
	}

	/**
	 * The back key is always consumed; other keys go to the default handling. Only the exact
	 * success or fail status closes the screen; any other status leaves it open.
	 */
	public boolean onKeyDown(int keyCode, KeyEvent event)
	{
		if ((keyCode == KeyEvent.KEYCODE_BACK))
		{
			if (transStatus.equals(PluginConfig.PLUGIN_TRADE_SUCCESS_RESULT))
			{
				jumpMerActivity("success");
			}
			if (transStatus.equals(PluginConfig.PLUGIN_TRADE_FAIL_RESULT))
			{
				jumpMerActivity("fail");
			}
		}
		return keyCode == KeyEvent.KEYCODE_BACK || super.onKeyDown(keyCode, event);
	}

	private void jumpMerActivity(String data)
	{
		Intent intent = new Intent();
		Bundle bundle = new Bundle();
		bundle.putString("pay_result", data);
		intent.putExtras(bundle);
		// The caller gets RESULT_FIRST_USER with "pay_result" set to "success" or "fail", and this
		// activity closes.
		setResult(RESULT_FIRST_USER, intent);
		finish();
	}

	/**
	 * Maps the numeric channel code to a display label: 16 gives the point-card label, 19 the
	 * recharge-card label, and any other number the other-method label.
	 */
	private String judgePayType(int flag)
	{
		String s;
		switch (flag)
		{
		case 16:
			s = "点卡支付";

			break;
		case 19:
			s = "充值卡支付";
			break;
		default:
			s = "其他支付方式";
			break;
		}
		return s;

	}

}
