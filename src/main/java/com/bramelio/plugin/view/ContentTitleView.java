/*
 * Builds a title row with a text label and a narrow coloured marker in a 24dp strip to its left.
 * generateView runs once from the constructor, after title and context are stored, because it
 * reads both. The marker's container aligns its top and bottom to the label's id, so the marker
 * spans the label's height rather than the whole row.
 */
package com.bramelio.plugin.view;

import android.content.Context;
import android.graphics.drawable.ColorDrawable;
import android.util.TypedValue;
import android.view.Gravity;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.bramelio.plugin.conf.PluginConfig;
import com.bramelio.plugin.utils.PluginTools;

public class ContentTitleView extends RelativeLayout {
	private Context context = null;
	private String title = "";
	public static final int MATCH_PARENT = RelativeLayout.LayoutParams.MATCH_PARENT;
	public static final int WRAP_CONTENT = RelativeLayout.LayoutParams.WRAP_CONTENT;

	public ContentTitleView(Context context, String title) {
		super(context);
		this.title = title;
		this.context = context;
		this.setGravity(Gravity.CENTER_VERTICAL);
		this.generateView();
	}

	private void generateView() {
		TextView title_tv = new TextView(context);
		// The id must be set before the container's alignment rules read getId(); without it those
		// rules would have no valid anchor.
		title_tv.setId(PluginConfig.id.BODY_CONTENT_TITLE_ID);
		title_tv.setText(title);
		title_tv.setTextColor(PluginConfig.color.black);
		title_tv.setTextSize(TypedValue.COMPLEX_UNIT_SP, PluginConfig.dimens.content_title_22sp);
		title_tv.setGravity(Gravity.CENTER_VERTICAL);
		LayoutParams title_tv_lparams = new LayoutParams(WRAP_CONTENT,
				WRAP_CONTENT);
		// The 24dp left margin equals the marker container's width, so the label starts right
		// after the strip.
		title_tv_lparams.setMargins(PluginTools.dip2px(24), 0, 0, 0);
		title_tv_lparams.addRule(RelativeLayout.CENTER_VERTICAL);

		LinearLayout img_lout = new LinearLayout(context);
		img_lout.setGravity(Gravity.CENTER);
		img_lout.setBackgroundColor(PluginConfig.color.white);
		LayoutParams img_lout_lparams = new LayoutParams(PluginTools.dip2px(24),
				MATCH_PARENT);
		img_lout_lparams.addRule(RelativeLayout.ALIGN_PARENT_LEFT);
		// With align top and bottom to the label, the MATCH_PARENT height is bounded to the
		// label's height.
		img_lout_lparams.addRule(RelativeLayout.ALIGN_BOTTOM, title_tv.getId());
		img_lout_lparams.addRule(RelativeLayout.ALIGN_TOP, title_tv.getId());

		ImageView tag_img = new ImageView(context);
		ColorDrawable drawable = new ColorDrawable(PluginConfig.color.thin_blue);
		tag_img.setImageDrawable(drawable);
		tag_img.setPadding(0, PluginTools.dip2px(4), 0, PluginTools.dip2px(4));
		LinearLayout.LayoutParams tag_img_lparams = new LinearLayout.LayoutParams(
				PluginTools.dip2px(5), MATCH_PARENT);
		img_lout.addView(tag_img, tag_img_lparams);

		this.addView(title_tv, title_tv_lparams);
		this.addView(img_lout, img_lout_lparams);

	}

}
