/*
 * A RelativeLayout that notifies an optional listener when onFinishInflate runs after layout
 * inflation.
 */
package com.bridetra.platform.single.view;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.RelativeLayout;

public class RelativeLayoutExtended extends RelativeLayout{

	InflateListener listener ;
	/**
	 * Each constructor adds one and none calls another, so this is 1 after construction, which is
	 * the value onFinishInflate requires.
	 */
	int constructCount = 0;
	public RelativeLayoutExtended(Context context) {
		super(context);
		constructCount ++;
	}
	
	public RelativeLayoutExtended(Context context,AttributeSet attrs) {
		super(context, attrs);
		constructCount ++;
	}
	
	public RelativeLayoutExtended(Context context,AttributeSet attrs,int defStyle) {
		super(context, attrs,defStyle);
		constructCount ++;
	}
	
	public void setOnInflateListener(InflateListener listener){
		this.listener = listener ;
	}

	@Override
	protected void onFinishInflate() {
		super.onFinishInflate();
		// The listener is checked only here, so it has to be set before inflation finishes or the
		// callback is skipped.
		if (constructCount == 1 && listener != null) {			
			listener.onInflateFinished();
		}
	}
	
	public interface InflateListener {
		void onInflateFinished();
	}
}
