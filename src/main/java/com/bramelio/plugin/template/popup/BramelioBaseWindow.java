/*
 * Wraps a popup template's generated view in a PopupWindow that takes focus, accepts touches
 * outside itself and has a white background. The template's view is built only once, in the
 * constructor.
 */
package com.bramelio.plugin.template.popup;

import android.graphics.drawable.ColorDrawable;
import android.widget.PopupWindow;

import com.bramelio.plugin.conf.PluginConfig;
import com.bramelio.plugin.template.popup.impl.PopupWindowTemplateImpl;

/**
 * @Description:  这个类主要用于填充弹窗的显示细节调整
 */
public class BramelioBaseWindow extends PopupWindow {

	/**
	 * 根据模版设计来绘制弹窗的外观
	 * 
	 * @param template
	 */

	public BramelioBaseWindow(PopupWindowTemplateImpl template) {
		this.setContentView(template.generateUiTemplate());
		this.setOutsideTouchable(true);
		this.setFocusable(true);
		ColorDrawable bg_color = new ColorDrawable(PluginConfig.color.white);
		this.setBackgroundDrawable(bg_color);
		// 调用更新方法，将设置的效果加载到弹窗
		this.update();
	}

}
