/*
 * Tests the category page for category 3: its summary texts and days line, the list of items
 * ordered by due time, and switching the category off and on with the effect on the item flags and
 * alarms. It also checks that changes to the alert hour, advance warning and repeat setting reach
 * the category row and the grid beneath. Items are stored with saveItem before the page is opened
 * from the home screen, so the page reads them when it is created. The helpers read the onOff
 * flags of the category and an item back from the database.
 */
package com.fenmeza.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.app.TimePickerDialog;
import android.content.DialogInterface;
import android.os.Looper;
import android.view.View;
import android.widget.ListView;

import com.fenmeza.Javabean.AlertItems;
import com.fenmeza.assistant.R;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.Calendar;

import org.junit.Test;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

public class ReminditemActivityTest extends RemindTestCase {

	private int categoryOnOff() {
		return dbo.selectAlertCategoryByID(app(), 3).getOnOff();
	}

	private int itemOnOff(AlertItems item) {
		return dbo.searchAlertItemByID(app(), item.getTag()).getOnOff();
	}

	@Test
	public void pageShowsSummaryDaysToTheNearestItemAndTheItems() {
		install();
		dbo.onOffRemind(app(), 3, 1);
		saveItem(3, "单位车险", System.currentTimeMillis() + 10 * DAY, 0);
		// This item is due about three days out, nearer than the ten-day one, so the days line and
		// the first list row name it.
		AlertItems mine = saveItem(3, "我的车险", System.currentTimeMillis() + 3 * DAY - 3600 * 1000, 0);
		ReminditemActivity page = openCategory(3).get();
		assertEquals("车险到期", text(page, R.id.title_name));
		assertEquals("车险到期前提醒您及时续保，避免脱保上路。", text(page, R.id.summary_text));
		assertEquals("每年提醒一次", text(page, R.id.repeatDaysText));
		assertEquals("3天后", text(page, R.id.days_num));
		assertEquals("到期提醒:我的车险", text(page, R.id.textAlert));
		assertEquals("添加车险到期提醒", text(page, R.id.addRemindText));
		assertEquals("9:00", text(page, R.id.hour_text));
		assertEquals("不提前提醒", text(page, R.id.prealert_text));
		assertEquals("重复提醒", text(page, R.id.repeatText));
		ListView list = (ListView) page.findViewById(R.id.alert_category_list);
		// The rows are ordered by due time, nearest first.
		assertEquals(2, list.getChildCount());
		View row = list.getChildAt(0);
		assertEquals("我的车险", text(row, R.id.myCar_name));
		assertEquals("提醒时间  " + mine.getEndTime(), text(row, R.id.date_text));
		assertEquals("处理", text(row, R.id.dispose_text));
		assertEquals("单位车险", text(list.getChildAt(1), R.id.myCar_name));
	}

	@Test
	public void switchingOffCancelsTheAlarmsAndOnRecreatesThem() {
		install();
		dbo.onOffRemind(app(), 3, 1);
		AlertItems first = saveItem(3, "我的车险", System.currentTimeMillis() + 3 * DAY, 0);
		AlertItems second = saveItem(3, "单位车险", System.currentTimeMillis() + 10 * DAY, 0);
		ReminditemActivity page = openCategory(3).get();
		assertEquals(2, alarms().size());

		// Switching off asks for confirmation; the negative button keeps the category on and both
		// alarms in place.
		click(page.findViewById(R.id.remind_onOff));
		AlertDialog ask = ShadowAlertDialog.getLatestAlertDialog();
		assertEquals("您确定要关闭  车险到期 中的所有提醒?", shadowOf(ask).getMessage().toString());
		click(ask.getButton(DialogInterface.BUTTON_NEGATIVE));
		assertEquals(1, categoryOnOff());
		assertEquals(2, alarms().size());

		click(page.findViewById(R.id.remind_onOff));
		// Confirming stores 0 on the category and 2 on each item, cancels every alarm and hides
		// show_layout.
		click(ShadowAlertDialog.getLatestAlertDialog().getButton(DialogInterface.BUTTON_POSITIVE));
		assertEquals(0, categoryOnOff());
		assertEquals(2, itemOnOff(first));
		assertEquals(2, itemOnOff(second));
		assertTrue(alarms().isEmpty());
		assertEquals(View.GONE, page.findViewById(R.id.show_layout).getVisibility());

		// Switching back on asks nothing; it sets the items to 1 and re-creates their alarms in
		// due order.
		click(page.findViewById(R.id.remind_onOff));
		assertEquals(1, categoryOnOff());
		assertEquals(1, itemOnOff(first));
		assertEquals(View.VISIBLE, page.findViewById(R.id.show_layout).getVisibility());
		assertEquals(2, alarms().size());
		assertEquals(first.getAlertTime(), alarms().get(0).triggerAtTime);
		assertEquals(second.getAlertTime(), alarms().get(1).triggerAtTime);
	}

