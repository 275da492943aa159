/*
 * Shows a prepaid-card payment screen for the order passed in the launching Intent under
 * "PREPAY_DATA", and hands the outcome back to the caller. onCreate turns the order map and the
 * card descriptions into per-card-type lists: names, comma-separated face values and rule maps.
 * generateUI then builds the layout: an order summary template, two selector buttons that open
 * popup lists, card number and secret fields, and a pay button. The popup click handlers write
 * selected_cardtype_id and selected_cardmoney_id, which the pay button reads before GoToPay sends
 * the request off the main thread. Any response that is neither null nor flagged netDelay opens
 * NotifyActivity; its reply, a null response or the back key ends the screen through
 * jumpMerActivity.
 */
package com.bramelio.plugin.inner_plugin.prepay_plugin.activity;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.app.ProgressDialog;
import android.content.Intent;
import android.graphics.drawable.GradientDrawable;
import android.os.AsyncTask;
import android.os.Bundle;
import android.text.InputType;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.KeyEvent;
import android.view.MotionEvent;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.View.OnTouchListener;
import android.widget.Button;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.PopupWindow;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.bramelio.plugin.conf.PluginConfig;
import com.bramelio.plugin.core.DevPlatTradeClient;
import com.bramelio.plugin.template.layout.BaseTempleUI;
import com.bramelio.plugin.template.layout.impl.TemplateImpl;
import com.bramelio.plugin.template.list.impl.ListItemCall;
import com.bramelio.plugin.template.list.unity.OrderItem;
import com.bramelio.plugin.template.popup.BaseWindowTempleUI;
import com.bramelio.plugin.template.popup.BramelioBaseWindow;
import com.bramelio.plugin.utils.PluginTools;
import com.bramelio.plugin.view.BramelioProgressDialog;
import com.bramelio.plugin.view.PayNowAlertDialog;

import java.util.ArrayList;
import java.util.HashMap;

/**
 * @description 预充值插件的用户充值界面
 */
@SuppressLint("NewApi")
public class PrePayActivity extends Activity {
	private static final int MATCH_PARENT = LinearLayout.LayoutParams.MATCH_PARENT; //Activity布局排列相关 
	private static final int WRAP_CONTENT = LinearLayout.LayoutParams.WRAP_CONTENT; //Activity布局排列相关 

	private HashMap<String, String> orderMessage = null; //调用短支付插件传入的参数
	/**
	 * Each entry describes one card type. Its list position is the card type id, because the name
	 * list and face value list are built by walking this list in the same order, and
	 * selected_cardtype_id indexes all of them.
	 */
	private ArrayList<HashMap<String, String>> cards_msg = null; //解析获取到的卡信息
	private BramelioProgressDialog dialog = null; //加载进度动画dialog
	private String prePayMessage = null; //预充值短支付的调用申明信息
	private BaseWindowTempleUI card_money_template = null; //popupwindow的自定义布局容器（卡金额选择使用）
	private BramelioBaseWindow card_money_window = null; //卡金额选择弹出框
	private Button cardTypeBtn = null; //卡类型选择按钮
	private Button cardMoneyBtn = null; //卡金额选择按钮
	/**
	 * Starts at 0, so the first card type's face values fill the money popup and its card code is
	 * sent until the user picks another type.
	 */
	private int selected_cardtype_id = 0; //选择卡类型
	/**
	 * Index into the face value list of the currently selected card type; the pay button reads it
	 * together with selected_cardtype_id. A card type change sets it to -1 until a face value is
	 * chosen again.
	 */
	private int selected_cardmoney_id = 0; //选择卡金额

	/**
	 * Captured on each selector click before the popup opens, and written back by the popup item
	 * handler after the button's text changes, so the button keeps the size it had before.
	 */
	private int CARD_TYPE_BTN_WIDTH = 0; //卡类型选择按钮未点击前的宽度
	private int CARD_TYPE_BTN_HEIGHT = 0; //卡类型选择按钮未点击前的高度
	private int CARD_MONEY_BTN_WIDTH = 0; //卡金额选择按钮未点击前的宽度
	private int CARD_MONEY_BTN_HEIGHT = 0; //卡金额选择按钮未点击前的高度
	/**
	 * Both selector buttons share these two drawables: CallBtnTouchListener switches to
	 * btn_down_bg on press, and the popup dismiss handlers switch back to btn_up_bg. They are
	 * built in onCreate before any button exists.
	 */
	private GradientDrawable btn_up_bg = null; //按钮背景按钮未点击前的时候
	private GradientDrawable btn_down_bg = null; //按钮背景被点击的时候
	private EditText card_no_edit = null; //点卡卡号输入框
	private EditText card_secret_edit = null; //点卡卡密输入框
	private LinearLayout card_type_lout = null; //卡类型选择按钮的相关布局（为了将该按钮同时设置为中间布局的左右结构布局，所以需要嵌套LinearLayout）
	private BramelioBaseWindow card_name_window = null; //充值卡类型弹出框

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		// Every helper below reads orderMessage or cards_msg, so the extra is fetched and the card
		// list is parsed before any of them run and before the UI is generated.
		super.onCreate(savedInstanceState);

