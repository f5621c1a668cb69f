/*
 * Lists offline data packages. Entries saved in DownFileDao are shown first, then the remote list
 * is fetched behind a wait dialog. The handler parses the reply and merges it into the adapter.
 * Back, from either the button or the key, simply finishes, and onDestroy asks the adapter to
 * close its thread.
 */
package com.fenmeza.activity;

import android.app.Dialog;
import android.content.DialogInterface;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.view.KeyEvent;
import android.widget.LinearLayout;
import android.widget.ListView;

import butterknife.ButterKnife;
import butterknife.InjectView;
import butterknife.OnClick;

import com.fenmeza.Javabean.DownFile;
import com.fenmeza.apptools.DialogTools;
import com.fenmeza.apptools.ParseJsonTools;
import com.fenmeza.assistant.R;
import com.fenmeza.data.DownFileDao;
import com.fenmeza.fragment.adapter.AppListAdapter;
import com.fenmeza.internet.RequestServices;
import com.loopj.android.http.RequestHandle;
import com.umeng.analytics.MobclickAgent;
import com.umeng.message.PushAgent;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

import org.json.JSONException;

public class DownLoadActivity extends BaseActivity {
	@InjectView(R.id.download_list)
	ListView download_list;
	@InjectView(R.id.item_parent)
	LinearLayout itemParent;
	AppListAdapter adapter;
	List<DownFile> list;
	DownFileDao downLoadFileDao;
	HashMap<Integer, DownFile> hashMap;
	RequestHandle rtHandle;
	/**
	 * Never assigned, so it keeps the int default 0 and is passed as the request code;
	 * handleMessage does not check msg.what.
	 */
	int DOWN;
	public static int ss = 99;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.download_layout);
		ButterKnife.inject(this);
		adapter = new AppListAdapter(this);
		// Entries from the database are shown at once, before any network reply arrives.
		list = createDatabase();
		adapter.setData(list);
		adapter.setListView(download_list);
		download_list.setAdapter(adapter);
		// Runs only after the adapter and list exist, because the handler writes into both.
		requestJson();
		PushAgent.getInstance(this).onAppStart();

	}

	@OnClick(R.id.back_imageView)
	public void back() {
		finish();
	}

	public List<DownFile> createDatabase() {
		downLoadFileDao = DownFileDao.getInstance(this);
		return downLoadFileDao.getAllDownFile();
	}

	public void requestJson() {
		Dialog dialog = new DialogTools().getWaitDialog(this);
		dialog.setOnKeyListener(onKeyListener);
		dialog.show();
		RequestServices rs = new RequestServices();
		String url = "http://api.vendor.example/appOfflineData/list.json";
		// The handle is kept so that onKeyListener can cancel the request when back is pressed on
		// the wait dialog.
		rtHandle = rs.getJsonObjectGetByPull(this, url, handler, null, DOWN,
				dialog);
	}

	public android.content.DialogInterface.OnKeyListener onKeyListener = new android.content.DialogInterface.OnKeyListener() {

		@Override
		public boolean onKey(DialogInterface dialog, int keyCode, KeyEvent event) {
			if (event.getKeyCode() == KeyEvent.KEYCODE_BACK) {
				if (rtHandle != null) {
					rtHandle.cancel(true);
				}
			}
			// Returning false leaves the dialog's own back handling in place after the cancel.
			return false;
		}
	};

	public Handler handler = new Handler() {
		public void handleMessage(Message msg) {
			Bundle bundle = msg.getData();
			// A message without a bundle is ignored.
			if (bundle != null) {
				String strValue = bundle.getString("value");
				try {
					ParseJsonTools tools = new ParseJsonTools();
					ArrayList<DownFile> appContentDateEntities = tools
							.parseDownLoadFile(strValue, DownLoadActivity.this);
					if (appContentDateEntities == null) return; // code != 200: already told by a toast

					// With an empty database, the server list replaces the in-memory list, is
					// shown, and is inserted into the database as a whole.
					if (list.size() <= 0) {
						list = appContentDateEntities;
						adapter.setData(appContentDateEntities);
						downLoadFileDao.insertArray(appContentDateEntities); // 插入数据库
					} else {
						// 判断Json数据和数据库中的_ID是否相同,不同的就插入(list--表示数据库中取出来的)
						HashMap<Integer, DownFile> hashMap = new HashMap<Integer, DownFile>();

						// Merges by _ID: each server entry goes into hashMap, and any entry whose
						// _ID matches nothing in list is passed to setListData. For example,
						// database ids {1,2} and server ids {2,3} send entry 3 to setListData and
						// the map {2,3} to addData. If the server repeats an _ID, the later entry
						// overwrites the earlier one in the map.
						for (int i = 0; i < appContentDateEntities.size(); i++) {
							boolean isExist = false;
							DownFile df = appContentDateEntities.get(i);
							hashMap.put(df.get_ID(), df);
							for (int j = 0; j < list.size(); j++) {
								DownFile df2 = list.get(j);
								if (df.get_ID() == df2.get_ID()) {
									isExist = true;
								}
							}
							if (isExist == false) { // 如果不存在，则插入list
								adapter.setListData(df);
							}
						}
						adapter.addData(hashMap);
					}
				} catch (JSONException e) {
					e.printStackTrace();
				}
			}
		}
	};

	public boolean onKeyDown(int keyCode, KeyEvent event) {
		if (keyCode == KeyEvent.KEYCODE_BACK) {
			// Back finishes the screen directly, and returning true consumes the key.
			finish();
		} else {
			return super.onKeyDown(keyCode, event);
		}
		return true;
	}

	// 友盟的统计
	protected void onResume() {
		super.onResume();
		MobclickAgent.onResume(this); // 友盟的统计时间
	}

	protected void onPause() {
		super.onPause();
		MobclickAgent.onPause(this); // 友盟暂停的时间
	}

	@Override
	protected void onDestroy() {
		super.onDestroy();
		// Lets the adapter close its thread once the screen is gone.
		adapter.closeThread();
	}

	@Override
	protected void broadcastExit() {
		finish();
	}
}
