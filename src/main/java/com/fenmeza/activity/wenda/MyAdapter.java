/*
 * List adapter for question tags. Each row shows a tag's property text and a check image whose
 * visibility follows the tag's isCheck flag. Rows are recycled through a ViewHolder stored in the
 * view's tag.
 */
package com.fenmeza.activity.wenda;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.fenmeza.Javabean.BiaoQian;
import com.fenmeza.assistant.R;

import java.util.List;

/**
 * 提问的标签列表: 标签名, 选中的标签后面显示对勾。选中由列表的条目点击处理。
 */
public class MyAdapter extends BaseAdapter {
	Context context;
	/**
	 * Held by reference, not copied. Changes to isCheck show up once the owner calls
	 * notifyDataSetChanged.
	 */
	List<BiaoQian> list;

	public MyAdapter(Context context, List<BiaoQian> list) {
		this.context = context;
		this.list = list;
	}

	@Override
	public int getCount() {
		// 标签请求失败时 list 为 null, 列表为空
		return list == null ? 0 : list.size();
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
		// A new row is inflated only when there is no recycled view. Otherwise the holder saved by
		// setTag is reused.
		if (convertView == null) {
			holder = new ViewHolder();
			convertView = LayoutInflater.from(context).inflate(
					R.layout.tianjia_biaoqian_item, parent, false);
			holder.property = (TextView) convertView.findViewById(R.id.property);
			holder.check_image = (ImageView) convertView
					.findViewById(R.id.check_image);
			convertView.setTag(holder);
		} else {
			holder = (ViewHolder) convertView.getTag();
		}
		BiaoQian biaoQian = list.get(position);
		holder.property.setText(biaoQian.getProperty());
		// INVISIBLE rather than GONE keeps the check image's space, so rows with and without a
		// check keep the same layout.
		holder.check_image.setVisibility(biaoQian.isCheck() ? View.VISIBLE
				: View.INVISIBLE);
		return convertView;
	}

	class ViewHolder {
		TextView property;
		ImageView check_image;
	}
}
