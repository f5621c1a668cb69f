/*
 * Shows search history terms one per row from a list the adapter copies in setList and empties in
 * clear. Both methods notify the list view at once. Rows reuse a ViewHolder kept in the view tag.
 */
package com.fenmeza.fragment.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.fenmeza.assistant.R;

import java.util.ArrayList;

/**
 * 问答搜索的历史记录: 每行一个搜索词。
 */
public class SearchQuestionHistoryAdapter extends BaseAdapter {

	private ArrayList<String> strArray = new ArrayList<String>();

	Context context;

	public SearchQuestionHistoryAdapter(Context context) {
		this.context = context;
	}

	/**
	 * 复制到适配器自己的列表, 调用者之后改动它的列表不影响显示
	 */
	public void setList(ArrayList<String> historyArray) {
		this.strArray.clear();
		strArray.addAll(historyArray);
		notifyDataSetChanged();
	}

	/**
	 * Empties only the adapter's copy; the caller's own history list is untouched.
	 */
	public void clear() {
		strArray.clear();
		notifyDataSetChanged();
	}

	@Override
	public int getCount() {
		return strArray.size();
	}

	@Override
	public Object getItem(int position) {
		// Returns the term string, so a click handler can read the chosen term by position.
		return strArray.get(position);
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
			convertView = LayoutInflater.from(context).inflate(
					R.layout.searchquest_history_item, parent, false);
			holder.text = (TextView) convertView.findViewById(R.id.name);
			convertView.setTag(holder);
		} else {
			holder = (ViewHolder) convertView.getTag();
		}
		// Set on every bind, so a recycled row never keeps an old term.
		holder.text.setText(strArray.get(position));
		return convertView;
	}

	class ViewHolder {
		TextView text;
	}
}
