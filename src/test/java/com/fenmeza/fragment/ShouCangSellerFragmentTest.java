/*
 * Checks the favourites tab for sellers. A seller is favourited from its detail page, reached from
 * the nearby station list, then found on the second tab of the favourites screen opened from the 我
 * page. The test checks its name, distance and business text, and a tap reopens the detail.
 * Removing the favourite there and pausing then resuming the favourites screen brings back the
 * empty-state image. The fragment is reached through the static field
 * ShouCangSellerFragment.fragment.
 */
package com.fenmeza.fragment;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.view.View;
import android.widget.ListView;
import android.widget.TextView;

import com.fenmeza.AppTestCase;
import com.fenmeza.activity.MainActivity;
import com.fenmeza.activity.WeiXiuBaoYangActivity;
import com.fenmeza.activity.WeiXiuBaoYangActivityTest;
import com.fenmeza.activity.WeiXiuBaoYangSellerInfoFinalPageActivity;
import com.fenmeza.activity.WoActivity;
import com.fenmeza.activity.WoShouCangActivity;
import com.fenmeza.assistant.R;
import com.handmark.pulltorefresh.library.PullToRefreshListView;

import org.junit.Test;
import org.robolectric.android.controller.ActivityController;

public class ShouCangSellerFragmentTest extends AppTestCase {

	@Test
	public void favouriteSellerIsListedAndOpensItsDetail() {
		MainActivity home = launch(MainActivity.class);
		click(home.findViewById(R.id.fuwuzhan_layout));
		WeiXiuBaoYangActivity nearby = startNext(home, WeiXiuBaoYangActivity.class);
		ListView rows = ((PullToRefreshListView) nearby.findViewById(R.id.list_view)).getRefreshableView();
		click(WeiXiuBaoYangActivityTest.row(rows, "老李补胎快修"));
		WeiXiuBaoYangSellerInfoFinalPageActivity detail = startNext(nearby, WeiXiuBaoYangSellerInfoFinalPageActivity.class);
		// Favourites the seller; both screens are then finished so home can open the 我 page.
		click(detail.findViewById(R.id.collection_image));
		detail.finish();
		nearby.finish();

		click(home.findViewById(R.id.wo_layout));
		WoActivity wo = startNext(home, WoActivity.class);
		click(wo.findViewById(R.id.wodeshoucang_layout));
		Intent open = shadowOf(wo).getNextStartedActivity();
		// Built through a controller so its lifecycle can be paused and resumed later.
		ActivityController<WoShouCangActivity> controller = build(WoShouCangActivity.class, open);
		WoShouCangActivity favourites = controller.get();
		click(favourites.findViewById(R.id.radioButton2));
		// The seller tab's view comes from the fragment's static field after radioButton2 selects
		// that tab.
		View sellers = ShouCangSellerFragment.fragment.getView();
		ListView list = (ListView) sellers.findViewById(R.id.listView);
		waitFor("the favourite row", () -> list.getChildCount() == 1);
		View row = list.getChildAt(0);
		assertEquals("老李补胎快修", ((TextView) row.findViewById(R.id.fullname_text)).getText().toString());
		assertEquals("1.1公里", ((TextView) row.findViewById(R.id.dis_text)).getText().toString());
		// Each business item is followed by a space, including the last.
		assertEquals("补胎 维修 ", ((TextView) row.findViewById(R.id.business_content)).getText().toString());
		assertEquals(View.GONE, sellers.findViewById(R.id.default_image).getVisibility());

		click(row);
		WeiXiuBaoYangSellerInfoFinalPageActivity again = startNext(favourites, WeiXiuBaoYangSellerInfoFinalPageActivity.class);
		waitFor("the detail", () -> ((TextView) again.findViewById(R.id.title_name)).getText().toString().equals("老李补胎快修"));
		click(again.findViewById(R.id.collection_image)); // 取消收藏
		// The test expects the empty image to show after this pause and resume, with no new start
		// of the screen.
		controller.pause().resume();
		assertEquals(View.VISIBLE, sellers.findViewById(R.id.default_image).getVisibility());
	}
}
