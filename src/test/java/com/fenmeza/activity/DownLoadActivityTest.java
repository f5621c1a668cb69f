/*
 * Drives the offline-data screen reached from the home screen through 我, and checks the package
 * rows against the stub server. openList walks home → WoActivity → DownLoadActivity. It keeps the
 * home and 我 screens and the intents that started them, so a test can later feed the list's result
 * back up the chain and watch the red dots. Each test starts from an empty download folder. The
 * first follows the car package through queue, pause, resume, unpacking into the car database and
 * deletion. The second seeds a newer timestamp and a half-written zip to check the update mark and
 * a resumed download.
 */
package com.fenmeza.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.content.Intent;
import android.database.sqlite.SQLiteDatabase;
import android.os.Looper;
import android.view.View;
import android.widget.BaseAdapter;
import android.widget.ListView;
import android.widget.TextView;

import com.fenmeza.AppTestCase;
import com.fenmeza.Javabean.DownFile;
import com.fenmeza.apptools.FileTools;
import com.fenmeza.assistant.R;
import com.fenmeza.internet.AppConstant;
import com.fenmeza.stubserver.StubServer;

import java.io.File;
import java.io.FileOutputStream;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.util.Arrays;
import java.util.Collections;

import org.junit.Before;
import org.junit.Test;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowAlertDialog;

public class DownLoadActivityTest extends AppTestCase {

	/**
	 * Set by openList, so a test can later hand results back to these screens.
	 */
	private MainActivity home;
	private WoActivity wo;
	/**
	 * The intents that opened 我 and the list. receiveResult matches the started request by these
	 * intents.
	 */
	private Intent woIntent, listIntent;

	/** A fresh install: nothing on the card. */
	@Before
	public void freshCard() throws Exception {
		// Removes the whole download folder before each test, so rows start as 未下载 and no package
		// is marked done by another test's files.
		FileTools.deleteDirectory(AppConstant.DownLoadPathFile);
	}

	/** Home → 我 → 离线数据, waiting for the server's list. */
	private DownLoadActivity openList() {
		// Each call launches a new home screen. The second test calls openList twice, so the
		// fields always refer to the latest walk.
		home = launch(MainActivity.class);
		// The walk goes on only once the dot on 我 shows. The first test checks that the dot also
		// shows on the 我 screen.
		waitFor("offline data dot", () -> home.findViewById(R.id.wo_hongdian).isShown());
		click(home.findViewById(R.id.wo_layout));
		woIntent = shadowOf(home).getNextStartedActivity();
		wo = build(WoActivity.class, woIntent).get();
		click(wo.findViewById(R.id.download_layout));
		listIntent = shadowOf(wo).getNextStartedActivity();
		DownLoadActivity list = build(DownLoadActivity.class, listIntent).get();
		// The stub server lists six packages, and the list is returned only once the adapter holds
		// all of them.
		waitFor("packages", () -> ((ListView) list.findViewById(R.id.download_list)).getCount() == 6);
		return list;
	}

	/** The row of this package, scrolled into sight. */
	private static View row(DownLoadActivity list, String name) {
		// Reaches the row through scrollTo, matching on DownFile.getName, so a row below the
		// visible part is still found. ListView reuses row views, which is why tests fetch a row
		// again after scrolling.
		return scrollTo((ListView) list.findViewById(R.id.download_list), item -> name.equals(((DownFile) item).getName()));
	}

	private static String text(View view, int id) {
		return ((TextView) view.findViewById(id)).getText().toString();
	}

	/**
	 * Looks the row up afresh on each check, since the list may rebind its views while a download
	 * runs.
	 */
	private static void waitForState(DownLoadActivity list, String name, String state) {
		waitFor(name + " " + state, () -> state.equals(text(row(list, name), R.id.down_load_state)));
	}

	/** Runs the main looper a while, for answers that change nothing one can wait for. */
	private static void settle() {
		// Drains the main looper for about one second. It is used before checking a freshly
		// launched home screen's dot, whose absence cannot be waited for.
		long end = System.currentTimeMillis() + 1000;
		while (System.currentTimeMillis() < end) {
			shadowOf(Looper.getMainLooper()).idle();
		}
	}

	private static int carSeries() {
		File db = RuntimeEnvironment.getApplication().getDatabasePath("CarDB.db");
		// Opens the app's CarDB.db read-only and counts the rows of car_series. The count shows
		// whether the downloaded database has replaced the bundled one.
		SQLiteDatabase cars = SQLiteDatabase.openDatabase(db.getPath(), null, SQLiteDatabase.OPEN_READONLY);
		try {
			return (int) android.database.DatabaseUtils.queryNumEntries(cars, "car_series");
		} finally {
			// Closed in finally, so no handle stays open on a file the app replaces.
			cars.close();
		}
	}

