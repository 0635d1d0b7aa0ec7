/*
 * Schedules the repeating clipboard alarm on any broadcast it receives, without checking the
 * intent's action.
 */
package com.jalvavo.service.clipboard;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

public class BootReceiver extends BroadcastReceiver {


	@Override
	public void onReceive(Context context, Intent intent) {
		ClipboardAlarmReceiver.scheduleAlarm(context);
	}

}
