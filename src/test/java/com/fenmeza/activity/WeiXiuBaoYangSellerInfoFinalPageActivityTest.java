/*
 * Tests the seller detail screen, reached from the nearby list through
 * WeiXiuBaoYangActivityTest.row or built directly for a seller id the server doesn't have. The
 * first test checks each field, that dialing uses the first of several numbers, and that the star
 * adds and removes a favourite in local storage. The second checks the error toast, a blank title
 * and a phone row that starts nothing. The page field is set by each test before text() reads it.
 */
package com.fenmeza.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import com.fenmeza.AppTestCase;
import com.fenmeza.Javabean.SellerInfo;
import com.fenmeza.assistant.R;
import com.fenmeza.data.DataBaseOperation;
import com.handmark.pulltorefresh.library.PullToRefreshListView;

import org.junit.Test;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

public class WeiXiuBaoYangSellerInfoFinalPageActivityTest extends AppTestCase {

	private WeiXiuBaoYangSellerInfoFinalPageActivity page;

	private String text(int id) {
		return ((TextView) page.findViewById(id)).getText().toString();
	}

	/** Opens 服务站 from home and taps the seller's row in the nearby list. */
	private void openFromTheList(String shortname) {
		MainActivity home = launch(MainActivity.class);
		click(home.findViewById(R.id.fuwuzhan_layout));
		WeiXiuBaoYangActivity list = startNext(home, WeiXiuBaoYangActivity.class);
		ListView rows = ((PullToRefreshListView) list.findViewById(R.id.list_view)).getRefreshableView();
		// The shared row helper scrolls the seller into sight and waits for it, so this works for
		// sellers past the first screen.
		click(WeiXiuBaoYangActivityTest.row(rows, shortname));
		page = startNext(list, WeiXiuBaoYangSellerInfoFinalPageActivity.class);
	}

	@Test
	public void detailShowsTheSellerCallsItAndTogglesTheFavourite() {
		openFromTheList("丰田西单特约维修站");
		waitFor("the detail", () -> text(R.id.title_name).length() > 0);
		assertEquals("丰田西单特约维修站", text(R.id.title_name));
		assertEquals("西城区西单北大街120号", text(R.id.address_text));
		assertEquals("无", text(R.id.landmark_text));
		// The telephone text holds two comma-separated numbers, while the dial intent uses only
		// the first one.
		assertEquals("010-66021234,13901000003", text(R.id.telephone_text));
		assertEquals("维修 保养 快速保养 ", text(R.id.property_value_text));
		assertEquals("08:00-18:00", text(R.id.addtion_property_text));
		assertEquals("占地面积:2100平方米,技工总数:30人,工位数量:14个", text(R.id.hardware_text));
		assertEquals("一类维修企业", text(R.id.level_name));
		// Level_layout holds five child views here.
		assertEquals(5, ((LinearLayout) page.findViewById(R.id.Level_layout)).getChildCount());
		assertEquals(View.VISIBLE, page.findViewById(R.id.isspecialize_image).getVisibility());
		assertEquals(View.INVISIBLE, page.findViewById(R.id.isrecommend_image).getVisibility());

		click(page.findViewById(R.id.phone_layout));
		Intent dial = shadowOf(page).getNextStartedActivity();
		assertEquals(Intent.ACTION_DIAL, dial.getAction());
		assertEquals("tel:010-66021234", dial.getDataString());

		// The favourites table is read directly to confirm what the star click stored under seller
		// id 1003.
		DataBaseOperation favourites = new DataBaseOperation();
		ImageView star = (ImageView) page.findViewById(R.id.collection_image);
		click(star);
		assertEquals("收藏成功", ShadowToast.getTextOfLatestToast());
		assertEquals(R.drawable.jt_share_collect_star_now, shadowOf(star.getDrawable()).getCreatedFromResId());
		assertTrue(favourites.selectSellerInfoByID(page, "1003"));
		// The stored favourite keeps the same category text the page displays.
		assertEquals("维修 保养 快速保养 ", favourites.selectAllSellerInfo(page).get(0).getCategoryPropertyStr());
		click(star);
		assertEquals("取消收藏", ShadowToast.getTextOfLatestToast());
		assertFalse(favourites.selectSellerInfoByID(page, "1003"));

		click(page.findViewById(R.id.back_imageView));
		assertTrue(page.isFinishing());
	}

	@Test
	public void aSellerTheServerNoLongerHasLeavesTheDetailBlankAndCallsNobody() {
		launch(MainActivity.class);
		SellerInfo gone = new SellerInfo();
		gone.setId("1099");
		Bundle bundle = new Bundle();
		// The intent carries a Bundle under "bundle" with the seller under "sellerInfo" and an
		// empty "business_content".
		bundle.putSerializable("sellerInfo", gone);
		bundle.putString("business_content", "");
		page = build(WeiXiuBaoYangSellerInfoFinalPageActivity.class,
				new Intent(RuntimeEnvironment.getApplication(), WeiXiuBaoYangSellerInfoFinalPageActivity.class).putExtra("bundle", bundle)).get();
		waitFor("the error", () -> "接口执行失败！".equals(ShadowToast.getTextOfLatestToast()));
		assertEquals("", text(R.id.title_name));
		click(page.findViewById(R.id.phone_layout));
		// With no details loaded, a tap on the phone row starts no activity.
		assertNull(shadowOf(page).getNextStartedActivity());
	}
}
