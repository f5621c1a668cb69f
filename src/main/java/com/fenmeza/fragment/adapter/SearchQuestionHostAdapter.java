/*
 * Shows a ranked list of strings, each row numbered from 1 with a round badge behind the number.
 * Positions 0, 1 and 2 each get their own badge drawable, and every later position shares
 * huiseyuanquan4. setList replaces the content with a copy and clear empties it, and both refresh
 * the list.
 */
package com.fenmeza.fragment.adapter;

import android.content.Context;
import android.graphics.Color;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.fenmeza.assistant.R;

import java.util.ArrayList;
import java.util.List;

public class SearchQuestionHostAdapter extends BaseAdapter {

	public ArrayList<String> strArray = new ArrayList<String>();

	Context context;

	public SearchQuestionHostAdapter(Context context) {
		this.context = context;
	}

	@Override
	public int getCount() {
		return strArray.size();
	}

	/**
	 * Copies the elements, so the adapter does not follow later changes to the caller's list.
	 */
	public void setList(List<String> searchHostArray) {
		this.strArray.clear();
		strArray.addAll(searchHostArray);
		notifyDataSetChanged();
	}
	public void clear() {
		strArray.clear();
		notifyDataSetChanged();
	}

	@Override
	public Object getItem(int position) {

		return strArray.get(position);
	}

	@Override
	public long getItemId(int position) {

		return position;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		ViewHolder holder = null;
		if (convertView == null) {
			holder = new ViewHolder();
			convertView = LayoutInflater.from(context).inflate(
					R.layout.searchquest_host_item, parent, false);
			holder.number_text = (TextView) convertView
					.findViewById(R.id.number_text);
			holder.text = (TextView) convertView.findViewById(R.id.name);
			// The white number colour is set only when a row is inflated, since no bind changes it
			// afterwards.
			holder.number_text.setTextColor(Color.parseColor("#ffffff"));
			convertView.setTag(holder);
		} else {
			holder = (ViewHolder) convertView.getTag();
		}
		// The badge is set on every bind because a recycled row still carries the badge of the
		// position it showed before.
		if (position == 0) {

			holder.number_text.setBackgroundDrawable(context.getResources()
					.getDrawable(R.drawable.chengseyuanquan1));
		} else if (position == 1) {

			holder.number_text.setBackgroundDrawable(context.getResources()
					.getDrawable(R.drawable.chengseyuanquan2));
		} else if (position == 2) {

			holder.number_text.setBackgroundDrawable(context.getResources()
					.getDrawable(R.drawable.chengseyuanquan3));
		} else {
			holder.number_text.setBackgroundDrawable(context.getResources()
					.getDrawable(R.drawable.huiseyuanquan4));
		}
		holder.text.setText(strArray.get(position));
		// Ranks are 1-based: position 0 shows "1" and position 5 shows "6".
		holder.number_text.setText(position + 1 + "");

		return convertView;
	}

	class ViewHolder {

		TextView number_text;
		TextView text;
	}
}
