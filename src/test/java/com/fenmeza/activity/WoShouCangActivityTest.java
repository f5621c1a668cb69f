/*
 * Drives the favourites screen end to end. An article is saved from the home screen's list, and a
 * seller is saved from its page, which is opened with the same bundle the service-station list
 * builds. The test then opens the favourites screen from the Wo page, opens each saved entry,
 * unsaves it, and runs a pause-to-resume cycle so the screen reloads and drops the entry. Last,
 * the activity is recreated and the article fragment must show its default image. The find and
 * clickRow helpers locate rows by their visible text in the decor view tree.
 */
package com.fenmeza.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.fenmeza.AppTestCase;
import com.fenmeza.Javabean.SellerInfo;
import com.fenmeza.assistant.R;


import org.junit.Test;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowToast;

public class WoShouCangActivityTest extends AppTestCase {

	/** The shown TextView with this text, or null. */
	private static TextView find(View view, String text) {
		// Depth-first, parent before children, and the first match wins. Only shown views count,
		// so rows on a hidden tab are skipped; this is what lets the seller row be absent while
		// its tab is off.
		if (view instanceof TextView && view.isShown() && text.equals(((TextView) view).getText().toString())) {
			return (TextView) view;
		}
		if (view instanceof ViewGroup) {
			for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
				TextView found = find(((ViewGroup) view).getChildAt(i), text);
				if (found != null) {
					return found;
				}
			}
		}
		return null;
	}

	/** Taps the list row showing this text. */
	private static void clickRow(Activity activity, String text) {
		View row = find(activity.getWindow().getDecorView(), text);
		// Walks up from the matched TextView to the nearest ancestor with a click listener.
		// Precondition: the text must be shown and some ancestor must be clickable, or this loop
		// throws.
		while (!row.hasOnClickListeners()) {
			row = (View) row.getParent();
		}
		click(row);
	}

	@Test
	public void savedArticleAndSellerAreListedOpenAndGoWhenUnsaved() {
		// star an article of the home screen's 好看 list
		MainActivity home = launch(MainActivity.class);
		waitFor("headline", () -> ((TextView) home.findViewById(R.id.haokan_text)).getText().length() > 0);
		click(home.findViewById(R.id.haokan_layout));
		TouTiaoActivity news = startNext(home, TouTiaoActivity.class);
		waitFor("articles", () -> find(news.getWindow().getDecorView(), "冬季用车：防冻液该换了吗？") != null);
		clickRow(news, "冬季用车：防冻液该换了吗？");
		FinalPageActivity article = startNext(news, FinalPageActivity.class);
		click(article.findViewById(R.id.collection_image));
		assertEquals("收藏成功", ShadowToast.getTextOfLatestToast());
		// The article page is closed by hand because nothing else here finishes it.
		article.finish();
		// and a seller, its page opened as the service-station list opens it
		Intent sellerPage = new Intent(home, WeiXiuBaoYangSellerInfoFinalPageActivity.class);
		Bundle bundle = new Bundle();
		bundle.putSerializable("sellerInfo", seller());
		bundle.putString("business_content", "保养 维修");
		sellerPage.putExtra("bundle", bundle);
		WeiXiuBaoYangSellerInfoFinalPageActivity seller = build(WeiXiuBaoYangSellerInfoFinalPageActivity.class, sellerPage).get();
		click(seller.findViewById(R.id.collection_image));
		assertEquals("收藏成功", ShadowToast.getTextOfLatestToast());
		seller.finish();

		click(home.findViewById(R.id.wo_layout));
		WoActivity wo = startNext(home, WoActivity.class);
		click(wo.findViewById(R.id.wodeshoucang_layout));
		// Built rather than taken with startNext, so the controller is kept and the test can drive
		// its lifecycle later.
		ActivityController<WoShouCangActivity> favourites = build(WoShouCangActivity.class, shadowOf(wo).getNextStartedActivity());
		WoShouCangActivity screen = favourites.get();
		// The favourites screen opens on the article list, so the seller's row is not shown yet
		// and find returns null.
		assertNull(find(screen.getWindow().getDecorView(), "德众汽修"));
		clickRow(screen, "冬季用车：防冻液该换了吗？");
		article = startNext(screen, FinalPageActivity.class);
		assertEquals("冬季用车：防冻液该换了吗？", ((TextView) article.findViewById(R.id.title_name)).getText().toString());
		click(article.findViewById(R.id.collection_image));
		assertEquals("取消收藏", ShadowToast.getTextOfLatestToast());
		// Stopping and restarting the screen makes it reload its lists, so the article unsaved on
		// the page behind it disappears.
		favourites.pause().stop().restart().start().resume();
		waitFor("article gone", () -> find(screen.getWindow().getDecorView(), "冬季用车：防冻液该换了吗？") == null);

		// Switches to the seller list, so its rows become shown and findable.
		click(screen.findViewById(R.id.radioButton2));
		clickRow(screen, "德众汽修");
		seller = startNext(screen, WeiXiuBaoYangSellerInfoFinalPageActivity.class);
		click(seller.findViewById(R.id.collection_image));
		assertEquals("取消收藏", ShadowToast.getTextOfLatestToast());
		favourites.pause().stop().restart().start().resume();
		waitFor("seller gone", () -> find(screen.getWindow().getDecorView(), "德众汽修") == null);

		// turned, the system rebuilds the screen and both its lists
		favourites.recreate();
		// After both entries were unsaved and the activity rebuilt, the fragment tagged "wenZhang"
		// has nothing to list and shows its default image.
		assertEquals(View.VISIBLE, favourites.get().getSupportFragmentManager().findFragmentByTag("wenZhang").getView().findViewById(R.id.default_image).getVisibility());
	}

	/** A seller as the service-station list reads it from the server. */
	private static SellerInfo seller() {
		// The shortname is the text the favourites row shows, which the test searches for.
		SellerInfo seller = new SellerInfo();
		seller.setId("501");
		seller.setFullname("北京德众汽车维修有限公司");
		seller.setShortname("德众汽修");
		seller.setIsspecialize("1");
		seller.setIsrecommend("0");
		seller.setIstrust("1");
		seller.setEvaluate("4");
		seller.setLevel("4");
		seller.setAddress("北京市海淀区中关村大街1号");
		seller.setTelephone("010-62345678");
		seller.setImage_path("http://img.autoservice.example/seller");
		seller.setImage_name("501.jpg");
		seller.setProperty_value("");
		seller.setAuto_relation("");
		seller.setBaidu_location_lat("39.98");
		seller.setBaidu_location_lng("116.31");
		seller.setBaidu_location("");
		seller.setCwx_score("4.5");
		seller.setCategoryPropertyStr("保养 维修");
		return seller;
	}
}
