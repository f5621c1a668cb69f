/*
 * Tests LuKuangMyPosition, the place picker opened from the start field of the route editor. It
 * covers the five ways of choosing a place and the picker's history list. openRouteScreen must run
 * first because it sets route, and openPicker stores the intent it starts so that answer can pass
 * the picker's result back to route through that same intent. back does the same for a screen the
 * picker itself started (search results or the map), handing its result to the picker. The second
 * test builds the picker alone, after seeding eleven history places.
 */
package com.fenmeza.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.TextView;

import com.baidu.mapapi.map.MapView;
import com.baidu.mapapi.model.LatLng;
import com.fenmeza.AppTestCase;
import com.fenmeza.Javabean.LuKuangHistory;
import com.fenmeza.Javabean.TransitionPoi;
import com.fenmeza.assistant.R;
import com.fenmeza.data.LuKuangHistoryDao;
import com.fenmeza.internet.Entity;

import org.junit.Test;
import org.robolectric.RuntimeEnvironment;

public class LuKuangMyPositionTest extends AppTestCase {

	private LuKuangAddLine route;
	private Intent pickerIntent;

	/** From the start: the work route's screen, as the routes list opens it. */
	private void openRouteScreen() {
		MainActivity home = launch(MainActivity.class);
		// The test waits for home's location fix to set the city. The second test sets the city
		// directly instead.
		waitFor("located city", () -> Entity.getLocationCity() != null);
		click(home.findViewById(R.id.lukuang_layout));
		LuKuangDingYueActivity routes = startNext(home, LuKuangDingYueActivity.class);
		// With no routes saved, the first row's map area opens the route editor, not the map.
		click(((ListView) routes.findViewById(R.id.listView)).getChildAt(0).findViewById(R.id.show_map));
		route = startNext(routes, LuKuangAddLine.class);
	}

	private LuKuangMyPosition openPicker() {
		click(route.findViewById(R.id.start_location));
		pickerIntent = shadowOf(route).getNextStartedActivity();
		return build(LuKuangMyPosition.class, pickerIntent).get();
	}

	/** Hands the picker's answer to the route screen; returns the place it answered. */
	private TransitionPoi answer(LuKuangMyPosition picker, int code) {
		// The picker must have finished on its own with the expected code. The chosen place
		// travels back as the serializable "object" extra.
		assertTrue(picker.isFinishing());
		assertEquals(code, shadowOf(picker).getResultCode());
		shadowOf(route).receiveResult(pickerIntent, code, shadowOf(picker).getResultIntent());
		return (TransitionPoi) shadowOf(picker).getResultIntent().getSerializableExtra("object");
	}

	/** Hands a started screen's answer back to the picker. */
	private static void back(LuKuangMyPosition picker, Intent started, Activity answered) {
		assertTrue(answered.isFinishing());
		shadowOf(picker).receiveResult(started, shadowOf(answered).getResultCode(), shadowOf(answered).getResultIntent());
	}

	private static String text(ListView list, int position, int id) {
		// A fresh row built from the adapter, so rows not laid out yet can be read as well.
		return ((TextView) list.getAdapter().getView(position, null, list).findViewById(id)).getText().toString();
	}

	private String start() {
		return ((TextView) route.findViewById(R.id.start_location)).getText().toString();
	}

