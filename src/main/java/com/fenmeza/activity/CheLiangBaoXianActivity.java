/*
 * Insurance screen with two tabs switched by a radio group. One tab is a calculator web page in a
 * `WebView` with JavaScript enabled; the other is a news list. The list comes from a downloaded
 * JSON file when one exists, with its image paths rewritten to the download folder. Otherwise two
 * server requests are made, one for a category map and one for the news list. Both reply to the
 * same `handler` and are told apart by the message codes `ClassifyList` and `XIAOFEN`, so they may
 * arrive in either order.
 */
package com.fenmeza.activity;

import android.app.Activity;
import android.app.Dialog;
import android.content.DialogInterface;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.view.KeyEvent;
import android.view.View;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.widget.ListView;
import android.widget.RadioGroup;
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

public class CheLiangBaoXianActivity extends Activity{
	
	WebView webView;
	private ListView listview;
	RiChangFuWuFinalPageAdapter adapter;
	/**
	 * Message codes, one for the news list reply and one for the classification reply, checked in
	 * `handler`.
	 */
	public int XIAOFEN=5455667;
	public int ClassifyList=7890;
	
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.cheliangbaoxian_activity);
		findViewById(R.id.back_imageView).setOnClickListener(clickListener);
		RadioGroup radioGroup=(RadioGroup) findViewById(R.id.radioGroup1);
		radioGroup.setOnCheckedChangeListener(onchecked);
		webView=(WebView) findViewById(R.id.webView);
		// The adapter exists before any data arrives, so each reply can fill its own part
		// independently.
		adapter=new RiChangFuWuFinalPageAdapter(this);
		//获取WebView的设置
        WebSettings webSettings = webView.getSettings();
        //如果访问的页面中要与Javascript交互，则webview必须设置支持Javascript
        webSettings.setJavaScriptEnabled(true);
        ((TextView) findViewById(R.id.title_name)).setText("车险计算器");
        // The web tab's page starts loading at once, whichever tab is visible.
        String htmlUrl="http://www.autohelper.example/baoxian/?appflag=1";
        //加载需要显示的网页
        webView.loadUrl(htmlUrl);
        listview=(ListView) findViewById(R.id.listView);
        
        PushAgent.getInstance(this).onAppStart();
        
        //判断本地有没有 有的话就不请求了
		File file=new File(AppConstant.DownLoadPathFile+"日常用车"
				+"/usecar/newsList.json.71.json");
		// With the local file present, neither request runs, so the adapter gets no classification
		// map on this path.
		if(file.exists()){
			String jsonStr=FileTools.readSDFile(file);
			List<ContentFinalPage> listCFP;
			try {
				listCFP = new ParseJsonTools().parseAppYongCheJson(jsonStr, this);
				for(ContentFinalPage cfp:listCFP){
					// "%@" is stripped from the image path and the remainder is prepended to the
					// image name, and the path then points at the download folder. E.g. path
					// "%@/img" with name "a.jpg" gives name "/img/a.jpg" and path
					// "<download>/日常用车/usecar".
					String path=cfp.getImage_path().replace("%@", "");
					cfp.setImage_name(path+"/"+cfp.getImage_name());
					cfp.setImage_path(AppConstant.DownLoadPathFile+"日常用车"+"/usecar");
					}
					adapter.setDownToRefresh(listCFP);
					listview.setAdapter(adapter);
			} catch (JSONException e) {
				e.printStackTrace();
			}
		}else {
			// The classification map is requested with its own cancellable dialog, then the news
			// list.
			requestJson2(ClassifyList);
			requsetList();
		}
	}
	
	public RadioGroup.OnCheckedChangeListener onchecked=new RadioGroup.OnCheckedChangeListener() {
		
		@Override
		public void onCheckedChanged(RadioGroup group, int checkedId) {
			// `radio0` shows the web page and `radio1` shows the news list; exactly one of the two
			// is visible.
			switch (checkedId) {
			case R.id.radio0:
				webView.setVisibility(View.VISIBLE);
				listview.setVisibility(View.GONE);
				break;
			case R.id.radio1:
				webView.setVisibility(View.GONE);
				listview.setVisibility(View.VISIBLE);
				break;
			default:
				break;
			}
		}
	};
	
	public View.OnClickListener clickListener=new View.OnClickListener() {
		
		@Override
		public void onClick(View arg0) {
			CheLiangBaoXianActivity.this.finish();
		}
	};
	/**
	 * 处理新闻列表和分类请求的返回结果
	 */
	public Handler handler=new Handler(){

		@Override
		public void handleMessage(Message msg) {
			Bundle bundle=msg.getData();
			// A null bundle shows the failure toast, whichever of the two requests it answers.
			if(bundle!=null){
				String strValue=bundle.getString("value");
					try {
					if(msg.what==XIAOFEN){
						// The adapter is set again on each list reply, so the view picks up the
						// refreshed data.
						List<ContentFinalPage> listCFP=new ParseJsonTools().parseAppYongCheJson(strValue, CheLiangBaoXianActivity.this);
						adapter.setDownToRefresh(listCFP);
						listview.setAdapter(adapter);
					}
					else if(msg.what==ClassifyList){
						// The category map goes to the adapter, independent of whether the list
						// has arrived yet.
						Map<Integer,String> classiy=new ParseJsonTools().getClassifyMap(strValue, CheLiangBaoXianActivity.this);
						adapter.setClassiy(classiy);
						}
					} catch (JSONException e) {
						e.printStackTrace();
					}
				}else{
					Toast.makeText(CheLiangBaoXianActivity.this, "服务器连接失败!", Toast.LENGTH_SHORT).show();
				}
		}
	};
	
	/**
	 * Handle for the classification request only; the dialog's back key uses it to cancel.
	 */
	private RequestHandle classiyRT;
	public void requestJson2(int TAG){
		Dialog dialog=new DialogTools().getWaitDialog(this);
		// The key listener is attached before the dialog is shown, so Back works while waiting.
		dialog.setOnKeyListener(onKeyListener);
		dialog.show();
		RequestServices rs=new RequestServices();
		// `TAG` becomes the message `what` that `handler` compares against `ClassifyList` and
		// `XIAOFEN`.
		classiyRT=rs.getJsonObjectGetByPull(this, "http://api.autohelper.example/column/search.json", handler, null, TAG,dialog);
	}
	/**
	 * 请求新闻列表，appmoduleid=71
	 */
	public void requsetList(){
		Dialog dialog=new DialogTools().getWaitDialog(this);
		StringBuilder builder=new StringBuilder();
		builder.append("http://api.autohelper.example/appContent/newsList.json");
		builder.append("?appmoduleid=71");
		RequestServices rs=new RequestServices();
		// The list reply comes back to the same `handler` under `XIAOFEN`.
		rs.getJsonObjectGetByPull(this, builder.toString(), handler, null, XIAOFEN, dialog);
	}
    
	public DialogInterface.OnKeyListener onKeyListener=new DialogInterface.OnKeyListener() {
		
		@Override
		public boolean onKey(DialogInterface dialog, int keyCode, KeyEvent event) {
			// Back cancels only the classification request, if one was started.
			if (event.getKeyCode() == KeyEvent.KEYCODE_BACK) {
				if (classiyRT!=null) {
					classiyRT.cancel(true);
				}
			}
			// Returning false leaves the dialog's default Back handling in place.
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
