/*
 * Drives clipboard polling: scheduleAlarm sets a repeating alarm that broadcasts to this receiver,
 * and each broadcast starts ClipboardService once.
 */
package com.jalvavo.service.clipboard;

import android.app.AlarmManager;
import android.app.PendingIntent;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;

public class ClipboardAlarmReceiver extends BroadcastReceiver {

	private static long repeatInterval;

	@Override
	public void onReceive(Context context, Intent intent) {
		Intent clipService = new Intent(context, ClipboardService.class);
		clipService.setData(Uri.parse(""));
		context.startService(clipService);
	}

	public static void scheduleAlarm(Context context) {
		Intent mAlarmIntent = new Intent(context, ClipboardAlarmReceiver.class);
		// FLAG_CANCEL_CURRENT discards any earlier pending intent for this receiver and request
		// code 0 before creating a new one.
		PendingIntent mAlarmSender = PendingIntent.getBroadcast(context, 0, mAlarmIntent,
				PendingIntent.FLAG_CANCEL_CURRENT);

		AlarmManager am = (AlarmManager) context
				.getSystemService(Context.ALARM_SERVICE);
		repeatInterval = 5000;
		// First fires one second from now, then every 5000 ms by wall-clock time, waking the
		// device if it is asleep.
		am.setRepeating(AlarmManager.RTC_WAKEUP, System.currentTimeMillis() + 1000,
				repeatInterval, mAlarmSender);
	}
	

	public static void cancelAlarm(Context context) {
		Intent intent = new Intent(context, ClipboardAlarmReceiver.class);
		// Same receiver and request code 0 as scheduleAlarm, so this pending intent matches the
		// one the alarm holds.
		PendingIntent sender = PendingIntent.getBroadcast(context, 0, intent, 0);
		AlarmManager alarmManager = (AlarmManager) context
				.getSystemService(Context.ALARM_SERVICE);
		alarmManager.cancel(sender);
	}
}
