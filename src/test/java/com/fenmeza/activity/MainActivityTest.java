/*
 * Drives the home screen end to end under Robolectric. Each test seeds the databases, the settings
 * or the test server, launches MainActivity through launchHome, and then waits for asynchronous
 * answers with waitFor before asserting on views, dialogs and started intents. The home field is
 * shared by the view helpers, so launchHome must run before text or currentPage is called. Screens
 * reached from the home screen are checked through the next started intent, and their results are
 * handed back with receiveResult.
 */
package com.fenmeza.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.content.Intent;
import android.os.Looper;
import android.support.v4.view.ViewPager;
import android.view.KeyEvent;
import android.view.View;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;

import com.fenmeza.AppTestCase;
import com.fenmeza.Javabean.AlertItems;
import com.fenmeza.Javabean.LuKuangModule;
import com.fenmeza.Javabean.MyCar;
import com.fenmeza.assistant.R;
import com.fenmeza.data.DBControl;
import com.fenmeza.data.DataBaseOperation;
import com.fenmeza.data.LuKuangModuleDao;

import java.util.ArrayList;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowAlertDialog;

public class MainActivityTest extends AppTestCase {

	/**
	 * Set by launchHome and read by the text and currentPage helpers; it stays null until a test
	 * launches the screen.
	 */
	private MainActivity home;

	private MainActivity launchHome() {
		home = launch(MainActivity.class);
		return home;
	}

	private TextView text(int id) {
		return (TextView) home.findViewById(id);
	}

	/**
	 * Returns the first pager child, in child order, that the adapter accepts as a page and that
	 * holds either a car name or the add-car image. It returns null when no child matches, which
	 * the waitFor conditions treat as not ready yet.
	 */
	private View currentPage() {
		ViewPager pager = (ViewPager) home.findViewById(R.id.pager);
		for (int i = 0; i < pager.getChildCount(); i++) {
			View page = pager.getChildAt(i);
			if (pager.getAdapter().isViewFromObject(page, page)) {
				if (page.findViewById(R.id.car_name_text) != null || page.findViewById(R.id.addcar_image) != null) {
					return page;
				}
			}
		}
		return null;
	}

	/** Saves a car as the add-car screens do, after the first start put the databases in place. */
	private static void saveCar(int id, int brandID, String name) {
		MyCar car = new MyCar();
		car.setId(id);
		car.setBrandID(brandID);
		car.setSeriesID(211);
		car.setCarInfoID(21111);
		car.setCarInfo("1.8TSI DSG 尊荣版");
		car.setName(name);
		car.setIsCurrentCar(1);
		DBControl.getDbControlInstence(RuntimeEnvironment.getApplication()).insertMyCar(car);
	}

	/**
	 * Runs the first-start screen through setup so the databases exist before saveCar writes to
	 * them.
	 */
	private void startAfterLoading() {
		Robolectric.buildActivity(LoadingActivity.class).setup();
	}

	@Test
	public void freshInstallShowsAddPageCityReminderLineAndHeadline() {
		launchHome();
		ViewPager pager = (ViewPager) home.findViewById(R.id.pager);
		// With no saved car the adapter holds only the add page.
		assertEquals(1, pager.getAdapter().getCount());
		// Polls until both the headline and the located city have arrived, since both are filled
		// in after launch.
		waitFor("located city and headline", () -> text(R.id.haokan_text).getText().length() > 0
				&& text(R.id.current_city_text).getText().toString().startsWith("北京"));
		assertNotNull(currentPage().findViewById(R.id.addcar_image));
		// The located city is also stored under "mycity" in its full form, while the label only
		// has to start with it.
		assertEquals("北京市", settings().getString("mycity", null));
		assertEquals("您的提醒尚未设置", text(R.id.tixing_wenan).getText().toString());
		assertEquals("冬季用车：防冻液该换了吗？", text(R.id.haokan_text).getText().toString());
		assertEquals(View.VISIBLE, home.findViewById(R.id.haokan_hongdian).getVisibility());
		assertEquals(View.GONE, home.findViewById(R.id.tixing_hongdian).getVisibility());
	}

