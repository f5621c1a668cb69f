/*
 * Tests the service station search screen reached from the station list. A keyword search fills a
 * pull-to-refresh list and a row opens the seller's detail; an unknown keyword shows the empty
 * layout. Keywords persist, so a later search screen lists them newest first with a clear row. The
 * second test pages results by pulling from the end. The list field holds the station list
 * activity that openSearch clicks from, so each test sets it before calling openSearch.
 */
package com.fenmeza.fragment;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.view.View;
import android.widget.EditText;
import android.widget.HeaderViewListAdapter;
import android.widget.ListView;
import android.widget.TextView;

import com.fenmeza.AppTestCase;
import com.fenmeza.activity.MainActivity;
import com.fenmeza.activity.SearchServiceStation;
import com.fenmeza.activity.WeiXiuBaoYangActivity;
import com.fenmeza.activity.WeiXiuBaoYangActivityTest;
import com.fenmeza.activity.WeiXiuBaoYangSellerInfoFinalPageActivity;
import com.fenmeza.assistant.R;
import com.fenmeza.fragment.adapter.SellerListNameAdapter;
import com.handmark.pulltorefresh.library.PullToRefreshListView;

import org.junit.Test;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowToast;

public class SearchServiceStationFragmentTest extends AppTestCase {

	private WeiXiuBaoYangActivity list;

	private ActivityController<SearchServiceStation> openSearch() {
		click(list.findViewById(R.id.inputEditText));
		Intent intent = shadowOf(list).getNextStartedActivity();
		assertEquals(SearchServiceStation.class.getName(), intent.getComponent().getClassName());
		// Returns the controller rather than the activity, so a test can end the screen's
		// lifecycle later.
		return build(SearchServiceStation.class, intent);
	}

	private void search(SearchServiceStation search, String keyword) {
		((EditText) search.findViewById(R.id.search_edittext)).setText(keyword);
		click(search.findViewById(R.id.search_button));
	}

	/**
	 * Joins each visible row's name with a trailing comma; rows without fullname_text, such as
	 * headers, add nothing.
	 */
	private static String names(ListView rows) {
		StringBuilder names = new StringBuilder();
		for (int i = 0; i < rows.getChildCount(); i++) {
			TextView name = (TextView) rows.getChildAt(i).findViewById(R.id.fullname_text);
			names.append(name == null ? "" : name.getText() + ",");
		}
		return names.toString();
	}

	@Test
	public void searchByKeywordKeepsRecentKeywordsAndShowsTheEmptyState() {
		MainActivity home = launch(MainActivity.class);
		click(home.findViewById(R.id.fuwuzhan_layout));
		list = startNext(home, WeiXiuBaoYangActivity.class);
		ActivityController<SearchServiceStation> first = openSearch();
		SearchServiceStation search = first.get();
		assertEquals(View.GONE, search.findViewById(R.id.history_listview).getVisibility());
		search(search, "大众");
		ListView rows = ((PullToRefreshListView) search.findViewById(R.id.pull_refresh_listview)).getRefreshableView();
		// Polls for the exact names in this order, which also waits for the asynchronous load.
		waitFor("the sellers of 大众", () -> names(rows).equals("大众国贸4S店,大众亦庄特约维修站,大众西三环4S店,大众通州4S店,"));
		click(WeiXiuBaoYangActivityTest.row(rows, "大众通州4S店"));
		WeiXiuBaoYangSellerInfoFinalPageActivity detail = startNext(search, WeiXiuBaoYangSellerInfoFinalPageActivity.class);
		waitFor("the detail", () -> ((TextView) detail.findViewById(R.id.title_name)).getText().toString().equals("大众通州4S店"));

		search(search, "汽修火星站");
		waitFor("the empty state", () -> search.findViewById(R.id.littleman_layout).getVisibility() == View.VISIBLE);
		assertEquals(View.GONE, search.findViewById(R.id.pull_refresh_listview).getVisibility());
		// Ends the first search screen's lifecycle before a second one is opened.
		first.pause().stop().destroy();

		ListView history = (ListView) openSearch().get().findViewById(R.id.history_listview);
		assertEquals(View.VISIBLE, history.getVisibility());
		// The adapter counts one extra row, the clear row clicked below, so subtracting one gives
		// the number of keywords.
		assertEquals(2, history.getAdapter().getCount() - 1);
		// The newest keyword comes first.
		assertEquals("汽修火星站", history.getAdapter().getItem(0));
		assertEquals("大众", history.getAdapter().getItem(1));
		click(history.getChildAt(2)); // 清除历史记录
		assertEquals(0, history.getAdapter().getCount() - 1);
		// After clearing, the stored history is an empty JSON object, not a missing key.
		assertEquals("{}", settings().getString("SearchHistory", null));
	}

	@Test
	public void pullFromTheEndLoadsTheNextPageUntilAllAreShown() {
		MainActivity home = launch(MainActivity.class);
		click(home.findViewById(R.id.fuwuzhan_layout));
		list = startNext(home, WeiXiuBaoYangActivity.class);
		SearchServiceStation search = openSearch().get();
		search(search, "北京");
		PullToRefreshListView pull = (PullToRefreshListView) search.findViewById(R.id.pull_refresh_listview);
		// Unwraps the header adapter the ListView puts around the results, so counts cover data
		// rows only.
		SellerListNameAdapter results = (SellerListNameAdapter) ((HeaderViewListAdapter) pull.getRefreshableView().getAdapter()).getWrappedAdapter();
		waitFor("the first page", () -> results.getCount() == 10);
		WeiXiuBaoYangActivityTest.pull(pull, false);
		waitFor("the second page", () -> results.getCount() == 15);
		WeiXiuBaoYangActivityTest.pull(pull, false);
		// The third pull finds nothing more: 10 then 5 rows make 15, and only a toast follows.
		waitFor("the end", () -> "已没有更多数据！".equals(ShadowToast.getTextOfLatestToast()));
		assertEquals(15, results.getCount());
	}
}
