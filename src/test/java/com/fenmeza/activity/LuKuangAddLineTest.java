/*
 * Exercises the route screen of the traffic subscriptions. It covers place picking by search
 * suggestion, the time and repeat dialog, saving, and the alarms scheduled for each route. pick
 * starts the place picker from a label, drives it with pickBySuggestion and hands its result back
 * to the route screen, since Robolectric does not pass results between activities by itself.
 * setTime and turn work the dialog's wheels as a fling would. alarm and clock find a route's
 * scheduled alarm by its id and print its time in GMT+8. The three tests cover the work and home
 * pair, a custom route from the located position, and the way home rewriting the way to work.
 */
package com.fenmeza.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlarmManager;
import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.NumberPicker;
import android.widget.TextView;

import com.fenmeza.AppTestCase;
import com.fenmeza.Javabean.LuKuangModule;
import com.fenmeza.assistant.R;
import com.fenmeza.data.LuKuangModuleDao;
import com.fenmeza.internet.Entity;

import java.util.Calendar;
import java.util.TimeZone;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowAlarmManager;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;
import org.robolectric.util.ReflectionHelpers;
import org.robolectric.util.ReflectionHelpers.ClassParameter;

public class LuKuangAddLineTest extends AppTestCase {

	private static String text(android.app.Activity screen, int id) {
		return ((TextView) screen.findViewById(id)).getText().toString();
	}

	/** On LuKuangMyPosition: types the name and taps the first suggestion; returns the finished picker. */
	static LuKuangMyPosition pickBySuggestion(Intent pickerIntent, String name) {
		// Created, started and resumed by setup, from the intent the route screen fired.
		LuKuangMyPosition picker = Robolectric.buildActivity(LuKuangMyPosition.class, pickerIntent).setup().get();
		((EditText) picker.findViewById(R.id.input_text)).setText(name);
		ListView list = (ListView) picker.findViewById(R.id.listView);
		// Waits until the first suggestion's name equals the typed text, so an earlier partial
		// list is not picked.
		waitFor("suggestions for " + name, () -> list.getAdapter().getCount() > 0
				&& ((TextView) list.getAdapter().getView(0, null, list).findViewById(R.id.name)).getText().toString().equals(name));
		// Clicks a fresh view from the adapter. The picker must finish on the pick, leaving its
		// result to be read.
		list.performItemClick(list.getAdapter().getView(0, null, list), 0, 0);
		assertTrue(picker.isFinishing());
		return picker;
	}

	/** Picks a place for the start or end label of the route screen. */
	private void pick(LuKuangAddLine route, int label, String name) {
		click(route.findViewById(label));
		// The intent the route screen started. It also keys the result handed back below.
		Intent pickerIntent = shadowOf(route).getNextStartedActivity();
		LuKuangMyPosition picker = pickBySuggestion(pickerIntent, name);
		// The picker's result code and intent go back as if the system had delivered them; the
		// label then shows the picked name.
		shadowOf(route).receiveResult(pickerIntent, shadowOf(picker).getResultCode(), shadowOf(picker).getResultIntent());
	}

	/** The time dialog as a user works it: wheels turned to hour:minute, a repeat chosen, then 确定 or 取消. */
	static void setTime(LuKuangAddLine route, int hour, int minute, int repeat, int button) {
		// The alert row opens the dialog. repeat and button are view ids inside it, e.g.
		// R.id.radio2 with R.id.confirm or R.id.cancle.
		click(route.findViewById(R.id.alert_layout));
		Dialog dialog = ShadowDialog.getLatestDialog();
		turn((NumberPicker) dialog.findViewById(R.id.hour), hour);
		turn((NumberPicker) dialog.findViewById(R.id.minute), minute);
		dialog.findViewById(repeat).performClick();
		dialog.findViewById(button).performClick();
	}

	/**
	 * NumberPicker.setValue calls setValueInternal with false and so tells no listener. Calling it
	 * with true, as here, notifies the value-change listener.
	 */
	private static void turn(NumberPicker wheel, int value) {
		// what a fling of the wheel does: the value changes and the listener hears of it
		ReflectionHelpers.callInstanceMethod(wheel, "setValueInternal", ClassParameter.from(int.class, value),
				ClassParameter.from(boolean.class, true));
	}

	/** The alarm set for this route id, or null. */
	public static ShadowAlarmManager.ScheduledAlarm alarm(long id) {
		AlarmManager manager = (AlarmManager) RuntimeEnvironment.getApplication().getSystemService(Context.ALARM_SERVICE);
		// An alarm belongs to a route when its PendingIntent's saved intent has the route id, as a
		// string, for its action. The first match is returned.
		for (ShadowAlarmManager.ScheduledAlarm alarm : shadowOf(manager).getScheduledAlarms()) {
			if (String.valueOf(id).equals(shadowOf(alarm.operation).getSavedIntent().getAction())) {
				return alarm;
			}
		}
		return null;
	}

