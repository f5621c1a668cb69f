/*
 * Shows one column of ContentFinalPage items in a pull-to-refresh list. The arguments packed by
 * newInstance select the endpoint through whitchID, the series, the column (pageIndex into
 * repositoryEntity's title items) and an optional property filter. requestJson shows a wait dialog
 * and passes the built URL, the handler and the list to RequestServices. The reply comes back to
 * the handler as a QUEST_CONTENT message carrying a "value" string. Pull-down resets to page 1 and
 * replaces the rows, while pull-up moves to the next page and appends. The refresh listener sets
 * currentPage and isOnRefresh, and the handler later reads them.
 */
package com.fenmeza.activity.JingTongAiChe;

import android.annotation.SuppressLint;
import android.app.Dialog;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ListView;
import android.widget.Toast;

import com.fenmeza.Javabean.ContentFinalPage;
import com.fenmeza.Javabean.RepositoryEntity;
import com.fenmeza.activity.JingTongAiCheActivity;
import com.fenmeza.apptools.DialogTools;
import com.fenmeza.apptools.ParseJsonTools;
import com.fenmeza.assistant.R;
import com.fenmeza.internet.RequestServices;
import com.handmark.pulltorefresh.library.PullToRefreshBase;
import com.handmark.pulltorefresh.library.PullToRefreshListView;

import java.util.List;

import org.json.JSONException;

public class ContentItemModleFragment extends Fragment {
	public final static String FRAGMENT_DATA = "FRAGMENT_DATA";
	public final static String FRAGMENT_INDEX = "FRAGMENT_INDEX";
	public final static String PAGEINDEX = "PAGEINDEX";
	/**
	 * The message code used to recognise this fragment's reply in the handler.
	 */
	public final int QUEST_CONTENT = 2;


	/**
	 * These are filled in onCreate and again in setUserVisibleHint(true). onCreateView and
	 * resStr read them.
	 */
	int mycarSeriesID, mycarbrandID, property_value_or, whitchID;

	/**
	 * The Bundle keys written here must match those read in onCreate and setUserVisibleHint; any
	 * key that is missing reads back as -1.
	 */
	public static ContentItemModleFragment newInstance(
			RepositoryEntity re, int pageIndex, int mycarSeriesID,
			int mycarbrandID, int property_value_or, int whitchID) {
		ContentItemModleFragment mf = new ContentItemModleFragment();
		Bundle args = new Bundle();
		args.putSerializable(ContentItemModleFragment.FRAGMENT_DATA, re);
		args.putInt(ContentItemModleFragment.PAGEINDEX, pageIndex);
		args.putInt("seriesID", mycarSeriesID);
		args.putInt("brandID", mycarbrandID);
		args.putInt("property_value_or", property_value_or);
		args.putInt("whitchID", whitchID);

		mf.setArguments(args);

		return mf;
	}

