package com.fenmeza.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.os.Looper;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.ListView;
import android.widget.TextView;

import com.fenmeza.AppTestCase;
import com.fenmeza.Javabean.AlertItems;
import com.fenmeza.Javabean.MyCar;
import com.fenmeza.assistant.R;
import com.fenmeza.data.DBControl;
import com.fenmeza.data.DataBaseOperation;
import com.fenmeza.stubserver.StubServer;
import com.google.gson.JsonArray;
import com.google.gson.JsonParser;

import java.io.InputStreamReader;
import java.net.HttpURLConnection;
import java.net.URL;
import java.net.URLEncoder;
import java.nio.charset.StandardCharsets;

import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;

/** What the tests of the my-car and car-owner score screens share. */
public abstract class MyCarTestCase extends AppTestCase {

	/** A first start (the databases in place) whose home screen is not needed. */
	static void installed() {
		Robolectric.buildActivity(LoadingActivity.class).setup();
		shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
	}

	/** The intent of the screen started last, which must be of that class. */
	static Intent next(Class<? extends Activity> expected) {
		Intent intent = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
		assertTrue("no activity started", intent != null);
		assertEquals(expected.getName(), intent.getComponent().getClassName());
		return intent;
	}

	static DBControl db() {
		return DBControl.getDbControlInstence(RuntimeEnvironment.getApplication());
	}

	static MyCar car(int id) {
		for (MyCar car : db().readMyCar()) {
			if (car.getId() == id) {
				return car;
			}
		}
		return null;
	}

	/** A car of the catalogue saved as the add-car screens save it (after the first start). */
	static MyCar saveCar(int id, int brandID, int seriesID, int infoID, String name, int current) {
		MyCar car = new MyCar();
		car.setId(id);
		car.setBrandID(brandID);
		car.setSeriesID(seriesID);
		car.setCarInfoID(infoID);
		car.setName(name);
		car.setIsCurrentCar(current);
		db().insertMyCar(car);
		return car;
	}

	/** A reminder item of a category for a car; an expired one is due and not yet handled. */
	static void remind(int categoryID, int myCarID, boolean expired) {
		AlertItems item = new AlertItems();
		item.setCategoryID(categoryID);
		item.setMyCarID(myCarID);
		item.setItemTitle("提醒");
		item.setAlertTime(System.currentTimeMillis() + (expired ? -1 : 1) * 24L * 3600 * 1000);
		item.setStatus(expired ? 1 : 0);
		item.setOnOff(1);
		item.setIsSetting(1);
		item.setTag(String.valueOf(System.nanoTime()));
		new DataBaseOperation().insertDatafromAlertItems(RuntimeEnvironment.getApplication(), item);
	}

	static void switchCategory(int categoryID, int onOff) {
		new DataBaseOperation().onOffRemind(RuntimeEnvironment.getApplication(), categoryID, onOff);
	}

	static String text(Activity screen, int id) {
		return text(screen.getWindow().getDecorView(), id);
	}

	static String text(View root, int id) {
		return ((TextView) root.findViewById(id)).getText().toString();
	}

	/** The home pager's page of a car (by name), or the add page for null. */
	static View homePage(MainActivity home, String carName) {
		return carName == null ? page(home, R.id.addcar_image, null) : page(home, R.id.car_name_text, carName);
	}

	/** The page of the screen's pager that has the view, showing the text if one is given. */
	static View page(Activity screen, int id, String shown) {
		ViewPager pager = (ViewPager) screen.findViewById(R.id.pager);
		for (int i = 0; i < pager.getChildCount(); i++) {
			View page = pager.getChildAt(i);
			if (page.findViewById(id) != null && (shown == null || shown.equals(text(page, id)))) {
				return page;
			}
		}
		return null;
	}

	/** The row of a list that shows the text. */
	static View row(AdapterView<?> list, String text) {
		for (int i = 0; i < list.getAdapter().getCount(); i++) {
			View row = list.getAdapter().getView(i, null, list);
			if (shows(row, text)) {
				return row;
			}
		}
		throw new AssertionError("no row " + text);
	}

	static int position(AdapterView<?> list, String text) {
		for (int i = 0; i < list.getAdapter().getCount(); i++) {
			if (shows(list.getAdapter().getView(i, null, list), text)) {
				return i;
			}
		}
		throw new AssertionError("no row " + text);
	}

	private static boolean shows(View view, String text) {
		if (view instanceof TextView) {
			return text.equals(((TextView) view).getText().toString());
		}
		if (view instanceof ViewGroup) {
			for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
				if (shows(((ViewGroup) view).getChildAt(i), text)) {
					return true;
				}
			}
		}
		return false;
	}

	/**
	 * Walks the add-car screens that {@code from} opened: brand, series, model. Returns the brand
	 * screen (its result tells the caller to refresh). A car's id is the time in seconds, so this
	 * waits, as a user would take that long, until a second has passed since the last car.
	 */
	protected MyCarCarBrandActivity addCar(Activity from, String brandName, String seriesName, String modelName) {
		waitFor("a new second", () -> {
			for (MyCar car : db().readMyCar()) {
				if (car.getId() >= System.currentTimeMillis() / 1000) {
					return false;
				}
			}
			return true;
		});
		MyCarCarBrandActivity brand = startNext(from, MyCarCarBrandActivity.class);
		ListView brands = (ListView) brand.findViewById(R.id.contacts_list_view);
		int at = position(brands, brandName);
		brands.performItemClick(brands.getAdapter().getView(at, null, brands), at, at);
		MyCarCarSeriesActivity series = startNext(brand, MyCarCarSeriesActivity.class);
		row((ListView) series.findViewById(R.id.listView1), seriesName).performClick();
		MyCarCarInfoActivity info = startNext(series, MyCarCarInfoActivity.class);
		row((ListView) info.findViewById(R.id.listView1), modelName).performClick();
		shadowOf(Looper.getMainLooper()).idle();
		assertTrue("the add-car screens close",
				info.isFinishing() && series.isFinishing() && brand.isFinishing());
		return brand;
	}

	/** The user's cars on the replacement server, as userCar/userCarList.json lists them. */
	protected JsonArray siteCars(String uid) {
		try {
			URL url = new URL("http://127.0.0.1:" + server.port() + "/userCar/userCarList.json?uid="
					+ URLEncoder.encode(uid, "UTF-8") + "&_appVersion=t&_timeStamp=1&_sign=" + StubServer.sign("1", "t"));
			HttpURLConnection connection = (HttpURLConnection) url.openConnection(java.net.Proxy.NO_PROXY);
			try (InputStreamReader in = new InputStreamReader(connection.getInputStream(), StandardCharsets.UTF_8)) {
				return JsonParser.parseReader(in).getAsJsonObject().getAsJsonObject("data").getAsJsonArray("result");
			}
		} catch (java.io.IOException e) {
			throw new IllegalStateException(e);
		}
	}

	/** Whether the site keeps a car of that model for the user. */
	protected boolean onSite(String uid, int carInfoID) {
		for (com.google.gson.JsonElement car : siteCars(uid)) {
			if (car.getAsJsonObject().get("autoid").getAsString().equals(String.valueOf(carInfoID))) {
				return true;
			}
		}
		return false;
	}
}
