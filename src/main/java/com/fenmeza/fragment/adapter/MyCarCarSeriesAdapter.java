/*
 * Lists a brand's car series grouped under factory-name separator rows, using two view types so a
 * recycled view of one kind is never bound as the other. Callers build the list in display order
 * by calling addSeparatorItem and additem. Each separator records its position in mSeparatorsSet,
 * which getItemViewType checks. All series rows show the same logo, taken from the raw-image map
 * by the brand id given at construction. Tapping a series starts MyCarCarInfoActivity with its id
 * and name.
 */
package com.fenmeza.fragment.adapter;

import android.content.Context;
import android.content.Intent;
import android.graphics.BitmapFactory;
import android.view.LayoutInflater;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.fenmeza.Javabean.CarSeries;
import com.fenmeza.activity.MyCarCarInfoActivity;
import com.fenmeza.apptools.GetResourceImage;
import com.fenmeza.assistant.R;

import java.io.InputStream;
import java.util.ArrayList;
import java.util.Map;
import java.util.TreeSet;

/**
 * 双类型Adapter：车系(带品牌标志)和厂商分割线。点击车系进入该车系的车型列表。
 */
public class MyCarCarSeriesAdapter extends BaseAdapter {

	/**
	 * Type values stay within 0..TYPE_COUNT-1, the range that getViewTypeCount declares to the
	 * list view.
	 */
	private final int TYPE_ITEM = 0;
	private final int TYPE_SEPARATOR = 1;
	private final int TYPE_COUNT = 2;

	/**
	 * Holds CarSeries for item rows and String for separator rows. getView casts by row type, so
	 * this list must stay in step with mSeparatorsSet.
	 */
	private ArrayList<Object> itemList = new ArrayList<Object>();
	/**
	 * Recorded positions stay valid because items are only appended, never inserted or removed.
	 */
	private TreeSet<Integer> mSeparatorsSet = new TreeSet<Integer>();
	private Context context;
	private int brandID;
	private Map<String, Integer> map;

	public MyCarCarSeriesAdapter(Context context, int brandID) {
		this.context = context;
		this.brandID = brandID;
		map = new GetResourceImage().getRawImage();
	}

	/**
	 * Each add notifies, so building the list triggers one refresh per row added.
	 */
	public void additem(CarSeries carSeries) {
		itemList.add(carSeries);
		this.notifyDataSetChanged();
	}

	/**
	 * E.g. after two series rows, the separator lands at index 2.
	 */
	public void addSeparatorItem(String factoryName) {
		itemList.add(factoryName);
		// 记录分割线所在位置
		mSeparatorsSet.add(itemList.size() - 1);
		this.notifyDataSetChanged();
	}

	@Override
	public int getViewTypeCount() {
		return TYPE_COUNT;
	}

	@Override
	public int getItemViewType(int position) {
		// E.g. separator, series, series gives types 1, 0, 0 for positions 0, 1, 2.
		return mSeparatorsSet.contains(position) ? TYPE_SEPARATOR : TYPE_ITEM;
	}

	@Override
	public int getCount() {
		return itemList.size();
	}

	@Override
	public Object getItem(int position) {
		return itemList.get(position);
	}

	@Override
	public long getItemId(int position) {
		return position;
	}

	public class ViewHolder {
		public ImageView brandLogo;
		public TextView textView;
	}

	@Override
	public View getView(final int position, View convertView, ViewGroup parent) {
		ViewHolder holder;
		// Relies on convertView being of the same type as this position, which the two view-type
		// methods above ensure.
		switch (getItemViewType(position)) {
		case TYPE_ITEM:
			if (convertView == null) {
				convertView = LayoutInflater.from(context).inflate(
						R.layout.mycar_carseries_item, parent, false);
				holder = new ViewHolder();
				holder.brandLogo = (ImageView) convertView
						.findViewById(R.id.brandLogo);
				holder.textView = (TextView) convertView
						.findViewById(R.id.textView1);
				convertView.setTag(holder);
			} else {
				holder = (ViewHolder) convertView.getTag();
			}
			final CarSeries carSeries = (CarSeries) itemList.get(position);
			holder.textView.setText(carSeries.getName());
			// 品牌标志为res/raw中的"s"+品牌ID
			InputStream in = context.getResources().openRawResource(
					map.get("s" + brandID));
			holder.brandLogo.setImageBitmap(BitmapFactory.decodeStream(in));
			// Set again on each bind, so a recycled row launches its current series.
			convertView.setOnClickListener(new OnClickListener() {

				@Override
				public void onClick(View v) {
					Intent intent = new Intent(context,
							MyCarCarInfoActivity.class);
					intent.putExtra("seriesID", carSeries.getId());
					intent.putExtra("seriesName", carSeries.getName());
					context.startActivity(intent);
				}
			});
			break;
		case TYPE_SEPARATOR:
			if (convertView == null) {
				convertView = LayoutInflater.from(context).inflate(
						R.layout.textview_item2, parent, false);
				// Separator holders leave brandLogo null; they are only reused for other separator
				// rows.
				holder = new ViewHolder();
				holder.textView = (TextView) convertView
						.findViewById(R.id.textView1);
				convertView.setTag(holder);
			} else {
				holder = (ViewHolder) convertView.getTag();
			}
			holder.textView.setText((String) itemList.get(position));
			break;
		}
		return convertView;
	}
}