		//1、获取调用壳的相关参数 
		orderMessage = (HashMap<String, String>) getIntent()
				.getSerializableExtra("PREPAY_DATA");

		//2、预处理工作
		//2-1、生成商户预充值订单申明信息
		prePayMessage = prePayMessage(orderMessage);
		//2-2、解析点卡信息
		cards_msg = DevPlatTradeClient
				.parsePrePayCardMessages(orderMessage
						.get("dotCardInfo"));
		//2-3、订单显示信息及卡号、卡密规则
		ArrayList<ListItemCall> orderShowListData = generateOrderShowData(orderMessage);
		ArrayList<HashMap<String, Integer>> cards_no_rule = preCardNoRule(cards_msg);
		ArrayList<HashMap<String, Integer>> cards_secret_rule = preCardSecretRule(cards_msg);
		//2-5、卡类型选择框
		ArrayList<String> cardTypeListData = preCardMessage(cards_msg);
		//2-6、卡金额选择框
		ArrayList<ArrayList<String>> cardMoneyListData = preMoneyMessage(cards_msg);
		//2-7、按钮抬起与按下时的背景
		btn_up_bg = PluginTools.drawBorder(2, PluginConfig.color.thin_blue,
				10.0f);
		// The released look is a white fill with a thin blue border of width 2 and radius 10; the
		// pressed look below swaps the colors, with a blue fill and a white border.
		btn_up_bg.setColor(PluginConfig.color.white);
		btn_down_bg = PluginTools.drawBorder(2, PluginConfig.color.white, 10.0f);
		btn_down_bg.setColor(PluginConfig.color.thin_blue);

