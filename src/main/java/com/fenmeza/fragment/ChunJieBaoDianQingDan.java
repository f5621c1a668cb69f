/*
 * Shows a checklist from a string array, with a parallel boolean array holding each row's tick. A
 * row tap flips its flag and refreshes the adapter, which reads both arrays when drawing. The
 * arrays are loaded only while still null, so they survive the view being rebuilt while this
 * fragment instance lives, but they are not saved in the bundle.
 */
package com.fenmeza.fragment;

import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.BaseAdapter;
import android.widget.CheckBox;
import android.widget.ListView;
import android.widget.TextView;

import com.fenmeza.assistant.R;

/**
 * 出行清单: what to take on a long drive (R.array.chuxing_qingdan). Tapping an item ticks it or
 * clears it; the ticks last as long as the page.
 */
public class ChunJieBaoDianQingDan extends Fragment {

	private ListView listview;
	private String[] items;
	/**
	 * 每一项是否已勾选, 与items同序
	 */
	private boolean[] checked;
	private QingDanAdapter adapter;

	@Nullable
	@Override
	public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container,
			@Nullable Bundle savedInstanceState) {
		View view = inflater.inflate(R.layout.chunjiebaodian_qingdan, container, false);
		listview = (ListView) view.findViewById(R.id.listView);
		// Reusing the arrays on a recreated view keeps earlier ticks; checked always has
		// items.length entries.
		if (items == null) {
			items = getResources().getStringArray(R.array.chuxing_qingdan);
			checked = new boolean[items.length];
		}
		adapter = new QingDanAdapter();
		listview.setAdapter(adapter);
		listview.setOnItemClickListener(itemClick);
		return view;
	}

	public AdapterView.OnItemClickListener itemClick = new AdapterView.OnItemClickListener() {
		@Override
		public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
			checked[position] = !checked[position];
			adapter.notifyDataSetChanged();
		}
	};

	/**
	 * Inner class so getView can read the fragment's items and checked arrays directly.
	 */
	class QingDanAdapter extends BaseAdapter {

		@Override
		public int getCount() {
			return items.length;
		}

		@Override
		public Object getItem(int position) {
			return items[position];
		}

		@Override
		public long getItemId(int position) {
			return position;
		}

		@Override
		public View getView(int position, View convertView, ViewGroup parent) {
			ViewHolder viewHolder;
			if (convertView == null) {
				convertView = LayoutInflater.from(getActivity()).inflate(
						R.layout.chunjiebaodian_qingdan_item, parent, false);
				viewHolder = new ViewHolder();
				viewHolder.checkBox = (CheckBox) convertView.findViewById(R.id.checkBox);
				viewHolder.name = (TextView) convertView.findViewById(R.id.name);
				convertView.setTag(viewHolder);
			} else {
				viewHolder = (ViewHolder) convertView.getTag();
			}
			viewHolder.name.setText(items[position]);
			// The checkbox is set on every bind because a recycled row still carries the previous
			// row's state.
			viewHolder.checkBox.setChecked(checked[position]);
			return convertView;
		}
	}

	/**
	 * Holds a row's two views in the row tag so reuse needs no findViewById.
	 */
	class ViewHolder {
		CheckBox checkBox;
		TextView name;
	}
}
