/*
 * Tests the nearby sellers screen in both list and map modes. open() reaches it from the home tile
 * and keeps it in a field, and list(), sellers() and names() read that field, so each test calls
 * open() first. The helpers unwrap the pull-to-refresh and header adapters to reach the seller
 * adapter, and they scroll a seller's row into sight. They also pick rows in the last popup and
 * replay a real drag so the list pages. The tests check order, paging, filters and sorting, the
 * focus pictures, map markers, the marker panel and dialing.
 */
package com.fenmeza.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Looper;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.widget.HeaderViewListAdapter;
import android.widget.ListView;
import android.widget.PopupWindow;
import android.widget.RadioButton;
import android.widget.TextView;

import com.baidu.mapapi.map.BaiduMap;
import com.baidu.mapapi.map.MapView;
import com.baidu.mapapi.map.Marker;
import com.baidu.mapapi.map.Overlay;
import com.baidu.mapapi.model.LatLng;
import com.fenmeza.AppTestCase;
import com.fenmeza.Javabean.MyCar;
import com.fenmeza.Javabean.SellerInfo;
import com.fenmeza.assistant.R;
import com.fenmeza.data.DBControl;
import com.fenmeza.fragment.adapter.SellerListNameAdapter;
import com.handmark.pulltorefresh.library.PullToRefreshListView;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

public class WeiXiuBaoYangActivityTest extends AppTestCase {

	private WeiXiuBaoYangActivity screen;

	private WeiXiuBaoYangActivity open() {
		MainActivity home = launch(MainActivity.class);
		click(home.findViewById(R.id.fuwuzhan_layout));
		screen = startNext(home, WeiXiuBaoYangActivity.class);
		return screen;
	}

	/**
	 * The pull-to-refresh widget wraps a plain ListView, and that inner view is the one holding
	 * the adapter and the rows.
	 */
	private ListView list() {
		return ((PullToRefreshListView) screen.findViewById(R.id.list_view)).getRefreshableView();
	}

	private SellerListNameAdapter sellers() {
		// The list's adapter is a HeaderViewListAdapter, so the seller adapter is taken from
		// inside it; the cast fails if the list has no header or footer wrapper.
		return (SellerListNameAdapter) ((HeaderViewListAdapter) list().getAdapter()).getWrappedAdapter();
	}

	/**
	 * Joins the short names with commas and no leading separator, so three sellers give "A,B,C"
	 * and an empty adapter gives "".
	 */
	private String names() {
		StringBuilder names = new StringBuilder();
		for (int i = 0; i < sellers().getCount(); i++) {
			names.append(i == 0 ? "" : ",").append(((SellerInfo) sellers().getItem(i)).getShortname());
		}
		return names.toString();
	}

	/** The row view that shows this seller, once it is there, scrolled into sight. */
	public static View row(ListView rows, String shortname) {
		// A one-element array lets the lambda hand the found view out, since captured locals must
		// be effectively final.
		View[] found = new View[1];
		waitFor("the row of " + shortname, () -> {
			// Scrolling is retried on every poll because the seller may arrive only after loading,
			// and a row exists as a child only while it is in sight.
			scrollTo(rows, item -> item instanceof SellerInfo && shortname.equals(((SellerInfo) item).getShortname()));
			// Every visible child is matched on its fullname_text; rows without that view, such as
			// headers, give null and are skipped.
			for (int i = 0; i < rows.getChildCount(); i++) {
				TextView name = (TextView) rows.getChildAt(i).findViewById(R.id.fullname_text);
				if (name != null && name.getText().toString().equals(shortname)) {
					found[0] = rows.getChildAt(i);
				}
			}
			return found[0] != null;
		});
		return found[0];
	}

	@Test
	public void nearbyListShowsTheClosestSellersUnderTheFocusPictures() {
		open();
		waitFor("the nearby sellers", () -> sellers().getCount() > 0);
		// The first page holds exactly 20 sellers; later pulls add more.
		assertEquals(20, sellers().getCount());
		assertTrue(names(), names().startsWith("老李补胎快修,途虎养车王府井店,丰田西单特约维修站"));
		View first = row(list(), "老李补胎快修");
		assertEquals("1.1公里", ((TextView) first.findViewById(R.id.dis_text)).getText().toString());
		assertEquals("补胎 维修 ", ((TextView) first.findViewById(R.id.business_content)).getText().toString());

		ViewPager pictures = (ViewPager) screen.findViewById(R.id.pager);
		waitFor("the focus pictures", () -> pictures.getAdapter().getCount() == 3 && pictures.getChildCount() > 0);
		// Idling the main looper lets pending layout run, so the heights compared next are
		// measured values.
		shadowOf(Looper.getMainLooper()).idle();
		// the pictures stand above the list at their own height, not only as tall as the dots
		assertTrue("the pictures' height", pictures.getHeight() > screen.findViewById(R.id.indicator).getHeight());
		// Tapping the first picture opens the web page for that picture with its title and url as
		// extras.
		click(pictures.getChildAt(0));
		Intent page = shadowOf(screen).getNextStartedActivity();
		assertEquals(WebViewActivity.class.getName(), page.getComponent().getClassName());
		assertEquals("冬季安全驾驶指南", page.getStringExtra("title_name"));
		assertEquals("http://www.autoassist.example/topic/winter.html", page.getStringExtra("url"));

		// The row is looked up again because the earlier view may have been recycled after the
		// list scrolled.
		click(row(list(), "老李补胎快修"));
		WeiXiuBaoYangSellerInfoFinalPageActivity detail = startNext(screen, WeiXiuBaoYangSellerInfoFinalPageActivity.class);
		waitFor("the detail", () -> ((TextView) detail.findViewById(R.id.title_name)).getText().length() > 0);
	}

