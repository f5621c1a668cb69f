/*
 * Lets the user edit one saved car passed in through the intent, then writes the changes back.
 * onCreate splits the stored plate into a one-character province prefix and the remaining number,
 * and fills the form. Tapping the prefix opens ProvinceAbbreviation, and onActivityResult puts the
 * returned prefix in its place. The save listener validates the plate and copies the non-empty
 * fields into the same MyCar object. It then updates the local database, sends the car to the
 * server when a user ID is stored, hands it to Entity and closes the screen.
 */
package com.fenmeza.activity;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.graphics.Color;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.view.View;
import android.widget.AdapterView;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import com.fenmeza.Javabean.MyCar;
import com.fenmeza.apptools.TimerTools;
import com.fenmeza.assistant.R;
import com.fenmeza.data.DBControl;
import com.fenmeza.internet.Entity;
import com.fenmeza.internet.RequestServices;
import com.loopj.android.http.RequestParams;
import com.umeng.analytics.MobclickAgent;
import com.umeng.message.PushAgent;

import java.util.regex.Matcher;
import java.util.regex.Pattern;

/***
 * 编辑我的车辆信息
 */
public class MyCarCompileMyCar extends Activity {
	/**
	 * The car being edited, read from the intent's "bundle" extra under "mycar"; a save changes
	 * this same object before it is stored.
	 */
	private MyCar myCar;
	private TextView province_abb;//获取行驶省份简称
	private TextView carinfo;
	private EditText mycar_name;
	private EditText AVG_ECON;
	private EditText totalDistance;
	private TextView save;
	private EditText data_text;
	private EditText AVG_NIAN;
	
