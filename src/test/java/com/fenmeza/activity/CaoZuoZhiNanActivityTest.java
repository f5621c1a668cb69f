/*
 * Robolectric tests of the operation guide, opened from the home screen through the tools screen.
 * With a current car in the database, the guide lists four operations from the stub server.
 * Linking a way on the ways page shows that way's text in the guide, and unlinking removes both
 * the text and the stored link. The helpers lay screens out and hand activity results back by
 * hand, because rows exist only after layout and Robolectric does not deliver results between
 * activities. Without a car, the guide shows a toast and opens nothing.
 */
package com.fenmeza.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;

import com.fenmeza.AppTestCase;
import com.fenmeza.Javabean.MyCar;
import com.fenmeza.assistant.R;
import com.fenmeza.data.DBControl;
import com.fenmeza.data.DataBaseOperation;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowToast;

public class CaoZuoZhiNanActivityTest extends AppTestCase {

	/**
	 * Goes home, taps 更多 and builds the tools screen that the tap started.
	 */
	private RiChangFuWu openTools() {
		MainActivity home = launch(MainActivity.class);
		click(home.findViewById(R.id.gengduo_layout));
		return startNext(home, RiChangFuWu.class);
	}

	/** Lays the screen out on a phone-sized window, so list rows exist as the user sees them. */
	private static void layout(Activity screen) {
		// ListView creates child rows only after measure and layout, so getChildAt stays empty
		// until the window is sized this way.
		View decor = screen.getWindow().getDecorView();
		decor.measure(View.MeasureSpec.makeMeasureSpec(720, View.MeasureSpec.EXACTLY),
				View.MeasureSpec.makeMeasureSpec(1280, View.MeasureSpec.EXACTLY));
		decor.layout(0, 0, 720, 1280);
	}

	private static String text(View view, int id) {
		return ((TextView) view.findViewById(id)).getText().toString();
	}

	/** Taps the guide's first row (开启大灯) and opens the ways page it starts. */
	private ActivityController<CaoZuoZhiNanFinalPage> openWays(CaoZuoZhiNanActivity guide, int ways) {
		// The layout comes before getChildAt(0), so the row to tap exists.
		ListView list = (ListView) guide.findViewById(R.id.listView1);
		layout(guide);
		click(list.getChildAt(0));
		Intent started = shadowOf(guide).getNextStartedActivity();
		ActivityController<CaoZuoZhiNanFinalPage> page = build(CaoZuoZhiNanFinalPage.class, started);
		ViewGroup parent = (ViewGroup) page.get().findViewById(R.id.parent_layout);
		// The ways come from the server on other threads, so the test waits until exactly the
		// expected number of rows has been added.
		waitFor("ways", () -> parent.getChildCount() == ways);
		return page;
	}

	/** Taps the way's row (link or unlink), leaves the page and hands its result to the guide. */
	private void toggleAndLeave(CaoZuoZhiNanActivity guide, ActivityController<CaoZuoZhiNanFinalPage> page, int way) {
		ViewGroup parent = (ViewGroup) page.get().findViewById(R.id.parent_layout);
		click(parent.getChildAt(way).findViewById(R.id.relation_layout));
		// The page is paused, as leaving it would do, before its result goes back to the guide.
		page.pause();
		// The guide is handed RESULT_CANCELED with no data; the checks that follow show it
		// refreshes its rows anyway.
		shadowOf(guide).receiveResult(page.getIntent(), Activity.RESULT_CANCELED, null);
		// The layout runs again so that the refreshed rows exist before they are read.
		layout(guide);
	}