	@Override
	public void setUserVisibleHint(boolean isVisibleToUser) {
		// The arguments are read again each time the page becomes visible, so the fields match the
		// Bundle even if visibility is reported before onCreate.
		if (isVisibleToUser) {
			repositoryEntity = (RepositoryEntity) getArguments()
					.getSerializable(ContentItemModleFragment.FRAGMENT_DATA);
			pageIndex = getArguments().getInt(
					ContentItemModleFragment.PAGEINDEX, -1);

			mycarSeriesID = getArguments().getInt("seriesID", -1);
			mycarbrandID = getArguments().getInt("brandID", -1);
			property_value_or = getArguments()
					.getInt("property_value_or", -1);

			whitchID = getArguments().getInt("whitchID", -1);
		}

		super.setUserVisibleHint(isVisibleToUser);
	}

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		repositoryEntity = (RepositoryEntity) getArguments().getSerializable(
				ContentItemModleFragment.FRAGMENT_DATA);
		pageIndex = getArguments().getInt(ContentItemModleFragment.PAGEINDEX, -1);
		mycarSeriesID = getArguments().getInt("seriesID", -1);
		mycarbrandID = getArguments().getInt("brandID", -1);
		property_value_or = getArguments().getInt("property_value_or", -1);
		whitchID = getArguments().getInt("whitchID", -1);
	}

	private PullToRefreshListView mPullRefreshListView;
	private ContentFinalPageAdapter contentFinalPageAdapter;

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container,
			Bundle savedInstanceState) {
		View view = LayoutInflater.from(getActivity()).inflate(
				R.layout.contentmodle_item_pulllist, container, false);

		mPullRefreshListView = (PullToRefreshListView) view
				.findViewById(R.id.pull_refresh_list);

		// The adapter gets the brand id read from the arguments, which it uses to decide which
		// rows show the brand logo.
		contentFinalPageAdapter = new ContentFinalPageAdapter(getActivity(),
				mycarSeriesID, mycarbrandID);

		// The listener changes currentPage and isOnRefresh before each request, and resStr and the
		// handler both depend on those values.
		mPullRefreshListView.setOnRefreshListener(onRefreshListener2);
		mPullRefreshListView.setAdapter(contentFinalPageAdapter);

		// The first load runs with currentPage 1 and isOnRefresh false, so its rows are appended
		// to the empty adapter.
		requestJson();

		return view;
	}

	/**
	 * Index into repositoryEntity's title item list, giving the column id used in resStr.
	 */
	private int pageIndex;

	private RepositoryEntity repositoryEntity;

	public void requestJson() {
		Dialog dialog = new DialogTools().getWaitDialog(getActivity());
		dialog.show();

		RequestServices rs = new RequestServices();
		// The wait dialog and the list view are passed along with the URL so RequestServices can
		// act on them when the request ends.
		rs.getJsonObjectGetByPull(getActivity(), resStr(), handler,
				mPullRefreshListView, QUEST_CONTENT, dialog);
	}

	/**
	 * Example: for WenTi with series 5, column id 9, no filter and page 1, the result is the
	 * problem list URL + "?catesubclassid=5&columnid=9&page=1&pagesize=7". A whitchID that matches
	 * none of the three constants adds no base address.
	 */
	public String resStr() {
		StringBuilder builder = new StringBuilder();

		if (whitchID == JingTongAiCheActivity.WenTi) {
			builder.append("http://api.autohelp.example/problem/problemList.json");
		} else if (whitchID == JingTongAiCheActivity.AnLi) {
			builder.append("http://api.autohelp.example/cases/casesList.json");
		} else if (whitchID == JingTongAiCheActivity.WenZhang) {
			builder.append("http://api.autohelp.example/artical/articalList.json");
		}

		builder.append("?catesubclassid=" + mycarSeriesID);
		builder.append("&columnid="
				+ repositoryEntity.getFragment_titleItem_Arr().get(pageIndex).getId());

		// -1 is the default read from the arguments and means no property filter is added.
		if (property_value_or != -1) {
			builder.append("&property_value_or=" + property_value_or);
		}

		builder.append("&page=" + currentPage);
		builder.append("&pagesize=" + pageSize);

		return builder.toString();
	}

	private int currentPage = 1;
	/**
	 * Items requested per page; the handler uses the same value to decide whether a page is past
	 * the end.
	 */
	private int pageSize = 7;
	private boolean isOnRefresh = false;

	@SuppressLint("HandlerLeak")
	public Handler handler = new Handler() {
		public void handleMessage(Message msg) {
			// Replies can arrive after the fragment is detached; with no activity, neither a Toast
			// nor parsing can run.
			if (getActivity() == null) {
				return;
			}
			if (msg.what == QUEST_CONTENT) {
				Bundle bundle = msg.getData();
				// A missing bundle is reported to the user as a failed server connection.
				if (null != bundle) {
					String strValue = bundle.getString("value");
					try {
						int count = ParseJsonTools.getDataCount(strValue);
						// With currentPage 3 and pageSize 7 the threshold is 14, so a total of 10
						// shows the toast and leaves the list as it is. Page 1 gives a threshold
						// of 0, so the first load always parses.
						if (count < (currentPage - 1) * pageSize) {

							Toast.makeText(getActivity(), "已经没有更多数据了!",
									Toast.LENGTH_SHORT).show();
							// Undoes the increment made by onPullUpToRefresh, so the next pull-up
							// asks for the same page again.
							currentPage--;

						} else {
							List<ContentFinalPage> xListViewContents = new ParseJsonTools()
									.parseContentFinalPage(strValue,
											getActivity());
							contentFinalPageAdapter.setXListViewUpdata(
									xListViewContents, isOnRefresh);
						}
					} catch (JSONException e) {
						// A parse failure is only logged, and the list keeps its current rows.
						e.printStackTrace();
					}
				} else {
					Toast.makeText(getActivity(), "服务器连接失败!",
							Toast.LENGTH_SHORT).show();
				}
			}
		}
	};

	/**
	 * 下拉刷新与加载更多
	 */
	public PullToRefreshBase.OnRefreshListener2<ListView> onRefreshListener2 = new PullToRefreshBase.OnRefreshListener2<ListView>() {
		@Override
		public void onPullDownToRefresh(
				PullToRefreshBase<ListView> refreshView) {

			// Restarting at page 1 with isOnRefresh true makes the reply replace every row in the
			// adapter.
			currentPage = 1;
			isOnRefresh = true;

			requestJson();
		}

		@Override
		public void onPullUpToRefresh(PullToRefreshBase<ListView> refreshView) {
			// Moves to the next page, and isOnRefresh false makes the reply append to the rows
			// already shown.
			currentPage++;
			isOnRefresh = false;

			requestJson();
		}
	};
}
