/*
 * Schedules and cancels one-shot RTC_WAKEUP alarms that broadcast to AlarmReceiver, keyed by each
 * alert's tag used as the intent action; createAlarmClock and cancleAlarmClock must build matching
 * intents (same receiver, action and request code 0) for the cancel to find the PendingIntent.
 */
package com.fenmeza.apptools;

import android.app.AlarmManager;
import android.app.PendingIntent;
import android.content.Context;
import android.content.Intent;

import com.fenmeza.Javabean.AlertItems;

/**
 * 提醒闹钟: 到 alertTime 时广播给 AlarmReceiver。每个提醒以 tag 作 action, 各有自己的 PendingIntent。
 */
public class AlarmClock {

	/**
	 * 创建(或更新)提醒的闹钟
	 */
	public void createAlarmClock(Context context, AlertItems alertItems) {
		Intent intent = new Intent(context, AlarmReceiver.class);
		// The action is what keeps each tag's PendingIntent distinct, since extras are not
		// compared when intents are matched.
		intent.setAction(alertItems.getTag());
		intent.putExtra("alertItems", alertItems);
		// FLAG_UPDATE_CURRENT: 同一个 tag 再次设置时换上新的 extras
		PendingIntent pi = PendingIntent.getBroadcast(context, 0, intent, PendingIntent.FLAG_UPDATE_CURRENT);
		AlarmManager am = (AlarmManager) context.getSystemService(Context.ALARM_SERVICE);
		am.set(AlarmManager.RTC_WAKEUP, alertItems.getAlertTime(), pi);
	}

	/**
	 * 取消 tag 对应的闹钟
	 */
	public void cancleAlarmClock(Context context, String tag) {
		Intent intent = new Intent(context, AlarmReceiver.class);
		intent.setAction(tag);
		PendingIntent pi = PendingIntent.getBroadcast(context, 0, intent, PendingIntent.FLAG_UPDATE_CURRENT);
		AlarmManager am = (AlarmManager) context.getSystemService(Context.ALARM_SERVICE);
		am.cancel(pi);
	}
}
