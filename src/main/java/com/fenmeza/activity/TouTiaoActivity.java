/*
 * Shows an article list under a row of tabs built from a string array. Tabs 0 to 2 load pages from
 * the server by module id, and tab 3 shows saved articles read from the local database. onCreate
 * injects the views, attaches the adapter and refresh listener, builds the tabs (which requests
 * the first page) and requests the classify list. Each request carries a code that comes back as
 * msg.what, so the handler knows whether to replace the list, append to it or set the classify
 * map. The position, currentPage and showsCollection fields are shared between the taps, pulls and
 * resStr.
 */
package com.fenmeza.activity;

import android.app.Activity;
import android.app.Dialog;
import android.content.DialogInterface;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.ButterKnife;
import butterknife.InjectView;

import com.fenmeza.Javabean.ContentFinalPage;
import com.fenmeza.Javabean.FragmentTitleItem;
import com.fenmeza.apptools.DialogTools;
import com.fenmeza.apptools.ParseJsonTools;
import com.fenmeza.assistant.R;
import com.fenmeza.data.DataBaseOperation;
import com.fenmeza.fragment.adapter.RiChangFuWuFinalPageAdapter;
import com.fenmeza.internet.RequestServices;
import com.handmark.pulltorefresh.library.PullToRefreshBase;
import com.handmark.pulltorefresh.library.PullToRefreshListView;
import com.loopj.android.http.RequestHandle;
import com.umeng.analytics.MobclickAgent;
import com.umeng.message.PushAgent;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

import org.json.JSONException;

/**
 * Mytab布局(title)+listView
 * 
 */
public class TouTiaoActivity extends Activity {
	@InjectView(R.id.problem_title_linearlayout)
	LinearLayout problem_title_linearlayout;
	@InjectView(R.id.default_image)
	ImageView default_image;
	@InjectView(R.id.pull_refresh_listview)
	PullToRefreshListView pull_refresh_listview;
	@InjectView(R.id.title_name)
	TextView titleName;
	@InjectView(R.id.back_imageView)
	ImageView backImageView;
	
	/**
	 * List adapter shared by all tabs; server pages and saved articles both go into it.
	 */
	RiChangFuWuFinalPageAdapter adapter;
	private List<View> tabViews = new ArrayList<View>();
	private List<FragmentTitleItem> listTitle;
	/**
	 * 1-based page sent in resStr. A tab tap or a pull-down resets it to 1 and a pull-up raises it.
	 */
	public int currentPage = 1;
	/**
	 * resStr writes pagesize as its own literal, so changing this field alone does not change
	 * requests.
	 */
	public final int pageSize = 10;

	private int titleSize = 0;
	public final int COLUMN_LIST = 1;

	/**
	 * Handles of the last content and classify requests, kept so the wait dialog's back key can
	 * cancel them.
	 */
	private RequestHandle contentASY, titleASY, classiyRT;
	/**
	 * Module id sent as appmoduleid by resStr; set by the tab taps and defaulted in addTitleView.
	 */
	private int position;
	/** True while the 收藏 tab shows the saved articles, which a pull leaves as they are. */
	private boolean showsCollection;
	
    
	/** 暴露给父activity的结果码 */
    public static final int HaoKanResult = 574748;
	
