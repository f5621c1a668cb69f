/*
 * Lets the user set up a commute route with a start point, an end point, an alert time and a
 * repeat mode, then stores it and schedules its alarm. onCreate fills the form from a
 * LuKuangModule passed in the intent or, if there is none, from the device's current location. The
 * start and end fields open LuKuangMyPosition, and its result fills startTS and endTS in
 * onActivityResult. showDialog edits hourValue, minuteValue and workMode in place, and saveLine
 * reads all of them together. Saving an existing morning or evening route also rewrites the
 * opposite route with its endpoints swapped.
 */
package com.fenmeza.activity;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.view.Display;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.NumberPicker;
import android.widget.RadioGroup;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import butterknife.ButterKnife;
import butterknife.InjectView;

import com.baidu.location.BDLocation;
import com.baidu.location.BDLocationListener;
import com.baidu.location.LocationClient;
import com.baidu.location.LocationClientOption;
import com.fenmeza.Javabean.LuKuangModule;
import com.fenmeza.Javabean.TransitionPoi;
import com.fenmeza.apptools.LuKuangAlarmClock;
import com.fenmeza.assistant.R;
import com.fenmeza.data.LuKuangModuleDao;
import com.fenmeza.internet.Entity;
import com.umeng.analytics.MobclickAgent;

public class LuKuangAddLine extends Activity {
	@InjectView(R.id.back_imageView)
	ImageView back_imageView;
	@InjectView(R.id.title_name)
	TextView title_name;
	@InjectView(R.id.rightText)
	TextView rightText;
	@InjectView(R.id.start_location)
	TextView start_location;
	@InjectView(R.id.end_location)
	TextView end_location;
	@InjectView(R.id.location_image)
	ImageView location_image;
	@InjectView(R.id.alert_layout)
	RelativeLayout alert_layout;
	@InjectView(R.id.alert_text)
	TextView alert_text;

	/**
	 * Request codes that tell onActivityResult whether a picked place is for the start field or
	 * the end field.
	 */
	private int SRART = 33;
	private int END = 44;