	/** Hour and minute of an alarm's time in Beijing. */
	public static String clock(ShadowAlarmManager.ScheduledAlarm alarm) {
		// The GMT+8 zone makes the clock read the same on any machine; e.g. a trigger at 23:45 UTC
		// prints 7:45.
		Calendar at = Calendar.getInstance(TimeZone.getTimeZone("GMT+8"));
		at.setTimeInMillis(alarm.getTriggerAtMs());
		// The hour is unpadded and the minute padded to two digits, giving 7:45 or 17:30.
		return String.format("%d:%02d", at.get(Calendar.HOUR_OF_DAY), at.get(Calendar.MINUTE));
	}

	@Test
	public void workRouteBetweenTwoSearchedPlacesSavesBothDirectionsAndTheirAlarms() {
		MainActivity home = launch(MainActivity.class);
		// Waits until Entity holds a located city before the routes are opened.
		waitFor("located city", () -> Entity.getLocationCity() != null);
		click(home.findViewById(R.id.lukuang_layout));
		LuKuangDingYueActivity routes = startNext(home, LuKuangDingYueActivity.class);
		ListView list = (ListView) routes.findViewById(R.id.listView);
		// The map button of row 0 opens the route screen for the way from home to the office.
		click(list.getChildAt(0).findViewById(R.id.show_map));
		Intent routeIntent = shadowOf(routes).getNextStartedActivity();
		LuKuangAddLine route = build(LuKuangAddLine.class, routeIntent).get();
		assertEquals("输入家的地址", text(route, R.id.start_location));
		assertEquals("输入公司的地址", text(route, R.id.end_location));
		// New routes default to 8:30 on workdays.
		assertEquals("8:30 工作日", text(route, R.id.alert_text));

		pick(route, R.id.start_location, "天安门");
		pick(route, R.id.end_location, "中关村");
		assertEquals("天安门", text(route, R.id.start_location));
		assertEquals("中关村", text(route, R.id.end_location));
		// radio2 is the every-day repeat, as the label then shows.
		setTime(route, 7, 45, R.id.radio2, R.id.confirm);
		assertEquals("7:45 每天", text(route, R.id.alert_text));
		click(route.findViewById(R.id.rightText));
		assertTrue(route.isFinishing());
		assertEquals(LuKuangAddLine.LUKUANGCODE, shadowOf(route).getResultCode());

		LuKuangModuleDao dao = LuKuangModuleDao.instance(route);
		// getList is called before the lookups for 1 and 2.
		dao.getList();
		LuKuangModule toWork = (LuKuangModule) dao.searchMudole(1);
		LuKuangModule toHome = (LuKuangModule) dao.searchMudole(2);
		// Saving the way to work also writes the way home. It has start and end swapped and its
		// own 17:30, and both routes are switched on.
		assertEquals("天安门→中关村 7:45 1 true", toWork.getStartAddr() + "→" + toWork.getTerminalAddr() + " "
				+ toWork.getAlertTime() + " " + toWork.getType() + " " + toWork.isOn_off());
		assertEquals("中关村→天安门 17:30 true", toHome.getStartAddr() + "→" + toHome.getTerminalAddr() + " "
				+ toHome.getAlertTime() + " " + toHome.isOn_off());
		// The way home starts where the way to work ends, shown by equal latitudes.
		assertEquals(toWork.getTerLat(), toHome.getStartLat(), 0);
		assertEquals("7:45", clock(alarm(toWork.getId())));
		assertEquals("17:30", clock(alarm(toHome.getId())));

		// Hands the result to the routes list, which then fills row 0 with drive time and
		// distance.
		shadowOf(routes).receiveResult(routeIntent, shadowOf(route).getResultCode(), null);
		waitFor("drive time of the work route", () -> ((TextView) list.getChildAt(0).findViewById(R.id.dis_dura))
				.getText().toString().matches("\\d+分钟  \\d+公里"));
		// The list puts two spaces between time and repeat; the route screen puts one.
		assertEquals("7:45  每天", ((TextView) list.getChildAt(0).findViewById(R.id.remind_text)).getText().toString());

		// saving the way home again keeps the way to work's own time
		route = build(LuKuangAddLine.class, new Intent(routes, LuKuangAddLine.class).putExtra("luKuangModule", toHome).putExtra("modify", true)).get();
		click(route.findViewById(R.id.rightText));
		// The way to work stays at 7:45 after the way home is saved again in modify mode.
		assertEquals("7:45", ((LuKuangModule) dao.searchMudole(1)).getAlertTime());
	}