	@Test
	public void alertHourAdvanceWarningAndRepeatAreSaved() {
		install();
		dbo.onOffRemind(app(), 3, 1);
		// The item falls due at 23:59 today, so it still lies ahead when the page opens.
		saveItem(3, "我的车险", at(Calendar.getInstance(), 23, 59), 0);
		RemindActivity grid = openGrid(launch(MainActivity.class));
		assertEquals("9:00", text(cell(grid, 3), R.id.text));
		ActivityController<ReminditemActivity> controller = openCategory(grid, 3);
		ReminditemActivity page = controller.get();

		click(page.findViewById(R.id.alertLayout));
		TimePickerDialog clock = (TimePickerDialog) ShadowDialog.getLatestDialog();
		clock.updateTime(20, 5);
		click(clock.getButton(DialogInterface.BUTTON_POSITIVE));
		assertEquals("20:05", text(page, R.id.hour_text));
		// The test pauses the page and runs the main looper before reading the row; by then the
		// new hour is expected to be stored.
		controller.pause();
		shadowOf(Looper.getMainLooper()).idle();
		assertEquals("20:05", dbo.selectAlertCategoryByID(app(), 3).getAlertHour());
		// The grid stays alive under the page and shows the new hour in its cell for category 3.
		assertEquals("20:05", text(cell(grid, 3), R.id.text)); // the grid below follows
		controller.resume();

		click(page.findViewById(R.id.preAlertLayout));
		PreAlertActivity ahead = next(page, PreAlertActivity.class).get();
		assertEquals("提前警告一次", text(ahead, R.id.title_name));
		ListView choices = (ListView) ahead.findViewById(R.id.listView1);
		// There are six advance choices, and row 0 is marked at first. Position 2 is stored at
		// once, and the page shows 提前1天 after the result comes back.
		assertEquals(6, choices.getCount());
		assertEquals(View.VISIBLE, choices.getChildAt(0).findViewById(R.id.right_image).getVisibility());
		choices.performItemClick(choices.getChildAt(2), 2, 2);
		assertEquals(2, dbo.selectAlertCategoryByID(app(), 3).getPreAlertTime());
		click(ahead.findViewById(R.id.back_imageView));
		returnTo(page, ahead);
		assertEquals("提前1天", text(page, R.id.prealert_text));

		click(page.findViewById(R.id.repeatLayout));
		// Item 1 of the repeat dialog stores isRepeat 2 and confirms with a toast.
		shadowOf(ShadowAlertDialog.getLatestAlertDialog()).clickOnItem(1);
		assertEquals("不重复提醒", text(page, R.id.repeatText));
		assertEquals(2, dbo.selectAlertCategoryByID(app(), 3).getIsRepeat());
		assertEquals("修改成功!", ShadowToast.getTextOfLatestToast());
	}

	@Test
	public void daysLineTellsNoneTodayTomorrowDaysAndExpired() {
		install();
		ReminditemActivity page = openCategory(3).get();
		assertEquals("当前未添加提醒", text(page, R.id.days_num));
		Calendar today = Calendar.getInstance();
		Calendar tomorrow = Calendar.getInstance();
		tomorrow.add(Calendar.DAY_OF_MONTH, 1);
		long now = System.currentTimeMillis();
		AlertItems past = item("旧车险", now - DAY);
		// The three cases are 23:59:59 today (今天), 00:00:01 tomorrow (1天后) and two and a half days
		// from now (3天后).
		String[][] cases = { { "今天", "" + (at(today, 23, 59) + 59000) }, { "1天后", "" + (at(tomorrow, 0, 0) + 1000) },
				{ "3天后", "" + (now + 5 * DAY / 2) } };
		for (String[] c : cases) {
			// setDays is fed directly, with the expired item first; the line still names the
			// pending item, and with only the expired item it reports that it has expired.
			page.setDays(new ArrayList<>(Arrays.asList(past, item("我的车险", Long.parseLong(c[1])))));
			assertEquals(c[0], text(page, R.id.days_num));
			assertEquals("到期提醒:我的车险", text(page, R.id.textAlert));
		}
		page.setDays(new ArrayList<>(Arrays.asList(past)));
		assertEquals("旧车险:提醒已到期", text(page, R.id.days_num));
	}

	/**
	 * Only the title and the alert time are set, which is all that setDays reads in these cases.
	 */
	private static AlertItems item(String title, long alertTime) {
		AlertItems item = new AlertItems();
		item.setItemTitle(title);
		item.setAlertTime(alertTime);
		return item;
	}
}
