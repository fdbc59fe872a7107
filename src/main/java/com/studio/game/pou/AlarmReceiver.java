package com.studio.game.pou;

import android.app.Notification;
import android.app.NotificationManager;
import android.app.PendingIntent;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

/**
 * Receives the alarm that MainActivity.setNotification schedules and posts its reminder. Tapping
 * the reminder opens the game. Each type has its own notification.
 */
public class AlarmReceiver extends BroadcastReceiver {
	
	@Override
	public void onReceive(Context context, Intent intent) {
		PendingIntent open = PendingIntent.getActivity(context, 0, new Intent(context, MainActivity.class), 0);
		Notification notification = new Notification.Builder(context)
				.setSmallIcon(android.R.drawable.ic_dialog_info)
				.setContentTitle(intent.getStringExtra("title"))
				.setContentText(intent.getStringExtra("text"))
				.setContentIntent(open)
				.setAutoCancel(true)
				.build();
		NotificationManager manager = (NotificationManager) context.getSystemService(Context.NOTIFICATION_SERVICE);
		manager.notify(intent.getIntExtra("type", 0), notification);
	}
}
