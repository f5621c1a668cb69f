/*
 * Handles a fired traffic reminder: it reads the title, content, time, tag and type extras that
 * LuKuangAlarmClock put on the intent, shows a notification if the day suits the type, and then
 * schedules the next alarm. Because each alarm is set once through AlarmManager.set, re-arming
 * here is what keeps the reminder repeating.
 */
package com.fenmeza.apptools;

import android.app.Notification;
import android.app.NotificationManager;
import android.app.PendingIntent;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

import com.fenmeza.activity.LoadingActivity;
import com.fenmeza.assistant.R;

import java.util.Calendar;
import java.util.TimeZone;

/**
 * 路况提醒
 * 
 */
public class LuKuangAlarmReceiver extends BroadcastReceiver {
	@Override
	public void onReceive(Context context, Intent intent) {
		if (intent != null) {
			String action = intent.getAction();
			String title = intent.getStringExtra("title");
			String content = intent.getStringExtra("content");
			String alertTime = intent.getStringExtra("alertTime");
			int tag = intent.getIntExtra("tag", 0);
			int type = intent.getIntExtra("type", 0);

			// Type 1 notifies every day and type 0 only on weekdays; any other type shows nothing
			// but is still re-armed below.
			if (type == 1) {
				showNotification(context, title, content, 0);
			} else if (type == 0) {
				if (ifShowNotification()) {// 仅工作日提醒
					showNotification(context, title, content, 0);
				}
			}
			LuKuangAlarmClock la = new LuKuangAlarmClock();
			// The action carries the module id, so the new alarm updates the same PendingIntent
			// that cancleAlarmClock cancels for that id.
			la.createAlarmClock(context, action, tag, type, alertTime);
		}
	}

	/***
	 * 判断今天是否为工作日（非周六、周日）
	 * 
	 * @return
	 */
	public boolean ifShowNotification() {
		Calendar calendar = Calendar.getInstance();
		calendar.setTimeZone(TimeZone.getTimeZone("GMT+8"));
		int dayOfWeek = calendar.get(Calendar.DAY_OF_WEEK);
		// Calendar numbers Sunday as 1 and Saturday as 7, so a Wednesday (4) returns true; the day
		// is taken in GMT+8, the zone used when scheduling.
		if (dayOfWeek != 7 && dayOfWeek != 1) {
			return true;
		} else {
			return false;
		}

	}

	public void createAlertTime(Context context, String id, int tag, int type,
			String alertTime) {

	}

	/**
	 * 显示通知
	 */
	private void showNotification(Context context, String contentTitle,
			String message, int id) {

		NotificationManager nm = (NotificationManager) context
				.getSystemService(Context.NOTIFICATION_SERVICE);
		int icon = R.drawable.notification;
		Notification notification = new Notification();
		notification.icon = icon;
		notification.when = System.currentTimeMillis();
		notification.defaults = Notification.DEFAULT_SOUND;
		notification.flags = Notification.FLAG_AUTO_CANCEL;

		Intent notificationIntent = new Intent(context, LoadingActivity.class);
		notificationIntent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK
				| Intent.FLAG_ACTIVITY_RESET_TASK_IF_NEEDED);
		PendingIntent contentItent = PendingIntent.getActivity(context, 1,
				notificationIntent, PendingIntent.FLAG_UPDATE_CURRENT);
		notification.setLatestEventInfo(context, contentTitle, message,
				contentItent);
		// 发出通知
		nm.notify(id, notification);
	}

}
