/*
 * Tests the emergency page, its phone-number settings page and its how-to pages. Activities the
 * page starts are built from the recorded intents, and their results are handed back through
 * receiveResult. choose waits for a dialog with the expected title before tapping a row.
 * chooseCity runs the city chooser and returns its answer to the settings page. The four tests
 * cover setting and dialling numbers, a province the server has no numbers for, a truncated cached
 * how-to file, and the how-to page's tool buttons.
 */
package com.fenmeza.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.Intent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ListView;
import android.widget.TextView;

import com.fenmeza.AppTestCase;
import com.fenmeza.assistant.R;
import com.fenmeza.internet.AppConstant;

import java.io.File;
import java.nio.file.Files;

import org.junit.Test;
import org.robolectric.shadows.ShadowAlertDialog;

public class YiJianYingJiActivityTest extends AppTestCase {

	private YiJianYingJiActivity openFromHome() {
		MainActivity home = launch(MainActivity.class);
		click(home.findViewById(R.id.yijianyingji_layout));
		return startNext(home, YiJianYingJiActivity.class);
	}

	/** Opens the first item of the emergency page's how-to grid, 爆胎. */
	private YiJianYingJiFinalPageActivity openFirstHowTo() {
		YiJianYingJiActivity emergency = openFromHome();
		// The pager's adapter is set only after loading, so the test waits for it before laying
		// out the first page.
		android.support.v4.view.ViewPager pager = (android.support.v4.view.ViewPager) emergency.findViewById(R.id.pager);
		waitFor("how-to items", () -> pager.getAdapter() != null);
		// The view argument is null; only the position, 0, picks the item.
		ZaiXianWenDaTest.page(pager, 0).performItemClick(null, 0, 0);
		YiJianYingJiFinalPageActivity page = startNext(emergency, YiJianYingJiFinalPageActivity.class);
		assertEquals("爆胎", text(page, R.id.title_name));
		return page;
	}

	private static String text(Activity screen, int id) {
		return ((TextView) screen.findViewById(id)).getText().toString();
	}

	private static View phoneRow(YiJianYingJiActivity emergency, int index) {
		// Rows follow a fixed order: 0 is the service line, 1 insurer, 2 accident, 3 highway, 4
		// road rescue, 5 brand after-sales.
		return ((ViewGroup) emergency.findViewById(R.id.phoneparent_layout)).getChildAt(index);
	}

	private static String rowText(View row) {
		// Joins name and number with one space, for example "保险报案 未设置" while unset.
		return ((TextView) row.findViewById(R.id.frist_name)).getText() + " " + ((TextView) row.findViewById(R.id.phone_number)).getText();
	}

	/** Taps a choice of the settings page and picks the row at position in the list the server gives. */
	private static void choose(YiJianYingJiSettingPhone settings, int choice, String title, int position) {
		click(settings.findViewById(choice));
		// The dialog can appear only after the server answers, so the test waits until the latest
		// dialog has this title. position indexes the list the server returned.
		waitFor(title, () -> ShadowAlertDialog.getLatestAlertDialog() != null
				&& title.equals(shadowOf(ShadowAlertDialog.getLatestAlertDialog()).getTitle().toString()));
		AlertDialog dialog = ShadowAlertDialog.getLatestAlertDialog();
		shadowOf(dialog).clickOnItem(position);
		// Cleared so the next choose cannot mistake this dialog for its own.
		ShadowAlertDialog.reset();
	}

	/** Picks a city in the chooser the settings page opens, and returns its answer to the settings page. */
	private void chooseCity(YiJianYingJiSettingPhone settings, int province) {
		click(settings.findViewById(R.id.choice_mycity));
		Intent chooser = shadowOf(settings).getNextStartedActivity();
		// Taps the given province, then the first city of that province.
		YiJianYingJiChoiceMycity choice = build(YiJianYingJiChoiceMycity.class, chooser).get();
		((ListView) choice.findViewById(R.id.province_listview)).performItemClick(null, province, province);
		((ListView) choice.findViewById(R.id.city_listview)).performItemClick(null, 0, 0);
		// The chooser's result code and intent are delivered to the settings page by hand.
		shadowOf(settings).receiveResult(chooser, shadowOf(choice).getResultCode(), shadowOf(choice).getResultIntent());
	}

