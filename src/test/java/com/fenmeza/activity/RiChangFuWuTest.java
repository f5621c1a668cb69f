/*
 * Follows the tools menu, the emergency screen and the reminder dispose pages to the content
 * screens they open. It checks that each list loads the expected titles and first summary line,
 * that the tabs show their fragments, and that the insurance page loads its web page. open keeps
 * the tools menu in a field, so the tiles in one test are all tapped on the same screen.
 * assertList waits, since a list can be filled only after the screen is built.
 */
package com.fenmeza.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.support.v4.app.FragmentActivity;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebView;
import android.widget.ListView;
import android.widget.TextView;

import com.fenmeza.AppTestCase;
import com.fenmeza.Javabean.AlertItems;
import com.fenmeza.assistant.R;
import com.fenmeza.data.DataBaseOperation;
import com.fenmeza.fragment.RiChangFuWuJianChaChangGuiFragment;
import com.fenmeza.fragment.RiChangFuWuJianChaJiDuFragment;
import com.fenmeza.fragment.RiChangFuWuZiJiaYouQingDan;
import com.zbar.lib.CaptureActivity;

import org.junit.Test;

public class RiChangFuWuTest extends AppTestCase {

	private RiChangFuWu tools;

	/**
	 * JUnit makes a new test instance per test, so the menu is opened from the home screen once
	 * per test and reused by the later calls.
	 */
	private <T extends Activity> T open(int tile, Class<T> screen) {
		if (tools == null) {
			MainActivity home = launch(MainActivity.class);
			click(home.findViewById(R.id.gengduo_layout));
			tools = startNext(home, RiChangFuWu.class);
		}
		click(tools.findViewById(tile));
		return startNext(tools, screen);
	}

	/** Waits for the list to show these titles, and the first row's column name (or summary). */
	private static void assertList(Activity screen, String firstLine, String... titles) {
		ListView list = (ListView) screen.findViewById(R.id.listView);
		// The wait ends only when both the row count and the first row's summary match, which
		// means the content is fully bound and not just the adapter.
		waitFor("list of " + titles[0], () -> list.getAdapter() != null && list.getAdapter().getCount() == titles.length
				&& firstLine.equals(line(list, 0, R.id.summary)));
		for (int i = 0; i < titles.length; i++) {
			assertEquals(titles[i], line(list, i, R.id.title));
		}
	}

	private static String line(ListView list, int position, int id) {
		// getView with no view to reuse inflates a fresh row, so rows can be read without a layout
		// pass.
		return ((TextView) list.getAdapter().getView(position, null, list).findViewById(id)).getText().toString();
	}

	/** What the WebView would get for this URL (through the proxy setting, as the app's requests go). */
	private static String fetch(String url) throws java.io.IOException {
		// Reads the whole response body as UTF-8 and closes the stream through try-with-resources.
		try (java.io.InputStream in = new java.net.URL(url).openStream()) {
			return new String(in.readAllBytes(), java.nio.charset.StandardCharsets.UTF_8);
		}
	}

	private static void tab(Activity screen, int index) {
		click(((ViewGroup) screen.findViewById(R.id.problem_title_linearlayout)).getChildAt(index));
	}

	private static boolean shows(FragmentActivity screen, Class<?> fragment) {
		// The fragments are added with their class name as the tag; a tag that was never added
		// makes the lookup return null.
		return screen.getSupportFragmentManager().findFragmentByTag(fragment.getName()).isVisible();
	}

