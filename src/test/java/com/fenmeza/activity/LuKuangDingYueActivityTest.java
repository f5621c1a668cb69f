/*
 * Tests the route subscription screen, which is reached from the home tile, covering its route
 * list, the two article tabs, and the switch, edit and delete actions on each route row.
 * openRoutes launches home once and taps the tile, keeping the started intent and the built screen
 * in fields that page and routes then read, so it must run before either of them. Pages are found
 * by the tag that FragmentPagerAdapter gives its fragments. saveRoutes fills in the two commute
 * modules and adds custom route 42 straight through the DAO; LuKuangMapActivityTest reuses it.
 */
package com.fenmeza.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.content.Intent;
import android.support.v4.app.Fragment;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.widget.ListView;
import android.widget.TextView;

import com.fenmeza.AppTestCase;
import com.fenmeza.Javabean.ContentFinalPage;
import com.fenmeza.Javabean.LuKuangModule;
import com.fenmeza.apptools.LuKuangAlarmClock;
import com.fenmeza.assistant.R;
import com.fenmeza.data.LuKuangModuleDao;

import java.util.ArrayList;
import java.util.Calendar;

import org.junit.Test;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowAlertDialog;

public class LuKuangDingYueActivityTest extends AppTestCase {

	private MainActivity home;
	private LuKuangDingYueActivity screen;
	private Intent opened;

	/** Opens the routes screen from the home tile (launching the app first). */
	private ListView openRoutes() {
		// A test that launched home itself (before saving routes, say) keeps that instance;
		// otherwise the app is launched here.
		if (home == null) {
			home = launch(MainActivity.class);
		}
		click(home.findViewById(R.id.lukuang_layout));
		// The started intent is kept so that the first test can hand the routes screen's result
		// back to home through receiveResult.
		opened = shadowOf(home).getNextStartedActivity();
		screen = build(LuKuangDingYueActivity.class, opened).get();
		return routes();
	}

	private Fragment page(int index) {
		// FragmentPagerAdapter tags each fragment "android:switcher:<pager id>:<position>".
		// Position 0 is the routes tab and positions 1 and 2 are the article tabs.
		return screen.getSupportFragmentManager().findFragmentByTag("android:switcher:" + R.id.pager + ":" + index);
	}

	private ListView routes() {
		// page(0) only has a view once the screen has been built, which openRoutes does.
		return (ListView) page(0).getView().findViewById(R.id.listView);
	}

	private static String text(View row, int id) {
		return ((TextView) row.findViewById(id)).getText().toString();
	}

	/** Stores the home/work pair (天安门 ⇄ 中关村) and a custom route 北京站 → 国贸, as the route screens do. */
	public static void saveRoutes() {
		LuKuangModuleDao dao = LuKuangModuleDao.instance(RuntimeEnvironment.getApplication());
		for (LuKuangModule module : dao.getList()) {
			// Tag 1 gets the way to work; every other existing module gets the way home, with the
			// start and end coordinates swapped and an alert at 17:30.
			boolean toWork = module.getTag() == 1;
			module.setStartAddr(toWork ? "天安门" : "中关村");
			module.setTerminalAddr(toWork ? "中关村" : "天安门");
			module.setStartLat(toWork ? 39.9087 : 39.9838);
			module.setStartLng(toWork ? 116.3975 : 116.3164);
			module.setTerLat(toWork ? 39.9838 : 39.9087);
			module.setTerLng(toWork ? 116.3164 : 116.3975);
			module.setAlertTime(toWork ? "8:30" : "17:30");
			module.setOn_off(true);
			dao.modifyMudole(module);
		}
		LuKuangModule custom = new LuKuangModule();
		// Id 42 is the number the alarm lookups LuKuangAddLineTest.alarm(42) check in the tests
		// below.
		custom.setId(42);
		custom.setTag(3);
		custom.setType(1);
		custom.setStartAddr("北京站");
		custom.setTerminalAddr("国贸");
		custom.setStartLat(39.9029);
		custom.setStartLng(116.4272);
		custom.setTerLat(39.9087);
		custom.setTerLng(116.4597);
		custom.setAlertTime("9:05");
		custom.setOn_off(true);
		dao.addmodule(custom);
	}

