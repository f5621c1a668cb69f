/*
 * Drives the headlines screen end to end: it waits for the home screen's headline dot, taps that
 * tile and builds TouTiaoActivity from the captured intent. It then walks the four tabs and pages
 * the first one with pulls both ways. The favourites tab stays empty and its pulls send nothing,
 * and the back button's result code, handed to home, clears the dot. Rows are read by asking the
 * adapter for a fresh view per position, so the checks don't depend on which rows the list has
 * laid out.
 */
package com.fenmeza.activity;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import com.fenmeza.AppTestCase;
import com.fenmeza.assistant.R;
import com.handmark.pulltorefresh.library.PullToRefreshListView;

import org.junit.Test;
import org.robolectric.shadows.ShadowDialog;

public class TouTiaoActivityTest extends AppTestCase {

	/**
	 * Passing null as the convertView makes the adapter inflate a new row each call, and a
	 * throwaway ListView serves as parent; the text of the one child with the given id is
	 * returned.
	 */
	private static String row(TouTiaoActivity headlines, int position, int id) {
		View row = headlines.adapter.getView(position, null, new ListView(headlines));
		return ((TextView) row.findViewById(id)).getText().toString();
	}

	@Test
	public void threeModulesPagedBothWaysAndFavouritesThenTheHomeDotClears() {
		MainActivity home = launch(MainActivity.class);
		waitFor("headline dot", () -> home.findViewById(R.id.haokan_hongdian).getVisibility() == View.VISIBLE);
		click(home.findViewById(R.id.haokan_layout));
		Intent opened = shadowOf(home).getNextStartedActivity();
		// The activity is built from the captured intent rather than launched anew, so the same
		// intent can later carry its result back to home.
		TouTiaoActivity headlines = build(TouTiaoActivity.class, opened).get();
		PullToRefreshListView list = (PullToRefreshListView) headlines.findViewById(R.id.pull_refresh_listview);
		LinearLayout tabs = (LinearLayout) headlines.findViewById(R.id.problem_title_linearlayout);
		assertEquals(4, tabs.getChildCount());
		// The summary of row 0 is checked along with the count, so the wait ends only once the
		// first page's column text is bound, not just its size.
		waitFor("first page of 头条 with its columns", () -> headlines.adapter.getCount() == 10 && "用车常识".equals(row(headlines, 0, R.id.summary)));
		assertEquals("冬季用车：防冻液该换了吗？", row(headlines, 0, R.id.title));

		// The refresh listener is called directly instead of dragging; pull-up appends the second
		// page, so 10 rows become 12 and index 11 is the last new row.
		headlines.onRefresh.onPullUpToRefresh(list);
		waitFor("second page added", () -> headlines.adapter.getCount() == 12);
		assertEquals("夏季车内高温的危害", row(headlines, 11, R.id.title));
		// Pull-down reloads page one and replaces the rows, so the count falls back from 12 to 10.
		headlines.onRefresh.onPullDownToRefresh(list);
		waitFor("first page again", () -> headlines.adapter.getCount() == 10);

		click(tabs.getChildAt(1)); // 用车
		waitFor("用车", () -> headlines.adapter.getCount() == 5);
		assertEquals("刹车油为什么要定期更换", row(headlines, 0, R.id.title));
		assertEquals("保养知识", row(headlines, 0, R.id.summary));
		click(tabs.getChildAt(2)); // 趣闻
		waitFor("趣闻", () -> headlines.adapter.getCount() == 4);
		assertEquals("世界上第一辆汽车长什么样", row(headlines, 0, R.id.title));
		click(tabs.getChildAt(3)); // 收藏, none yet
		assertEquals(0, headlines.adapter.getCount());
		assertEquals(View.VISIBLE, headlines.findViewById(R.id.default_image).getVisibility());
		// a pull there asks the server for nothing
		int dialogs = ShadowDialog.getShownDialogs().size();
		// Equal shown-dialog counts before and after both pulls are what show that no request went
		// out from this tab.
		headlines.onRefresh.onPullDownToRefresh(list);
		headlines.onRefresh.onPullUpToRefresh(list);
		assertEquals(dialogs, ShadowDialog.getShownDialogs().size());
		assertEquals(0, headlines.adapter.getCount());
		click(tabs.getChildAt(0));
		waitFor("头条 again", () -> headlines.adapter.getCount() == 10);
		assertEquals(View.GONE, headlines.findViewById(R.id.default_image).getVisibility());

		click(headlines.findViewById(R.id.back_imageView));
		// The back button's code is passed to home with the original intent, which is what turns
		// the dot off.
		assertEquals(TouTiaoActivity.HaoKanResult, shadowOf(headlines).getResultCode());
		shadowOf(home).receiveResult(opened, shadowOf(headlines).getResultCode(), null);
		assertEquals(View.GONE, home.findViewById(R.id.haokan_hongdian).getVisibility());
	}
}
