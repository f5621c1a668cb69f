/*
 * Checks the screen for handling a due reminder's checklist. Before starting, it only lists the
 * items; starting turns the rows into check boxes whose ticked share is shown as a percentage.
 * Leaving keeps the ticks, and finishing starts the next round with a new alert time and alarm.
 * The first test reaches the screen through a category's item list, while the second builds it
 * straight from an intent carrying the category and item.
 */
package com.fenmeza.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.view.View;
import android.widget.CheckBox;
import android.widget.ListView;

import com.fenmeza.Javabean.AlertItems;
import com.fenmeza.apptools.TimerTools;
import com.fenmeza.assistant.R;

import org.junit.Test;
import org.robolectric.android.controller.ActivityController;

public class RemindItemDisposeActivityTest extends RemindTestCase {

	/**
	 * Each position is clicked once, so clicking a row that is already ticked unticks it.
	 */
	private static void tick(RemindItemDisposeActivity screen, int... positions) {
		ListView list = (ListView) screen.findViewById(R.id.dispose_listview);
		for (int position : positions) {
			list.performItemClick(list.getChildAt(position), position, position);
		}
	}

	/**
	 * A row counts as ticked only when its box is both shown and checked, since the boxes are
	 * hidden before the round starts.
	 */
	private static boolean ticked(RemindItemDisposeActivity screen, int position) {
		View row = ((ListView) screen.findViewById(R.id.dispose_listview)).getChildAt(position);
		CheckBox box = (CheckBox) row.findViewById(R.id.checkBox);
		return box.getVisibility() == View.VISIBLE && box.isChecked();
	}

	/**
	 * Opens the handling screen from the first row of the category list and returns its
	 * controller, which the caller needs in order to pause it.
	 */
	private ActivityController<RemindItemDisposeActivity> openDispose(ReminditemActivity page) {
		ListView items = (ListView) page.findViewById(R.id.alert_category_list);
		click(items.getChildAt(0).findViewById(R.id.dispose_text));
		return next(page, RemindItemDisposeActivity.class);
	}

	@Test
	public void handlingTheChecklistStartsTheNextRound() {
		install();
		dbo.onOffRemind(app(), 3, 1);
		AlertItems item = saveItem(3, "我的车险", System.currentTimeMillis() + 10 * DAY, 0);
		ReminditemActivity page = openCategory(3).get();
		assertEquals("处理", text(((ListView) page.findViewById(R.id.alert_category_list)).getChildAt(0), R.id.dispose_text));
		ActivityController<RemindItemDisposeActivity> controller = openDispose(page);
		RemindItemDisposeActivity screen = controller.get();
		assertEquals("到期后需处理以下项目:", text(screen, R.id.alert_text));
		assertEquals("现在就处理", text(screen, R.id.start_button));
		assertEquals("比较报价", text(screen, R.id.title1));
		// Before handling starts the rows have no check boxes, and the footer's calculator opens
		// the car-insurance screen.
		assertEquals(View.GONE, screen.findViewById(R.id.checkBox).getVisibility());
		assertEquals("车险计算器", text(screen, R.id.disposeTitle1));
		click(screen.findViewById(R.id.footer_layout));
		assertEquals(CheLiangBaoXianActivity.class.getName(), shadowOf(screen).getNextStartedActivity().getComponent().getClassName());

		click(screen.findViewById(R.id.start_button));
		assertEquals("已到期,请处理如下项目!", text(screen, R.id.alert_text));
		// Once started, progress is shown as a percentage of the four items: two ticked give 50%.
		assertEquals("0%", text(screen, R.id.start_button));
		tick(screen, 0, 1);
		assertEquals("50%", text(screen, R.id.start_button));
		click(screen.findViewById(R.id.back_imageView));
		// Pausing is where the ticks are kept; the item page then shows "去处理" for an open round.
		controller.pause();
		returnTo(page, screen);
		assertEquals("去处理", text(((ListView) page.findViewById(R.id.alert_category_list)).getChildAt(0), R.id.dispose_text));

		screen = openDispose(page).get(); // the progress was kept
		assertEquals("50%", text(screen, R.id.start_button));
		assertTrue(ticked(screen, 0) && ticked(screen, 1) && !ticked(screen, 2));
		tick(screen, 2, 3);
		assertEquals("已处理完成!", text(screen, R.id.alert_text));
		assertEquals("开始下一轮提醒", text(screen, R.id.start_button));
		click(screen.findViewById(R.id.start_button));
		// Finishing answers with the Dismiss code, and the item page closes on it.
		assertEquals(RemindItemDisposeActivity.Dismiss, shadowOf(screen).getResultCode());
		returnTo(page, screen);
		assertTrue(page.isFinishing());

		AlertItems next = dbo.searchAlertItemByID(app(), item.getTag());
		// For category 3 the next round comes a year after the last alert time (ten days from now
		// plus 365 days), with status back to 0 and one alarm set at that time.
		long nextTime = item.getAlertTime() + 365 * DAY;
		assertEquals(nextTime, next.getAlertTime());
		assertEquals(0, next.getStatus());
		assertEquals(TimerTools.getDataStr(nextTime), next.getEndTime());
		assertEquals(1, alarms().size());
		assertEquals(nextTime, alarms().get(0).triggerAtTime);
	}

