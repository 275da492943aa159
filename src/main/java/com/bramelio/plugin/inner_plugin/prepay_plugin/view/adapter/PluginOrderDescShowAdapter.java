/*
 * Turns a list of title/value maps into fixed-height list rows: getView builds a white
 * RelativeLayout per position with the map's "title" text pinned left and its "value" text pinned
 * right, each inset 24dp. Row height comes from the line_height given to the constructor, in dp.
 */
package com.bramelio.plugin.inner_plugin.prepay_plugin.view.adapter;

import android.content.Context;
import android.graphics.Color;
import android.util.TypedValue;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AbsListView;
import android.widget.BaseAdapter;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.bramelio.plugin.utils.PluginTools;

import java.util.ArrayList;
import java.util.HashMap;

/**
 * 显示订单信息的adpter
 */
public class PluginOrderDescShowAdapter extends BaseAdapter {

    private static final int WRAP_CONTENT = ViewGroup.LayoutParams.WRAP_CONTENT;
    private static final int MATCH_PARENT = ViewGroup.LayoutParams.MATCH_PARENT;

    /**
     * Every map must hold a "title" entry, since getView calls equals on it; a missing "value"
     * just shows empty text.
     */
    private ArrayList<HashMap<String, String>> data;// title,value
    /**
     * Row height in dp, turned into pixels through PluginTools.dip2px for each row.
     */
    private int line_height;

    private Context context;

    public PluginOrderDescShowAdapter(Context context, ArrayList<HashMap<String, String>> data, int line_height) {
        this.data = data;
        this.context = context;
        this.line_height = line_height;
    }

    @Override
    public int getCount() {
        return data.size();
    }

    @Override
    public Object getItem(int position) {
        return data.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {

        // convertView is not reused, so each call allocates a new row and its two TextViews.
        RelativeLayout item_root = new RelativeLayout(context);
        item_root.setBackgroundColor(Color.WHITE);
        // The row's own params are AbsListView.LayoutParams because its parent is the list view.
        item_root.setLayoutParams(new AbsListView.LayoutParams(MATCH_PARENT, PluginTools.dip2px(line_height)));

        TextView title_show = new TextView(context);
        title_show.setTextSize(TypedValue.COMPLEX_UNIT_DIP, 15);
        title_show.setTextColor(Color.parseColor("#9e9e9e"));
        title_show.setText(data.get(position).get("title"));
        RelativeLayout.LayoutParams title_show_lparams = new RelativeLayout.LayoutParams(WRAP_CONTENT, MATCH_PARENT);
        title_show_lparams.addRule(RelativeLayout.ALIGN_PARENT_LEFT);
        title_show_lparams.leftMargin = PluginTools.dip2px(24);


        TextView value_show = new TextView(context);
        value_show.setTextSize(TypedValue.COMPLEX_UNIT_DIP, 15);
        value_show.setTextColor(Color.parseColor("#9e9e9e"));
        // Only the row titled "失败原因" shows its value in red; every other value keeps the grey set
        // above.
        if (data.get(position).get("title").equals("失败原因")) {
            value_show.setTextColor(Color.RED);
        }
        value_show.setText(data.get(position).get("value"));
        RelativeLayout.LayoutParams value_show_lparams = new RelativeLayout.LayoutParams(WRAP_CONTENT, MATCH_PARENT);
        value_show_lparams.addRule(RelativeLayout.ALIGN_PARENT_RIGHT);
        value_show_lparams.rightMargin = PluginTools.dip2px(24);

        item_root.addView(title_show, title_show_lparams);
        item_root.addView(value_show, value_show_lparams);
        return item_root;
    }

}
