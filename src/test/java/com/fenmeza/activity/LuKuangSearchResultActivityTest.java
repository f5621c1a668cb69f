/*
 * Tests the place search results screen: paging when the list is pulled up, the answer given when
 * a place is chosen, and the toast for a name with no match. search builds the screen directly
 * with a keyName and is_detail false, after setting the city that home would otherwise set. rows
 * unwraps the inner ListView from the PullToRefreshListView, and LuKuangMyPositionTest reuses it.
 * pullUp feeds a drag to the pull view that asks for the next page.
 */
package com.fenmeza.activity;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.view.MotionEvent;
import android.view.View;
import android.widget.ListView;
import android.widget.TextView;

import com.fenmeza.AppTestCase;
import com.fenmeza.Javabean.TransitionPoi;
import com.fenmeza.assistant.R;
import com.fenmeza.internet.Entity;
import com.handmark.pulltorefresh.library.PullToRefreshListView;

import org.junit.Test;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

public class LuKuangSearchResultActivityTest extends AppTestCase {

	/**
	 * Package-visible, so that LuKuangMyPositionTest can read the same rows.
	 */
	static ListView rows(LuKuangSearchResultActivity screen) {
		return ((PullToRefreshListView) screen.findViewById(R.id.listView)).getRefreshableView();
	}

	private LuKuangSearchResultActivity search(String keyName) {
		Entity.setLocationCity("北京市"); // as the home screen's location fix leaves it
		Intent intent = new Intent(RuntimeEnvironment.getApplication(), LuKuangSearchResultActivity.class);
		return build(LuKuangSearchResultActivity.class, intent.putExtra("keyName", keyName).putExtra("is_detail", false)).get();
	}

	/** A finger pulling the list up past its end and letting go. */
	private static void pullUp(PullToRefreshListView pull) {
		ListView list = pull.getRefreshableView();
		// Selection alone does not move the rows, so the root is then measured and laid out again
		// at its current size to give them their new positions before the touch.
		list.setSelection(list.getCount() - 2); // the last place (the last row is the loading footer)
		View root = pull.getRootView();
		root.measure(View.MeasureSpec.makeMeasureSpec(root.getWidth(), View.MeasureSpec.EXACTLY),
				View.MeasureSpec.makeMeasureSpec(root.getHeight(), View.MeasureSpec.EXACTLY));
		root.layout(0, 0, root.getWidth(), root.getHeight());
		// The finger goes down 20 px above the bottom and moves up by 60, 80 and then 500 px. With
		// a height of 800, that is y 780, 720, 700, 280, and the finger lifts at 280.
		float y = pull.getHeight() - 20;
		for (int[] step : new int[][] { { MotionEvent.ACTION_DOWN, 0 }, { MotionEvent.ACTION_MOVE, 60 },
				{ MotionEvent.ACTION_MOVE, 80 }, { MotionEvent.ACTION_MOVE, 500 }, { MotionEvent.ACTION_UP, 500 } }) {
			// The arguments are downTime, eventTime, action, x, y and metaState. recycle hands
			// each event back to the pool once it has been dispatched.
			MotionEvent event = MotionEvent.obtain(0, 0, step[0], 100, y - step[1], 0);
			pull.dispatchTouchEvent(event);
			event.recycle();
		}
	}

	private static String name(ListView list, int position) {
		return ((TextView) list.getAdapter().getView(position, null, list).findViewById(R.id.name)).getText().toString();
	}

	@Test
	public void pullingUpAppendsTheNextPageUntilTheLast() {
		LuKuangSearchResultActivity screen = search("北京"); // every listed place: 25, three pages
		ListView list = rows(screen);
		PullToRefreshListView pull = (PullToRefreshListView) screen.findViewById(R.id.listView);
		int extras = list.getHeaderViewsCount();
		// Places are counted without the header and footer views: ten per page.
		waitFor("first page", () -> list.getAdapter().getCount() - extras - list.getFooterViewsCount() == 10);
		assertEquals("1.天安门", name(list, extras));
		// 25 places fill pages of 10, 10 and 5.
		for (int shown : new int[] { 20, 25 }) {
			pullUp(pull);
			waitFor(shown + " places", () -> list.getAdapter().getCount() - extras - list.getFooterViewsCount() == shown);
		}
		// Numbering continues across pages, so the first place of page two is 11.
		assertEquals("11.五道口", name(list, extras + 10));
		// A fourth pull finds no further page and only shows the end toast.
		pullUp(pull);
		waitFor("the end", () -> "已经没有更多数据了！".equals(ShadowToast.getTextOfLatestToast()));

		// The 25th place. Choosing it finishes with SEARCHCODE and puts the place in the "object"
		// extra.
		list.getAdapter().getView(extras + 24, null, list).performClick();
		assertEquals(LuKuangSearchResultActivity.SEARCHCODE, shadowOf(screen).getResultCode());
		assertEquals("通州万达广场", ((TransitionPoi) shadowOf(screen).getResultIntent().getSerializableExtra("object")).getName());
	}

	@Test
	public void aNameWithNoPlaceSaysSo() {
		search("火星基地");
		waitFor("not found", () -> "未找到结果".equals(ShadowToast.getTextOfLatestToast()));
	}
}
