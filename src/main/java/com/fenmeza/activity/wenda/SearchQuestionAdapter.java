/*
 * Adapter for related questions in search results. strArray sets the order and count of rows, and
 * map supplies each row's title by question id. Both setters copy into the adapter's own
 * collections and refresh the list. Each row's click opens SearchQuestWENDA with that row's id and
 * title.
 */
package com.fenmeza.activity.wenda;

import android.content.Context;
import android.content.Intent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.fenmeza.assistant.R;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Map;

/**
 * 搜索结果里的相关问答: 按 strArray 的顺序列出问答 id, 标题从 map(id -> 标题)里取。点击条目打开 SearchQuestWENDA。
 */
public class SearchQuestionAdapter extends BaseAdapter {
	Context context;
	/**
	 * Owned copies. The setters clear them and copy the caller's data in, so later changes to the
	 * caller's collections do not affect the list.
	 */
	private ArrayList<Integer> strArray = new ArrayList<Integer>();
	private Map<Integer, String> map = new HashMap<Integer, String>();

	public SearchQuestionAdapter(Context context) {
		this.context = context;
	}

	/**
	 * Clears, then adds all, then notifies, so the list redraws with the new order right away.
	 */
	public void setStrArray(ArrayList<Integer> strArray) {
		this.strArray.clear();
		this.strArray.addAll(strArray);
		notifyDataSetChanged();
	}

	/**
	 * Titles can be set separately from the ids. getCount follows only strArray.
	 */
	public void setMap(Map<Integer, String> map) {
		this.map.clear();
		this.map.putAll(map);
		notifyDataSetChanged();
	}

	@Override
	public int getCount() {
		// The row count comes from the id list alone, whether or not a title exists for each id.
		return strArray.size();
	}

	@Override
	public Object getItem(int position) {
		// Returns the title for the id at this position, not the id itself.
		return map.get(strArray.get(position));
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
					R.layout.searchquest_item, parent, false);
			holder.title = (TextView) convertView.findViewById(R.id.title);
			convertView.setTag(holder);
		} else {
			holder = (ViewHolder) convertView.getTag();
		}
		// Captured as final for the click listener. The listener is set again on every bind, so a
		// recycled row opens its current question and not the one it showed before.
		final int id = strArray.get(position);
		final String title = map.get(id);
		holder.title.setText(title);
		// 点击问答打开问答详情, 传入问答 id 和标题
		convertView.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				Intent intent = new Intent(context, SearchQuestWENDA.class);
				intent.putExtra("id", id);
				intent.putExtra("title", title);
				context.startActivity(intent);
			}
		});
		return convertView;
	}

	class ViewHolder {
		TextView title;
	}
}
