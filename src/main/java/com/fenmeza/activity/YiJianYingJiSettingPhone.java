/*
 * Edits the emergency phone rows stored through DBControl. Accident (id 2) and highway (id 3)
 * numbers are fetched for the province chosen in YiJianYingJiChoiceMycity. Insurer (id 1), rescue
 * (id 4) and brand service (id 7) numbers are picked from a list downloaded from each row's
 * json_path. Every request goes through requestService with a wait dialog and comes back to one
 * Handler, which branches on the message tag. A successful save writes the database, updates the
 * text, and sets ResultCode so the calling screen rebuilds its rows. choicePhoneNumber must be set
 * before a CHOICE_PHONE reply arrives, because showChoiceDialog reads it.
 */
package com.fenmeza.activity;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.Dialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.view.KeyEvent;
import android.view.View;
import android.widget.TextView;

import com.fenmeza.Javabean.PhoneNumber;
import com.fenmeza.Javabean.Sostelephone;
import com.fenmeza.apptools.DialogTools;
import com.fenmeza.apptools.ParseJsonTools;
import com.fenmeza.assistant.R;
import com.fenmeza.data.DBControl;
import com.fenmeza.internet.Entity;
import com.fenmeza.internet.RequestServices;
import com.loopj.android.http.RequestHandle;
import com.umeng.analytics.MobclickAgent;
import com.umeng.message.PushAgent;

import java.io.UnsupportedEncodingException;
import java.net.URLEncoder;
import java.util.ArrayList;
import java.util.Map;

import org.json.JSONException;

/**
 * 设置应急电话(phone_number 表)。
 * 事故报警(id 2)和高速救援(id 3)按所选城市的省份从服务器获取;
 * 保险公司(id 1)、救援公司(id 4)、品牌售后(id 7)从该行 json_path 给出的列表中选择。
 * 保存过号码后 setResult(ResultCode), 调用者据此重新读取号码。
 */
public class YiJianYingJiSettingPhone extends Activity {
	/**
	 * Result code checked by the emergency screen to decide whether to reload its phone rows.
	 */
	public static int ResultCode = 6767;

	/**
	 * Row ids in the phone_number table. They are used both for database reads and to route dialog
	 * results to the matching text views.
	 */
	private int BAOXIAN_ID = 1;
	private int SHIGU_ID = 2;
	private int GAOSU_ID = 3;
	private int JIUYUAN_ID = 4;
	private int PINPAI_ID = 7;

	//按省份获取事故及高速电话
	private final int SHIGU_GAOSU = 3434;
	//获取可选择的电话列表
	private final int CHOICE_PHONE = 3435;

	private DBControl dbControl;
	/**
	 * Only the most recent request is kept. Each new request overwrites it, so back or onDestroy
	 * cancels only that one.
	 */
	private RequestHandle reqHandle;
	/**
	 * 正在选择号码的那一行
	 */
	private PhoneNumber choicePhoneNumber;

