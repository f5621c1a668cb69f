/*
 * Shows a grid of warning lamps under a row of tabs whose titles come from a string array. Each
 * tab stands for one lamp shape. A tab click selects a URL and shape, and readOffLine uses a
 * downloaded copy of the list if it is on disk; otherwise it requests the list from the network.
 * The handler parses each network reply into a new grid adapter. Every network request handle is
 * collected so that back on a wait dialog cancels all of them.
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
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.fenmeza.Javabean.Lamp;
import com.fenmeza.apptools.DialogTools;
import com.fenmeza.apptools.FileTools;
import com.fenmeza.apptools.ParseJsonTools;
import com.fenmeza.assistant.R;
import com.fenmeza.fragment.adapter.GuZhangDengAdapter;
import com.fenmeza.internet.AppConstant;
import com.fenmeza.internet.RequestServices;
import com.loopj.android.http.RequestHandle;
import com.umeng.analytics.MobclickAgent;
import com.umeng.message.PushAgent;

import java.io.File;
import java.util.ArrayList;
import java.util.List;

import org.json.JSONException;

public class GuZhangDengActivity extends Activity {


	private LinearLayout title_linearlayout;
	private String[] titleName;
	private int titleSize;
	/**
	 * The index in this list equals the view's id and the tab position, and changeTab relies on
	 * that to recolour tabs.
	 */
	private List<View> tabViews = new ArrayList<View>();
	/**
	 * Message code that the handler accepts; replies with any other what are ignored.
	 */
	private int GZD = 5985;
	private GridView gridView;
	ArrayList<Lamp> list;
	/**
	 * Grows with each network request and is never trimmed, so the back key cancels every request
	 * started on this screen.
	 */
	public ArrayList<RequestHandle> requestHandleList = new ArrayList<RequestHandle>();
	RequestServices rs = new RequestServices();
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.guzhangdeng_activity);
		TextView title_Name = (TextView) findViewById(R.id.title_name);
		ImageView  imageView1 = (ImageView) findViewById(R.id.imageView1);
		title_Name.setText("故障灯图解");
		gridView = (GridView) findViewById(R.id.gridView);
		title_linearlayout = (LinearLayout) findViewById(R.id.title_linearlayout);
		titleName = this.getResources().getStringArray(R.array.guzhangdeng_title);
		ImageView imageView = (ImageView) findViewById(R.id.back_imageView);
		imageView.setOnClickListener(backImageLintener);
		imageView1.setOnClickListener(guzhangdengLintener);
		titleSize = titleName.length;
		PushAgent.getInstance(this).onAppStart();
		// Builds the tabs and then selects tab 0, which loads the first grid.
		addTitleView();
	}
	
	private void addTitleView(){
		for (int i = 0; i < titleSize; i++) {
			LinearLayout title_item_view = (LinearLayout) LayoutInflater.from(this).inflate(R.layout.contentmodle_title_item, null,false);
			title_item_view.setLayoutParams(new LinearLayout.LayoutParams(LinearLayout.LayoutParams.WRAP_CONTENT, LinearLayout.LayoutParams.MATCH_PARENT,1.0f));
			TextView title_item_listTextView = (TextView) title_item_view.findViewById(R.id.title_name);
			title_item_listTextView.setText(titleName[i]);
			// The id is the tab position, and the click listener switches on it.
			title_item_view.setId(i);
			tabViews.add(title_item_view);
			title_linearlayout.addView(title_item_view);
			View tabItem = tabViews.get(i); 
			tabItem.setOnClickListener(new View.OnClickListener() {
				
				@Override
				public void onClick(View v) {
					// Each tab id maps to a shape query and the same shape number for the offline
					// file, for example tab 1 gives shape=3. Tab 0 asks for up to 200 lamps with
					// no shape, and ids above 9 do nothing.
					switch (v.getId()) {
					case 0:
						changeTab(v.getId(),"http://api.autoservice.example/lamp/lampList.json?pagesize=200",0);
						break;
					case 1:
						changeTab(v.getId(),"http://api.autoservice.example/lamp/lampList.json?shape=3", 3);
						break;
					case 2:
						changeTab(v.getId(),"http://api.autoservice.example/lamp/lampList.json?shape=1",1);
						break;
					case 3:
						changeTab(v.getId(),"http://api.autoservice.example/lamp/lampList.json?shape=2",2);
						break;
					case 4:
						changeTab(v.getId(),"http://api.autoservice.example/lamp/lampList.json?shape=8",8);
						break;
					case 5:
						changeTab(v.getId(),"http://api.autoservice.example/lamp/lampList.json?shape=4",4);
						break;
					case 6:
						changeTab(v.getId(),"http://api.autoservice.example/lamp/lampList.json?shape=7",7);
						break;
					case 7:
						changeTab(v.getId(),"http://api.autoservice.example/lamp/lampList.json?shape=6",6);
						break;
					case 8:
						changeTab(v.getId(),"http://api.autoservice.example/lamp/lampList.json?shape=5",5);
						break;
					case 9:
						changeTab(v.getId(),"http://api.autoservice.example/lamp/lampList.json?shape=9",9);
						break;
					default:
						break;
					}
				}
			});
		}
		changeTab(0,"http://api.autoservice.example/lamp/lampList.json?pagesize=200",0);
	}
	
	/**
	 * Loads data before recolouring, so the tab highlight changes even while a network request is
	 * still pending.
	 */
	private void changeTab(int position,String url,int shape) {
		readOffLine(position,url,shape);
		for (int i = 0; i < titleSize; i++) {
			View tabItem = tabViews.get(i);
			TextView title_name = (TextView) tabItem
					.findViewById(R.id.title_name);
			TextView title_bottom = (TextView) tabItem
					.findViewById(R.id.title_bottom_color);
			if (i == position) {
				title_bottom.setBackgroundColor(getResources().getColor(
						R.color.title_checked_color));
				title_name.setTextColor(getResources().getColor(R.color.juhuang_se));
			} else {
				title_name.setTextColor(getResources().getColor(R.color.heise));
				title_bottom.setBackgroundColor(getResources().getColor(
						R.color.title_nochecked_color));
			}
		}
	}
	/**
	 * Position 0 reads lampList.json and ignores shape; other tabs read lampList.json plus "." +
	 * shape + ".json", so tab 2 with shape 1 reads lampList.json.1.json under the download
	 * directory.
	 */
	public void readOffLine(int position,String url,int shape) {
		String pStr = "";
		if(position == 0){
			pStr = "";
		}else{
			pStr = "."+shape+".json";
		}
		File file = new File(AppConstant.DownLoadPathFile
				+ "故障灯/lamp/lampList.json" + pStr);
		if (file.exists()) {
			String jsonStr = FileTools.readSDFile(file);
			// offline data uses "%@" as a placeholder for the local image directory
			String newStr = jsonStr.replace("%@",
					"file://" + AppConstant.DownLoadPathFile
							+ "故障灯/lamp/");
			try {
				list = new ParseJsonTools().parseLamp(
						newStr, this);
				GuZhangDengAdapter guZhangDengAdapter = new GuZhangDengAdapter(GuZhangDengActivity.this, list);
				// Only the offline adapter is flagged this way; the network path in the handler
				// leaves the flag unset.
				guZhangDengAdapter.isDown(true);
				gridView.setAdapter(guZhangDengAdapter);
			} catch (JSONException e) {
				e.printStackTrace();
			}
		} else {
			// With no local file, the same tab's URL is requested and the grid is filled later by
			// the handler.
			requestService(url);
		}
	}
	public void requestService(String url) {
		Dialog dialog = new DialogTools().getWaitDialog(this);
		dialog.setOnKeyListener(onKeyListener);
		dialog.show();
		requestHandleList.add(rs.getJsonObjectGetByPull(
				GuZhangDengActivity.this, url, handler, null, GZD, dialog));
	}
	
	public Handler handler = new Handler() {
		public void handleMessage(Message msg) {
			if (msg.what == GZD) {
				Bundle bundle = msg.getData();
				if (bundle != null) {
					String valueStr = bundle.getString("value");
					// If parsing fails, list keeps its previous value and the new adapter is built
					// from that.
					try {
						list = new ParseJsonTools().parseLamp(valueStr, 
								GuZhangDengActivity.this);
					} catch (JSONException e) {
						e.printStackTrace();
					}
					GuZhangDengAdapter guZhangDengAdapter = new GuZhangDengAdapter(GuZhangDengActivity.this, list);
					gridView.setAdapter(guZhangDengAdapter);
				
				} else {
					Toast.makeText(GuZhangDengActivity.this, "服务器连接失败!", Toast.LENGTH_SHORT)
							.show();
				}
			}
		}
	};
	
public View.OnClickListener backImageLintener = new View.OnClickListener() {
		
		@Override
		public void onClick(View v) {
			GuZhangDengActivity.this.finish();
		}
	};
	
public View.OnClickListener guzhangdengLintener = new View.OnClickListener() {
		
		@Override
		public void onClick(View v) {
			Intent guzhangdeng = new Intent(GuZhangDengActivity.this,GuZhangDengFinalPageActivity.class);
			GuZhangDengActivity.this.startActivity(guzhangdeng);
		}
	};
	
	
	/**
	 * Returning false lets the dialog go on to handle the back key itself after the requests are
	 * cancelled.
	 */
	public DialogInterface.OnKeyListener onKeyListener = new DialogInterface.OnKeyListener() {

		@Override
		public boolean onKey(DialogInterface dialog, int keyCode,
				KeyEvent event) {
			if (event.getKeyCode() == KeyEvent.KEYCODE_BACK) {
				if(requestHandleList.size()>0){
					for(RequestHandle handle:requestHandleList){
						handle.cancel(true);
					}
				}
			}
			return false;
		}
	};
	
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
