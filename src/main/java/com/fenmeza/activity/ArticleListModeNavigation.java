/*
 * Shows a tabbed, pull-to-refresh content list for one car series, of the kind chosen by the
 * whitchID extra. onCreate reads the car and whitchID from the Intent and requests the column
 * list. When that reply arrives, handleMessage parses it into listTitle, builds one tab per
 * column, selects the first tab and requests its first page. Pulling down, tapping a tab or the
 * initial load replaces the list with page 1, while pulling up requests the next page and appends
 * it. The fields currentPage, position and listTitle carry state between these calls, and each
 * request shows a wait dialog whose back key cancels pending requests.
 */
package com.fenmeza.activity;

import android.app.Activity;
import android.app.Dialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;
import android.widget.Toast;

import com.fenmeza.Javabean.ContentFinalPage;
import com.fenmeza.Javabean.FragmentTitleItem;
import com.fenmeza.Javabean.MyCar;
import com.fenmeza.apptools.DialogTools;
import com.fenmeza.apptools.ParseJsonTools;
import com.fenmeza.assistant.R;
import com.fenmeza.fragment.adapter.GaoFaWenTiAdapter;
import com.fenmeza.internet.RequestServices;
import com.handmark.pulltorefresh.library.PullToRefreshBase;
import com.handmark.pulltorefresh.library.PullToRefreshListView;
import com.loopj.android.http.RequestHandle;
import com.umeng.analytics.MobclickAgent;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONException;

