/*
 * Holds the payment plugin's process-wide settings as static fields, along with fixed colors,
 * nine-patch drawables, sizes and view ids in nested classes. init fills the string settings from
 * PluginTools.getConstant, keeps the application context and records the screen size in dimens.
 * init must run before anything else here is used. Until it runs, every string setting is null,
 * getApplicationContext returns null and the screen size reads 0. The drawable class also reads
 * that stored context when it first loads.
 */
package com.bramelio.plugin.conf;

import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.Drawable;

import com.bramelio.plugin.utils.PluginTools;

import java.util.HashMap;

public class PluginConfig {

	/**
	 * Set only by init; read by getApplicationContext, by the drawable class and by the screen
	 * size lookup at the end of init.
	 */
	private static Context context = null;

	/**
	 * Starts true; init does not change it.
	 */
	public static boolean ENV_TYPE = true;
	/** 银联代理类SDK类名 **/
	public static String UPMP_AGENT_TYPE = null;
	/**
	 * init loads each string field with PluginTools.getConstant, using a key spelled like the
	 * field's name, so a new field needs its own line in init or it stays null.
	 */
	public static String UPMP_AGENT_MODE = null;

	/** 支付宝代理类SDK类名 **/
	public static String ALIPAY_AGENT_TYPE = null;

	/** 预付卡代理类SDK类名 **/
	public static String PREPAY_AGENT_TYPE = null;

	public static String RECHARGE_AGENT_TYPE = null;

	public static String WECHAT_AGENT_TYPE = null;
	/** 平台交易服务器 **/
	public static String DEV_PLAT_TRADE_SERVER_URL = null;		// 平台交易服务器线上环境
	public static String DEV_PLAT_TRADE_SERVER_URL_TEST = null;	// 平台交易服务器测试环境

	/** 初始化支付插件的FunCode **/
	public static String INIT_PLUGIN_FUN_CODE = null;

	/** 获取支付凭证的FunCode **/
	public static String GET_PAY_VOUCH_FUN_CODE = null;

	/** 下单支付的FunCode **/
	public static String PREPAY_PLUGIN_TRADE_FUN_CODE = null; // 下单

	public static String PAY_CARD_INFO = null;

	/** 插件层交易成功 **/
	public static String PLUGIN_TRADE_SUCCESS_RESULT = null;
	/** 插件层交易失败 **/
	public static String PLUGIN_TRADE_FAIL_RESULT = null;

	/** 平台端交易处理成功 **/
	public static String SERVER_HANDLE_SUCCESS = null;	//平台处理请求成功
	public static String PHONE_DEVICE_TYPE = null;	//手机系统类型

	public static String CALL_MERCHANT_TRADE_SUCCESS = null;	//调用商户交易成功
	public static String CALL_MERCHANT_TRADE_CANCEL = null;	//调用商户是交易取消
	public static String CALL_MERCHANT_TRADE_FAIL = null;	//调用商户交易失败

	public static String TITLE_LOGO = null;

	public static String CARDSELECT_HELP_VIEW_COLOR = null;
	public static String PLUGIN_SECRET_KEY = null;

	/** 初始化预付卡支付流程各类常量 **/
	public static String PREPAY_INIT_PLUGIN_FUN_CODE = null;	//初始化预付卡支付插件FUNCODE
	public static String PREPAY_PLUGIN_INI_CARDS_MSG_DIVISION = null;	//预付卡各个卡串间的分隔符
	//预付卡信息解析
	public static String PREPAY_INIT_PLUGIN_CARD_CODE;
	/**
	 * Static String fields with no initializer default to null, like the fields above that are set
	 * to null explicitly.
	 */
	public static String PREPAY_INIT_PLUGIN_CARD_NAME;
	public static String PREPAY_INIT_PLUGIN_CARD_NO_RULE;
	public static String PREPAY_INIT_PLUGIN_CARD_PWD_RULE;
	public static String PREPAY_INIT_PLUGIN_CARD_FACE_AMT;
	public static String PREPAY_INIT_PLUGIN_CARD_NO_LEN_KEY;
	public static String PREPAY_INIT_PLUGIN_CARD_NO_LETTER_KEY;
	public static String PREPAY_INIT_PLUGIN_CARD_NO_DIGIT_KEY;

	/** Bin文件位置信息 **/
	public static HashMap<String, Integer> bin_file_pos = new HashMap<String, Integer>();
	static {
		// Integer positions keyed by image file name, filled once when the class loads; the values
		// ascend in this listing, but HashMap keeps no order, so iteration won't follow it, and
		// get on a name not listed returns null.
		bin_file_pos.put("wechat_logo.png", 0);
		bin_file_pos.put("upmp_logo.png", 3096);
		bin_file_pos.put("recharg_logo.png", 11576);
		bin_file_pos.put("ok.png", 14034);
		bin_file_pos.put("logo.png", 16314);
		bin_file_pos.put("error.png", 25734);
		bin_file_pos.put("dotpay_logo.png", 28297);
		bin_file_pos.put("back.png", 29990);
		bin_file_pos.put("alipay_logo.png", 30332);
	}



