/*
 * Follows the push-message loop. Registering a user schedules an hourly alarm. Each send of the
 * alarm's PendingIntent makes the SDK ask the platform server for messages, and each queued
 * message for that user becomes a notification that opens the game activity. A later poll does not
 * post the same messages again, and a boot-completed broadcast schedules the alarm again after it
 * was cancelled.
 */
package com.beldelin.platform.android;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlarmManager;
import android.app.Notification;
import android.app.NotificationManager;
import android.app.PendingIntent;
import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowAlarmManager;
import org.robolectric.shadows.ShadowNotificationManager;

import java.util.ArrayList;
import java.util.List;

/** Push messages: the alarm a login sets, its GetMsg broadcast through BeldelinReceiver, and boot. */
@RunWith(RobolectricTestRunner.class)
public class PushMessageTest extends WithPlatform {

	@Test
	public void loginSetsTheAlarmWhoseBroadcastShowsTheQueuedMessages() throws Exception {
		start("test");
		// Every notification's content intent must target this component.
		ComponentName game = new ComponentName(activity, "com.beldelin.example.GameActivity");
		AlarmManager am = (AlarmManager) activity.getSystemService(Context.ALARM_SERVICE);
		ShadowNotificationManager notes = shadowOf((NotificationManager) activity.getSystemService(Context.NOTIFICATION_SERVICE));
		String uid = regist("alice", "pw1").getUserId();
		Await.until(() -> shadowOf(am).peekNextScheduledAlarm() != null);
		ShadowAlarmManager.ScheduledAlarm alarm = shadowOf(am).peekNextScheduledAlarm();
		assertEquals(AlarmManager.INTERVAL_HOUR, alarm.getIntervalMs());
		PendingIntent getMsg = alarm.operation;

		// The first send is awaited until the server logs an index.init request with the uid, and
		// messages are queued only after that.
		getMsg.send();
		Await.until(() -> server.requests().stream().anyMatch(r -> r.startsWith("GET index.init") && r.contains("uid=" + uid)));
		server.queueMessage("1", uid, "Gift 1");
		server.queueMessage("1", uid, "Gift 2");
		getMsg.send();
		Await.until(() -> notes.size() == 2);
		List<CharSequence> texts = new ArrayList<>();
		for (Notification n : notes.getAllNotifications()) {
			texts.add(n.extras.getCharSequence(Notification.EXTRA_TEXT));
			assertEquals("Beldelin", n.extras.getCharSequence(Notification.EXTRA_TITLE).toString());
			assertEquals(game, shadowOf(n.contentIntent).getSavedIntent().getComponent());
		}
		// Sorting by natural order with a null comparator makes the check independent of the order
		// the notifications were posted in.
		texts.sort(null);
		assertEquals(List.of("Gift 1", "Gift 2"), texts);
		// The third send is awaited until the server logs a new request, and the main looper is
		// idled. The count staying at 2 shows the two messages were not posted again.
		int asked = server.requests().size();
		getMsg.send();
		Await.until(() -> server.requests().size() > asked);
		shadowOf(android.os.Looper.getMainLooper()).idle();
		assertEquals(2, notes.size());

		// Cancelling leaves no alarm, so the alarm seen after the boot broadcast must have been
		// set by that broadcast.
		am.cancel(getMsg);
		assertNull(shadowOf(am).peekNextScheduledAlarm());
		activity.sendBroadcast(new Intent(Intent.ACTION_BOOT_COMPLETED));
		Await.until(() -> shadowOf(am).peekNextScheduledAlarm() != null);
	}
}