	@Test
	public void savedCarPageShowsLogoNameAndLimitOfTheChosenCity() {
		// The order matters: first start, then the car, then the home screen, so the pager is
		// built with the car already saved.
		startAfterLoading();
		saveCar(1001, 2, "帕萨特");
		launchHome();
		waitFor("limit text", () -> {
			View page = currentPage();
			return page != null && page.findViewById(R.id.limit_text) != null
					&& ((TextView) page.findViewById(R.id.limit_text)).getText().toString().startsWith("北京");
		});
		View page = currentPage();
		assertEquals("帕萨特", ((TextView) page.findViewById(R.id.car_name_text)).getText().toString());
		assertNotNull(((ImageView) page.findViewById(R.id.carlogo_image)).getDrawable());
		// With no score yet, the score field shows "?".
		assertEquals("?", ((TextView) page.findViewById(R.id.dafen_text)).getText().toString());

		// pick another city: the label, the saved city and the limit text follow
		click(home.findViewById(R.id.current_city_text));
		// The chooser is built from the intent the home screen started, and its result is handed
		// back to the home screen by hand.
		Intent chooser = shadowOf(home).getNextStartedActivity();
		YiJianYingJiChoiceMycity choice = build(YiJianYingJiChoiceMycity.class, chooser).get();
		ListView provinces = (ListView) choice.findViewById(R.id.province_listview);
		// Positions double as ids here. Province row 1 followed by city row 0 makes the chooser
		// finish at once with both names set.
		provinces.performItemClick(null, 1, 1); // 天津
		ListView cities = (ListView) choice.findViewById(R.id.city_listview);
		cities.performItemClick(null, 0, 0);
		assertTrue(choice.isFinishing());
		assertEquals(YiJianYingJiChoiceMycity.YJYJCM, shadowOf(choice).getResultCode());
		Intent result = shadowOf(choice).getResultIntent();
		assertEquals("天津", result.getStringExtra("cityName"));
		assertEquals("天津", result.getStringExtra("provinceName"));
		// Delivering the result with the chooser's own code is what makes the home screen update
		// its label, the saved city and the limit text.
		shadowOf(home).receiveResult(chooser, shadowOf(choice).getResultCode(), result);
		assertEquals("天津", text(R.id.current_city_text).getText().toString());
		assertEquals("天津", settings().getString("mycity", null));
		waitFor("limit text of 天津", () -> ((TextView) currentPage().findViewById(R.id.limit_text)).getText().toString().startsWith("天津"));
	}

	@Test
	public void reminderLineShowsTheNearestItemAndTheDotTellsOfDueItems() {
		startAfterLoading();
		DataBaseOperation dbo = new DataBaseOperation();
		// One day in milliseconds: 24 × 3600 × 1000 = 86,400,000.
		long day = 24L * 3600 * 1000;
		AlertItems soon = new AlertItems();
		soon.setCategoryID(1);
		soon.setItemTitle("帕萨特");
		// Three days and one hour ahead, so the line is expected to read "3天后" followed by the
		// name of category 1.
		soon.setAlertTime(System.currentTimeMillis() + 3 * day + 3600 * 1000);
		soon.setOnOff(1);
		soon.setIsSetting(1);
		// Tags are taken from the clock. The second item adds one so the two tags differ even when
		// both are made in the same millisecond.
		soon.setTag(String.valueOf(System.currentTimeMillis()));
		dbo.insertDatafromAlertItems(RuntimeEnvironment.getApplication(), soon);
		AlertItems due = new AlertItems();
		due.setCategoryID(2);
		due.setItemTitle("帕萨特");
		// A day in the past with status 1 makes this a due item. It lights the reminder dot even
		// though the line shows the nearer pending item.
		due.setAlertTime(System.currentTimeMillis() - day);
		due.setStatus(1);
		due.setOnOff(1);
		due.setIsSetting(1);
		due.setTag(String.valueOf(System.currentTimeMillis() + 1));
		dbo.insertDatafromAlertItems(RuntimeEnvironment.getApplication(), due);
		launchHome();
		// The expected text is built from the category's stored name rather than a fixed string.
		String name = dbo.selectAlertCategoryByID(home, 1).getCategoryName();
		assertEquals("3天后" + name, text(R.id.tixing_wenan).getText().toString());
		assertEquals(View.VISIBLE, home.findViewById(R.id.tixing_hongdian).getVisibility());
	}

