/*
 * Lays out a list of strings as a scrollable grid of bordered buttons, two per row, as a popup's
 * content. The constructor stores the data and the click listener and prepares two border
 * drawables. generateUiTemplate builds a ScrollView around a vertical LinearLayout of horizontal
 * rows. An inner touch listener swaps each button between the two drawables while it is pressed,
 * and every button reports clicks to the one listener.
 */
package com.bramelio.plugin.template.popup;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.graphics.drawable.GradientDrawable;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.MotionEvent;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.View.OnTouchListener;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.ScrollView;

import com.bramelio.plugin.conf.PluginConfig;
import com.bramelio.plugin.template.popup.impl.PopupWindowTemplateImpl;
import com.bramelio.plugin.utils.PluginTools;

import java.util.ArrayList;

/**
 * @Description: 列表式弹窗的设计细则
 */
@SuppressLint("NewApi")
public class BaseWindowTempleUI implements PopupWindowTemplateImpl {

	private ArrayList<String> data = null;// 数据源

	/**
	 * Buttons per row. It sets each row's weight sum and the data index each row starts at.
	 */
	private double item_call_size = 2.0;// 每一行条目的基本宽度区块数

	private Activity context = null;// 窗口执行的上下文环境对象

	private Button call_btn = null;// 窗口的点击按钮

	private OnClickListener callBtnClickListener = null;// 按钮的点击监听对象

	/**
	 * The two drawables are single instances used as backgrounds by every button.
	 */
	private GradientDrawable btn_up_bg = null;// 按钮抬起状态的背景

	private GradientDrawable btn_down_bg = null;// 按钮按下状态的背景

	public BaseWindowTempleUI(Activity context, ArrayList<String> data,
			OnClickListener onClickListener) {
		this.data = data;
		this.context = context;
		this.callBtnClickListener = onClickListener;

		// 按钮的样式
		// 抬起的操作是默认的背景色和边框
		btn_up_bg = PluginTools.drawBorder(2,
				PluginConfig.color.thin_blue, 10f);
		// 设置背景颜色
		btn_up_bg.setColor(PluginConfig.color.white);

		// 按下的操作是默认的背景色和边框
		btn_down_bg = PluginTools.drawBorder(2,
				PluginConfig.color.white, 10f);
		// 设置背景颜色
		btn_down_bg.setColor(PluginConfig.color.thin_blue);
	}

	/**
	 * 采用选项列表加边框的方式呈现
	 */

