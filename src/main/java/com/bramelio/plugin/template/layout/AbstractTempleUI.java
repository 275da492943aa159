/*
 * Builds the skeleton of a full-screen plugin page in code: a 56dp header strip on top and a
 * scrolling body below it, which subclasses fill through addBody. The constructor reads the screen
 * size and prebuilds the header variants; generateUiTemplate then drops the title bar, assembles
 * root, header and scroll view, registers the window with ViewServer, and inserts the header
 * picked by index plus the subclass body. The back arrow of the first header returns whatever
 * setBack_data stored as the "pay_result" extra and closes the activity.
 */
package com.bramelio.plugin.template.layout;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.os.Bundle;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.ViewGroup;
import android.view.Window;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.ImageView.ScaleType;
import android.widget.LinearLayout;
import android.widget.ListAdapter;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.RelativeLayout.LayoutParams;
import android.widget.ScrollView;
import android.widget.TextView;

import com.bramelio.plugin.conf.PluginConfig;
import com.bramelio.plugin.template.layout.impl.TemplateImpl;
import com.bramelio.plugin.utils.PluginTools;
import com.bramelio.plugin.utils.ViewServer;

import java.util.ArrayList;

/**
 * The views built by generateUiTemplate live in protected fields so subclasses and the
 * addHeader/addBody hooks can reach them; they stay null until that method runs.
 */
public abstract class AbstractTempleUI implements TemplateImpl {
    public Activity visiter = null;
    public int SCREEN_WIDTH = 0;    //屏幕宽
    public int SCREEN_HEIGHT = 0;    //屏幕高
    /**
     * Sent back as "pay_result" when the back arrow of the first header is tapped.
     */
    private String back_data = null;
    protected RelativeLayout root = null;
    protected LinearLayout root_header = null;
    protected RelativeLayout root_body = null;
    protected LinearLayout root_bottom = null;
    protected RelativeLayout root_foot = null;

    /**
     * With the default generateHeaders, index 0 is the bar with back arrow and logo and index 1
     * the logo-only bar; header_type selects among them.
     */
    private ArrayList<HeaderView> headers = null;

    public AbstractTempleUI(Activity visiter) {
        this.visiter = visiter;
        int[] width_height = PluginTools.getScreenHW(visiter);
        SCREEN_WIDTH = width_height[0];
        SCREEN_HEIGHT = width_height[1];

        headers = new ArrayList<HeaderView>();
        // Because this runs inside the constructor, a subclass override of
        // createHeader1/createHeader2 runs before that subclass's own fields are assigned.
        generateHeaders();
    }

    @Override
    public RelativeLayout generateUiTemplate(int header_type, boolean has_bottom) {

        RelativeLayout.LayoutParams scroll_lparams = null;

        // requestWindowFeature must come before the activity sets its content, so this method has
        // to be called before setContentView.
        visiter.requestWindowFeature(Window.FEATURE_NO_TITLE);

        root = new RelativeLayout(visiter);
        root.setLayoutParams(new ViewGroup.LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT));

        root_header = new LinearLayout(visiter);
        // The header needs an id so the scroll view's BELOW rule can refer to it.
        root_header.setId(PluginConfig.id.HEADER_TITLE_ID);
        RelativeLayout.LayoutParams root_header_lparams = new RelativeLayout.LayoutParams(LayoutParams.MATCH_PARENT, PluginTools.dip2px(56));

        ScrollView scroll = new ScrollView(visiter);
        scroll.setId(PluginConfig.id.ROOT_BODY_SCROLL_ID);
        scroll.setBackgroundColor(PluginConfig.color.white);
        // Fill-viewport stretches root_body to the scroll view's height even when content is
        // shorter, so children aligned to the parent bottom sit at the bottom of the visible area.
        scroll.setFillViewport(true);
        scroll.setVerticalScrollBarEnabled(false);

        // Body height is the screen height minus the header: if screen_height is 1920 and
        // dip2px(56) returns 168, the scroll view is 1752 high.
        scroll_lparams = new RelativeLayout.LayoutParams(LayoutParams.MATCH_PARENT, PluginConfig.dimens.screen_height - PluginTools.dip2px(56));
        scroll_lparams.addRule(RelativeLayout.BELOW, root_header.getId());
        scroll.setLayoutParams(scroll_lparams);

