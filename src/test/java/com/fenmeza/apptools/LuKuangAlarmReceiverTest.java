/*
 * Tests the route traffic reminder. Routes saved by LuKuangDingYueActivityTest.saveRoutes are
 * armed through LuKuangAlarmClock, fired through the alarm manager shadow, and checked for
 * notification text, the screen the notification opens and the next trigger one day later. The
 * workday route posts only from Monday to Friday in Asia/Shanghai but is rearmed either way. After
 * a boot broadcast, only routes still switched on get alarms again. home is set by startWithRoutes
 * in each test and backs the system-service lookups.
 */
package com.fenmeza.apptools;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlarmManager;
import android.app.Notification;
import android.app.NotificationManager;
import android.content.Context;
import android.content.Intent;
import android.os.Looper;

import com.fenmeza.AppTestCase;
import com.fenmeza.Javabean.LuKuangModule;
import com.fenmeza.activity.LoadingActivity;
import com.fenmeza.activity.LuKuangAddLineTest;
import com.fenmeza.activity.LuKuangDingYueActivityTest;
import com.fenmeza.activity.MainActivity;
import com.fenmeza.data.LuKuangModuleDao;

import java.text.SimpleDateFormat;
import java.time.DayOfWeek;
import java.time.LocalDate;
import java.time.ZoneId;
import java.util.Date;
import java.util.TimeZone;

import org.junit.Test;
import org.robolectric.shadows.ShadowAlarmManager;

public class LuKuangAlarmReceiverTest extends AppTestCase {

	/**
	 * Milliseconds in one day, used for the expected next trigger.
	 */
	private static final long DAY = 24L * 3600 * 1000;
	private MainActivity home;

	/** From the start: the saved routes (way to work 8:30, way home 17:30, 北京站→国贸 every day 9:05). */
	private void startWithRoutes() {
		home = launch(MainActivity.class);
		LuKuangDingYueActivityTest.saveRoutes();
	}

	private ShadowAlarmManager alarms() {
		return shadowOf((AlarmManager) home.getSystemService(Context.ALARM_SERVICE));
	}

	private Notification posted() {
		return shadowOf((NotificationManager) home.getSystemService(Context.NOTIFICATION_SERVICE)).getNotification(0);
	}

	/** Sets the route's alarm as the route screens do, for a time five minutes ago, and lets it fire. */
	private void fire(LuKuangModule route, long now) {
		// Alert times are H:mm strings in GMT+8; a time five minutes ago means the fired alarm is
		// already past, so the receiver must push the next one to tomorrow.
		SimpleDateFormat clock = new SimpleDateFormat("H:mm");
		clock.setTimeZone(TimeZone.getTimeZone("GMT+8"));
		route.setAlertTime(clock.format(new Date(now - 5 * 60 * 1000)));
		new LuKuangAlarmClock().createAlarmClock(home, route);
		// Fires the alarm looked up by the route's id, then idles the main looper so the receiver
		// runs before the checks.
		alarms().fireAlarm(LuKuangAddLineTest.alarm(route.getId()));
		shadowOf(Looper.getMainLooper()).idle();
	}

	@Test
	public void alarmOfADailyRoutePostsTheReminderThatOpensTheAppAndComesBackTomorrow() {
		startWithRoutes();
		// Index 2 is the daily 北京站→国贸 route, by the order saveRoutes stores them.
		LuKuangModule custom = LuKuangModuleDao.instance(home).getList().get(2);
		long now = System.currentTimeMillis();
		fire(custom, now);
		Notification reminder = posted();
		assertEquals("路况提醒", reminder.extras.getCharSequence(Notification.EXTRA_TITLE).toString());
		assertEquals("准备出行，快来瞄一眼路上堵不堵吧", reminder.extras.getCharSequence(Notification.EXTRA_TEXT).toString());
		Intent opens = shadowOf(reminder.contentIntent).getSavedIntent();
		assertEquals(LoadingActivity.class.getName(), opens.getComponent().getClassName());
		// the next one: the same time tomorrow
		long next = LuKuangAddLineTest.alarm(custom.getId()).getTriggerAtMs();
		// The next trigger is the fired time plus a day, e.g. now − 300000 + 86400000 ms, allowed
		// 2000 ms either way.
		assertEquals(now - 5 * 60 * 1000 + DAY, next, 2000);
	}

	@Test
	public void workdayRouteRemindsMondayToFridayOnlyAndIsSetAgainEitherWay() {
		startWithRoutes();
		LuKuangModule toWork = LuKuangModuleDao.instance(home).getList().get(0); // 工作日
		long now = System.currentTimeMillis();
		fire(toWork, now);
		// Uses the same zone as the GMT+8 alert times; which branch runs depends on the weekday
		// the test runs.
		DayOfWeek today = LocalDate.now(ZoneId.of("Asia/Shanghai")).getDayOfWeek();
		boolean workday = today != DayOfWeek.SATURDAY && today != DayOfWeek.SUNDAY;
		// The weekday name is the failure message, so a failure shows which day was checked.
		assertEquals(today.toString(), workday, new LuKuangAlarmReceiver().ifShowNotification());
		if (workday) {
			assertEquals("上班啦，快来瞄一眼路上堵不堵吧", posted().extras.getCharSequence(Notification.EXTRA_TEXT).toString());
		} else {
			assertNull(posted());
		}
		// Rearmed for the same time tomorrow whether or not a notification was posted.
		assertEquals(now - 5 * 60 * 1000 + DAY, LuKuangAddLineTest.alarm(toWork.getId()).getTriggerAtMs(), 2000);
	}

	@Test
	public void afterARebootTheRoutesThatAreOnAreArmedAgain() {
		startWithRoutes();
		LuKuangModuleDao dao = LuKuangModuleDao.instance(home);
		LuKuangModule custom = dao.getList().get(2);
		// Switches the route off and saves it before the boot broadcast.
		custom.setOn_off(false);
		dao.modifyMudole(custom);
		home.sendBroadcast(new Intent(Intent.ACTION_BOOT_COMPLETED));
		shadowOf(Looper.getMainLooper()).idle();
		// clock() renders an alarm's trigger as H:mm, matching the saved 8:30 and 17:30.
		assertEquals("8:30", LuKuangAddLineTest.clock(LuKuangAddLineTest.alarm(dao.getList().get(0).getId())));
		assertEquals("17:30", LuKuangAddLineTest.clock(LuKuangAddLineTest.alarm(dao.getList().get(1).getId())));
		// A null alarm means the switched-off route was not armed again.
		assertNull(LuKuangAddLineTest.alarm(custom.getId()));
	}
}
