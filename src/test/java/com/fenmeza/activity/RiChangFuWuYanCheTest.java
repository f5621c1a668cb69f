/*
 * Tests the inspection calculator reached through the tools menu. It checks the next inspection
 * date and type for each car type, accident choice and registration age, then the knowledge list
 * tab and the checklist tab with its percentage. It also covers a missing date and a refused
 * answer. openFromHome stores the screen in a field that text and calculate read, so each test
 * must call it first. calculate clears the result field and waits until an answer fills it again.
 */
package com.fenmeza.activity;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.DatePickerDialog;
import android.content.DialogInterface;
import android.os.Bundle;
import android.os.Message;
import android.view.View;
import android.widget.ListView;
import android.widget.TextView;

import com.fenmeza.AppTestCase;
import com.fenmeza.assistant.R;
import com.fenmeza.fragment.RiChangFuWuYanCheJiSuanFragment;

import java.time.LocalDate;

import org.junit.Test;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

public class RiChangFuWuYanCheTest extends AppTestCase {

	private RiChangFuWuYanChe screen;

	private RiChangFuWuYanChe openFromHome() {
		MainActivity home = launch(MainActivity.class);
		click(home.findViewById(R.id.gengduo_layout));
		RiChangFuWu tools = startNext(home, RiChangFuWu.class);
		click(tools.findViewById(R.id.layout1));
		screen = startNext(tools, RiChangFuWuYanChe.class);
		return screen;
	}

	private String text(int id) {
		return ((TextView) screen.findViewById(id)).getText().toString();
	}

	/** Picks car type, accident (dialog rows) and registration date as the user does, then calculates. */
	private void calculate(int carType, int accident, LocalDate registered) {
		click(screen.findViewById(R.id.carType_layout));
		shadowOf(ShadowAlertDialog.getLatestAlertDialog()).clickOnItem(carType);
		click(screen.findViewById(R.id.is_accident_layout));
		shadowOf(ShadowAlertDialog.getLatestAlertDialog()).clickOnItem(accident);
		click(screen.findViewById(R.id.licence_layout));
		DatePickerDialog picker = (DatePickerDialog) ShadowDialog.getLatestDialog();
		// LocalDate months run 1–12 while DatePicker months run 0–11, hence the minus one.
		picker.updateDate(registered.getYear(), registered.getMonthValue() - 1, registered.getDayOfMonth());
		click(picker.getButton(DialogInterface.BUTTON_POSITIVE));
		((TextView) screen.findViewById(R.id.nextCheck_text)).setText("");
		click(screen.findViewById(R.id.calculate));
		waitFor("inspection answer", () -> text(R.id.nextCheck_text).length() > 0);
	}

	private void assertNext(String date, String type) {
		assertEquals(date, text(R.id.nextCheck_text));
		assertEquals(type, text(R.id.checkType_text));
	}

	@Test
	public void calculatorKnowledgeAndChecklistFromTheToolsMenu() {
		openFromHome();
		assertEquals("验车计算器", text(R.id.title_name));
		LocalDate fiveYearsAgo = LocalDate.now().minusYears(5);
		calculate(0, 0, fiveYearsAgo);
		assertEquals(fiveYearsAgo.getYear() + "年" + fiveYearsAgo.getMonthValue() + "月" + fiveYearsAgo.getDayOfMonth() + "日",
				text(R.id.licence_text));
		// A small private car five years old with no accident has its next inspection at year 6,
		// as a full test.
		assertNext(fiveYearsAgo.plusYears(6).toString(), "上线检测");

		// 验车知识: module 69 with the column names
		click(((android.view.ViewGroup) screen.findViewById(R.id.problem_title_linearlayout)).getChildAt(1));
		ListView list = (ListView) screen.findViewById(R.id.listView);
		waitFor("knowledge list", () -> list.getAdapter() != null && list.getAdapter().getCount() == 3);
		waitFor("column names", () -> "验车流程".equals(((TextView) row(list, 0).findViewById(R.id.summary)).getText().toString()));
		assertEquals("上线检测要带什么", ((TextView) row(list, 0).findViewById(R.id.title)).getText().toString());

		// 验车清单: nine items make 100%, one less 88%, clear 0%
		click(((android.view.ViewGroup) screen.findViewById(R.id.problem_title_linearlayout)).getChildAt(2));
		int[] rows = { R.id.layout_1, R.id.layout_2, R.id.layout_3, R.id.layout_4, R.id.layout_5, R.id.layout_6,
				R.id.layout_7, R.id.layout_8, R.id.layout_9 };
		for (int i = 0; i < rows.length; i++) {
			click(screen.findViewById(rows[i]));
			// Each ticked item adds 11%, so one item gives 11% and eight give 88%, but all nine
			// show 100% rather than 99%.
			assertEquals(i == 8 ? "100%" : (i + 1) * 11 + "%", text(R.id.wanzhengdu_text));
		}
		click(screen.findViewById(R.id.layout_4));
		// Unticking one of the nine drops the total back to 88%.
		assertEquals("88%", text(R.id.wanzhengdu_text));
		click(screen.findViewById(R.id.clear_button));
		assertEquals("0%", text(R.id.wanzhengdu_text));
		assertEquals(false, ((android.widget.CheckBox) screen.findViewById(R.id.checkbox_1)).isChecked());
	}

