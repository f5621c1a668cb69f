/*
 * Reads and writes app settings in the private "AppSetting" preferences file: a car-config JSON
 * string, a synchronization flag and a pre-alert index. Each call fetches the preferences from the
 * given Context, and each save uses commit, which writes synchronously before the method returns.
 */
package com.fenmeza.apptools;

import android.content.Context;
import android.content.SharedPreferences;

/**
 * 保存SharedPreferences的工具类
 */
public class SharedPreferencesTools {
	
	public static String getMyCarConfigJson(Context context){
		SharedPreferences sharedPreferences = context.getSharedPreferences("AppSetting",Context.MODE_PRIVATE);  
		return sharedPreferences.getString("mycarconfig", "");
	}
	
	public static void saveMyCarConfigJson(Context context,String strValue){
		SharedPreferences sharedPreferences = context.getSharedPreferences("AppSetting",Context.MODE_PRIVATE);  
	    SharedPreferences.Editor editor = sharedPreferences.edit();//获取编辑器  
	    editor.putString("mycarconfig", strValue);
	    // commit returns whether the write succeeded; that result is not checked here.
	    editor.commit();//提交修改
	} 
	
	public static void saveSynchronizationTAG(Context context,boolean enabled){
		SharedPreferences sharedPreferences = context.getSharedPreferences("AppSetting",Context.MODE_PRIVATE);  
	    SharedPreferences.Editor editor = sharedPreferences.edit();//获取编辑器  
	    editor.putBoolean("Synchronization", enabled);
	    editor.commit();//提交修改
	} 
	
	public static boolean getSynchronizationTAG(Context context){
		SharedPreferences sharedPreferences = context.getSharedPreferences("AppSetting",Context.MODE_PRIVATE);  
		// Defaults to true while the flag has never been saved.
		return sharedPreferences.getBoolean("Synchronization", true);
	}
	
	public static int getPreAlertIndex(Context context){
		SharedPreferences sharedPreferences = context.getSharedPreferences("AppSetting",Context.MODE_PRIVATE);  
		// Defaults to 4 until savePreAlertIndex stores another value; the index is not
		// range-checked on either side.
		return sharedPreferences.getInt("preAlertIndex", 4);
	}
	
	public static void savePreAlertIndex(Context context,int index){
		SharedPreferences sharedPreferences = context.getSharedPreferences("AppSetting",Context.MODE_PRIVATE);  
	    SharedPreferences.Editor editor = sharedPreferences.edit();//获取编辑器  
	    editor.putInt("preAlertIndex", index);
	    editor.commit();//提交修改
	} 
	
}
