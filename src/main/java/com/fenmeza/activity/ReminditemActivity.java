/*
 * Shows one reminder category and lets the user switch all of its reminders on or off, change its
 * alert hour, pre-alert and repeat setting, and add items. onCreate reads the category from the
 * intent, loads its items from the database, and fills the header, list and bottom setting rows.
 * Click handlers write changes through DataBaseOperation and schedule or cancel alarms through
 * AlarmClock. Results returned from child screens reload the items or the category. onPause saves
 * an edited hour and posts events over EventBus so other screens refresh.
 */
package com.fenmeza.activity;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.app.AlertDialog;
import android.content.ContentValues;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import butterknife.ButterKnife;
import butterknife.InjectView;

import com.fenmeza.Javabean.AlertCategory;
import com.fenmeza.Javabean.AlertItems;
import com.fenmeza.Javabean.EventBusRefreshUI;
import com.fenmeza.apptools.AlarmClock;
import com.fenmeza.apptools.TimerTools;
import com.fenmeza.assistant.R;
import com.fenmeza.data.DataBaseOperation;
import com.fenmeza.fragment.adapter.RemindItemAdapter;
import com.umeng.analytics.MobclickAgent;
import com.umeng.message.PushAgent;

import de.greenrobot.event.EventBus;

import java.util.ArrayList;

import org.json.JSONException;
import org.json.JSONObject;

public class ReminditemActivity extends Activity {