	/**
	 * 卡密支付银行卡选择滚轮默认选中位置
	 */
	public static int CARDSELECT_WHEEL_DEFAULT_SELECTED = 0;
	/**
	 * 卡密支付银行卡选择滚轮显示条数
	 */
	public static int CARDSELECT_WHEEL_SHOW_ITEMS = 6;



	/** 初始化参数信息 **/
	public static void init(Context ctx) {
		// The application context of ctx is kept for the whole process and returned by
		// getApplicationContext.
		context = ctx.getApplicationContext();
		// The lookups are independent of one another, except that PREPAY_PLUGIN_TRADE_FUN_CODE
		// below copies GET_PAY_VOUCH_FUN_CODE.
		UPMP_AGENT_TYPE = PluginTools.getConstant("UPMP_AGENT_TYPE");
		UPMP_AGENT_MODE = PluginTools.getConstant("UPMP_AGENT_MODE");

		ALIPAY_AGENT_TYPE = PluginTools.getConstant("ALIPAY_AGENT_TYPE");
		PREPAY_AGENT_TYPE = PluginTools.getConstant("PREPAY_AGENT_TYPE");
		RECHARGE_AGENT_TYPE = PluginTools.getConstant("RECHARGE_AGENT_TYPE");
		WECHAT_AGENT_TYPE = PluginTools.getConstant("WECHAT_AGENT_TYPE");

		DEV_PLAT_TRADE_SERVER_URL = PluginTools.getConstant("DEV_PLAT_TRADE_SERVER_URL");
		DEV_PLAT_TRADE_SERVER_URL_TEST = PluginTools.getConstant("DEV_PLAT_TRADE_SERVER_URL_TEST");
		DEV_PLAT_TRADE_SERVER_URL_TEST = PluginTools.getConstant("DEV_PLAT_TRADE_SERVER_URL_TEST");

		INIT_PLUGIN_FUN_CODE = PluginTools.getConstant("INIT_PLUGIN_FUN_CODE");
		GET_PAY_VOUCH_FUN_CODE = PluginTools.getConstant("GET_PAY_VOUCH_FUN_CODE");

		PAY_CARD_INFO = PluginTools.getConstant("PAY_CARD_INFO");
		PLUGIN_TRADE_SUCCESS_RESULT = PluginTools.getConstant("PLUGIN_TRADE_SUCCESS_RESULT");
		PLUGIN_TRADE_FAIL_RESULT = PluginTools.getConstant("PLUGIN_TRADE_FAIL_RESULT");
		SERVER_HANDLE_SUCCESS = PluginTools.getConstant("SERVER_HANDLE_SUCCESS");
		PHONE_DEVICE_TYPE = PluginTools.getConstant("PHONE_DEVICE_TYPE");

		CALL_MERCHANT_TRADE_SUCCESS = PluginTools.getConstant("CALL_MERCHANT_TRADE_SUCCESS");
		CALL_MERCHANT_TRADE_CANCEL = PluginTools.getConstant("CALL_MERCHANT_TRADE_CANCEL");
		CALL_MERCHANT_TRADE_FAIL = PluginTools.getConstant("CALL_MERCHANT_TRADE_FAIL");

		TITLE_LOGO = PluginTools.getConstant("TITLE_LOGO");
		CARDSELECT_HELP_VIEW_COLOR = PluginTools.getConstant("CARDSELECT_HELP_VIEW_COLOR");

		PLUGIN_SECRET_KEY = PluginTools.getConstant("PLUGIN_SECRET_KEY");

		/** 初始化预付卡支付流程各类常量 **/
		PREPAY_INIT_PLUGIN_FUN_CODE = PluginTools.getConstant("PREPAY_INIT_PLUGIN_FUN_CODE");
		PREPAY_PLUGIN_INI_CARDS_MSG_DIVISION = PluginTools.getConstant("PREPAY_PLUGIN_INI_CARDS_MSG_DIVISION");
		PREPAY_INIT_PLUGIN_CARD_CODE = PluginTools.getConstant("PREPAY_INIT_PLUGIN_CARD_CODE");
		PREPAY_INIT_PLUGIN_CARD_NAME = PluginTools.getConstant("PREPAY_INIT_PLUGIN_CARD_NAME");
		PREPAY_INIT_PLUGIN_CARD_NO_RULE = PluginTools.getConstant("PREPAY_INIT_PLUGIN_CARD_NO_RULE");
		PREPAY_INIT_PLUGIN_CARD_PWD_RULE = PluginTools.getConstant("PREPAY_INIT_PLUGIN_CARD_PWD_RULE");
		PREPAY_INIT_PLUGIN_CARD_FACE_AMT = PluginTools.getConstant("PREPAY_INIT_PLUGIN_CARD_FACE_AMT");

		PREPAY_INIT_PLUGIN_CARD_NO_LEN_KEY = PluginTools.getConstant("PREPAY_INIT_PLUGIN_CARD_NO_LEN_KEY");
		PREPAY_INIT_PLUGIN_CARD_NO_LETTER_KEY = PluginTools.getConstant("PREPAY_INIT_PLUGIN_CARD_NO_LETTER_KEY");
		PREPAY_INIT_PLUGIN_CARD_NO_DIGIT_KEY = PluginTools.getConstant("PREPAY_INIT_PLUGIN_CARD_NO_DIGIT_KEY");

		// Must stay after GET_PAY_VOUCH_FUN_CODE is loaded; moved above it, this would copy null
		// on the first init.
		PREPAY_PLUGIN_TRADE_FUN_CODE = GET_PAY_VOUCH_FUN_CODE;

		// 屏幕高宽
		int[] width_height = PluginTools.getScreenHW(context);
		// getScreenHW takes the context stored at the top of init and returns width at index 0 and
		// height at index 1; these replace the zero defaults in dimens.
		dimens.screen_width = width_height[0];
		dimens.screen_height = width_height[1];


	}

