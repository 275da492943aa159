/*
 * Tests BeldelinActivity as a host for a control object. start on the game activity launches it
 * with the control, and the control then receives lifecycle, key, back and activity-result events
 * in order. It also checks that an upload control whose picked image has no file path finishes the
 * screen, and that without a control, back just finishes.
 */
package com.beldelin.platform.android;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.view.KeyEvent;

import com.beldelin.platform.android.common.BeldelinActivityControl;
import com.beldelin.platform.android.control.UploadImgControl;

import java.util.ArrayList;
import java.util.List;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.fakes.BaseCursor;

/**
 * Runs under Robolectric, so each activity is built and driven through a controller instead of a
 * device.
 */
@RunWith(RobolectricTestRunner.class)
public class BeldelinActivityTest {

	/** A control as an SDK module registers one: it keeps what the activity hands it. */
	static class Control extends BeldelinActivityControl {
		/**
		 * Records each forwarded callback in arrival order; the first test compares the whole list
		 * at once.
		 */
		final List<String> calls = new ArrayList<String>();

		public void onCreate(Bundle savedInstanceState) {
			calls.add("onCreate");
		}

		public void onResume() {
			calls.add("onResume");
		}

		public void onPause() {
			calls.add("onPause");
		}

		public void onStop() {
			calls.add("onStop");
		}

		public void onDestroy() {
			calls.add("onDestroy");
		}

		public boolean onKeyDown(int keyCode, KeyEvent event) {
			calls.add("onKeyDown " + keyCode);
			// Returning false leaves the key unhandled, and the activity passes that answer back,
			// as the first test asserts.
			return false;
		}

		public void onBackPressed() {
			calls.add("onBackPressed");
		}

		public void onActivityResult(int requestCode, int resultCode, Intent data) {
			// Logs the r extra as well, so the test sees both that the result arrived and that its
			// data reached the control.
			calls.add("onActivityResult " + requestCode + " " + data.getStringExtra("r"));
		}
	}

	@Test
	public void aRegisteredControlGetsLifecycleKeysBackAndResults() {
		Control control = new Control();
		Activity game = Robolectric.buildActivity(Activity.class).setup().get();
		// start records an intent on the game, and the test builds the activity from that intent.
		BeldelinActivity.start(game, control);
		Intent started = shadowOf(game).getNextStartedActivity();
		ActivityController<BeldelinActivity> controller = Robolectric.buildActivity(BeldelinActivity.class, started).setup();
		BeldelinActivity activity = controller.get();

		assertFalse(activity.onKeyDown(KeyEvent.KEYCODE_BACK, new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK)));
		activity.onBackPressed();
		// With a control registered, back goes to the control and the screen stays open; compare
		// the last test.
		assertFalse(activity.isFinishing());
		Intent request = new Intent(activity, Activity.class);
		activity.startActivityForResult(request, 7);
		// Request code 7 and the extra come back through the control's onActivityResult.
		shadowOf(activity).receiveResult(request, Activity.RESULT_OK, new Intent().putExtra("r", "paid"));
		controller.pause().stop().destroy();

		// KEYCODE_BACK is 4. Pause, stop and destroy come last because the controller drives them
		// only after the result.
		assertEquals("[onCreate, onResume, onKeyDown 4, onBackPressed, onActivityResult 7 paid, onPause, onStop, onDestroy]",
				control.calls.toString());
	}

	@Test
	public void aPickedImageWithoutAFilePathFinishesTheUploadScreen() {
		Uri picked = Uri.parse("content://media/external/images/media/7");
		// Three cursor cases: 0 rows (moveToFirst false), 1 row with no path column
		// (getColumnIndex -1), and -1 for no cursor at all. Each must finish the screen.
		for (final int rows : new int[] {0, 1, -1}) {
			BaseCursor cursor = rows < 0 ? null : new BaseCursor() {
				public boolean moveToFirst() { return rows > 0; }
				public int getColumnIndex(String column) { return -1; }
				public void close() { }
			};
			Activity game = Robolectric.buildActivity(Activity.class).setup().get();
			shadowOf(game.getContentResolver()).setCursor(picked, cursor);
			// The success callback is left empty because no path is expected to arrive in any of
			// the three cases.
			BeldelinActivity.start(game, new UploadImgControl("http://upload.example/") {
				public void onSucess(String path) {
				}
			});
			BeldelinActivity activity = Robolectric.buildActivity(BeldelinActivity.class, shadowOf(game).getNextStartedActivity()).setup().get();
			// The next intent the screen started is the image pick; answering it with the Uri
			// sends the control to the cursor set up above.
			Intent pick = shadowOf(activity).getNextStartedActivity();
			shadowOf(activity).receiveResult(pick, Activity.RESULT_OK, new Intent().setData(picked));
			assertTrue(activity.isFinishing());
		}
	}

	@Test
	public void withoutARegisteredControlBackFinishes() {
		// Built without a start intent, so no control is attached and back finishes the activity.
		BeldelinActivity activity = Robolectric.buildActivity(BeldelinActivity.class).setup().get();
		activity.onBackPressed();
		assertTrue(activity.isFinishing());
	}
}