		//3、插件界面布局生成 
		generateUI(orderShowListData, cardTypeListData, cardMoneyListData,
				cards_no_rule, cards_secret_rule);
	}

	/**
	 * @Description 界面顺序生成  
	 * @param orderShowListData 订单信息齐平的格式化内容
	 * @param cardTypeListData 充值卡类型名称格式化内容
	 * @param cardMoneyListData 选择对应的充值卡类型后的金额列表格式化内容
	 * @param cards_no_rule 选择对应的充值卡类型后的卡号填写规则格式化内容
	 * @param cards_secret_rule 选择对应的充值卡类型后的卡密填写规则格式化内容
	 */
	private void generateUI(
			final ArrayList<ListItemCall> orderShowListData,
			final ArrayList<String> cardTypeListData,
			final ArrayList<ArrayList<String>> cardMoneyListData,
			ArrayList<HashMap<String, Integer>> cards_no_rule,
			ArrayList<HashMap<String, Integer>> cards_secret_rule) {
		/**
		 * 1、基础布局生成 
		 */
		//1-1、基础布局的模板框架生成 
		final BaseTempleUI template = new BaseTempleUI(this, orderShowListData);
		template.setBack_data("cancel");
		RelativeLayout root = template.generateUiTemplate(TemplateImpl.HEADER_LAYOUT_1, false);
		//1-2、获取模板里布局中间部分的布局对象，以备充值使用
		final LinearLayout root_body_bottom = template.getBodyTopBottomLayout();
		// The content can be set before the selector row, input fields and pay button exist,
		// because the calls below append them to root_body_bottom, which already sits inside root;
		// they appear in the order of those three calls.
		this.setContentView(root);

		/**
		 * 2、中间区域的充值卡类型、充值金额的选择布局生成
		 */
		addCardTypeAndCardMoney(template, root_body_bottom, cardTypeListData,
				cardMoneyListData);

		/**
		 * 3、卡号及卡密显示布局
		 */
		addCardMessageEditShow(root_body_bottom);

		/**
		 * 4、确认支付按钮（以及后续的相关点击事件的触发定义；同时进行校验）
		 */
		addPayButtonShow(root_body_bottom, cardMoneyListData);
	}

	/**
	 * @Description 充值卡类型、充值金额的选择布局生成  
	 */
	private void addCardTypeAndCardMoney(final BaseTempleUI template,
			LinearLayout root_body_bottom,
			final ArrayList<String> cardTypeListData,
			final ArrayList<ArrayList<String>> cardMoneyListData) {
		/**
		 * 1、生成popupwindow的弹框及相关引用对象赋值(充值卡类型选择弹框及充值金额选择弹框)
		 */
		BaseWindowTempleUI card_name_template = new BaseWindowTempleUI(this, cardTypeListData,
				new CardTypeBtnClickHandler());
		// The type popup is built once, since the list of card names never changes while the
		// screen is open.
		card_name_window = new BramelioBaseWindow(card_name_template);
		card_name_window.setOnDismissListener(new CardNameWindowDismissHandler());
		// The money popup starts with the face values of the current type, but the money button
		// rebuilds its content on every click, because the list depends on which type is selected
		// then.
		card_money_template = new BaseWindowTempleUI(this, cardMoneyListData.get(selected_cardtype_id),
				new CardMoneyBtnClickHandler());
		card_money_window = new BramelioBaseWindow(card_money_template);
		card_money_window.setOnDismissListener(new CardMoneyWindowDismissHandler());

		/**
		 * 2、账户选择布局的添加 
		 */
		LinearLayout root = new LinearLayout(this);
		root.setGravity(Gravity.CENTER);
		root.setOrientation(LinearLayout.HORIZONTAL);
		// A weight sum of 2, with two children of weight 1 and width 0, splits the row into equal
		// halves: the type selector on the left and the money selector on the right.
		root.setWeightSum(2);
		root.setBackgroundColor(PluginConfig.color.white);
		LinearLayout.LayoutParams root_lparams = new LinearLayout.LayoutParams(
				MATCH_PARENT, WRAP_CONTENT);
		root_lparams.topMargin = PluginTools.dip2px(5);

		//2-1、卡类型选择按钮
		card_type_lout = new LinearLayout(this);
		card_type_lout.setGravity(Gravity.LEFT);
		card_type_lout.setOrientation(LinearLayout.HORIZONTAL);
		card_type_lout.setBackgroundColor(PluginConfig.color.white);
		LinearLayout.LayoutParams card_type_lout_lparams = new LinearLayout.LayoutParams(
				0, WRAP_CONTENT, 1);
		cardTypeBtn = new Button(this);
		cardTypeBtn.setId(PluginConfig.id.PREPAY_CARD_TYPE_BTN_ID);
		cardTypeBtn.setText("选择卡类型");
		cardTypeBtn.setTextSize(TypedValue.COMPLEX_UNIT_DIP, 20);
		cardTypeBtn.setTextColor(PluginConfig.color.thin_blue);
		cardTypeBtn.setBackground(PluginTools.drawBorder(2,
				PluginConfig.color.thin_blue, 10));
		// This touch listener consumes every event and calls performClick on release, so the click
		// listener set below still runs.
		cardTypeBtn.setOnTouchListener(new CallBtnTouchListener());
		LinearLayout.LayoutParams cardTypeBtn_lparams = new LinearLayout.LayoutParams(
				WRAP_CONTENT, WRAP_CONTENT);
		cardTypeBtn_lparams.leftMargin = PluginTools.dip2px(24);
		cardTypeBtn.setOnClickListener(new OnClickListener() {
			@Override
			public void onClick(View v) {
				CARD_TYPE_BTN_HEIGHT = cardTypeBtn.getHeight();
				CARD_TYPE_BTN_WIDTH = cardTypeBtn.getWidth();
				//设置充值卡类型选择框的显示参数（宽度、高度等）
				int[] location = new int[2];
				cardTypeBtn.getLocationOnScreen(location); //按钮位于整个手机界面的Y坐标（包括状态栏高度）
				//由于需要按钮距menu上部距离:因此需要按钮位于整个手机屏幕位置减去状态栏高度（如果是窗口，需要再加上标题栏--StatusBarHeight+getTopBodyBarHeight()）
				int card_type_btn_top = location[1] - PluginTools.getStatusBarHeight(PrePayActivity.this);
				int foot_height = template.getBodyFoot().getHeight();
				// The popup fills the space from the button's bottom edge down to the template
				// footer. For example, screen height 1920, button top 400, button height 120 and
				// footer 200 give 1920 - 400 - 120 - 200 = 1200.
				int height = PluginConfig.dimens.screen_height - card_type_btn_top - CARD_TYPE_BTN_HEIGHT - foot_height;
				// The width is the screen width less 14 dip on each side; the -10 dip x offset
				// moves the popup left of the button's edge.
				card_name_window.setWidth(PluginConfig.dimens.screen_width
						- PluginTools.dip2px(14) * 2);
				card_name_window.setHeight(height);
				card_name_window.showAsDropDown(cardTypeBtn,
						-PluginTools.dip2px(10), 0);
			}
		});
		card_type_lout.addView(cardTypeBtn, cardTypeBtn_lparams);

		//2-2、卡金额选择按钮
		LinearLayout card_amt_lout = new LinearLayout(this);
		card_amt_lout.setGravity(Gravity.RIGHT);
		card_amt_lout.setOrientation(LinearLayout.HORIZONTAL);
		card_amt_lout.setBackgroundColor(PluginConfig.color.white);
		LinearLayout.LayoutParams card_amt_lout_lparams = new LinearLayout.LayoutParams(
				0, WRAP_CONTENT, 1);
		cardMoneyBtn = new Button(this);
		cardMoneyBtn.setText("选择卡金额");
		cardMoneyBtn.setTextSize(TypedValue.COMPLEX_UNIT_DIP, 20);
		cardMoneyBtn.setTextColor(PluginConfig.color.thin_blue);
		cardMoneyBtn.setBackground(PluginTools.drawBorder(2,
				PluginConfig.color.thin_blue, 10));
		cardMoneyBtn.setOnTouchListener(new CallBtnTouchListener());
		LinearLayout.LayoutParams cardMoneyBtn_lparams = new LinearLayout.LayoutParams(
				WRAP_CONTENT, WRAP_CONTENT);
		cardMoneyBtn_lparams.rightMargin = PluginTools.dip2px(24);
		cardMoneyBtn.setOnClickListener(new OnClickListener() {
			@Override
			public void onClick(View v) {
				//充值卡金额选择框的数据刷新并生成充值金额的选择布局
				card_money_template.setData(cardMoneyListData.get(selected_cardtype_id));
				// setData must come before generateUiTemplate, so that the new view is built from
				// the face values of the type selected at the moment of the click.
				card_money_window.setContentView(card_money_template.generateUiTemplate());
				CARD_MONEY_BTN_HEIGHT = cardMoneyBtn.getHeight();
				CARD_MONEY_BTN_WIDTH = cardMoneyBtn.getWidth();
				//设置充值卡金额选择框的显示参数（宽度、高度等）
				int[] location = new int[2];
				cardMoneyBtn.getLocationOnScreen(location); //按钮位于整个手机界面的Y坐标（包括状态栏高度）
				//由于需要按钮距menu上部距离:因此需要按钮位于整个手机屏幕位置减去状态栏高度（如果是窗口，需要再加上标题栏--StatusBarHeight+getTopBodyBarHeight()）
				int card_money_btn_top = location[1] - PluginTools.getStatusBarHeight(PrePayActivity.this);
				int foot_height = template.getBodyFoot().getHeight();
				int height = PluginConfig.dimens.screen_height - card_money_btn_top - CARD_MONEY_BTN_HEIGHT - foot_height;
				card_money_window.setWidth(PluginConfig.dimens.screen_width
						- PluginTools.dip2px(14) * 2);
				card_money_window.setHeight(height);
				// Anchored on cardTypeBtn with the same offset as the type popup, so both popups
				// open at the same position under the left button.
				card_money_window.showAsDropDown(cardTypeBtn,
						-PluginTools.dip2px(10), 0);
			}
		});
		card_amt_lout.addView(cardMoneyBtn, cardMoneyBtn_lparams);

		/**
		 * 3、左右组装并最终现显示布局的组装 
		 */
		root.addView(card_type_lout, card_type_lout_lparams);
		root.addView(card_amt_lout, card_amt_lout_lparams);
		// The row is added after both halves are filled, which puts it first among the children
		// added to root_body_bottom.
		root_body_bottom.addView(root, root_lparams);
	}

	/**
	 * @Description 添加卡号及卡密的输入框显示布局
	 * @param root_body_bottom 基准Linearlayout父布局
	 */
	private void addCardMessageEditShow(LinearLayout root_body_bottom) {
		/**
		 * 1、创建卡号的输入框 
		 */
		//1-1、创建输入框 
		card_no_edit = new EditText(this);
		card_no_edit.setTextColor(PluginConfig.color.black);
		card_no_edit.setTextSize(TypedValue.COMPLEX_UNIT_SP, 20);
		card_no_edit.setHint("请输入卡号");
		card_no_edit.setSingleLine(true);
		card_no_edit.setGravity(Gravity.LEFT);
		card_no_edit.setBackground(PluginConfig.drawable.textfield_activated_holo_dark);
		//1-2、设置展示参数 
		LinearLayout.LayoutParams card_no_edit_lparams = new LinearLayout.LayoutParams(
				MATCH_PARENT, WRAP_CONTENT);
		card_no_edit_lparams.topMargin = PluginTools.dip2px(20);
		card_no_edit_lparams.leftMargin = PluginTools.dip2px(24);
		card_no_edit_lparams.rightMargin = PluginTools.dip2px(24);

		/**
		 * 2、创建卡密的输入框  
		 */
		//2-1、创建输入框 
		card_secret_edit = new EditText(this);
		card_secret_edit.setTextColor(PluginConfig.color.black);
		card_secret_edit.setTextSize(TypedValue.COMPLEX_UNIT_SP, 20);
		card_secret_edit.setHint("请输入卡密");
		card_secret_edit.setSingleLine(true);
		card_secret_edit.setGravity(Gravity.LEFT);
		// The password variation masks the secret as it is typed; the card number field above
		// keeps plain text.
		card_secret_edit.setInputType(InputType.TYPE_CLASS_TEXT | InputType.TYPE_TEXT_VARIATION_PASSWORD);
		card_secret_edit.setBackground(PluginConfig.drawable.textfield_activated_holo_dark);
		//2-2、设置展示参数 
		LinearLayout.LayoutParams card_secret_edit_lparams = new LinearLayout.LayoutParams(
				MATCH_PARENT, WRAP_CONTENT);
		card_secret_edit_lparams.topMargin = PluginTools.dip2px(20);
		card_secret_edit_lparams.leftMargin = PluginTools.dip2px(24);
		card_secret_edit_lparams.rightMargin = PluginTools.dip2px(24);
		//2-3、定义空白补齐布局
		TextView blank = new TextView(this);
		blank.setBackgroundColor(PluginConfig.color.white);
		LinearLayout.LayoutParams blank_lparams = new LinearLayout.LayoutParams(
				MATCH_PARENT, WRAP_CONTENT);
		blank_lparams.topMargin = PluginTools.dip2px(5);

		/**
		 * 3、添加卡号、卡密输入框到显示界面 
		 */
		root_body_bottom.addView(card_no_edit, card_no_edit_lparams);
		root_body_bottom.addView(card_secret_edit, card_secret_edit_lparams);
		root_body_bottom.addView(blank, blank_lparams);
	}

	/**
	 * @Description 添加确认支付按钮显示布局
	 * @param root 以前嵌套布局的父布局LinearLayout
	 * @param cardMoneyListData 卡充值规定的金额列表
	 */
	private void addPayButtonShow(LinearLayout root,
			final ArrayList<ArrayList<String>> cardMoneyListData) {
		//1、按钮页面初始化显示 
		Button pay_button = new Button(this);
		pay_button.setText("确认支付");
		pay_button.setTextColor(PluginConfig.color.thin_blue);
		pay_button.setTextSize(TypedValue.COMPLEX_UNIT_DIP, 27);
		pay_button.setBackground(PluginTools.drawBorder(2,
				PluginConfig.color.thin_blue, 10));
		LinearLayout.LayoutParams pay_button_lparams = new LinearLayout.LayoutParams(
				MATCH_PARENT, WRAP_CONTENT);
		pay_button_lparams.setMargins(PluginTools.dip2px(30),
				PluginTools.dip2px(10), PluginTools.dip2px(30),
				PluginTools.dip2px(10));
		// The button is added here, but its listener is set only afterwards; both happen during
		// onCreate, before the user can tap it.
		root.addView(pay_button, pay_button_lparams);

		//2、给按钮设定显示及点击事件，以及所需参数的处理 
		pay_button.setOnClickListener(new OnClickListener() {

			@Override
			public void onClick(View v) {
				//2-1、参数准备（cardCode、cardNo、cardMoney、cardPassword、appId、mhtOrderNo）
				String card_code = cards_msg.get(selected_cardtype_id).get(PluginConfig.PREPAY_INIT_PLUGIN_CARD_CODE);
				String card_no = card_no_edit.getText().toString();
				// After a type change the index is -1, which gives null and the face value prompt.
				// Otherwise it picks from the current type's list: values "10,20,50" and index 2
				// give "50".
				String card_faceamt = selected_cardmoney_id < 0 ? null : cardMoneyListData.get(selected_cardtype_id).get(selected_cardmoney_id);
				String card_secret = card_secret_edit.getText().toString();
				String app_Id = orderMessage.get("appId");
				String mht_order_no = orderMessage.get("mhtOrderNo");

				//2-2、对参数进行校验
				if (card_no == null || card_no.equals("")
						|| card_secret == null || card_secret.equals("")) {
					PayNowAlertDialog.getInstance(
							PrePayActivity.this, "提示", "卡号或密码为空，请重新输入").show();
				} else if (card_faceamt == null) {
					PayNowAlertDialog.getInstance(PrePayActivity.this, "提示", "请选择卡金额").show();
				} else {
					//2-3、发起支付动作（参数传递）
					dialog = new BramelioProgressDialog(PrePayActivity.this, null, "交易处理中",
							false, ProgressDialog.STYLE_SPINNER);
					dialog.show();
					// The argument order must match the params indices in doInBackground: message,
					// code, number, secret, face value, appId, order number.
					new GoToPay().execute(prePayMessage, card_code, card_no, card_secret, card_faceamt, app_Id, mht_order_no);
				}
			}
		});
	}

	/**
	 * @description 支付动作调用类线程
	 */
	private class GoToPay extends
			AsyncTask<String, Integer, HashMap<String, String>> {
		/**
		 * @Description 定义错误代码要做的异常处理逻辑
		 * @param errorCode 错误代码，为null时按交易失败处理
		 */
		private void errorHandler(String errorCode) {
			// The spinner is closed first, whatever the error, so the user is never left behind a
			// modal dialog.
			if (dialog != null) {
				dialog.dismiss();
			}
			// A null code stands for a missing response and ends the screen with "fail". Only
			// "net_delay" shows an alert and leaves the screen open for another attempt; any other
			// code just closes the spinner.
			if (errorCode == null) {
				jumpMerActivity("fail");
			} else {
				if (errorCode.equals("net_delay")) {
					PayNowAlertDialog.getInstance(
							PrePayActivity.this, "提示",
							"网络有问题，请稍后重试").show();
				}
			}
		}
		
		/**
		 * @Description 发起预充值支付请求  
		 */
		@Override
		protected HashMap<String, String> doInBackground(String... params) {
			// The positions follow the argument order of the execute call in the pay button's
			// listener.
			String prePayMessage = params[0];
			String card_code = params[1];
			String card_number = params[2];
			String card_secret = params[3];
			String card_faceamt = params[4];
			String app_id = params[5];
			String mht_order_no = params[6];
			// This blocking request runs on the AsyncTask worker thread; its map, or null, is
			// passed on to onPostExecute on the main thread.
			HashMap<String, String> result = DevPlatTradeClient.tradePrePayPlugin(
					prePayMessage, card_code, card_number, card_secret, card_faceamt,
					app_id, mht_order_no);
			if (result == null) {
				return null;
			}
			return result;
		}

		@Override
		protected void onPostExecute(HashMap<String, String> result) {
			//1、如果返回异常，按照异常处理，返回失败 
			if (result == null) {
				errorHandler(null);
				return;
			}
			//2、如果返回结果表明网络有问题，则提示用户 
			if (result.containsKey("netDelay")
					&& result
							.get("netDelay")
							.equals("TRUE")) {
				errorHandler("net_delay");
				return;
			}

			//3、对返回的结果信息进行对应的封装处理，向商户统一返回数据：
			if (dialog != null) {
				dialog.dismiss();
			}
			// Only transStatus "A001" maps to the success constant; any other status maps to the
			// fail constant.
			String trade_status = result.get(
					"transStatus")
					.equals("A001") ? PluginConfig.PLUGIN_TRADE_SUCCESS_RESULT
					: PluginConfig.PLUGIN_TRADE_FAIL_RESULT;
			// The order fields are copied from the original request and only responseTime and
			// responseMsg come from the response, so NotifyActivity shows the order as the caller
			// sent it.
			HashMap<String, String> data = new HashMap<String, String>();
			data.put("mhtName", orderMessage.get("mhtName"));
			data.put("mhtOrderAmt",
					orderMessage.get("mhtOrderAmt"));
			data.put("mhtOrderName",
					orderMessage.get("mhtOrderName"));
			data.put("mhtOrderNo", orderMessage.get("mhtOrderNo"));
			data.put("responseTime",
					result.get("responseTime"));
			data.put("payChannelType",
					orderMessage.get("payChannelType"));
			data.put("mhtTradeStatus", trade_status);
			if (result.containsKey("responseMsg")) {
				data.put("responseMsg", result.
						get("responseMsg")); //添加消息响应内容的说明以用于返回结果提示
			}
			// Request code 0. The activity's reply comes back in onActivityResult, which makes the
			// final call to jumpMerActivity.
			Intent intent = new Intent(PrePayActivity.this, NotifyActivity.class);
			intent.putExtra("PREPAY_NOTIFY", data);
			// 执行页面跳转
			startActivityForResult(intent, 0);
		}
	}

	/**
	 * @description 结果通知界面返回后的回调处理
	 */
	@Override
	protected void onActivityResult(final int requestCode,
			final int resultCode, final Intent data) {
		// If NotifyActivity returns no Intent, the screen ends with the fail constant. The request
		// and result codes are not checked.
		if (data == null) {
			jumpMerActivity(PluginConfig.CALL_MERCHANT_TRADE_FAIL);
		} else {
			String str = data.getExtras().getString(
					"pay_result");
			// The comparison ignores case. A pay_result other than success or fail matches neither
			// branch, and this screen then stays open.
			if (str.equalsIgnoreCase("success")) {
				// 成功回到商户应用页面
				jumpMerActivity("success");
			} else if (str
					.equalsIgnoreCase("fail")) {
				// 失败回到商户应用页面
				jumpMerActivity("fail");
			}
		}
	}

	/**
	 * @Description 跳转回到商户Activity 
	 * @param trade_result 交易结果（success、fail、cancel）
	 */
	private void jumpMerActivity(String trade_result) {
		// Each way out of this screen in the code shown ends here: the back key, a null payment
		// response and NotifyActivity's answer.
		Intent intent = new Intent();
		Bundle bundle = new Bundle();
		bundle.putString("pay_result", trade_result);
		intent.putExtras(bundle);
		// The result code is always RESULT_FIRST_USER, and the outcome is carried only in the
		// "pay_result" extra: success, fail or cancel.
		this.setResult(RESULT_FIRST_USER, intent);
		this.finish();
	}

	/**
	 * @Description 判断如果关闭该界面，则回到商户界面，商户若要进行继续支付请重新进行调用 
	 */
	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {
		// Back ends the flow with "cancel"; the caller must start a new call to pay again. Other
		// keys go to the default handling.
		if (keyCode == KeyEvent.KEYCODE_BACK) {
			jumpMerActivity("cancel");
		}
		// Back is reported as handled after finishing; any other key returns whatever the default
		// handling returns.
		return keyCode == KeyEvent.KEYCODE_BACK || super.onKeyDown(keyCode, event);
	}

	/**
	 * @description 商户订单详情显示数据
	 * @param data 订单信息
	 */
	private ArrayList<ListItemCall> generateOrderShowData(
			HashMap<String, String> data) {
		ArrayList<ListItemCall> msg = new ArrayList<ListItemCall>();
		String mhtName = data.get("mhtName");
		String orderId = data.get("mhtOrderNo");
		String orderName = data.get("mhtOrderName");
		// The amount is given in cents and shown in yuan: "1250" becomes 1250 / 100.0 = 12.5,
		// shown as "12.5", and "100" becomes "1.0". A value that is not an integer throws
		// NumberFormatException.
		String orderAmt = String.valueOf(Integer.valueOf(
				data.get("mhtOrderAmt")).intValue() / 100.0);

		// The order of these adds sets the row order of the summary that the template shows.
		msg.add(new OrderItem("商户名称 ", mhtName)); //商户名称
		msg.add(new OrderItem("订单编号", orderId)); //订单编号
		msg.add(new OrderItem("订单名称 ", orderName)); //订单名称
		msg.add(new OrderItem("付款金额 ", orderAmt)); //付款金额
		return msg;
	}

	/**
	 * @Description 按钮按下时的显示效果处理  
	 */
	private class CallBtnTouchListener implements OnTouchListener {
		@Override
		public boolean onTouch(View v, MotionEvent event) {
			//1、按钮点击效果处理 
			Button call_btn = null;
			if (v instanceof Button) {
				call_btn = (Button) v;
			}
			// ACTION_UP is not matched here, so the pressed look stays while the popup is open;
			// the popup's dismiss handler restores the released look.
			switch (event.getAction()) {
			case MotionEvent.ACTION_DOWN:
			case MotionEvent.ACTION_MOVE: {
				call_btn.setTextColor(PluginConfig.color.white);
				call_btn.setBackground(btn_down_bg);
				break;
			}
			// a cancelled press opens no popup, so no dismiss handler sets the button back
			case MotionEvent.ACTION_CANCEL: {
				call_btn.setTextColor(PluginConfig.color.thin_blue);
				call_btn.setBackground(btn_up_bg);
				break;
			}
			default: {
				break;
			}
			}
			//2、触发点击事件 
			// once, when the press is let go; the event is consumed so the button clicks no second time
			if (event.getAction() == MotionEvent.ACTION_UP) {
				v.performClick();
			}
			// Returning true consumes the whole gesture, including the DOWN event, so the button's
			// own click handling never fires; the performClick call above is the only click.
			return true;
		}
	}

	//PopupWindow消失时候对应所要的处理：卡类型选择按钮的弹框
	private class CardNameWindowDismissHandler implements
			PopupWindow.OnDismissListener {
		@Override
		public void onDismiss() {
			// Runs however the popup closes, whether through an item click or an outside touch, so
			// the button always returns to its released look.
			cardTypeBtn.setTextColor(PluginConfig.color.thin_blue);
			cardTypeBtn.setBackground(btn_up_bg);
		}
	}

	//PopupWindow消失时候对应所要的处理：卡金额选择框弹出窗口
	private class CardMoneyWindowDismissHandler implements
			PopupWindow.OnDismissListener {
		@Override
		public void onDismiss() {
			cardMoneyBtn.setTextColor(PluginConfig.color.thin_blue);
			cardMoneyBtn.setBackground(btn_up_bg);
		}
	}

	/**
	 * card_name_window（充值卡类型）的按钮点击事件处理  
	 */
	private class CardTypeBtnClickHandler implements OnClickListener {
		@Override
		public void onClick(View v) {
			//1、popupwindow消失 
			card_name_window.dismiss();
			//2、数据准备 
			Button call_btn = (Button) v;
			// The item's tag must be an Integer. It becomes the card type id used to index
			// cards_msg and the face value lists.
			selected_cardtype_id = (Integer) call_btn.getTag();
			//3、按钮值赋值及其他参数处理
			cardTypeBtn.setText(call_btn.getText().toString());
			// A new card type invalidates the chosen face value, so the label and the index are reset.
			cardMoneyBtn.setText("选择卡金额"); //重新选择对应充值卡类型后，卡金额要重新选择
			selected_cardmoney_id = -1;
			// Restores the size captured on the last click, so a longer or shorter type name does
			// not resize the button.
			cardTypeBtn.setHeight(CARD_TYPE_BTN_HEIGHT);
			cardTypeBtn.setWidth(CARD_TYPE_BTN_WIDTH);
		}
	}

	/**
	 * card_money_window（卡面额类型）的按钮点击事件处理  
	 */
	private class CardMoneyBtnClickHandler implements OnClickListener {
		@Override
		public void onClick(View v) {
			//1、popupwindow消失 
			card_money_window.dismiss();
			//2、数据准备 
			Button call_btn = (Button) v;
			// This index is relative to the face value list of the type selected at the moment;
			// the pay button reads the value back from that same list.
			selected_cardmoney_id = (Integer) call_btn.getTag();
			//3、按钮值赋值及其他参数处理
			cardMoneyBtn.setText(call_btn.getText().toString() + "元");
			cardMoneyBtn.setHeight(CARD_MONEY_BTN_HEIGHT);
			cardMoneyBtn.setWidth(CARD_MONEY_BTN_WIDTH);
		}
	}

	/*------------------------------数据处理-----------------------------*/
	/**
	 * @Description 卡面值解析
	 * @param cards_msg 卡信息列表
	 * @return 每种卡对应的面值列表
	 */
	private ArrayList<ArrayList<String>> preMoneyMessage(
			ArrayList<HashMap<String, String>> cards_msg) {
		ArrayList<ArrayList<String>> list = new ArrayList<ArrayList<String>>();
		// Each card type's face value string is split on commas: "10,20,50" becomes [10, 20, 50].
		// A string without commas gives a one-item list, and an empty string gives a list holding
		// one empty item.
		for (HashMap<String, String> card_msgs : cards_msg) {
			ArrayList<String> card_moneys = new ArrayList<String>();
			String amount = card_msgs
					.get(PluginConfig.PREPAY_INIT_PLUGIN_CARD_FACE_AMT);
			String[] moneys = amount.split(",");
			for (String money : moneys) {
				card_moneys.add(money);
			}
			list.add(card_moneys);
		}
		return list;
	}

	/**
	 * @Description 卡号规则解析
	 * @param cards_msg 卡信息列表
	 * @return 卡号规则列表
	 */
	private ArrayList<HashMap<String, Integer>> preCardNoRule(
			ArrayList<HashMap<String, String>> cards_msg) {
		ArrayList<HashMap<String, Integer>> cards_no_rule = new ArrayList<HashMap<String, Integer>>();
		for (HashMap<String, String> card_msgs : cards_msg) {
			HashMap<String, Integer> card_no_rule = new HashMap<String, Integer>();
			String rule = card_msgs
					.get(PluginConfig.PREPAY_INIT_PLUGIN_CARD_NO_RULE);
			// The rule has the form length#letters#digits, so "16#0#16" gives length 16, letter
			// flag 0 and digit flag 1. Parts after the third are ignored. A rule with fewer than
			// three parts adds no entry, and from then on positions in this list stop matching
			// cards_msg.
			String[] rules = rule.split("#");
			if (rules.length >= 3) {
				int card_no_len = Integer.valueOf(rules[0]);
				int card_no_letter_len = Integer.valueOf(rules[1]);
				// Only a 0 or 1 flag is kept for each class; the letter and digit counts
				// themselves are not stored.
				int card_no_letter = card_no_letter_len == 0 ? 0 : 1; //如果字母数量为0，则不设定字母位数检查
				int card_no_digit_len = Integer.valueOf(rules[2]);
				int card_no_digit = card_no_digit_len == 0 ? 0 : 1; //如果数字数量为0，则不设定数字位数检查
				card_no_rule
						.put(PluginConfig.PREPAY_INIT_PLUGIN_CARD_NO_LEN_KEY,
								card_no_len);
				card_no_rule.put(
						PluginConfig.PREPAY_INIT_PLUGIN_CARD_NO_LETTER_KEY,
						card_no_letter);
				card_no_rule.put(
						PluginConfig.PREPAY_INIT_PLUGIN_CARD_NO_DIGIT_KEY,
						card_no_digit);
				cards_no_rule.add(card_no_rule);
			}
		}
		return cards_no_rule;
	}

	/**
	 * @Description 卡密规则解析
	 * @param cards_msg 卡信息列表
	 * @return 卡密规则列表
	 */
	private ArrayList<HashMap<String, Integer>> preCardSecretRule(
			ArrayList<HashMap<String, String>> cards_msg) {
		ArrayList<HashMap<String, Integer>> cards_secret_rule = new ArrayList<HashMap<String, Integer>>();
		for (HashMap<String, String> card_msgs : cards_msg) {
			HashMap<String, Integer> card_secret_rule = new HashMap<String, Integer>();
			String rule = card_msgs
					.get(PluginConfig.PREPAY_INIT_PLUGIN_CARD_PWD_RULE);
			// This writes the same result keys as preCardNoRule.
			String[] rules = rule.split("#");
			// The same three-part form applies to the secret: "8#0#8" gives length 8, letter flag
			// 0 and digit flag 1, stored under the card-number key names.
			if (rules.length >= 3) {
				int card_secret_len = Integer.valueOf(rules[0]);
				int card_secret_letter_len = Integer.valueOf(rules[1]);
				int card_secret_letter = card_secret_letter_len == 0 ? 0 : 1; //如果字母数量为0，则不设定字母位数检查
				int card_secret_digit_len = Integer.valueOf(rules[2]);
				int card_secret_digit = card_secret_digit_len == 0 ? 0 : 1; //如果数字数量为0，则不设定数字位数检查
				card_secret_rule
						.put(PluginConfig.PREPAY_INIT_PLUGIN_CARD_NO_LEN_KEY,
								card_secret_len);
				card_secret_rule.put(
						PluginConfig.PREPAY_INIT_PLUGIN_CARD_NO_LETTER_KEY,
						card_secret_letter);
				card_secret_rule.put(
						PluginConfig.PREPAY_INIT_PLUGIN_CARD_NO_DIGIT_KEY,
						card_secret_digit);
				cards_secret_rule.add(card_secret_rule);
			}
		}
		return cards_secret_rule;
	}

	/**
	 * @Description 生成预充值支付申明信息
	 * @param orderMessage 调用该插件的短支付信息
	 * @return 预充值支付申明信息
	 */
	private String prePayMessage(HashMap<String, String> orderMessage) {
		// The result has the form
		// funcode=F&appId=A&nowPayOrderNo=N&orderSysReserveSign=S&payChannelType=P. Values are
		// appended as given, without encoding, and a missing key appends the text null.
		StringBuilder temp = new StringBuilder();
		temp.append("funcode=");
		temp.append(PluginConfig.PREPAY_PLUGIN_TRADE_FUN_CODE).append("&");
		temp.append("appId=");
		temp.append(orderMessage.get("appId"))
				.append("&");
		temp.append("nowPayOrderNo=");
		temp.append(
				orderMessage.get("nowPayOrderNo"))
				.append("&");
		temp.append("orderSysReserveSign=");
		temp.append(
				orderMessage.get("orderSysReserveSign"))
				.append("&");
		temp.append("payChannelType=");
		temp.append(
				orderMessage.get("payChannelType"));
		return temp.toString();
	}

	/**
	 * @Description 卡类型名称
	 * @param cards_msg 卡信息列表
	 * @return 卡名称列表
	 */
	private ArrayList<String> preCardMessage(
			ArrayList<HashMap<String, String>> cards_msg) {
		// The names are added in cards_msg order, so a name's position in the popup list equals
		// its card type id.
		ArrayList<String> cards_name = new ArrayList<String>(cards_msg.size());
		for (HashMap<String, String> map : cards_msg) {
			cards_name.add(map.get(PluginConfig.PREPAY_INIT_PLUGIN_CARD_NAME));
		}
		return cards_name;
	}
}