	@Test
	public void toolsMenuListsViolationsInsuranceAndTripContent() throws Exception {
		RiChangFuWuXiaoFen xiaofen = open(R.id.layout2, RiChangFuWuXiaoFen.class);
		assertList(xiaofen, "记分规则", "违章记分满12分怎么办", "异地违章怎么处理", "闯红灯记几分");

		CheLiangBaoXianActivity baoxian = open(R.id.layout3, CheLiangBaoXianActivity.class);
		WebView page = (WebView) baoxian.findViewById(R.id.webView);
		assertEquals("http://www.autohelper.example/baoxian/?appflag=1", shadowOf(page).getLastLoadedUrl());
		assertTrue(fetch(shadowOf(page).getLastLoadedUrl()).contains("<title>车险计算器</title>"));
		// The list stays hidden until radio1 is chosen; choosing it hides the web view and shows
		// the list.
		assertEquals(View.GONE, baoxian.findViewById(R.id.listView).getVisibility());
		click(baoxian.findViewById(R.id.radio1));
		assertEquals(View.GONE, page.getVisibility());
		assertList(baoxian, "险种选择", "交强险和商业险的区别", "三者险保额选多少", "出险后理赔四步");

		RiChangFuWuZiJiaYou trip = open(R.id.layout5, RiChangFuWuZiJiaYou.class);
		assertList(trip, "胎压、备胎、机油、冷却液、刹车都要看一遍。", "长途自驾出发前检查", "高速上爆胎怎么办", "山路驾驶要点");
		tab(trip, 1);
		assertTrue(shows(trip, RiChangFuWuZiJiaYouQingDan.class));
	}

	/** A reminder's dispose page opens its category's tool through its footer (RemindItemAdapter starts it so). */
	private <T extends Activity> T fromReminder(Activity from, int categoryId, Class<T> screen) {
		// The item carries only a category and a title, which is enough for the dispose page to
		// pick its footer target.
		AlertItems item = new AlertItems();
		item.setCategoryID(categoryId);
		item.setItemTitle("帕萨特");
		Intent intent = new Intent(from, RemindItemDisposeActivity.class)
				.putExtra("alertCategory", new DataBaseOperation().selectAlertCategoryByID(from, categoryId))
				.putExtra("alertItems", item);
		RemindItemDisposeActivity dispose = build(RemindItemDisposeActivity.class, intent).get();
		// the footer is the list's last row: a tall screen shows all the rows
		View decor = dispose.getWindow().getDecorView();
		// The decor is measured and laid out at exactly 720 × 6000, so the ListView builds every
		// row, including the footer row that is clicked next.
		decor.measure(View.MeasureSpec.makeMeasureSpec(720, View.MeasureSpec.EXACTLY),
				View.MeasureSpec.makeMeasureSpec(6000, View.MeasureSpec.EXACTLY));
		decor.layout(0, 0, 720, 6000);
		click(dispose.findViewById(R.id.footer_layout));
		return startNext(dispose, screen);
	}

	@Test
	public void reminderPagesOpenDailyChecksAndMaintenanceKnowledge() {
		MainActivity home = launch(MainActivity.class);
		RiChangFuWuJianCha checks = fromReminder(home, 1, RiChangFuWuJianCha.class);
		assertList(checks, "看轮胎、看灯光、看车底有无漏液，一分钟就够。", "出车前绕车一周", "机油尺怎么看", "雨刮器老化的信号");
		tab(checks, 1);
		assertTrue(shows(checks, RiChangFuWuJianChaChangGuiFragment.class));
		tab(checks, 2);
		assertTrue(shows(checks, RiChangFuWuJianChaJiDuFragment.class));

		BaoYangZhiShi maintenance = fromReminder(home, 4, BaoYangZhiShi.class);
		assertList(maintenance, "矿物油五千公里、全合成油一万公里左右，以保养手册为准。", "多久换一次机油", "空气滤芯怎么看该换了", "刹车油两年一换");
	}

	@Test
	public void accidentPhotoOpensTheCameraFromToolsAndEmergency() {
		// Both the tools tile and the emergency screen's photo row must start CaptureActivity;
		// startNext asserts each.
		open(R.id.shigu_paizhao, CaptureActivity.class);
		MainActivity home = launch(MainActivity.class);
		click(home.findViewById(R.id.yijianyingji_layout));
		YiJianYingJiActivity emergency = startNext(home, YiJianYingJiActivity.class);
		click(emergency.findViewById(R.id.paizhao_layout));
		startNext(emergency, CaptureActivity.class);
	}
}