	@Test
	public void placeBySuggestionHistoryPoiSearchMapOrMyPosition() {
		openRouteScreen();
		// suggestions as one types
		LuKuangMyPosition picker = openPicker();
		assertEquals("我的位置", ((TextView) picker.findViewById(R.id.title_name)).getText().toString());
		((EditText) picker.findViewById(R.id.input_text)).setText("王府");
		ListView list = (ListView) picker.findViewById(R.id.listView);
		waitFor("suggestions", () -> list.getAdapter().getCount() > 0);
		assertEquals("王府井", text(list, 0, R.id.name));
		assertEquals("北京市 东城区", text(list, 0, R.id.address));
		list.performItemClick(null, 0, 0);
		// The suggestion's two-part address "北京市 东城区" comes back joined, as "北京市东城区".
		assertEquals("北京市东城区", answer(picker, LuKuangMyPosition.PURPOSECODE).getAddress());
		assertEquals("王府井", start());

		// the history
		picker = openPicker();
		ListView history = (ListView) picker.findViewById(R.id.listView);
		// The one place chosen so far, plus the clear-history row.
		assertEquals(2, history.getCount()); // 王府井 and "清除历史记录"
		history.performItemClick(null, 0, 0);
		assertEquals(39.9149, answer(picker, LuKuangMyPosition.PURPOSECODE).getLat(), 1e-6);

		// a POI search
		picker = openPicker();
		((EditText) picker.findViewById(R.id.input_text)).setText("天坛");
		click(picker.findViewById(R.id.seatch_button));
		Intent search = shadowOf(picker).getNextStartedActivity();
		assertEquals("天坛", search.getStringExtra("keyName"));
		LuKuangSearchResultActivity results = build(LuKuangSearchResultActivity.class, search).get();
		ListView rows = LuKuangSearchResultActivityTest.rows(results);
		waitFor("places", () -> rows.getAdapter().getCount() > 0);
		// The first place row comes right after the header views.
		rows.getAdapter().getView(rows.getHeaderViewsCount(), null, rows).performClick();
		back(picker, search, results);
		assertEquals("天坛公园", answer(picker, LuKuangMyPosition.PURPOSECODE).getName());

		// on the map: the centre's address, looked up again when the map is moved
		picker = openPicker();
		click(picker.findViewById(R.id.map_posotion));
		Intent mapIntent = shadowOf(picker).getNextStartedActivity();
		LuKuangChoosePositionOnMap map = build(LuKuangChoosePositionOnMap.class, mapIntent).get();
		TextView address = (TextView) map.findViewById(R.id.address);
		waitFor("address of the located centre", () -> address.getText().toString().equals("北京市东城区东长安街"));
		((MapView) map.findViewById(R.id.bmapView)).getMap().performMapMove(new LatLng(39.9990, 116.2760));
		waitFor("address of the new centre", () -> address.getText().toString().equals("北京市海淀区新建宫门路19号"));
		click(map.findViewById(R.id.button1));
		back(picker, mapIntent, map);
		assertEquals(116.2760, answer(picker, LuKuangMyPosition.PURPOSECODE).getLng(), 1e-6);
		assertEquals("北京市海淀区新建宫门路19号", start());

		// my position
		picker = openPicker();
		click(picker.findViewById(R.id.my_position));
		// The location fix arrives later, so finishing is the sign of its answer. That answer
		// carries MYPOSITIONCODE, not PURPOSECODE.
		waitFor("location fix", picker::isFinishing);
		answer(picker, LuKuangMyPosition.MYPOSITIONCODE);
		assertEquals("北京市东城区东长安街", start());

		// the history, newest first
		ListView last = (ListView) openPicker().findViewById(R.id.listView);
		// The three newest names, newest first: the map place, then 天坛公园, then 王府井. The
		// my-position answer is not among them.
		assertEquals("北京市海淀区新建宫门路19号 天坛公园 王府井", text(last, 0, R.id.name) + " " + text(last, 1, R.id.name) + " "
				+ text(last, 2, R.id.name));
	}

	@Test
	public void historyKeepsTheTenNewestAndAnEmptiedInputShowsItOrNothing() {
		Entity.setLocationCity("北京市"); // as the home screen's location fix leaves it
		LuKuangHistoryDao dao = LuKuangHistoryDao.instance(RuntimeEnvironment.getApplication());
		dao.getList(RuntimeEnvironment.getApplication());
		// Ids 1 to 11 are added in order, so 地点11 is the newest.
		for (int i = 1; i <= 11; i++) {
			LuKuangHistory place = new LuKuangHistory();
			place.setId(i);
			place.setName("地点" + i);
			dao.addmodule(place);
		}
		LuKuangMyPosition picker = build(LuKuangMyPosition.class, new Intent()).get();
		ListView list = (ListView) picker.findViewById(R.id.listView);
		EditText input = (EditText) picker.findViewById(R.id.input_text);
		// Only ten places are kept, plus the clear row: 地点11 sits at the top, 地点2 at position 9,
		// and 地点1 is gone.
		assertEquals(10 + 1, list.getCount());
		assertEquals("地点11", text(list, 0, R.id.name));
		assertEquals("地点2", text(list, 9, R.id.name));

		input.setText("国贸");
		// Typing swaps the history for one suggestion, and emptying the input brings the history
		// back.
		waitFor("suggestions", () -> list.getCount() == 1);
		input.setText("");
		assertEquals(10 + 1, list.getCount());
		assertEquals("地点11", text(list, 0, R.id.name));

		// Position 10 is the clear-history row.
		list.getAdapter().getView(10, null, list).performClick(); // 清除历史记录
		assertEquals(0, list.getCount());
		input.setText("国贸");
		// After the clear, emptying the input shows nothing: neither a history nor the last
		// suggestion.
		waitFor("suggestions", () -> list.getCount() == 1);
		input.setText("");
		assertEquals(0, list.getCount()); // no stale suggestion left to tap
	}
}
