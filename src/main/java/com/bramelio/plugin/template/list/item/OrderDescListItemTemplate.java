/*
 * Builds one ListView row per order-description entry and answers adapter-style count, item and id
 * queries from the same list. setListItemLayout casts the entry at a position to OrderItem and
 * places its title and value side by side. It restyles the value at position 3 as an amount
 * followed by a unit character.
 */
package com.bramelio.plugin.template.list.item;

import android.content.Context;
import android.text.SpannableString;
import android.text.SpannableStringBuilder;
import android.text.Spanned;
import android.text.style.AbsoluteSizeSpan;
import android.text.style.ForegroundColorSpan;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AbsListView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.bramelio.plugin.conf.PluginConfig;
import com.bramelio.plugin.template.list.impl.ListItemCall;
import com.bramelio.plugin.template.list.impl.ListItemTemplateImpl;
import com.bramelio.plugin.template.list.unity.OrderItem;
import com.bramelio.plugin.utils.PluginTools;

import java.util.ArrayList;
import java.util.Locale;

/**
 * @Description:  实现了ListItemImpl接口，并设定了列表条目的显示风格
 */
public class OrderDescListItemTemplate implements ListItemTemplateImpl {

	//根据已定义的条目数据结构数据类型对象实例化
	private OrderItem item_data = null;
	
	private ArrayList<ListItemCall> data = null;
	/**
	 * @param data
	 */
	
	public OrderDescListItemTemplate(ArrayList<ListItemCall> data) {
		super();
		this.data = data;
	}

	/**
	 * @param position
	 * @param convertView
	 * @param parent
	 * @param context
	 * @return
	 */
	
	@Override
	public ViewGroup setListItemLayout(int position,View convertView,ViewGroup parent,Context context) {
		// Every entry must be an OrderItem or this cast throws ClassCastException. The field is
		// overwritten on each call, so it holds only the entry of the row built last.
		item_data = (OrderItem) data.get(position);
		
		LinearLayout.LayoutParams title_lparams=null;
		LinearLayout.LayoutParams value_lparams=null;
		
		/***条目布局*/
		LinearLayout item_root_lout = new LinearLayout(context);
		item_root_lout.setBackgroundColor(PluginConfig.color.white);
		// AbsListView.LayoutParams is the type a ListView expects on its rows; the height is 35
		// passed through PluginTools.dip2px.
		item_root_lout.setLayoutParams(
				new AbsListView.LayoutParams(MATCH_PARENT, PluginTools.dip2px(35)));
		
		TextView title_tv = new TextView(context);
		title_tv.setText(item_data.getTitle());
		title_tv.setTextColor(PluginConfig.color.black);
		title_tv.setTextSize(TypedValue.COMPLEX_UNIT_SP, PluginConfig.dimens.order_desc_list_item_normal_15sp);
		title_tv.setGravity(Gravity.LEFT | Gravity.BOTTOM);
		
		// Width 0 with weight 1 here and weight 2 for the value splits the row's free width 1:2,
		// so the title gets a third.
		title_lparams=new LinearLayout.LayoutParams(0,MATCH_PARENT,1);
		title_lparams.rightMargin=PluginTools.dip2px(15);
		
		TextView value_tv=new TextView(context);
		value_tv.setText(item_data.getValue());
		value_tv.setTextColor(PluginConfig.color.black);
		value_tv.setTextSize(TypedValue.COMPLEX_UNIT_SP, PluginConfig.dimens.order_desc_list_item_normal_15sp);
		value_tv.setGravity(Gravity.RIGHT | Gravity.BOTTOM);

		value_lparams=new LinearLayout.LayoutParams(0,MATCH_PARENT,2);
		value_lparams.rightMargin=PluginTools.dip2px(15);
		
		item_root_lout.addView(title_tv,title_lparams);
		item_root_lout.addView(value_tv,value_lparams);
		
		//对订单金额的样式进行处理
		if(position == 3){
			// Position 3 is treated as the amount row, and its value must parse as a float or
			// Float.valueOf throws NumberFormatException. Locale.ENGLISH keeps the decimal point a
			// dot, so a value of "12.5" becomes "12.50".
			String amount = String.format(Locale.ENGLISH, "%.2f", Float.valueOf(item_data.getValue()));
			SpannableStringBuilder temp = new SpannableStringBuilder();
			SpannableString temp1 = new SpannableString(amount);
			temp1.setSpan(
					new ForegroundColorSpan(PluginConfig.color.thin_blue), 0,
					temp1.length(), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
			// The size is in dip because the second argument is true, so it scales with screen
			// density.
			temp1.setSpan(new AbsoluteSizeSpan(PluginConfig.dimens.order_desc_list_item_amount_25px,true), 0, temp1.length(),
					Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
			temp.append(temp1);
			
			// The unit is its own span so it can take a different size and color from the amount.
			SpannableString temp2 = new SpannableString("元");
			temp2.setSpan(
					new ForegroundColorSpan(PluginConfig.color.black), 0,
					temp2.length(), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
			temp2.setSpan(new AbsoluteSizeSpan(PluginConfig.dimens.order_desc_list_item_amount_unit_18px, true), 0, temp2.length(),
					Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
			temp.append(temp2);
			value_tv.setText(temp);
		}
		
		return item_root_lout;
	}


	/* 
	 * <p>Title: getCount</p>
	 * @return
	 */
	@Override
	public int getCount() {
		// Reads the size live, so changes to the caller's list show up in the count.
		return data.size();
	}

	/* 
	 * <p>Title: getItem</p>
	 * @param position
	 * @return
	 */
	@Override
	public Object getItem(int position) {
		return data.get(position);
	}

	/* 
	 * <p>Title: getItemId</p>
	 * @param position
	 * @return
	 */
	@Override
	public long getItemId(int position) {
		// The position doubles as the id, so an id follows the row's place rather than its entry.
		return position;
	}
}
