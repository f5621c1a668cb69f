/*
 * Shows the checklist for one reminder item and tracks how much of it has been handled. onCreate
 * reads the item and its category from the launching Intent, builds the list rows from the
 * category's item JSON, fills a footer from the category's config JSON, and then picks the idle or
 * expired look from the item's status. Each tick on the expired list adds a fixed share to
 * scoreProportion, and reaching 100 switches to the finished look. The start button then
 * reschedules the reminder, posts a refresh event through EventBus and closes. Once any row has
 * been tapped, progress is written back to the database in onPause.
 */
package com.fenmeza.activity;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.content.ContentValues;
import android.content.Intent;
import android.graphics.BitmapFactory;
import android.graphics.Color;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.AdapterView;
import android.widget.CheckBox;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.ButterKnife;
import butterknife.InjectView;

import com.fenmeza.Javabean.AlertCategory;
import com.fenmeza.Javabean.AlertItems;
import com.fenmeza.Javabean.EventBusRefreshUI;
import com.fenmeza.apptools.AlarmClock;
import com.fenmeza.apptools.TimerTools;
import com.fenmeza.assistant.R;
import com.fenmeza.data.DataBaseOperation;
import com.fenmeza.fragment.adapter.RemindItemDisposeAdapter;
import com.umeng.analytics.MobclickAgent;
import com.umeng.message.PushAgent;

import de.greenrobot.event.EventBus;

