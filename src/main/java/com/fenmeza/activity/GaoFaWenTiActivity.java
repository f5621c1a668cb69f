/*
 * Shows a paged, pull-to-refresh list of problems, limited to the series of the car from
 * Entity.getMyCar() when there is one, and optionally to a chosen filter property. Every request
 * goes through RequestServices with a tag, and the reply comes back to the one shared handler,
 * which picks its branch by msg.what. onCreate first asks for a classification map, which is
 * handed to the adapter, and then for page 1. The currentPage, wentifilterID and tiFilters fields
 * are shared by the refresh listener, the filter dialog and the handler. Choosing a filter clears
 * the adapter and reloads from page 1.
 */
package com.fenmeza.activity;

import android.app.Activity;
import android.app.Dialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.view.Display;
import android.view.Gravity;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.AdapterView;
import android.widget.GridView;
import android.widget.ListView;
import android.widget.TextView;
import android.widget.Toast;

import com.fenmeza.Javabean.ContentFinalPage;
import com.fenmeza.Javabean.MyCar;
import com.fenmeza.Javabean.WenTiFilter;
import com.fenmeza.apptools.DialogTools;
import com.fenmeza.apptools.ParseJsonTools;
import com.fenmeza.assistant.R;
import com.fenmeza.fragment.adapter.GaoFaWenTiAdapter;
import com.fenmeza.fragment.adapter.GaoFaWenTiFilterAdapter;
import com.fenmeza.internet.Entity;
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

public class GaoFaWenTiActivity extends Activity{

	private PullToRefreshListView mPullRefreshListView;
	
