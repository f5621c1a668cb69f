/*
 * Lists emergency phone entries, each row showing three text fields of a Sostelephone. Views are
 * recycled through a static ViewHolder kept in the view tag. A given list is held by reference,
 * not copied, so the caller's later changes show after a notify.
 */
package com.fenmeza.fragment.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.fenmeza.Javabean.Sostelephone;
import com.fenmeza.assistant.R;

import java.util.ArrayList;

/**
 * 应急电话列表: 每行显示名称(shortname)、说明(desp)和号码(telephone)。
 */
public class YiJianYingJiSostelephoneAdapter extends BaseAdapter {

	private Context context;
	/**
	 * Never null after construction, so the other methods need no null check.
	 */
	private ArrayList<Sostelephone> sostelephoneList;

	public YiJianYingJiSostelephoneAdapter(Context context, ArrayList<Sostelephone> sostelephoneList) {
		this.context = context;
		// 解析失败时列表为null, 按空列表处理
		this.sostelephoneList = sostelephoneList == null ? new ArrayList<Sostelephone>() : sostelephoneList;
	}

	@Override
	public int getCount() {
		return sostelephoneList.size();
	}

	@Override
	public Object getItem(int position) {
		// Returns the Sostelephone itself, so a click handler can read its number by position.
		return sostelephoneList.get(position);
	}

	@Override
	public long getItemId(int position) {
		return position;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		ViewHolder holder;
		if (convertView == null) {
			convertView = LayoutInflater.from(context).inflate(R.layout.yijianyingji_sostelephone_adapter_item, parent, false);
			holder = new ViewHolder();
			holder.name = (TextView) convertView.findViewById(R.id.name);
			holder.decp = (TextView) convertView.findViewById(R.id.decp);
			holder.tel = (TextView) convertView.findViewById(R.id.tel);
			convertView.setTag(holder);
		} else {
			holder = (ViewHolder) convertView.getTag();
		}
		// All three fields are set on each bind, so a recycled row keeps nothing from its earlier
		// entry.
		Sostelephone sostelephone = sostelephoneList.get(position);
		holder.name.setText(sostelephone.getShortname());
		holder.decp.setText(sostelephone.getDesp());
		holder.tel.setText(sostelephone.getTelephone());
		return convertView;
	}

	/**
	 * Static, so holders keep no reference to the adapter.
	 */
	static class ViewHolder {
		TextView name;
		TextView decp;
		TextView tel;
	}
}