	/** Picks a row of the popup the last tap opened. */
	private void choose(int listId, int position) {
		// The popup comes from the application shadow's latest popup, so this picks from whatever
		// the last tap opened and fails if that popup is not showing.
		PopupWindow popup = shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow();
		assertTrue(popup.isShowing());
		ListView rows = (ListView) popup.getContentView().findViewById(listId);
		// The item click uses the position as its id, and choosing a row must dismiss the popup.
		rows.performItemClick(null, position, position);
		assertTrue(!popup.isShowing());
	}

	/** Drags the list down from its top or up from its end, past the loading view, and lets go. */
	public static void pull(PullToRefreshListView pull, boolean down) {
		// Each drag waits for the previous refresh to end, so one gesture never lands while the
		// list is still loading.
		waitFor("the last pull to end", () -> !pull.isRefreshing());
		ListView rows = pull.getRefreshableView();
		// Fifty scrolls of 200 pixels, 10000 in all, bring the list to its top or end, where the
		// wrapper takes over the drag.
		for (int i = 0; i < 50; i++) {
			rows.scrollListBy(down ? -200 : 200);
		}
		// The touch starts 10 pixels inside the top edge for a pull down, or inside the bottom
		// edge for a pull up.
		float y = down ? 10 : pull.getHeight() - 10;
		long time = SystemClock.uptimeMillis();
		// Thirty-two events 10 ms apart are sent: DOWN at i=0, thirty MOVEs, and UP at i=31. Each
		// MOVE adds 20 pixels after it is sent, so UP lands 600 pixels from the start.
		for (int i = 0; i <= 31; i++) {
			int action = i == 0 ? MotionEvent.ACTION_DOWN : i == 31 ? MotionEvent.ACTION_UP : MotionEvent.ACTION_MOVE;
			pull.dispatchTouchEvent(MotionEvent.obtain(time, time + i * 10, action, 100, y, 0));
			y += i == 0 || i == 31 ? 0 : down ? 20 : -20;
		}
	}

	private void waitForNames(String expected) {
		waitFor(expected, () -> names().equals(expected));
	}

	@Test
	public void filtersSortAndPullPaging() {
		open();
		waitFor("the first page", () -> sellers().getCount() == 20);
		PullToRefreshListView pull = (PullToRefreshListView) screen.findViewById(R.id.list_view);
		// A pull up loads the second page, 20 to 23; a second pull up only shows the end toast and
		// leaves 23.
		pull(pull, false);
		waitFor("the second page", () -> sellers().getCount() == 23);
		pull(pull, false);
		waitFor("the end", () -> "已经没有更多内容了!".equals(ShadowToast.getTextOfLatestToast()));
		assertEquals(23, sellers().getCount());
		pull(pull, true);
		waitFor("the first page again", () -> sellers().getCount() == 20);

		click(screen.findViewById(R.id.fuwu_pinpai));
		// Position 1 in the brand popup is 大众, which narrows the list to three sellers.
		choose(R.id.contacts_list_view, 1); // 大众
		waitForNames("大众国贸4S店,大众西三环4S店,大众亦庄特约维修站");
		click(screen.findViewById(R.id.fuwu_leixing));
		// Position 5 of the type popup adds a second filter on top of the brand, leaving two
		// sellers, and its label gets a ▼ suffix.
		choose(R.id.leixing_listview, 5);
		assertEquals("快速保养▼", ((TextView) screen.findViewById(R.id.fuwu_leixing)).getText().toString());
		waitForNames("大众国贸4S店,大众西三环4S店");
		click(screen.findViewById(R.id.fuwu_pinpai));
		PopupWindow brands = shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow();
		// Reopening the brand popup shows the brand chosen before in its car_brand header.
		assertEquals("大众", ((TextView) brands.getContentView().findViewById(R.id.car_brand)).getText().toString());
		choose(R.id.contacts_list_view, 2); // 丰田
		waitForNames("丰田西单特约维修站,丰田亦庄4S店");
		click(screen.findViewById(R.id.liwo_zuijin));
		// Position 1 of the distance popup reverses the order of the two remaining sellers.
		choose(R.id.liwozuijin_listview, 1);
		waitForNames("丰田亦庄4S店,丰田西单特约维修站");
	}

