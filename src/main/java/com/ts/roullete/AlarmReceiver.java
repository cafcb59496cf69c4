/*
 * Shows a reminder notification when its broadcast arrives, such as the scheduled alarm in the
 * test. Tapping the notification opens HelloCpp, and the notification then clears itself.
 */
package com.ts.roullete;

import android.app.Notification;
import android.app.NotificationChannel;
import android.app.NotificationManager;
import android.app.PendingIntent;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

public class AlarmReceiver extends BroadcastReceiver
{
	@Override
	public void onReceive(Context c, Intent intent)
	{
		NotificationManager manager = (NotificationManager) c.getSystemService(Context.NOTIFICATION_SERVICE);
		// The channel is created on every broadcast. Creating a channel whose id already exists
		// keeps that channel, so repeated alarms add no new channels.
		manager.createNotificationChannel(new NotificationChannel("reminder", "Reminder", NotificationManager.IMPORTANCE_DEFAULT));
		// The fixed id 1 means a new reminder replaces any earlier one still showing. The pending
		// intent is immutable, which recent platform versions require.
		manager.notify(1, new Notification.Builder(c, "reminder")
			.setSmallIcon(android.R.drawable.ic_popup_reminder)
			.setContentTitle(Utility.gameName)
			.setContentText("Come back and play")
			.setAutoCancel(true)
			.setContentIntent(PendingIntent.getActivity(c, 0, new Intent(c, HelloCpp.class), PendingIntent.FLAG_IMMUTABLE))
			.build());
	}
}
