/*
 * Robolectric tests of the owner score screen, which shows one pager page per car with a score and
 * a list of rows for plate, fuel use, mileage, registration date and reminders. The tests set up
 * cars and reminders through the MyCarTestCase helpers, open the screen from the home pager, from
 * 我 or from the car list, and walk through each edit screen. Each edit screen's result is handed
 * back by hand, which makes the score screen recompute. The expected numbers follow the point
 * rules in the comments: reminders up to 30 minus expired items, plate 8, fuel 8, mileage 7, date
 * 7.
 */
package com.fenmeza.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.DatePickerDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Looper;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.widget.EditText;
import android.widget.GridView;
import android.widget.ListView;

import com.fenmeza.Javabean.MyCar;
import com.fenmeza.assistant.R;

import org.junit.Test;
import org.robolectric.shadows.ShadowDialog;

public class CheZhuDeFenActivityTest extends MyCarTestCase {

	/**
	 * Builds the row straight from the adapter with no convert view, so the list does not need to
	 * be laid out first.
	 */
	static String row(CheZhuDeFenActivity screen, int position, int id) {
		ListView list = (ListView) screen.findViewById(R.id.list);
		return text(list.getAdapter().getView(position, null, list), id);
	}

	static String score(android.app.Activity screen, String carName) {
		return text(page(screen, R.id.car_name, carName), R.id.score_text);
	}

	/** A car with a score already, so that the guide does not open. */
	static MyCar scoredCar(int id, String name, int current) {
		// The score is set after saveCar and written back with updataMyCar, so the car read from
		// the database already has one.
		MyCar car = saveCar(id, 2, 211, 21111, name, current);
		car.setCarScore("0");
		db().updataMyCar(car);
		return car;
	}

	/** Job: the score for all cars (from the home pager) and for one car (from the list row). */
	@Test
	public void scoreOfAllCarsAndOfOneCar() {
		installed();
		MyCar passat = scoredCar(1001, "帕萨特", 1);
		passat.setChepai("京A12345");
		passat.setAVG_Econ(7.5);
		passat.setJson("{\"chepai\":\"车牌属地：北京市\"}");
		db().updataMyCar(passat);
		scoredCar(1002, "凯美瑞", 0);
		switchCategory(1, 1);
		remind(1, 1001, false);
		MainActivity home = launch(MainActivity.class);

		click(homePage(home, "帕萨特").findViewById(R.id.dafen_layout));
		Intent toScore = next(CheZhuDeFenActivity.class);
		CheZhuDeFenActivity screen = build(CheZhuDeFenActivity.class, toScore).get();
		// Both cars already have a score, so the score screen opens without starting the guide.
		assertNull(shadowOf(screen).getNextStartedActivity());
		// reminders 8 + none expired 30, plate 8, fuel 8
		assertEquals("54", score(screen, "帕萨特"));
		// The second car shows 38 although it has no plate or fuel use set.
		assertEquals("38", score(screen, "凯美瑞"));
		// The computed score is also written back to the car in the database.
		assertEquals("54", car(1001).getCarScore());
		assertEquals("京A12345", row(screen, 0, R.id.right_name));
		assertEquals("车牌属地：北京市", row(screen, 0, R.id.json_text));
		assertEquals("7.5L/100Km", row(screen, 1, R.id.right_name));
		assertEquals("参与油耗评估，查看全国油耗排名", row(screen, 1, R.id.json_text));
		assertEquals("未设置", row(screen, 2, R.id.right_name));
		assertEquals("输入上牌时间,获得年检验车的信息", row(screen, 3, R.id.json_text));
		assertEquals("5未开启 可能带来损失", row(screen, 4, R.id.json_text));
		click(screen.findViewById(R.id.back_imageView));
		// Hands the score screen's result to home; the home page then shows the new score.
		shadowOf(home).receiveResult(toScore, shadowOf(screen).getResultCode(), null);
		assertEquals("54", text(homePage(home, "帕萨特"), R.id.dafen_text));

		// one car, from the row of the car list
		click(homePage(home, "帕萨特").findViewById(R.id.carname_layout));
		MyCarActivity list = startNext(home, MyCarActivity.class);
		ListView rows = (ListView) list.findViewById(R.id.myCar_List);
		// Row 1 of the car list is the second car; its settings button opens the score screen for
		// that car alone.
		rows.getAdapter().getView(1, null, rows).findViewById(R.id.setting_but).performClick();
		CheZhuDeFenActivity2 one = startNext(list, CheZhuDeFenActivity2.class);
		// With one car there is exactly one pager page.
		assertEquals(1, ((ViewPager) one.findViewById(R.id.pager)).getAdapter().getCount());
		assertEquals("38", score(one, "凯美瑞"));
		ListView oneRows = (ListView) one.findViewById(R.id.list);
		assertEquals("未设置", text(oneRows.getAdapter().getView(0, null, oneRows), R.id.right_name));
	}