	/**
	 * The same city name is shown in three places, and setCityName keeps all three in step.
	 */
	private TextView city_name, city_name2, city_name3;
	private TextView shiguphone_text, gaosuphone_text, acquire_failed1, acquire_failed2;
	private TextView baoxian_text, baoxianphone_text, baoxian_failed;
	private TextView jiuyuan_text, jiuyuanphone_text, jiuyuan_failed;
	private TextView pinpai_text, pinpaiphone_text, pinpai_failed;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.yijianyingji_settingmy_phone);
		((TextView) findViewById(R.id.title_name)).setText("设置应急电话");
		findViewById(R.id.back_imageView).setOnClickListener(viewClick);
		findViewById(R.id.choice_mycity).setOnClickListener(viewClick);
		findViewById(R.id.choice_baoxian).setOnClickListener(viewClick);
		findViewById(R.id.choice_jiuyuan).setOnClickListener(viewClick);
		findViewById(R.id.choice_pinpai).setOnClickListener(viewClick);

		city_name = (TextView) findViewById(R.id.city_name);
		city_name2 = (TextView) findViewById(R.id.city_name2);
		city_name3 = (TextView) findViewById(R.id.city_name3);
		shiguphone_text = (TextView) findViewById(R.id.shiguphone_text);
		gaosuphone_text = (TextView) findViewById(R.id.gaosuphone_text);
		acquire_failed1 = (TextView) findViewById(R.id.acquire_failed1);
		acquire_failed2 = (TextView) findViewById(R.id.acquire_failed2);
		baoxian_text = (TextView) findViewById(R.id.baoxian_text);
		baoxianphone_text = (TextView) findViewById(R.id.baoxianphone_text);
		baoxian_failed = (TextView) findViewById(R.id.baoxian_failed);
		jiuyuan_text = (TextView) findViewById(R.id.jiuyuan_text);
		jiuyuanphone_text = (TextView) findViewById(R.id.jiuyuanphone_text);
		jiuyuan_failed = (TextView) findViewById(R.id.jiuyuan_failed);
		pinpai_text = (TextView) findViewById(R.id.pinpai_text);
		pinpaiphone_text = (TextView) findViewById(R.id.pinpaiphone_text);
		pinpai_failed = (TextView) findViewById(R.id.pinpai_failed);

		// The labels start with the current city. The province-based fetch runs only after a city
		// is picked.
		setCityName(Entity.getCurrentCity());
		dbControl = DBControl.getDbControlInstence(this);
		// The accident and highway rows pass null for the name view, so only their numbers are
		// shown.
		showPhoneNumber(dbControl.readPhoneNumberInfoByID(SHIGU_ID), null, shiguphone_text);
		showPhoneNumber(dbControl.readPhoneNumberInfoByID(GAOSU_ID), null, gaosuphone_text);
		showPhoneNumber(dbControl.readPhoneNumberInfoByID(BAOXIAN_ID), baoxian_text, baoxianphone_text);
		showPhoneNumber(dbControl.readPhoneNumberInfoByID(JIUYUAN_ID), jiuyuan_text, jiuyuanphone_text);
		showPhoneNumber(dbControl.readPhoneNumberInfoByID(PINPAI_ID), pinpai_text, pinpaiphone_text);
		PushAgent.getInstance(this).onAppStart();
	}

	private void setCityName(String cityName) {
		city_name.setText(cityName);
		city_name2.setText(cityName);
		city_name3.setText(cityName);
	}

	/**
	 * 显示一行已保存的号码; 名称显示该行的 secondPhoneName
	 */
	private void showPhoneNumber(PhoneNumber phoneNumber, TextView nameText, TextView phoneText) {
		if (nameText != null) {
			// Assumes the row exists. readPhoneNumberInfoByID must return a row for every id used
			// in onCreate.
			nameText.setText(phoneNumber.getSecondPhoneName());
		}
		String number = phoneNumber.getPhoneNumber();
		if (number != null && number.length() > 0) {
			phoneText.setText(number);
		} else {
			phoneText.setText("未设置");
		}
	}

	public View.OnClickListener viewClick = new View.OnClickListener() {
		@Override
		public void onClick(View v) {
			switch (v.getId()) {
			case R.id.back_imageView:
				finish();
				break;
			case R.id.choice_mycity:
				Intent intent = new Intent(YiJianYingJiSettingPhone.this, YiJianYingJiChoiceMycity.class);
				// Request code 1 is not checked on return. Only the picker's YJYJCM result code
				// matters.
				startActivityForResult(intent, 1);
				break;
			case R.id.choice_baoxian:
				requestPhoneList(BAOXIAN_ID);
				break;
			case R.id.choice_jiuyuan:
				requestPhoneList(JIUYUAN_ID);
				break;
			case R.id.choice_pinpai:
				requestPhoneList(PINPAI_ID);
				break;
			default:
				break;
			}
		}
	};

	/**
	 * 请求该行 json_path 的电话列表, 返回后弹出选择框
	 */
	private void requestPhoneList(int phoneNumberID) {
		// Stores the row being edited before the request, so the CHOICE_PHONE reply knows which
		// row to update.
		choicePhoneNumber = dbControl.readPhoneNumberInfoByID(phoneNumberID);
		requestService(choicePhoneNumber.getJson_path(), CHOICE_PHONE);
	}

	/**
	 * 按省份请求事故报警和高速救援电话, 地址在事故报警一行的 json_path
	 */
	private void requestShiGuGaoSu(String provinceName) {
		PhoneNumber shigu = dbControl.readPhoneNumberInfoByID(SHIGU_ID);
		try {
			// The province name is URL-encoded as UTF-8 so that non-ASCII names are valid in the
			// query string appended to the accident row's json_path.
			requestService(shigu.getJson_path() + "?province=" + URLEncoder.encode(provinceName, "utf-8"), SHIGU_GAOSU);
		} catch (UnsupportedEncodingException e) {
			e.printStackTrace();
		}
	}

	private void requestService(String url, int what) {
		Dialog dialog = new DialogTools().getWaitDialog(this);
		dialog.setOnKeyListener(onKeyListener);
		// The null argument means no extra parameters. The tag in what tells the handler which
		// parse branch to take.
		reqHandle = new RequestServices().getJsonObjectGetByPull(this, url, handler, null, what, dialog);
	}

	public DialogInterface.OnKeyListener onKeyListener = new DialogInterface.OnKeyListener() {
		@Override
		public boolean onKey(DialogInterface dialog, int keyCode, KeyEvent event) {
			// Cancels only the latest request. Returning false leaves the dialog's normal back
			// handling in place.
			if (event.getKeyCode() == KeyEvent.KEYCODE_BACK && reqHandle != null) {
				reqHandle.cancel(true);
			}
			return false;
		}
	};

	public Handler handler = new Handler() {
		@Override
		public void handleMessage(Message msg) {
			Bundle bundle = msg.getData();
			if (bundle == null) {
				return;
			}
			String valueStr = bundle.getString("value");
			if (msg.what == SHIGU_GAOSU) {
				Map<String, Sostelephone> map = null;
				try {
					map = new ParseJsonTools().parseSostelephoneByProvince(valueStr, YiJianYingJiSettingPhone.this);
				} catch (JSONException e) {
					e.printStackTrace();
				}
				// If parsing failed, map stays null, and both rows then show their failure labels.
				Sostelephone shigu = map == null ? null : map.get("shigu");
				Sostelephone high = map == null ? null : map.get("high");
				// The same reply fills two rows: "shigu" goes to the accident row and "high" goes
				// to the highway row.
				savePhone(SHIGU_ID, shigu, shiguphone_text, acquire_failed1);
				savePhone(GAOSU_ID, high, gaosuphone_text, acquire_failed2);
			} else if (msg.what == CHOICE_PHONE) {
				ArrayList<Sostelephone> list = null;
				try {
					list = new ParseJsonTools().parseSostelephone(valueStr, YiJianYingJiSettingPhone.this);
				} catch (JSONException e) {
					e.printStackTrace();
				}
				// Called even when parsing failed. A null list makes the dialog code show the
				// failure label instead.
				showChoiceDialog(list);
			}
		}
	};

	/**
	 * 保存获取到的号码; 没有号码时显示获取失败
	 */
	private void savePhone(int phoneNumberID, Sostelephone sostelephone, TextView phoneText, TextView failedText) {
		// A missing entry, or one without a telephone, counts as a failed fetch and leaves the
		// stored number unchanged.
		if (sostelephone == null || sostelephone.getTelephone() == null) {
			failedText.setVisibility(View.VISIBLE);
			return;
		}
		// Hides any failure label left from an earlier attempt.
		failedText.setVisibility(View.GONE);
		dbControl.updatePhoneNumber(phoneNumberID, sostelephone.getTelephone(), sostelephone.getName());
		phoneText.setText(sostelephone.getTelephone());
		// Sets the result without finishing, so the caller sees it whenever the user leaves this
		// screen.
		setResult(ResultCode);
	}

	/**
	 * 弹出列表选择号码, 选中后保存到正在选择的那一行
	 */
	private void showChoiceDialog(final ArrayList<Sostelephone> list) {
		final int phoneNumberID = choicePhoneNumber.getId();
		final TextView nameText;
		final TextView phoneText;
		TextView failedText;
		// The else branch covers the brand row, which is the only other id that requestPhoneList
		// is called with.
		if (phoneNumberID == BAOXIAN_ID) {
			nameText = baoxian_text;
			phoneText = baoxianphone_text;
			failedText = baoxian_failed;
		} else if (phoneNumberID == JIUYUAN_ID) {
			nameText = jiuyuan_text;
			phoneText = jiuyuanphone_text;
			failedText = jiuyuan_failed;
		} else {
			nameText = pinpai_text;
			phoneText = pinpaiphone_text;
			failedText = pinpai_failed;
		}
		// An empty or unparsable list shows the failure label and opens no dialog.
		if (list == null || list.size() == 0) {
			failedText.setVisibility(View.VISIBLE);
			return;
		}
		failedText.setVisibility(View.GONE);
		String[] items = new String[list.size()];
		for (int i = 0; i < list.size(); i++) {
			// Each item reads as short name, two spaces, then telephone. Index i matches
			// list.get(i) in the click handler.
			items[i] = list.get(i).getShortname() + "  " + list.get(i).getTelephone();
		}
		new AlertDialog.Builder(this).setTitle(choicePhoneNumber.getTitleName())
				.setItems(items, new DialogInterface.OnClickListener() {
					@Override
					public void onClick(DialogInterface dialog, int which) {
						dialog.dismiss();
						Sostelephone sostelephone = list.get(which);
						// Stores the short name as the row's display name. savePhone stores the
						// full name instead.
						dbControl.updatePhoneNumber(phoneNumberID, sostelephone.getTelephone(), sostelephone.getShortname());
						nameText.setText(sostelephone.getShortname());
						phoneText.setText(sostelephone.getTelephone());
						setResult(ResultCode);
					}
				}).show();
	}

	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);
		// Checks only the result code. The picker sets YJYJCM together with both extras, so data
		// is present on this path.
		if (resultCode == YiJianYingJiChoiceMycity.YJYJCM) {
			setCityName(data.getStringExtra("cityName"));
			requestShiGuGaoSu(data.getStringExtra("provinceName"));
		}
	}

	@Override
	protected void onDestroy() {
		super.onDestroy();
		if (reqHandle != null) {
			reqHandle.cancel(true);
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
