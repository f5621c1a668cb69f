/*
 * Shows the cars saved in the local database. Tapping a car makes it the current car, and a
 * long-press menu deletes a car together with its reminders and their alarms. onResume reads the
 * list again, so a car added through the footer's brand picker appears on return. Each change sets
 * result code MyCarCode and updates Entity's current car. When a user id is stored, a delete also
 * posts the removal to the server. onDestroy cancels that request and posts a sticky
 * MyCarActivityEvent(-1).
 */
package com.fenmeza.activity;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.view.ContextMenu;
import android.view.LayoutInflater;
import android.view.MenuItem;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ImageView;
import android.widget.ListView;

import com.fenmeza.Javabean.AlertItems;
import com.fenmeza.Javabean.MyCar;
import com.fenmeza.Javabean.MyCarActivityEvent;
import com.fenmeza.apptools.AlarmClock;
import com.fenmeza.assistant.R;
import com.fenmeza.data.DBControl;
import com.fenmeza.data.DataBaseOperation;
import com.fenmeza.fragment.adapter.MyCarListAdapter;
import com.fenmeza.internet.Entity;
import com.fenmeza.internet.RequestServices;
import com.loopj.android.http.RequestHandle;
import com.loopj.android.http.RequestParams;
import com.umeng.analytics.MobclickAgent;
import com.umeng.message.PushAgent;

import de.greenrobot.event.EventBus;

import java.util.ArrayList;

public class MyCarActivity extends Activity {

	/**
	 * Read again from DBControl on resume and after every change; its indexes match the list rows,
	 * and the footer row comes after them.
	 */
	private ArrayList<MyCar> myCars;

