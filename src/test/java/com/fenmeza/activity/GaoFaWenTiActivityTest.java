/*
 * Reaches the common-problems list through the home screen's 故障 tile and its filter grid. It
 * checks counts, rows, paging, the class dialog, the article link and the ask-a-question path.
 * openProblems opens the lookup screen once per test and keeps it, so a second call picks another
 * filter on the same screen. Rows are read by asking the activity's gaoFaWenTiAdapter for fresh
 * views. The second test first stores a current car, then checks that only that car's own problem
 * carries the car logo.
 */
package com.fenmeza.activity;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.Dialog;
import android.view.View;
import android.widget.GridView;
import android.widget.ListAdapter;
import android.widget.ListView;
import android.widget.TextView;

import com.fenmeza.AppTestCase;
import com.fenmeza.Javabean.MyCar;
import com.fenmeza.assistant.R;
import com.fenmeza.data.DBControl;
import com.handmark.pulltorefresh.library.PullToRefreshListView;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

public class GaoFaWenTiActivityTest extends AppTestCase {

	/**
	 * Null until the first openProblems call; later calls reuse it.
	 */
	private ZaiXianWenDa lookup;

	/** From the home screen: 故障 tile, then the problem class at this place of the filter grid. */
	private GaoFaWenTiActivity openProblems(int filter) {
		if (lookup == null) {
			MainActivity home = launch(MainActivity.class);
			click(home.findViewById(R.id.guzhangchaxun_layout));
			lookup = startNext(home, ZaiXianWenDa.class);
		}
		GridView filters = (GridView) lookup.findViewById(R.id.gridview);
		waitFor("problem filters", () -> filters.getAdapter() != null);
		// performItemClick with a null view: the position and the id both carry the grid index.
		filters.performItemClick(null, filter, filter);
		GaoFaWenTiActivity problems = startNext(lookup, GaoFaWenTiActivity.class);
		// Waits for the first row's summary as well as for rows, not for a count alone.
		waitFor("problems and their columns", () -> problems.gaoFaWenTiAdapter.getCount() > 0 && !row(problems, 0, R.id.summary).isEmpty());
		return problems;
	}

	private static String row(GaoFaWenTiActivity problems, int position, int id) {
		// A new ListView as parent lets getView build a detached row without touching the screen's
		// list.
		View row = problems.gaoFaWenTiAdapter.getView(position, null, new ListView(problems));
		return ((TextView) row.findViewById(id)).getText().toString();
	}

	@Test
	public void problemsOfAClassPagedAndRefilteredOpenTheirArticle() {
		GaoFaWenTiActivity problems = openProblems(2); // 刹车
		assertEquals("刹车", ((TextView) problems.findViewById(R.id.title_name)).getText().toString());
		// The stub server has four problems for 刹车.
		assertEquals(4, problems.gaoFaWenTiAdapter.getCount());
		assertEquals("刹车异响怎么回事", row(problems, 0, R.id.title));
		assertEquals("刹车故障", row(problems, 0, R.id.summary));

		// all 4 fit on the first page of 20
		PullToRefreshListView list = (PullToRefreshListView) problems.findViewById(R.id.pull_refresh_list);
		// Calls the pull-up listener directly. With all rows on one page there is nothing more to
		// add: the toast says so and the count stays 4.
		problems.onRefreshListener2.onPullUpToRefresh(list);
		waitFor("no more", () -> "已经没有更多内容了!".equals(ShadowToast.getTextOfLatestToast()));
		assertEquals(4, problems.gaoFaWenTiAdapter.getCount());

		// The setting image opens a dialog with six problem classes. Choosing index 3 reloads the
		// list for that class.
		click(problems.findViewById(R.id.setting_image));
		waitFor("filter dialog", () -> ShadowDialog.getLatestDialog().findViewById(R.id.gridView) != null);
		Dialog dialog = ShadowDialog.getLatestDialog();
		GridView classes = (GridView) dialog.findViewById(R.id.gridView);
		assertEquals(6, classes.getAdapter().getCount());
		classes.performItemClick(null, 3, 3); // 空调
		// Two air-conditioning problems replace the four brake ones.
		waitFor("air-conditioning problems", () -> problems.gaoFaWenTiAdapter.getCount() == 2);
		assertEquals("空调不制冷", row(problems, 0, R.id.title));

		// Row 1 is clicked through a fresh view and opens the article titled 空调有异味.
		problems.gaoFaWenTiAdapter.getView(1, null, list.getRefreshableView()).performClick();
		FinalPageActivity article = startNext(problems, FinalPageActivity.class);
		assertEquals("空调有异味", ((TextView) article.findViewById(R.id.title_name)).getText().toString());
		waitFor("article", () -> shadowOf((android.webkit.WebView) article.findViewById(R.id.webView)).getLastLoadDataWithBaseURL() != null);
		String html = shadowOf((android.webkit.WebView) article.findViewById(R.id.webView)).getLastLoadDataWithBaseURL().data;
		assertEquals(true, html.contains("更换空调滤芯并清洗蒸发箱"));

		// 我要提问: the login first, then the ask-a-question web page for the user
		click(problems.findViewById(R.id.wenda_layout));
		startNext(problems, WoLoginActivity.class);
		// Storing a user id in settings makes the next tap skip the login. The ask page URL then
		// carries that id as uid.
		settings().edit().putString("FenmeZaUserID", "10001").commit();
		click(problems.findViewById(R.id.wenda_layout));
		WenDaActivity ask = startNext(problems, WenDaActivity.class);
		assertEquals("http://www.autoservice.example/askquestion/?uid=10001",
				shadowOf((android.webkit.WebView) ask.findViewById(R.id.webView)).getLastLoadedUrl());
	}

	@Test
	public void theCurrentCarKeepsItsSeriesProblemsAndMarksItsBrand() {
		// The loading screen is set up before the car is written to the database.
		Robolectric.buildActivity(LoadingActivity.class).setup();
		MyCar car = new MyCar();
		car.setId(1001);
		car.setBrandID(1);
		car.setSeriesID(111);
		car.setCarInfoID(11111);
		car.setCarInfo("35 TFSI 自动标准型");
		car.setName("奥迪A4L");
		// Marks this car as the current car.
		car.setIsCurrentCar(1);
		DBControl.getDbControlInstence(RuntimeEnvironment.getApplication()).insertMyCar(car);

		GaoFaWenTiActivity problems = openProblems(2); // 刹车: the A4L's own problem and those of every car
		assertEquals(4, problems.gaoFaWenTiAdapter.getCount());
		ListAdapter adapter = problems.gaoFaWenTiAdapter;
		for (int i = 0; i < adapter.getCount(); i++) {
			View row = adapter.getView(i, null, new ListView(problems));
			// Only the row titled with the A4L's own problem shows the logo; every other row has
			// it INVISIBLE.
			boolean own = "奥迪A4L刹车盘磨损快".equals(((TextView) row.findViewById(R.id.title)).getText().toString());
			assertEquals(own ? View.VISIBLE : View.INVISIBLE, row.findViewById(R.id.mycar_logo).getVisibility());
		}

		GaoFaWenTiActivity gearbox = openProblems(1); // 变速箱: the 帕萨特's problem is not the A4L's
		// One gearbox row, from the lookup screen kept since the first call.
		assertEquals(1, gearbox.gaoFaWenTiAdapter.getCount());
		assertEquals("自动变速箱换挡顿挫", row(gearbox, 0, R.id.title));
	}
}
