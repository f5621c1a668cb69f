/*
 * Checks the reminder alarm path through the UI and directly. An insurance item saved from the
 * settings screen schedules an alarm; firing that alarm posts a notification, sets the item's
 * status to 1 in the database, and updates the grid cell and the home banner. A second test calls
 * the receiver directly with an advance item to check that it only warns and leaves the item's
 * status at 0. Setup helpers such as install, saveItem, alarms and alarmItem come from
 * RemindTestCase.
 */
package com.fenmeza.apptools;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlarmManager;
import android.app.Notification;
import android.app.NotificationManager;
import android.content.Context;
import android.content.Intent;
import android.view.View;
import android.widget.EditText;

import com.fenmeza.Javabean.AlertItems;
import com.fenmeza.activity.LoadingActivity;
import com.fenmeza.activity.MainActivity;
import com.fenmeza.activity.RemindActivity;
import com.fenmeza.activity.RemindItemSettingActivity;
import com.fenmeza.activity.RemindTestCase;
import com.fenmeza.activity.ReminditemActivity;
import com.fenmeza.assistant.R;

import org.junit.Test;
import org.robolectric.shadows.ShadowAlarmManager.ScheduledAlarm;

public class AlarmReceiverTest extends RemindTestCase {

	/**
	 * Reads the notification posted with id 0, or null while none is posted; the waits below poll
	 * it.
	 */
	private static Notification notification() {
		return shadowOf((NotificationManager) app().getSystemService(Context.NOTIFICATION_SERVICE)).getNotification(0);
	}

	@Test
	public void insuranceDueTomorrowFiresANotificationAndTurnsDueOnTheGrid() {
		install();
		MainActivity home = launch(MainActivity.class);
		RemindActivity grid = openGrid(home);
		ReminditemActivity page = openCategory(grid, 3).get();
		click(page.findViewById(R.id.remind_onOff));
		click(page.findViewById(R.id.addRemindLayout));
		RemindItemSettingActivity setting = next(page, RemindItemSettingActivity.class).get();
		((EditText) setting.findViewById(R.id.alertItems_name)).setText("我的车险");
		// An end date one day ahead is why the grid cell then reads 1 and 天后.
		pickDate(setting.findViewById(R.id.end_text), 1);
		click(setting.findViewById(R.id.save_text));
		returnTo(page, setting);
		click(page.findViewById(R.id.back_image));
		assertEquals("1", text(cell(grid, 3), R.id.time_text));
		assertEquals("天后", text(cell(grid, 3), R.id.text));

		// Takes the first alarm the shadow recorded, which the save just scheduled.
		ScheduledAlarm alarm = alarms().get(0);
		shadowOf((AlarmManager) app().getSystemService(Context.ALARM_SERVICE)).fireAlarm(alarm);
		// Polls until the notification is posted instead of asserting straight after firing.
		waitFor("notification", () -> notification() != null);
		Notification shown = notification();
		assertEquals("车险到期提醒", shadowOf(shown).getContentTitle().toString());
		assertEquals("您的\"我的车险\"今天到期，请及时续保", shadowOf(shown).getContentText().toString());
		// Firing sets the item's status to 1; the advance test expects 0 to remain.
		assertEquals(1, dbo.searchAlertItemByID(app(), alarmItem(alarm).getTag()).getStatus());
		assertEquals("已到期", text(cell(grid, 3), R.id.time_text));
		click(grid.findViewById(R.id.back_imageView));
		// Back on home, the banner text and red dot reflect the now-due item.
		returnTo(home, grid);
		assertEquals("您的提醒已都到期", text(home, R.id.tixing_wenan));
		assertEquals(View.VISIBLE, home.findViewById(R.id.tixing_hongdian).getVisibility());

		// tapping the notification opens the app
		Intent open = shadowOf(shown.contentIntent).getSavedIntent();
		assertEquals(LoadingActivity.class.getName(), open.getComponent().getClassName());
		// Checks the flag bit with a mask, since the intent also carries other flags; starting an
		// activity from outside an activity needs FLAG_ACTIVITY_NEW_TASK.
		assertTrue((open.getFlags() & Intent.FLAG_ACTIVITY_NEW_TASK) != 0);
	}

	@Test
	public void advanceAlarmTellsItIsComingAndLeavesTheItemPending() {
		install();
		AlertItems item = saveItem(3, "我的车险", System.currentTimeMillis() + 3 * DAY, 0);
		AlertItems ahead = new AlertItems(); // as the settings screen makes it
		ahead.setIsAheadTime(1);
		// The tag is the item's id plus one, so it does not name the saved item; the status check
		// below reads the item by its own tag.
		ahead.setTag(String.valueOf(item.getId() + 1));
		ahead.setItemTitle("我的车险");
		ahead.setAlarmJson(item.getAlarmJson());
		// A day before a due time three days out, so the text says the item is due soon rather
		// than today.
		ahead.setAlertTime(item.getAlertTime() - DAY);
		// onReceive is called directly without an alarm, so the notification can be read right
		// after.
		new AlarmReceiver().onReceive(app(), new Intent(app(), AlarmReceiver.class).putExtra("alertItems", ahead));
		assertEquals("车险到期提醒", shadowOf(notification()).getContentTitle().toString());
		assertEquals("您的\"我的车险\"即将到期，请提前续保", shadowOf(notification()).getContentText().toString());
		assertEquals(0, dbo.searchAlertItemByID(app(), item.getTag()).getStatus());
	}
}