	/**
	 * The reminder part of the score: a category counts when switched on and it has items (8 for 1
	 * and 2, 6 for 3 to 6); expired items take 10 each from 30, to no less than 0.
	 */
	@Test
	public void reminderScoreFollowsCategoriesAndExpiredItems() {
		installed();
		scoredCar(1000, "凯美瑞", 0);
		MyCar passat = scoredCar(1001, "帕萨特", 1);
		passat.setChepai("京A12345");
		db().updataMyCar(passat);
		MainActivity home = launch(MainActivity.class);
		click(home.findViewById(R.id.wo_layout));
		WoActivity me = startNext(home, WoActivity.class);
		click(me.findViewById(R.id.chezhudefen_layout));
		Intent toScore = next(CheZhuDeFenActivity.class);
		CheZhuDeFenActivity screen = build(CheZhuDeFenActivity.class, toScore).get();
		// from 我: the current car's page and rows
		assertEquals(1, ((ViewPager) screen.findViewById(R.id.pager)).getCurrentItem());
		assertEquals("京A12345", row(screen, 0, R.id.right_name));
		// 38 = 30 for no expired reminders + 8 for the plate; no category is switched on yet.
		assertEquals("38", score(screen, "帕萨特"));
		assertEquals("未开启提醒，遗忘有可能带来损失", row(screen, 4, R.id.json_text));

		switchCategory(1, 1);
		switchCategory(2, 1);
		switchCategory(3, 1); // on, but with no items
		remind(1, 1001, true);
		remind(2, 1001, false);
		// Category 4 has an item but is off, so it adds nothing; category 3 is on but has no
		// items, so it adds nothing either.
		remind(4, 1001, false); // has items, but off
		ListView list = (ListView) screen.findViewById(R.id.list);
		// Row 4 opens the reminders screen; handing its result back makes the score screen
		// recompute.
		list.performItemClick(null, 4, 4);
		Intent toReminders = next(RemindActivity.class);
		shadowOf(screen).receiveResult(toReminders, 0, null);
		// 44 = categories 1 and 2 at 8 each (16) + 30 - 10 for one expired item (20) + 8 for the
		// plate.
		assertEquals("44", score(screen, "帕萨特"));
		assertEquals("1个未处理，尽早处理避免损失", row(screen, 4, R.id.json_text));

		// Switches on categories 3 to 6, each with an item; the items for 3 and 4 are added with
		// true, like category 1's.
		for (int category = 3; category <= 6; category++) {
			switchCategory(category, 1);
			remind(category, 1001, category <= 4);
		}
		shadowOf(screen).receiveResult(toReminders, 0, null);
		// 48 = 16 + 4 × 6 (24) + max(0, 30 - 3 × 10) (0) + 8 for the plate.
		assertEquals("48", score(screen, "帕萨特")); // 3 expired
		assertEquals("已开启", row(screen, 4, R.id.right_name));
		remind(5, 1001, true);
		shadowOf(screen).receiveResult(toReminders, 0, null);
		// A fourth expired item would take the reminder part to -10, but it stops at 0, so the
		// score stays at 48.
		assertEquals("48", score(screen, "帕萨特")); // 4 expired
	}

