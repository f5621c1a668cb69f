/*
 * Adapts a copied list of cars for a view-flow widget, one view per car showing its name and a
 * brand logo. The logo's raw resource id is looked up in the map given at construction under the
 * key "s" plus the brand id. The resource is then decoded into a bitmap on each bind.
 */
package com.fenmeza.fragment.adapter;

import android.content.Context;
import android.graphics.BitmapFactory;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.fenmeza.Javabean.MyCar;
import com.fenmeza.assistant.R;

import java.util.ArrayList;
import java.util.Map;

/**
 * 旧版首页的车型滑动列表：每辆车一页，显示品牌标志和名称
 */
public class MainViewFlowAdapter extends BaseAdapter {

	private Context context;
	private Map<String, Integer> map;
	/**
	 * The adapter's own copy, replaced by setData, which also notifies the widget.
	 */
	private ArrayList<MyCar> myCarList = new ArrayList<MyCar>();

	public MainViewFlowAdapter(Context context, Map<String, Integer> map) {
		this.context = context;
		this.map = map;
	}

	public void setData(ArrayList<MyCar> myCarsList) {
		myCarList.clear();
		myCarList.addAll(myCarsList);
		notifyDataSetChanged();
	}

	@Override
	public int getCount() {
		return myCarList.size();
	}

	@Override
	public Object getItem(int position) {
		return myCarList.get(position);
	}

	@Override
	public long getItemId(int position) {
		return position;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		if (convertView == null) {
			// No ViewHolder is used, so both child views are looked up again on each bind.
			convertView = LayoutInflater.from(context).inflate(R.layout.mainactivity_adapter_item, parent, false);
		}
		MyCar myCar = myCarList.get(position);
		((TextView) convertView.findViewById(R.id.car_name_text)).setText(myCar.getName());
		// E.g. brand id 12 looks up key s12. When the key is missing, no image is set on this
		// bind.
		Integer logo = map.get("s" + myCar.getBrandID());
		if (logo != null) {
			((ImageView) convertView.findViewById(R.id.carlogo_image)).setImageBitmap(
					BitmapFactory.decodeStream(context.getResources().openRawResource(logo)));
		}
		return convertView;
	}
}
