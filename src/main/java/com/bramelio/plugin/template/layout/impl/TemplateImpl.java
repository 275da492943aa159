package com.bramelio.plugin.template.layout.impl;

import android.view.ViewGroup;
import android.widget.RelativeLayout;

/**
 * @Description:  该接口定义了支付页面风格规范 
 */
public interface TemplateImpl {
	/**
	 * MATCH_PARENT: -1
	 */

	public static final int MATCH_PARENT = ViewGroup.LayoutParams.MATCH_PARENT;
	/**
	 * WRAP_CONTENT: -2
	 */

	public static final int WRAP_CONTENT = ViewGroup.LayoutParams.WRAP_CONTENT;
	/**
	 * HEADER_LAYOUT_1: 0
	 */
	public static final int HEADER_LAYOUT_1 = 0;
	/**
	 * HEARDER_LAYOUT_2: 1
	 */
	public static final int HEARDER_LAYOUT_2=HEADER_LAYOUT_1+1;
	
	/**
	 * 生成UI框架
	 * @return RelativeLayout
	 */
	public RelativeLayout generateUiTemplate(int headerLayout,boolean show_order_desc);

	
}
