/*
 * ImageView with only a gray background and no image, used as a divider of whatever size its
 * layout assigns.
 */
package com.bramelio.plugin.view;

import android.content.Context;
import android.widget.ImageView;

import com.bramelio.plugin.conf.PluginConfig;

public class DividImageView extends ImageView {

	public DividImageView(Context context) {
		super(context);
		this.setBackgroundColor(PluginConfig.color.gray);
	}
	
}
