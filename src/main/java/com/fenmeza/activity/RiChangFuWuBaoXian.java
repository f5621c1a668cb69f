/*
 * Shows the vehicle-insurance article list. It loads the list from a JSON file under the download
 * directory when that file exists, and otherwise from the server. Both paths parse with
 * parseAppYongCheJson and hand the list to a new RiChangFuWuFinalPageAdapter on the one ListView.
 * Server results arrive through handler and are matched by the XIAOFEN message code that
 * requsetList passes to RequestServices.
 */
package com.fenmeza.activity;

import android.app.Activity;
import android.app.Dialog;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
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
import com.umeng.analytics.MobclickAgent;
import com.umeng.message.PushAgent;

import java.io.File;
import java.util.List;

import org.json.JSONException;

public class RiChangFuWuBaoXian extends Activity{

	private ListView listview;
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.richangfuwu_listview_avtivity);
		findViewById(R.id.back_imageView).setOnClickListener(clickListener);
		((TextView)findViewById(R.id.title_name)).setText("车辆保险");
		listview = (ListView) findViewById(R.id.listView);
		PushAgent mPushAgent = PushAgent.getInstance(this);
		mPushAgent.onAppStart();
		// The cache file name and the query in requsetList carry the same module id, 71, so both
		// sources describe the same list.
		File f=new File(AppConstant.DownLoadPathFile+"日常用车/usecar/"+"newsList.json."+71+".json");
		if(f.exists()){
			String jsonStr = FileTools.readSDFile(f);
			try {
				List<ContentFinalPage> listCFP=new ParseJsonTools().parseAppYongCheJson(jsonStr, this);
				// Only cached items are rewritten. The %@ marker is dropped from image_path, that
				// path is prefixed onto image_name, and image_path becomes the local usecar
				// folder; for example, path "pics%@" and name "a.jpg" give name "pics/a.jpg".
				for (ContentFinalPage cfp:listCFP) {
					String replace = cfp.getImage_path().replace("%@", "");
					cfp.setImage_name(replace+"/"+cfp.getImage_name());
					cfp.setImage_path(AppConstant.DownLoadPathFile+"日常用车/usecar");
				}
				RiChangFuWuFinalPageAdapter dodadapter = new RiChangFuWuFinalPageAdapter(this);
				dodadapter.setDownToRefresh(listCFP);
				listview.setAdapter(dodadapter);
			} catch (JSONException e) {
				e.printStackTrace();
			}
		}else {
			requsetList();
		}
	}
	public void requsetList() {
		Dialog dialog = new DialogTools().getWaitDialog(this);
		StringBuilder builder = new StringBuilder();
		builder.append("http://api.service.example/appContent/newsList.json");
		builder.append("?appmoduleid=71");
		RequestServices rs = new RequestServices();
		// The response comes back later to handler with what set to XIAOFEN, and dialog is handed
		// to RequestServices with the request.
		rs.getJsonObjectGetByPull(this, builder.toString(), handler, null, XIAOFEN, dialog);
	}
	public OnClickListener clickListener=new OnClickListener(){
		@Override
		public void onClick(View arg0) {
			finish();
		}
	};
	/**
	 * This is a message code only. It must equal the tag passed in requsetList, or handleMessage
	 * ignores the reply.
	 */
	public int XIAOFEN=5455667;
	public Handler handler=new Handler(){
		public void handleMessage(Message msg) {
			Bundle data = msg.getData();
			if(data!=null){
				// The response text is read from the "value" key of the message bundle.
				String strValue= data.getString("value");
			   try {
				if(msg.what==XIAOFEN){
					List<ContentFinalPage> listCFP=new ParseJsonTools().parseAppYongCheJson(strValue, RiChangFuWuBaoXian.this);
					RiChangFuWuFinalPageAdapter dodadapter = new RiChangFuWuFinalPageAdapter(RiChangFuWuBaoXian.this);
					dodadapter.setDownToRefresh(listCFP);
					listview.setAdapter(dodadapter);
				}
			} catch (JSONException e) {
				e.printStackTrace();
			}
			}else{
				// Reached when the message has no bundle, and reported as a server connection
				// failure.
				Toast.makeText(RiChangFuWuBaoXian.this, "服务器连接失败!", Toast.LENGTH_SHORT).show();
			}
		};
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
