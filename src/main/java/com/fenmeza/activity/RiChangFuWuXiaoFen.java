/*
 * Shows the traffic-violation point-clearing article list. When the cached JSON file exists, the
 * list comes from it alone. Otherwise two server requests start, one for the list and one for the
 * column classification map; both answer through handler and are told apart by msg.what. One
 * adapter created in onCreate receives the list from either source and the map from the second
 * request, and a back press on the classification wait dialog cancels that request through the
 * saved RequestHandle.
 */
package com.fenmeza.activity;

import android.app.Activity;
import android.app.Dialog;
import android.content.DialogInterface;
import android.content.DialogInterface.OnKeyListener;
import android.os.Bundle;
import android.os.Handler;
import android.view.KeyEvent;
import android.view.View;
import android.view.View.OnClickListener;
import android.widget.ListView;
import android.widget.TextView;
import android.widget.Toast;

import com.fenmeza.Javabean.ContentFinalPage;
import com.fenmeza.apptools.DialogTools;
import com.fenmeza.apptools.FileTools;
import com.fenmeza.apptools.ParseJsonTools;
import com.fenmeza.assistant.R;
import com.fenmeza.fragment.adapter.RiChangFuWuFinalPageAdapter;
import com.fenmeza.internet.AppConstant;
import com.fenmeza.internet.RequestServices;
import com.loopj.android.http.RequestHandle;
import com.umeng.analytics.MobclickAgent;
import com.umeng.message.PushAgent;

import java.io.File;
import java.util.List;
import java.util.Map;

import org.json.JSONException;

public class RiChangFuWuXiaoFen extends Activity{
	private ListView listview;
	/**
	 * Created once in onCreate and reused by both handler branches, so the classification map and
	 * the list end up on the same adapter.
	 */
	RiChangFuWuFinalPageAdapter adapter;
	/**
	 * Handle of the classification request, kept so onKeyListener can cancel it; it stays null
	 * until requestJson2 runs.
	 */
	private RequestHandle classiyRT;
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.richangfuwu_listview_avtivity);
		findViewById(R.id.back_imageView).setOnClickListener(clickListener);
		listview = (ListView) findViewById(R.id.listView);
		((TextView)findViewById(R.id.title_name)).setText("违章消分");
		adapter = new RiChangFuWuFinalPageAdapter(this);
		PushAgent mPushAgent = PushAgent.getInstance(this);
		mPushAgent.onAppStart();
		// Module id 70 here matches the appmoduleid query in requsetList.
		File f=new File(AppConstant.DownLoadPathFile+"日常用车/usecar/"+"newsList.json."+70+".json");
		if(f.exists()){
			String jsonStr = FileTools.readSDFile(f);
			try {
				List<ContentFinalPage> listCFP=new ParseJsonTools().parseAppYongCheJson(jsonStr, this);
				for (ContentFinalPage cfp:listCFP) {
					// Cached items get their image fields rewritten: image_path loses its %@
					// marker and is prefixed onto image_name, then it is replaced by the local
					// usecar folder.
					String replace = cfp.getImage_path().replace("%@", "");
					cfp.setImage_name(replace+"/"+cfp.getImage_name());
					cfp.setImage_path(AppConstant.DownLoadPathFile+"日常用车/usecar");
				}
				adapter.setDownToRefresh(listCFP);
				listview.setAdapter(adapter);
			} catch (JSONException e) {
				e.printStackTrace();
			}
		}else {
			requsetList();
			// ClassifyList is passed as the message code, so its reply reaches the getClassifyMap
			// branch of handler.
			requestJson2(ClassifyList);
		}
	}
	public void requsetList() {
		Dialog dialog = new DialogTools().getWaitDialog(this);
		StringBuilder builder = new StringBuilder();
		builder.append("http://api.service.example/appContent/newsList.json");
		builder.append("?appmoduleid=70");
		RequestServices rs = new RequestServices();
		rs.getJsonObjectGetByPull(this, builder.toString(), handler, null, XIAOFEN, dialog);
	}
	public OnClickListener clickListener = new OnClickListener() {

		@Override
		public void onClick(View arg0) {
			finish();
		}
	};
	/**
	 * The two codes must differ, because handleMessage picks the parsing path from msg.what alone.
	 */
	public int XIAOFEN = 5455667;
	public int ClassifyList = 7890;
	public Handler handler = new Handler() {
		public void handleMessage(android.os.Message msg) {
			Bundle data = msg.getData();
			if (data != null) {
				String strValue = data.getString("value");
				try {
					if (msg.what == XIAOFEN) {
						List<ContentFinalPage> listCFP = new ParseJsonTools().parseAppYongCheJson(strValue,
								RiChangFuWuXiaoFen.this);
						adapter.setDownToRefresh(listCFP);
						listview.setAdapter(adapter);
					} else if (msg.what == ClassifyList) {

						Map<Integer, String> equeMap = new ParseJsonTools().getClassifyMap(strValue,
								RiChangFuWuXiaoFen.this);

						adapter.setClassiy(equeMap);
					}

				} catch (JSONException e) {
					e.printStackTrace();
				}
			} else {
				Toast.makeText(RiChangFuWuXiaoFen.this, "服务器连接失败!", Toast.LENGTH_SHORT).show();
			}
		};
	};
	// 请求分类的网络获取
	public void requestJson2(int TAG) {
		Dialog waitDialog = new DialogTools().getWaitDialog(this);
		// Unlike requsetList, this method shows its own dialog and attaches the back-key listener
		// before the request starts.
		waitDialog.setOnKeyListener(onKeyListener);
		waitDialog.show();
		RequestServices rs = new RequestServices();
		String url = "http://api.service.example/column/search.json";
		classiyRT = rs.getJsonObjectGetByPull(this, url, handler, null, TAG, waitDialog);
	}

	public OnKeyListener onKeyListener = new OnKeyListener() {
		@Override
		public boolean onKey(DialogInterface dialog, int keyCode, KeyEvent event) {
			if (event.getKeyCode() == KeyEvent.KEYCODE_BACK && classiyRT != null) {
				classiyRT.cancel(true);
			}
			// Returning false leaves the key unconsumed, so the dialog's own back handling still
			// runs after the cancel.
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
