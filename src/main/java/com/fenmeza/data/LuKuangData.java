/*
 * Keeps two lists, LuKuangModule entries and LuKuangHistory entries, as JSON array strings in the
 * AppSetting SharedPreferences, one under each key field. The two providers read a key and hand
 * the string to the matching parser; the two save methods build the string with createJsonObject
 * or createHistoryJsonObject and commit it. JSON field names come from key fields on the bean
 * instances, so writer and parser agree as long as both use the same fields. The only state is the
 * two key names, so every instance reads and writes the same stored data.
 */
package com.fenmeza.data;

import android.content.Context;
import android.content.SharedPreferences;

import com.fenmeza.Javabean.LuKuangHistory;
import com.fenmeza.Javabean.LuKuangModule;

import java.util.ArrayList;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class LuKuangData {
	String LuKuangDataStr = "LuKuangData";
	String LuKuangHistory = "LuKuangHistory";

	public LuKuangData() {

	}

	public ArrayList<LuKuangModule> contentProvider(Context context) {
		SharedPreferences share = context.getSharedPreferences("AppSetting",
				Context.MODE_PRIVATE);
		// A missing key reads as an empty string, which parseLuKuangModule turns into the two
		// default entries.
		String shareStr = share.getString(LuKuangDataStr, "");
		return parseLuKuangModule(shareStr);

	}
	
	public ArrayList<LuKuangHistory> luKuangHistoryProvider(Context context){
		SharedPreferences share = context.getSharedPreferences("AppSetting",
				Context.MODE_PRIVATE);
		// A missing key reads as an empty string, which gives an empty list.
		String shareStr = share.getString(LuKuangHistory, "");
		return parseLuKuangHistory(shareStr);
	}

	public ArrayList<LuKuangHistory> parseLuKuangHistory(String str) {
		ArrayList<LuKuangHistory> LKArray = new ArrayList<LuKuangHistory>();
		try {
			// An empty string skips parsing and returns the empty list.
			if (!"".equals(str)) {
				JSONArray jsonArray = new JSONArray(str);
				for (int i = 0; i < jsonArray.length(); i++) {
					LuKuangHistory history = new LuKuangHistory();
					JSONObject jbo = jsonArray.getJSONObject(i);
					// Each field is set only when its key is present, so absent keys leave the
					// bean's own defaults.
					if (jbo.has(history.ID)) {
						history.setId(jbo.getLong(history.ID));
					}
					if (jbo.has(history.Name)) {
						history.setName(jbo.getString(history.Name));
					}
					if (jbo.has(history.Describe)) {
						history.setDescribe(jbo.getString(history.Describe));
					}
					
					if (jbo.has(history.Lat)) {
						history.setLat(jbo.getDouble(history.Lat));
					}
					if (jbo.has(history.Lng)) {
						history.setLng(jbo.getDouble(history.Lng));
					}
					
					LKArray.add(history);
				}
			}
		} catch (JSONException e) {
			// A malformed array or a wrongly typed value stops parsing here; entries added before
			// the error are still returned.
			e.printStackTrace();
		}
		return LKArray;
		
	}
	private ArrayList<LuKuangModule> parseLuKuangModule(String str) {
		ArrayList<LuKuangModule> list = new ArrayList<LuKuangModule>();
		try {
			if (!"".equals(str)) {
				JSONArray jsonArray = new JSONArray(str);
				for (int i = 0; i < jsonArray.length(); i++) {
					JSONObject jsonObject2 = jsonArray.getJSONObject(i);
					LuKuangModule luKuangModule = new LuKuangModule();
					if (jsonObject2.has(luKuangModule.AlertTime)) {
						luKuangModule.setAlertTime(jsonObject2
								.getString(luKuangModule.AlertTime));
					}
					if (jsonObject2.has(luKuangModule.StartAddr)) {
						luKuangModule.setStartAddr(jsonObject2
								.getString(luKuangModule.StartAddr));
					}
					if (jsonObject2.has(luKuangModule.TerminalAddr)) {
						luKuangModule.setTerminalAddr(jsonObject2
								.getString(luKuangModule.TerminalAddr));
					}
					if (jsonObject2.has(luKuangModule.On_off)) {
						luKuangModule.setOn_off(jsonObject2
								.getBoolean(luKuangModule.On_off));
					}
					if (jsonObject2.has(luKuangModule.Type)) {
						luKuangModule
								.setType(jsonObject2.getInt(luKuangModule.Type));
					}
					if (jsonObject2.has(luKuangModule.ID)) {
						luKuangModule.setId(jsonObject2
								.getLong(luKuangModule.ID));
					}
					
					// StarLat and StarLng fill the start coordinates; createJsonObject writes
					// under the same keys, so a save and reload keeps them.
					if (jsonObject2.has(luKuangModule.StarLat)) {
						luKuangModule.setStartLat(jsonObject2
								.getDouble(luKuangModule.StarLat));
					}
					
					if (jsonObject2.has(luKuangModule.StarLng)) {
						luKuangModule.setStartLng(jsonObject2
								.getDouble(luKuangModule.StarLng));
					}
					if (jsonObject2.has(luKuangModule.TerLat)) {
						luKuangModule.setTerLat(jsonObject2
								.getDouble(luKuangModule.TerLat));
					}
					if (jsonObject2.has(luKuangModule.TerLng)) {
						luKuangModule.setTerLng(jsonObject2
								.getDouble(luKuangModule.TerLng));
					}
					if (jsonObject2.has(luKuangModule.IsDelete)) {
						luKuangModule
								.setDelte(jsonObject2.getBoolean(luKuangModule.IsDelete));
					}
					if (jsonObject2.has(luKuangModule.Tag)) {
						luKuangModule
								.setTag(jsonObject2.getInt(luKuangModule.Tag));
					}
					if (jsonObject2.has(luKuangModule.Remind)) {
						luKuangModule
								.setRemind(jsonObject2.getString(luKuangModule.Remind));
					}
					list.add(luKuangModule);
				}
			} else {
				// 尚无保存的数据时,生成上班和下班两条默认提醒
				LuKuangModule luKuangModule = new LuKuangModule();
				// The ids come from the clock with offsets of 1 and 10000, so the two defaults
				// built in one call get different ids. These defaults are not saved here, so each
				// read with no stored data builds them again with new ids.
				luKuangModule.setId(System.currentTimeMillis() + 1);
				luKuangModule.setOn_off(false);
				luKuangModule.setDelte(false);
				luKuangModule.setType(0);
				luKuangModule.setRemind("设置上班专属路况提醒");
				// Tags 1 and 2 tell the two defaults apart; LuKuangModuleDao.searchMudole looks
				// entries up by this tag.
				luKuangModule
						.setTag(1);
				list.add(luKuangModule);

				LuKuangModule luKuangModule2 = new LuKuangModule();
				luKuangModule2.setId(System.currentTimeMillis() + 10000);
				luKuangModule2.setOn_off(false);
				luKuangModule2.setDelte(false);
				luKuangModule2.setType(0);
				luKuangModule2
						.setTag(2);
				luKuangModule2.setRemind("设置下班专属路况提醒");
				list.add(luKuangModule2);

			}
		} catch (JSONException e) {
			// As with history parsing, entries read before the error are kept and returned.
			e.printStackTrace();
		}
		return list;
	}

	/**
	 * The whole stored list is replaced by the given one; commit writes synchronously and its
	 * result is ignored.
	 */
	public void saveLuKuangModule(ArrayList<LuKuangModule> list, Context context) {
		SharedPreferences ker_config_share = context.getSharedPreferences(
				"AppSetting", Context.MODE_PRIVATE);
		SharedPreferences.Editor editor = ker_config_share.edit();
		String json = createJsonObject(list);
		editor.putString(LuKuangDataStr, json);
		editor.commit();
	}
	public void saveLuKuangHistory(ArrayList<LuKuangHistory> list, Context context) {
		SharedPreferences ker_config_share = context.getSharedPreferences(
				"AppSetting", Context.MODE_PRIVATE);
		SharedPreferences.Editor editor = ker_config_share.edit();
		String json = createHistoryJsonObject(list);
		editor.putString(LuKuangHistory, json);
		editor.commit();
	}
	/**
	 * Writes every field of each entry in list order; an empty list becomes an empty JSON array,
	 * which parseLuKuangHistory reads back as an empty list.
	 */
	public String createHistoryJsonObject(ArrayList<LuKuangHistory> list) {
		JSONArray array = new JSONArray();

		try {
			for (int i = 0; i < list.size(); i++) {
				JSONObject object = new JSONObject();
				LuKuangHistory lukuang = list.get(i);

				object.put(lukuang.ID, lukuang.getId());
				object.put(lukuang.Name, lukuang.getName());
				object.put(lukuang.Describe, lukuang.getDescribe());
				object.put(lukuang.Lat, lukuang.getLat());
				object.put(lukuang.Lng, lukuang.getLng());
				array.put(object);
			}
		} catch (JSONException e) {
			e.printStackTrace();
		}
		return array.toString();
	}
	/**
	 * Saving an empty module list stores an empty array, not an empty string, so later reads
	 * return an empty list and the two defaults do not come back.
	 */
	public String createJsonObject(ArrayList<LuKuangModule> list) {
		JSONArray array = new JSONArray();

		try {
			for (int i = 0; i < list.size(); i++) {
				JSONObject object = new JSONObject();
				LuKuangModule lukuang = list.get(i);

				object.put(lukuang.ID, lukuang.getId());
				object.put(lukuang.IsDelete, lukuang.isDelte());
				object.put(lukuang.StartAddr, lukuang.getStartAddr());
				object.put(lukuang.StarLat, lukuang.getStartLat());
				object.put(lukuang.StarLng, lukuang.getStartLng());

				object.put(lukuang.TerminalAddr, lukuang.getTerminalAddr());
				object.put(lukuang.TerLat, lukuang.getTerLat());
				object.put(lukuang.TerLng, lukuang.getTerLng());

				object.put(lukuang.On_off, lukuang.isOn_off());
				object.put(lukuang.Type, lukuang.getType());
				object.put(lukuang.AlertTime, lukuang.getAlertTime());

				object.put(lukuang.Tag, lukuang.getTag());
				object.put(lukuang.Remind, lukuang.getRemind());

				array.put(object);
			}
		} catch (JSONException e) {
			e.printStackTrace();
		}
		return array.toString();
	}

}
