/*
 * Checks the car list reached from the home pager. Picking a row makes that car current, and
 * deleting through the long-press menu removes the car, its reminders, its alarms and its copy on
 * the site, moving the current mark to the remaining car. Setup order matters: installed creates
 * the databases, then cars and reminders are written, alarms are scheduled, and only then is the
 * home screen launched.
 */
package com.fenmeza.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlarmManager;
import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.os.Looper;
import android.support.v4.view.ViewPager;
import android.widget.ListView;

import com.fenmeza.Javabean.AlertItems;
import com.fenmeza.apptools.AlarmClock;
import com.fenmeza.assistant.R;
import com.fenmeza.internet.Entity;

import org.junit.Test;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;

public class MyCarActivityTest extends MyCarTestCase {

	/** Long-presses a row and chooses 删除 in the context menu. */
	private static void delete(ListView list, int position) {
		shadowOf(Looper.getMainLooper()).idle();
		list.getChildAt(position).performLongClick();
		Dialog menu = ShadowDialog.getLatestDialog();
		ListView items = (ListView) menu.findViewById(android.R.id.list);
		items = items != null ? items : ((android.app.AlertDialog) menu).getListView();
		int at = position(items, "删除");
		items.performItemClick(items.getAdapter().getView(at, null, items), at, at);
		shadowOf(Looper.getMainLooper()).idle();
	}

	/** Job: the car list; choose the current car, delete cars (their reminders go, and the site's). */
	@Test
	public void chooseTheCurrentCarAndDeleteCars() {
		// Synchronization is true so that launching the home screen asks no sync question.
		settings().edit().putString("FenmeZaUserID", "10001").putBoolean("Synchronization", true).commit();
		installed();
		saveCar(1001, 2, 211, 21111, "帕萨特", 0);
		saveCar(1002, 3, 311, 31111, "凯美瑞", 1);
		remind(1, 1001, false);
		remind(2, 1002, true);
		// the first car's reminder is set, with its advance alarm (tag id+1)
		AlertItems set = db().readAlertItems("select * from alert_items where myCarID = 1001").get(0);
		new AlarmClock().createAlarmClock(RuntimeEnvironment.getApplication(), set);
		AlertItems ahead = new AlertItems();
		ahead.setTag(String.valueOf(set.getId() + 1));
		ahead.setAlertTime(set.getAlertTime() - 3600 * 1000);
		new AlarmClock().createAlarmClock(RuntimeEnvironment.getApplication(), ahead);
		AlarmManager alarms = (AlarmManager) RuntimeEnvironment.getApplication().getSystemService(Context.ALARM_SERVICE);
		assertEquals(2, shadowOf(alarms).getScheduledAlarms().size());
		MainActivity home = launch(MainActivity.class);
		ViewPager pager = (ViewPager) home.findViewById(R.id.pager);
		// With these two cars and 凯美瑞 marked current, the pager starts on page 1.
		assertEquals(1, pager.getCurrentItem());

		click(homePage(home, "凯美瑞").findViewById(R.id.carlogo_image));
		Intent toList = next(MyCarActivity.class);
		MyCarActivity list = build(MyCarActivity.class, toList).get();
		ListView rows = (ListView) list.findViewById(R.id.myCar_List);
		// Choosing a row only switches the current car; the list stays open.
		rows.performItemClick(rows.getChildAt(0), 0, 0);
		assertEquals(1, car(1001).getIsCurrentCar());
		assertEquals(0, car(1002).getIsCurrentCar());
		assertEquals(1001, Entity.getMyCar().getId());
		assertFalse(list.isFinishing());

		// the current car goes with its reminders; the other becomes current
		delete(rows, 0);
		assertNull(car(1001));
		assertEquals(1, car(1002).getIsCurrentCar());
		assertEquals(1002, Entity.getMyCar().getId());
		// Category 1 held only car 1001's reminder, so it is now empty, while car 1002's due item
		// in category 2 remains.
		assertEquals(0, db().readAlertItemsSizeByAlertCategoryID(1));
		assertEquals(1, db().readAlertItemsSizeByAlertCategoryID(2));
		assertTrue("its alarms are cancelled", shadowOf(alarms).getScheduledAlarms().isEmpty());
		// One car is left, plus the list's footer row.
		assertEquals(1 + 1, rows.getAdapter().getCount());
		waitFor("the car gone from the site", () -> !onSite("10001", 21111));
		assertTrue(onSite("10001", 31111));

		// the last car: none is left current
		delete(rows, 0);
		assertTrue(db().readMyCar().isEmpty());
		assertNull(Entity.getMyCar());
		click(list.findViewById(R.id.back_imageView));
		shadowOf(home).receiveResult(toList, shadowOf(list).getResultCode(), null);
		assertEquals(1, pager.getAdapter().getCount());
	}
}