	/**
	 * Returns null if init has not run yet.
	 */
	public static Context getApplicationContext(){
		return context;
	}


	/**
	 * Each color is parsed once from its hex string when this class is first used, giving an int
	 * color value.
	 */
	public static class color {

		public static final int thin_blue = Color.parseColor("#00A5DD");
		public static final int black = Color.parseColor("#2E3A4B");
		public static final int white = Color.parseColor("#F5F7F9");
		public static final int gray = Color.parseColor("#D8D8D8");

	}
	/**
	 * These fields are built when drawable is first accessed, using whatever PluginConfig.context
	 * holds at that moment; init must have run by then, and calling init again does not rebuild
	 * them.
	 */
	public static class drawable{
		public static final Drawable shadow1=PluginTools.getNinePatchDrawableFromAssets(context, "shadow_bg.9.png");
		public static final Drawable shadow2=PluginTools.getNinePatchDrawableFromAssets(context, "shadow_window.9.png");
		public static final Drawable textfield_activated_holo_dark=PluginTools.getNinePatchDrawableFromAssets(context, "textfield_activated_holo_dark.9.png");


	}
	/**
	 * screen_width and screen_height are mutable and set by init; the other sizes are fixed
	 * numbers whose unit is given by the suffix of their name.
	 */
	public static class dimens {


		public static int screen_width = 0;
		public static int screen_height = 0;




		/******* layout 文件 ********/
		public static final int content_title_22sp = 22 ;
		public static final int order_desc_list_item_normal_15sp = 15;
		public static final int order_desc_list_item_amount_25px = 25;
		public static final int order_desc_list_item_amount_unit_18px = 18;
		public static final int body_foot_slogan_22sp = 22;
	}

	/**
	 * View ids; all the listed values are distinct, so a new id must not reuse any of them. Only
	 * the two MONEYSELECT ids are non-final and can be changed at run time.
	 */
	public static class id {
		/***************** layout **********************/
		public static int MONEYSELECT_MONEY_GROUP_ID = 18;
		public static int MONEYSELECT_MONEY_BUTTON_ID = 20;

		public static final int HEADER_TITLE_ID = 0x35 ;
		public static final int BODY_CONTENT_TITLE_ID = 0x36 ;

		/** 根布局根Id **/
		public static final int ROOT_CORE_ID = 0x34;

		public static final int ROOT_BODY_SCROLL_ID = 0x37 ;

		public static final int ROOT_BOTTOM_ID = 0x38 ;
		public static final int ROOT_BODY_TOP_ID = 0x39 ;
		/************************************************/

		public static final int CARDSECRET_CARD_ROOT_ID = 0x10;

		public static final int CARDSELECT_CARD_CHANGE_ID = 0x11;

		/**
		 * 卡包Hint
		 */
		public static final int CARDSECRET_CARD_NO_HINT_ID = 0x0e;
		/**
		 * 卡包EditText
		 */
		public static final int CARDSECRET_CARD_NO_EDIT_ID = 0x0f;
		/** 卡信息集合 */
		public static final int CARDSELECT_WHEEL_ID = 0x0d;
		/**
		 * 请在下方卡包提示
		 */
		public static final int CARDSELECT_HINT_ID = 0x0c;


		public static final int ORDERSHOWVIEW_UNIT_ID = 0x0b;
		public static final int ORDERSHOWVIEW_TITLE_ID = 0x0a;

		/**
		 * 支付Button
		 */
		public static final int CARDSELECT_PAYBUTTON_ID = 0x33 ;

		/**
		 * 支付提示
		 */
		public static final int CARDSELECT_PROMPT_ID = 0x32 ;
		public static final int PREPAY_CARD_TYPE_BTN_ID = 0x3a;
	}


}
