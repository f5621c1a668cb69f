/*
 * Tests search, starting from the 故障 tile. openSearch returns the history screen's controller so
 * its lifecycle can be driven. type sets the input and fires an editor action. rows renders every
 * adapter row, footers included, and reads its title or name. The three tests cover results with
 * their "more" lists and clearing history, a new word replacing results along with the no-answers
 * message, and the recent list keeping five words newest first.
 */
package com.fenmeza.activity.wenda;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.os.Looper;
import android.view.View;
import android.view.inputmethod.EditorInfo;
import android.widget.EditText;
import android.widget.ListAdapter;
import android.widget.ListView;
import android.widget.TextView;

import com.fenmeza.AppTestCase;
import com.fenmeza.activity.FinalPageActivity;
import com.fenmeza.activity.MainActivity;
import com.fenmeza.activity.ZaiXianWenDa;
import com.fenmeza.assistant.R;
import com.handmark.pulltorefresh.library.PullToRefreshListView;

import java.time.Duration;
import java.util.ArrayList;
import java.util.List;

import org.junit.Test;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowToast;

public class SearchQuestionActivityTest extends AppTestCase {

	/** From the home screen: 故障 tile, then its search box. */
	private ActivityController<SearchQuestionHistoryActivity> openSearch() {
		MainActivity home = launch(MainActivity.class);
		click(home.findViewById(R.id.guzhangchaxun_layout));
		ZaiXianWenDa lookup = startNext(home, ZaiXianWenDa.class);
		click(lookup.findViewById(R.id.search_textview));
		return build(SearchQuestionHistoryActivity.class, shadowOf(lookup).getNextStartedActivity());
	}

	/** Types a word and presses the keyboard's action key. */
	private static void type(Activity screen, String word, int action) {
		EditText input = (EditText) screen.findViewById(R.id.inputEditText);
		input.setText(word);
		// Fires the screen's editor-action handling with this action code: SEND on the history
		// screen, SEARCH on the results screen.
		input.onEditorAction(action);
	}

	/** The texts of the list's rows: their title, or name for words and footers. */
	private static List<String> rows(ListView list) {
		List<String> texts = new ArrayList<String>();
		ListAdapter adapter = list.getAdapter();
		// A null adapter yields an empty list. A ListView with footers exposes a wrapping adapter,
		// so footer rows are counted too.
		for (int i = 0; adapter != null && i < adapter.getCount(); i++) {
			View row = adapter.getView(i, null, list);
			// Rows that have a title view use it; words and footers use their name view.
			TextView text = (TextView) row.findViewById(row.findViewById(R.id.title) != null ? R.id.title : R.id.name);
			texts.add(text.getText().toString());
		}
		return texts;
	}

	private static View row(ListView list, int position) {
		// The view is not attached to the list, so its performClick reaches only listeners the
		// adapter set on the row itself.
		return list.getAdapter().getView(position, null, list);
	}

	@Test
	public void searchAWordSeeArticlesAnswersAndTheirMoreListsThenClearTheHistory() {
		ActivityController<SearchQuestionHistoryActivity> search = openSearch();
		SearchQuestionHistoryActivity history = search.get();
		// Hidden until at least one word has been searched.
		assertEquals(View.GONE, history.findViewById(R.id.history_layout).getVisibility());
		ListView hot = (ListView) history.findViewById(R.id.hot_listview);
		waitFor("hot words", () -> hot.getAdapter().getCount() == 6);
		assertEquals("刹车异响", rows(hot).get(0));

		type(history, "刹车", EditorInfo.IME_ACTION_SEND);
		SearchQuestionActivity results = startNext(history, SearchQuestionActivity.class);
		ListView articles = (ListView) results.findViewById(R.id.wenzhang_listview);
		ListView answers = (ListView) results.findViewById(R.id.wenda_listview);
		// Each list gets its footer only after its results load, so both footers mark both loads
		// as done.
		waitFor("articles and answers", () -> articles.getFooterViewsCount() == 1 && answers.getFooterViewsCount() == 1);
		// Three articles plus the "more" footer.
		assertEquals(List.of("高速爆胎怎么办", "刹车片磨损的信号", "刹车油为什么要定期更换", "查看更多的相关科普文章"), rows(articles));
		List<String> questions = rows(answers);
		assertEquals(4, questions.size());
		// Answers are compared without order, since their order is not fixed.
		assertTrue(questions.containsAll(List.of("刹车异响怎么办", "刹车踩下去很软是怎么回事", "刹车盘多久换一次", "查看更多的相关问答")));

		// an article opens its page; an answer opens its page
		row(articles, 1).performClick();
		FinalPageActivity article = startNext(results, FinalPageActivity.class);
		assertEquals("刹车片磨损的信号", ((TextView) article.findViewById(R.id.title_name)).getText().toString());
		// The row is found by indexOf because the answer order can vary.
		row(answers, questions.indexOf("刹车异响怎么办")).performClick();
		SearchQuestWENDA answer = startNext(results, SearchQuestWENDA.class);
		assertEquals("刹车异响怎么办", ((TextView) answer.findViewById(R.id.title_name)).getText().toString());
		TextView text = (TextView) answer.findViewById(R.id.summary);
		waitFor("the answer", () -> text.getText().toString().startsWith("先看刹车片厚度"));

		// the "more" footers: every article, paged at the end of the list; every answer with its replies
		row(articles, 3).performClick();
		SearchQuestionMoreWENZHANG moreArticles = startNext(results, SearchQuestionMoreWENZHANG.class);
		waitFor("all articles", () -> moreArticles.adapter.getCount() == 3);
		// Calls the refresh listener directly to request the next page. The server has no more, so
		// a toast appears and the count stays at 3.
		moreArticles.refreshListener.onRefresh((PullToRefreshListView) moreArticles.findViewById(R.id.pull_refresh_listview));
		waitFor("no more", () -> "没有更多数据！".equals(ShadowToast.getTextOfLatestToast()));
		assertEquals(3, moreArticles.adapter.getCount());
		row(answers, 3).performClick();
		SearchQuestionMoreWENDA moreAnswers = startNext(results, SearchQuestionMoreWENDA.class);
		waitFor("all answers", () -> moreAnswers.adapter.getCount() == 3);
		// A throwaway ListView serves only as the parent for getView.
		ListView moreList = new ListView(moreAnswers);
		assertEquals("12条回复", ((TextView) moreAnswers.adapter.getView(0, null, moreList).findViewById(R.id.replys)).getText().toString());

		// back on the search screen the word is in the recent searches, until they are cleared
		search.pause().resume();
		ListView recent = (ListView) history.findViewById(R.id.history_listview);
		assertEquals(View.VISIBLE, history.findViewById(R.id.history_layout).getVisibility());
		assertEquals(List.of("刹车"), rows(recent));
		click(history.findViewById(R.id.delete_image));
		assertEquals(View.GONE, history.findViewById(R.id.history_layout).getVisibility());
		// Clearing stores "{}" under WenDaHistory in the settings.
		assertEquals("{}", settings().getString("WenDaHistory", null));
	}

