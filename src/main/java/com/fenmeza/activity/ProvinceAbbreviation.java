/*
 * Shows the province abbreviations from R.array.abbreviation in a grid. Tapping one returns it to
 * the caller and closes the screen. Back closes without setting a result.
 */
package com.fenmeza.activity;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.GridView;
import android.widget.ImageView;

import com.fenmeza.assistant.R;
import com.umeng.analytics.MobclickAgent;

/**
 * 选择车牌的省份简称。选中后返回结果码0x1242，简称放在"provinceAbb"中(如"京")。
 */
public class ProvinceAbbreviation extends Activity {

	private String[] citysAbbreviation;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.city_abbreviation);
		ImageView imageView = (ImageView) findViewById(R.id.back_imageView);
		imageView.setOnClickListener(backImageView);
		// Kept in a field so the click handler can map the tapped position back to the same string
		// the grid shows.
		citysAbbreviation = getResources().getStringArray(R.array.abbreviation);
		GridView gridView = (GridView) findViewById(R.id.gridView);
		// Each cell is inflated from city_abbreviation_item, with the text put into its city_name
		// TextView.
		gridView.setAdapter(new ArrayAdapter<String>(this,
				R.layout.city_abbreviation_item, R.id.city_name,
				citysAbbreviation));
		gridView.setOnItemClickListener(itemClickListener);
	}

	public AdapterView.OnItemClickListener itemClickListener = new AdapterView.OnItemClickListener() {

		@Override
		public void onItemClick(AdapterView<?> parent, View view, int position,
				long id) {
			Intent intent = new Intent();
			intent.putExtra("provinceAbb", citysAbbreviation[position]);
			// The result code 0x1242 (4674), not RESULT_OK, tells the caller a province was
			// chosen, so callers must check for that value.
			setResult(0x1242, intent);
			finish();
		}
	};

	public View.OnClickListener backImageView = new View.OnClickListener() {

		@Override
		public void onClick(View v) {
			finish();
		}
	};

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
