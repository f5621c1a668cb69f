/*
 * Screen that loads two JSON lists when it opens: fault-help entries, shown as pages of eight grid
 * items, and frequent problem categories, shown in a second grid. Taps on either list open a
 * detail screen. onCreate binds the views and starts both requests. Each request shows a wait
 * dialog and posts its result to handler, which routes it by message code and builds the adapters.
 * The selected page index, kept by MyOnPageChanger, locates a tapped entry in the full list.
 * Pending requests are cancelled by Back on a wait dialog and in onDestroy.
 */
package com.fenmeza.activity;

import android.app.Activity;
import android.app.Dialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.support.v4.view.ViewPager;
import android.view.KeyEvent;
import android.view.View;
import android.widget.AdapterView;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.ButterKnife;
import butterknife.InjectView;

import com.fenmeza.Javabean.HowToDo;
import com.fenmeza.Javabean.PhoneNumber;
import com.fenmeza.Javabean.WenTiFilter;
import com.fenmeza.activity.wenda.SearchQuestionHistoryActivity;
import com.fenmeza.activity.wenda.UpLoadQuestionActivity;
import com.fenmeza.apptools.DialogTools;
import com.fenmeza.apptools.ParseJsonTools;
import com.fenmeza.assistant.R;
import com.fenmeza.data.DBControl;
import com.fenmeza.fragment.adapter.GaoFaWenTiFilterAdapter;
import com.fenmeza.fragment.adapter.GuZhangChaXunViewPageGridViewAdapter;
import com.fenmeza.fragment.adapter.GuzhangChaXunViewPageAdapter;
import com.fenmeza.internet.RequestServices;
import com.loopj.android.http.RequestHandle;
import com.umeng.analytics.MobclickAgent;
import com.umeng.message.PushAgent;
import com.viewpagerindicator.IconPageIndicator;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONException;

public class ZaiXianWenDa extends Activity {
	@InjectView(R.id.back_imageView) ImageView back_imageView;
	@InjectView(R.id.pager)  ViewPager  pager;
	@InjectView(R.id.indicator) IconPageIndicator indicator;
	@InjectView(R.id.gridview) GridView gridview;
	@InjectView(R.id.wenda_layout) LinearLayout wenda_layout;
	@InjectView(R.id.search_textview) TextView search_textview;
	
	/**
	 * Preferences key holding a signed-in user's ID. viewClick reads it to choose between the
	 * login screen and question upload.
	 */
	public final String fenmezaUserID="FenmeZaUserID";
	public ArrayList<RequestHandle> requestHandleList = new ArrayList<RequestHandle>();
	/**
	 *  网络请求相关初始化实例
	 */
	private RequestServices rs = new RequestServices();
	/**
	 * Message code for the fault-help list response. handler compares msg.what with this value and
	 * with ProblemFilterTAG to route each result.
	 */
	private final int ZENMEBAN=82828; 
	public static final int ZaiXianWenDa_2=0;
	public final int ProblemFilterTAG=12323;

	/**
	 * 数据列表相关初始化实例
	 * mLists  故障排查ViewPage
	 * index 故障查询点击gridview时，判断当前所选择的页面
	 * 
	 */
	ArrayList<HowToDo> howToDoList;
	GuzhangChaXunViewPageAdapter adapter;
    /**
     * One GridView per page of eight entries. initViewPageData builds them, and they are passed to
     * the pager adapter.
     */
    private List<GridView> mLists;
    /**
     * Currently selected page. MyOnPageChanger updates it, and itemClickListener uses it to turn a
     * tapped position into a list index.
     */
    private int index=0;
    /**
     * 高发问题 相关请求以及参数请求
     */
    ArrayList<WenTiFilter> tiFilters;
    GaoFaWenTiFilterAdapter gaoFaWenTiFilterAdapter;
	@Override
    protected void onCreate( Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.guzhangchaxun_activity);
		// Views must be bound before the listeners below are attached; until then the fields are
		// null.
		ButterKnife.inject(this);
		back_imageView.setOnClickListener(viewClick);
		wenda_layout.setOnClickListener(viewClick);
		search_textview.setOnClickListener(viewClick);
		
