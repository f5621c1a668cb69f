/*
 * Handles a fired reminder alarm: it reads the AlertItems sent as an intent extra, builds
 * notification text from the item's alarm JSON, shows it, then sets the item's database status to
 * 1 and posts a refresh event. parseAlarmjson turns the JSON into a map whose keys onReceive picks
 * by the item's isAheadTime value, and upDateRemindInfo finds the row by the item's tag.
 */
package com.fenmeza.apptools;

import android.app.Notification;
import android.app.NotificationManager;
import android.app.PendingIntent;
import android.content.BroadcastReceiver;
import android.content.ContentValues;
import android.content.Context;
import android.content.Intent;

import com.fenmeza.Javabean.AlertItems;
import com.fenmeza.Javabean.EventBusRefreshUI;
import com.fenmeza.activity.LoadingActivity;
import com.fenmeza.assistant.R;
import com.fenmeza.data.DataBaseOperation;

import de.greenrobot.event.EventBus;

import java.util.HashMap;
import java.util.Map;

import org.json.JSONException;
import org.json.JSONObject;

public class AlarmReceiver extends BroadcastReceiver {
	@Override
	public void onReceive(Context context, Intent intent) {
		if(intent!=null){
			AlertItems alertItems = (AlertItems)intent.getSerializableExtra("alertItems");
			Map<String,String> map = parseAlarmjson(alertItems.getAlarmJson());
			// Value 0 uses the str1 and str2 pair around the quoted item title; any other value
			// uses str3 and str4, which parseAlarmjson only fills when the JSON's own isAheadTime
			// is 1. For example str1 "Reminder for ", title "Car" and str2 " is due" give:
			// Reminder for "Car" is due.
			if(alertItems.getIsAheadTime()==0){
				showNotification(context,map.get("alarmName") ,map.get("str1")+"\""+alertItems.getItemTitle()+"\""+map.get("str2"),0);
			
			}else{
				showNotification(context, map.get("alarmName"),map.get("str3")+"\""+alertItems.getItemTitle()+"\""+map.get("str4"),0);
		}
			upDateRemindInfo(context, alertItems);
		}else{
			showNotification(context, "Intent 为空","",0);
		}
	
	}

	/**
	 *  显示通知 
	 */
	private void showNotification(Context context,String contentTitle,String message,int id) {
		
		NotificationManager nm = (NotificationManager)context.getSystemService(Context.NOTIFICATION_SERVICE);  
		int icon = R.drawable.notification;        
		// Every notification here uses id 0, so a new one replaces the one still shown; tapping it
		// opens LoadingActivity and auto-cancel then removes it.
		Notification notification = new Notification(); 
		notification.icon= icon;
		notification.when=System.currentTimeMillis();
		notification.defaults=Notification.DEFAULT_SOUND;
		notification.flags=Notification.FLAG_AUTO_CANCEL;
		
		Intent notificationIntent = new Intent(context, LoadingActivity.class);
		notificationIntent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_RESET_TASK_IF_NEEDED);
		PendingIntent contentItent = PendingIntent.getActivity(context, 1, notificationIntent, PendingIntent.FLAG_UPDATE_CURRENT);
		  notification.setLatestEventInfo(context, contentTitle, message, contentItent); 
		  //发出通知     
		  nm.notify(id, notification);    
	}
	
	public Map<String,String> parseAlarmjson(String str){
		String alarmName = "";
		String str1 = "";
		String str2 = "";
		String str3 = "";
		String str4 = "";
		
		Map<String,String> map = new HashMap<String,String>();
		// On a JSONException the map keeps whatever keys were put before the failure, so callers
		// get null for the missing ones.
		try {
			JSONObject  json = new JSONObject(str);
			alarmName = json.getString("alarmName");
			map.put("alarmName", alarmName);
			JSONObject introduction1 = json.getJSONObject("introduction1");
			str1 = introduction1.getString("str1");
			str2 = introduction1.getString("str2");
			map.put("str1", str1);
			map.put("str2", str2);
			
			int isAheadTime = json.getInt("isAheadTime");
			if(isAheadTime==1){
				JSONObject introduction2 = json.getJSONObject("introduction2");
				str3 = introduction2.getString("str1");
				str4 = introduction2.getString("str2");
				
				map.put("str3", str3);
				map.put("str4", str4);
				
			}
			
		} catch (JSONException e) {
			e.printStackTrace();
		}
		return map;
	}
	
	
	/**
	 * 修改本地数据库提醒的状态
	 */
	public void upDateRemindInfo(Context context,AlertItems alertItems) {
		
		ContentValues values=new ContentValues();
		values.put("status", 1);
		DataBaseOperation dbo = new DataBaseOperation();
		dbo.upDateAlertItemsByTag(context, values, alertItems.getTag());
		// The EventBus post lets any subscribed screen reload after the status change.
		EventBus.getDefault().post(new EventBusRefreshUI(true));
		
	}
}
