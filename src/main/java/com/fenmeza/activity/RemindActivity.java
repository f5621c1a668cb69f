/*
 * Lists alert categories from selectAlertCategoryExceptLimit in a grid and opens
 * ReminditemActivity for a tapped category. The optional "limit" extra supplies the restriction
 * text, and without it that section is hidden. Each time the screen resumes, items whose alert
 * time has passed are marked as alerted and the grid is reloaded from the database. EventBus
 * events of either changeUI type reload the grid as well. The last tapped category is kept in a
 * static field that setdata passes to the stored callback.
 */
package com.fenmeza.activity;

import android.app.Activity;
import android.content.ContentValues;
import android.content.Intent;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.view.View;
import android.widget.AdapterView;
import android.widget.RelativeLayout;
import android.widget.ScrollView;
import android.widget.TextView;

import com.fenmeza.Javabean.AlertCategory;
import com.fenmeza.Javabean.AlertItems;
import com.fenmeza.Javabean.EventBusRefreshUI;
import com.fenmeza.Javabean.EventBusXianXing;
import com.fenmeza.assistant.R;
import com.fenmeza.data.DataBaseOperation;
import com.fenmeza.fragment.adapter.RemindFragmentAdapter;
import com.fenmeza.view.ForbadSlideGridView;
import com.umeng.analytics.MobclickAgent;
import com.umeng.message.PushAgent;

import de.greenrobot.event.EventBus;

import java.util.ArrayList;

