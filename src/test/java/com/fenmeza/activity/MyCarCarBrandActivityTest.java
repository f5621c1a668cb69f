/*
 * Adds two cars through the brand, series and model screens while logged in: the first from the
 * home pager's add page, the second from the car list's choose-car row. It then checks the local
 * rows, the current car, the pager and the site's list. waitFor polls the server until each new
 * car appears there.
 */
package com.fenmeza.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.support.v4.view.ViewPager;
import android.widget.ListView;

import com.fenmeza.Javabean.MyCar;
import com.fenmeza.assistant.R;
import com.fenmeza.internet.Entity;

import java.util.ArrayList;

import org.junit.Test;
import org.robolectric.android.controller.ActivityController;

public class MyCarCarBrandActivityTest extends MyCarTestCase {

	/** Job: add a car from the home pager, then a second one from the car list, logged in. */
	@Test
	public void addTwoCarsFromHomeAndFromTheList() {
		settings().edit().putString("FenmeZaUserID", "10002").putBoolean("Synchronization", true).commit();
		MainActivity home = launch(MainActivity.class);
		click(homePage(home, null).findViewById(R.id.addcar_image));
		// Peeking leaves the intent queued, so addCar can still take it to open the brand screen.
		Intent opened = shadowOf(home).peekNextStartedActivity();
		MyCarCarBrandActivity brand = addCar(home, "大众", "帕萨特", "1.8TSI DSG 尊荣版");
		// The brand screen's result makes the home screen rebuild its pages: one car page plus the
		// add page.
		shadowOf(home).receiveResult(opened, shadowOf(brand).getResultCode(), null);
		ViewPager pager = (ViewPager) home.findViewById(R.id.pager);
		assertEquals(2, pager.getAdapter().getCount());
		assertNotNull(homePage(home, "帕萨特"));
		assertEquals("帕萨特", Entity.getMyCar().getName());
		waitFor("the car on the site", () -> onSite("10002", 21111));

		// the second from the list's footer: it becomes the current car
		click(homePage(home, "帕萨特").findViewById(R.id.carname_layout));
		Intent toList = next(MyCarActivity.class);
		ActivityController<MyCarActivity> list = build(MyCarActivity.class, toList);
		click(list.get().findViewById(R.id.choose_car));
		addCar(list.get(), "丰田", "凯美瑞", "2.0G 豪华版");
		// Pausing and resuming the list makes it reload from the database after the second car was
		// saved.
		list.pause().resume();
		ListView rows = (ListView) list.get().findViewById(R.id.myCar_List);
		assertEquals(2 + 1, rows.getAdapter().getCount()); // and the footer
		ArrayList<MyCar> cars = db().readMyCar();
		assertEquals("帕萨特", cars.get(0).getName());
		// The newer car takes the current mark, and the first car's mark is cleared to 0.
		assertEquals(0, cars.get(0).getIsCurrentCar());
		assertEquals("凯美瑞", cars.get(1).getName());
		assertEquals(1, cars.get(1).getIsCurrentCar());
		assertEquals(31111, cars.get(1).getCarInfoID());
		assertEquals(3, cars.get(1).getBrandID());
		assertEquals(cars.get(1), Entity.getMyCar());
		waitFor("the second car on the site", () -> onSite("10002", 31111));
		assertEquals(2, siteCars("10002").size());
		// The site lists the cars in the order they were added, so the second entry carries the
		// new nickname.
		assertEquals("凯美瑞", siteCars("10002").get(1).getAsJsonObject().get("nickname").getAsString());

		click(list.get().findViewById(R.id.back_imageView));
		assertTrue(list.get().isFinishing());
		shadowOf(home).receiveResult(toList, shadowOf(list.get()).getResultCode(), null);
		// Back on the home screen there are two car pages and the add page.
		assertEquals(3, pager.getAdapter().getCount());
		assertEquals(1, pager.getCurrentItem());
	}
}