	private static View row(ListView list, int position) {
		return list.getAdapter().getView(position, null, list);
	}

	/** A registration date on a day every month has, so the rule's dates fall on the same day. */
	private static LocalDate registered(LocalDate date) {
		// The day is capped at 28, so adding years or months keeps the same day; a 31st becomes
		// the 28th.
		return date.withDayOfMonth(Math.min(date.getDayOfMonth(), 28));
	}

	@Test
	public void inspectionRulesByTypeAccidentAndAge() {
		openFromHome();
		LocalDate today = LocalDate.now();
		// small private car without accident: only the sticker at years 2 and 4, tested from year 6
		LocalDate car = registered(today.minusYears(1));
		// One year after registration the next date is year 2, with the sticker only.
		calculate(0, 0, car);
		assertNext(car.plusYears(2).toString(), "免检领标");
		// the same car after an accident must be tested
		calculate(0, 1, car);
		assertNext(car.plusYears(2).toString(), "上线检测");
		// 7 seats or more: every 2 years, always tested
		car = registered(today.minusYears(3));
		// For 7 seats or more, a car three years old comes due at year 4.
		calculate(1, 0, car);
		assertNext(car.plusYears(4).toString(), "上线检测");
		// private car over 6 years: every year; over 15 years: every 6 months
		car = registered(today.minusYears(8).plusDays(10));
		// A car ten days short of eight years old is on yearly checks, so year 8 is still ahead.
		calculate(0, 0, car);
		assertNext(car.plusYears(8).toString(), "上线检测");
		car = registered(today.minusYears(16).minusMonths(1));
		// Past 15 years the checks are every six months, so a car 16 years and 1 month old comes
		// due at 16 years and 6 months.
		calculate(0, 0, car);
		assertNext(car.plusYears(16).plusMonths(6).toString(), "上线检测");
		// commercial: every year for 5 years, then every 6 months
		car = registered(today.minusYears(2).minusMonths(3));
		calculate(2, 0, car);
		// Commercial: a car 2 years 3 months old comes due at year 3, and one 7 years 3 months old
		// at 7 years 6 months.
		assertNext(car.plusYears(3).toString(), "上线检测");
		car = registered(today.minusYears(7).minusMonths(3));
		calculate(2, 0, car);
		assertNext(car.plusYears(7).plusMonths(6).toString(), "上线检测");
	}

	@Test
	public void noDateNoRequestAndARefusedAnswerLeavesTheResultHidden() {
		openFromHome();
		// With no registration date the calculation stops at a toast.
		click(screen.findViewById(R.id.calculate));
		assertEquals("请先选择时间", ShadowToast.getTextOfLatestToast());

		RiChangFuWuYanCheJiSuanFragment calculator = (RiChangFuWuYanCheJiSuanFragment) screen.getSupportFragmentManager()
				.findFragmentByTag(RiChangFuWuYanCheJiSuanFragment.class.getName());
		// The fragment's handler is sent a JSON body with code 400, and the screen shows only a
		// generic error toast while the result layout stays hidden.
		Message refused = Message.obtain(calculator.handler, 1233445);
		Bundle data = new Bundle();
		data.putString("value", "{\"code\":400,\"message\":\"请输入正确的日期\"}");
		refused.setData(data);
		refused.sendToTarget();
		waitFor("refusal shown", () -> "未知错误！".equals(ShadowToast.getTextOfLatestToast()));
		assertEquals(View.GONE, screen.findViewById(R.id.calculate_result_layout).getVisibility());
	}
}
