/*
 * Shows recent search keywords one per row from the adapter's own copied list. setList replaces
 * the copy and refreshes the view, while clear only empties the copy.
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
 * 最近搜索的关键字列表，每行一个 TextView。
 */
public class TextViewAdapter extends BaseAdapter {
	private Context context;
	private ArrayList<String> list = new ArrayList<String>();

	public TextViewAdapter(Context context) {
		this.context = context;
	}

	public void setList(ArrayList<String> list) {
		this.list.clear();
		// Copies the list, so the caller may reuse or clear its own list afterwards.
		this.list.addAll(list);
		notifyDataSetChanged();
	}

	/**
	 * Does not notify; the caller calls notifyDataSetChanged.
	 */
	public void clear() {
		list.clear();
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
		if (convertView == null) {
			convertView = LayoutInflater.from(context).inflate(
					R.layout.textview_item3, parent, false);
		}
		// No holder is kept, so the text view is looked up on every bind.
		TextView textView = (TextView) convertView.findViewById(R.id.textView1);
		textView.setText(list.get(position));
		return convertView;
	}
}