	@Test
	public void setTheInsurerAndCityNumbersThenDialThemFromTheEmergencyPage() {
		YiJianYingJiActivity emergency = openFromHome();
		assertEquals("一键应急", text(emergency, R.id.title_name));
		assertEquals("北京市", text(emergency, R.id.show_city_name));
		// Six rows are shown before anything has been set.
		assertEquals(6, ((ViewGroup) emergency.findViewById(R.id.phoneparent_layout)).getChildCount());
		assertEquals("客服热线 010-55500000", rowText(phoneRow(emergency, 0)));
		assertEquals("保险报案 未设置", rowText(phoneRow(emergency, 1)));
		click(phoneRow(emergency, 0));
		// A row with a number dials it through a tel: URI.
		assertEquals("tel:010-55500000", shadowOf(emergency).getNextStartedActivity().getDataString());

		// an empty number opens the settings page
		click(phoneRow(emergency, 1));
		Intent settingsIntent = shadowOf(emergency).getNextStartedActivity();
		YiJianYingJiSettingPhone settings = build(YiJianYingJiSettingPhone.class, settingsIntent).get();
		assertEquals("北京市", text(settings, R.id.city_name));
		choose(settings, R.id.choice_baoxian, "保险公司救援电话", 1);
		assertEquals("中国平安 95511", text(settings, R.id.baoxian_text) + " " + text(settings, R.id.baoxianphone_text));
		choose(settings, R.id.choice_jiuyuan, "救援公司", 0);
		assertEquals("12122", text(settings, R.id.jiuyuanphone_text));
		choose(settings, R.id.choice_pinpai, "品牌售后支持", 1);
		assertEquals("大众 400-555-0202", text(settings, R.id.pinpai_text) + " " + text(settings, R.id.pinpaiphone_text));
		// Province 1 gives 天津; its numbers arrive from the server afterwards, hence the wait.
		chooseCity(settings, 1);
		assertEquals("天津", text(settings, R.id.city_name2));
		waitFor("city numbers", () -> "12122".equals(text(settings, R.id.gaosuphone_text)));
		assertEquals("122", text(settings, R.id.shiguphone_text));
		// The result code is set once numbers are chosen.
		assertEquals(YiJianYingJiSettingPhone.ResultCode, shadowOf(settings).getResultCode());

		// back on the emergency page the rows show the numbers and dial them
		shadowOf(emergency).receiveResult(settingsIntent, shadowOf(settings).getResultCode(), null);
		assertEquals("保险报案 95511", rowText(phoneRow(emergency, 1)));
		assertEquals("事故报警 122", rowText(phoneRow(emergency, 2)));
		assertEquals("高速救援 12122", rowText(phoneRow(emergency, 3)));
		assertEquals("道路救援 12122", rowText(phoneRow(emergency, 4)));
		assertEquals("品牌售后 400-555-0202", rowText(phoneRow(emergency, 5)));
		click(phoneRow(emergency, 1));
		assertEquals("tel:95511", shadowOf(emergency).getNextStartedActivity().getDataString());
		click(emergency.findViewById(R.id.shoudian_layout));
		assertEquals(YingJiShouDian.class.getName(), shadowOf(emergency).getNextStartedActivity().getComponent().getClassName());
	}

	@Test
	public void aProvinceWithoutNumbersShowsTheFailureAndSavesNothing() {
		YiJianYingJiActivity emergency = openFromHome();
		// The small set button on the accident row opens the settings page directly.
		click(phoneRow(emergency, 2).findViewById(R.id.small_setbut));
		YiJianYingJiSettingPhone settings = startNext(emergency, YiJianYingJiSettingPhone.class);
		chooseCity(settings, 3); // 重庆: the server has no numbers for it
		// Both failure views become visible, and the accident number stays unset.
		waitFor("failure shown", () -> settings.findViewById(R.id.acquire_failed1).getVisibility() == View.VISIBLE);
		assertEquals(View.VISIBLE, settings.findViewById(R.id.acquire_failed2).getVisibility());
		assertEquals("未设置", text(settings, R.id.shiguphone_text));
		// No success result is set, so the emergency page would not reload.
		assertFalse(shadowOf(settings).getResultCode() == YiJianYingJiSettingPhone.ResultCode);
	}

	@Test
	public void aDamagedDownloadedHowToPageOpensWithItsTitleAndNoChapters() throws Exception {
		// Writes a file cut off after its first field at the path the how-to page reads. The page
		// must still open with its title and build no chapters.
		File dir = new File(AppConstant.DownLoadPathFile + "应急知识/baiKeEntry");
		dir.mkdirs();
		Files.write(new File(dir, "howToDo.json.1.json").toPath(), "{\"code\":200,".getBytes("UTF-8"));
		YiJianYingJiFinalPageActivity page = openFirstHowTo();
		assertEquals(0, ((ViewGroup) page.findViewById(R.id.problem_title_linearlayout)).getChildCount());
	}

	@Test
	public void howToPageToolsDialTheSavedNumberOrAskForIt() {
		// the how-to grid: an item opens its page with its chapters
		YiJianYingJiFinalPageActivity page = openFirstHowTo();
		android.widget.LinearLayout chapters = (android.widget.LinearLayout) page.findViewById(R.id.problem_title_linearlayout);
		waitFor("chapters", () -> chapters.getChildCount() > 0);
		// The tools panel stays hidden until setting_but is tapped; a second tap hides it again.
		assertEquals(View.GONE, page.findViewById(R.id.tools_layout).getVisibility());
		click(page.findViewById(R.id.setting_but));
		assertEquals(View.VISIBLE, page.findViewById(R.id.tools_layout).getVisibility());

		click(page.findViewById(R.id.baoxian_layout));
		Intent settingsIntent = shadowOf(page).getNextStartedActivity();
		YiJianYingJiSettingPhone settings = build(YiJianYingJiSettingPhone.class, settingsIntent).get();
		choose(settings, R.id.choice_baoxian, "保险公司救援电话", 0);
		// Once an insurer is chosen and the result delivered, the same button dials the saved
		// number instead of asking for one.
		shadowOf(page).receiveResult(settingsIntent, shadowOf(settings).getResultCode(), null);
		click(page.findViewById(R.id.baoxian_layout));
		assertEquals("tel:95518", shadowOf(page).getNextStartedActivity().getDataString());

		int[] tools = { R.id.shoudian_layout, R.id.tiwen_layout, R.id.lukuang_layout, R.id.gaosu_layout };
		Class<?>[] screens = { YingJiShouDian.class, WeiXiuBaoYangActivity.class, LuKuangDingYueActivity.class,
				YiJianYingJiSettingPhone.class };
		// tools and screens are paired by index; each button must start the matching activity.
		for (int i = 0; i < tools.length; i++) {
			click(page.findViewById(tools[i]));
			assertEquals(screens[i].getName(), shadowOf(page).getNextStartedActivity().getComponent().getClassName());
		}
		click(page.findViewById(R.id.setting_but));
		assertEquals(View.GONE, page.findViewById(R.id.tools_layout).getVisibility());
	}
}
