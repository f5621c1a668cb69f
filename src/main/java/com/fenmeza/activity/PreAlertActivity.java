/*
 * Shows the lead times from the ahead_alert array as a single-choice list for one alert category,
 * and saves each tap to the database at once. The category arrives as the "alertCategory" extra.
 * Its stored preAlertTime is the index of the checked row, and a tap writes the row position back
 * under that category's ID.
 */
package com.fenmeza.activity;

import android.app.Activity;
import android.content.ContentValues;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;

import butterknife.ButterKnife;
import butterknife.InjectView;

import com.fenmeza.Javabean.AlertCategory;
import com.fenmeza.assistant.R;
import com.fenmeza.data.DataBaseOperation;
import com.umeng.analytics.MobclickAgent;
import com.umeng.message.PushAgent;

public class PreAlertActivity extends Activity {

	@InjectView(value = R.id.back_imageView)
	ImageView baImageView;

	@InjectView(value = R.id.title_name)
	TextView title_name;

	@InjectView(value = R.id.listView1)
	ListView listView1;
	Myadapter adapter;
	/**
	 * Position of the checked row; it is also the value stored as preAlertTime.
	 */
	int selectIndex;
	AlertCategory alertCategory;
	public static final int PRERESULT = 909091;
	DataBaseOperation dbo;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.prealert_activity);
		ButterKnife.inject(this);

		title_name.setText("提前警告一次");
		baImageView.setOnClickListener(onClickListener);
		adapter = new Myadapter();
		alertCategory = (AlertCategory) getIntent().getSerializableExtra(
				"alertCategory");
		// The stored value is cast to int and used directly as a row index, so it must lie within
		// the ahead_alert array.
		selectIndex = (int) alertCategory.getPreAlertTime();
		adapter.setCurrentSelect(selectIndex);
		listView1.setAdapter(adapter);
		dbo = new DataBaseOperation();
		// Set once here, so the caller receives PRERESULT whether the screen closes through the
		// back icon or the system back key.
		setResult(PRERESULT);
		listView1.setOnItemClickListener(itemClickListener);
		PushAgent.getInstance(this).onAppStart();
	}

	public View.OnClickListener onClickListener = new View.OnClickListener() {
		@Override
		public void onClick(View v) {
			finish();
		}
	};
	public AdapterView.OnItemClickListener itemClickListener = new AdapterView.OnItemClickListener() {
		@Override
		public void onItemClick(AdapterView<?> parent, View view, int position,
				long id) {

			// Each tap moves the check mark and writes to the database, with no confirm step;
			// tapping the row that is already checked writes the same value again.
			selectIndex = position;
			adapter.setCurrentSelect(position);
			ContentValues values = new ContentValues();
			values.put("preAlertTime", position);
			dbo.upDateAlertCategory(PreAlertActivity.this, values,
					alertCategory.getId());
		}
	};

	class Myadapter extends BaseAdapter {
		String[] nameArr = getResources().getStringArray(R.array.ahead_alert);
		int index;

		public void setCurrentSelect(int index) {
			this.index = index;
			notifyDataSetChanged();
		}

		@Override
		public int getCount() {
			return nameArr.length;
		}

		@Override
		public Object getItem(int position) {

			return nameArr[position];
		}

		@Override
		public long getItemId(int position) {

			return position;
		}

		@Override
		public View getView(int position, View convertView, ViewGroup parent) {
			View view = LayoutInflater.from(PreAlertActivity.this).inflate(
					R.layout.prealert_layout_item, parent, false);
			ImageView imageView = (ImageView) view
					.findViewById(R.id.right_image);
			TextView textView1 = (TextView) view.findViewById(R.id.textView1);

			textView1.setText(nameArr[position]);

			// Rows that are not selected use INVISIBLE rather than GONE, so the image keeps its
			// space and every row has the same layout.
			if (position == index) {
				imageView.setVisibility(View.VISIBLE);
			} else {
				imageView.setVisibility(View.INVISIBLE);
			}

			return view;
		}

	}

	@Override
	protected void onResume() {
		super.onResume();
		MobclickAgent.onResume(this);
	}

	@Override
	protected void onPause() {
		super.onPause();
		MobclickAgent.onPause(this);
	}

}