		requestSerivice();
		// The result code is set at creation, so the calling screen receives it however this
		// screen ends.
		setResult(ZaiXianWenDa_2);
		PushAgent.getInstance(this).onAppStart();	  
	}
	
	public void requestSerivice(){
		String requestStr="http://api.app-service.example/baiKeEntry/faultList.json";
		requestService(requestStr,ZENMEBAN);
		String requestStr1="http://api.app-service.example/property/CategoryPropertyListSample.json";
		requestService(requestStr1,ProblemFilterTAG);
	}
	/**
	 * Each call shows its own wait dialog and keeps the returned handle so it can be cancelled
	 * later. requestSerivice calls this twice, which gives two dialogs and two handles.
	 */
	public void requestService(String requestStr,int requestTag){
		DialogTools dialogTools=new DialogTools();
		Dialog dialog=dialogTools.getWaitDialog(this);
		dialog.setOnKeyListener(onKeyListener);
		dialog.show();
		RequestHandle reqhandle= rs.getJsonObjectGetByPull(this, requestStr, handler,null,requestTag,dialog);
		requestHandleList.add(reqhandle);
	}
	public DialogInterface.OnKeyListener onKeyListener = new DialogInterface.OnKeyListener() {
		@Override
		public boolean onKey(DialogInterface dialog, int keyCode, KeyEvent event) {
			// Back on either wait dialog cancels every pending request, not only that dialog's.
			// Returning false leaves the key unconsumed, so the dialog still handles it.
			if(event.getKeyCode()==KeyEvent.KEYCODE_BACK ){
				if (requestHandleList.size()>0) {
					for (RequestHandle reqhandle : requestHandleList) {	
						reqhandle.cancel(true);
					}	
				}
			}
			return false;
		}
	};
	public Handler handler = new Handler() {
		@Override
		public void handleMessage(Message msg) {	
			// The response text arrives in the message bundle under the key "value".
			Bundle bundle=msg.getData();
			if(bundle!=null){
				try {
					String valueStr=bundle.getString("value");
					if (msg.what==ZENMEBAN) {
						ParseJsonTools pt=new ParseJsonTools();
						howToDoList=pt.parseHowToDo(valueStr, ZaiXianWenDa.this);
						// A local fault-light entry is inserted at position 0. As a result, page 0
						// position 0 opens GuZhangDengActivity in itemClickListener, and every
						// server entry shifts one place later.
						HowToDo newhowToDo=new HowToDo();
						newhowToDo.setTitle_1("故障灯");
						newhowToDo.setImages("assets://scene_guzhangdeng.png");
						howToDoList.add(0, newhowToDo);
						// Pages are built from the full list, including the inserted entry, so
						// mLists exists before the adapter is created from it.
						initViewPageData(howToDoList);
						adapter =new GuzhangChaXunViewPageAdapter(ZaiXianWenDa.this, mLists);
						// The page listener is set on the indicator, which is then bound to the
						// pager, so index follows page changes through the indicator.
						indicator.setOnPageChangeListener(new MyOnPageChanger());
						pager.setAdapter(adapter);
						adapter.setData(howToDoList);
						indicator.setViewPager(pager);
					}else if(msg.what==ProblemFilterTAG){
						ParseJsonTools pt=new ParseJsonTools();
						tiFilters=pt.parseWentiFilterJson(valueStr, ZaiXianWenDa.this);
						gaoFaWenTiFilterAdapter=new GaoFaWenTiFilterAdapter(ZaiXianWenDa.this, tiFilters);
						gridview.setAdapter(gaoFaWenTiFilterAdapter);
						gridview.setOnItemClickListener(gridViewClick);
					}
				} catch (JSONException e) {
					e.printStackTrace();
				}
			}
		}
	};
	
	class MyOnPageChanger implements ViewPager.OnPageChangeListener{

		@Override
		public void onPageScrollStateChanged(int arg0) {
		}

		@Override
		public void onPageScrolled(int arg0, float arg1, int arg2) {
		}

		@Override 
		public void onPageSelected(int id) {
			index = id;
		}
	}
	public AdapterView.OnItemClickListener itemClickListener = new AdapterView.OnItemClickListener() {
        public void onItemClick(AdapterView parent, View view, int pos,
                                long id) {
            // Apart from the fault-light entry, a tap maps to index * 8 + pos. For example, page 1
            // position 3 gives entry 11, which is the eleventh server entry because of the
            // inserted item.
            if (index==0 && pos==0){
				Intent GuZhangChaXunIntent = new Intent(ZaiXianWenDa.this,
						GuZhangDengActivity.class);
				startActivity(GuZhangChaXunIntent);
				
			}else {
				// Stored phone numbers are read from the local database on each tap and sent along
				// as a parcelable list.
				DBControl db=DBControl.getDbControlInstence(ZaiXianWenDa.this);
				ArrayList<PhoneNumber> phoneNumberList = db.readPhoneNumberInfoList();
				HowToDo howToDod = howToDoList.get(index * 8 + pos);
				Intent intent = new Intent(ZaiXianWenDa.this,YiJianYingJiFinalPageActivity.class);
				intent.putExtra("id", howToDod.getId());
				intent.putExtra("title", howToDod.getTitle_1());
				intent.putParcelableArrayListExtra("phoneNumberList",phoneNumberList);
				startActivity(intent);
			}
        }
    };
    
	public void initViewPageData(ArrayList<HowToDo> howToDoList) {
		// Float division rounds the page count up to whole pages of eight. For example, 17 entries
		// give ceil(2.125) = 3 pages, and an empty list gives none.
		int PageCount = (int) Math.ceil(howToDoList.size() / (8f));
		mLists = new ArrayList<GridView>(); // 用来存放每个页面对象的数组
		for (int i = 0; i < PageCount; i++) {
			GridView gv = new GridView(this);// 创建每个页面要显示的view
			// Each page adapter gets the whole list plus its page number i. All pages share
			// itemClickListener, which assumes the same split of eight entries per page.
			GuZhangChaXunViewPageGridViewAdapter adapter = new GuZhangChaXunViewPageGridViewAdapter(
					this, howToDoList, i);
			gv.setAdapter(adapter);
			gv.setClickable(true);
			gv.setFocusable(true);
			// Four columns per page.
			gv.setNumColumns(4);
			gv.setOnItemClickListener(itemClickListener);
			mLists.add(gv);
		}
	}
	
	public AdapterView.OnItemClickListener gridViewClick=new AdapterView.OnItemClickListener() {
        @Override
        public void onItemClick(AdapterView parent, View view, int pos,long id) {
        	// pos indexes tiFilters directly, because the grid adapter was built from that list.
        	// The entry's id and property are passed to the report screen.
        	WenTiFilter wt= tiFilters.get(pos);
        	String wentifilterID=wt.getId();
        	String name=wt.getProperty();
        	Intent reportActivityIntent=new Intent(ZaiXianWenDa.this,GaoFaWenTiActivity.class);
        	reportActivityIntent.putExtra("wentifilterID", wentifilterID);  
        	reportActivityIntent.putExtra("name",name); 
        	startActivity(reportActivityIntent);
        }
    };
	public View.OnClickListener viewClick=new View.OnClickListener() {
		@Override
		public void onClick(View v) {
			switch (v.getId()) {
			case R.id.back_imageView:	
				finish();
				break;
			case R.id.wenda_layout:
				// An empty stored ID sends the user to login rather than to question upload; empty
				// is also the default when no ID has been saved.
				SharedPreferences userSettingPreferences = getSharedPreferences("AppSetting",MODE_PRIVATE);
				String uid=userSettingPreferences.getString(fenmezaUserID, "");
				if (!"".equals(uid)) {
					Intent UpLoadQuestionIntent=new Intent(ZaiXianWenDa.this,UpLoadQuestionActivity.class);
					UpLoadQuestionIntent.putExtra("uid", uid);
					startActivity(UpLoadQuestionIntent);
				}else{
					Intent WoLoginIntent=new Intent(ZaiXianWenDa.this,WoLoginActivity.class);
					startActivity(WoLoginIntent);
				}
				break;	
			case R.id.search_textview:
				Intent SearchQuestionHistoryIntent=new Intent(ZaiXianWenDa.this,SearchQuestionHistoryActivity.class);
				startActivity(SearchQuestionHistoryIntent);
				break;	
			default:
				break;
			}
		}
	};
	@Override
	protected void onDestroy() {
		super.onDestroy();
		// Cancels every held request handle when the screen is destroyed, skipping null entries.
		if (requestHandleList.size()>0) {
			for (RequestHandle reqhandle : requestHandleList) {
				if (reqhandle!=null) {
					reqhandle.cancel(true);
				}
			} 
		}
	}
	@Override
	protected void onResume() {
		super.onResume();
		// Analytics session calls are paired: resume here, and pause in onPause.
		MobclickAgent.onResume(this);
	}
	@Override
	protected void onPause() {
		super.onPause();
		MobclickAgent.onPause(this);
	}
}