	@InjectView(R.id.days_num)
	TextView days_num;
	@InjectView(R.id.title_name)
	TextView title_name;
	@InjectView(R.id.summary_text)
	TextView summary_text;
	@InjectView(R.id.repeatDaysText)
	TextView repeatDaysText;
	@InjectView(R.id.hour_text)
	TextView hour_text;
	@InjectView(R.id.addRemindText)
	TextView addRemindText;
	@InjectView(R.id.repeatText)
	TextView repeatText;
	@InjectView(R.id.textAlert)
	TextView textAlert;
	@InjectView(R.id.addRemindLayout)
	RelativeLayout addRemindLayout;
	@InjectView(R.id.alertLayout)
	RelativeLayout alertLayout;
	@InjectView(R.id.preAlertLayout)
	RelativeLayout preAlertLayout;
	@InjectView(R.id.repeatLayout)
	RelativeLayout repeatLayout;
	@InjectView(R.id.remind_onOff)
	ImageButton remind_onOff;
	@InjectView(R.id.back_image)
	ImageView back_image;
	@InjectView(R.id.show_layout)
	LinearLayout show_layout;
	@InjectView(R.id.alert_category_list)
	ListView remind_list;
	@InjectView(R.id.prealert_text)
	TextView prealert_text;
	RemindItemAdapter adapter;
	RelativeLayout setting_layout;
	/**
	 * Category passed in the intent; every database call here keys on its id, so it must be
	 * non-null.
	 */
	AlertCategory alertCategory;
	/**
	 * Items of the category as last loaded; openCloseAlarm and the adapter both work from this
	 * list.
	 */
	ArrayList<AlertItems> alertItemsList;
	String hour;
	/**
	 * Mirrors the category's on/off flag and decides whether a tap on the toggle asks to switch
	 * off or switches on directly.
	 */
	boolean imageButtonState;
	boolean fristOPen;
	/**
	 * Set once the alert hour row is used, so that onPause knows to save the hour text.
	 */
	boolean isSetting = false;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.remind_item_activity);
		// Injection must come before any of the field uses below, or they would be null.
		ButterKnife.inject(this);

		back_image.setOnClickListener(viewClick);
		remind_onOff.setOnClickListener(viewClick);
		addRemindLayout.setOnClickListener(viewClick);
		alertLayout.setOnClickListener(viewClick);
		preAlertLayout.setOnClickListener(viewClick);
		repeatLayout.setOnClickListener(viewClick);

		Intent intent = this.getIntent();
		alertCategory = (AlertCategory) intent
				.getSerializableExtra("alertCategory");

		// Loads items before initView so the adapter gets the list, and also fills the countdown
		// header through setDays.
		searchalertItems();// 查询当前ID项目中的提醒内容

		initView();

		initLayoutBottom();

		hour = alertCategory.getAlertHour();
		hour_text.setText(hour);
		addRemindText.setText(alertCategory.getAddRemindText());
		// 开启友盟推送
		PushAgent.getInstance(this).onAppStart();

	}

	public View.OnClickListener viewClick = new View.OnClickListener() {
		@Override
		public void onClick(View view) {
			int viewID = view.getId();
			switch (viewID) {
			case R.id.back_image:
				ReminditemActivity.this.finish();

				break;

			case R.id.remind_onOff:
				// Switching off needs confirmation in alertDialog. Switching on is immediate: it
				// stores flag 1, shows the settings area and recreates the alarms.
				if (imageButtonState) {
					alertDialog();
				} else {
					imageButtonState = !imageButtonState;
					imageButtonSelector(imageButtonState);
					DataBaseOperation dbo = new DataBaseOperation();
					dbo.onOffRemind(ReminditemActivity.this,
							alertCategory.getId(), 1);
					show_layout.setVisibility(View.VISIBLE);
					openCloseAlarm(1);
				}
				break;
			case R.id.addRemindLayout:
				addRemind();
				break;
			case R.id.alertLayout:
				// Only marks the hour as edited; the new text in hour_text is written to the
				// database later in onPause.
				isSetting = true;
				TimerTools.setInOutTime(ReminditemActivity.this, hour_text,
						alertCategory);
				break;
			case R.id.preAlertLayout:// 预先提醒设置

				Intent intent = new Intent(ReminditemActivity.this,
						PreAlertActivity.class);
				intent.putExtra("alertCategory", alertCategory);
				// Request code 100 is not checked on return; onActivityResult acts on
				// PreAlertActivity.PRERESULT instead.
				startActivityForResult(intent, 100);

				break;
			case R.id.repeatLayout:// 重复提醒设置
				EventBus.getDefault().post(ReminditemActivity.this);
				alertDialog1();

				break;
			default:
				break;
			}

		}
	};

	public void initView() {
		if (alertCategory != null) {
			title_name.setText(alertCategory.getCategoryName());
			summary_text.setText(alertCategory.getSummary());
			repeatDaysText.setText(alertCategory.getRepeatDaysText());
			fristOPen = true;
			// An on/off flag of 1 shows the bottom rows; any other value hides the whole settings
			// area.
			if (alertCategory.getOnOff() == 1) {
				imageButtonState = true;
				initLayoutBottom();
			} else {
				imageButtonState = false;
				show_layout.setVisibility(View.GONE);
			}
			imageButtonSelector(imageButtonState);

		}

		adapter = new RemindItemAdapter(ReminditemActivity.this, alertCategory);
		adapter.setAlertItemsList(alertItemsList);
		remind_list.setAdapter(adapter);

	}

	@SuppressLint("NewApi")
	public void imageButtonSelector(boolean state) {
		if (state) {
			remind_onOff.setImageResource(R.drawable.toggle_btn_checked);
		} else {
			remind_onOff.setImageResource(R.drawable.toggle_btn_unchecked);
		}
	}

	public ArrayList<AlertItems> searchalertItems() {
		DataBaseOperation dbo = new DataBaseOperation();
		// The last two arguments are the category id and 0.
		alertItemsList = dbo.searchAlertItemsMin(ReminditemActivity.this,
				alertCategory.getId(), 0);
		setDays(alertItemsList);
		return alertItemsList;
	}

	/**
	 * 计算并设置距最近提醒的天数
	 * 
	 * @param arrayList
	 *            当前分类下的提醒项目
	 */
	public void setDays(ArrayList<AlertItems> arrayList) {
		// Splits the items into the nearest future alert and the latest past one. For times now-5,
		// now+10 and now+3, nearlyItem ends as now+3 and daoqiItem as now-5. An item exactly at
		// now counts as past.
		int listSize = arrayList.size();
		long nowMillis = System.currentTimeMillis();
		AlertItems nearlyItem = null;// 设置最近需要提醒的闹钟
		AlertItems daoqiItem = null;//设置已经不需要提醒的闹钟

		for (int i = 0; i < listSize; i++) {
			AlertItems items = arrayList.get(i);
			if (items.getAlertTime() > nowMillis) {
				if (nearlyItem == null) {
					nearlyItem = items;
				} else {
					if (items.getAlertTime() < nearlyItem.getAlertTime()) {
						nearlyItem = items;
					}
				}

			} else {
				if (daoqiItem == null) {
					daoqiItem = items;
				}else {
					if (items.getAlertTime() > daoqiItem.getAlertTime()) {
						daoqiItem = items;
					}
				}
			}

		}

		// 如果对象还没添加提醒项目直接返回不执行下面代码
		if (listSize == 0) {
			days_num.setText("当前未添加提醒");
			textAlert.setText("");
		} else if(nearlyItem != null){
			getRecentRemind(nearlyItem);

		}else if(daoqiItem != null){
			days_num.setText(daoqiItem.getItemTitle() + ":"+"提醒已到期");
			textAlert.setText("");
		}
	}

	/**
	 * 获取最近提醒
	 * 
	 * @param alertItems
	 *            最近需要提醒的项目
	 */
	public void getRecentRemind(AlertItems alertItems) {

		double dayTimeMillis = 86400000;// 1*24*60*60*1000
		StringBuilder builder = new StringBuilder();
		// setDays passes only items later than now, so mistiming is positive except for the short
		// time elapsed since that check.
		long mistiming = alertItems.getAlertTime() - System.currentTimeMillis();
		// Under a day the alert may still fall on tomorrow's date. For example, 23:00 now and
		// 08:00 next day gives different day numbers, so it shows "1天后" rather than "今天".
		if (mistiming < dayTimeMillis) {
			// 如果提醒时间小于一天，先判断是不是今天
			int timeNumber = TimerTools.getDataNumber(alertItems.getAlertTime());// 提醒时间
			int timeNumber2 = TimerTools.getDataNumber(System
					.currentTimeMillis());// 当前时间
			if (timeNumber - timeNumber2 == 0) {// 为0表示两个时间相同是同一天
				days_num.setText("今天");
				textAlert.setText("到期提醒:" + alertItems.getItemTitle());
			} else {
				days_num.setText("1天后");
				textAlert.setText("到期提醒:" + alertItems.getItemTitle());
			}
		} else {
			int i = (int) (mistiming / dayTimeMillis);
			// Rounds partial days up: 36 hours gives 1.5 and shows "2天后". Exactly 24 hours misses
			// the branch above and gives ceil(1.0) = 1.
			int k = (int) Math.ceil(mistiming / dayTimeMillis);
			builder.append(k);
			builder.append("天后");
			days_num.setText(builder.toString());
			textAlert.setText("到期提醒:" + alertItems.getItemTitle());
		}

	}

	public void initLayoutBottom() {
		// The config JSON decides which bottom rows appear. This method only ever makes rows
		// visible and never hides them.
		String configStr = alertCategory.getConfig();

		JSONObject jsonObject;
		try {
			jsonObject = new JSONObject(configStr);
			// getInt throws when a key is missing, and all four reads come before any visibility
			// change, so a bad config leaves every row as it was.
			int isaddRemindLayout = jsonObject.getInt("addRemindLayout");
			int isalertLayout = jsonObject.getInt("alertLayout");
			int ispreAlertLayout = jsonObject.getInt("preAlertLayout");
			int isrepeatLayout = jsonObject.getInt("repeatLayout");
			if (isaddRemindLayout == 1) {
				addRemindLayout.setVisibility(View.VISIBLE);
			}
			if (isalertLayout == 1) {
				alertLayout.setVisibility(View.VISIBLE);
				// 获取提前提醒时间状态
				int preAlertTime = (int) alertCategory.getPreAlertTime();
				String[] preAlertName = getResources().getStringArray(
						R.array.ahead_alert);
				prealert_text.setText(preAlertName[preAlertTime]);
			}
			// Unlike the other rows, any non-zero value shows this one.
			if (ispreAlertLayout != 0) {
				preAlertLayout.setVisibility(View.VISIBLE);
			}
			if (isrepeatLayout == 1) {
				// A stored isRepeat of 1 reads as repeating; every other value reads as not
				// repeating.
				if (alertCategory.getIsRepeat() == 1) {
					repeatText.setText("重复提醒");
				} else {
					repeatText.setText("不重复提醒");
				}
				repeatLayout.setVisibility(View.VISIBLE);
			}

		} catch (JSONException e) {
			e.printStackTrace();
		}

	}

	// 关闭所有提醒确认Dialog
	public void alertDialog() {
		AlertDialog.Builder builder = new AlertDialog.Builder(this);
		builder.setTitle("提示");
		builder.setMessage("您确定要关闭  " + alertCategory.getCategoryName()
				+ " 中的所有提醒?");

		builder.setPositiveButton("确定", new DialogInterface.OnClickListener() {

			@Override
			public void onClick(DialogInterface dialog, int which) {
				DataBaseOperation dbo = new DataBaseOperation();
				// Writes flag 0 for the category and then cancels each set item's alarm. The
				// posted event asks other screens to refresh, and the toggle flips back to off.
				dbo.onOffRemind(ReminditemActivity.this,
						alertCategory.getId(), 0);
				show_layout.setVisibility(View.GONE);
				EventBus.getDefault().post(new EventBusRefreshUI(true));
				imageButtonState = !imageButtonState;
				imageButtonSelector(imageButtonState);
				openCloseAlarm(0);
			}
		});

		builder.setNegativeButton("取消", new DialogInterface.OnClickListener() {
			public void onClick(DialogInterface dialog, int which) {
				dialog.dismiss();
				// Cancelling keeps the category on and leaves the settings area shown.
				show_layout.setVisibility(View.VISIBLE);

			}
		});

		builder.show();
	}

	// 重复提醒Dialog
	public void alertDialog1() {
		AlertDialog.Builder builder = new AlertDialog.Builder(this);
		builder.setTitle("提示");
		final String[] repeatOptions = { "重复提醒", "不重复提醒" };

		// The first option is always preselected, whatever the current setting is.
		builder.setSingleChoiceItems(repeatOptions, 0,
				new DialogInterface.OnClickListener() {

					@Override
					public void onClick(DialogInterface dialog, int which) {
						repeatText.setText(repeatOptions[which]);
						// Maps the choice to the stored value: index 0 "重复提醒" stores 1 and index 1
						// "不重复提醒" stores 2, which matches the getIsRepeat() == 1 test in
						// initLayoutBottom.
						changeRepeatData(which + 1);
						dialog.dismiss();
					}
				});

		builder.show();
	}

	// 保存重复提醒设置
	public void changeRepeatData(int i) {
		ContentValues contentValues = new ContentValues();
		contentValues.put("isRepeat", i);
		DataBaseOperation dbo = new DataBaseOperation();
		long j = dbo.upDateAlertCategory(ReminditemActivity.this,
				contentValues, alertCategory.getId());
		// A result above 0 means at least one row changed; 0 or less shows the failure toast.
		if (j > 0) {
			Toast.makeText(ReminditemActivity.this, "修改成功!",
					Toast.LENGTH_SHORT).show();
		} else {
			Toast.makeText(ReminditemActivity.this, "修改失败!",
					Toast.LENGTH_SHORT).show();
		}
	}

	@Override
	protected void onPause() {
		super.onPause();
		MobclickAgent.onPause(this);
		// 软件退到后台更新提醒时间
		if (isSetting) {
			DataBaseOperation dbo = new DataBaseOperation();
			ContentValues contentValues = new ContentValues();
			contentValues.put("alertHour", hour_text.getText().toString());
			dbo.upDateAlertCategory(ReminditemActivity.this, contentValues,
					alertCategory.getId());
			EventBus.getDefault().post(this);
			
		}
	}

	/**
	 * 开启或关闭某一分类下的所有提醒
	 * 
	 * @param oc
	 *            0 关闭, 其他值开启
	 */
	public void openCloseAlarm(int oc) {
		int size = alertItemsList.size();
		AlertItems alertItems;
		AlarmClock ac = new AlarmClock();
		for (int i = 0; i < size; i++) {
			alertItems = alertItemsList.get(i);
			// Only items with isSetting 1 are touched. Turning off stores onOff 2 and cancels the
			// alarm by the item's tag; turning on stores onOff 1 and creates the alarm from the
			// item.
			if (alertItems.getIsSetting() == 1) {
				DataBaseOperation dbo = new DataBaseOperation();
				if (oc == 0) {
					ContentValues contentValues = new ContentValues();
					contentValues.put("onOff", 2);
					dbo.upDateAlertItemsByID(ReminditemActivity.this,
							contentValues, alertItems.getId());
					ac.cancleAlarmClock(ReminditemActivity.this,
							alertItems.getTag());
				} else {
					ContentValues contentValues = new ContentValues();
					contentValues.put("onOff", 1);
					dbo.upDateAlertItemsByID(ReminditemActivity.this,
							contentValues, alertItems.getId());
					ac.createAlarmClock(ReminditemActivity.this, alertItems);
				}
			}
		}
	}

	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		// Dispatch is on resultCode only. Both dispose and setting results reload the items,
		// refresh the list, and post a sticky refresh event for screens that subscribe later.
		if (resultCode == RemindItemDisposeActivity.DISPOSE) {// 重新检索当前ID下的所有项目
			alertItemsList = searchalertItems();
			adapter.setAlertItemsList(alertItemsList);
			EventBus.getDefault().postSticky(new EventBusRefreshUI(true));
		} else if (resultCode == RemindItemSettingActivity.SETTING) {// 重新检索当前ID下的所有项目
			alertItemsList = searchalertItems();
			adapter.setAlertItemsList(alertItemsList);
			EventBus.getDefault().postSticky(new EventBusRefreshUI(true));
		} else if (resultCode == RemindItemDisposeActivity.Dismiss) {
			// A Dismiss result closes this screen as well.
			ReminditemActivity.this.finish();

		} else if (resultCode == PreAlertActivity.PRERESULT) {
			// 重新检索分类列表信息，重新初始化相关内容和列表
			DataBaseOperation dbo = new DataBaseOperation();
			// Reloads the category so the new pre-alert time reaches initLayoutBottom, which then
			// updates the pre-alert text.
			alertCategory = dbo.selectAlertCategoryByID(
					ReminditemActivity.this, alertCategory.getId());
			initLayoutBottom();
		}
	}

	/**
	 * 添加新的提醒明细
	 */
	public void addRemind() {
		Intent intent = new Intent(ReminditemActivity.this,
				RemindItemSettingActivity.class);
		intent.putExtra("alertCategory", alertCategory);
		// Request code 1; the returned result is handled by its resultCode in onActivityResult.
		startActivityForResult(intent, 1);
	}

	@Override
	public void onDestroy() {
		// 注销EventBus
		super.onDestroy();
		EventBus.getDefault().unregister(this);
	}

	@Override
	protected void onResume() {
		super.onResume();
		MobclickAgent.onResume(this);
	}
}