	@Test
	public void serverAnswersShowActivityButtonOfflineDotAndVersionDialog() {
		// A server version different from the app's makes the update dialog appear once the
		// version answer arrives.
		server.settings.put("appVersion", "2.4");
		launchHome();
		waitFor("activity button", () -> home.findViewById(R.id.huodong_button).getVisibility() == View.VISIBLE);
		assertEquals("车主节：免费检测", text(R.id.huodong_text).getText().toString());
		waitFor("offline data dot", () -> home.findViewById(R.id.wo_hongdian).getVisibility() == View.VISIBLE);
		waitFor("version dialog", () -> ShadowAlertDialog.getLatestAlertDialog() != null);
		AlertDialog dialog = ShadowAlertDialog.getLatestAlertDialog();
		assertEquals("发现新版本,建议立即更新使用.", shadowOf(dialog).getMessage().toString());
		// the 我 screen's result clears the dot
		click(home.findViewById(R.id.wo_layout));
		// The 我 screen's result code 33333 is handed back directly, and receiving it hides the
		// offline-data dot.
		shadowOf(home).receiveResult(shadowOf(home).getNextStartedActivity(), 33333, null);
		assertEquals(View.GONE, home.findViewById(R.id.wo_hongdian).getVisibility());
	}

	@Test
	public void sameVersionAsksForNoUpdate() {
		launchHome();
		waitFor("headline", () -> text(R.id.haokan_text).getText().length() > 0);
		// The offline dot serves as a sign that the server's answers have come in, so the absence
		// of a dialog is not checked too early.
		waitFor("all answers", () -> home.findViewById(R.id.wo_hongdian).getVisibility() == View.VISIBLE);
		assertNull(ShadowAlertDialog.getLatestAlertDialog());
	}

	@Test
	public void roadTileShowsThePromptThenTheSavedRouteTime() {
		launchHome();
		// Without saved routes, the tile shows its subscription prompt.
		assertEquals("路况订阅", text(R.id.lukuang_name).getText().toString());
		assertEquals("订阅路况信息,添加上下班的路况提醒", text(R.id.lukuang_describe).getText().toString());

		LuKuangModuleDao dao = LuKuangModuleDao.instance(home);
		ArrayList<LuKuangModule> modules = dao.getList();
		for (LuKuangModule module : modules) {
			// Tag 1 marks the to-work module; the other module gets the same two points swapped,
			// so both routes are filled in.
			boolean toWork = module.getTag() == 1;
			module.setStartLat(toWork ? 39.9087 : 39.9946);
			module.setStartLng(toWork ? 116.3975 : 116.3100);
			module.setTerLat(toWork ? 39.9946 : 39.9087);
			module.setTerLng(toWork ? 116.3100 : 116.3975);
			dao.modifyMudole(module);
		}
		click(home.findViewById(R.id.lukuang_layout));
		// Returning with LuKuangDingYueActivity's code makes the tile show a route time, either
		// "上班需要…" or "下班需要…".
		shadowOf(home).receiveResult(shadowOf(home).getNextStartedActivity(), LuKuangDingYueActivity.LUKUSNGCODE, null);
		waitFor("route time", () -> text(R.id.lukuang_describe).getText().toString().matches("[上下]班需要.+"));
	}

	@Test
	public void loginSyncDialogMergesTheSiteCars() {
		// A logged-in user id with Synchronization false makes the home screen ask how to sync on
		// launch.
		settings().edit().putString("FenmeZaUserID", "10001").putBoolean("Synchronization", false).commit();
		launchHome();
		AlertDialog dialog = ShadowAlertDialog.getLatestAlertDialog();
		assertNotNull(dialog);
		assertEquals("请选择同步数据方式", shadowOf(dialog).getTitle().toString());
		// Item 0 merges the data. The site's two cars join the pager alongside the add page, three
		// pages in all, and the flag is then set.
		shadowOf(dialog).clickOnItem(0);
		waitFor("site cars merged", () -> ((ViewPager) home.findViewById(R.id.pager)).getAdapter().getCount() == 3);
		assertTrue(settings().getBoolean("Synchronization", false));
	}

