/*
 * Lists the fixed options of a service-station filter popup. Once setCurrentIndex has been called
 * with clicked true, the row at currentIndex is coloured juhuang_se and every other row heise.
 * setCurrentIndex notifies, so the highlight moves as soon as it is called.
 */
package com.fenmeza.fragment.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.fenmeza.assistant.R;

/**
 * 服务站筛选弹出框的列表：每行一个选项，选中过的那一行高亮。
 */
public class WeiXiuBaoYangAdapter extends BaseAdapter {
	private Context context;
	/**
	 * Held by reference; getCount reads its length, so it must not be null.
	 */
	private String[] arr;
	/**
	 * Defaults to 0, but has no effect until clicked is true.
	 */
	private int currentIndex;
	private boolean clicked;

	public WeiXiuBaoYangAdapter(Context context, String[] arr) {
		this.context = context;
		this.arr = arr;
	}

	/**
	 * index is highlighted only once clicked is true, i.e. after the user has chosen a row.
	 */
	public void setCurrentIndex(int index, boolean clicked) {
		this.currentIndex = index;
		this.clicked = clicked;
		notifyDataSetChanged();
	}

	@Override
	public int getCount() {
		return arr.length;
	}

	@Override
	public Object getItem(int position) {
		return arr[position];
	}

	@Override
	public long getItemId(int position) {
		return position;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		if (convertView == null) {
			convertView = LayoutInflater.from(context).inflate(
					R.layout.fuwuzhan_list_item, parent, false);
		}
		TextView item_name = (TextView) convertView.findViewById(R.id.item_name);
		item_name.setText(arr[position]);
		// Both colours are set on each bind so a recycled view drops a highlight left from another
		// row. E.g. index 2 clicked: row 2 gets juhuang_se, the others heise.
		if (clicked && position == currentIndex) {
			item_name.setTextColor(context.getResources().getColor(R.color.juhuang_se));
		} else {
			item_name.setTextColor(context.getResources().getColor(R.color.heise));
		}
		return convertView;
	}
}
