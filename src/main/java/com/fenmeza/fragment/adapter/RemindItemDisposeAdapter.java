/*
 * Shows a copied list of check items, filling each row's two text views from its map. A check box
 * appears only in the due state. Check state lives in checkStateMap, keyed by position.
 * setCheckBoxState toggles a single entry and setCheckBoxStateMap replaces the whole map. getView
 * only reads this state and sets no listener on the box, so toggling goes through
 * setCheckBoxState. That method does not notify, so the caller must refresh the list afterwards.
 */
package com.fenmeza.fragment.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.CheckBox;
import android.widget.TextView;

import com.fenmeza.assistant.R;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Map;

/**
 * 到期处理的检查项目列表(RemindItemDisposeActivity)。每项是一个Map，"title1"为项目名，"title2"为说明。
 * 未到期时只列出项目，不显示勾选框；到期后显示勾选框，勾选状态按位置保存在checkStateMap中。
 */
public class RemindItemDisposeAdapter extends BaseAdapter {
	private Context context;
	private ArrayList<Map<String, String>> list = new ArrayList<Map<String, String>>();
	private boolean state = false;// false 未到期, true 已到期(可勾选)
	/** 位置 -> 是否已勾选，没有的位置即未勾选 */
	public Map<Integer, Boolean> checkStateMap = new HashMap<Integer, Boolean>();

	public RemindItemDisposeAdapter(Context context, ArrayList<Map<String, String>> list) {
		this.context = context;
		// Copied, so later changes to the caller's list do not show.
		this.list.addAll(list);
	}

	/**
	 * 设置是否已到期：到期后勾选框可见
	 */
	public void setState(boolean state) {
		this.state = state;
		notifyDataSetChanged();
	}

	/**
	 * 用保存的(或清空的)勾选状态替换当前状态
	 */
	public void setCheckBoxStateMap(Map<Integer, Boolean> map) {
		// Copies the given map, so later edits by the caller have no effect here.
		checkStateMap = new HashMap<Integer, Boolean>(map);
		notifyDataSetChanged();
	}

	/**
	 * 切换某一项的勾选状态
	 */
	public void setCheckBoxState(int position) {
		// E.g. an absent position reads as unchecked and becomes true; a second call makes it
		// false. Does not notify.
		checkStateMap.put(position, !isChecked(position));
	}

	private boolean isChecked(int position) {
		Boolean checked = checkStateMap.get(position);
		// The null check avoids unboxing a missing entry; absent and false both mean unchecked.
		return checked != null && checked;
	}

	@Override
	public int getCount() {
		return list.size();
	}

	@Override
	public Object getItem(int position) {
		return list.get(position);
	}

	@Override
	public long getItemId(int position) {
		return position;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		ViewHolder holder;
		if (convertView == null) {
			holder = new ViewHolder();
			convertView = LayoutInflater.from(context).inflate(R.layout.remind_dispose_item, parent, false);
			holder.checkBox = (CheckBox) convertView.findViewById(R.id.checkBox);
			holder.title1 = (TextView) convertView.findViewById(R.id.title1);
			holder.title2 = (TextView) convertView.findViewById(R.id.title2);
			convertView.setTag(holder);
		} else {
			holder = (ViewHolder) convertView.getTag();
		}
		Map<String, String> map = list.get(position);
		holder.title1.setText(map.get("title1"));
		holder.title2.setText(map.get("title2"));
		if (state) {
			holder.checkBox.setVisibility(View.VISIBLE);
			// Set on every bind because a recycled view may still show another row's check.
			holder.checkBox.setChecked(isChecked(position));
		} else {
			holder.checkBox.setVisibility(View.GONE);
		}
		return convertView;
	}

	public class ViewHolder {
		CheckBox checkBox;
		TextView title1;
		TextView title2;
	}
}