        root_body = new RelativeLayout(visiter);
        FrameLayout.LayoutParams root_body_lparams = new FrameLayout.LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT);
        scroll.addView(root_body, root_body_lparams);

        root_foot = new RelativeLayout(visiter);
        root_foot.setGravity(Gravity.BOTTOM | Gravity.CENTER_HORIZONTAL);
        root_foot.setBackgroundColor(PluginConfig.color.white);
        root_foot.setFocusable(false);
        RelativeLayout.LayoutParams root_foot_lparams = new LayoutParams(LayoutParams.MATCH_PARENT, PluginTools.dip2px(30));
        root_foot_lparams.addRule(RelativeLayout.ALIGN_PARENT_BOTTOM);
        root_foot.setLayoutParams(root_foot_lparams);

        root.addView(root_header, root_header_lparams);
        // The scroll view already carries its own layout params, so it is added without a second
        // argument.
        root.addView(scroll);

        ViewServer.get(visiter).addWindow(visiter);
        // Header and body are filled only after both containers are attached to root.
        addHeader(header_type, root_header);
        addBody(root_body, has_bottom);
        return root;
    }

    //==========================================================
    // 方法
    //==========================================================

    /**
     * 返回的LinearLayout为装载slogan的View
     */
    protected LinearLayout addFoot() {
        // Returns a new, unattached horizontal strip with the slogan at its bottom centre; the
        // caller supplies its layout params and adds it.
        LinearLayout foot_lout = new LinearLayout(visiter);
        foot_lout.setOrientation(LinearLayout.HORIZONTAL);
        foot_lout.setBackgroundColor(PluginConfig.color.white);
        foot_lout.setGravity(Gravity.BOTTOM | Gravity.CENTER_HORIZONTAL);

        TextView slogan_tv = new TextView(visiter);
        slogan_tv.setText("勇敢 · 简单 · 温暖");
        slogan_tv.setTextColor(PluginConfig.color.black);
        slogan_tv.setTextSize(TypedValue.COMPLEX_UNIT_SP, PluginConfig.dimens.body_foot_slogan_22sp);
        slogan_tv.setGravity(Gravity.CENTER);

        LinearLayout.LayoutParams slogan_tv_lparams = new LinearLayout.LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.MATCH_PARENT);

        foot_lout.addView(slogan_tv, slogan_tv_lparams);
        return foot_lout;
    }

    protected LinearLayout getRoot_header() {
        return root_header;
    }

    public void setBack_data(String back_data) {
        this.back_data = back_data;
    }

    /**
     * 添加标题
     */
    protected void addHeader(int header_type, LinearLayout root_header) {
        // With the default two headers, any header_type other than 0 or 1 makes headers.get throw
        // IndexOutOfBoundsException.
        HeaderView headerView = headers.get(header_type);
        root_header.addView(headerView.layout, headerView.lparams);
    }

    protected void generateHeaders() {
        headers.add(createHeader1());
        headers.add(createHeader2());
    }

    protected HeaderView createHeader1() {
        RelativeLayout title_bar = new RelativeLayout(visiter);
        title_bar.setBackgroundColor(PluginConfig.color.thin_blue);
        // MATCH_PARENT height fills the 56dp header strip; the second header gives the 56dp
        // explicitly instead.
        LinearLayout.LayoutParams bar_lparams = new LinearLayout.LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT);


        ImageView back = new ImageView(visiter);
        back.setBackgroundColor(PluginConfig.color.thin_blue);
        Bitmap bm = PluginTools.scaleDrawable(visiter, "back.png", 30, 20);
        back.setImageBitmap(bm);
        // Right padding shifts the centred arrow left within its 60dp-wide touch area.
        back.setPadding(0, 0, PluginTools.dip2px(10), 0);
        back.setScaleType(ScaleType.CENTER);
        LayoutParams back_lparams = new LayoutParams(PluginTools.dip2px(60), LayoutParams.MATCH_PARENT);
        back_lparams.addRule(RelativeLayout.ALIGN_PARENT_LEFT);
        back_lparams.addRule(RelativeLayout.CENTER_VERTICAL);


        ImageView logo_imgV = new ImageView(visiter);
        logo_imgV.setImageBitmap(PluginTools.scaleDrawable(visiter, "logo.png", 150, 20));
        logo_imgV.setScaleType(ScaleType.CENTER);
        RelativeLayout.LayoutParams logo_imgV_lparams = new RelativeLayout.LayoutParams(
                LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT);
        logo_imgV_lparams.addRule(RelativeLayout.CENTER_HORIZONTAL);
        logo_imgV_lparams.addRule(RelativeLayout.CENTER_VERTICAL);

        title_bar.addView(back, back_lparams);
        title_bar.addView(logo_imgV, logo_imgV_lparams);


        back.setOnClickListener(new OnClickListener() {

            @Override
            public void onClick(View v) {
                // back_data is read when tapped, not when the header is built, so setBack_data may
                // be called at any time before the tap.
                jumpMerActivity(back_data);
            }
        });
        return new HeaderView(title_bar, bar_lparams);
    }

    protected HeaderView createHeader2() {
        RelativeLayout title_bar = new RelativeLayout(visiter);
        title_bar.setBackgroundColor(PluginConfig.color.thin_blue);
        LinearLayout.LayoutParams bar_lparams = new LinearLayout.LayoutParams(LayoutParams.MATCH_PARENT, PluginTools.dip2px(56));

        ImageView logo_imgV = new ImageView(visiter);
        logo_imgV.setImageBitmap(PluginTools.scaleDrawable(visiter, "logo.png", 150, 20));
        logo_imgV.setScaleType(ScaleType.CENTER);
        RelativeLayout.LayoutParams logo_imgV_lparams = new RelativeLayout.LayoutParams(
                LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT);
        logo_imgV_lparams.addRule(RelativeLayout.CENTER_HORIZONTAL);
        logo_imgV_lparams.addRule(RelativeLayout.CENTER_VERTICAL);

        title_bar.addView(logo_imgV, logo_imgV_lparams);
        return new HeaderView(title_bar, bar_lparams);
    }


    /**
     * Hands data, possibly null, back to the calling activity under RESULT_FIRST_USER, then
     * finishes the activity.
     */
    private void jumpMerActivity(String data) {
        Intent intent = new Intent();
        Bundle bundle = new Bundle();
        bundle.putString("pay_result", data);
        intent.putExtras(bundle);
        visiter.setResult(Activity.RESULT_FIRST_USER, intent);
        visiter.finish();
    }

    /**
     * 计算ListView的高度<br>
     * 原理为获取所有子项View并measure后累加高度
     */
    protected void setListViewHeightBasedOnChildren(ListView listView) {
        // 获取ListView对应的Adapter
        ListAdapter listAdapter = listView.getAdapter();
        // Without an adapter the list keeps its current height.
        if (listAdapter != null) {
            int totalHeight = 0;
            int len = listAdapter.getCount();
            for (int i = 0; i < len; i++) {
                // listAdapter.getCount()返回数据项的数目
                View listItem = listAdapter.getView(i, null, listView).getRootView();
                // 条目布局参数中固定的高度按EXACTLY测量，其余按UNSPECIFIED
                ViewGroup.LayoutParams item_lparams = listItem.getLayoutParams();
                // Width spec 0 means UNSPECIFIED; WRAP_CONTENT and MATCH_PARENT are negative
                // constants, so only a positive fixed height takes the EXACTLY branch and
                // everything else reports its natural height.
                listItem.measure(0, item_lparams != null && item_lparams.height > 0
                        ? View.MeasureSpec.makeMeasureSpec(item_lparams.height, View.MeasureSpec.EXACTLY) : 0);
                // 统计所有子项的总高度
                totalHeight += listItem.getMeasuredHeight();
            }

            // getDividerHeight()获取子项间分隔符占用的高度
            // params.height最后得到整个ListView完整显示需要的高度
            ViewGroup.LayoutParams params = listView.getLayoutParams();
            // Dividers sit only between rows, hence count − 1: four 105 px rows with 2 px dividers
            // give 420 + 6 = 426. An empty adapter yields −dividerHeight, and the list must
            // already have layout params or this line throws.
            params.height = totalHeight + listView.getDividerHeight()
                    * (listAdapter.getCount() - 1);
            listView.setLayoutParams(params);
        }
    }

    /**
     * 装填详细内容
     */
    protected abstract void addBody(RelativeLayout root_body, boolean has_bottom);

    //==========================================================
    // 内部类
    //==========================================================
    protected static class HeaderView {
        /**
         * Pairs a header bar with the LinearLayout params addHeader uses when putting it into
         * root_header.
         */
        private RelativeLayout layout = null;
        private LinearLayout.LayoutParams lparams = null;

        public HeaderView(RelativeLayout layout, LinearLayout.LayoutParams lparams) {
            this.layout = layout;
            this.lparams = lparams;
        }
    }

}
