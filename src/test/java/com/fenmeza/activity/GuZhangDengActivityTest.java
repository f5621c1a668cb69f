/*
 * Opens the warning-lamp guide from the home screen's 故障 tile. It checks the tabs, the lamp grid,
 * the lamp dialog and the colour page, and that downloaded lamp files are used in place of the
 * server's answers. openLampGuide lays out the lookup screen at a fixed size before clicking,
 * since a ViewPager adds its page views while it measures. The second test writes two JSON files
 * under the download folder and deletes them afterwards.
 */
package com.fenmeza.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.app.Dialog;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.widget.GridView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.fenmeza.AppTestCase;
import com.fenmeza.assistant.R;
import com.fenmeza.internet.AppConstant;

import java.io.File;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;

import org.junit.Test;
import org.robolectric.shadows.ShadowDialog;

public class GuZhangDengActivityTest extends AppTestCase {

	/** From the home screen: 故障 tile, then the first cell of the how-to grid (故障灯). */
	private GuZhangDengActivity openLampGuide() {
		MainActivity home = launch(MainActivity.class);
		click(home.findViewById(R.id.guzhangchaxun_layout));
		ZaiXianWenDa lookup = startNext(home, ZaiXianWenDa.class);
		ViewPager pager = (ViewPager) lookup.findViewById(R.id.pager);
		waitFor("how-to pages", () -> pager.getAdapter() != null);
		View root = pager.getRootView();
		// 480×800 is only a size to lay out at. Without this pass, pager.getChildAt(0) would have
		// no grid to click.
		root.measure(View.MeasureSpec.makeMeasureSpec(480, View.MeasureSpec.EXACTLY),
				View.MeasureSpec.makeMeasureSpec(800, View.MeasureSpec.EXACTLY));
		root.layout(0, 0, 480, 800);
		((GridView) pager.getChildAt(0)).performItemClick(null, 0, 0);
		return startNext(lookup, GuZhangDengActivity.class);
	}

	private static String title(GridView grid, int position) {
		// Builds a detached cell with getView and reads its title.
		return ((TextView) grid.getAdapter().getView(position, null, grid).findViewById(R.id.title)).getText().toString();
	}

	@Test
	public void lampsByTabAndALampsPage() {
		GuZhangDengActivity guide = openLampGuide();
		LinearLayout tabs = (LinearLayout) guide.findViewById(R.id.title_linearlayout);
		GridView grid = (GridView) guide.findViewById(R.id.gridView);
		// Ten tabs, with all 17 lamps shown under the first.
		assertEquals(10, tabs.getChildCount());
		waitFor("all lamps", () -> grid.getAdapter() != null && grid.getAdapter().getCount() == 17);

		click(tabs.getChildAt(1)); // 圆形
		waitFor("round lamps", () -> grid.getAdapter().getCount() == 2);
		assertEquals("手刹警告灯", title(grid, 0));
		assertEquals("ABS警告灯", title(grid, 1));

		// Tapping a cell opens a dialog with the lamp's title and text, and the close image
		// dismisses it.
		grid.getAdapter().getView(1, null, grid).performClick();
		Dialog lamp = ShadowDialog.getLatestDialog();
		assertTrue(lamp.isShowing());
		assertEquals("ABS警告灯", ((TextView) lamp.findViewById(R.id.title)).getText().toString());
		assertTrue(((TextView) lamp.findViewById(R.id.content)).getText().toString().startsWith("黄色。防抱死系统故障"));
		click(lamp.findViewById(R.id.close_image));
		assertFalse(lamp.isShowing());

		// imageView1 opens the page that explains lamp colours.
		click(guide.findViewById(R.id.imageView1));
		GuZhangDengFinalPageActivity colours = startNext(guide, GuZhangDengFinalPageActivity.class);
		assertEquals("故障灯说明", ((TextView) colours.findViewById(R.id.title_name)).getText().toString());
	}

	@Test
	public void downloadedLampFilesAreReadInPlaceOfTheServerTabByTab() throws Exception {
		File dir = new File(AppConstant.DownLoadPathFile + "故障灯/lamp");
		dir.mkdirs();
		// %s takes the title and then the shape, and %% becomes a single % in the image prefix.
		// The all-lamps file gets shape "3", and the 方形 file gets "1".
		String lamp = "{\"code\":200,\"data\":{\"result\":[{\"id\":\"1\",\"title\":\"离线的%s\",\"content\":\"c\","
				+ "\"image_prefix\":\"%%@images\",\"image_suffix\":\"1.png\",\"shape\":\"%s\",\"dt\":\"\"}]}}";
		Files.write(new File(dir, "lampList.json").toPath(), String.format(lamp, "全部", "3").getBytes(StandardCharsets.UTF_8));
		// The 全部 tab reads lampList.json; shape 1 reads lampList.json.1.json.
		Files.write(new File(dir, "lampList.json.1.json").toPath(), String.format(lamp, "方形", "1").getBytes(StandardCharsets.UTF_8));

		try {
			GuZhangDengActivity guide = openLampGuide();
			LinearLayout tabs = (LinearLayout) guide.findViewById(R.id.title_linearlayout);
			GridView grid = (GridView) guide.findViewById(R.id.gridView);
			// Checked with no wait, right after the screen opens.
			assertEquals("离线的全部", title(grid, 0));
			click(tabs.getChildAt(2)); // 方形, shape 1
			assertEquals("离线的方形", title(grid, 0));
			click(tabs.getChildAt(1)); // 圆形 has no file: from the server
			waitFor("round lamps from the server", () -> grid.getAdapter().getCount() == 2);
			assertEquals("手刹警告灯", title(grid, 0));
		} finally {
			for (File file : dir.listFiles()) {
				file.delete();
			}
		}
	}
}
