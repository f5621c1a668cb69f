/*
 * Tests the reminder item settings screen end to end under Robolectric. Each test installs the
 * shipped databases, opens a category page from the home screen, and adds, edits or deletes an
 * item through the settings screen. It then checks three things: the stored AlertItems row, the
 * list on the category page after the result returns, and the alarms held by the shadow
 * AlarmManager. Category 4 picks a car through the brand, series and model screens, category 3 is
 * edited and deleted, and category 5 needs a start date from which the end date follows. The
 * advance-warning choice is written to the category row before the screens open, so the alarms
 * made on save reflect it.
 */
package com.fenmeza.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Dialog;
import android.content.ContentValues;
import android.content.DialogInterface;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.ListView;

import com.fenmeza.Javabean.AlertItems;
import com.fenmeza.apptools.TimerTools;
import com.fenmeza.assistant.R;

import java.util.ArrayList;
import java.util.Calendar;
import java.util.List;

import org.junit.Test;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowAlarmManager.ScheduledAlarm;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

public class RemindItemSettingActivityTest extends RemindTestCase {

	/**
	 * Builds the 年/月/日 text that the screen and the stored row use, with no zero padding; MONTH is
	 * zero-based, so month index 2 and day 5 give ...年3月5日.
	 */
	private static String date(Calendar day) {
		return day.get(Calendar.YEAR) + "年" + (day.get(Calendar.MONTH) + 1) + "月" + day.get(Calendar.DAY_OF_MONTH) + "日";
	}

	/**
	 * Writes the advance-warning choice straight into the category row's preAlertTime; the value
	 * is the position in the advance list, where 1 is 提前12小时 and 2 is one day, as the tests' own
	 * comments mark.
	 */
	private void setAheadWarning(int categoryId, int choice) {
		ContentValues values = new ContentValues();
		values.put("preAlertTime", choice);
		dbo.upDateAlertCategory(app(), values, categoryId);
	}

	/** The category page, switched on, and its 添加 row. */
	private ActivityController<RemindItemSettingActivity> openAdd(ReminditemActivity page) {
		// The add row sits in show_layout, which is hidden while the category is off; tapping the
		// switch in that state turns it on with no dialog, so the add row can be reached.
		if (page.findViewById(R.id.show_layout).getVisibility() != View.VISIBLE) {
			click(page.findViewById(R.id.remind_onOff));
		}
		click(page.findViewById(R.id.addRemindLayout));
		// next asserts that the tap started the settings screen and builds its controller from
		// that same intent.
		return next(page, RemindItemSettingActivity.class);
	}

