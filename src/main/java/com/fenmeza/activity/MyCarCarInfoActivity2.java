/*
 * Shows all models of one car series grouped by model year. For each year style read by series id,
 * a separator row with the year name is added to MyCarInfoAdapterAdapter2, followed by that year's
 * models. Row clicks are handled inside the adapter, which is also given the series name.
 */
package com.fenmeza.activity;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;
import android.widget.ListView;

import com.fenmeza.Javabean.CarInfo;
import com.fenmeza.Javabean.CarYearStyle;
import com.fenmeza.assistant.R;
import com.fenmeza.data.DBControl;
import com.fenmeza.fragment.adapter.MyCarInfoAdapterAdapter2;

/**
 * 旧版首次使用流程中的车型列表：按年款分组列出一个车系的车型(需"seriesID"、"seriesName")，
 * 选中后由MyCarInfoAdapterAdapter2保存车辆并进入FristLoginActivity。
 */
public class MyCarCarInfoActivity2 extends Activity {

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.mycar_car_info);
		ImageView imageView = (ImageView) findViewById(R.id.back_imageView);
		imageView.setOnClickListener(backImageView);
		ListView listView = (ListView) findViewById(R.id.listView1);

		Intent intent = getIntent();
		// A missing "seriesID" extra gives -1, which is passed to the query unchanged.
		int seriesID = intent.getIntExtra("seriesID", -1);
		String seriesName = intent.getStringExtra("seriesName");

		DBControl dbControl = DBControl.getDbControlInstence(this);
		MyCarInfoAdapterAdapter2 adapter = new MyCarInfoAdapterAdapter2(this,
				seriesName);
		// Rows are added in query order, so the list reads: year, its models, the next year, its
		// models, and so on.
		for (CarYearStyle carYearStyle : dbControl
				.readCarYearBySeriesID(seriesID)) {
			adapter.addSeparatorItem(carYearStyle.getName());
			for (CarInfo carInfo : dbControl
					.readCarInfoByCarYearStyleID(carYearStyle.getId())) {
				adapter.additem(carInfo);
			}
		}
		listView.setAdapter(adapter);
	}

	public View.OnClickListener backImageView = new View.OnClickListener() {

		@Override
		public void onClick(View v) {
			finish();
		}
	};
}
