/*
 * Shows a single list without paging, fetched once when the screen opens. onCreate sends the
 * request behind a wait dialog. The reply returns to handler under the XIAOFEN code, is parsed
 * into ContentFinalPage items and is shown through a new adapter. The back arrow finishes the
 * activity, and the back key on the dialog cancels the pending request.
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
import android.widget.ListView;
import android.widget.TextView;
import android.widget.Toast;

import com.fenmeza.Javabean.ContentFinalPage;
import com.fenmeza.apptools.DialogTools;
import com.fenmeza.apptools.ParseJsonTools;
import com.fenmeza.assistant.R;
import com.fenmeza.fragment.adapter.RiChangFuWuFinalPageAdapter;
import com.fenmeza.internet.RequestServices;
import com.loopj.android.http.RequestHandle;
import com.umeng.analytics.MobclickAgent;
import com.umeng.message.PushAgent;

import java.util.List;

import org.json.JSONException;

public class BaoYangZhiShi extends Activity {
	/**
	 * The what code tied to the request in requsetList. It is public and non-final, so it must not
	 * change between request and reply.
	 */
	public int XIAOFEN = 5455667;
	private ListView listview;
	public View.OnClickListener clickListener = new View.OnClickListener() {
		public void onClick(View v) {
			finish();
		}
	};
	RequestHandle requestHandle;
	/**
	 * Returns false so the dialog still processes back after the request is cancelled.
	 */
	public DialogInterface.OnKeyListener onKeyListener = new DialogInterface.OnKeyListener() {
		@Override
		public boolean onKey(DialogInterface arg0, int keyCode, KeyEvent arg2) {
			if (arg2.getKeyCode() == KeyEvent.KEYCODE_BACK) {
				if (requestHandle != null) {
					requestHandle.cancel(true);
				}
			}
			return false;
		}
	};
public Handler handler=new Handler(){
	public void handleMessage(Message msg) {
		Bundle bundle = msg.getData();
		if (bundle != null) {
			String strValue = bundle.getString("value");
			try {
				if (msg.what == XIAOFEN) {
					List<ContentFinalPage> listCFP = new ParseJsonTools()
							.parseAppYongCheJson(strValue,
									BaoYangZhiShi.this);
					// A new adapter is built per reply and replaces any previous one, so the list
					// shows only this response.
					RiChangFuWuFinalPageAdapter adapter = new RiChangFuWuFinalPageAdapter(
							BaoYangZhiShi.this);
					adapter.setDownToRefresh(listCFP);
					listview.setAdapter(adapter);
				}
			} catch (JSONException e) {
				e.printStackTrace();
			}
		} else {
			Toast.makeText(BaoYangZhiShi.this, "服务器连接失败!",
					Toast.LENGTH_SHORT).show();
		}
	}
};
	protected void onCreate(android.os.Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.richangfuwu_listview_avtivity);
		findViewById(R.id.back_imageView).setOnClickListener(clickListener);
		TextView tv=(TextView) findViewById(R.id.title_name);
		tv.setText("保养知识");
		listview = (ListView) findViewById(R.id.listView);
		requsetList();
		// Reports app start to the Umeng push service for this launch.
		PushAgent mPushAgent = PushAgent.getInstance(this);
		mPushAgent.onAppStart();
	}

	public void requsetList() {
		Dialog dialog=new DialogTools().getWaitDialog(this);
		dialog.setOnKeyListener(onKeyListener);
		dialog.show();
		StringBuilder builder = new StringBuilder();
		builder.append("http://api.autohelper.example/appContent/newsList.json");
		// Fixed module id. The request carries no paging parameters, and null is passed where a
		// pull-to-refresh list would go.
		builder.append("?appmoduleid=50");
		RequestServices services = new RequestServices();
		requestHandle=services.getJsonObjectGetByPull(this, builder.toString(), handler, null, XIAOFEN, dialog);
	}
	/**
	 * Umeng analytics pauses and resumes its session together with the activity.
	 */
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
