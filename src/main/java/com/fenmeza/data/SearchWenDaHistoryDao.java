/*
 * Keeps the five most recent question search terms, each with the time it was last added, as Gson
 * JSON under the "WenDaHistory" key of the "AppSetting" shared preferences. One lazily created
 * instance holds the cached map. addmodule updates, trims and saves it, clear empties and saves
 * it, and getMap replaces the cache with what storage holds.
 */
package com.fenmeza.data;

import android.content.Context;
import android.content.SharedPreferences;

import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;

import java.util.HashMap;
import java.util.Iterator;
import java.util.Map;

public class SearchWenDaHistoryDao implements DMInterface {
	
	
	static SearchWenDaHistoryDao searchHistory;
	String WenDaHistory = "WenDaHistory";
	Context context;
	HashMap<String , Long> hashMap;
	private SearchWenDaHistoryDao(Context context) {
		this.context = context;
		hashMap = initList(context);
	}

	@Override
	public void addmodule(Object object) {
		// A repeated term keeps one entry with a new timestamp.
		hashMap.put((String) object, System.currentTimeMillis());
		//最大只存5个历史记录
		if(hashMap.size()>5){
			Iterator<Map.Entry<String, Long>> it = hashMap.entrySet().iterator();
			// Begins at the current time so any older entry wins; with six entries the one stamped
			// earliest is removed.
			long timeM = System.currentTimeMillis();
			String delkey = null;
			while(it.hasNext()){
				Map.Entry<String, Long> map = it.next();
				long time = map.getValue();
				if(timeM>time){
					timeM = time;
					delkey = map.getKey();
				}
			}
			hashMap.remove(delkey);
		}
		// Saved after every add so storage matches the cache.
		saveData(hashMap);
	}
	public void clear(){
		hashMap.clear();
		saveData(hashMap);
	}

	@Override
	public void deleModule(Object object) {
		
		
	}

	@Override
	public void modifyMudole(Object object) {
		
		
	}

	@Override
	public Object searchMudole(Object object) {
		
		return null;
	}
	
	public static SearchWenDaHistoryDao instance(Context context){
		if(searchHistory==null){
			synchronized(LuKuangModuleDao.class){
				if(searchHistory==null){
					// Later calls return this instance whatever context they pass.
					searchHistory= new SearchWenDaHistoryDao(context);
				}
			}
		}
		return  searchHistory;
	}
	public HashMap<String , Long> getMap(Context context){
		hashMap = initList(context);
		return hashMap;
	}
	
	private HashMap<String , Long> initList(Context context){
		HashMap<String , Long> hashMap = new HashMap<String , Long>();
		SharedPreferences share = context.getSharedPreferences("AppSetting", Context.MODE_PRIVATE);
		String shareStr = share.getString(WenDaHistory, "[]");
		Gson gson = new Gson();
		hashMap = gson.fromJson(shareStr, new TypeToken<HashMap<String , Long>>(){}.getType());
		return hashMap;
	}

	private void saveData(HashMap<String , Long> hashMap){
		SharedPreferences share = context.getSharedPreferences("AppSetting", Context.MODE_PRIVATE);
		SharedPreferences.Editor editor = share.edit();
		Gson gson = new Gson();
		String json = gson.toJson(hashMap).toString();
		editor.putString(WenDaHistory, json);
		// commit blocks until written.
		editor.commit();
	}
}
