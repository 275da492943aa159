/*
 * Checks that RelativeLayoutExtended's inflate listener fires exactly once, and only after the
 * layout's children are inflated. A Factory2 on a cloned inflater builds the layout itself, so the
 * listener is attached before the inflater adds any children. The listener records the child count
 * each time it fires, and the assertions read that list after inflate returns.
 */
package com.bridetra.platform.single.view;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;

import com.beldelin.ttdsj.baidu.R;

import java.util.ArrayList;
import java.util.List;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
public class RelativeLayoutExtendedTest {

	@Test
	public void inflateListenerFiresOnceTheLayoutsChildrenAreInflated() {
		final List<Integer> childrenWhenFired = new ArrayList<Integer>();
		LayoutInflater inflater = LayoutInflater.from(RuntimeEnvironment.getApplication()).cloneInContext(RuntimeEnvironment.getApplication());
		inflater.setFactory2(new LayoutInflater.Factory2() {
			public View onCreateView(View parent, String name, Context context, AttributeSet attrs) {
				if (!RelativeLayoutExtended.class.getName().equals(name)) {
					// Returning null lets the inflater create every other view as usual.
					return null;
				}
				final RelativeLayoutExtended layout = new RelativeLayoutExtended(context, attrs);
				layout.setOnInflateListener(new RelativeLayoutExtended.InflateListener() {
					public void onInflateFinished() {
						childrenWhenFired.add(layout.getChildCount());
					}
				});
				return layout;
			}

			public View onCreateView(String name, Context context, AttributeSet attrs) {
				// The older overload has no parent and is sent to the four-argument one with null.
				return onCreateView(null, name, context, attrs);
			}
		});

		View root = inflater.inflate(R.layout.bridetra_game_layout, null);

		assertTrue(root instanceof RelativeLayoutExtended);
		assertEquals("fired once, with the TextView already inflated", 1, childrenWhenFired.size());
		// A count of 1 at firing means the layout's one child was already attached when the
		// listener ran.
		assertEquals(1, (int) childrenWhenFired.get(0));
	}
}