	@Test
	public void addAMaintenanceReminderForANewlyAddedCar() {
		install();
		// With the twelve-hour advance set, the save must make two alarms: one 12 h before the due
		// time and the due one.
		setAheadWarning(4, 1); // 提前12小时
		ReminditemActivity page = openCategory(4).get();
		ActivityController<RemindItemSettingActivity> controller = openAdd(page);
		RemindItemSettingActivity setting = controller.get();
		assertEquals("车型名称", text(setting, R.id.nameLayout_text));
		assertEquals("保养日期", text(setting, R.id.endLayout_text));
		assertEquals(View.GONE, setting.findViewById(R.id.startLayout).getVisibility());
		assertEquals("一般每半年或每5000公里保养一次，以车辆保养手册为准。", text(setting, R.id.description_text));
		assertNotNull(((ImageView) setting.findViewById(R.id.imageView4)).getDrawable());

		// no car yet: 添加车型 goes through brand, series and model
		click(setting.findViewById(R.id.alertItems_name));
		Dialog cars = ShadowDialog.getLatestDialog();
		ListView carList = (ListView) cars.findViewById(R.id.listView1);
		// With no car saved the picker list is empty, so the only way on is the add-car row.
		assertEquals(0, carList.getCount());
		click(cars.findViewById(R.id.addCarLayout));
		MyCarCarBrandActivity brands = next(setting, MyCarCarBrandActivity.class).get();
		((ListView) brands.findViewById(R.id.contacts_list_view)).performItemClick(null, 1, 1); // 大众
		MyCarCarSeriesActivity series = next(brands, MyCarCarSeriesActivity.class).get();
		// The series and model lists are tapped through their child row views, the second row in
		// each.
		click(((ListView) series.findViewById(R.id.listView1)).getChildAt(1)); // 帕萨特
		MyCarCarInfoActivity models = next(series, MyCarCarInfoActivity.class).get();
		click(((ListView) models.findViewById(R.id.listView1)).getChildAt(1));
		// Choosing a model finishes the model screen, which ends the add-car path.
		assertTrue(models.isFinishing());
		// Only after the settings screen is paused and resumed does the dialog's list hold the new
		// car as its one row.
		controller.pause().resume();
		assertEquals(1, carList.getCount());
		carList.performItemClick(carList.getChildAt(0), 0, 0);
		click(cars.findViewById(R.id.confirm_button));
		assertEquals("帕萨特", text(setting, R.id.alertItems_name));

		// The returned Calendar keeps the current time of day, so at() later pins it to 9:00 for
		// comparison with the stored alert time.
		Calendar day = pickDate(setting.findViewById(R.id.end_text), 3);
		assertEquals(date(day), text(setting, R.id.end_text));
		click(setting.findViewById(R.id.save_text));
		assertEquals("保存成功!", ShadowToast.getTextOfLatestToast());
		returnTo(page, setting);

		ArrayList<AlertItems> rows = dbo.searchAlertItems(app(), 4, 0);
		assertEquals(1, rows.size());
		AlertItems row = rows.get(0);
		assertEquals("帕萨特", row.getItemTitle());
		assertEquals(2, row.getCarBrandID());
		assertEquals(0, row.getIsAutoAdd());
		// The alert time is the picked day at 9:00, the category's alert hour.
		assertEquals(at(day, 9, 0), row.getAlertTime());
		assertEquals(date(day), row.getEndTime());
		View listed = ((ListView) page.findViewById(R.id.alert_category_list)).getChildAt(0);
		assertEquals("帕萨特", text(listed, R.id.myCar_name));
		assertEquals(View.VISIBLE, listed.findViewById(R.id.brandLogo).getVisibility());

		// The earlier alarm is the advance one: 12 × 3600 × 1000 = 43 200 000 ms before the 9:00
		// due alarm, and its item is flagged with isAheadTime 1.
		List<ScheduledAlarm> alarms = alarms();
		assertEquals(2, alarms.size());
		assertEquals(at(day, 9, 0) - 12 * 3600 * 1000, alarms.get(0).triggerAtTime);
		assertEquals(1, alarmItem(alarms.get(0)).getIsAheadTime());
		assertEquals("帕萨特", alarmItem(alarms.get(0)).getItemTitle());
		assertEquals(at(day, 9, 0), alarms.get(1).triggerAtTime);
		// The due alarm's item carries the stored row's tag, which ties the alarm to the row.
		assertEquals(row.getTag(), alarmItem(alarms.get(1)).getTag());
	}

	@Test
	public void editingMovesTheAlarmAndDeletingCancelsIt() {
		install();
		// Category 3 is switched on before the item is stored, so the page opens with its list
		// showing.
		dbo.onOffRemind(app(), 3, 1);
		setAheadWarning(3, 1); // 提前12小时
		// saveItem with status 0 also arms the item's alarm, like an item saved from the screen.
		AlertItems item = saveItem(3, "我的车险", System.currentTimeMillis() + 3 * DAY, 0);
		ReminditemActivity page = openCategory(3).get();
		ListView list = (ListView) page.findViewById(R.id.alert_category_list);
		click(list.getChildAt(0).findViewById(R.id.set_text));
		RemindItemSettingActivity setting = next(page, RemindItemSettingActivity.class).get();
		EditText name = (EditText) setting.findViewById(R.id.alertItems_name);
		assertEquals("我的车险", name.getText().toString());
		// When editing, the name field cannot take focus, so only the date can change.
		assertFalse(name.isFocusableInTouchMode());
		assertEquals(item.getEndTime(), text(setting, R.id.end_text));
		Calendar day = pickDate(setting.findViewById(R.id.end_text), 20);
		click(setting.findViewById(R.id.save_text));
		returnTo(page, setting);
		AlertItems moved = dbo.searchAlertItemByID(app(), item.getTag());
		assertEquals(at(day, 9, 0), moved.getAlertTime());
		assertEquals("提醒时间  " + date(day), text(list.getChildAt(0), R.id.date_text));
		// The count is still two after the edit, so the save replaced the earlier alarms rather
		// than adding to them.
		assertEquals(2, alarms().size()); // the advance one, then its own
		assertEquals(at(day, 9, 0), alarms().get(1).triggerAtTime);

		click(list.getChildAt(0).findViewById(R.id.set_text));
		setting = next(page, RemindItemSettingActivity.class).get();
		// Deleting asks for confirmation first; the positive button removes the row, cancels every
		// alarm and empties the page list.
		click(setting.findViewById(R.id.del_button));
		ShadowAlertDialog ask = shadowOf(ShadowAlertDialog.getLatestAlertDialog());
		assertEquals("您确定要删除  \"我的车险\"提醒?", ask.getMessage().toString());
		click(ShadowAlertDialog.getLatestAlertDialog().getButton(DialogInterface.BUTTON_POSITIVE));
		assertEquals("删除成功!", ShadowToast.getTextOfLatestToast());
		returnTo(page, setting);
		assertNull(dbo.searchAlertItemByID(app(), item.getTag()));
		assertTrue(alarms().isEmpty());
		assertEquals(0, list.getCount());
		assertEquals("当前未添加提醒", text(page, R.id.days_num));
	}