	@Test
	public void syncCanOverwriteEitherSide() {
		startAfterLoading();
		saveCar(1001, 2, "我的车");
		settings().edit().putString("FenmeZaUserID", "10001").putBoolean("Synchronization", false).commit();
		launchHome();
		// the site's two cars replace the local one
		shadowOf(ShadowAlertDialog.getLatestAlertDialog()).clickOnItem(1);
		waitFor("site cars", () -> DBControl.getDbControlInstence(home).readMyCar().size() == 2);
		assertEquals("帕萨特", DBControl.getDbControlInstence(home).readMyCar().get(0).getName());

		// the local cars replace the site's: deleted there, then sent one by one
		settings().edit().putBoolean("Synchronization", false).commit();
		home.synchronizationData();
		shadowOf(ShadowAlertDialog.getLatestAlertDialog()).clickOnItem(2);
		waitFor("local cars on the site", () -> siteCars().contains("帕萨特") && siteCars().contains("凯美瑞"));
		// Removing 凯美瑞 locally and refreshing the home screen's car list, then syncing with item
		// 2, is expected to make the site drop it too.
		for (MyCar car : DBControl.getDbControlInstence(home).readMyCar()) {
			if (car.getName().equals("凯美瑞")) {
				DBControl.getDbControlInstence(home).deleteMyCar(car.getId());
			}
		}
		home.refreshMyCar();
		settings().edit().putBoolean("Synchronization", false).commit();
		home.synchronizationData();
		shadowOf(ShadowAlertDialog.getLatestAlertDialog()).clickOnItem(2);
		waitFor("only the local car on the site", () -> !siteCars().contains("凯美瑞") && siteCars().contains("帕萨特"));
	}

	/** The user's cars as the site lists them. */
	private static String siteCars() {
		try {
			String ts = String.valueOf(System.currentTimeMillis());
			java.net.URL url = new java.net.URL("http://api.autoassist.example/userCar/userCarList.json?uid=10001&_appVersion=2.3.2&_timeStamp="
					+ ts + "&_sign=" + com.fenmeza.stubserver.StubServer.sign(ts, "2.3.2"));
			try (java.io.InputStream in = url.openStream()) {
				return new String(in.readAllBytes(), "UTF-8");
			}
		} catch (java.io.IOException e) {
			throw new IllegalStateException(e);
		}
	}

	@Test
	public void backAsksBeforeLeaving() {
		launchHome();
		// Back only opens the confirm dialog; the screen must not finish yet.
		home.onKeyDown(KeyEvent.KEYCODE_BACK, new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK));
		AlertDialog dialog = ShadowAlertDialog.getLatestAlertDialog();
		assertEquals("您确定退出汽车应急助手", shadowOf(dialog).getMessage().toString());
		dialog.getButton(AlertDialog.BUTTON_NEGATIVE).performClick();
		// Lets the main looper run the work queued by the button click before checking that the
		// dialog closed and the screen stayed open.
		shadowOf(Looper.getMainLooper()).idle();
		assertTrue(!dialog.isShowing());
		assertTrue(!home.isFinishing());
	}

	@Test
	public void eachTileOpensItsScreen() {
		launchHome();
		// The two arrays are paired by index, so each tile must start the screen at the same
		// position.
		int[] tiles = { R.id.tixing_layout, R.id.yijianyingji_layout, R.id.fuwuzhan_layout, R.id.guzhangchaxun_layout,
				R.id.haokan_layout, R.id.gengduo_layout, R.id.lukuang_layout, R.id.wo_layout };
		Class<?>[] screens = { RemindActivity.class, YiJianYingJiActivity.class, WeiXiuBaoYangActivity.class,
				ZaiXianWenDa.class, TouTiaoActivity.class, RiChangFuWu.class, LuKuangDingYueActivity.class, WoActivity.class };
		for (int i = 0; i < tiles.length; i++) {
			click(home.findViewById(tiles[i]));
			// Taking the next started intent also removes it, so each loop step sees only the
			// intent of its own click.
			Intent started = shadowOf(home).getNextStartedActivity();
			assertEquals(screens[i].getName(), started.getComponent().getClassName());
		}
		// With no car saved, the current page is the add page, whose image opens the brand list.
		click(currentPage().findViewById(R.id.addcar_image));
		assertEquals(MyCarCarBrandActivity.class.getName(), shadowOf(home).getNextStartedActivity().getComponent().getClassName());
	}
}
