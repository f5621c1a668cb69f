/*
 * Runs on its own thread to add the two default reminders, categories 1 and 2, for a car. On the
 * first run, tracked by the isFristChoose flag in the AppSetting preferences, it clears the flag,
 * then for each category creates an enabled item due tomorrow at the category's alert hour,
 * switches the category on and schedules an alarm. On later runs it only stores items for both
 * categories with end time "未设置" and no alarm.
 */
package com.fenmeza.apptools;

import android.content.Context;
import android.content.SharedPreferences;

import com.fenmeza.Javabean.AlertCategory;
import com.fenmeza.Javabean.AlertItems;
import com.fenmeza.Javabean.MyCar;
import com.fenmeza.data.DataBaseOperation;

/**
* 判断是否第一次安装，如果是第一次，
* 自动创建上班提醒和下班提醒
 */

public class AutoCreateAlarm extends Thread {

	Context context;
	MyCar myCar;
	
	public AutoCreateAlarm(Context context,MyCar myCar) {
		this.context = context;
		this.myCar = myCar;
	}
	
	public void run() {
	    
		// The flag is cleared before the inserts, so a run that fails part way still counts as
		// done and the defaults are not created again.
		if (isFristInstallApp()) {
			savePreferences();
			DataBaseOperation dbo = new DataBaseOperation();
			
			AlertCategory alertCategory =  dbo.selectAlertCategoryByID(context, 1);
			String alarmjson =alertCategory.getAlarmJson();
			insertRemind(alertCategory,myCar,1,createtomorrowAlarm(alertCategory),alarmjson);
			
			AlertCategory alertCategory2 =  dbo.selectAlertCategoryByID(context, 2);
			String alarmjson2 =alertCategory2.getAlarmJson();
			insertRemind(alertCategory2,myCar,2,createtomorrowAlarm(alertCategory2),alarmjson2);
			
		}else{
			insertRemind2(myCar, 1);
			insertRemind2(myCar,2);
		}
	}

	/**
	 *  插入自动设定提醒1 
	 */
	public void insertRemind(AlertCategory alertCategory, MyCar myCar, int CategoryID,long tomorrowMillis,String alarmjson) {
		TimerTools timerTools = new TimerTools();
		DataBaseOperation dbo = new DataBaseOperation();
		String tomorrowDataStr = timerTools.getDataStr(tomorrowMillis);
		// The current time in milliseconds becomes the item's tag, the key AlarmReceiver uses to
		// update this row when the alarm fires.
		long tag = System.currentTimeMillis(); 
		
		AlertItems alertItems = new AlertItems();
		alertItems.setRepeatDays(alertCategory.getRepeatDays());
		alertItems.setMyCarID(myCar.getId());
		alertItems.setCategoryID(CategoryID);
		alertItems.setItemTitle(myCar.getName());
		alertItems.setEndTime(tomorrowDataStr);
		alertItems.setAlertTime(tomorrowMillis);
		alertItems.setCarBrandID(myCar.getBrandID());
		
		alertItems.setStatus(0);
		alertItems.setOnOff(1);
		alertItems.setIsAutoAdd(0);
		alertItems.setIsAheadTime(0);
		alertItems.setItemTitlemodification(0);
		alertItems.setTag(String.valueOf(tag));
		alertItems.setIsSetting(1);
		alertItems.setAlarmJson(alarmjson);
		
		dbo.insertDatafromAlertItems(context, alertItems);
		dbo.onOffRemind(context,CategoryID,1);
		AlarmClock ac = new AlarmClock();
		ac.createAlarmClock(context, alertItems);
	}
	/**
	 *  插入自动设定提醒2
	 */
	public void insertRemind2(MyCar myCar, int CategoryID) {
		DataBaseOperation dbo = new DataBaseOperation();
		
		AlertItems alertItems = new AlertItems();
		alertItems.setCategoryID(CategoryID);
		alertItems.setItemTitle(myCar.getName());
		alertItems.setMyCarID(myCar.getId());
		alertItems.setEndTime("未设置");	
		alertItems.setCarBrandID(myCar.getBrandID());
		
		alertItems.setStatus(0);
		alertItems.setIsAutoAdd(0);
		// onOff 2 and isSetting 0 differ from the 1 and 1 that insertRemind stores, and no alarm
		// is created for these rows.
		alertItems.setOnOff(2);
		alertItems.setIsAheadTime(0);
		alertItems.setItemTitlemodification(0);
		alertItems.setIsSetting(0);
		
		dbo.insertDatafromAlertItems(context, alertItems);
	}
	
	/**
	 * 先判断是否是第一次安装，如果是第一次安装，自动添加上班下班提醒
	 */
	public boolean isFristInstallApp() {
		SharedPreferences spreferences = context.getSharedPreferences(
				"AppSetting", Context.MODE_PRIVATE);
		return spreferences.getBoolean("isFristChoose", true);
	}

	public void savePreferences() {
		SharedPreferences spreferences = context.getSharedPreferences(
				"AppSetting", Context.MODE_PRIVATE);
		SharedPreferences.Editor mEditor = spreferences.edit();
		mEditor.putBoolean("isFristChoose", false);
		mEditor.commit();
	}
	
	public long createtomorrowAlarm(AlertCategory alertCategory) {
		// One day is 24*60*60*1000 = 86,400,000 ms, well inside int range; the shifted time is
		// turned into a string by getDataStr and, together with the category's alert hour, back
		// into the timestamp that is returned.
		long tomorrowM = System.currentTimeMillis() + 24 * 60 * 60 * 1000 ;
		TimerTools timerTools = new TimerTools();
		String dataStr = timerTools.getDataStr(tomorrowM);
		long tomorrowMillis = timerTools.StringDateFormatTimestamp(dataStr,
				alertCategory.getAlertHour());
		return tomorrowMillis;
	}
	
	
}