	@Test
	public void routesListShowsPromptsThenDriveTimesAndTheHomeTileFollows() {
		ListView list = openRoutes();
		assertEquals("路况订阅", ((TextView) screen.findViewById(R.id.title_name)).getText().toString());
		// Before anything is saved, the routes tab shows both commute prompts and its footer, and
		// the commute switches stay hidden.
		assertEquals(3, list.getCount()); // home→work, work→home, the "add" footer
		View work = list.getChildAt(0);
		assertEquals("家→公司", text(work, R.id.orientation_text));
		assertEquals("设置上班专属路况提醒", text(work, R.id.dis_dura));
		assertEquals(View.GONE, work.findViewById(R.id.on_off_layout).getVisibility());
		assertEquals("设置下班专属路况提醒", text(list.getChildAt(1), R.id.dis_dura));

		saveRoutes();
		screen.finish();
		// The finished screen's result code is handed to home as onActivityResult would receive
		// it, so home refreshes its tile from the saved routes.
		shadowOf(home).receiveResult(opened, shadowOf(screen).getResultCode(), null);
		// The tile names the next commute: 上班 before noon and 下班 from 12:00 on. A matching text is
		// "上班需要1小时5分钟  12公里", or "25分钟" with the optional 小时 part left empty.
		boolean morning = Calendar.getInstance().get(Calendar.HOUR_OF_DAY) < 12;
		waitFor("tile time", () -> ((TextView) home.findViewById(R.id.lukuang_describe)).getText().toString()
				.matches((morning ? "上班" : "下班") + "需要\\d+(小时)?\\d*分钟  \\d+公里"));

		ListView routes = openRoutes();
		// Two commute rows, the custom route and the footer.
		assertEquals(4, routes.getCount());
		waitFor("drive times", () -> {
			// Only the first three rows are checked, because the fourth is the footer, which has
			// no drive time.
			for (int i = 0; i < 3; i++) {
				if (!text(routes.getChildAt(i), R.id.dis_dura).matches("\\d+(小时)?\\d*分钟  \\d+公里")) {
					return false;
				}
			}
			return true;
		});
		// The commute pair is labelled 工作日, while the custom route (type 1) is labelled 每天.
		assertEquals("8:30  工作日", text(routes.getChildAt(0), R.id.remind_text));
		assertEquals("17:30  工作日", text(routes.getChildAt(1), R.id.remind_text));
		View custom = routes.getChildAt(2);
		assertEquals("北京站→国贸", text(custom, R.id.orientation_text));
		assertEquals("9:05  每天", text(custom, R.id.remind_text));
		assertEquals(View.VISIBLE, custom.findViewById(R.id.on_off_layout).getVisibility());
	}

	@Test
	public void theOtherTabsListTheirArticles() {
		openRoutes();
		ViewPager pager = (ViewPager) screen.findViewById(R.id.pager);
		String[] firstTitles = { "早高峰易堵路段：西二环复兴门桥", "京港澳高速杜家坎收费站车多" };
		for (int tab = 1; tab <= 2; tab++) {
			pager.setCurrentItem(tab);
			ListView articles = (ListView) page(tab).getView().findViewById(R.id.listView);
			// The check needs a laid-out child as well as an adapter, because getChildAt(0)
			// returns null until the rows exist.
			waitFor("articles of tab " + tab, () -> articles.getAdapter() != null && articles.getChildCount() > 0);
			assertEquals(6, articles.getAdapter().getCount());
			assertEquals(firstTitles[tab - 1], text(articles.getChildAt(0), R.id.title));
		}
		ListView highway = (ListView) page(2).getView().findViewById(R.id.listView);
		// The second article of the highway tab, whose ContentFinalPage is passed whole as a
		// serializable extra.
		click(highway.getChildAt(1));
		Intent article = shadowOf(screen).getNextStartedActivity();
		assertEquals(FinalPageActivity.class.getName(), article.getComponent().getClassName());
		assertEquals("京沪高速天津段养护施工", ((ContentFinalPage) article.getSerializableExtra("contentFinalPage")).getTitle());
	}