	@Test
	public void mapMarksSellersFiltersPansAndCallsFromThePanel() {
		// LoadingActivity is set up first so the databases exist before a car is inserted.
		Robolectric.buildActivity(LoadingActivity.class).setup(); // the databases in place
		MyCar car = new MyCar();
		// A current car of brand 2 makes the brand button show that brand's logo as its top
		// drawable and no text.
		car.setBrandID(2);
		car.setName("帕萨特");
		car.setIsCurrentCar(1);
		DBControl.getDbControlInstence(RuntimeEnvironment.getApplication()).insertMyCar(car);
		open();
		click(screen.findViewById(R.id.changMap));
		RadioButton brand = (RadioButton) screen.findViewById(R.id.pinpai);
		assertEquals("", brand.getText().toString()); // the logo of the current car's brand
		// Index 1 of the compound drawables is the top drawable.
		assertTrue(brand.getCompoundDrawables()[1] != null);
		BaiduMap map = ((MapView) screen.findViewById(R.id.bmapView)).getMap();
		waitFor("15 markers", () -> map.getOverlays().size() == 15);
		// Overlay 0 is expected to be the nearest seller, so the overlay order follows distance.
		Marker nearest = (Marker) map.getOverlays().get(0);
		assertEquals("老李补胎快修", seller(nearest).getShortname());

		// A marker click shows an info window whose view is a TextView of the name; tapping it
		// opens the bottom panel.
		map.performMarkerClick(nearest);
		TextView name = (TextView) map.getInfoWindow().getView();
		assertEquals("老李补胎快修", name.getText().toString());
		name.performClick();
		View panel = screen.findViewById(R.id.markerInfo_layout);
		assertEquals(View.VISIBLE, panel.getVisibility());
		assertEquals("东城区前门东大街9号", ((TextView) panel.findViewById(R.id.marker_address)).getText().toString());
		click(panel.findViewById(R.id.marker_phone));
		Intent dial = shadowOf(screen).getNextStartedActivity();
		assertEquals(Intent.ACTION_DIAL, dial.getAction());
		assertEquals("tel:13901000005", dial.getDataString());
		// Tapping the panel itself opens the seller's detail screen.
		click(panel);
		startNext(screen, WeiXiuBaoYangSellerInfoFinalPageActivity.class);

		// 钣金 narrows the markers from 15 to 8; position 7 in the 更多 popup sets 救援 as the text of
		// the share button, checks it and leaves 3.
		click(screen.findViewById(R.id.banjin));
		waitFor("钣金 sellers", () -> map.getOverlays().size() == 8);
		click(screen.findViewById(R.id.gengduo));
		choose(R.id.leixing_listview, 7);
		RadioButton more = (RadioButton) screen.findViewById(R.id.share);
		assertEquals("救援", more.getText().toString());
		assertTrue(more.isChecked());
		waitFor("救援 sellers", () -> map.getOverlays().size() == 3);

		// 全部 clears the type filter first, so the brand choice of 奥迪 at position 0 alone decides
		// the two markers.
		click(screen.findViewById(R.id.quanbu));
		click(brand);
		PopupWindow brands = shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow();
		assertEquals("大众", ((TextView) brands.getContentView().findViewById(R.id.car_brand)).getText().toString());
		choose(R.id.contacts_list_view, 0); // 奥迪
		waitFor("奥迪 sellers", () -> map.getOverlays().size() == 2 && seller(map.getOverlays().get(0)).getShortname().equals("奥迪中关村4S店"));
		// A map move triggers a new search at the new centre, and the nearest marker changes to a
		// different seller.
		map.performMapMove(new LatLng(40.0, 116.47)); // 望京
		waitFor("a search at the new centre", () -> seller(map.getOverlays().get(0)).getShortname().equals("奥迪望京4S店"));
		click(screen.findViewById(R.id.my_location));
		waitFor("a search at my location", () -> seller(map.getOverlays().get(0)).getShortname().equals("奥迪中关村4S店"));
	}

	/**
	 * Each marker's extra info bundle carries its SellerInfo serialized under "sellerInfo".
	 */
	private static SellerInfo seller(Overlay marker) {
		return (SellerInfo) marker.getExtraInfo().getSerializable("sellerInfo");
	}
}
