/*
 * Builds ListView rows in which each row holds the payment buttons of one PayAgentItem, and
 * answers adapter-style queries from the same list. Each entry is cast to PayAgentItem. Each of
 * its calls becomes a PayAgentButton, and all of them share the one click listener passed to the
 * constructor.
 */
package com.bramelio.plugin.template.list.item;

import android.content.Context;
import android.view.Gravity;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.ViewGroup;
import android.widget.AbsListView;
import android.widget.LinearLayout;

import com.bramelio.plugin.conf.PluginConfig;
import com.bramelio.plugin.template.list.impl.ListItemCall;
import com.bramelio.plugin.template.list.impl.ListItemTemplateImpl;
import com.bramelio.plugin.template.list.unity.PayAgentItem;
import com.bramelio.plugin.utils.PluginTools;
import com.bramelio.plugin.view.PayAgentButton;

import java.util.ArrayList;

/**
 * @Description: 实现了ListItemImpl接口，并设定了列表条目的显示风格 
 */
 public class PayAgentListItemTemplate implements ListItemTemplateImpl {

	private PayAgentItem item_data = null;//定义条目的数据结构对象
	
	private ArrayList<ListItemCall> data = null;//定义条目的集合列表

	private OnClickListener payAgentClickListener = null;//定义条目按钮的点击事件监听器
	/**
	 * A snapshot of the list size taken in the constructor. Unlike getCount, it does not follow
	 * later changes to the list.
	 */
	private int ITEM_SIZE = 0;//列表条目总数
	private int selected_call_id = 0;	
	

	/**
	 * @param data
	 * @param payAgentClickListener
	 */
	
	public PayAgentListItemTemplate(ArrayList<ListItemCall> data,
			OnClickListener payAgentClickListener) {
		super();
		this.data = data;
		ITEM_SIZE = data.size();
		this.payAgentClickListener = payAgentClickListener;
	}
	/*
	 * ListItemLayout 的画面
	 * @param position
	 * @param convertView
	 * @param parent
	 * @param context
	 * @return
	 */

	@Override
	public ViewGroup setListItemLayout(int position, View convertView,
			ViewGroup parent, Context context) {
		// Overwritten on every call; an entry that is not a PayAgentItem throws ClassCastException
		// here.
		item_data = (PayAgentItem) data.get(position);

		/*** 条目布局 */		
		LinearLayout item_root_lout = new LinearLayout(context);
		item_root_lout.setWeightSum(3f);
		item_root_lout.setFocusable(true);
		item_root_lout.setBackgroundColor(PluginConfig.color.white);
		item_root_lout.setGravity(Gravity.CENTER_VERTICAL);
		item_root_lout.setLayoutParams(new AbsListView.LayoutParams(
				MATCH_PARENT, WRAP_CONTENT));
		
		/*** 条目 */
		for (int i = 0; i < item_data.getItemSize(); i++) {
			PayAgentItem.PayAgentCall call = item_data.getPayAgentCall(i);
			PayAgentButton pay_agent_btn = new PayAgentButton(context, call);
			pay_agent_btn.setFocusable(true);
			// The same listener serves every button, so it has to tell them apart from the clicked
			// view.
			pay_agent_btn.setOnClickListener(payAgentClickListener);	
			
			LinearLayout.LayoutParams pay_agent_btn_lparams = new LinearLayout.LayoutParams(
					PluginTools.dip2px(100), PluginTools.dip2px(100));
				
			
			item_root_lout.addView(pay_agent_btn, pay_agent_btn_lparams);
		}

		return item_root_lout;
	}

	/*
	 * ListView 条目数
	 * @return
	 */
	
	@Override
	public int getCount() {
		return data.size();
	}

	/*
	 * ListView 条目数据来源
	 * @param position
	 * @return
	 */
	
	@Override
	public Object getItem(int position) {
		// Returns one call of the row, the one at index selected_call_id, not the row object. A
		// row with fewer calls than that index throws IndexOutOfBoundsException.
		return ((PayAgentItem) data.get(position)).getPayAgentCall(selected_call_id);
	}

	/*
	 * ListView 条目 id
	 * @param position
	 * @return
	 */
	
	@Override
	public long getItemId(int position) {
		// With ITEM_SIZE 4 and selected_call_id 0 (0 % 3 is 0), position 2 gives (2+1)*4 = 12.
		// With selected_call_id 1, position 2 gives 4*2 + 2 = 10.
		return (selected_call_id % 3 == 0) ? ((position + 1) * ITEM_SIZE) : ITEM_SIZE * position + (selected_call_id + 1);
	}

}
