package com.beldelin.platform.android;

import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

/** Finds views as a user sees them: by the text or hint they show. */
public final class Views {
	/** The first text view under v whose text or hint is the given one, or null. */
	public static TextView find(View v, String text) {
		// Checks the view itself before its children, so the search is depth-first in child order
		// and duplicate labels give the first one met.
		if (v instanceof TextView && (text.equals(((TextView) v).getText().toString())
				|| text.equals(String.valueOf(((TextView) v).getHint())))) {
			return (TextView) v;
		}
		for (int i = 0; v instanceof ViewGroup && i < ((ViewGroup) v).getChildCount(); i++) {
			TextView found = find(((ViewGroup) v).getChildAt(i), text);
			if (found != null) {
				return found;
			}
		}
		return null;
	}
}