	@Test
	public void aNewWordReplacesTheResultsAndAWordWithoutAnswersSaysSo() {
		SearchQuestionHistoryActivity history = openSearch().get();
		type(history, "刹车", EditorInfo.IME_ACTION_SEND);
		SearchQuestionActivity results = startNext(history, SearchQuestionActivity.class);
		ListView articles = (ListView) results.findViewById(R.id.wenzhang_listview);
		ListView answers = (ListView) results.findViewById(R.id.wenda_listview);
		// 4 rows in each list: three results plus a footer.
		waitFor("刹车", () -> rows(articles).size() == 4 && rows(answers).size() == 4);

		type(results, "机油", EditorInfo.IME_ACTION_SEARCH);
		// The new word replaces the old rows: one article plus footer, and three answer rows.
		waitFor("机油", () -> rows(articles).size() == 2 && rows(answers).size() == 3);
		assertEquals(List.of("机油多久换一次", "查看更多的相关科普文章"), rows(articles));
		assertTrue(rows(answers).containsAll(List.of("机油多久换一次", "机油液位怎么看")));

		type(results, "雾灯", EditorInfo.IME_ACTION_SEARCH);
		TextView none = (TextView) results.findViewById(R.id.no_search_textview);
		waitFor("no answers", () -> none.getVisibility() == View.VISIBLE);
		// The message embeds the word between spaces.
		assertEquals("木有搜索到相关\" 雾灯 \"的问答，换个词试试吧！", none.getText().toString());
		// With no answers, the answer list and its heading are hidden while the articles remain.
		assertEquals(View.GONE, answers.getVisibility());
		assertEquals(View.GONE, results.findViewById(R.id.wenda_title).getVisibility());
		assertEquals(List.of("新手上路如何正确使用雾灯", "查看更多的相关科普文章"), rows(articles));
	}

	@Test
	public void recentSearchesKeepTheFiveLatestNewestFirstAndPastOrHotWordsSearchAgain() {
		ActivityController<SearchQuestionHistoryActivity> search = openSearch();
		SearchQuestionHistoryActivity history = search.get();
		// Six searches with the clock advanced a second after each.
		for (String word : new String[] { "机油", "胎压", "刹车", "电瓶", "雾灯", "空调" }) {
			type(history, word, EditorInfo.IME_ACTION_SEND);
			shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
		}
		type(history, "   ", EditorInfo.IME_ACTION_SEND); // blank: no search
		search.pause().resume();
		ListView recent = (ListView) history.findViewById(R.id.history_listview);
		// Of six words, only five are kept: the oldest, 机油, is dropped, and the rest are listed
		// newest first.
		assertEquals(List.of("空调", "雾灯", "电瓶", "刹车", "胎压"), rows(recent));

		// Position 2 of that list is 电瓶, which becomes the results screen's "key" extra.
		recent.performItemClick(null, 2, 2);
		assertEquals("电瓶", startNext(history, SearchQuestionActivity.class).getIntent().getStringExtra("key"));
		ListView hot = (ListView) history.findViewById(R.id.hot_listview);
		waitFor("hot words", () -> hot.getAdapter().getCount() == 6);
		// Hot words search again the same way: position 3 is 电瓶亏电.
		hot.performItemClick(null, 3, 3);
		assertEquals("电瓶亏电", startNext(history, SearchQuestionActivity.class).getIntent().getStringExtra("key"));
	}
}
