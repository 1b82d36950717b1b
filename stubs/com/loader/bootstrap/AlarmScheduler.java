// Stand-in for the bootstrap library: one alarm that starts an activity after a delay.
package com.loader.bootstrap;

import android.app.AlarmManager;
import android.app.PendingIntent;
import android.content.Context;
import android.content.Intent;

public class AlarmScheduler {
	public static void schedule(Context context, long delayMs, Class<?> activity, boolean wakeup) {
		Intent intent = new Intent(context, activity).addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
		PendingIntent pending = PendingIntent.getActivity(context, 0, intent, PendingIntent.FLAG_IMMUTABLE);
		AlarmManager alarms = (AlarmManager) context.getSystemService(Context.ALARM_SERVICE);
		alarms.set(wakeup ? AlarmManager.RTC_WAKEUP : AlarmManager.RTC, System.currentTimeMillis() + delayMs, pending);
	}
}
