/*
 * Keeps the LuKuangHistory list in memory and writes the whole list back through LuKuangData after
 * each change. getList must run before addmodule, deleModule or cleanAll, because lkList is only
 * assigned there. Those methods then change that list and save it with the context from the call
 * that created the instance.
 */
package com.fenmeza.data;

import android.content.Context;

import com.fenmeza.Javabean.LuKuangHistory;
import com.fenmeza.Javabean.LuKuangModule;

import java.util.ArrayList;
import java.util.Collections;

public class LuKuangHistoryDao implements DMInterface {

	LuKuangData luKuangData;
	static LuKuangHistoryDao historyDao;

	Context context;
	ArrayList<LuKuangHistory> lkList;

	private LuKuangHistoryDao(Context context) {
		this.context = context;
		luKuangData = new LuKuangData();
	}

	public static LuKuangHistoryDao instance(Context context) {
		// Locks on LuKuangModuleDao.class, the same lock LuKuangModuleDao.instance takes, so the
		// two singletons are never created at the same time.
		synchronized (LuKuangModuleDao.class) {
			if (historyDao == null)
				historyDao = new LuKuangHistoryDao(context);
		}
		return historyDao;
	}

	/**
	 * Reloads from storage, replacing the in-memory list, which stays in stored order (oldest
	 * first). The list returned is a reversed copy, newest first.
	 */
	public ArrayList<LuKuangHistory> getList(Context context) {
		lkList = luKuangData.luKuangHistoryProvider(context);
		ArrayList<LuKuangHistory> list = new ArrayList<LuKuangHistory>(lkList);
		Collections.reverse(list);
		return list;

	}

	@Override
	public void addmodule(Object object) {
		// Keeps the 10 newest entries.
		lkList.add((LuKuangHistory) object);
		// New entries go at the end, so with 10 entries stored, adding an eleventh drops index 0,
		// the oldest.
		if (lkList.size() > 10) {
			lkList.remove(0);
		}
		luKuangData.saveLuKuangHistory(lkList, context);
	}

	@Override
	public void deleModule(Object object) {
		LuKuangModule lk = (LuKuangModule) object;

		for (int i = 0; i < lkList.size(); i++) {
			LuKuangHistory lm = lkList.get(i);
			if (lk.getId() == lm.getId()) {
				lkList.remove(i);
			}
		}
		luKuangData.saveLuKuangHistory(lkList, context);

	}

	@Override
	public void modifyMudole(Object object) {

	}

	@Override
	public Object searchMudole(Object object) {

		return null;
	}
	 public void cleanAll(){
		 // Saving the cleared list stores an empty array, which reads back as an empty list.
		 lkList.clear();
		 luKuangData.saveLuKuangHistory(lkList, context);
	 }
}
