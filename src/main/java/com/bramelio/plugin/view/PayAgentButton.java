/*
 * Tappable tile for a payment option. It takes logo and name from a PayAgentItem.PayAgentCall,
 * stacks them vertically in a 3:2 height ratio, and keeps the call object for callers through
 * getPay_agent. It extends RevealLayout and registers itself as its own touch listener. onTouch
 * recolours only a TextView and always returns false, so normal touch and click handling still
 * runs.
 */
package com.bramelio.plugin.view;

import android.annotation.SuppressLint;
import android.content.Context;
import android.graphics.Bitmap;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.MotionEvent;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.bramelio.plugin.conf.PluginConfig;
import com.bramelio.plugin.template.list.unity.PayAgentItem;
import com.bramelio.plugin.utils.PluginTools;

@SuppressLint("NewApi")
public class PayAgentButton extends RevealLayout implements View.OnTouchListener {
	private Context context = null;
	private Bitmap pay_logo = null;
	private String pay_name = null;
	private PayAgentItem.PayAgentCall pay_agent = null;
	private static final int MATCH_PARENT = LayoutParams.MATCH_PARENT;

	public PayAgentButton(Context context, PayAgentItem.PayAgentCall agent) {
		super(context);
		this.context = context;
		// agent must be non-null; it is dereferenced at once.
		this.pay_logo = agent.getPay_logo();
		this.pay_name = agent.getPay_name();
		this.pay_agent = agent;
		this.setGravity(Gravity.CENTER);
		// Vertical orientation must be set so the children's weights split height, not width.
		this.setOrientation(VERTICAL);
		this.setClickable(true);
		this.setPadding(PluginTools.dip2px(12), PluginTools.dip2px(12), PluginTools.dip2px(12), PluginTools.dip2px(12));
		this.setBackground(PluginConfig.drawable.shadow1);
		
		// Registered on the tile itself, so v in onTouch is this layout.
		this.setOnTouchListener(this);
		this.generateUI();
	}

	private void generateUI() {
		ImageView logo_imgV = new ImageView(context);
		logo_imgV.setImageBitmap(pay_logo);
		// Not clickable, so taps on the logo fall through to the tile.
		logo_imgV.setClickable(false);
		logo_imgV.setScaleType(ImageView.ScaleType.CENTER);
		// Zero height with weight 3 against the name's 2 gives the logo 3/5 of the inner height;
		// for 100dp inside the 12dp padding, logo 60dp and name 40dp.
		LayoutParams logo_imgV_lparams = new LayoutParams(MATCH_PARENT, 0,
				3.0f);

		TextView name_txtV = new TextView(context);
		name_txtV.setText(pay_name);
		name_txtV.setTextColor(PluginConfig.color.black);
		name_txtV.setTextSize(TypedValue.COMPLEX_UNIT_DIP, 15);
		name_txtV.setGravity(Gravity.CENTER);
		name_txtV.setClickable(false);
		LayoutParams name_txtV_lparams = new LayoutParams(MATCH_PARENT, 0,
				2.0f);

		this.addView(logo_imgV, logo_imgV_lparams);
		this.addView(name_txtV, name_txtV_lparams);
	}

	public PayAgentItem.PayAgentCall getPay_agent() {
		return pay_agent;
	}

	@Override
	public boolean onTouch(View v, MotionEvent event) {
		int eventAction = event.getAction();
		// DOWN and MOVE switch the text to white; UP and CANCEL restore black. Any other view type
		// is left unchanged.
		switch (eventAction) {
		case MotionEvent.ACTION_DOWN:
			if (v instanceof TextView) {
				TextView tv = ((TextView) v);
				tv.setTextColor(PluginConfig.color.white);
			}
			break;
		case MotionEvent.ACTION_UP:
			if (v instanceof TextView) {
				TextView tv = ((TextView) v);
				tv.setTextColor(PluginConfig.color.black);
			}
			break;
		case MotionEvent.ACTION_MOVE:
			if (v instanceof TextView) {
				TextView tv = ((TextView) v);
				tv.setTextColor(PluginConfig.color.white);
			}
			break;
		case MotionEvent.ACTION_CANCEL:
			if (v instanceof TextView) {
				TextView tv = ((TextView) v);
				tv.setTextColor(PluginConfig.color.black);
			}
			break;
		}
		// Returning false leaves the event to the view's own handling, so pressing and clicking
		// still work.
		return false;
	}

	@Override
	public boolean performClick() {

		return super.performClick();
	}

}
