package com.fenmeza.apptools;

import android.app.AlarmManager;
import android.app.PendingIntent;
import android.content.Context;
import android.content.Intent;

import com.fenmeza.Javabean.LuKuangModule;

import java.util.Calendar;
import java.util.TimeZone;

@SuppressWarnings("deprecation")
public class LuKuangAlarmClock {
	
	public void createAlarmClock(Context  context,LuKuangModule lukuang){
		// Schedules one module using its id as the intent action.
		createAlarmClock(context, String.valueOf(lukuang.getId()), lukuang.getTag(), lukuang.getType(), lukuang.getAlertTime());
	}
	
	
	/**
	 *创建定时器
	 * @param context
	 * @param id
	 * @param tag 1=上班、2=下班、3=出行
	 * @param type
	 * @param alertTimeStr
	 */
	public void createAlarmClock(Context  context,String id,int tag,int type,String alertTimeStr){
		
		Intent intent = new Intent(context, LuKuangAlarmReceiver.class);
		// The id as action keeps each module's PendingIntent distinct, because extras do not count
		// in intent matching. cancleAlarmClock must pass the same string. FLAG_UPDATE_CURRENT puts
		// the new extras (time, repeat) into an existing matching PendingIntent.
		intent.setAction(id);
		intent.putExtra("title", "路况提醒");
		intent.putExtra("type", type);
		intent.putExtra("tag", tag);
		intent.putExtra("alertTime", alertTimeStr);
		if(tag==1){
			intent.putExtra("content", "上班啦，快来瞄一眼路上堵不堵吧");
		}
		if(tag==2){
			intent.putExtra("content", "下班啦，快来瞄一眼路上堵不堵吧");
		}
		if(tag==3){
			intent.putExtra("content", "准备出行，快来瞄一眼路上堵不堵吧");
		}
		
		// alertTimeStr must be "H:mm". Non-numeric parts throw NumberFormatException, and a
		// missing colon throws ArrayIndexOutOfBoundsException.
		String [] value=alertTimeStr.split(":");
		int hour= Integer.valueOf(value[0]);
		int minute = Integer.valueOf(value[1]);
		
		PendingIntent sender = PendingIntent.getBroadcast(context, 0, intent, PendingIntent.FLAG_UPDATE_CURRENT);
		Calendar calendar = Calendar.getInstance();
		// Hour and minute are read in GMT+8 whatever the device zone. Seconds and milliseconds
		// stay as they are now.
		calendar.setTimeZone(TimeZone.getTimeZone("GMT+8"));
		calendar.set(Calendar.HOUR_OF_DAY, hour);
		calendar.set(Calendar.MINUTE, minute);
		// 设置时间小于系统当前时间，就加一天，毫秒数。
		long alertTime ;
		// At 09:00, an alert time of "08:30" is scheduled for tomorrow at 08:30, while "10:00"
		// fires today.
		if (calendar.getTimeInMillis() < System.currentTimeMillis()) {
			alertTime = calendar.getTimeInMillis()
					+ (24 * 60 * 60 * 1000);
		} else {
			alertTime = calendar.getTimeInMillis();
		}
		AlarmManager am = (AlarmManager) context.getSystemService(Context.ALARM_SERVICE);
		// A one-shot RTC alarm that does not wake the device. LuKuangAlarmReceiver sets the next
		// one each time it fires.
		am.set(AlarmManager.RTC, alertTime, sender);
	
	}
	
	/***
	 *  取消定时器
	 * @param context
	 * @param tag
	 */
	public void cancleAlarmClock(Context  context,String tag){
		Intent intent = new Intent(context, LuKuangAlarmReceiver.class);
		intent.setAction(tag);
		PendingIntent pendingIntent = PendingIntent.getBroadcast(context, 0,
		intent, 0);
		AlarmManager alarmManager = (AlarmManager) context
				.getSystemService(Context.ALARM_SERVICE);
		
		alarmManager.cancel(pendingIntent);
		
	}

}