	@Test
	public void carPackageDownloadsPausesResumesReplacesTheCarDatabaseAndIsDeleted() {
		DownLoadActivity list = openList();
		assertTrue(wo.findViewById(R.id.wo_hongdian).isShown());
		View cars = row(list, "车型库");
		// The size reads as whole kilobytes with a K suffix, e.g. "123K".
		assertTrue(text(cars, R.id.size_text).matches("\\d+K"));
		assertEquals("最新车型数据", text(cars, R.id.desp_text));
		assertEquals("未下载", text(cars, R.id.down_load_state));
		// Six series before the download and nine after it.
		assertEquals(6, carSeries());

		View start = cars.findViewById(R.id.start_image);
		// The first tap queues the download; the next tap pauses it.
		start.performClick();
		assertEquals("排队中", text(cars, R.id.down_load_state));
		start.performClick(); // pause at once
		waitForState(list, "车型库", "暂停");
		// A third tap resumes from 暂停.
		start.performClick();
		// the user scrolls up while it loads: it is unpacked all the same
		ListView rows = (ListView) list.findViewById(R.id.download_list);
		rows.setSelection(0);
		// Measuring and laying out at the current size makes the ListView recompute its visible
		// rows after setSelection. getLastVisiblePosition then proves the car row is off screen.
		rows.measure(View.MeasureSpec.makeMeasureSpec(rows.getWidth(), View.MeasureSpec.EXACTLY),
				View.MeasureSpec.makeMeasureSpec(rows.getHeight(), View.MeasureSpec.EXACTLY));
		rows.layout(rows.getLeft(), rows.getTop(), rows.getRight(), rows.getBottom());
		assertTrue(rows.getLastVisiblePosition() < 4);
		File folder = new File(AppConstant.DownLoadPathFile + "车型库");
		// Waits on the database itself: nine series means the unpacked database is in place.
		waitFor("car database in place", () -> carSeries() == 9);
		waitForState(list, "车型库", "已完成");
		assertTrue(new File(folder, "android/FenmeZa.db").exists());
		// Only the 车型库 folder is left in the download directory.
		assertEquals(Collections.singletonList("车型库"), Arrays.asList(new File(AppConstant.DownLoadPathFile).list()));

		// Fetched again, because the scroll may have rebound the earlier row view.
		cars = row(list, "车型库");
		click(cars.findViewById(R.id.delete_image));
		AlertDialog delete = ShadowAlertDialog.getLatestAlertDialog();
		assertEquals("您是否确定删除下载项?", shadowOf(delete).getTitle().toString());
		click(delete.getButton(AlertDialog.BUTTON_POSITIVE));
		// The row and the folder change at once on confirm, without any wait.
		assertEquals("未下载", text(cars, R.id.down_load_state));
		assertFalse(folder.exists());
		// redrawn, the row still reads 未下载
		((BaseAdapter) rows.getAdapter()).notifyDataSetChanged();
		shadowOf(Looper.getMainLooper()).idle();
		assertEquals("未下载", text(row(list, "车型库"), R.id.down_load_state));

		// leaving clears the dots of 我 and of the home screen, also at the next start
		click(list.findViewById(R.id.back_imageView));
		assertTrue(list.isFinishing());
		// Robolectric does not deliver activity results by itself. The list's result code goes to
		// 我 by hand, and then 我's result goes to home.
		shadowOf(wo).receiveResult(listIntent, shadowOf(list).getResultCode(), null);
		assertFalse(wo.findViewById(R.id.wo_hongdian).isShown());
		wo.finish();
		shadowOf(home).receiveResult(woIntent, shadowOf(wo).getResultCode(), null);
		assertFalse(home.findViewById(R.id.wo_hongdian).isShown());
		// A second launch followed by settle checks that the dot stays off across a restart.
		MainActivity again = launch(MainActivity.class);
		settle();
		assertFalse(again.findViewById(R.id.wo_hongdian).isShown());
	}

	@Test
	public void newerPackageIsMarkedAndAnInterruptedDownloadResumes() throws Exception {
		// A first walk, closed at once, before the server's data is changed.
		openList().finish();
		// a newer 日常用车 on the server, and the first half of 出行必读 left by a download the app lost
		server.settings.put("offline.10.timestamp", "20270115");
		// Takes the full zip of package 11 from the stub server and writes its first half where
		// the app keeps 出行必读.zip.
		byte[] zip = ((StubServer.Raw) server.answer("/offline/11.zip", Collections.emptyMap())).bytes;
		new File(AppConstant.DownLoadPathFile).mkdirs();
		try (FileOutputStream half = new FileOutputStream(AppConstant.DownLoadPathFile + "出行必读.zip")) {
			half.write(zip, 0, zip.length / 2);
		}

		DownLoadActivity list = openList();
		assertTrue(home.findViewById(R.id.wo_hongdian).isShown());
		waitForState(list, "日常用车", "有更新");
		// Integer arithmetic as in the code: for a 1001-byte zip, 500 × 100 / 1001 = 49, so the
		// row reads "已下载  49%", with two spaces.
		assertEquals("已下载  " + (zip.length / 2 * 100 / zip.length) + "%", text(row(list, "出行必读"), R.id.down_load_state));
		// Both downloads are started back to back, and each must reach 已完成 on its own.
		click(row(list, "出行必读").findViewById(R.id.start_image));
		click(row(list, "日常用车").findViewById(R.id.start_image));
		waitForState(list, "出行必读", "已完成");
		waitForState(list, "日常用车", "已完成");
		File spring = new File(AppConstant.DownLoadPathFile + "出行必读/spring/newsList.json.73.json");
		waitFor("出行必读 unpacked", spring::exists);
		// The resumed zip must unpack to a file that starts as a JSON answer with code 200.
		assertTrue(new String(Files.readAllBytes(spring.toPath()), StandardCharsets.UTF_8).startsWith("{\"code\":200"));
		waitFor("日常用车 unpacked", () -> new File(AppConstant.DownLoadPathFile + "日常用车/usecar/newsList.json.69.json").exists());

		list.finish();
		MainActivity again = launch(MainActivity.class);
		settle();
		// Once the update is fetched, a fresh launch shows no dot.
		assertFalse(again.findViewById(R.id.wo_hongdian).isShown());
	}
}
