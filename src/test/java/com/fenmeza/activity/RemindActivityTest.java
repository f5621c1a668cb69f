/*
 * Checks the reminder grid opened from the home screen. Each category cell shows days left, due,
 * switched off or unset, and the limit text is passed on from the home screen. Coming back
 * refreshes the home reminder line, and the state helper reads each cell the way a user sees it.
 */
package com.fenmeza.activity;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.view.View;
import android.widget.ImageView;

import com.fenmeza.Javabean.MyCar;
import com.fenmeza.assistant.R;
import com.fenmeza.data.DBControl;

import java.util.Calendar;

import org.junit.Test;

public class RemindActivityTest extends RemindTestCase {

	/**
	 * A cell without its day row is read by its image: the set button gives "设置" and anything else
	 * gives "?". Otherwise the state is the time text, followed by the days text when that is
	 * shown.
	 */
	private static String state(RemindActivity grid, int categoryId) {
		View cell = cell(grid, categoryId);
		if (cell.findViewById(R.id.alertDay_layout).getVisibility() != View.VISIBLE) {
			int image = shadowOf(((ImageView) cell.findViewById(R.id.remind_image)).getDrawable()).getCreatedFromResId();
			return image == R.drawable.remind_set_button ? "设置" : "?";
		}
		View days = cell.findViewById(R.id.text);
		return text(cell, R.id.time_text) + (days.getVisibility() == View.VISIBLE ? text(cell, R.id.text) : "");
	}

	@Test
	public void gridShowsEachCategoryStateAndTheLimit_returningRefreshesTheHomeLine() {
		install();
		MyCar car = new MyCar();
		car.setId(1001);
		car.setBrandID(2);
		car.setName("帕萨特");
		car.setIsCurrentCar(1);
		DBControl.getDbControlInstence(app()).insertMyCar(car);
		Calendar in5days = Calendar.getInstance();
		in5days.add(Calendar.DAY_OF_MONTH, 5);
		for (int id = 1; id <= 4; id++) {
			// Categories 1 to 4 are switched on, except category 3, which is off.
			dbo.onOffRemind(app(), id, id == 3 ? 0 : 1);
		}
		saveItem(1, "帕萨特", at(in5days, 12, 0), 0);
		saveItem(2, "帕萨特", System.currentTimeMillis() - DAY, 1);
		saveItem(3, "我的车险", at(in5days, 13, 0), 0); // category switched off
		// The status is still 0 even though its time passed an hour ago, so the grid is expected
		// to mark it due when it opens.
		saveItem(4, "帕萨特", System.currentTimeMillis() - 3600 * 1000, 0); // its time passed while away

		MainActivity home = launch(MainActivity.class);
		waitFor("limit text", () -> text(home, R.id.limit_text).length() > 0);
		// Before the grid opens, this item counts as today's and heads the home line.
		assertEquals("今天汽车保养", text(home, R.id.tixing_wenan));
		RemindActivity grid = openGrid(home);
		assertEquals("提醒", text(grid, R.id.title_name));
		assertEquals(text(home, R.id.limit_text), text(grid, R.id.remind_text));
		assertEquals(View.VISIBLE, grid.findViewById(R.id.q).getVisibility());
		assertEquals("5天后", state(grid, 1));
		assertEquals("已到期", state(grid, 2));
		assertEquals("已关闭", state(grid, 3));
		assertEquals("已到期", state(grid, 4)); // marked due when the grid came up
		assertEquals("设置", state(grid, 5));
		assertEquals("驾照记分", text(cell(grid, 5), R.id.remind_name));

		click(grid.findViewById(R.id.back_imageView));
		returnTo(home, grid);
		// Once the grid has marked it due, the line moves on to category 1's item, five days out.
		assertEquals("5天后常规检查", text(home, R.id.tixing_wenan));
		assertEquals(View.VISIBLE, home.findViewById(R.id.tixing_hongdian).getVisibility());

		// opened without a limit text (车主得分), the limit row is hidden
		RemindActivity plain = build(RemindActivity.class, new Intent(app(), RemindActivity.class)).get();
		assertEquals(View.GONE, plain.findViewById(R.id.q).getVisibility());
	}
}
