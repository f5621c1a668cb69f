/*
 * page lays out a ViewPager and returns the grid of one page; the emergency test uses it too. The
 * test opens the lookup screen from home, waits for both adapters, then checks page counts and
 * what each tapped item starts. The 故障灯 item opens its own screen, a how-to item carries its
 * title, and the last item opens an emergency page with one chapter loaded in the web view. A
 * problem-class filter starts GaoFaWenTiActivity with its name and id.
 */
package com.fenmeza.activity;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.webkit.WebView;
import android.widget.GridView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.fenmeza.AppTestCase;
import com.fenmeza.assistant.R;

import org.junit.Test;

public class ZaiXianWenDaTest extends AppTestCase {

	/** The grid of one pager page, once the pager has laid it out. */
	static GridView page(ViewPager pager, int position) {
		// Jumps without animation, so the scroll offset is final at once.
		pager.setCurrentItem(position, false);
		View root = pager.getRootView();
		// Measures and lays out the whole tree at 480×800 so the pager's page children get real
		// positions.
		root.measure(View.MeasureSpec.makeMeasureSpec(480, View.MeasureSpec.EXACTLY),
				View.MeasureSpec.makeMeasureSpec(800, View.MeasureSpec.EXACTLY));
		root.layout(0, 0, 480, 800);
		for (int i = 0; i < pager.getChildCount(); i++) {
			// Every pager child is assumed to be a GridView; any other child throws a
			// ClassCastException.
			GridView grid = (GridView) pager.getChildAt(i);
			// The shown page is the child whose left edge equals the pager's scroll offset.
			if (grid.getLeft() == pager.getScrollX()) {
				return grid;
			}
		}
		// Thrown when no child sits at the scroll offset.
		throw new AssertionError("no page " + position);
	}

	@Test
	public void howToPagesOpenLampGuideAndEmergencyPagesAndFiltersOpenProblems() {
		MainActivity home = launch(MainActivity.class);
		click(home.findViewById(R.id.guzhangchaxun_layout));
		ZaiXianWenDa lookup = startNext(home, ZaiXianWenDa.class);
		ViewPager pager = (ViewPager) lookup.findViewById(R.id.pager);
		GridView filters = (GridView) lookup.findViewById(R.id.gridview);
		waitFor("how-to pages and problem filters", () -> pager.getAdapter() != null && filters.getAdapter() != null);

		// 故障灯 and the 9 how-to items: 8 on the first page, 2 on the second
		assertEquals(2, pager.getAdapter().getCount());
		GridView first = page(pager, 0);
		assertEquals(8, first.getAdapter().getCount());
		// 故障灯 fills position 0, so the how-to items start at position 1: 1 + 9 = 10 items, laid
		// out as 8 + 2.
		first.performItemClick(null, 0, 0);
		startNext(lookup, GuZhangDengActivity.class);
		first.performItemClick(null, 1, 1);
		Intent howTo = shadowOf(lookup).getNextStartedActivity();
		assertEquals("爆胎", howTo.getStringExtra("title"));
		GridView second = page(pager, 1);
		assertEquals(2, second.getAdapter().getCount());
		second.performItemClick(null, 1, 1);
		YiJianYingJiFinalPageActivity emergency = startNext(lookup, YiJianYingJiFinalPageActivity.class);
		assertEquals("车辆落水", ((TextView) emergency.findViewById(R.id.title_name)).getText().toString());
		LinearLayout chapters = (LinearLayout) emergency.findViewById(R.id.problem_title_linearlayout);
		// This item has one chapter, and the web view loads that chapter's page.
		waitFor("the item's chapters", () -> chapters.getChildCount() == 1);
		assertEquals("http://www.autoassist.example/baiKeEntry/chapter.html?id=9&chapter=1",
				shadowOf((WebView) emergency.findViewById(R.id.webView)).getLastLoadedUrl());

		// the hot problem classes, in their order; one opens its problems
		assertEquals(6, filters.getAdapter().getCount());
		// Position 2 of the filters passes its name and its id as a string.
		filters.performItemClick(null, 2, 2);
		Intent problems = shadowOf(lookup).getNextStartedActivity();
		assertEquals(GaoFaWenTiActivity.class.getName(), problems.getComponent().getClassName());
		assertEquals("刹车", problems.getStringExtra("name"));
		assertEquals("103", problems.getStringExtra("wentifilterID"));
	}
}