	@Test
	public void customRouteFromMyPositionToAPlace() {
		MainActivity home = launch(MainActivity.class);
		click(home.findViewById(R.id.lukuang_layout));
		LuKuangDingYueActivity routes = startNext(home, LuKuangDingYueActivity.class);
		ListView list = (ListView) routes.findViewById(R.id.listView);
		click(list.getChildAt(2)); // the "+ 添加路线" footer
		Intent routeIntent = shadowOf(routes).getNextStartedActivity();
		LuKuangAddLine route = build(LuKuangAddLine.class, routeIntent).get();
		assertEquals("添加路线", text(route, R.id.title_name));
		assertEquals("我的位置", text(route, R.id.start_location));
		// Saving with no end place is refused with a toast, and the screen stays open.
		click(route.findViewById(R.id.rightText));
		assertEquals("请完善信息或检查网络！", ShadowToast.getTextOfLatestToast());
		assertTrue(!route.isFinishing());

		pick(route, R.id.end_location, "国贸");
		click(route.findViewById(R.id.rightText));
		assertEquals(LuKuangAddLine.LUKUANGCODE, shadowOf(route).getResultCode());
		shadowOf(routes).receiveResult(routeIntent, LuKuangAddLine.LUKUANGCODE, null);
		// After the add there are four rows: the two fixed routes, the custom one at index 2, and
		// the footer after it.
		assertEquals(4, list.getCount());
		// The start reads as the address from the location fix, not as 我的位置.
		assertEquals("北京市东城区东长安街→国贸",
				((TextView) list.getAdapter().getView(2, null, list).findViewById(R.id.orientation_text)).getText().toString());
		LuKuangModule custom = LuKuangModuleDao.instance(route).getList().get(2);
		assertEquals(3, custom.getTag());
		assertEquals(39.9087, custom.getStartLat(), 1e-6); // the location fix
		// A new route gets the default 8:30 alarm.
		assertEquals("8:30", clock(alarm(custom.getId())));
	}

	@Test
	public void theWayHomeRewritesTheWayToWorkReversedAndAnEditKeepsItsTimeUntilConfirmed() {
		Context app = RuntimeEnvironment.getApplication();
		Entity.setLocationCity("北京市"); // as the home screen's location fix leaves it
		LuKuangModuleDao dao = LuKuangModuleDao.instance(app);
		// Opens the way home at index 1 as a plain edit, without the modify extra.
		Intent intent = new Intent(app, LuKuangAddLine.class).putExtra("luKuangModule", dao.getList().get(1));
		LuKuangAddLine route = build(LuKuangAddLine.class, intent).get();
		assertEquals("输入公司的地址", text(route, R.id.start_location));
		assertEquals("17:30 工作日", text(route, R.id.alert_text));
		pick(route, R.id.start_location, "国贸");
		pick(route, R.id.end_location, "望京");
		click(route.findViewById(R.id.rightText));
		LuKuangModule toWork = (LuKuangModule) dao.searchMudole(1);
		// Saving the way home rewrites the way to work as its reverse, and the way to work keeps
		// 8:30.
		assertEquals("望京→国贸 8:30 true", toWork.getStartAddr() + "→" + toWork.getTerminalAddr() + " "
				+ toWork.getAlertTime() + " " + toWork.isOn_off());
		assertEquals("8:30", clock(alarm(toWork.getId())));

		// editing: the stored time and repeat show, a cancelled dialog changes nothing, a save keeps them
		intent = new Intent(app, LuKuangAddLine.class).putExtra("luKuangModule", toWork).putExtra("modify", true);
		route = build(LuKuangAddLine.class, intent).get();
		assertEquals("望京", text(route, R.id.start_location));
		assertEquals("8:30 工作日", text(route, R.id.alert_text));
		setTime(route, 6, 10, R.id.radio2, R.id.cancle);
		assertEquals("8:30 工作日", text(route, R.id.alert_text));
		click(route.findViewById(R.id.rightText));
		toWork = (LuKuangModule) dao.searchMudole(1);
		// Type 0 stays with 工作日, where choosing every day gave 1 in the first test; the cancelled
		// dialog changed neither value.
		assertEquals("望京→国贸 8:30 0", toWork.getStartAddr() + "→" + toWork.getTerminalAddr() + " "
				+ toWork.getAlertTime() + " " + toWork.getType());
	}
}