	private MyCarListAdapter carListAdapter;
	private ListView myCarList;
	public static int MyCarCode=33;
	/**
	 * Handle of the latest server delete request, kept so onDestroy can cancel it.
	 */
	RequestHandle rh;
	public View.OnClickListener chooseCarLayoutListener = new View.OnClickListener() {

		@Override
		public void onClick(View arg0) {
			Intent intent = new Intent(MyCarActivity.this,
					MyCarCarBrandActivity.class);
			startActivity(intent);

		}
	};

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.my_car);
		ImageView imageView = (ImageView) this
				.findViewById(R.id.back_imageView);
		imageView.setOnClickListener(backImageView);
		myCarList = (ListView) this.findViewById(R.id.myCar_List);

		myCarList.setOnItemClickListener(itemClickListener);
		carListAdapter = new MyCarListAdapter(this);

		myCarList.setOnCreateContextMenuListener(contextMenuListener);

		LayoutInflater layoutInflater = LayoutInflater.from(this);
		View lastLayout = layoutInflater.inflate(R.layout.addcar_layout, null,
				false);
		lastLayout.findViewById(R.id.choose_car).setOnClickListener(
				chooseCarLayoutListener);
		PushAgent mPushAgent = PushAgent.getInstance(this);
		mPushAgent.onAppStart();
		// The footer is added before setAdapter, the order ListView expects for footer views.
		myCarList.addFooterView(lastLayout);
		myCarList.setAdapter(carListAdapter);
	}

	@Override
	protected void onResume() {
		super.onResume();
		MobclickAgent.onResume(this);
		DBControl dbControl = DBControl.getDbControlInstence(this);
		// Reading again on each resume picks up cars added on the brand, series and model screens.
		myCars = dbControl.readMyCar();
		carListAdapter.setMyCarList(myCars);
		carListAdapter.notifyDataSetChanged();
	}

	public View.OnClickListener backImageView = new View.OnClickListener() {

		@Override
		public void onClick(View arg0) {

			// MyCarCode is returned on back whether or not anything changed.
			setResult(MyCarCode);
			finish();

		}
	};

	public AdapterView.OnItemClickListener itemClickListener = new AdapterView.OnItemClickListener() {

		@Override
		public void onItemClick(AdapterView<?> arg0, View arg1, int arg2,
				long arg3) {

			if (myCars.size() > 0) {
				// Filters out the footer row: with two cars the footer sits at position 2 and is
				// ignored here, since its own button handles the tap.
				if (arg2 < myCars.size()) {
					DBControl dbControl = DBControl
							.getDbControlInstence(MyCarActivity.this);
					// The stored current-car state is cleared before the tapped id is set, and the
					// list is then read again so the adapter shows the new state.
					dbControl.clearMyCarState();
					dbControl.changeMyCarState(myCars.get(arg2).getId());

					myCars = dbControl.readMyCar();
					carListAdapter.setMyCarList(myCars);
					carListAdapter.notifyDataSetChanged();
					// Entity gets the entry at the same position in the newly read list.
					Entity.setMyCar(myCars.get(arg2));
					setResult(MyCarCode);
				}
			}
		}

	};

	public View.OnCreateContextMenuListener contextMenuListener = new View.OnCreateContextMenuListener() {

		@Override
		public void onCreateContextMenu(ContextMenu menu, View arg1,
				ContextMenu.ContextMenuInfo menuInfo) {
			menu.setHeaderTitle("是否删除?");
			// Item id 1 deletes; id 2 (cancel) matches no case and goes straight to the
			// superclass.
			menu.add(0, 1, 0, "删除");
			menu.add(0, 2, 0, "取消");

		}

	};

	@Override
	public boolean onContextItemSelected(MenuItem item) {

		AdapterView.AdapterContextMenuInfo menuInfo = (AdapterView.AdapterContextMenuInfo) item
				.getMenuInfo();
		// The row id from the menu info serves directly as the index into myCars.
		long curPress = menuInfo.id;
		// 页脚等不对应车辆的项不处理
		if (curPress < 0 || curPress >= myCars.size()) {
			return super.onContextItemSelected(item);
		}
		MyCar myCar = myCars.get((int) curPress);

		switch (item.getItemId()) {
		case 1:

			DBControl dbControl = DBControl.getDbControlInstence(this);
			dbControl.deleteMyCar(myCar.getId());// 删除所选汽车
			myCars = dbControl.readMyCar();
			carListAdapter.setMyCarList(myCars);// 更新视图
			carListAdapter.notifyDataSetChanged();
			// With no cars left, the current car in Entity is cleared.
			if(myCars.size()==0){
				Entity.setMyCar(null);
			}
			AlarmClock alarmClock = new AlarmClock();
			// Two alarms are cancelled for each reminder of this car: the one keyed by its tag and
			// the one keyed by its id plus one (id 7 gives "8").
			for (AlertItems alertItems : new DataBaseOperation().readAllAlertItems(this)) {
				if (alertItems.getMyCarID() == myCar.getId()) {// 取消对应提醒的闹钟
					alarmClock.cancleAlarmClock(this, alertItems.getTag());
					alarmClock.cancleAlarmClock(this, String.valueOf(alertItems.getId() + 1));
				}
			}
			dbControl.deleteRemind(myCar.getId());// 删除对应的提醒；
			// If the deleted car was the current one, the first remaining car becomes current in
			// memory, in Entity and in the database.
			if (myCar.equals(Entity.getMyCar())) {// 删除的为激活制
				if (myCars.size() > 0) {
					myCars.get(0).setIsCurrentCar(1);
					Entity.setMyCar(myCars.get(0));
					dbControl.changeMyCarState(myCars.get(0).getId());// 设置删除后的汽车第一辆设置为激活状态
				}
			}
			setResult(MyCarCode);
			//要删除网络相应车辆信息
			SharedPreferences sharedPreferences = getSharedPreferences(
					"AppSetting", Context.MODE_PRIVATE);
			// An empty stored user id counts as not logged in, and then only the local data is
			// deleted.
			String uidString = sharedPreferences.getString("FenmeZaUserID",
					"");
			if (!"".equals(uidString)) {//已经登录
				RequestServices rs=new RequestServices();
				RequestParams params=new RequestParams();
				params.put("uid", uidString);
				params.put("autoid", myCar.getCarInfoID());
				// The response goes to handler tagged with MCIA.
				rh=rs.getJsonObjectPost(MyCarActivity.this, "http://api.autohelper.example/userCar/deleteUserCar.json", params, handler, MCIA, null);
			}
			break;
		}

		return super.onContextItemSelected(item);
	}
	private static final int MCIA=0x4444;
	Handler handler=new Handler(){
	    @Override
	    public void dispatchMessage(Message msg) {
	    }
	};

	@Override
	protected void onDestroy() {
		super.onDestroy();
		if (rh!=null) {
			rh.cancel(true);
		}
		// Posted sticky on every destroy, so a subscriber that registers later still receives it.
		EventBus.getDefault().postSticky(new MyCarActivityEvent(-1));

	}

	@Override
	protected void onPause() {
		super.onPause();
		MobclickAgent.onPause(this); // 统计时长
	}

}
