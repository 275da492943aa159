/*
 * Contract for popup templates: an implementer builds the root ViewGroup and supplies an Activity
 * through getVisiter; the constants alias the platform layout sizes.
 */
package com.bramelio.plugin.template.popup.impl;

import android.app.Activity;
import android.view.ViewGroup;

public interface PopupWindowTemplateImpl {
	public ViewGroup generateUiTemplate();
	public Activity getVisiter();
	public static final int WRAP_CONTENT = ViewGroup.LayoutParams.WRAP_CONTENT;
	public static final int MATCH_PARENT = ViewGroup.LayoutParams.MATCH_PARENT;
	
}
