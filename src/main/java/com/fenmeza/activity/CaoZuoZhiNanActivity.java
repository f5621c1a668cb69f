/*
 * Shows the list of operation guide entries for the current car, and for each entry whether an
 * operation has been associated with it. If the guide JSON has already been downloaded, it is read
 * from the SD card. Otherwise it is fetched from the server, and the response arrives in `handler`
 * under the `CaoZuoZN` code. Both paths parse the JSON, read the cached associations from the
 * database and give both to a new adapter. `onActivityResult` reloads only the cache into that
 * adapter, so it needs one of the load paths to have run first.
 */
package com.fenmeza.activity;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.view.View;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;
import android.widget.Toast;

import com.fenmeza.Javabean.CaoZuoZhiNan;
import com.fenmeza.Javabean.CaoZuoZhiNanCache;
import com.fenmeza.Javabean.MyCar;
import com.fenmeza.apptools.DialogTools;
import com.fenmeza.apptools.FileTools;
import com.fenmeza.apptools.ParseJsonTools;
import com.fenmeza.assistant.R;
import com.fenmeza.data.DataBaseOperation;
import com.fenmeza.fragment.adapter.CaoZuoZhiNanAdapter;
import com.fenmeza.internet.AppConstant;
import com.fenmeza.internet.Entity;
import com.fenmeza.internet.RequestServices;
import com.umeng.analytics.MobclickAgent;
import com.umeng.message.PushAgent;

import java.io.File;
import java.util.ArrayList;
import java.util.List;

import org.json.JSONException;

/**
 * 操作指南
 */
public class CaoZuoZhiNanActivity extends Activity {
	
	/**
	 * Message code passed with the request and checked in `handler`; messages with any other
	 * `what` are ignored.
	 */
	private int CaoZuoZN=5;
	private ListView listView;
	private MyCar myCar;
	
	/**
	 * Filled either from the local file in `onCreate` or from the server response in `handler`.
	 */
	private ArrayList<CaoZuoZhiNan> caoZuoZhiNanList=null;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.caozuozhinan);
		 myCar=Entity.getMyCar();
		((TextView) findViewById(R.id.title_name)).setText("操作指南");
		TextView current_carname=(TextView)findViewById(R.id.current_carname);
		// `myCar` from `Entity` is used three ways: for this label, for the request's `autoid` and
		// as an argument to the adapter.
		current_carname.setText("当前的车型:"+myCar.getName()+" "+myCar.getCarInfo());
		listView=(ListView) findViewById(R.id.listView1);
		ImageView imageView = (ImageView) findViewById(R.id.back_imageView);
		imageView.setOnClickListener(backImageLintener);
		StringBuilder builder=new StringBuilder();
		builder.append("http://api.autohelper.example/operationGuide/getAutoOperationGuide.json");
		// The query carries the car info ID, e.g. ID 12 gives `?autoid=12`.
		builder.append("?autoid="+myCar.getCarInfoID());
		//判断本地文件 是否存在
		File file=new File(AppConstant.DownLoadPathFile+"操作指南"+"/operationGuide/getAutoOperationGuide.json");
		// When the downloaded file exists, no server request is made at all.
		if(file.exists()){
			String jsonStr=FileTools.readSDFile(file);
			// Each "%@" placeholder in the stored JSON becomes the directory holding the file, so
			// paths inside it point into the download folder.
			String newStr=jsonStr.replace("%@", file.getParent());
			try {
				caoZuoZhiNanList=new ParseJsonTools().parseCaoZuoZhiNan(newStr, this);
				DataBaseOperation dbo=new DataBaseOperation();
				List<CaoZuoZhiNanCache> caoZuoZhiNanCacheList=dbo.getCaoZuoZhiNanData(this);
				caoZuoZhiNanAdapter=new CaoZuoZhiNanAdapter(this,caoZuoZhiNanList, myCar);
				// The database cache tells the adapter which entries already have an associated
				// operation.
				caoZuoZhiNanAdapter.setData(caoZuoZhiNanCacheList);
				listView.setAdapter(caoZuoZhiNanAdapter);
				
			} catch (JSONException e) {
				// On a parse failure no adapter is set, and the list stays empty.
				e.printStackTrace();
			}
		}else
			requestSerice(builder.toString());
		
		PushAgent.getInstance(this).onAppStart();
	}
	
	public View.OnClickListener backImageLintener=new View.OnClickListener() {
		
		@Override
		public void onClick(View arg0) {
			CaoZuoZhiNanActivity.this.finish();
			
		}
	};
	
	/**
	 * Assigned by both load paths; `onActivityResult` calls `setData` on it.
	 */
	CaoZuoZhiNanAdapter caoZuoZhiNanAdapter;
	public Handler handler=new Handler(){

		@Override
		public void handleMessage(Message msg) {
			if(msg.what==CaoZuoZN){
				Bundle bundle=msg.getData();
				// A null bundle is treated as a failed connection and only shows a toast.
				if(bundle!=null){
					// The response body is read from the "value" key of the bundle.
					String valueStr=bundle.getString("value");
					try {
						caoZuoZhiNanList=new ParseJsonTools().parseCaoZuoZhiNan(valueStr, CaoZuoZhiNanActivity.this);
					} catch (JSONException e) {
						e.printStackTrace();
					}
					DataBaseOperation dbo=new DataBaseOperation();
					List<CaoZuoZhiNanCache> caoZuoZhiNanCacheList=dbo.getCaoZuoZhiNanData(CaoZuoZhiNanActivity.this);
					caoZuoZhiNanAdapter=new CaoZuoZhiNanAdapter(CaoZuoZhiNanActivity.this,caoZuoZhiNanList, myCar);
					caoZuoZhiNanAdapter.setData(caoZuoZhiNanCacheList);
					listView.setAdapter(caoZuoZhiNanAdapter);
				}else{
					Toast.makeText(CaoZuoZhiNanActivity.this, "服务器连接失败!", Toast.LENGTH_SHORT).show();
				}
			}
		}
		
	};
	
	/**
	 * The wait dialog is handed to the request service together with `handler` and the `CaoZuoZN`
	 * code, which routes the reply back here.
	 */
	public void requestSerice(String url){
		Dialog dialog=new DialogTools().getWaitDialog(this);
		RequestServices re=new RequestServices();
		re.getJsonObjectGetByPull(this, url, handler, null, CaoZuoZN, dialog);
	}
	
	@Override
	protected void onResume() {
		super.onResume();
		MobclickAgent.onPageStart("CaoZuoZhiNanActivity"); 
		MobclickAgent.onResume(this);
	}

	@Override
	protected void onPause() {
		super.onPause();
		MobclickAgent.onPageEnd("CaoZuoZhiNanActivity"); 
		MobclickAgent.onPause(this);
	}
	
	/**
	 * 把数据库数据传进去，目的是为了点击关联之后改变界面
	 */
	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		// `requestCode`, `resultCode` and `data` are ignored; the cache is always re-read so
		// changed associations show without reparsing the guide.
		DataBaseOperation dbo=new DataBaseOperation();
		List<CaoZuoZhiNanCache> caoZuoZhiNanCacheList=dbo.getCaoZuoZhiNanData(this);
		caoZuoZhiNanAdapter.setData(caoZuoZhiNanCacheList);
	}

}
