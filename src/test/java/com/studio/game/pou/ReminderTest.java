/*
 * Checks the reminder path from pause to notification: pausing schedules an alarm aimed at
 * AlarmReceiver, and delivering that alarm posts a notification that opens MainActivity.
 */
package com.studio.game.pou;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlarmManager;
import android.app.Notification;
import android.app.NotificationManager;
import android.content.Context;
import android.content.Intent;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowAlarmManager.ScheduledAlarm;

@RunWith(RobolectricTestRunner.class)
public class ReminderTest {

	/**
	 * With notifications off, pause schedules nothing. After resume and one frame, with fun
	 * lowered to 0.2, pause schedules the bored reminder, type 2, about 96 minutes ahead, with a
	 * minute of slack.
	 */
	@Test
	public void pauseSchedulesTheStatThatEmptiesFirstUnlessNotificationsAreOff() {
		Device device = Device.start();
		device.no();
		AlarmManager alarms = (AlarmManager) device.activity.getSystemService(Context.ALARM_SERVICE);
		device.game.rendergame.notificationsOn = false;
		device.pause();
		assertNull(shadowOf(alarms).getNextScheduledAlarm());

		device.controller.resume();
		device.frame();
		device.game.rendergame.notificationsOn = true;
		device.game.rendergame.bars.fun = 0.2f;
		device.pause();
		ScheduledAlarm alarm = shadowOf(alarms).getNextScheduledAlarm();
		assertEquals(System.currentTimeMillis() + 96 * 60000, alarm.getTriggerAtMs(), 60000);
		Intent intent = shadowOf(alarm.operation).getSavedIntent();
		assertEquals("Cuddles is Bored!", intent.getStringExtra("text"));
		assertEquals(2, intent.getIntExtra("type", -1));
		assertEquals(AlarmReceiver.class.getName(), intent.getComponent().getClassName());
	}

	@Test
	public void theDeliveredAlarmPostsItsReminderWhichOpensTheGame() {
		Context context = RuntimeEnvironment.getApplication();
		// Calls onReceive directly. The notification is posted under the id given by the type
		// extra, here 2, with its title and text taken from the extras.
		new AlarmReceiver().onReceive(context, new Intent(context, AlarmReceiver.class)
				.putExtra("title", "Moy").putExtra("text", "Cuddles is Bored!").putExtra("type", 2));
		NotificationManager notifications = (NotificationManager) context.getSystemService(Context.NOTIFICATION_SERVICE);
		Notification notification = shadowOf(notifications).getNotification(2);
		assertEquals("Moy", notification.extras.getString(Notification.EXTRA_TITLE));
		assertEquals("Cuddles is Bored!", notification.extras.getString(Notification.EXTRA_TEXT));
		assertEquals(MainActivity.class.getName(),
				shadowOf(notification.contentIntent).getSavedIntent().getComponent().getClassName());
	}
}
