/*
 * Feeds a GridView of filter cells, each showing one WenTiFilter's property text. Rows are
 * recycled through a ViewHolder kept in the view tag. The list is held by reference, not copied,
 * so changes the caller makes show once the caller calls notifyDataSetChanged.
 */
package com.fenmeza.fragment.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.fenmeza.Javabean.WenTiFilter;
import com.fenmeza.assistant.R;

import java.util.ArrayList;

/**
 * 高发问题的筛选格子: 每格显示一个问题属性名。点击由 GridView 的条目点击处理, 位置即 tiFilters 的下标。
 */
public class GaoFaWenTiFilterAdapter extends BaseAdapter {
	Context context;
	ArrayList<WenTiFilter> tiFilters;

	public GaoFaWenTiFilterAdapter(Context context, ArrayList<WenTiFilter> tiFilters) {
		this.context = context;
		this.tiFilters = tiFilters;
	}

	@Override
	public int getCount() {
		// 请求失败时 tiFilters 为 null, 格子为空
		return tiFilters == null ? 0 : tiFilters.size();
	}

	@Override
	public Object getItem(int position) {
		return tiFilters.get(position);
	}

	@Override
	public long getItemId(int position) {
		// Ids are plain positions, so they do not stay stable when the list changes.
		return position;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		ViewHolder holder;
		if (convertView == null) {
			holder = new ViewHolder();
			convertView = LayoutInflater.from(context).inflate(
					R.layout.gaofa_wenti_filter_dialog_item, parent, false);
			holder.name = (TextView) convertView.findViewById(R.id.name);
			// Every view made here carries a holder in its tag, so the cast in the else branch
			// holds for recycled views.
			convertView.setTag(holder);
		} else {
			holder = (ViewHolder) convertView.getTag();
		}
		holder.name.setText(tiFilters.get(position).getProperty());
		return convertView;
	}

	class ViewHolder {
		TextView name;
	}
}