public class ArticleListModeNavigation extends Activity {
	private LinearLayout problem_title_linearlayout;
	/**
	 * Handles of the latest content and column requests, kept so the dialog's back key can cancel
	 * them; each new request overwrites the previous handle.
	 */
	RequestHandle contentASY;
	RequestHandle titleASY;
	private List<View> tabViews = new ArrayList<View>();
	public GaoFaWenTiAdapter gaoFaWenTiAdapter;
	/**
	 * 1-based page index sent in the content URL. It is reset to 1 for a fresh list and raised by
	 * one per pull-up.
	 */
	public int currentPage = 1;
	public final int pageSize = 20;
	// Message codes used to tell the handler which kind of refresh a response belongs to
	public int UpToRefresh = 3434, DownToRefresh = 54854;
	List<FragmentTitleItem> listTitle;
	PullToRefreshListView pull_refresh_list;
	/**
	 * Number of tabs. It is set from listTitle before addTitleView runs, and both addTitleView and
	 * changeTab loop up to it.
	 */
	private int titleSize = 0;
	private int whitchID;
	int position;
	private MyCar myCar;
	/**
	 * The what code for the column-list reply. It must differ from UpToRefresh and DownToRefresh
	 * so handleMessage can route each reply.
	 */
	public final int COLUMN_LIST = 1;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.article_list_mode);
		Intent intent = getIntent();
		myCar = (MyCar) intent.getSerializableExtra("mycar");
		// -1 when the extra is absent; then none of the branches below match and the title keeps
		// its layout text.
		whitchID = intent.getIntExtra("whitchID", -1);
		problem_title_linearlayout = (LinearLayout) findViewById(R.id.problem_title_linearlayout);
		findViewById(R.id.back_imageView).setOnClickListener(backImageView);
		TextView titleName = (TextView) findViewById(R.id.title_name);
		if (whitchID == JingTongAiCheActivity.AnLi) {
			titleName.setText("用车实例");
		} else if (whitchID == JingTongAiCheActivity.WenTi) {
			titleName.setText("故障查询");
		} else if (whitchID == JingTongAiCheActivity.WenZhang) {
			titleName.setText("最新动态");
		}
		gaoFaWenTiAdapter = new GaoFaWenTiAdapter(this);
		pull_refresh_list = (PullToRefreshListView) findViewById(R.id.pull_refresh_list);
		pull_refresh_list.setAdapter(gaoFaWenTiAdapter);
		pull_refresh_list.setOnRefreshListener(onRefreshListener2);
		// Columns load first; content is requested only after they arrive, because resStr needs
		// listTitle.
		requestColumnList("http://api.autohelper.example/column/search.json", whitchID, 0);
	}

	/**
	 * Builds the query from type and pid; for example, requestType 2 and requestPid 0 give
	 * "...search.json?type=2&pid=0&s=android". Unlike requestJson, it passes null where the list
	 * view goes, and it keeps the handle in titleASY.
	 */
	public void requestColumnList(String requestPath, int requestType,
			int requestPid) {
		Dialog dialog = new DialogTools().getWaitDialog(this);
		dialog.setOnKeyListener(onKeyListener);
		dialog.show();
		RequestServices rs = new RequestServices();
		titleASY = rs.getJsonObjectGetByPull(this, requestPath + "?type="
				+ requestType + "&pid=" + requestPid + "&s=android", handler,
				null, COLUMN_LIST, dialog);
	}

	public Handler handler = new Handler() {
		public void handleMessage(Message msg) {
			Bundle bundle = msg.getData();
			// A null bundle is treated as a failed connection. A JSONException is only printed,
			// leaving the list as it was.
			if (bundle != null) {
				String strValue = bundle.getString("value");
				try {
					if (msg.what == COLUMN_LIST) {
						listTitle = parseColumnJson(strValue);
						// titleSize must be set here, before addTitleView, since both tab loops
						// are bounded by it.
						titleSize = listTitle.size();
						addTitleView(listTitle);
					} else if (msg.what == UpToRefresh) {
						int count = ParseJsonTools.getDataCount(strValue);
						// currentPage was already incremented before this request. For example, on
						// page 3 with pageSize 20 the threshold is 40. A count of 35 shows the
						// no-more toast, appends nothing and rolls currentPage back.
						if (count < (currentPage - 1) * pageSize) {
							Toast.makeText(ArticleListModeNavigation.this,
									"已经没有更多内容了!", Toast.LENGTH_SHORT).show();
							currentPage--;
						} else {
							List<ContentFinalPage> listViewContents = new ParseJsonTools()
									.parseContentFinalPage(strValue,
											ArticleListModeNavigation.this);
							gaoFaWenTiAdapter.setUpToRefresh(listViewContents);
						}
					} else if (msg.what == DownToRefresh) {
						// A fresh page 1 goes through setDownToRefresh, whereas appended pages go
						// through setUpToRefresh.
						List<ContentFinalPage> listViewContents = new ParseJsonTools()
								.parseContentFinalPage(strValue,
										ArticleListModeNavigation.this);
						gaoFaWenTiAdapter.setDownToRefresh(listViewContents);
					}
				} catch (JSONException e) {
					e.printStackTrace();
				}
			} else {
				Toast.makeText(ArticleListModeNavigation.this, "服务器连接失败!",
						Toast.LENGTH_SHORT).show();
			}
		}
	};
	PullToRefreshBase.OnRefreshListener2<ListView> onRefreshListener2 = new PullToRefreshBase.OnRefreshListener2<ListView>() {

		@Override
		public void onPullDownToRefresh(PullToRefreshBase<ListView> arg0) {
			// Pull-down reloads page 1 of whichever tab is current.
			currentPage = 1;
			requestJson(position, DownToRefresh);
		}

		@Override
		public void onPullUpToRefresh(PullToRefreshBase<ListView> arg0) {
			// The increment happens before the request so resStr asks for the next page;
			// handleMessage rolls it back if nothing more exists.
			currentPage++;
			requestJson(position, UpToRefresh);
		}
	};
	public DialogInterface.OnKeyListener onKeyListener = new DialogInterface.OnKeyListener() {
		@Override
		public boolean onKey(DialogInterface arg0, int keyCode, KeyEvent event) {
			if (event.getKeyCode() == KeyEvent.KEYCODE_BACK) {
				if (contentASY != null) {
					contentASY.cancel(true);
				}
				if (titleASY != null) {
					titleASY.cancel(true);
				}
			}
			// Returning false leaves the key unconsumed, so the dialog still handles back itself
			// after the cancels.
			return false;
		}
	};
	public View.OnClickListener backImageView = new View.OnClickListener() {
		@Override
		public void onClick(View arg0) {
			finish();
		}
	};

	public List<FragmentTitleItem> parseColumnJson(String data)
			throws JSONException {
		List<FragmentTitleItem> list = new ParseJsonTools()
				.parseFragmentTitleItem(data, this);
		return list;
	}

	private void addTitleView(List<FragmentTitleItem> listTitle) {
		for (int i = 0; i < titleSize; i++) {
			LinearLayout title_item_listView = (LinearLayout) LayoutInflater
					.from(this).inflate(R.layout.contentmodle_title_item, null,
							false);
			// -2 and -1 are WRAP_CONTENT width and MATCH_PARENT height; weight 1 gives every tab
			// an equal share of the container's spare space.
			title_item_listView.setLayoutParams(new LinearLayout.LayoutParams(-2, -1, 1.0f));
			TextView title_item_listTextView = (TextView) title_item_listView
					.findViewById(R.id.title_name);
			title_item_listTextView.setText(listTitle.get(i).getName());
			tabViews.add(title_item_listView);
			problem_title_linearlayout.addView(title_item_listView);
		}
		// Listeners are attached in a second pass. pos copies j so each click handler keeps its
		// own tab index.
		for (int j = 0; j < titleSize; j++) {
			final int pos = j;
			View tabItem = tabViews.get(j);
			tabItem.setOnClickListener(new View.OnClickListener() {
				public void onClick(View v) {
					changeTab(pos);
					position = pos;
					currentPage = 1;
					requestJson(position, DownToRefresh);
				}
			});
		}
		// Assumes at least one column, since requestJson(0, ...) reaches listTitle.get(0) in
		// resStr.
		changeTab(0);
		requestJson(0, DownToRefresh);
	}

	/**
	 * Recolors every tab, so only the tab at position shows the checked colors. The parameter
	 * shadows the position field.
	 */
	private void changeTab(int position) {
		for (int i = 0; i < titleSize; i++) {
			View tabItem = tabViews.get(i);
			TextView title_bottom = (TextView) tabItem
					.findViewById(R.id.title_bottom_color);
			TextView title_name = (TextView) tabItem
					.findViewById(R.id.title_name);
			if (i == position) {
				title_name
						.setTextColor(getResources().getColor(R.color.juhuang_se));
				title_bottom.setBackgroundColor(getResources().getColor(
						R.color.title_checked_color));
			} else {
				title_name.setTextColor(getResources().getColor(R.color.heise));
				title_bottom.setBackgroundColor(getResources().getColor(
						R.color.title_nochecked_color));
			}
		}
	}

	/**
	 * TAG becomes the message code of the reply, which decides whether handleMessage appends or
	 * replaces.
	 */
	public void requestJson(int position, int TAG) {
		Dialog dialog = new DialogTools().getWaitDialog(this);
		dialog.setOnKeyListener(onKeyListener);
		dialog.show();
		RequestServices rs = new RequestServices();
		contentASY = rs.getJsonObjectGetByPull(this, resStr(position), handler,
				pull_refresh_list, TAG, dialog);
	}

	/**
	 * Example: WenTi with series ID S, column ID C and page 3 gives
	 * ".../problem/problemList.json?catesubclassid=S&columnid=C&page=3&pagesize=20". The literal
	 * pagesize matches pageSize, which the no-more check uses. myCar and listTitle must already be
	 * set.
	 */
	public String resStr(int position) {
		StringBuilder builder = new StringBuilder();
		if (whitchID == JingTongAiCheActivity.WenTi) {
			builder.append("http://api.autohelper.example/problem/problemList.json");
		} else if (whitchID == JingTongAiCheActivity.AnLi) {
			builder.append("http://api.autohelper.example/cases/casesList.json");
		} else if (whitchID == JingTongAiCheActivity.WenZhang) {
			builder.append("http://api.autohelper.example/artical/articalList.json");
		}
		builder.append("?catesubclassid=" + myCar.getSeriesID());
		builder.append("&columnid=" + listTitle.get(position).getId());
		builder.append("&page=" + currentPage);
		builder.append("&pagesize=20");
		return builder.toString();
	}

	/**
	 * Umeng analytics session tracking is paired here and in onPause.
	 */
	@Override
	protected void onResume() {
		super.onResume();
		MobclickAgent.onResume(this);
	}

	@Override
	protected void onPause() {
		super.onPause();
		MobclickAgent.onPause(this);
	}
}