	private EditText chepai;
	/**
	 * Province abbreviations from the abbreviation array resource, searched by selectCitysIndex.
	 */
	String[] citysAbbreviation;
	int citysAbbreviationIndex;
	
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.mycar_compile_mycar);
		myCar = (MyCar) getIntent().getBundleExtra("bundle").getSerializable(
				"mycar");
		carinfo = (TextView) findViewById(R.id.carinfo);
		save = (TextView) findViewById(R.id.save);
		data_text = (EditText) findViewById(R.id.data_text);
		province_abb = (TextView) findViewById(R.id.spinner1);
		AVG_ECON = (EditText) findViewById(R.id.AVG_ECON);
		totalDistance = (EditText) findViewById(R.id.totalDistance);
		
		mycar_name = (EditText) findViewById(R.id.mycar_name);
		chepai = (EditText) findViewById(R.id.chepai);
		// 简称
		citysAbbreviation = getResources().getStringArray(R.array.abbreviation);
		ImageView imageView=(ImageView)findViewById(R.id.back_imageView);
		
		//返回键事件
		imageView.setOnClickListener(backImageView);
		save.setOnClickListener(saveClick);
		province_abb.setOnClickListener(clickListener);
		// The first character of a stored plate is the province abbreviation and the rest is the
		// number. A 7-character plate therefore shows 1 character in province_abb and 6 in chepai,
		// and save joins them back in that order.
		if (myCar.getChepai()!=null&&!"".equals(myCar.getChepai())) {
			
			String str=myCar.getChepai();
			
			chepai.setText(str.substring(1));
			province_abb.setText(myCar.getChepai().substring(0,1));
		}
		carinfo.setText(myCar.getCarInfo());
		mycar_name.setText(myCar.getName());
		// A distance or consumption of zero counts as unset, so the field stays empty and shows
		// its hint instead of "0.0".
		if (myCar.getTotalDistance() > 0) {
			totalDistance.setText(myCar.getTotalDistance() + "");
		}
		if (myCar.getCarData() != null) {
			data_text.setText(myCar.getCarData());
		}
		if (myCar.getAVG_Econ() > 0) {
			AVG_ECON.setText(myCar.getAVG_Econ() + "");
		}
		data_text.setOnClickListener(viewOnClickListener);
		PushAgent.getInstance(this).onAppStart();
	}
	// 简写
	public View.OnClickListener clickListener = new View.OnClickListener() {
		@Override
		public void onClick(View v) {
			Intent intent = new Intent(MyCarCompileMyCar.this,ProvinceAbbreviation.class);
			startActivityForResult(intent, 1);
			
		}
	};
	/**
	 * Returns the index of the first abbreviation that starts with str, or 0 when none does, so an
	 * unknown prefix falls back to the first entry. An empty str also matches at index 0.
	 */
	public int selectCitysIndex(String str){
		int code=0;
		for(int i=0;i<citysAbbreviation.length;i++){
			if (citysAbbreviation[i].startsWith(str)) {
				code=i;
				break;
			}
		}
		return code;
	}
	public View.OnClickListener backImageView=new View.OnClickListener() {
		
		@Override
		public void onClick(View v) {
				finish();	
			
		}
	};
	
	
	public View.OnClickListener saveClick = new View.OnClickListener() {
		@Override
		public void onClick(View v) {
			// 修改名字
			myCar.setName(mycar_name.getText().toString());
			// 车牌号
			String str = chepai.getText().toString();
			str = str.toUpperCase();

			// An empty plate field skips validation and keeps the stored plate. The pattern needs
			// a letter followed by 5 or 6 letters or digits, so "ab1234" becomes "AB1234" and
			// passes. "12345", or any entry under 6 characters, shows the toast and returns before
			// anything is written to the database.
			if (str.length() > 0) {
				if (!match("^[a-zA-Z][a-zA-Z0-9]{5,6}$", str)) {
					Toast.makeText(MyCarCompileMyCar.this, "请输入正确的车牌号",
							Toast.LENGTH_SHORT).show();
					return;
				}
				String str2 = province_abb.getText().toString();
				myCar.setChepai(str2 + str);
			}
			String str3 = AVG_ECON.getText().toString();
			// Empty fields here and below, or a lone decimal point, keep the car's previous value
			// rather than clearing it.
			if (str3.replace(".", "").length() > 0) {
				// 百公里油耗
				myCar.setAVG_Econ(Double.valueOf(str3));
			}
			String str4 = totalDistance.getText().toString();
			if (str4.replace(".", "").length() > 0) {
				// 里程
				myCar.setTotalDistance(Float.valueOf(str4));
			}
			String str5 = data_text.getText().toString();
			// Checks the EditText's own text length, which equals the length of str5.
			if (data_text.length() > 0) {
				// 上牌日期
				myCar.setCarData(str5);
			}
			// The local database is updated first, whether or not the server request below is
			// sent.
			DBControl dbControl = DBControl.getDbControlInstence(MyCarCompileMyCar.this);
			dbControl.updataMyCar(myCar);
			
			//修改用户车辆信息
			SharedPreferences sharedPreferences=getSharedPreferences("AppSetting", Context.MODE_PRIVATE);
			// The server copy is updated only when a non-empty user ID is stored in the AppSetting
			// preferences; otherwise the edit stays local.
			String uid=sharedPreferences.getString("FenmeZaUserID", "");
			if (!"".equals(uid)) {
				RequestServices rs = new RequestServices();
				RequestParams params = new RequestParams();
				params.put("uid", uid);
				params.put("autoid", myCar.getCarInfoID());
				params.put("signid", myCar.getBrandID());
				params.put("seriesclassid", myCar.getSeriesID());
				params.put("autoname", myCar.getCarInfo());
				params.put("milage", Float.valueOf(myCar.getTotalDistance()));
				params.put("petrol", Double.valueOf(myCar.getAVG_Econ()));
				params.put("carcard", myCar.getChepai());
				params.put("nickname", myCar.getName());
				params.put("cardate", myCar.getCarData());
				params.put("seriesclassname", myCar.getName());
				
				
				rs.getJsonObjectPost(MyCarCompileMyCar.this,
						"http://api.service.example/userCar/updateUserCar.json", params,
						handler, 17476, null);
			}
			
			Entity.setMyCar(myCar);
			Toast.makeText(MyCarCompileMyCar.this, "已保存!", Toast.LENGTH_SHORT)
					.show();
			finish();
		}
	};
	
	Handler handler=new Handler() {
		@Override
		public void handleMessage(Message msg) {
		}
	};
	
	/**
	 * Compiles the pattern on every call and needs the whole string to match, not just a prefix.
	 */
	private boolean match(String regex, String str) {
		Pattern pattern = Pattern.compile(regex);
		Matcher matcher = pattern.matcher(str);
		return matcher.matches();
	}

	public View.OnClickListener viewOnClickListener = new View.OnClickListener() {

		@Override
		public void onClick(View v) {
			// Passes the car's stored date and the data_text field to TimerTools.setTextDateStr2;
			// save later reads whatever text data_text holds.
			TimerTools.setTextDateStr2(MyCarCompileMyCar.this,
					myCar.getCarData(), data_text);
		}
	};

	// 车牌简写
	public AdapterView.OnItemSelectedListener selectedListener = new AdapterView.OnItemSelectedListener() {

		@Override
		public void onItemSelected(AdapterView<?> parent, View view, int position,
				long id) {
			((TextView) view).setTextColor(Color.WHITE);
			citysAbbreviationIndex= position;
		}

		@Override
		public void onNothingSelected(AdapterView<?> arg0) {
		}
	};
	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		// Branches on the result code, not the request code. Only 0x1242 is read for a provinceAbb
		// extra; any other result, including a cancelled picker, keeps the current prefix.
		switch (resultCode) {
		case 0x1242:
			String provinceAbb=data.getStringExtra("provinceAbb");
			province_abb.setText(provinceAbb);
			break;
		default:
			break;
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
