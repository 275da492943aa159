/*
 * Fills the scrolling body of the page template with an order-details layout: a vertical top block
 * holding a titled list of the order entries, a 4dp divider image and an empty second section for
 * callers to fill, plus an optional bottom strip and the slogan footer pinned to the bottom. The
 * list is fed from the ListItemCall entries given to the constructor through
 * OrderDescListItemTemplate and PluginListAdapter. Getters expose each built container so callers
 * can add their own views once generateUiTemplate has run addBody.
 */
package com.bramelio.plugin.template.layout;

import android.app.Activity;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewGroup.LayoutParams;
import android.widget.LinearLayout;
import android.widget.ListAdapter;
import android.widget.ListView;
import android.widget.RelativeLayout;

import com.bramelio.plugin.conf.PluginConfig;
import com.bramelio.plugin.template.list.PluginListAdapter;
import com.bramelio.plugin.template.list.impl.ListItemCall;
import com.bramelio.plugin.template.list.item.OrderDescListItemTemplate;
import com.bramelio.plugin.utils.PluginTools;
import com.bramelio.plugin.view.ContentTitleView;
import com.bramelio.plugin.view.DividImageView;

import java.util.ArrayList;

public class BaseTempleUI extends AbstractTempleUI {

    /**
     * Assigned after super() returns; addBody reads it only when generateUiTemplate is called, so
     * it is set by then.
     */
    private ArrayList<ListItemCall> data = null;

    // root_body
    private LinearLayout body_top_lout = null;
    private LinearLayout body1_lout = null;        //标题与订单详情
    private LinearLayout body2_lout = null;
    private LinearLayout body_bottom_lout = null;
    private LinearLayout body_foot_lout = null;

    /**
     * Matches the scroll view height computed in generateUiTemplate; the two top sections split it
     * 40/60.
     */
    private int body_height = PluginConfig.dimens.screen_height - PluginTools.dip2px(56);

    //==========================================================
    // 构造
    //==========================================================
    public BaseTempleUI(Activity visiter, ArrayList<ListItemCall> data) {
        super(visiter);
        this.data = data;
    }

