/*
 * Re-creates the app's alarms when this receiver runs, since AlarmManager alarms are lost on a
 * reboot. It starts the push agent, then re-creates an alarm for each item that
 * searchAlertItemsCondition returns for each category from selectAlertCategoryExceptLimit, and
 * re-arms each traffic module that is switched on and has a start latitude other than 0.
 */
package com.fenmeza.apptools;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

import com.fenmeza.Javabean.AlertCategory;
import com.fenmeza.Javabean.AlertItems;
import com.fenmeza.Javabean.LuKuangModule;
import com.fenmeza.data.DataBaseOperation;
import com.fenmeza.data.LuKuangModuleDao;
import com.umeng.message.PushAgent;

import java.util.ArrayList;
import java.util.List;

/**
 * 
 * 广播监听手机开机，开机之后重新启动定时器
 */
public class BootCompletedReceiver extends BroadcastReceiver {
	@Override
	public void onReceive(Context context, Intent intent) {
		
		/***
		 * 一下为UMENG 即时推送的初始化
		 */
		PushAgent mPushAgent = PushAgent.getInstance(context);
		mPushAgent.onAppStart();
		mPushAgent.setPushIntentServiceClass(MyPushIntentService.class);
		mPushAgent.getMessageHandler();
		
		DataBaseOperation dbo = new DataBaseOperation();
		ArrayList<AlertCategory> list = dbo.selectAlertCategoryExceptLimit(context);
		int Size = list.size();
		for (int i = 0; i < Size; i++) {
			AlertCategory alertCategory = list.get(i);
			int CategoryID = alertCategory.getId();
			ArrayList<AlertItems>  alertItems = dbo.searchAlertItemsCondition(context, CategoryID);
			for(int  j=0;j<alertItems.size();j++){
				AlertItems alertItem = alertItems.get(j);
				AlarmClock alarmClock = new AlarmClock();
				alarmClock.createAlarmClock(context, alertItem);
			}
		}
		
		/***
		 * 以下为路况提醒的定时开启
		 */
		LuKuangModuleDao lukuangDao = LuKuangModuleDao.instance(context);
		List<LuKuangModule> listLuKuang = lukuangDao.getList();
		LuKuangAlarmClock alarmClock = new LuKuangAlarmClock();
		for(int i=0;i<listLuKuang.size();i++){
			LuKuangModule lukuang = listLuKuang.get(i);
			// Modules with a start latitude of 0 are skipped even when switched on, so they get no
			// traffic alarm after the restart.
			if(lukuang.isOn_off()&&lukuang.getStartLat()!=0){
				
				alarmClock.createAlarmClock(context, lukuang);
			}
		}
	}

}