	@Test
	public void currentCarsGuideLinksAndUnlinksAWayAndShowsItsBigImage() {
		// The loading screen runs once before the car is written to the database; openTools later
		// launches it again.
		Robolectric.buildActivity(LoadingActivity.class).setup();
		MyCar car = new MyCar();
		car.setId(1001);
		car.setBrandID(2);
		car.setSeriesID(211);
		car.setCarInfoID(21111);
		car.setCarInfo("1.8TSI DSG 尊荣版");
		car.setName("帕萨特");
		// Only a car marked as current makes the guide open; the header checked below joins the
		// car's name and info.
		car.setIsCurrentCar(1);
		DBControl.getDbControlInstence(RuntimeEnvironment.getApplication()).insertMyCar(car);
		RiChangFuWu tools = openTools();
		click(tools.findViewById(R.id.caozuozhinan_layout));
		CaoZuoZhiNanActivity guide = startNext(tools, CaoZuoZhiNanActivity.class);
		assertEquals("当前的车型:帕萨特 1.8TSI DSG 尊荣版", text(guide.getWindow().getDecorView(), R.id.current_carname));
		ListView list = (ListView) guide.findViewById(R.id.listView1);
		// Waits for all four operations to arrive from the server before laying out and reading
		// rows.
		waitFor("operations", () -> list.getAdapter() != null && list.getAdapter().getCount() == 4);
		layout(guide);
		assertEquals("灯光", text(list.getChildAt(0), R.id.category_name));
		assertEquals("开启大灯", text(list.getChildAt(0), R.id.operation_text));
		// The second row has the same category as the first, so its header is hidden; the third
		// row starts the 车内 category.
		assertEquals(View.GONE, list.getChildAt(1).findViewById(R.id.category_name).getVisibility());
		assertEquals("车内", text(list.getChildAt(2), R.id.category_name));

		// link the second way (拨杆式) to the car
		ActivityController<CaoZuoZhiNanFinalPage> page = openWays(guide, 2);
		View way = ((ViewGroup) page.get().findViewById(R.id.parent_layout)).getChildAt(1);
		assertEquals("拨杆式灯光开关", text(way, R.id.name));
		// isCheck is visible while the way is not yet linked; after linking it is GONE (see the
		// second openWays).
		assertEquals(View.VISIBLE, page.get().findViewById(R.id.isCheck).getVisibility());
		click(way.findViewById(R.id.big_image));
		FinalPageShowImage image = startNext(page.get(), FinalPageShowImage.class);
		assertEquals("http://img.autohelper.example/operationGuide/images/800/stalk.png", image.getIntent().getStringExtra("url"));
		ViewGroup holder = (ViewGroup) image.findViewById(R.id.imageView1);
		// The image is loaded asynchronously into the holder's first child, so the test waits for
		// its drawable.
		waitFor("big image", () -> ((ImageView) holder.getChildAt(0)).getDrawable() != null);

		toggleAndLeave(guide, page, 1);
		assertEquals("操作已关联", ShadowToast.getTextOfLatestToast());
		// After linking, the first operation's row shows the linked way's description.
		assertEquals("灯光开关在方向盘左侧拨杆末端，向前转动一格开启近光灯。", text(list.getChildAt(0), R.id.content_text));
		assertEquals(View.VISIBLE, list.getChildAt(0).findViewById(R.id.content_text).getVisibility());

		// the linked way comes back linked; tapping it again unlinks it
		page = openWays(guide, 2);
		assertEquals(View.GONE, page.get().findViewById(R.id.isCheck).getVisibility());
		toggleAndLeave(guide, page, 1);
		assertEquals("已取消关联", ShadowToast.getTextOfLatestToast());
		assertEquals(View.GONE, list.getChildAt(0).findViewById(R.id.content_text).getVisibility());
		// After the unlink, no stored guide link remains.
		assertEquals(0, new DataBaseOperation().getCaoZuoZhiNanData(guide).size());
	}

	@Test
	public void withoutACarTheGuideStaysClosed() {
		// No car is saved in this test, so tapping the guide entry only shows a toast.
		RiChangFuWu tools = openTools();
		click(tools.findViewById(R.id.caozuozhinan_layout));
		assertEquals("您还没有选择爱车", ShadowToast.getTextOfLatestToast());
		assertNull(shadowOf(tools).getNextStartedActivity());
	}
}