	@Test
	public void nextRoundCountsFromNowOrFromTheLastDueTime_progressRoundsUp() {
		install();
		long due = System.currentTimeMillis() - 2 * DAY;
		int[] categories = { 4, 5 };
		for (int category : categories) {
			AlertItems item = saveItem(category, "帕萨特", due, 1);
			Intent intent = new Intent(app(), RemindItemDisposeActivity.class)
					.putExtra("alertCategory", dbo.selectAlertCategoryByID(app(), category)).putExtra("alertItems", item);
			RemindItemDisposeActivity screen = build(RemindItemDisposeActivity.class, intent).get();
			long before = System.currentTimeMillis();
			// checkJudgement is called directly to finish the round without ticking any items.
			screen.checkJudgement();
			AlertItems next = dbo.searchAlertItemByID(app(), item.getTag());
			if (category == 4) { // 保养: 180 days from the day it was handled
				// Category 4 counts 180 days from handling, so the new time lies between 180 days
				// after the moment before the call and 180 days after it returned.
				assertTrue(next.getAlertTime() >= before + 180 * DAY && next.getAlertTime() <= System.currentTimeMillis() + 180 * DAY);
				assertEquals(TimerTools.getDataStr(before), next.getStartTime());
			} else { // 驾照: a year after the last due time
				assertEquals(due + 365 * DAY, next.getAlertTime());
			}
			assertEquals(0, next.getStatus());
			assertEquals(1, dbo.selectAlertCategoryByID(app(), category).getOnOff());
		}
		// Each finished round has scheduled one alarm.
		assertEquals(2, alarms().size());

		// three checks of 34% finish the licence round; unticking takes a step back
		AlertItems licence = saveItem(5, "我的驾照", due, 1);
		ActivityController<RemindItemDisposeActivity> controller = build(RemindItemDisposeActivity.class, new Intent(app(), RemindItemDisposeActivity.class)
				.putExtra("alertCategory", dbo.selectAlertCategoryByID(app(), 5)).putExtra("alertItems", licence));
		RemindItemDisposeActivity screen = controller.get();
		tick(screen, 0, 1);
		// Three items give 34% each after rounding up. Two ticks show 68% and unticking one leaves
		// 34%; all three finish the round even though 3 × 34 is 102.
		assertEquals("68%", text(screen, R.id.start_button));
		tick(screen, 1);
		assertEquals("34%", text(screen, R.id.start_button));
		tick(screen, 1, 2);
		assertEquals("已处理完成!", text(screen, R.id.alert_text));
		tick(screen, 2); // unticked again after the finish: the round stays open when the screen is left
		controller.pause();
		// Pausing with one box unticked leaves the item due, with status 1.
		assertEquals(1, dbo.searchAlertItemByID(app(), licence.getTag()).getStatus());
	}
}
