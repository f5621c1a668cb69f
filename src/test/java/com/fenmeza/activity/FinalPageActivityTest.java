/*
 * Opens news articles from the headline list reached through the home screen's 好看 tile, and checks
 * their page, picture saving, favourites and sharing. openHeadlines stores the headline screen in
 * a field that list and openRow read, so it must run first in each test. The first test favourites
 * an article and removes it again from the 收藏 tab. The second plants a favourite whose article the
 * server no longer serves, and checks the empty page and the refused share.
 */
package com.fenmeza.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.ContentValues;
import android.os.Environment;
import android.webkit.WebView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import com.fenmeza.AppTestCase;
import com.fenmeza.assistant.R;
import com.fenmeza.data.DataBaseOperation;
import com.fenmeza.internet.AppConstant;
import com.handmark.pulltorefresh.library.PullToRefreshListView;

import java.io.File;

import org.junit.Test;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowEnvironment;
import org.robolectric.shadows.ShadowToast;

import cn.sharesdk.onekeyshare.OnekeyShare;

/** Native graphics: saving a picture decodes it as the phone does. */
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class FinalPageActivityTest extends AppTestCase {

	/**
	 * Set by openHeadlines. list and openRow read it and fail with null until that has run.
	 */
	private TouTiaoActivity headlines;

	/** From the home screen: 好看 tile, once the first headlines are there. */
	private TouTiaoActivity openHeadlines() {
		MainActivity home = launch(MainActivity.class);
		click(home.findViewById(R.id.haokan_layout));
		headlines = startNext(home, TouTiaoActivity.class);
		// The adapter count includes header and footer views, as the row arithmetic below shows,
		// so the wait asks for more than two.
		waitFor("headlines", () -> list().getAdapter().getCount() > 2);
		return headlines;
	}

	private ListView list() {
		// The pull-to-refresh wrapper holds the real ListView, whose adapter has the header and
		// footer views added.
		return ((PullToRefreshListView) headlines.findViewById(R.id.pull_refresh_listview)).getRefreshableView();
	}

	/** Taps a row of the headline list and builds the article page it opens. */
	private FinalPageActivity openRow(int position) {
		ListView list = list();
		// The position counts headlines only. Adding the header count maps position 0 to the first
		// article row, e.g. row 1 when there is one header.
		int row = position + list.getHeaderViewsCount();
		// A fresh view from the adapter is clicked directly, so the row need not be on screen.
		list.getAdapter().getView(row, null, list).performClick();
		return startNext(headlines, FinalPageActivity.class);
	}

	private static String page(FinalPageActivity article) {
		WebView web = (WebView) article.findViewById(R.id.webView);
		// The article body arrives through loadDataWithBaseURL after the server answers. The
		// helper waits for it and returns the HTML passed in.
		waitFor("article page", () -> shadowOf(web).getLastLoadDataWithBaseURL() != null);
		return shadowOf(web).getLastLoadDataWithBaseURL().data;
	}

	private static int star(FinalPageActivity article) {
		// Reads which drawable resource the star image was made from, to tell the on star from the
		// off star.
		return shadowOf(((ImageView) article.findViewById(R.id.collection_image)).getDrawable()).getCreatedFromResId();
	}

	@Test
	public void articleWithPictureFavouriteAndShare() {
		openHeadlines();
		FinalPageActivity article = openRow(0);
		assertEquals("冬季用车：防冻液该换了吗？", ((TextView) article.findViewById(R.id.title_name)).getText().toString());
		String html = page(article);
		assertTrue(html.contains("<h1>冬季用车：防冻液该换了吗？</h1>"));
		assertTrue(html.contains("别等水箱冻裂才想起来"));

		// a tap on the picture opens it full screen; it can be saved on the phone's storage
		ShadowEnvironment.setExternalStorageState(Environment.MEDIA_MOUNTED);
		WebView web = (WebView) article.findViewById(R.id.webView);
		String picture = "http://img.autoassist.example/news/640/news1.png";
		// Hands the WebView client a picture URL with a "click:" prefix, the form this test uses
		// for a tap on a picture.
		shadowOf(web).getWebViewClient().shouldOverrideUrlLoading(web, "click:" + picture);
		FinalPageShowImage full = startNext(article, FinalPageShowImage.class);
		// The picture view is the first child of the imageView1 layout.
		ImageView image = (ImageView) ((LinearLayout) full.findViewById(R.id.imageView1)).getChildAt(0);
		waitFor("picture", () -> image.getDrawable() != null);
		click(full.findViewById(R.id.down_iamge));
		waitFor("saved", () -> "已保存".equals(ShadowToast.getTextOfLatestToast()));
		// At least one file must now be in the download folder under the app's storage path.
		assertTrue(new File(AppConstant.APPSDPath + "/download").list().length > 0);

		// favourite: the star turns on, the article is kept, and the 收藏 tab lists it
		click(article.findViewById(R.id.collection_image));
		assertEquals("收藏成功", ShadowToast.getTextOfLatestToast());
		// Favouring switches the star to the _now drawable.
		assertEquals(R.drawable.jt_share_collect_star_now, star(article));

		click(article.findViewById(R.id.share_button));
		assertEquals("冬季用车：防冻液该换了吗？", OnekeyShare.lastShared.get("title"));
		assertEquals("http://www.vendor.example/article/mobile/3001/", OnekeyShare.lastShared.get("url"));

		LinearLayout tabs = (LinearLayout) headlines.findViewById(R.id.problem_title_linearlayout);
		// Tab 3 is 收藏. Once header and footer rows are taken off the count, exactly the one
		// favourite remains.
		click(tabs.getChildAt(3));
		assertEquals(1, list().getAdapter().getCount() - list().getHeaderViewsCount() - list().getFooterViewsCount());
		FinalPageActivity again = openRow(0);
		page(again);
		// Tapping the star again from the favourites copy removes it and leaves the collection
		// table empty.
		click(again.findViewById(R.id.collection_image));
		assertEquals("取消收藏", ShadowToast.getTextOfLatestToast());
		assertEquals(0, new DataBaseOperation().selectAllMyCollection(again).size());
	}

	@Test
	public void aFavouriteTheServerNoLongerHasOpensEmptyAndCannotBeShared() {
		openHeadlines();
		// Writes a favourite row straight into the database with uid 2999, which the stub server
		// answers with a refusal.
		ContentValues gone = new ContentValues();
		gone.put("title", "旧文章");
		gone.put("summary", "已下线");
		gone.put("type", "artical");
		gone.put("image_name", "old.png");
		gone.put("image_path", "http://img.autoassist.example/news");
		gone.put("uid", "2999");
		new DataBaseOperation().insertMyCollection(RuntimeEnvironment.getApplication(), gone);
		click(((LinearLayout) headlines.findViewById(R.id.problem_title_linearlayout)).getChildAt(3));
		FinalPageActivity article = openRow(0);
		// The star is on because the article is in favourites, even though its content fails to
		// load.
		assertEquals(R.drawable.jt_share_collect_star_now, star(article));
		waitFor("the server's refusal", () -> "接口不存在！".equals(ShadowToast.getTextOfLatestToast()));
		// After the refusal the WebView never got a page.
		assertNull(shadowOf((WebView) article.findViewById(R.id.webView)).getLastLoadDataWithBaseURL());
		click(article.findViewById(R.id.share_button));
		// Sharing with no loaded article gives the network toast.
		assertEquals("请检查网络!", ShadowToast.getTextOfLatestToast());
	}
}