    protected void addBody(RelativeLayout root_body, boolean has_bottom) {

        body_top_lout = new LinearLayout(visiter);
        body_top_lout.setId(PluginConfig.id.ROOT_BODY_TOP_ID);
        body_top_lout.setOrientation(LinearLayout.VERTICAL);
        body_top_lout.setBackgroundColor(PluginConfig.color.white);
        RelativeLayout.LayoutParams body_top_lparams = new RelativeLayout.LayoutParams(LayoutParams.MATCH_PARENT,
                LayoutParams.WRAP_CONTENT);
        body_top_lparams.addRule(RelativeLayout.ALIGN_PARENT_TOP);

        body1_lout = new LinearLayout(visiter);
        body1_lout.setBackgroundColor(PluginConfig.color.white);
        body1_lout.setOrientation(LinearLayout.VERTICAL);
        // The cast truncates: with body_height 1752, 1752 * 0.4 = 700.8 gives a 700 px section.
        LinearLayout.LayoutParams body1_lparams = new LinearLayout.LayoutParams(LayoutParams.MATCH_PARENT, (int) (body_height * 0.4));

        /**
         * 订单详情
         */
        ContentTitleView title_bar = new ContentTitleView(visiter, "订单详情");
        LinearLayout.LayoutParams title_bar_lparams = new LinearLayout.LayoutParams(LayoutParams.MATCH_PARENT,
                LayoutParams.WRAP_CONTENT);
        title_bar_lparams.topMargin = PluginTools.dip2px(8);

        ListView order_msg_list = new ListView(visiter);
        // A null divider also sets the divider height to 0, so list height sums count rows alone.
        order_msg_list.setDivider(null);
        OrderDescListItemTemplate item_layout = new OrderDescListItemTemplate(data);
        order_msg_list.setAdapter(new PluginListAdapter(item_layout, visiter));
        // The list is fixed at four 35dp rows rather than measured; more entries scroll inside it
        // and fewer leave blank space.
        LinearLayout.LayoutParams order_msg_list_lparams = new LinearLayout.LayoutParams(LayoutParams.MATCH_PARENT,
                PluginTools.dip2px(35) * 4);
        order_msg_list_lparams.leftMargin = PluginTools.dip2px(24);
        order_msg_list_lparams.rightMargin = PluginTools.dip2px(24);
        order_msg_list_lparams.topMargin = PluginTools.dip2px(5);
        order_msg_list_lparams.bottomMargin = PluginTools.dip2px(20);

        body1_lout.addView(title_bar, title_bar_lparams);
        body1_lout.addView(order_msg_list, order_msg_list_lparams);

        DividImageView hint = new DividImageView(visiter);
        LinearLayout.LayoutParams hint_lparmas = new LinearLayout.LayoutParams(LayoutParams.MATCH_PARENT, PluginTools.dip2px(4));

        body2_lout = new LinearLayout(visiter);
        body2_lout.setBackgroundColor(PluginConfig.color.white);
        body2_lout.setOrientation(LinearLayout.VERTICAL);
        // With body_height 1752, 0.6 gives 1051, and dip2px(30) is taken off that.
        LinearLayout.LayoutParams body2_lparams = new LinearLayout.LayoutParams(
                LayoutParams.MATCH_PARENT, (int) (body_height * 0.6) - PluginTools.dip2px(30));

        body_top_lout.addView(body1_lout, body1_lparams);
        body_top_lout.addView(hint, hint_lparmas);
        body_top_lout.addView(body2_lout, body2_lparams);

        if (has_bottom) {
            body_bottom_lout = new LinearLayout(visiter);
            body_bottom_lout.setBackgroundColor(PluginConfig.color.white);
            RelativeLayout.LayoutParams body_bottom_lparams = new RelativeLayout.LayoutParams(
                    LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT);
            // ALIGN_BOTTOM lines this strip's bottom edge up with body_top_lout's, found through
            // the id set above, so body_top_lout must keep that id.
            body_bottom_lparams.addRule(RelativeLayout.ALIGN_BOTTOM, body_top_lout.getId());
            body_bottom_lout.setLayoutParams(body_bottom_lparams);
        }

        // ALIGN_PARENT_BOTTOM together with the scroll view's fill-viewport keeps the slogan at
        // the bottom of the visible body when content is short.
        body_foot_lout = addFoot();
        RelativeLayout.LayoutParams body_foot_lparams = new RelativeLayout.LayoutParams(LayoutParams.MATCH_PARENT,
                LayoutParams.WRAP_CONTENT);
        body_foot_lparams.addRule(RelativeLayout.ALIGN_PARENT_BOTTOM);

        root_body.addView(body_top_lout, body_top_lparams);
        // Same has_bottom check as above; when false, body_bottom_lout stays null and
        // getBodyBottomLayout returns null.
        if (has_bottom) {
            root_body.addView(body_bottom_lout);
        }
        root_body.addView(body_foot_lout, body_foot_lparams);
    }

    /**
     * Returns null until generateUiTemplate has run; the body getters below likewise return null
     * before addBody.
     */
    public RelativeLayout getRootLayout() {
        return root;
    }

    public LinearLayout getBodyTopLayout() {
        return body_top_lout;
    }

    public LinearLayout getBodyTopTopLayout() {
        return body1_lout;
    }

    public LinearLayout getBodyTopBottomLayout() {
        return body2_lout;
    }

    public LinearLayout getBodyBottomLayout() {
        return body_bottom_lout;
    }

    public LinearLayout getBodyFoot() {
        return body_foot_lout;
    }

    /**
     * 计算ListView的高度<br>
     * 原理为获取所有子项View并measure后累加高度
     */
    protected void setListViewHeightBasedOnChildren(ListView listView) {
        // Same height sum as the parent's version, but measures the adapter's row directly instead
        // of its getRootView().
        ListAdapter listAdapter = listView.getAdapter();
        if (listAdapter != null) {
            int totalHeight = 0;
            int len = listAdapter.getCount();
            for (int i = 0; i < len; i++) {
                // Each row is requested with a null convertView, so every one is built fresh for
                // measuring and then discarded.
                View listItem = listAdapter.getView(i, null, listView);
                // 条目布局参数中固定的高度按EXACTLY测量，其余按UNSPECIFIED
                ViewGroup.LayoutParams item_lparams = listItem.getLayoutParams();
                listItem.measure(0, item_lparams != null && item_lparams.height > 0
                        ? View.MeasureSpec.makeMeasureSpec(item_lparams.height, View.MeasureSpec.EXACTLY) : 0);
                totalHeight += listItem.getMeasuredHeight();
            }

            ViewGroup.LayoutParams params = listView.getLayoutParams();
            params.height = totalHeight + listView.getDividerHeight() * (listAdapter.getCount() - 1);
            listView.setLayoutParams(params);
        }
    }
}
