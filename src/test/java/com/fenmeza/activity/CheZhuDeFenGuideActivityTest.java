/*
 * Runs a car with no score through the four-page score guide started by the score screen. Each
 * page takes an input, waits for the server's text, then moves on. The last page finishes the
 * guide, and once its result is handed back the car has all four fields saved and a score of 60.
 */
package com.fenmeza.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.widget.EditText;
import android.widget.GridView;

import com.fenmeza.Javabean.MyCar;
import com.fenmeza.assistant.R;

import org.junit.Test;

public class CheZhuDeFenGuideActivityTest extends MyCarTestCase {

	/**
	 * Finds the page's fragment by the tag FragmentPagerAdapter gives it, "android:switcher:<pager
	 * id>:<position>".
	 */
	static View guidePage(CheZhuDeFenGuideActivity guide, int position) {
		return guide.getSupportFragmentManager()
				.findFragmentByTag("android:switcher:" + R.id.pager + ":" + position).getView();
	}

	/** Job: a car with no score goes through the four guide pages in order, then back to the score. */
	@Test
	public void newCarIsScoredThroughTheFourPages() {
		installed();
		saveCar(1001, 2, 211, 21111, "帕萨特", 1);
		MainActivity home = launch(MainActivity.class);
		click(homePage(home, "帕萨特").findViewById(R.id.dafen_layout));
		CheZhuDeFenActivity score = startNext(home, CheZhuDeFenActivity.class);
		// The car has no score, so the score screen starts the guide on its own.
		Intent toGuide = next(CheZhuDeFenGuideActivity.class);
		CheZhuDeFenGuideActivity guide = build(CheZhuDeFenGuideActivity.class, toGuide).get();
		ViewPager pager = (ViewPager) guide.findViewById(R.id.pager);

		View plate = guidePage(guide, 0);
		click(plate.findViewById(R.id.abbreviation));
		Intent toProvince = next(ProvinceAbbreviation2.class);
		ProvinceAbbreviation2 provinces = build(ProvinceAbbreviation2.class, toProvince).get();
		GridView grid = (GridView) provinces.findViewById(R.id.gridView);
		int guangdong = position(grid, "粤");
		grid.performItemClick(grid.getAdapter().getView(guangdong, null, grid), guangdong, guangdong);
		shadowOf(guide).receiveResult(toProvince, shadowOf(provinces).getResultCode(), shadowOf(provinces).getResultIntent());
		((EditText) plate.findViewById(R.id.input_chepai)).setText("b12345");
		click(plate.findViewById(R.id.confirm_button));
		waitFor("the plate's place", () -> "车牌属地：广东省深圳市".equals(text(plate, R.id.chepai_json)));
		click(plate.findViewById(R.id.next_item));
		// next_item moves the pager to the following page; the same check is repeated after each
		// page.
		assertEquals(1, pager.getCurrentItem());

		View fuel = guidePage(guide, 1);
		((EditText) fuel.findViewById(R.id.input_editText)).setText("5.5");
		click(fuel.findViewById(R.id.confirm_button));
		waitFor("the fuel level", () -> "节油高手，油耗低于全国80%的车型".equals(text(fuel, R.id._json)));
		click(fuel.findViewById(R.id.next_item));
		assertEquals(2, pager.getCurrentItem());

		View mileage = guidePage(guide, 2);
		((EditText) mileage.findViewById(R.id.input_editText)).setText("12000");
		click(mileage.findViewById(R.id.confirm_button));
		waitFor("maintenance", () -> "已经行驶了12000公里了,请特别留意对机油机油滤清器检查".equals(text(mileage, R.id._json)));
		click(mileage.findViewById(R.id.next_item));
		assertEquals(3, pager.getCurrentItem());

		View date = guidePage(guide, 3);
		CheZhuDeFenActivityTest.pickDate(date.findViewById(R.id.input_editText), 2024, 3, 1);
		click(date.findViewById(R.id.confirm_button));
		// Matched with a pattern, because the year depends on the current date.
		waitFor("next inspection", () -> text(date, R.id._json).matches("20\\d\\d-03-01免检领标"));
		click(date.findViewById(R.id.next_item));
		assertTrue(guide.isFinishing());

		// Handing the guide's result back makes the score screen read the saved car again.
		shadowOf(score).receiveResult(toGuide, shadowOf(guide).getResultCode(), null);
		MyCar car = car(1001);
		assertEquals("粤B12345", car.getChepai());
		assertEquals(5.5, car.getAVG_Econ(), 0);
		assertEquals(12000, car.getTotalDistance(), 0);
		assertEquals("2024-3-1", car.getCarData());
		// 30 + plate 8 + fuel 8 + mileage 7 + date 7 = 60.
		assertEquals("60", CheZhuDeFenActivityTest.score(score, "帕萨特"));
		assertEquals("60", car(1001).getCarScore());
		assertEquals("12000Km", CheZhuDeFenActivityTest.row(score, 2, R.id.right_name));
	}
}
