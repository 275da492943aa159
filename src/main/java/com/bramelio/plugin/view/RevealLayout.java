/*
 * A LinearLayout built from a context only, with no added behavior.
 */
package com.bramelio.plugin.view;

import android.content.Context;
import android.widget.LinearLayout;

/**
 * 可点击的线性布局，支付方式按钮的父类
 */
public class RevealLayout extends LinearLayout {

	public RevealLayout(Context context) {
		super(context);
	}
}