	@Override
	public ViewGroup generateUiTemplate() {

		// 按钮的个数
		int data_size = data.size();
		// 水平行数,注意需要对条目数为奇数的情况进行处理
		float item_size = (float) Math.ceil(data_size / item_call_size);

		/*** 滚动视图面板 */
		ScrollView scroll = new ScrollView(context);
		scroll.setId(PluginConfig.id.ROOT_BODY_SCROLL_ID);
		scroll.setBackgroundColor(PluginConfig.color.white);
		scroll.setBackground(PluginConfig.drawable.shadow2);
		// Stretches the inner layout to the viewport when its rows are shorter, so the weighted
		// rows share that height.
		scroll.setFillViewport(true);
		scroll.setPadding(PluginTools.dip2px(10), 0, PluginTools.dip2px(10),
				PluginTools.dip2px(10));
		FrameLayout.LayoutParams scroll_lparams = new FrameLayout.LayoutParams(
				ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
		scroll.setLayoutParams(scroll_lparams);
		// 配置滚动视图面板的样式

		/*** 线性布局视图面板 */
		LinearLayout root = new LinearLayout(context);
		root.setGravity(Gravity.TOP);
		root.setOrientation(LinearLayout.VERTICAL);
		root.setBackgroundColor(PluginConfig.color.white);
		// Rows have height 0 and weight 1, so a weight sum equal to the row count gives each row
		// an equal share. With no data both are 0 and no rows are added.
		root.setWeightSum(item_size);
		ViewGroup.LayoutParams root_lparams = new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,
				ViewGroup.LayoutParams.MATCH_PARENT);
		root.setLayoutParams(root_lparams);
		// 配置线性布局的样式

		/*** 行 */
		for (int i = 0; i < item_size; i++) {

			// Five entries give ceil(5 / 2.0) = 3 rows.
			LinearLayout item_lout = new LinearLayout(context);
			item_lout.setGravity(Gravity.TOP);
			item_lout.setOrientation(LinearLayout.HORIZONTAL);
			item_lout.setWeightSum((float) item_call_size);// 当前行的条目个数
			LinearLayout.LayoutParams item_lout_lparams = new LinearLayout.LayoutParams(
					ViewGroup.LayoutParams.MATCH_PARENT, 0, 1);
			item_lout_lparams.leftMargin = PluginTools.dip2px(10);
			item_lout_lparams.rightMargin = PluginTools.dip2px(10);

			// 行样式配置

			// 条目
			for (int j = 0, k = (int) (i * item_call_size); j < item_call_size
					&& k < data_size; j++, k++) {

				// k starts at i * 2, so with five entries rows 0, 1 and 2 hold indices 0-1, 2-3
				// and 4. The k < data_size bound stops the last row short.
				call_btn = new Button(context);
				call_btn.setText(data.get(k));
				// The data index is kept as the tag, so the shared click listener can find which
				// entry was clicked.
				call_btn.setTag(k);

				call_btn.setTextColor(PluginConfig.color.thin_blue);
				call_btn.setTextSize(TypedValue.COMPLEX_UNIT_DIP, 12);

				call_btn.setBackground(btn_up_bg);

				LinearLayout.LayoutParams call_btn_lparams = new LinearLayout.LayoutParams(
						0, ViewGroup.LayoutParams.WRAP_CONTENT, 1);

				call_btn_lparams.setMargins(PluginTools.dip2px(20),
						PluginTools.dip2px(10), PluginTools.dip2px(20),
						PluginTools.dip2px(10));

				// 监听器配置----内部实现Touch监听器，用于监听点击按钮时的动作
				call_btn.setOnTouchListener(new CallBtnTouchListener());

				call_btn.setOnClickListener(callBtnClickListener);

				// 条目配置
				item_lout.addView(call_btn, call_btn_lparams);

			}

			// 处理行内为空的条目空间
			if (data_size % 2 != 0 && i == item_size - 1) {
				// The blank filler keeps the last button of an odd-length list at half width and
				// has no text, tag or listeners. The odd test uses 2 directly, which matches
				// item_call_size only while it is 2.0.
				call_btn = new Button(context);

				call_btn.setTextColor(PluginConfig.color.thin_blue);
				call_btn.setTextSize(TypedValue.COMPLEX_UNIT_DIP, 12);
				call_btn.setBackgroundColor(PluginConfig.color.white);

				LinearLayout.LayoutParams call_btn_lparams = new LinearLayout.LayoutParams(
						0, ViewGroup.LayoutParams.WRAP_CONTENT, 1);

				call_btn_lparams.setMargins(PluginTools.dip2px(20),
						PluginTools.dip2px(10), PluginTools.dip2px(20),
						PluginTools.dip2px(10));

				// 条目配置
				item_lout.addView(call_btn, call_btn_lparams);
			}

			// 行配置

			root.addView(item_lout, item_lout_lparams);
		}

		scroll.addView(root);

		return scroll;
	}

	
	public void setData(ArrayList<String> data) {
		// Only the next generateUiTemplate call uses the new data; views already built keep the
		// old entries.
		this.data = data;
	}

	/*
	 *<p>Title: getVisiter</p>
	 * @return
	 */
	
	@Override
	public Activity getVisiter() {
		return context;
	}

	/**
	 * @Description: 改监听器实现了onTouch方法，用于监听点击时点击按钮的下沉动效
	 */
	private class CallBtnTouchListener implements OnTouchListener {

		
		/*
		 *<p>Title: onTouch</p>
		 * @param v
		 * @param event
		 * @return
		 */
		
		@Override
		public boolean onTouch(View v, MotionEvent event) {
			Button call_btn = null;
			if (v instanceof Button) {
				call_btn = (Button) v;
			}

			// DOWN and MOVE show the pressed look, and UP and CANCEL restore the normal one, so an
			// interrupted gesture does not leave the button highlighted.
			switch (event.getAction()) {
			case MotionEvent.ACTION_DOWN:// 操作下沉
			case MotionEvent.ACTION_MOVE:// 实现触点移动的效果
				call_btn.setTextColor(PluginConfig.color.white);
				call_btn.setBackground(btn_down_bg);
				break;
			case MotionEvent.ACTION_UP:// 操作上浮
			case MotionEvent.ACTION_CANCEL:// 取消操作,实现动作中断效果
				call_btn.setTextColor(PluginConfig.color.thin_blue);
				call_btn.setBackground(btn_up_bg);
			default:
				break;
			}

			// Returning false leaves the event to the button's own handling, so its click listener
			// still fires.
			return false;
		}

	}

}
