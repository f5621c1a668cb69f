/*
 * Lists the car series of one brand, grouped under manufacturer headers read from the local
 * database. brandID comes from the intent. initListViewData builds a MyCarCarSeriesAdapter, which
 * also receives brandID, adds each factory's header and its series, then sets the adapter on the
 * list. The shared exit broadcast handled through MyCarBaseActivity closes the screen.
 */
package com.fenmeza.activity;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;
import android.widget.ListView;

import com.fenmeza.Javabean.CarFactory;
import com.fenmeza.Javabean.CarSeries;
import com.fenmeza.assistant.R;
import com.fenmeza.data.DBControl;
import com.fenmeza.fragment.adapter.MyCarCarSeriesAdapter;
import com.umeng.analytics.MobclickAgent;
import com.umeng.message.PushAgent;

import java.util.ArrayList;

public class MyCarCarSeriesActivity extends MyCarBaseActivity {
	private ListView listView;

	private int brandID;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		this.setContentView(R.layout.mycar_car_series);
		ImageView imageView = (ImageView) this
				.findViewById(R.id.back_imageView);
		imageView.setOnClickListener(backImageView);

		listView = (ListView) this.findViewById(R.id.listView1);
		Intent intent = getIntent();
		// A missing extra gives -1, which is still used for the queries and passed to the adapter.
		brandID = intent.getIntExtra("brandID", -1);

		PushAgent mPushAgent = PushAgent.getInstance(this);
		mPushAgent.onAppStart();
		initListViewData(brandID);

	}

	private void initListViewData(int brandID) {
		DBControl dbControl = DBControl.getDbControlInstence(this);

		ArrayList<CarFactory> carFactoryList = searchCarFactoryByBrandID(
				brandID, dbControl);

		MyCarCarSeriesAdapter adapter = new MyCarCarSeriesAdapter(this, brandID);

		int carFactoryListSize = carFactoryList.size();
		// A header row goes in before each factory's series; two factories with 4 and 1 series
		// give 7 rows.
		for (int i = 0; i < carFactoryListSize; i++) {
			CarFactory carFactory = carFactoryList.get(i);
			String carFactoyName = carFactory.getName();

			adapter.addSeparatorItem(carFactoyName);

			ArrayList<CarSeries> carSeriesList = searchSeriesByFactoryID(
					carFactory.getId(), dbControl);
			for (CarSeries carSeries : carSeriesList) {
				adapter.additem(carSeries);
			}
		}

		listView.setAdapter(adapter);
	}

	public ArrayList<CarFactory> searchCarFactoryByBrandID(int brandID,
			DBControl dbControl) {
		ArrayList<CarFactory> carFactoryList = dbControl
				.readCarFactory(brandID);
		return carFactoryList;
	}

	public ArrayList<CarSeries> searchSeriesByFactoryID(int carFactoryID,
			DBControl dbControl) {
		ArrayList<CarSeries> carSeriesList = dbControl
				.readCarSeriesByCarFactoryID(carFactoryID);
		return carSeriesList;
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
			MyCarCarSeriesActivity.this.finish();
		}
	};
}