    /**
     * Message codes: the value passed into a request returns as msg.what and tells the handler how
     * to use the response.
     */
    public int UpToRefresh = 3434;
	public int DownToRefresh = 54854;// 下拉刷新
	public int ClassifyList = 7890;// 分类列表

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.haokan_fragment);
		ButterKnife.inject(this);// 注入
	    titleName.setText("用车头条");
	    //获取Adapter
	    adapter=new RiChangFuWuFinalPageAdapter(this);
	    //设置Adapter
	    pull_refresh_listview.setAdapter(adapter);
	    pull_refresh_listview.setOnRefreshListener(onRefresh);
		String[] nameArray = getResources().getStringArray(R.array.haokan_title_list);
		// titleSize must be set before addTitleView, whose loop and changeTab both use it.
		titleSize = nameArray.length;
		backImageView.setOnClickListener(clickListener);
		// 添加标题栏
		addTitleView(nameArray);
		//请求分类列表
		requestJson2(ClassifyList);
		PushAgent.getInstance(TouTiaoActivity.this).onAppStart();
			
	}

	/**
	 * 添加标签栏
	 */
	private void addTitleView(String[] nameArray) {
		
		for (int i = 0; i < titleSize; i++) {
			LinearLayout title_item_listView = (LinearLayout) LayoutInflater
					.from(this).inflate(R.layout.contentmodle_title_item, null,
							false);
			LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(
					LinearLayout.LayoutParams.WRAP_CONTENT,
					LinearLayout.LayoutParams.MATCH_PARENT, 1.0f);
			title_item_listView.setLayoutParams(params);
			TextView title_item_listTextView = (TextView) title_item_listView
					.findViewById(R.id.title_name);
			title_item_listTextView.setText(nameArray[i]);
			tabViews.add(title_item_listView);
			problem_title_linearlayout.addView(title_item_listView);

			// Copy of the index for the listener, which runs after the loop has ended.
			final int pos = i;
			View tabItem = tabViews.get(i);
			tabItem.setOnClickListener(new View.OnClickListener() {
				@Override
				public void onClick(View v) {
					changeTab(pos);
					// Each tab switch starts again from page 1, and showsCollection is set first
					// so later pulls know which source is shown.
					currentPage = 1;
					showsCollection = pos == 3;
					switch (pos) {
					case 0:
						// 第一页切换
						default_image.setVisibility(View.GONE);
						// Each server tab sets its module id before requestJson, because resStr
						// reads position when it builds the URL.
						position = 81;
						requestJson(DownToRefresh);
						break;
					case 1:
						// 第二页切换
						default_image.setVisibility(View.GONE);
						position = 83;
						requestJson(DownToRefresh);
						break;
					case 2:
						// 第三页切换
						default_image.setVisibility(View.GONE);
						position = 82;
						requestJson(DownToRefresh);
						break;
					case 3:
						// 第四项是收藏,从本地获取数据 切换
						DataBaseOperation dbo = new DataBaseOperation();
						List<ContentFinalPage> list = dbo
								.selectAllMyCollection(TouTiaoActivity.this);// 所有的收藏文章
						adapter.setDownToRefresh(list);// 设置数据
						if (list.size() == 0) {
							// 如果没有收藏内容，那么就显示背景图
							default_image.setVisibility(View.VISIBLE);
						}
						break;
					}
				}
			});
		}
		// The initial state matches a tap on tab 0: highlighted, module 81 and a first-page
		// request.
		changeTab(0);// 默认选中第一个
		// 默认第一页
		position = 81;
		requestJson(DownToRefresh);
	}

	/* 事件处理 */
	public PullToRefreshBase.OnRefreshListener2 onRefresh = new PullToRefreshBase.OnRefreshListener2() {
		@Override
		public void onPullDownToRefresh(PullToRefreshBase refreshView) {
			// Saved articles come from the database, so a pull only ends its refresh indicator and
			// keeps the list as it is.
			if (showsCollection) {
				pull_refresh_listview.onRefreshComplete();
				return;
			}
			// Pull-down reloads from the first page.
			currentPage = 1;
			requestJson(DownToRefresh);
		}

		@Override
		public void onPullUpToRefresh(PullToRefreshBase refreshView) {
			if (showsCollection) {
				pull_refresh_listview.onRefreshComplete();
				return;
			}
			// The page number is raised before the response arrives; for example, after page 1 a
			// pull-up asks for page 2 with the same position.
			currentPage++;
			requestJson(UpToRefresh);
		}
	};

	public Handler handler = new Handler() {
		public void handleMessage(Message msg) {
			Bundle bundle = msg.getData();
			String head = bundle.getString("value");
			if (bundle != null) {
				try {
					// A pull-down or tab reply goes to setDownToRefresh, and a pull-up reply goes
					// to setUpToRefresh further down.
					if (msg.what == DownToRefresh) {
						List<ContentFinalPage> listCFP = new ParseJsonTools()
								.parseAppYongCheJson(head, TouTiaoActivity.this);
						adapter.setDownToRefresh(listCFP);
						// Saves how many items this response held, for example 10 for a full page;
						// setResult then lets the starting activity receive HaoKanResult.
						SharedPreferences sp=getSharedPreferences("AppSetting", MODE_PRIVATE);
						SharedPreferences.Editor editor=sp.edit();
						editor.putInt("haokan", listCFP.size());
						editor.commit();
						setResult(HaoKanResult);
					} else if (msg.what == ClassifyList) {
						// The classify reply becomes an id-to-name map handed to the adapter.
						Map<Integer, String> classiy = new ParseJsonTools()
								.getClassifyMap(head, TouTiaoActivity.this);
						adapter.setClassiy(classiy);
					} else if (msg.what == UpToRefresh) {
						List<ContentFinalPage> listCFP = new ParseJsonTools()
								.parseAppYongCheJson(head, TouTiaoActivity.this);
						adapter.setUpToRefresh(listCFP);
						SharedPreferences sp=getSharedPreferences("AppSetting", MODE_PRIVATE);
						SharedPreferences.Editor editor=sp.edit();
						editor.putInt("haokan", listCFP.size());
						editor.commit();
						setResult(HaoKanResult);
					}
				} catch (JSONException e) {
					e.printStackTrace();
				}
			}

		};
	};
	/**
	 * 标签栏切换
	 * 
	 * @param position
	 *            当前项的位置
	 */
	private void changeTab(int position) {
		// The tab at position gets the checked colors and every other tab the plain ones, so
		// tabViews must hold a view for each of the titleSize indices.
		for (int i = 0; i < titleSize; i++) {
			View tabItem = tabViews.get(i);
			TextView title_bottom = (TextView) tabItem
					.findViewById(R.id.title_bottom_color);
			TextView title_name = (TextView) tabItem
					.findViewById(R.id.title_name);
			if (i == position) {
				title_name.setTextColor(getResources()
						.getColor(R.color.juhuang_se));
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
	 * 对话框的取消
	 */
	public DialogInterface.OnKeyListener onKeyListener = new DialogInterface.OnKeyListener() {

		@Override
		public boolean onKey(DialogInterface dialog, int keyCode,
				KeyEvent event) {
			// Back on the wait dialog cancels each request handle that exists; returning false
			// leaves the key to the dialog's own handling.
			if (event.getKeyCode() == KeyEvent.KEYCODE_BACK) {
				if (contentASY != null) {
					contentASY.cancel(true);
				}
				if (titleASY != null) {
					titleASY.cancel(true);
				}
				if (classiyRT != null) {
					classiyRT.cancel(true);
				}
			}

			return false;
		}
	};

	/**
	 * 网络数据请求
	 */
	public void requestJson(int TAG) {
		// Creates a new wait dialog on each call and passes it to RequestServices with the list
		// view and code; the returned handle replaces contentASY.
		Dialog dialog = new DialogTools().getWaitDialog(this);
		dialog.setOnKeyListener(onKeyListener);
		dialog.show();
		RequestServices rs = new RequestServices();
		contentASY = rs.getJsonObjectGetByPull(this, resStr(), handler,
				pull_refresh_listview, TAG, dialog);
	}

	/**
	 * 返回标签下面的列表的服务器请求路径
	 * 
	 * @return
	 */
	public String resStr() {
		// For example, position 81 and currentPage 2 give
		// ?appmoduleid=81&catesubclassid=0&page=2&pagesize=10 after the path.
		return "http://api.carservice.example/appContent/newsList.json" + "?appmoduleid=" + position
				+ "&catesubclassid=0" + "&page=" + currentPage + "&pagesize=10";
	}

	/**
	 * 请求分类列表
	 */
	public void requestJson2(int TAG) {
		Dialog dialog = new DialogTools().getWaitDialog(this);
		dialog.setOnKeyListener(onKeyListener);
		dialog.show();
		RequestServices rs = new RequestServices();
		// The classify request passes no list view and its own fixed URL; its reply comes back as
		// ClassifyList.
		classiyRT = rs.getJsonObjectGetByPull(this,
				"http://api.carservice.example/column/search.json", handler,
				null, TAG, dialog);
	}

	public View.OnClickListener clickListener = new View.OnClickListener() {

		@Override
		public void onClick(View v) {
			finish();
		}
	};

	@Override
	protected void onResume() {
		super.onResume();
		// Pairs with onPause to report this screen's session to the analytics library.
		MobclickAgent.onResume(this);
	}

	@Override
	protected void onPause() {
		super.onPause();
		MobclickAgent.onPause(this);
	}

}