	/**
	 * Result code handed back to the caller after a successful save.
	 */
	public static int LUKUANGCODE = 3333;
	/**
	 * Repeat mode: 0 is shown as 工作日 (workdays) and 1 as 每天 (every day), both in the label and in
	 * the dialog's radio buttons.
	 */
	public int workMode;
	/**
	 * Alert time, 8:30 by default. onCreate and the dialog overwrite it, and saveLine stores it as
	 * hour, colon, two-digit minute.
	 */
	public int hourValue = 8;
	public int minuteValue = 30;
	public LocationClient mLocationClient = null;
	public BDLocationListener myListener = new LuKuangLocationListener();
	/**
	 * Chosen endpoints. They are set by the location listener, by onActivityResult or from a
	 * module being edited, and saveLine refuses to store a route until both are set.
	 */
	TransitionPoi startTS;
	TransitionPoi endTS;
	/**
	 * Route passed in by the caller; null means a new route is being created.
	 */
	LuKuangModule luKuangModule;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.lukuang_addline);

		ButterKnife.inject(this);
		title_name.setText("添加路线");
		rightText.setText("完成");
		back_imageView.setOnClickListener(viewClick);
		rightText.setOnClickListener(viewClick);
		start_location.setOnClickListener(viewClick);
		end_location.setOnClickListener(viewClick);
		alert_layout.setOnClickListener(viewClick);
		Intent intent = getIntent();
		luKuangModule = (LuKuangModule) intent.getSerializableExtra("luKuangModule");
		boolean modify = intent.getBooleanExtra("modify", false);
		if (luKuangModule != null) {
			// Tag 1 is the morning route (home to work, alert hour 8) and tag 2 the evening route
			// (work to home, alert hour 17). The texts prompt for the home and company addresses.
			// Any other tag keeps the default hour.
			if (luKuangModule.getTag() == 1) {
				// 早上
				hourValue = 8;
				start_location.setText("输入家的地址");
				end_location.setText("输入公司的地址");
			} else if (luKuangModule.getTag() == 2) {
				// 晚上
				hourValue = 17;
				end_location.setText("输入家的地址");
				start_location.setText("输入公司的地址");
			}
			if (modify) {
				// In edit mode the stored addresses and coordinates become the endpoints, so
				// saving without touching them writes the same route back.
				endTS = new TransitionPoi();
				endTS.setName(luKuangModule.getTerminalAddr());
				endTS.setAddress(luKuangModule.getTerminalAddr());
				endTS.setLat(luKuangModule.getTerLat());
				endTS.setLng(luKuangModule.getTerLng());
				startTS = new TransitionPoi();
				startTS.setLat(luKuangModule.getStartLat());
				startTS.setLng(luKuangModule.getStartLng());
				startTS.setName(luKuangModule.getStartAddr());
				startTS.setAddress(luKuangModule.getStartAddr());
				start_location.setText(luKuangModule.getStartAddr());
				end_location.setText(luKuangModule.getTerminalAddr());
				// The stored time and repeat mode are what the dialog opens with and what a save
				// keeps.
				workMode = luKuangModule.getType();
				if (luKuangModule.getAlertTime() != null && !"".equals(luKuangModule.getAlertTime())) {
					// The stored time has the form hour:minute. For example, "17:05" gives
					// hourValue 17 and minuteValue 5, which addZero shows again as 05.
					String[] time = luKuangModule.getAlertTime().split(":");
					hourValue = Integer.valueOf(time[0]);
					minuteValue = Integer.valueOf(time[1]);
				}
				if (workMode == 1) {
					alert_text.setText(hourValue + ":" + addZero(minuteValue) + " 每天");
				} else {
					alert_text.setText(hourValue + ":" + addZero(minuteValue) + " 工作日");
				}
			} else {
				// A route that is not being edited shows the default time, e.g. "17:30 工作日" for
				// tag 2, while workMode stays 0.
				alert_text.setText(hourValue + ":" + addZero(minuteValue) + " 工作日");
			}
		} else {
			// With no module, the start defaults to the user's own position, shown in blue.
			// startTS is filled only once the location listener gets an address.
			location_image.setImageResource(R.drawable.ding_locationx);
			start_location.setTextColor(Color.parseColor("#147efb"));
			start_location.setText("我的位置");
			InitLocationParameters();
		}
	}

	/**
	 * Starts the location client with LuKuangLocationListener registered, asking for addresses and
	 * a new fix every 2000 ms in battery-saving mode. The client keeps running until the listener
	 * receives a usable address and stops it.
	 */
	private void InitLocationParameters() {
		mLocationClient = new LocationClient(Entity.getAppContext());
		mLocationClient.registerLocationListener(myListener);
		mLocationClient.start();
		mLocationClient.requestLocation();
		LocationClientOption option = new LocationClientOption();
		LocationClientOption.LocationMode tempMode = LocationClientOption.LocationMode.Battery_Saving;
		option.setLocationMode(tempMode);
		option.setScanSpan(2000);
		option.setIsNeedAddress(true);
		mLocationClient.setLocOption(option);
	}

	/**
	 * Routes taps on the back arrow, the two location fields, the alert row and the done text.
	 * Both location fields open the same place picker, each with its own title and request code.
	 */
	public View.OnClickListener viewClick = new View.OnClickListener() {
		@Override
		public void onClick(View v) {
			switch (v.getId()) {
			case R.id.back_imageView:
				finish();
				break;
			case R.id.start_location:
				Intent startIntent = new Intent(LuKuangAddLine.this, LuKuangMyPosition.class);
				startIntent.putExtra("titleName", "我的位置");
				LuKuangAddLine.this.startActivityForResult(startIntent, SRART);
				break;
			case R.id.end_location:
				Intent endIntent = new Intent(LuKuangAddLine.this, LuKuangMyPosition.class);
				endIntent.putExtra("titleName", "目标位置");
				LuKuangAddLine.this.startActivityForResult(endIntent, END);
				break;
			case R.id.alert_layout:
				showDialog();
				break;
			case R.id.rightText:
				saveLine();
				break;
			default:
				break;
			}
		}
	};

	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		// The start field shows the place's address when the picker returns MYPOSITIONCODE, and
		// its name for PURPOSECODE; the end field always shows the name. Any other result code
		// leaves the current endpoint as it was.
		if (requestCode == SRART && resultCode == LuKuangMyPosition.MYPOSITIONCODE) {
			startTS = (TransitionPoi) data.getSerializableExtra("object");
			start_location.setText(startTS.getAddress());
		} else if (requestCode == END && resultCode == LuKuangMyPosition.MYPOSITIONCODE) {
			endTS = (TransitionPoi) data.getSerializableExtra("object");
			end_location.setText(endTS.getName());
		} else if (requestCode == SRART && resultCode == LuKuangMyPosition.PURPOSECODE) {
			startTS = (TransitionPoi) data.getSerializableExtra("object");
			start_location.setText(startTS.getName());
		} else if (requestCode == END && resultCode == LuKuangMyPosition.PURPOSECODE) {
			endTS = (TransitionPoi) data.getSerializableExtra("object");
			end_location.setText(endTS.getName());
		}
	}

	public void showDialog() {
		// Kept so that cancel can undo what the pickers and radio buttons wrote.
		final int oldHour = hourValue, oldMinute = minuteValue, oldWorkMode = workMode;
		View view = LayoutInflater.from(this).inflate(R.layout.lukuang_choosedialog, null, false);
		NumberPicker hour = (NumberPicker) view.findViewById(R.id.hour);
		NumberPicker minute = (NumberPicker) view.findViewById(R.id.minute);
		// Blocks focus on the pickers' inner text fields, so values change by scrolling instead of
		// typing.
		hour.setDescendantFocusability(ViewGroup.FOCUS_BLOCK_DESCENDANTS);
		minute.setDescendantFocusability(ViewGroup.FOCUS_BLOCK_DESCENDANTS);
		Button confirm = (Button) view.findViewById(R.id.confirm);
		Button cancle = (Button) view.findViewById(R.id.cancle);
		RadioGroup radioGroup = (RadioGroup) view.findViewById(R.id.radioGroup1);
		// Any mode other than 0 selects the every-day button.
		if (workMode == 0) {
			radioGroup.check(R.id.radio0);
		} else {
			radioGroup.check(R.id.radio2);
		}
		radioGroup.setOnCheckedChangeListener(new RadioGroup.OnCheckedChangeListener() {
			@Override
			public void onCheckedChanged(RadioGroup group, int checkedId) {
				switch (checkedId) {
				case R.id.radio0:
					workMode = 0;
					break;
				case R.id.radio2:
					workMode = 1;
					break;
				default:
					break;
				}
			}
		});
		// The pickers and the radio group write straight into the activity's fields, so a choice
		// takes effect before confirm is pressed; only cancel undoes it.
		hour.setOnValueChangedListener(new NumberPicker.OnValueChangeListener() {

			@Override
			public void onValueChange(NumberPicker picker, int oldVal, int newVal) {
				hourValue = newVal;
			}
		});
		minute.setOnValueChangedListener(new NumberPicker.OnValueChangeListener() {

			@Override
			public void onValueChange(NumberPicker picker, int oldVal, int newVal) {
				minuteValue = newVal;
			}
		});
		final Dialog dialog = new Dialog(this, R.style.dialog);

		// Ranges are set before setValue, which keeps a value within the picker's current range:
		// hours run from 0 to 23 and minutes from 0 to 59.
		hour.setMaxValue(23);
		hour.setMinValue(00);
		minute.setMinValue(00);
		minute.setMaxValue(59);
		hour.setValue(hourValue);
		minute.setValue(minuteValue);
		dialog.setContentView(view);
		Window dialogWindow = dialog.getWindow();
		// Anchored to the bottom edge, the dialog spans the full display width and half its
		// height, e.g. 960 pixels on a 1920-pixel-tall display.
		dialogWindow.setGravity(Gravity.BOTTOM | Gravity.CENTER_HORIZONTAL);
		WindowManager m = getWindowManager();
		Display d = m.getDefaultDisplay(); // 获取屏幕宽、高用

		WindowManager.LayoutParams p = dialogWindow.getAttributes(); // 获取对话框当前的参数值
		p.height = (int) (d.getHeight() * 0.5); // 高度设置为屏幕的0.5
		p.width = d.getWidth();
		dialogWindow.setAttributes(p);
		confirm.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				// Confirm only rewrites the label from values the controls already wrote, e.g.
				// "7:05 工作日" for hour 7, minute 5 and mode 0.
				if (workMode == 0) {
					alert_text.setText(hourValue + ":" + addZero(minuteValue) + " 工作日");
				} else if (workMode == 1) {
					alert_text.setText(hourValue + ":" + addZero(minuteValue) + " 每天");
				}
				dialog.dismiss();
			}
		});
		cancle.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				// Cancel puts back the time and repeat mode the dialog opened with.
				dialog.dismiss();
				minuteValue = oldMinute;
				hourValue = oldHour;
				workMode = oldWorkMode;
			}
		});
		dialog.show();
	}

	public void saveLine() {
		// Both endpoints are required. The non-short-circuit | evaluates both null checks and
		// gives the same result as ||. The toast asks the user to complete the form or check the
		// network.
		if (startTS == null | endTS == null) {
			Toast.makeText(this, "请完善信息或检查网络！", Toast.LENGTH_SHORT).show();
		} else {
			LuKuangModuleDao moduleDao = LuKuangModuleDao.instance(this);
			LuKuangAlarmClock lukuangClock = new LuKuangAlarmClock();
			// Editing updates the module in place, turns it on, saves it through modifyMudole and
			// reschedules its alarm from the new time and mode.
			if (luKuangModule != null) {
				luKuangModule.setStartLat(startTS.getLat());
				luKuangModule.setStartLng(startTS.getLng());
				luKuangModule.setTerLat(endTS.getLat());
				luKuangModule.setTerLng(endTS.getLng());
				luKuangModule.setStartAddr(startTS.getName());
				luKuangModule.setTerminalAddr(endTS.getName());
				luKuangModule.setType(workMode);
				luKuangModule.setOn_off(true);
				luKuangModule.setAlertTime(hourValue + ":" + addZero(minuteValue));
				moduleDao.modifyMudole(luKuangModule);
				lukuangClock.createAlarmClock(this, luKuangModule);

				// 同步更新反方向的路线
				if (luKuangModule.getTag() == 1) {
					// The mirror route gets the swapped endpoints, so the morning home-to-work
					// route sets the evening work-to-home one. It keeps its own time and mode, and
					// gets 17:30 or 8:30 only when it has no time yet. A route with tag 3 has no
					// mirror.
					LuKuangModule lukuangModule2 = (LuKuangModule) moduleDao.searchMudole(2);
					lukuangModule2.setStartLat(endTS.getLat());
					lukuangModule2.setStartLng(endTS.getLng());
					lukuangModule2.setTerLat(startTS.getLat());
					lukuangModule2.setTerLng(startTS.getLng());
					lukuangModule2.setStartAddr(endTS.getName());
					lukuangModule2.setTerminalAddr(startTS.getName());
					if (lukuangModule2.getAlertTime() == null || "".equals(lukuangModule2.getAlertTime())) {
						lukuangModule2.setAlertTime("17:30");
					}
					lukuangModule2.setOn_off(true);
					moduleDao.modifyMudole(lukuangModule2);
					lukuangClock.createAlarmClock(this, lukuangModule2);
				} else if (luKuangModule.getTag() == 2) {
					LuKuangModule lukuangModule1 = (LuKuangModule) moduleDao.searchMudole(1);
					lukuangModule1.setStartLat(endTS.getLat());
					lukuangModule1.setStartLng(endTS.getLng());
					lukuangModule1.setTerLat(startTS.getLat());
					lukuangModule1.setTerLng(startTS.getLng());
					lukuangModule1.setStartAddr(endTS.getName());
					lukuangModule1.setTerminalAddr(startTS.getName());
					if (lukuangModule1.getAlertTime() == null || "".equals(lukuangModule1.getAlertTime())) {
						lukuangModule1.setAlertTime("8:30");
					}
					lukuangModule1.setOn_off(true);
					moduleDao.modifyMudole(lukuangModule1);
					lukuangClock.createAlarmClock(this, lukuangModule1);
				}
				// The caller sees LUKUANGCODE as the result code only after a successful save.
				setResult(LUKUANGCODE);
				finish();
			} else {
				// A new route gets tag 3 and an id from the current time in milliseconds. Its
				// addresses come from getName, as on the edit path.
				luKuangModule = new LuKuangModule();
				luKuangModule.setId(System.currentTimeMillis());
				luKuangModule.setDelte(true);
				luKuangModule.setAlertTime(hourValue + ":" + addZero(minuteValue));
				luKuangModule.setOn_off(true);
				luKuangModule.setStartAddr(startTS.getName());
				luKuangModule.setStartLat(startTS.getLat());
				luKuangModule.setStartLng(startTS.getLng());
				luKuangModule.setTerLat(endTS.getLat());
				luKuangModule.setTerLng(endTS.getLng());
				luKuangModule.setType(workMode);
				luKuangModule.setTag(3);
				luKuangModule.setTerminalAddr(endTS.getName());
				// Stored with addmodule rather than modifyMudole, since the route is new.
				moduleDao.addmodule(luKuangModule);
				lukuangClock.createAlarmClock(this, luKuangModule);
				setResult(LUKUANGCODE);
				finish();
			}
		}
	}

	/**
	 * Pads a minute to two digits: 5 gives "05", and 30 stays "30".
	 */
	public String addZero(int value) {
		String result = new String();
		if (value < 10) {
			result = "0" + value;
		} else {
			result = value + result;
		}
		return result;
	}

	/**
	 * Receives fixes from the client started in InitLocationParameters. A null fix shows a failure
	 * toast. A fix whose address is missing, empty or the text "null" is ignored, so the client
	 * keeps reporting every 2000 ms. The first fix with an address becomes startTS, with that
	 * address as both name and address, and stops the client.
	 */
	class LuKuangLocationListener implements BDLocationListener {

		@Override
		public void onReceiveLocation(BDLocation location) {
			if (location == null) {
				Toast.makeText(LuKuangAddLine.this, "定位失败！", Toast.LENGTH_SHORT).show();
			} else {
				if (location.getAddrStr() == null || "null".equals(location.getAddrStr()) || "".equals(location.getAddrStr())) {
				} else {
					startTS = new TransitionPoi();
					startTS.setAddress(location.getAddrStr());
					startTS.setLat(location.getLatitude());
					startTS.setLng(location.getLongitude());
					startTS.setName(location.getAddrStr());
					mLocationClient.stop();
				}
			}
		}
	}

	@Override
	public void onResume() {
		super.onResume();
		MobclickAgent.onResume(this);
	}

	@Override
	public void onPause() {
		super.onPause();
		MobclickAgent.onPause(this);
	}
}