import java.io.IOException;
import java.io.InputStream;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.Iterator;
import java.util.Map;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class RemindItemDisposeActivity extends Activity {
	/**
	 * Result code set after checkJudgement has rescheduled the reminder.
	 */
	public static final int Dismiss = 444;
	/**
	 * Result code set when the user goes back or taps a list row.
	 */
	public static final int DISPOSE = 34344;

	private AlertItems alertItems;
	/**
	 * 0 selects the idle look and any other value the expired look; it is passed along when
	 * progress is saved.
	 */
	private int status;// 开始状态
	/**
	 * Percentage ticked so far, restored from the saved config and changed by each row tap; it can
	 * pass 100 because each share is rounded up.
	 */
	private int scoreProportion;
	/**
	 * Share added per ticked row, from calculate(); for example, 3 items give 34.
	 */
	private int addProportion;
	/**
	 * Row count from the category's item JSON, set by readCheckDisposeItem and used as calculate's
	 * divisor.
	 */
	private int itemSize;
	private RemindItemDisposeAdapter disposeAdapter;
	/**
	 * Set on the first row tap; onPause saves progress only when true.
	 */
	private boolean isClick = false;
	@InjectView(R.id.dispose_listview)
	ListView dispose_listview;
	@InjectView(R.id.start_button)
	TextView start_button;
	@InjectView(R.id.alert_text)
	TextView alert_text;
	@InjectView(R.id.back_imageView)
	ImageView back_imageView;
	@InjectView(R.id.right_image)
	ImageView right_image;
	@InjectView(R.id.title_layout)
	RelativeLayout title_layout;
	/**
	 * Footer views, filled by reaConfigurationJson.
	 */
	TextView disposeTitle1;
	TextView disposeTitle2;
	ImageView disposeImage;

	private AlertCategory alertCategory;

	/**
	 * Called when the activity is first created.
	 */
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.remind_item_dispose);
		ButterKnife.inject(this);

		// 加载列表底部脚注（ListView Footer）
		LayoutInflater inflater = (LayoutInflater) getSystemService(LAYOUT_INFLATER_SERVICE);
		// Inflated without a parent; addFooterView attaches it below, and its footer_layout opens
		// the category's detail screen.
		View footerView = inflater.inflate(R.layout.remind_item_dispose_listview_footerview, null, false);
		disposeTitle1 = (TextView) footerView.findViewById(R.id.disposeTitle1);
		disposeTitle2 = (TextView) footerView.findViewById(R.id.disposeTitle2);
		disposeImage = (ImageView) footerView.findViewById(R.id.disposeImage);
		footerView.findViewById(R.id.footer_layout).setOnClickListener(viewOnClick);

		Intent intent = getIntent();
		alertItems = (AlertItems) intent.getSerializableExtra("alertItems");
		alertCategory = (AlertCategory) intent.getSerializableExtra("alertCategory");

		// Added as non-selectable, so taps on the footer do not reach itemClick, and row positions
		// match adapter indices.
		dispose_listview.addFooterView(footerView, null, false);
		// readCheckDisposeItem runs here and sets itemSize, so it must precede calculate(). The
		// adapter must also exist before isStatus, whose state methods call it.
		disposeAdapter = new RemindItemDisposeAdapter(RemindItemDisposeActivity.this, readCheckDisposeItem());
		dispose_listview.setAdapter(disposeAdapter);
		back_imageView.setOnClickListener(viewOnClick);
		start_button.setOnClickListener(viewOnClick);
		addProportion = calculate();
		isStatus();
		// Needs alertCategory and the footer views found above.
		reaConfigurationJson();
		PushAgent.getInstance(this).onAppStart();
	}

	/**
	 * With status 0 the screen keeps its idle look. Otherwise the saved score and check states are
	 * restored first, so that expireTextState shows the saved percentage.
	 */
	public void isStatus() {
		status = alertItems.getStatus();
		if (status == 0) {
			setDefaultTextState();
		} else {

			readRemindDisposeJson();
			expireTextState();
		}
	}

	/**
	 * One listener shared by the back icon, the start button and the footer layout, told apart by
	 * view id.
	 */
	public View.OnClickListener viewOnClick = new View.OnClickListener() {
		@Override
		public void onClick(View v) {
			switch (v.getId()) {
			case R.id.back_imageView:
				setResult(DISPOSE);
				finish();
				break;

			case R.id.start_button:
				// True only after finishTextState. The button then clears all ticks and the score
				// and starts the next round, which closes the activity. Before that, a tap from
				// the idle look marks the item expired.
				if (isDisposeFinish) {
					status = 0;
					setDefaultTextState();
					HashMap<Integer, Boolean> map = new HashMap<Integer, Boolean>();
					disposeAdapter.setCheckBoxStateMap(map);
					scoreProportion = 0;
					checkJudgement();// 处理开启
				} else {
					status = 1;
					expireTextState();
				}
				break;
			case R.id.footer_layout:
				switchActivity(alertCategory.getId());
				break;
			}
		}
	};
	/**
	 * Set by finishTextState and cleared by setDefaultTextState; it decides what the start button
	 * does.
	 */
	private boolean isDisposeFinish = false;

	/**
	 * Idle look shown before expiry; the button stays clickable so that a tap can switch to the
	 * expired look.
	 */
	public void setDefaultTextState() {
		isDisposeFinish = false;
		right_image.setVisibility(View.GONE);
		start_button.setClickable(true);
		start_button.setText("现在就处理");
		disposeAdapter.setState(false);
		alert_text.setText("到期后需处理以下项目:");

	}

	@SuppressLint("NewApi")
	public void expireTextState() {
		right_image.setVisibility(View.GONE);
		dispose_listview.setOnItemClickListener(itemClick);
		start_button.setClickable(false);
		disposeAdapter.setState(true);
		alert_text.setText("已到期,请处理如下项目!");
		alert_text.setTextColor(getResources().getColor(R.color.bai_se));
		if (scoreProportion > 100) {
			start_button.setText(100 + "%");
		} else {
			start_button.setText(scoreProportion + "%");
		}
		start_button.setTextSize(22);
		start_button.setTextColor(getResources().getColor(R.color.bai_se));
		start_button.setBackgroundDrawable(null);
		title_layout.setBackgroundColor(Color.parseColor("#ff6600"));
		start_button.setClickable(false);
	}

	@SuppressLint("NewApi")
	public void finishTextState() {
		isDisposeFinish = true;
		status = 0;
		right_image.setVisibility(View.VISIBLE);
		alert_text.setText("已处理完成!");
		alert_text.setTextColor(getResources().getColor(R.color.heise));
		start_button.setText("开始下一轮提醒");
		start_button.setClickable(true);
		start_button.setTextSize(16);
		start_button.setBackgroundDrawable(getResources().getDrawable(R.drawable.remind_item_kaiqi_button_style));
		start_button.setTextColor(getResources().getColor(R.color.lvse));
		dispose_listview.setOnItemClickListener(itemClick);
		title_layout.setBackgroundDrawable(getResources().getDrawable(R.drawable.shangxia_huise_bianxian_huise));
	}

	/**
	 * Reads disposeImage, an asset file name, plus disposeTitle1 and disposeTitle2 from the
	 * category config. The titles are set before the asset is opened, so a missing image still
	 * leaves them shown; a JSON error stops at the first absent key.
	 */
	public void reaConfigurationJson() {
		String jsonStr = alertCategory.getConfig();
		try {
			JSONObject jsonObject = new JSONObject(jsonStr);
			String imageName = jsonObject.getString("disposeImage");
			String title1 = jsonObject.getString("disposeTitle1");
			String title2 = jsonObject.getString("disposeTitle2");
			disposeTitle1.setText(title1);
			disposeTitle2.setText(title2);
			InputStream in = getResources().getAssets().open(imageName);
			disposeImage.setImageBitmap(BitmapFactory.decodeStream(in));
		} catch (JSONException e) {
			e.printStackTrace();
		} catch (IOException e) {
			e.printStackTrace();
		}
	}

	/**
	 * 读取需要检测的项目的Json
	 */
	public ArrayList<Map<String, String>> readCheckDisposeItem() {
		String jsonStr = alertCategory.getItems();
		ArrayList<Map<String, String>> arrayList = new ArrayList<Map<String, String>>();
		try {
			JSONObject jsonObject = new JSONObject(jsonStr);
			// Each element of the item array becomes one row map holding title1 and title2. On a
			// JSON error the rows parsed so far are returned, and itemSize keeps whatever value it
			// already had.
			JSONArray jsonarray = jsonObject.getJSONArray("item");
			itemSize = jsonarray.length();
			for (int i = 0; i < itemSize; i++) {
				Map<String, String> map = new HashMap<String, String>();
				JSONObject json = jsonarray.getJSONObject(i);
				map.put("title1", json.getString("title1"));
				map.put("title2", json.getString("title2"));
				arrayList.add(map);
			}
		} catch (JSONException e) {
			e.printStackTrace();
		}
		return arrayList;
	}

	/**
	 * 读取提醒项目中保存的处理进度Json
	 * 解析 scoreProportion，checkBoxState；并给checkStateMap赋值
	 */
	public void readRemindDisposeJson() {
		try {
			if (alertItems != null) {
				String configJson = alertItems.getConfig();
				// A missing or empty config leaves scoreProportion and the adapter's map as they
				// were.
				if (configJson != null && configJson.length() > 0) {
					JSONObject jsonObject = new JSONObject(configJson);
					if (jsonObject.has("scoreProportion")) {
						scoreProportion = jsonObject.getInt("scoreProportion");
					}
					if (jsonObject.has("checkBoxState")) {
						JSONObject checkBoxStateJson = jsonObject.getJSONObject("checkBoxState");
						Iterator<String> keys = checkBoxStateJson.keys();
						Map<Integer, Boolean> checkStateMap = new HashMap<Integer, Boolean>();
						while (keys.hasNext()) {
							String key = keys.next(); // get key
							// Keys are row positions stored as strings and parsed back to integers
							// for the adapter map.
							Integer keyint = Integer.valueOf(key);
							Boolean valueObject = checkBoxStateJson.getBoolean(key);
							checkStateMap.put(keyint, valueObject);
						}
						disposeAdapter.setCheckBoxStateMap(checkStateMap);
					}
				}
			}
		} catch (JSONException e) {
			e.printStackTrace();
		}
	}

	/**
	 * 开始下一轮提醒
	 */
	public void checkJudgement() {
		// Ids 1, 2 and 4 restart the period from now, while ids 3 and 5 add the item's repeat
		// value to its previous alert time. Both branches write the new time, mark the item idle,
		// on and set, then arm the next alarm. Any other id updates nothing and sets no alarm, but
		// still posts the refresh event, re-enables the category and closes.
		DataBaseOperation dbo = new DataBaseOperation();
		new TimerTools();
		if (alertCategory.getId() == 1 || alertCategory.getId() == 2
				|| alertCategory.getId() == 4) { // 从当前时间起重新计算
			// Uses the category's repeat value, whereas the 3/5 branch below uses the item's.
			long alit = System.currentTimeMillis() + alertCategory.getRepeatDays();
			ContentValues contentValues = new ContentValues();
			contentValues.put(alertItems.AlertTime, alit);
			contentValues.put(alertItems.EndTime, TimerTools.getDataStr(alit));
			contentValues.put(alertItems.StartTime, TimerTools.getDataStr(System.currentTimeMillis()));
			contentValues.put(alertItems.Status, 0);
			contentValues.put(alertItems.OnOff, 1);// 1开启配置,
			contentValues.put(alertItems.IsSetting, 1);// 1设置状态
			dbo.upDateAlertItemsByID(this, contentValues, alertItems.getId());
			// Keeps the in-memory item in step with the updated row, so createAlarmClock uses the
			// new time.
			alertItems.setAlertTime(alit);
			new AlarmClock().createAlarmClock(this, alertItems);// 下一轮的闹钟
		}
		if (alertCategory.getId() == 3 || alertCategory.getId() == 5) { // 从上次提醒时间起顺延
			ContentValues contentValues = new ContentValues();
			long alit = alertItems.getAlertTime();
			long a = alit + alertItems.getRepeatDays();
			contentValues.put(alertItems.AlertTime, a);
			contentValues.put(alertItems.EndTime, TimerTools.getDataStr(a));
			contentValues.put(alertItems.Status, 0);
			contentValues.put(alertItems.OnOff, 1);// 1开启配置,
			contentValues.put(alertItems.IsSetting, 1);// 1设置状态
			dbo.upDateAlertItemsByID(this, contentValues, alertItems.getId());
			alertItems.setAlertTime(a);
			new AlarmClock().createAlarmClock(this, alertItems);// 下一轮的闹钟
		}
		EventBus.getDefault().postSticky(new EventBusRefreshUI(true));// 刷新UI
		dbo.onOffRemind(this, alertCategory.getId(), 1);// 开启提醒功能
		EventBus.getDefault().postSticky(new EventBusRefreshUI(true));// 刷新UI
		// Dismiss tells the caller the reminder was rescheduled.
		setResult(Dismiss);
		finish();
	}

	/**
	 * Rounds the per-row share up, so ticking every row reaches at least 100: 100/3 = 33.33 gives
	 * 34, and 100/4 gives 25. With itemSize 0 the division gives infinity, and the int cast yields
	 * Integer.MAX_VALUE.
	 */
	public int calculate() {
		double result = 100.00 / itemSize;
		return (int) Math.ceil(result);
	};// 获得进度条的进度级别

	/**
	 * ListView的点击事件
	 */

	public AdapterView.OnItemClickListener itemClick = new AdapterView.OnItemClickListener() {
		@Override
		public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
			// The row's own CheckBox decides the direction: a checked box is unticked and its
			// share subtracted, and an unchecked one is ticked and its share added.
			CheckBox checkBox = (CheckBox) view.findViewById(R.id.checkBox);
			disposeAdapter.setCheckBoxState(position);
			setResult(DISPOSE); // 返回结果码确认点了事
			isClick = true;
			if (checkBox.isChecked()) {
				// Unticking returns to the expired look with status 1, even from the finished
				// look.
				scoreProportion = scoreProportion - addProportion;
				checkBox.setChecked(false);
				status = 1;
				expireTextState();
				start_button.setText(scoreProportion + "%");
			} else {
				scoreProportion = addProportion + scoreProportion;
				checkBox.setChecked(true);
				// With 4 items, the fourth tick gives 25 × 4 = 100 and switches to the finished
				// look.
				if (scoreProportion >= 100) {
					finishTextState();
				} else {
					expireTextState();
					start_button.setText(scoreProportion + "%");
				}
			}
		}
	};

	@Override
	public void onPause() {
		super.onPause();
		MobclickAgent.onPause(this);
		// Saves only after a row tap, writing the adapter's current check map, the score and the
		// status through DataBaseOperation.
		if (isClick) {
			Map<Integer, Boolean> checkStateMap = disposeAdapter.checkStateMap;
			upDateCheckStateMapJson(checkStateMap, scoreProportion);
		}
	}

	/**
	 * 把新的CheckStateMap 数据更新到本地
	 * 
	 * @param checkStateMap
	 */
	public void upDateCheckStateMapJson(Map<Integer, Boolean> checkStateMap, int scoreProportion) {
		DataBaseOperation dot = new DataBaseOperation();
		dot.saveRemindDisposeJson(this, alertItems.getId(), scoreProportion, checkStateMap, status);

	}

	/**
	 * Opens the detail screen for category ids 1 to 6; ids 1 and 2 share one screen, and any other
	 * id does nothing.
	 */
	public void switchActivity(int alertCategoryID) {
		Intent intent;
		switch (alertCategoryID) {
		case 1:
			intent = new Intent(this, RiChangFuWuJianCha.class);
			startActivity(intent);
			break;
		case 2:
			intent = new Intent(this, RiChangFuWuJianCha.class);
			startActivity(intent);
			break;
		case 3:
			intent = new Intent(this, CheLiangBaoXianActivity.class);
			startActivity(intent);
			break;
		case 4:
			intent = new Intent(this, BaoYangZhiShi.class);
			startActivity(intent);
			break;
		case 5:
			intent = new Intent(this, RiChangFuWuXiaoFen.class);
			startActivity(intent);
			break;
		case 6:
			intent = new Intent(this, RiChangFuWuYanChe.class);
			startActivity(intent);
			break;
		}
	}

	@Override
	protected void onResume() {
		super.onResume();
		// Paired with MobclickAgent.onPause in onPause for Umeng session tracking.
		MobclickAgent.onResume(this);
	}
}
