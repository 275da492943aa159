package com.bramelio.plugin.template.list.impl;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;

/**
 * @Description: 该接口定义了ListView列表条目的动态填充模版
 */
public interface ListItemTemplateImpl {
	/**
	 * MATCH_PARENT: -1
	 */

	public static final int MATCH_PARENT = ViewGroup.LayoutParams.MATCH_PARENT;
	/**
	 * WRAP_CONTENT: -2
	 */
	public static final int WRAP_CONTENT = ViewGroup.LayoutParams.WRAP_CONTENT;

	/**
	 * @Title: setListItemLayout
	 * @Description: 设置条目样式
	 * @param  position
	 * @param  convertView
	 * @param  parent
	 * @param  context
	 * @return ViewGroup
	 */
	ViewGroup setListItemLayout(int position, View convertView, ViewGroup parent, Context context);

	/**
	 * @return
	 *         int
	 */
	public abstract int getCount();

	/**
	 * @param position
	 * @return Object
	 */
	public abstract Object getItem(int position);

	/**
	 * @param position
	 * @return
	 *         long
	 */
	public abstract long getItemId(int position);

}