public class RemindActivity extends Activity {
	/**
	 * Static, so it outlives this instance; it holds the category last tapped in the grid for
	 * setdata.
	 */
	private static AlertCategory alertCategory;//界面activity刷新界面用
	private static RemindFragmentInterface fragmentInterface; 
	/**
	 * Set as the result in onCreate, so the caller receives it however this screen closes.
	 */
	public static int REMIND_RESULT = 463;
	public static String REMINDFRAGMENG = "RemindFragment";//Fragment移除返回刷新标识
	private ForbadSlideGridView gridView;
	private FragmentManager mFragmentManager;
	private Fragment mCurrentFragment;
	private TextView remind_text;
	private ArrayList<AlertCategory> alertCategories;
	private RemindFragmentAdapter remindAdapter;
	private TextView title_name;
	ScrollView scrollView1;
	RelativeLayout xianxingLayout;

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.remind_fragment);
		DataBaseOperation dbO = new DataBaseOperation();
		/** 提醒默认数据 */
		this.alertCategories = dbO.selectAlertCategoryExceptLimit(this);
		scrollView1 = (ScrollView) findViewById(R.id.scrollView1);
		this.remind_text = (TextView) this.findViewById(R.id.remind_text);
		xianxingLayout=(RelativeLayout) findViewById(R.id.q);
		this.title_name = (TextView) findViewById(R.id.title_name);
		// A null or empty extra hides the restriction row; the text is set either way.
		String xianxingStr = getIntent().getStringExtra("limit");
		this.title_name.setText("提醒");
		if (xianxingStr==null||"".equals(xianxingStr)) {
			xianxingLayout.setVisibility(View.GONE);
		}
		remind_text.setText(xianxingStr);
		findViewById(R.id.back_imageView).setOnClickListener(backClickListener);
		gridView = (ForbadSlideGridView) findViewById(R.id.TiXing_GridView);
		setResult(REMIND_RESULT);
		// Creates the adapter before the sticky registration below, which may deliver a stored
		// event right away.
		searchAlertRemind();
		// EventBusRefreshUI events, and the ReminditemActivity that the category page posts, are
		// delivered to the "changeUI" method taking that type. Being sticky, an event posted earlier
		// arrives here too, so the adapter must exist.
		EventBus.getDefault().registerSticky(this, "changeUI",
				EventBusRefreshUI.class, ReminditemActivity.class);
		
		// 友盟推送开启
		PushAgent.getInstance(this).onAppStart();
	}
	@Override
	protected void onResume() {
		super.onResume();
		MobclickAgent.onResume(this);
		// Runs on every resume, including the first one after onCreate. Returning from
		// ReminditemActivity therefore marks overdue items and refreshes the grid.
		checkRemind();
	}
	/**
	 * 读取数据库,提醒时间小于 系统时间 当前为已提醒 即 标示为status:1
	 * */
	public void checkRemind() {
		DataBaseOperation dbo = new DataBaseOperation();
		ArrayList<AlertItems> aList = dbo.readAllAlertItems(this);
		long currentTime = System.currentTimeMillis();
		for (AlertItems alertItems : aList) {
			// An alert time of 0 counts as unset and is never marked. Example: with the clock at
			// 1000 ms, an item due at 900 becomes status 1 and one due at 1200 is left alone.
			if (alertItems.getAlertTime() < currentTime 
					&& alertItems.getAlertTime() != 0) {// 提醒时间，小于当前时间
				ContentValues values = new ContentValues();
				values.put("status", 1);
				dbo.upDateAlertItemsByTag(this, values, alertItems.getTag());
				// One sticky refresh is posted for each overdue item. Because this activity is
				// registered, each one also calls changeUI here.
				EventBus.getDefault().postSticky(new EventBusRefreshUI(true));
			}
		}
		// Reloads the categories after the updates, so the grid is refreshed even when no item was
		// overdue.
		alertCategories=dbo.selectAlertCategoryExceptLimit(this);
		remindAdapter.setData(alertCategories);
	}
	public void changeXianXing(EventBusXianXing xianXing){
		
		remind_text.setText(xianXing.xianxing);
	}
	/**
	 * Both changeUI overloads do the same thing: they read the categories again and hand them to
	 * the adapter. The parameter type only decides which event triggers the reload.
	 */
	public void changeUI(EventBusRefreshUI changUI) {
		DataBaseOperation dbO = new DataBaseOperation();
		alertCategories=dbO.selectAlertCategoryExceptLimit(this);
		remindAdapter.setData(alertCategories);
		
	}


	public void searchAlertRemind() {
		remindAdapter = new RemindFragmentAdapter(this);
		remindAdapter.setData(alertCategories);
		gridView.setAdapter(remindAdapter);
		gridView.setOnItemClickListener(itemClickListener);
		scrollView1.scrollTo(10, 10);
	}

	@Override
	public void onDestroy() {
		super.onDestroy();
		// Unregisters so that events posted after this screen is gone are not delivered to it.
		EventBus.getDefault().unregister(this);
	}

	public void changeUI(ReminditemActivity reminditemActivity) {
		DataBaseOperation dbO = new DataBaseOperation();
		alertCategories=dbO.selectAlertCategoryExceptLimit(this);
		remindAdapter.setData(alertCategories);
		
	}

	// Fragment点击后回调显示界面
	public static void setdata() {
		// When fragmentInterface is assigned, it receives the category from the last grid click.
		if (fragmentInterface != null) {
			fragmentInterface.callBackData(alertCategory);
		}
	}

	public interface RemindFragmentInterface {
		void callBackData(AlertCategory category);
	}

	// -点击返回按钮事件
	public View.OnClickListener backClickListener = new View.OnClickListener() {

		@Override
		public void onClick(View v) {
				finish();
		}
	};

	public AdapterView.OnItemClickListener itemClickListener = new AdapterView.OnItemClickListener() {

		@Override
		public void onItemClick(AdapterView<?> parent, View view,
				int position, long id) {
			// The position indexes alertCategories directly; that is the list last given to the
			// adapter.
			alertCategory = alertCategories.get(position);
			Intent intent = new Intent(RemindActivity.this,
					ReminditemActivity.class);
			intent.putExtra("alertCategory", alertCategory);
			// This class does not override onActivityResult. On return, onResume runs checkRemind,
			// which reloads the grid.
			startActivityForResult(intent, 1);
		}
	};
	@Override
	protected void onPause() {
		super.onPause();
		MobclickAgent.onPause(this);
	}
}
