/*
 * Province-then-city picker backed by the local database. The left list holds province names,
 * built in the same order as provinceList, so a position in one list matches the other. Tapping a
 * province refills the shared city adapter and sets currentProvince. Tapping a city returns its
 * name and its province's name with result code YJYJCM, then finishes.
 */
package com.fenmeza.activity;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.ListView;
import android.widget.TextView;

import com.fenmeza.Javabean.City;
import com.fenmeza.Javabean.Province;
import com.fenmeza.assistant.R;
import com.fenmeza.data.DBControl;

import java.util.ArrayList;

/**
 * 选择城市：左边省份，右边该省的城市；选中城市后返回YJYJCM，带"cityName"和"provinceName"
 */
public class YiJianYingJiChoiceMycity extends Activity {

	/**
	 * Custom result code that callers compare against in onActivityResult instead of RESULT_OK.
	 */
	public static int YJYJCM = 4370;

	private ArrayList<Province> provinceList;
	private Province currentProvince;
	private ArrayAdapter<String> cityAdapter;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.yijianyingji_choice_mycity);
		((TextView) findViewById(R.id.title_name)).setText("选择城市");
		findViewById(R.id.back_imageView).setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				finish();
			}
		});
		provinceList = DBControl.getDbControlInstence(this).readProvinceAndCity();
		// Names are added in provinceList order, so list position i maps back to
		// provinceList.get(i).
		ArrayList<String> provinceNames = new ArrayList<String>();
		for (Province province : provinceList) {
			provinceNames.add(province.getName());
		}
		ListView provinceListView = (ListView) findViewById(R.id.province_listview);
		provinceListView.setAdapter(new ArrayAdapter<String>(this, R.layout.only_textview, R.id.textView1, provinceNames));
		// The city adapter starts empty and is refilled by showCities each time a province is
		// chosen.
		cityAdapter = new ArrayAdapter<String>(this, R.layout.only_textview, R.id.textView1, new ArrayList<String>());
		ListView cityListView = (ListView) findViewById(R.id.city_listview);
		cityListView.setAdapter(cityAdapter);
		provinceListView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
			@Override
			public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
				showCities(provinceList.get(position));
			}
		});
		cityListView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
			@Override
			public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
				Intent intent = new Intent();
				// The city position matches currentProvince's city list, because showCities adds
				// the names in that same order.
				intent.putExtra("cityName", currentProvince.getCityList().get(position).getName());
				intent.putExtra("provinceName", currentProvince.getName());
				setResult(YJYJCM, intent);
				finish();
			}
		});
		// Preselects the first province so the city list is not blank on entry. With no provinces,
		// both lists stay empty and currentProvince stays null.
		if (provinceList.size() > 0) {
			showCities(provinceList.get(0));
		}
	}

	private void showCities(Province province) {
		// Must be set here, because the city click handler reads the province from this field.
		currentProvince = province;
		// Clears the previous province's cities before adding the new ones, so lists from
		// different provinces never mix.
		cityAdapter.clear();
		for (City city : province.getCityList()) {
			cityAdapter.add(city.getName());
		}
	}
}