	public GaoFaWenTiAdapter gaoFaWenTiAdapter;
	/**
	 * The handler tells replies apart only by msg.what, so this code and the three
	 * refresh/classify codes below must all stay distinct.
	 */
	public final int ProblemFilterTAG = 0x01;
	/**
	 * Holds only the most recent list request; the wait dialog's back key cancels just this one.
	 */
	RequestHandle reqHandle;
	private RequestHandle classiyRT;
	private Dialog filterDialog;
	/**
	 * Comes from the launching intent; while null, the URL carries no property_value_or parameter.
	 */
	private String wentifilterID;
	/**
	 * Filter options from the last filter reply; itemClickListener indexes into this list by grid
	 * position, so it must be the same list the grid's adapter shows.
	 */
	private ArrayList<WenTiFilter> tiFilters;
	public final String fenmezaUserID = "FenmeZaUserID";
	/**
	 * One-based page number, sent as the page parameter and changed by the refresh listener, the
	 * handler and the filter click.
	 */
	public int currentPage = 1;
	public final int pageSize = 20;
	public int UpToRefresh = 0x0d6a;
	public int DownToRefresh = 0xD646;
	public int ClassifyList = 0x1ed2;
	
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.gaofa_wenti_activity);
		mPullRefreshListView = (PullToRefreshListView) findViewById(R.id.pull_refresh_list);
		findViewById(R.id.back_imageView).setOnClickListener(viewClick);
		findViewById(R.id.wenda_layout).setOnClickListener(viewClick);
		findViewById(R.id.setting_image).setOnClickListener(viewClick);
		TextView titleName = (TextView) findViewById(R.id.title_name);
		mPullRefreshListView.setOnRefreshListener(onRefreshListener2);
		gaoFaWenTiAdapter = new GaoFaWenTiAdapter(this);
		mPullRefreshListView.setAdapter(gaoFaWenTiAdapter);
		Intent intent = getIntent();
		String name = intent.getStringExtra("name");
		wentifilterID = intent.getStringExtra("wentifilterID");
		titleName.setText(name);
		// Both requests run at once and each shows its own wait dialog; their replies reach the
		// handler in whatever order they arrive.
		requestJson2(ClassifyList);
        PushAgent.getInstance(this).onAppStart();
        requestColumnListFilter(UpToRefresh);
	}
	
	/**
	 * TAG becomes the msg.what of the reply, which selects how the handler uses the page. For
	 * example, series ID 12, page 2 and filter 7 give
	 * problemList.json?catesubclassid=12&page=2&pagesize=20&property_value_or=7; with no car the
	 * catesubclassid part is left out.
	 */
	public void requestColumnListFilter(int TAG){
		Dialog dialog = new DialogTools().getWaitDialog(this);
		dialog.setOnKeyListener(onKeyListener);
		dialog.show();
		 MyCar myCar = Entity.getMyCar();
		StringBuilder builder = new StringBuilder();
		if(myCar!=null){
			builder.append("http://api.autoservice.example/problem/problemList.json");
			builder.append("?catesubclassid="+myCar.getSeriesID());
			builder.append("&page="+currentPage);
			builder.append("&pagesize="+pageSize);
			if(wentifilterID!=null){
				builder.append("&property_value_or="+wentifilterID);
			}
			
		}else{
			builder.append("http://api.autoservice.example/problem/problemList.json");
			builder.append("?page="+currentPage);
			builder.append("&pagesize="+pageSize);
			if(wentifilterID!=null){
				builder.append("&property_value_or="+wentifilterID);
			}
			
		}
		RequestServices rs = new RequestServices();
		// Overwrites the previous handle, so after several quick refreshes the back key reaches
		// only the newest request.
		reqHandle = rs.getJsonObjectGetByPull(this, builder.toString(), handler,
				mPullRefreshListView,TAG,dialog);
	}
	
	public Handler handler = new Handler() {
		public void handleMessage(Message msg) {
			Bundle bundle = msg.getData();
			// Runs for every reply, including the filter and classify ones, so the pull indicator
			// never stays spinning.
			mPullRefreshListView.onRefreshComplete();
			// A missing bundle is the only case that shows the connection-failure toast.
			if (bundle != null) {
				String strValue = bundle.getString("value");
				try {
					if(msg.what == UpToRefresh){
						int count = ParseJsonTools.getDataCount(strValue);
						// The count is compared with the rows the earlier pages already hold.
						// Example: after pulling up to page 3, 35 < (3-1)*20 = 40, so the "no more
						// content" toast shows and currentPage drops back to 2; with 45 the page
						// is parsed and passed to setUpToRefresh.
						if(count < (currentPage-1)*20){
							Toast.makeText(GaoFaWenTiActivity.this, "已经没有更多内容了!", Toast.LENGTH_SHORT).show();
							currentPage--;
						}else{
							List<ContentFinalPage> listViewContents = new ParseJsonTools()
							.parseContentFinalPage(strValue,
									GaoFaWenTiActivity.this);
							gaoFaWenTiAdapter.setUpToRefresh(listViewContents);
						}
					}else if(msg.what == DownToRefresh){
						// Pull-down has already reset currentPage to 1, so this reply goes through
						// setDownToRefresh without the count check.
						List<ContentFinalPage> listViewContents = new ParseJsonTools()
						.parseContentFinalPage(strValue,
								GaoFaWenTiActivity.this);
						gaoFaWenTiAdapter.setDownToRefresh(listViewContents);
					}else if(msg.what == ProblemFilterTAG){
						tiFilters = new ParseJsonTools().parseWentiFilterJson(strValue, GaoFaWenTiActivity.this);
						createFilterDialog(tiFilters);
					}else if(msg.what == ClassifyList){
						Map<Integer,String> classiy = new ParseJsonTools().getClassifyMap(strValue, GaoFaWenTiActivity.this);
						gaoFaWenTiAdapter.setClassiy(classiy);
					}
				} catch (JSONException e) {
					e.printStackTrace();
				}
			} else {
				Toast.makeText(GaoFaWenTiActivity.this, "服务器连接失败!", Toast.LENGTH_SHORT).show();
			}
		}
	};

	
	public PullToRefreshBase.OnRefreshListener2<ListView> onRefreshListener2 = new PullToRefreshBase.OnRefreshListener2<ListView>() {

		@Override
		public void onPullDownToRefresh(
				PullToRefreshBase<ListView> refreshView) {
			currentPage = 1;
			requestColumnListFilter(DownToRefresh);
		}

		@Override
		public void onPullUpToRefresh(PullToRefreshBase<ListView> refreshView) {
			// Raised before the request, and lowered again in handler when the server has no more
			// content.
			currentPage++;
			requestColumnListFilter(UpToRefresh);
		}
	};
	
	/**
	 * Back closes the screen, the funnel icon fetches filter options, and the question area opens
	 * questions or login.
	 */
	public View.OnClickListener viewClick = new View.OnClickListener() {
	
		@Override
		public void onClick(View view) {
			switch (view.getId()) {
				case R.id.back_imageView:
					finish();
					break;
				case R.id.setting_image:
					Dialog dialog = new DialogTools().getWaitDialog(GaoFaWenTiActivity.this);
					dialog.show();
					RequestServices rs = new RequestServices();
					// Null is passed instead of the list view; the reply arrives with
					// ProblemFilterTAG and opens the filter dialog.
					rs.getJsonObjectGetByPull(GaoFaWenTiActivity.this,
							"http://api.autoservice.example/property/CategoryPropertyListSample.json",
							handler, null,
							ProblemFilterTAG, dialog);
					break;
				case R.id.wenda_layout:
					// An empty user id from the AppSetting preferences means nobody is logged in,
					// so the login screen opens instead of the question screen.
					String uid = getSharedPreferences("AppSetting", Activity.MODE_PRIVATE).getString(
							fenmezaUserID, "");
					if (!"".equals(uid)) {
						Intent intent = new Intent(GaoFaWenTiActivity.this,
								WenDaActivity.class);
						intent.putExtra("uid", uid);
						startActivity(intent);
					} else {
						Intent intent = new Intent(GaoFaWenTiActivity.this,
								WoLoginActivity.class);
						startActivity(intent);
					}
				default:
					break;
			}
		}
	};
	
	/**
	 * Returning false leaves the dialog's own back handling in place, so the dialog still closes
	 * after the request is cancelled.
	 */
	public DialogInterface.OnKeyListener onKeyListener = new DialogInterface.OnKeyListener() {

		@Override
		public boolean onKey(DialogInterface dialog, int keyCode,
				KeyEvent event) {
			if (event.getKeyCode() == KeyEvent.KEYCODE_BACK) {
				if (reqHandle != null) {
					reqHandle.cancel(true);
				}
			}
			return false;
		}
	};
	/**
	 * Builds a new dialog on each filter reply. It is anchored top-right at full screen height and
	 * 0.8 of the width, for example 864 × 1920 on a 1080 × 1920 screen.
	 */
	public void createFilterDialog(ArrayList<WenTiFilter> tiFilters) {
		filterDialog = new Dialog(this, R.style.dialog);
		View dialogView = LayoutInflater.from(this).inflate(
				R.layout.gaofa_wenti_shaixuan_dialog, null, false);
		GridView gridView = (GridView) dialogView.findViewById(R.id.gridView);
		gridView.setOnItemClickListener( itemClickListener );
		filterDialog.setContentView(dialogView);
		Window dialogWindow = filterDialog.getWindow();
		dialogWindow.setGravity(Gravity.RIGHT|Gravity.TOP);
		WindowManager m = getWindowManager();
        Display d = m.getDefaultDisplay(); // 获取屏幕宽、高用
        WindowManager.LayoutParams p = dialogWindow.getAttributes(); // 获取对话框当前的参数值
        p.height = (int) (d.getHeight() * 1.0); // 高度设置为屏幕的高度
        p.width = (int) (d.getWidth() * 0.8); // 宽度设置为屏幕的0.8
        dialogWindow.setAttributes(p);
        GaoFaWenTiFilterAdapter gaoFaWenTiFilterAdapter = new GaoFaWenTiFilterAdapter(this, tiFilters);
        gridView.setAdapter(gaoFaWenTiFilterAdapter);
		filterDialog.show();
	}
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

	/**
	 * The column/search reply comes back with TAG (ClassifyList from onCreate) and is turned into
	 * the adapter's classification map.
	 */
	public void requestJson2(int TAG) {
		Dialog dialog = new DialogTools().getWaitDialog(this);
		dialog.setOnKeyListener(onKeyListener);
		dialog.show();
		RequestServices rs = new RequestServices();
		classiyRT = rs.getJsonObjectGetByPull(GaoFaWenTiActivity.this,
				"http://api.autoservice.example/column/search.json", handler, null, TAG, dialog);
	}
	
	public AdapterView.OnItemClickListener itemClickListener = new AdapterView.OnItemClickListener() {

		@Override
		public void onItemClick(AdapterView<?> parent, View view,
				int position, long id) {
			// With currentPage set to 1, the handler's check becomes count < 0, so the first page
			// of the new filter is always parsed into the emptied adapter.
			gaoFaWenTiAdapter.clearData();
			currentPage = 1;
			wentifilterID = tiFilters.get(position).getId();
			filterDialog.dismiss();
			requestColumnListFilter(UpToRefresh);
		}
	};
}