	/** Job: edit the plate, fuel use, mileage and registration date; each saves and the score moves. */
	@Test
	public void eachEditSavesTheCarAndMovesTheScore() {
		installed();
		scoredCar(1001, "帕萨特", 1);
		MainActivity home = launch(MainActivity.class);
		click(homePage(home, "帕萨特").findViewById(R.id.dafen_layout));
		Intent toScore = next(CheZhuDeFenActivity.class);
		CheZhuDeFenActivity screen = build(CheZhuDeFenActivity.class, toScore).get();
		ListView list = (ListView) screen.findViewById(R.id.list);
		// 30: no field is set and no reminder has expired.
		assertEquals("30", score(screen, "帕萨特"));

		// the plate, with its province from the picker
		list.performItemClick(null, 0, 0);
		Intent toPlate = next(CheZhuDeFenChePai.class);
		CheZhuDeFenChePai plate = build(CheZhuDeFenChePai.class, toPlate).get();
		click(plate.findViewById(R.id.abbreviation));
		Intent toProvince = next(ProvinceAbbreviation2.class);
		ProvinceAbbreviation2 provinces = build(ProvinceAbbreviation2.class, toProvince).get();
		GridView grid = (GridView) provinces.findViewById(R.id.gridView);
		int hebei = position(grid, "冀");
		grid.performItemClick(grid.getAdapter().getView(hebei, null, grid), hebei, hebei);
		// Tapping a province finishes the picker; its result intent then goes back to the plate
		// screen.
		assertTrue(provinces.isFinishing());
		shadowOf(plate).receiveResult(toProvince, shadowOf(provinces).getResultCode(), shadowOf(provinces).getResultIntent());
		((EditText) plate.findViewById(R.id.input_chepai)).setText("b12345");
		click(plate.findViewById(R.id.confirm_button));
		// The plate's location comes back from the server, so the test waits for the text to
		// appear.
		waitFor("the plate's place", () -> "车牌属地：河北省唐山市".equals(text(plate, R.id.chepai_json)));
		// The lowercase input "b12345" is saved in upper case behind the picked province: 冀B12345.
		assertEquals("冀B12345", car(1001).getChepai());
		click(plate.findViewById(R.id.back_imageView));
		back(screen, toPlate, plate);
		// 30 + 8 for the plate = 38.
		assertEquals("38", score(screen, "帕萨特"));
		assertEquals("冀B12345", row(screen, 0, R.id.right_name));

		// fuel use, saved with 完成
		list.performItemClick(null, 1, 1);
		Intent toFuel = next(CheZhuDeFenYouHao.class);
		CheZhuDeFenYouHao fuel = build(CheZhuDeFenYouHao.class, toFuel).get();
		((EditText) fuel.findViewById(R.id.input_editText)).setText("7.2");
		click(fuel.findViewById(R.id.rightText));
		// The screen finishes only after its save completes, so the test waits for isFinishing.
		waitFor("fuel level", fuel::isFinishing);
		back(screen, toFuel, fuel);
		// 38 + 8 for fuel use = 46.
		assertEquals("46", score(screen, "帕萨特"));
		assertEquals("油耗适中，油耗低于全国60%的车型", row(screen, 1, R.id.json_text));

		// mileage: the maintenance due at the next service
		list.performItemClick(null, 2, 2);
		Intent toMileage = next(CheZhuDeFenLiCheng.class);
		CheZhuDeFenLiCheng mileage = build(CheZhuDeFenLiCheng.class, toMileage).get();
		((EditText) mileage.findViewById(R.id.input_editText)).setText("38000");
		click(mileage.findViewById(R.id.rightText));
		waitFor("maintenance items", mileage::isFinishing);
		back(screen, toMileage, mileage);
		// 46 + 7 for mileage = 53.
		assertEquals("53", score(screen, "帕萨特"));
		assertEquals("38000Km", row(screen, 2, R.id.right_name));
		assertEquals("已经行驶了38000公里了,请特别留意对机油机油滤清器空气滤清器空调滤清器汽油滤清器火花塞刹车油检查",
				row(screen, 2, R.id.json_text));

		// registration date, from the date picker
		list.performItemClick(null, 3, 3);
		Intent toDate = next(CheZhuDeFenRiQi.class);
		CheZhuDeFenRiQi date = build(CheZhuDeFenRiQi.class, toDate).get();
		pickDate(date.findViewById(R.id.input_editText), 2015, 6, 18);
		click(date.findViewById(R.id.rightText));
		waitFor("next inspection", date::isFinishing);
		back(screen, toDate, date);
		// 53 + 7 for the registration date = 60.
		assertEquals("60", score(screen, "帕萨特"));
		assertEquals("2015-6-18", row(screen, 3, R.id.right_name));
		// Matched with a pattern, because the year of the next inspection depends on the current
		// date.
		assertTrue(row(screen, 3, R.id.json_text).matches("最近年检:20\\d\\d-\\d\\d-18上线检测"));

		click(screen.findViewById(R.id.back_imageView));
		shadowOf(home).receiveResult(toScore, shadowOf(screen).getResultCode(), null);
		assertEquals("60", text(homePage(home, "帕萨特"), R.id.dafen_text));
	}

	/** Returns the finished edit screen's result to the score screen. */
	static void back(android.app.Activity screen, Intent started, android.app.Activity edit) {
		// Only a finished edit screen has a result to return.
		assertTrue(edit.isFinishing());
		shadowOf(screen).receiveResult(started, shadowOf(edit).getResultCode(), null);
	}

	/** Taps the date field and sets the date in the picker it opens. */
	static void pickDate(View field, int year, int month, int day) {
		click(field);
		DatePickerDialog picker = (DatePickerDialog) ShadowDialog.getLatestDialog();
		// The month is given as people count it; DatePicker counts from 0, so 6 becomes 5 (June).
		picker.updateDate(year, month - 1, day);
		picker.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
		// Idles the main looper so the picker's date listener runs before the caller goes on.
		shadowOf(Looper.getMainLooper()).idle();
	}
}
