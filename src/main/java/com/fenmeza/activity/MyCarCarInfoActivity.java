/*
 * Lists every car model of one series, grouped under year-style headers read from the local
 * database. seriesID and seriesName come from the intent. initListViewData fills a single
 * MyCarInfoAdapterAdapter and only then sets it on the list. The shared exit broadcast handled
 * through MyCarBaseActivity closes the screen.
 */
package com.fenmeza.activity;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;
import android.widget.ListView;

import com.fenmeza.Javabean.CarInfo;
import com.fenmeza.Javabean.CarYearStyle;
import com.fenmeza.assistant.R;
import com.fenmeza.data.DBControl;
import com.fenmeza.fragment.adapter.MyCarInfoAdapterAdapter;
import com.umeng.analytics.MobclickAgent;
import com.umeng.message.PushAgent;

import java.util.ArrayList;

public class MyCarCarInfoActivity extends MyCarBaseActivity {
	private ListView listView;
	int seriesID;
	String seriesName;
	public static int MCIA=34384758;
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		this.setContentView(R.layout.mycar_car_info);
		
		ImageView imageView = (ImageView) this
				.findViewById(R.id.back_imageView);
		imageView.setOnClickListener(backImageView);
		
		listView = (ListView) this.findViewById(R.id.listView1);
		
		Intent intent = getIntent();
		// A missing extra gives -1, which is passed to the database query unchanged.
		seriesID = intent.getIntExtra("seriesID",-1);
		seriesName=intent.getStringExtra("seriesName");
		PushAgent mPushAgent = PushAgent.getInstance(this);
		mPushAgent.onAppStart();
		initListViewData(seriesID);
	}
	
	private void initListViewData(int seriesID) {
		DBControl dbControl = DBControl.getDbControlInstence(this);
		ArrayList<CarYearStyle> carYearStyleList = readCarYearStyleBySeriesID(
				seriesID, dbControl);

		MyCarInfoAdapterAdapter adapter = new MyCarInfoAdapterAdapter(this,seriesName);
		int carYearStyleListSize = carYearStyleList.size();
		// Each year style adds a header row followed by its models; two styles with 3 and 2 models
		// give 7 rows.
		for (int i = 0; i < carYearStyleListSize; i++) {

			CarYearStyle carYearStyle = carYearStyleList.get(i);
			String carYearStyleName = carYearStyle.getName();
			adapter.addSeparatorItem(carYearStyleName);
			//读取该款式的车信息
			ArrayList<CarInfo> carInfoList = readCarInfoByCarYearStyleID(
					carYearStyle.getId(), dbControl);
			for (CarInfo carInfo : carInfoList) {

				adapter.additem(carInfo);
			}

		}
		listView.setAdapter(adapter);

	}

	public ArrayList<CarYearStyle> readCarYearStyleBySeriesID(int seriesID,
			DBControl dbControl) {
		ArrayList<CarYearStyle> carYearStyleList = dbControl
				.readCarYearBySeriesID(seriesID);
		return carYearStyleList;
	}

	/**
	 * The argument is the year-style id that initListViewData passes in.
	 */
	public ArrayList<CarInfo> readCarInfoByCarYearStyleID(int seriesID,
			DBControl dbControl) {
		ArrayList<CarInfo> carInfoList = dbControl
				.readCarInfoByCarYearStyleID(seriesID);
		return carInfoList;
	}

	@Override
	protected void onResume() {
		super.onResume();
		MobclickAgent.onResume(this);
	}

	@Override 
      protected void onPause() {
          super.onPause();
          MobclickAgent.onPause(this); //统计时长
     }

	@Override
	protected void broadcastExit() {
		finish();
	}
	public View.OnClickListener backImageView = new View.OnClickListener() {

		@Override
		public void onClick(View arg0) {
			MyCarCarInfoActivity.this.finish();
		}
	};
}
