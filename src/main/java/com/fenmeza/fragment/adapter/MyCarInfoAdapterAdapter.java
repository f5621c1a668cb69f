/*
 * Lists car models under heading rows, keeping items and headings in one list and remembering
 * heading positions in a set so getItemViewType picks the layout. Items must be CarInfo and
 * headings String, because getView casts by type. Tapping a model builds a MyCar from it, clears
 * the current-car state, stores the new car as current and sets it on Entity. It then uploads the
 * car when a user id is saved, and sends the "closemycar" broadcast.
 */
package com.fenmeza.fragment.adapter;

import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Handler;
import android.os.Message;
import android.view.LayoutInflater;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.fenmeza.Javabean.CarInfo;
import com.fenmeza.Javabean.MyCar;
import com.fenmeza.assistant.R;
import com.fenmeza.data.DataBaseOperation;
import com.fenmeza.internet.Entity;
import com.fenmeza.internet.RequestServices;

import java.io.UnsupportedEncodingException;
import java.net.URLEncoder;
import java.util.ArrayList;
import java.util.TreeSet;

/**
 * 双类型Adapter，item和分割线
 */
public class MyCarInfoAdapterAdapter extends BaseAdapter {

	private final int TYPE_ITEM = 0;
	private final int TYPE_SEPARATOR = 1;
	private final int TYPE_COUNT = 2;

	private ArrayList<Object> itemList = new ArrayList<Object>();
	/**
	 * Holds the list positions of heading rows; because entries are only ever appended, these
	 * positions stay valid.
	 */
	private TreeSet mSeparatorsSet = new TreeSet();
	private Context context;
	String seriesName;

	public MyCarInfoAdapterAdapter(Context context, String name) {
		this.context = context;
		this.seriesName = name;
	}

	/**
	 * The object must be a CarInfo, since item rows cast it when bound and clicked.
	 */
	public void additem(Object type) {
		itemList.add(type);
		this.notifyDataSetChanged();
	}

	/**
	 * The heading is recorded at its position after appending; the first call on an empty adapter
	 * records 0.
	 */
	public void addSeparatorItem(Object type) {
		itemList.add(type);
		mSeparatorsSet.add(itemList.size() - 1);
		this.notifyDataSetChanged();
	}

	@Override
	public int getViewTypeCount() {
		// Declaring two types lets the list view recycle each row only into a view of the same
		// layout.
		return TYPE_COUNT;
	}

	@Override
	public int getItemViewType(int position) {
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
		public TextView textView;
	}

	@Override
	public View getView(final int position, View convertView, ViewGroup parent) {
		int type = getItemViewType(position);
		// A new holder is built on every call and replaced by the stored one when a view is
		// reused.
		ViewHolder holder = new ViewHolder();
		switch (type) {
		case TYPE_ITEM:
			if (convertView == null) {

				convertView = LayoutInflater.from(context).inflate(
						R.layout.textview_item, null, false);
				holder.textView = (TextView) convertView
						.findViewById(R.id.textView1);
				holder.textView.setText(((CarInfo) itemList.get(position))
						.getName());
				convertView.setTag(holder);
			} else {
				holder = (ViewHolder) convertView.getTag();
				holder.textView.setText(((CarInfo) itemList.get(position))
						.getName());
			}
			// The listener is attached on every bind so it captures the current position, not the
			// one the view was first built for.
			convertView.setOnClickListener(new OnClickListener() {

				@Override
				public void onClick(View v) {
					CarInfo carInfo = (CarInfo) itemList.get(position);
					DataBaseOperation dbo = new DataBaseOperation();
					MyCar myCar = new MyCar();
					// The id is seconds since the epoch, so two cars created in the same second
					// get the same id.
					myCar.setId((int) (System.currentTimeMillis() / 1000));
					myCar.setCarInfo(carInfo.getName());
					myCar.setCarInfoID(carInfo.getId());
					myCar.setName(seriesName);
					myCar.setIsCurrentCar(1);
					myCar.setSeriesID(carInfo.getSeriesID());
					myCar.setBrandID(carInfo.getBrandID());
					// Existing cars lose their current state before the new one is inserted as
					// current.
					dbo.clearnMyCarState(context);
					dbo.insertMyCar(context, myCar);
					Entity.setMyCar(myCar);
					// 上传到服务器
					upLoadMyCar(myCar);
					// 发送广播
					Intent intent = new Intent();
					// Receivers listening for this action are told the car choice is finished.
					intent.setAction("closemycar");
					context.sendBroadcast(intent);
				}
			});
			break;
		case TYPE_SEPARATOR:
			if (convertView == null) {
				convertView = LayoutInflater.from(context).inflate(
						R.layout.textview_item2, null, false);

				holder.textView = (TextView) convertView
						.findViewById(R.id.textView1);
				holder.textView.setText(((String) itemList.get(position)));
				convertView.setTag(holder);
			} else {
				holder = (ViewHolder) convertView.getTag();
				holder.textView.setText(((String) itemList.get(position)));
			}
			break;
		}
		return convertView;
	}

	/**
	 * Receives the upload response, which is ignored.
	 */
	Handler handler = new Handler() {

		@Override
		public void handleMessage(Message msg) {
		}
	};

	/**
	 * 上传车辆信息到服务器
	 */
	public void upLoadMyCar(MyCar carDao) {
		SharedPreferences sharedPreferences = context.getSharedPreferences(
				"AppSetting", Context.MODE_PRIVATE);
		// 获取用户ID
		final String uid = sharedPreferences.getString("FenmeZaUserID", "");

		// With no saved user id, the car is stored only on the device.
		if (!"".equals(uid)) {
			String chepai = carDao.getChepai();
			if (chepai == null) {
				chepai = "";
			}
			// Text values are URL-encoded; numeric values go in raw. Both nickname and
			// seriesclassname take the car's name, which is the series name given to the
			// constructor.
			String userURL = "http://api.vendor.example/userCar/createUserCar.json?uid="
					+ uid
					+ "&autoid="
					+ carDao.getCarInfoID()
					+ "&signid="
					+ carDao.getBrandID()
					+ "&seriesclassid="
					+ carDao.getSeriesID()
					+ "&autoname="
					+ encodeParam(carDao.getCarInfo())
					+ "&milage="
					+ carDao.getTotalDistance()
					+ "&petrol="
					+ carDao.getAVG_Econ()
					+ "&carcard="
					+ encodeParam(chepai)
					+ "&cardate="
					+ encodeParam(carDao.getCarData())
					+ "&nickname="
					+ encodeParam(carDao.getName()) + "&seriesclassname=" + encodeParam(carDao.getName());
			RequestServices rs = new RequestServices();
			rs.getJsonObjectGetByPull(context, userURL, handler, null,
					209715, null);
		}
	}

	/**
	 * A null value becomes the text "null"; if UTF-8 were unsupported, the value would be returned
	 * unencoded.
	 */
	private static String encodeParam(Object value) {
		try {
			return URLEncoder.encode(String.valueOf(value), "UTF-8");
		} catch (UnsupportedEncodingException e) {
			return String.valueOf(value);
		}
	}

}
