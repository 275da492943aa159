/*
 * Adapts a list-item template to Android's BaseAdapter. The count, the items, the ids and each
 * row's view all come straight from the template, and the stored context is passed along whenever
 * a row is built.
 */
package com.bramelio.plugin.template.list;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;

import com.bramelio.plugin.template.list.impl.ListItemTemplateImpl;

/**
 * @Description: 列表适配器，条目数据与样式由模版提供
 */
public class PluginListAdapter extends BaseAdapter {

	private ListItemTemplateImpl template = null;
	private Context context = null;

	public PluginListAdapter(ListItemTemplateImpl template, Context context) {
		this.template = template;
		this.context = context;
	}

	@Override
	public int getCount() {
		return template.getCount();
	}

	@Override
	public Object getItem(int position) {
		return template.getItem(position);
	}

	@Override
	public long getItemId(int position) {
		return template.getItemId(position);
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		// convertView is handed to the template unchanged, so reusing recycled rows is left to it.
		return template.setListItemLayout(position, convertView, parent, context);
	}
}