	@Test
	public void saveAsksForNameAndAFutureDate_licenceEndsNextYear() {
		install();
		RemindItemSettingActivity setting = openAdd(openCategory(3).get()).get();
		// The toasts come in order, and each pass fills in only what the toast before it asked
		// for. The first pass sets nothing, the second sets the name, and the third picks a date
		// one day in the past.
		String[] toasts = { "请先输入提醒的名称!", "请输入截止日期!", "您选择的日期已过期!" };
		for (String toast : toasts) {
			// 请先输入… does not start with 请输入, so the first pass saves with nothing filled in.
			if (toast.startsWith("请输入")) {
				((EditText) setting.findViewById(R.id.alertItems_name)).setText("我的车险");
			} else if (toast.startsWith("您")) {
				pickDate(setting.findViewById(R.id.end_text), -1);
			}
			click(setting.findViewById(R.id.save_text));
			assertEquals(toast, ShadowToast.getTextOfLatestToast());
			// Every refusal leaves the screen open, and the check after the loop shows that
			// nothing was stored.
			assertFalse(setting.isFinishing());
		}
		assertTrue(dbo.readAllAlertItems(app()).isEmpty());

		// Category 5 also has a start date: no start date and a start date two days ahead are both
		// refused, and a start 400 days back is accepted.
		setting = openAdd(openCategory(5).get()).get();
		assertEquals("驾照名称", ((EditText) setting.findViewById(R.id.alertItems_name)).getHint().toString());
		((EditText) setting.findViewById(R.id.alertItems_name)).setText("我的驾照");
		click(setting.findViewById(R.id.save_text));
		assertEquals("请选择开始日期!", ShadowToast.getTextOfLatestToast());
		pickDate(setting.findViewById(R.id.start_text), 2);
		click(setting.findViewById(R.id.save_text));
		assertEquals("您选择的开始日期不正确!", ShadowToast.getTextOfLatestToast());
		Calendar start = pickDate(setting.findViewById(R.id.start_text), -400);
		click(setting.findViewById(R.id.save_text));
		assertTrue(setting.isFinishing());
		// The end date keeps the start's day and month but takes the year after the current one,
		// not the start year plus one; a start 400 days back therefore still ends next year.
		Calendar end = (Calendar) start.clone();
		end.set(Calendar.YEAR, Calendar.getInstance().get(Calendar.YEAR) + 1);
		AlertItems saved = dbo.searchAlertItems(app(), 5, 0).get(0);
		assertEquals(date(start), saved.getStartTime());
		assertEquals(date(end), saved.getEndTime());
		assertEquals(at(end, 9, 0), saved.getAlertTime());
	}

	@Test
	public void advanceAlarmIsSetOnlyWhenItStillLiesAhead() {
		install();
		dbo.onOffRemind(app(), 3, 1);
		int[] choices = { 0, 2, 5 }; // none, 1 day, 1 week: due in 3 days, a week ahead has passed
		// New alarms per pass. Choice 0 gives only the due alarm, and choice 2 adds one a day
		// earlier. Choice 5 gives only the due one, because a week before a date three days out
		// has already passed.
		int[] added = { 1, 2, 1 };
		for (int i = 0; i < choices.length; i++) {
			setAheadWarning(3, choices[i]);
			RemindItemSettingActivity setting = openAdd(openCategory(3).get()).get();
			((EditText) setting.findViewById(R.id.alertItems_name)).setText("车险" + i);
			Calendar day = pickDate(setting.findViewById(R.id.end_text), 3);
			int before = alarms().size();
			click(setting.findViewById(R.id.save_text));
			assertEquals(added[i], alarms().size() - before);
			if (choices[i] == 2) {
				// The advance alarm of pass 1 is the earliest alarm of all: 9:00 on the due day
				// minus DAY (86 400 000 ms).
				ScheduledAlarm ahead = alarms().get(0);
				assertEquals(at(day, 9, 0) - DAY, ahead.triggerAtTime);
				assertEquals("车险1", alarmItem(ahead).getItemTitle());
			}
		}
		// the insurance start date is the day it was saved
		assertEquals(TimerTools.getDataStr(System.currentTimeMillis()), dbo.searchAlertItems(app(), 3, 0).get(0).getStartTime());
	}
}
