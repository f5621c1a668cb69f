package com.fenmeza.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.AlarmManager;
import android.app.DatePickerDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.widget.AdapterView;
import android.widget.TextView;

import com.fenmeza.AppTestCase;
import com.fenmeza.Javabean.AlertItems;
import com.fenmeza.apptools.AlarmClock;
import com.fenmeza.assistant.R;
import com.fenmeza.data.DataBaseOperation;


import java.util.ArrayList;
import java.util.Calendar;
import java.util.List;

import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowAlarmManager.ScheduledAlarm;
import org.robolectric.shadows.ShadowDialog;

/** Helpers for the reminder tests: the way from the home screen and the items and alarms. A phone-sized screen. */
@Config(qualifiers = "w360dp-h640dp")
public abstract class RemindTestCase extends AppTestCase {

	protected static final long DAY = 24L * 3600 * 1000;
	protected final DataBaseOperation dbo = new DataBaseOperation();

	protected static Context app() {
		return RuntimeEnvironment.getApplication();
	}

	/** First start: LoadingActivity puts the shipped databases in place. */
	protected static void install() {
		Robolectric.buildActivity(LoadingActivity.class).setup();
	}

	/** The home screen's 提醒 tile. */
	protected RemindActivity openGrid(MainActivity home) {
		click(home.findViewById(R.id.tixing_layout));
		return startNext(home, RemindActivity.class);
	}

	/** Taps the grid cell of a category (ids 1-6 sit at positions 0-5). */
	protected ActivityController<ReminditemActivity> openCategory(RemindActivity grid, int categoryId) {
		AdapterView<?> cells = (AdapterView<?>) grid.findViewById(R.id.TiXing_GridView);
		cells.performItemClick(cell(grid, categoryId), categoryId - 1, categoryId - 1);
		return next(grid, ReminditemActivity.class);
	}

	/** From the home screen to a category page. */
	protected ActivityController<ReminditemActivity> openCategory(int categoryId) {
		return openCategory(openGrid(launch(MainActivity.class)), categoryId);
	}

	protected static View cell(RemindActivity grid, int categoryId) {
		return ((AdapterView<?>) grid.findViewById(R.id.TiXing_GridView)).getChildAt(categoryId - 1);
	}

	protected <T extends Activity> ActivityController<T> next(Activity from, Class<T> type) {
		Intent intent = shadowOf(from).getNextStartedActivity();
		assertTrue("no activity started", intent != null);
		assertEquals(type.getName(), intent.getComponent().getClassName());
		return build(type, intent);
	}

	/** The child finished: its result reaches the screen that started it. */
	protected static void returnTo(Activity parent, Activity child) {
		assertTrue(child + " still open", child.isFinishing());
		shadowOf(parent).receiveResult(child.getIntent(), shadowOf(child).getResultCode(),
				shadowOf(child).getResultIntent());
		shadowOf(Looper.getMainLooper()).idle();
	}

	protected static String text(View root, int id) {
		return ((TextView) root.findViewById(id)).getText().toString();
	}

	protected static String text(Activity screen, int id) {
		return text(screen.getWindow().getDecorView(), id);
	}

	/** Taps a date field and sets the day {@code days} from today in the picker. */
	protected static Calendar pickDate(View field, int days) {
		click(field);
		Calendar date = Calendar.getInstance();
		date.add(Calendar.DAY_OF_MONTH, days);
		DatePickerDialog picker = (DatePickerDialog) ShadowDialog.getLatestDialog();
		picker.updateDate(date.get(Calendar.YEAR), date.get(Calendar.MONTH), date.get(Calendar.DAY_OF_MONTH));
		click(picker.getButton(DialogInterface.BUTTON_POSITIVE));
		return date;
	}

	/** {@code date} at the hour H:mm, in ms. */
	protected static long at(Calendar date, int hour, int minute) {
		Calendar time = (Calendar) date.clone();
		time.set(Calendar.HOUR_OF_DAY, hour);
		time.set(Calendar.MINUTE, minute);
		time.set(Calendar.SECOND, 0);
		time.set(Calendar.MILLISECOND, 0);
		return time.getTimeInMillis();
	}

	/** Stores a set reminder as the settings screen does and arms its alarm when it is pending. */
	protected AlertItems saveItem(int categoryId, String title, long alertTime, int status) {
		AlertItems item = new AlertItems();
		item.setCategoryID(categoryId);
		item.setItemTitle(title);
		item.setMyCarID(-1);
		item.setIsAutoAdd(1);
		item.setAlertTime(alertTime);
		item.setStatus(status);
		item.setOnOff(1);
		item.setIsSetting(1);
		item.setEndTime(com.fenmeza.apptools.TimerTools.getDataStr(alertTime));
		item.setTag(String.valueOf(System.nanoTime()));
		item.setRepeatDays(dbo.selectAlertCategoryByID(app(), categoryId).getRepeatDays());
		item.setAlarmJson(dbo.selectAlertCategoryByID(app(), categoryId).getAlarmJson());
		dbo.insertDatafromAlertItems(app(), item);
		if (status == 0) {
			new AlarmClock().createAlarmClock(app(), item);
		}
		return dbo.searchAlertItemByID(app(), item.getTag());
	}

	protected static List<ScheduledAlarm> alarms() {
		return new ArrayList<>(shadowOf((AlarmManager) app().getSystemService(Context.ALARM_SERVICE)).getScheduledAlarms());
	}

	protected static AlertItems alarmItem(ScheduledAlarm alarm) {
		return (AlertItems) shadowOf(alarm.operation).getSavedIntent().getSerializableExtra("alertItems");
	}
}