	/** The edit/delete dialog of a row, opened by a tap on its switch area or a long press on the row. */
	private static AlertDialog rowDialog(View opener, boolean longPress) {
		if (longPress) {
			opener.performLongClick();
		} else {
			click(opener);
		}
		// The asserts pin the item order that clickOnItem relies on: 0 edits and 1 deletes.
		AlertDialog dialog = ShadowAlertDialog.getLatestAlertDialog();
		assertEquals("编辑提醒信息", shadowOf(dialog).getItems()[0].toString());
		assertEquals("删除", shadowOf(dialog).getItems()[1].toString());
		return dialog;
	}

	@Test
	public void editDeleteAndSwitchRoutes() {
		home = launch(MainActivity.class);
		saveRoutes();
		ListView list = openRoutes();
		// the custom route's reminder off, then on again
		View custom = list.getChildAt(2);
		// The custom route's row is index 2 both on screen and in the DAO list, because addmodule
		// appends it after the commute pair.
		click(custom.findViewById(R.id.onOff_button));
		assertTrue(!LuKuangModuleDao.instance(screen).getList().get(2).isOn_off());
		assertNull(LuKuangAddLineTest.alarm(42));
		click(custom.findViewById(R.id.onOff_button));
		assertTrue(LuKuangModuleDao.instance(screen).getList().get(2).isOn_off());
		assertEquals("9:05", LuKuangAddLineTest.clock(LuKuangAddLineTest.alarm(42)));

		// edit the way to work: 7:20 on workdays
		shadowOf(rowDialog(list.getChildAt(0).findViewById(R.id.on_off_layout), false)).clickOnItem(0);
		Intent edit = shadowOf(screen).getNextStartedActivity();
		assertTrue(edit.getBooleanExtra("modify", false));
		LuKuangAddLine route = build(LuKuangAddLine.class, edit).get();
		LuKuangAddLineTest.setTime(route, 7, 20, R.id.radio0, R.id.confirm);
		click(route.findViewById(R.id.rightText));
		shadowOf(screen).receiveResult(edit, shadowOf(route).getResultCode(), null);
		// getView(0, null, list) builds a fresh row from the adapter, so it reads the refreshed
		// data and not a child laid out before the edit.
		assertEquals("7:20  工作日", text(list.getAdapter().getView(0, null, list), R.id.remind_text));

		// delete the custom route
		shadowOf(rowDialog(list.getChildAt(2).findViewById(R.id.show_map), true)).clickOnItem(1);
		assertEquals(3, list.getCount());
		assertEquals(2, LuKuangModuleDao.instance(screen).getList().size());
		assertNull(LuKuangAddLineTest.alarm(42));
	}

	@Test
	public void deletingEitherWayOfTheCommuteClearsBothWaysAndTheirAlarms() {
		home = launch(MainActivity.class);
		saveRoutes();
		ArrayList<LuKuangModule> saved = LuKuangModuleDao.instance(home).getList();
		for (LuKuangModule module : saved) {
			// Every saved module gets an alarm first, so the test can show that the delete clears
			// exactly the commute ones.
			new LuKuangAlarmClock().createAlarmClock(home, module);
		}
		ListView list = openRoutes();
		shadowOf(rowDialog(list.getChildAt(1).findViewById(R.id.on_off_layout), false)).clickOnItem(1);
		ArrayList<LuKuangModule> modules = LuKuangModuleDao.instance(home).getList();
		// Deleting a commute way keeps its module but resets it: the DAO still holds 3 modules.
		assertEquals(3, modules.size());
		// Both the deleted way home and the untouched way to work lose their start, their switch
		// and their alarm.
		for (int i = 0; i < 2; i++) {
			LuKuangModule module = modules.get(i);
			assertEquals(0, module.getStartLat(), 0);
			assertTrue(!module.isOn_off());
			assertNull(LuKuangAddLineTest.alarm(module.getId()));
		}
		assertEquals("设置上班专属路况提醒", text(list.getAdapter().getView(0, null, list), R.id.dis_dura));
		assertEquals("设置下班专属路况提醒", text(list.getAdapter().getView(1, null, list), R.id.dis_dura));
		// The custom route's alarm survives.
		assertTrue(LuKuangAddLineTest.alarm(42) != null);
	}
}
