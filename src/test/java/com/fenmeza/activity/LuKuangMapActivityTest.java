/*
 * Tests the route map, opened from the first saved route (天安门 → 中关村). It checks the three
 * alternatives' drive times and traffic words, the two end markers drawn on the map, and which
 * alternative carries the selected background. routesToWork runs its own driving search with the
 * same endpoints and traffic policy, so the expected words come from the same search answers. word
 * then reduces each answer to the word its item must start with. The lines field is set by the
 * search callback and is null until the answer arrives.
 */
package com.fenmeza.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.view.View;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import com.baidu.mapapi.map.BaiduMap;
import com.baidu.mapapi.map.MapView;
import com.baidu.mapapi.map.Marker;
import com.baidu.mapapi.model.LatLng;
import com.baidu.mapapi.search.route.DrivingRouteLine;
import com.baidu.mapapi.search.route.DrivingRoutePlanOption;
import com.baidu.mapapi.search.route.DrivingRouteResult;
import com.baidu.mapapi.search.route.OnGetRoutePlanResultListener;
import com.baidu.mapapi.search.route.PlanNode;
import com.baidu.mapapi.search.route.RoutePlanSearch;
import com.baidu.mapapi.search.route.TransitRouteResult;
import com.baidu.mapapi.search.route.WalkingRouteResult;
import com.fenmeza.AppTestCase;
import com.fenmeza.assistant.R;

import java.util.List;

import org.junit.Test;

public class LuKuangMapActivityTest extends AppTestCase {

	private List<DrivingRouteLine> lines;

	/** The routes the search answers for 天安门 → 中关村, to read their traffic. */
	private List<DrivingRouteLine> routesToWork() {
		RoutePlanSearch search = RoutePlanSearch.newInstance();
		search.setOnGetRoutePlanResultListener(new OnGetRoutePlanResultListener() {
			public void onGetWalkingRouteResult(WalkingRouteResult result) {
			}

			public void onGetTransitRouteResult(TransitRouteResult result) {
			}

			public void onGetDrivingRouteResult(DrivingRouteResult result) {
				// The answer comes back asynchronously. waitFor below checks until this callback
				// has filled lines.
				lines = result.getRouteLines();
			}
		});
		// ROUTE_PATH_AND_TRAFFIC asks for per-step traffic, which getTrafficList reads. The
		// coordinates are the way-to-work ones saveRoutes stores.
		search.drivingSearch(new DrivingRoutePlanOption().trafficPolicy(DrivingRoutePlanOption.DrivingTrafficPolicy.ROUTE_PATH_AND_TRAFFIC)
				.from(PlanNode.withLocation(new LatLng(39.9087, 116.3975))).to(PlanNode.withLocation(new LatLng(39.9838, 116.3164))));
		waitFor("routes", () -> lines != null);
		return lines;
	}

	/** The word the item shows first: any jammed part gives 拥堵, else any slow part 缓行, else 整体畅通. */
	private static String word(DrivingRouteLine line) {
		boolean slow = false;
		// For example, step traffic lists [1, 2] and [1] give 缓行, while [2] then [3] return 拥堵 as
		// soon as the 3 is reached, whatever follows.
		for (DrivingRouteLine.DrivingStep step : line.getAllStep()) {
			for (int traffic : step.getTrafficList()) {
				if (traffic == 3) {
					return "拥堵";
				}
				slow |= traffic == 2;
			}
		}
		return slow ? "缓行" : "整体畅通";
	}

	private static int background(View item) {
		// The drawable resource the item's background was created from tells which alternative is
		// shown as selected.
		return shadowOf(item.getBackground()).getCreatedFromResId();
	}

	@Test
	public void routeMapShowsTheAlternativesWithTheirTrafficAndDrawsTheChosenOne() {
		MainActivity home = launch(MainActivity.class);
		LuKuangDingYueActivityTest.saveRoutes();
		click(home.findViewById(R.id.lukuang_layout));
		// Saved routes make the row's map area open LuKuangMapActivity. With no routes saved, the
		// same tap opens the route editor (see LuKuangMyPositionTest).
		LuKuangDingYueActivity routes = startNext(home, LuKuangDingYueActivity.class);
		click(((ListView) routes.findViewById(R.id.listView)).getChildAt(0).findViewById(R.id.show_map));
		LuKuangMapActivity map = startNext(routes, LuKuangMapActivity.class);
		assertEquals("天安门", ((TextView) map.findViewById(R.id.start_text)).getText().toString());
		assertEquals("中关村", ((TextView) map.findViewById(R.id.terminal_text)).getText().toString());

		LinearLayout items = (LinearLayout) map.findViewById(R.id.lukuang_tableitem);
		waitFor("alternative routes", () -> items.getChildCount() > 0);
		List<DrivingRouteLine> expected = routesToWork();
		assertEquals(3, items.getChildCount());
		for (int i = 0; i < 3; i++) {
			View item = items.getChildAt(i);
			// Such as "25分钟\n8公里": minutes and kilometres on two lines.
			assertTrue(((TextView) item.findViewById(R.id.dis_dur)).getText().toString().matches("\\d+分钟\n\\d+公里"));
			String congestion = ((TextView) item.findViewById(R.id.congestion)).getText().toString();
			// The congestion text is the traffic word, optionally followed by a length such as
			// "拥堵300米" or "缓行1公里". A failing text is printed as the message.
			assertTrue(congestion, congestion.matches(word(expected.get(i)) + "(\\d+(米|公里))?"));
		}
		BaiduMap baiduMap = ((MapView) map.findViewById(R.id.bmapView)).getMap();
		assertEquals(2, baiduMap.getOverlays().size()); // start and end of the first route
		assertEquals("起点", baiduMap.getOverlays().get(0).getExtraInfo().getString("title"));
		// The second overlay is a marker whose click the map reports as handled.
		assertTrue(baiduMap.performMarkerClick((Marker) baiduMap.getOverlays().get(1)));
		assertEquals(R.drawable.lukuang_radiobutton, background(items.getChildAt(0)));

		// Choosing the third item moves the selected background to it, and the map still holds
		// just two overlays.
		click(items.getChildAt(2));
		assertEquals(R.drawable.lukuang_radiobutton, background(items.getChildAt(2)));
		assertEquals(R.drawable.baise_button_0, background(items.getChildAt(0)));
		assertEquals(2, baiduMap.getOverlays().size());
	}
}
