/*
 * Holds the LuKuangModule reminder list in memory as a singleton and saves the whole list through
 * LuKuangData after each add, delete or modify. The constructor loads the list once. getList
 * reloads it from storage, dropping unsaved in-memory changes, and returns the dao's own list
 * object, so a caller that edits it changes the dao's state. Delete and modify match entries by
 * id, search by tag.
 */
package com.fenmeza.data;

import android.content.Context;

import com.fenmeza.Javabean.LuKuangModule;

import java.util.ArrayList;

public class LuKuangModuleDao implements DMInterface {
	
	LuKuangData luKuangData;
	static LuKuangModuleDao moduleDao = null;

	Context context;
	ArrayList<LuKuangModule> lkList;

	

	private LuKuangModuleDao(Context context) {
		this.context = context;
		luKuangData = new LuKuangData();
		// 从SharedPreferences读取已保存的提醒
		lkList = luKuangData.contentProvider(context);
	}

	public static LuKuangModuleDao instance(Context context) {
		synchronized (LuKuangModuleDao.class) {
			if (moduleDao == null)
				moduleDao = new LuKuangModuleDao(context);
		}
		return moduleDao;

	}

	public ArrayList<LuKuangModule> getList() {
		lkList = luKuangData.contentProvider(context);
		return lkList;

	}

	@Override
	public void addmodule(Object object) {
		LuKuangModule lk = (LuKuangModule) object;
		lkList.add(lk);

		luKuangData.saveLuKuangModule(lkList, context);
	}

	@Override
	public void deleModule(Object object) {
		LuKuangModule lk = (LuKuangModule) object;

		for (int i = 0; i < lkList.size(); i++) {
			LuKuangModule lm = lkList.get(i);
			if (lk.getId() == lm.getId()) {
				lkList.remove(i);
			}
		}
		luKuangData.saveLuKuangModule(lkList, context);

	}

	@Override
	public void modifyMudole(Object object) {
		LuKuangModule lk = (LuKuangModule) object;

		for (int i = 0; i < lkList.size(); i++) {
			LuKuangModule lm = lkList.get(i);
			if (lk.getId() == lm.getId()) {
				// Every entry with a matching id is replaced by the passed object, and the list
				// order is kept.
				lkList.set(i, (LuKuangModule) object);
			}
		}
		luKuangData.saveLuKuangModule(lkList, context);

	}

	@Override
	public Object searchMudole(Object object) {
		// The argument must be an Integer tag. When several entries match, the last one wins, and
		// no match gives null; tag 2 with the unsaved defaults finds the second default entry.
		int tag = (Integer) object;
		LuKuangModule module = null;
		for (int i = 0; i < lkList.size(); i++) {
			LuKuangModule lm = lkList.get(i);
			if (tag == lm.getTag()) {
				module = lm;
			}
		}
		return module;
	}
	
	/**
	 * Writes the given list without assigning it to lkList, so the in-memory list stays as it was
	 * until getList reloads it.
	 */
	public void saveList(ArrayList<LuKuangModule> lkList, Context context){
		luKuangData.saveLuKuangModule(lkList, context);
	}
}
