/*
 * ArrayAdapter for car brands that shows each brand's name and, above the first brand of every
 * letter section, a header with that brand's letter. Section membership comes from the
 * SectionIndexer given to setIndexer, which must be set before the list draws and must index the
 * same order as the adapter's items.
 */
package com.fenmeza.fragment.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.LinearLayout;
import android.widget.SectionIndexer;
import android.widget.TextView;

import com.fenmeza.Javabean.CarBrand;
import com.fenmeza.assistant.R;

import java.util.List;

/**
 * 汽车品牌列表：每个字母分组的第一项上方显示该分组的字母。
 * 分组由setIndexer传入的索引器决定，它须与列表按同一顺序建立。
 */
public class CarBrandAdapter extends ArrayAdapter<CarBrand> {

	private int resource;
	private SectionIndexer mIndexer;

	public CarBrandAdapter(Context context, int textViewResourceId,
			List<CarBrand> objects) {
		super(context, textViewResourceId, objects);
		// Kept so getView can inflate the row layout itself instead of using ArrayAdapter's
		// default view.
		resource = textViewResourceId;
	}

	public void setIndexer(SectionIndexer indexer) {
		mIndexer = indexer;
	}

	public class ViewHolder {
		public LinearLayout sortKeyLayout;
		public TextView sortKey;
		public TextView name;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		ViewHolder holder;
		if (convertView == null) {
			convertView = LayoutInflater.from(getContext()).inflate(resource,
					parent, false);
			holder = new ViewHolder();
			holder.sortKeyLayout = (LinearLayout) convertView
					.findViewById(R.id.sort_key_layout);
			holder.sortKey = (TextView) convertView.findViewById(R.id.sort_key);
			holder.name = (TextView) convertView.findViewById(R.id.name);
			convertView.setTag(holder);
		} else {
			holder = (ViewHolder) convertView.getTag();
		}
		CarBrand carBrand = getItem(position);
		holder.name.setText(carBrand.getName());
		// 分组的第一项显示字母标题
		int section = mIndexer.getSectionForPosition(position);
		// Example: if section B starts at position 5, row 5 shows the B header and the rest of
		// that section's rows hide it.
		if (position == mIndexer.getPositionForSection(section)) {
			holder.sortKey.setText(carBrand.getAlpha());
			holder.sortKeyLayout.setVisibility(View.VISIBLE);
		} else {
			holder.sortKeyLayout.setVisibility(View.GONE);
		}
		return convertView;
	}
}
