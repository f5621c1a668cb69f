/*
 * Lists articles matching a title from the launching intent, one page at a time, in a
 * pull-to-refresh list. onCreate binds the views, installs the adapter, then starts two requests:
 * one for a page of articles and one for a category map. Each request shows a wait dialog whose
 * back key cancels every handle stored in requestHandleList. Both replies return through handler,
 * tagged WENZHANG or ClassifyList in msg.what, and are parsed into the shared adapter. Pulling up
 * at the list end raises currentPage and fetches the next page, and an empty page rolls the
 * counter back.
 */
package com.fenmeza.activity.wenda;

import android.app.Activity;
import android.app.Dialog;
import android.content.DialogInterface;
import android.net.Uri;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.view.KeyEvent;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import butterknife.ButterKnife;
import butterknife.InjectView;

import com.fenmeza.Javabean.ContentFinalPage;
import com.fenmeza.apptools.DialogTools;
import com.fenmeza.apptools.ParseJsonTools;
import com.fenmeza.assistant.R;
import com.fenmeza.fragment.adapter.RiChangFuWuFinalPageAdapter;
import com.fenmeza.internet.RequestServices;
import com.handmark.pulltorefresh.library.PullToRefreshBase;
import com.handmark.pulltorefresh.library.PullToRefreshListView;
import com.loopj.android.http.RequestHandle;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

import org.json.JSONException;

public class SearchQuestionMoreWENZHANG extends Activity {
	@InjectView(R.id.back_imageView)
	ImageView back_imageView;
	@InjectView(R.id.title_name)
	TextView title_name;
	@InjectView(R.id.pull_refresh_listview)
	PullToRefreshListView pull_refresh_listview;
	String WENZHANGTitle;
	public int currentPage = 1;// 页码
	public final int pageSize = 10;// 每页显示个数
	public int UpToRefresh = 3434;// 向上啦加载
	public int DownToRefresh = 54854;// 下拉加载
	/**
	 * WENZHANG and ClassifyList go out as request tags and come back as msg.what, which is how
	 * handler tells article pages from the category map, so the two values must differ.
	 */
	public int WENDA = 11111;
	public int WENZHANG = 22222;
	public int ClassifyList = 7890;

	RiChangFuWuFinalPageAdapter adapter;

	// 数组
	public ArrayList<RequestHandle> requestHandleList = new ArrayList<RequestHandle>();// 网络请求数组

	// 通过Jason 对象获取 地址所在第几页的文章信息
	public void requestService() {
		// The title is URI-encoded so spaces, '&' or '?' in it cannot split the query. The page
		// size sent is pageSize.
		String path = "http://api.app-backend.example/artical/iosArticalList.json?title="
				+ Uri.encode(WENZHANGTitle)
				+ "&page="
				+ currentPage
				+ "&pagesize="
				+ pageSize;
		// 初始化ProgressDialog
		DialogTools dialogTools = new DialogTools();
		// Each page request gets its own wait dialog, and the dialog's key listener is what lets
		// the back key cancel the network calls.
		Dialog dialog = dialogTools.getWaitDialog(this);
		dialog.setOnKeyListener(onKeyListener);
		dialog.show();
		requestHandleList.add(rs.getJsonObjectGetByPull(this, path, handler,
				pull_refresh_listview, WENZHANG, dialog));
	}

	private RequestServices rs = new RequestServices();

	public View.OnClickListener viewClick = new View.OnClickListener() {
		@Override
		public void onClick(View v) {
			switch (v.getId()) {
			case R.id.back_imageView:
				finish();
				break;
			default:
				break;
			}
		}
	};
	public DialogInterface.OnKeyListener onKeyListener = new DialogInterface.OnKeyListener() {

		@Override
		public boolean onKey(DialogInterface arg0, int arg1, KeyEvent arg2) {
			if (arg2.getKeyCode() == KeyEvent.KEYCODE_BACK) {
				// 如果请求的网络数组长度大于0 就把所有网络请求取消
				if (requestHandleList.size() > 0) {
					for (RequestHandle requestHandle : requestHandleList) {
						requestHandle.cancel(true);
					}
				}
			}
			// Returning false leaves the back key to the dialog's own handling once the requests
			// are cancelled.
			return false;
		}
	};

	/**
	 * 处理网络请求返回数据
	 */
	public Handler handler = new Handler() {
		@Override
		public void handleMessage(Message msg) {
			Bundle data = msg.getData();
			if (data != null) {
				String valueStr;
				try {
					valueStr = data.getString("value");
					// 如果获取到的是 文章
					if (msg.what == WENZHANG) {
						List<ContentFinalPage> listFinalPage = new ParseJsonTools()
								.parseContentFinalPage(valueStr,
										SearchQuestionMoreWENZHANG.this);
						adapter.setUpToRefresh(listFinalPage);
						// An empty page is treated as the end of the results, so the page counter
						// is stepped back. After a pull from page 2 to 3 returns nothing,
						// currentPage goes back to 2 and the next pull asks for 3 again.
						if (listFinalPage.size() <= 0) {
							Toast.makeText(SearchQuestionMoreWENZHANG.this, "没有更多数据！",
									Toast.LENGTH_SHORT).show();
							currentPage--;
						}
					} else if (msg.what == ClassifyList) {
						Map<Integer, String> classiy = new ParseJsonTools()
								.getClassifyMap(valueStr,
										SearchQuestionMoreWENZHANG.this);
						adapter.setClassiy(classiy);
					}
				} catch (JSONException e) {
					e.printStackTrace();
				}
			}
		}
	};

	public PullToRefreshBase.OnRefreshListener refreshListener = new PullToRefreshBase.OnRefreshListener() {
		@Override
		public void onRefresh(PullToRefreshBase refreshView) {
			// The counter is raised before the call because requestService reads it when it builds
			// the query. In PULL_FROM_END mode this runs only on a pull at the bottom, so page 1
			// comes from onCreate and later pulls fetch pages 2, 3 and so on.
			currentPage++;
			requestService();
		}
	};

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.searchquest_morewenda_wenzhang);
		// Views must be bound after setContentView and before they are used below.
		ButterKnife.inject(this);
		WENZHANGTitle = getIntent().getStringExtra("title");
		title_name.setText("关于" + "\"" + WENZHANGTitle + "\"" + "文章");
		back_imageView.setOnClickListener(viewClick);

		// The adapter exists before the first request, so handler always has one to fill.
		adapter = new RiChangFuWuFinalPageAdapter(SearchQuestionMoreWENZHANG.this);
		pull_refresh_listview.setOnRefreshListener(refreshListener);
		pull_refresh_listview.setMode(PullToRefreshBase.Mode.PULL_FROM_END);
		pull_refresh_listview.setAdapter(adapter);
		// 发送网络求
		requestService();
		requestJson2(ClassifyList);
	}

	/**
	 * Fetches the category map from a fixed address. TAG becomes msg.what of the reply, and null
	 * is passed where requestService passes the list view.
	 */
	public void requestJson2(int TAG) {
		DialogTools dialogTools = new DialogTools();
		Dialog dialog = dialogTools.getWaitDialog(this);
		dialog.setOnKeyListener(onKeyListener);
		dialog.show();
		RequestServices rs = new RequestServices();
		requestHandleList.add(rs.getJsonObjectGetByPull(this,
				"http://api.app-backend.example/column/search.json", handler, null, TAG, dialog));

	}
}
