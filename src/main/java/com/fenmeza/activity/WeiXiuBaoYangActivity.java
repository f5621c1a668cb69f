/*
 * Shows a list of service providers that can be switched with a map view, and loads the list from
 * the network once the device's location is known. onCreate hides the map fragment and starts the
 * location client. Each location fix is handed to the list fragment and triggers a request for
 * category properties. When the properties arrive, the handler passes them to the list fragment
 * and then requests the provider list. The handler routes both responses by their message code.
 * Back handling and onDestroy stop location updates and cancel whichever requests are still
 * pending.
 */
package com.fenmeza.activity;

import android.app.Dialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentActivity;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentTransaction;
import android.view.KeyEvent;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;
import android.widget.Toast;

import com.baidu.location.BDLocation;
import com.baidu.location.BDLocationListener;
import com.baidu.location.LocationClient;
import com.baidu.location.LocationClientOption;
import com.fenmeza.Javabean.CategoryProperty;
import com.fenmeza.Javabean.SellerInfo;
import com.fenmeza.apptools.DialogTools;
import com.fenmeza.apptools.ParseJsonTools;
import com.fenmeza.assistant.R;
import com.fenmeza.fragment.WeiXiuBaoYangListFragment;
import com.fenmeza.fragment.WeiXiuBaoYangMapFragment;
import com.fenmeza.internet.Entity;
import com.fenmeza.internet.RequestServices;
import com.loopj.android.http.RequestHandle;
import com.loopj.android.http.RequestParams;
import com.umeng.analytics.MobclickAgent;
import com.umeng.message.PushAgent;

import de.greenrobot.event.EventBus;

import java.util.List;

import org.json.JSONException;

public class WeiXiuBaoYangActivity extends FragmentActivity implements
		BDLocationListener {
	public interface WeiXiuListFace {
		/**
		 * 点击发起重新请求，滚动到第一页，网络获取数据
		 * 
		 * @param brandid
		 */
		public void setChangBrandId(int brandid);

		/**
		 * 点击发起重新请求，滚动到第一页，网络获取数据
		 * 
		 * @param yewu_id
		 */
		public void setChangYeWuId(int yewu_id);

		/**
		 * 点击发起重新请求，滚动到第一页，网络获取数据
		 * 
		 * @param sort
		 */
		public void setChangSort(String sort);
	}

	/**
	 * Neither fragment is created here; onCreate looks both up by the tags "list" and "map", so
	 * the layout must declare them with those tags.
	 */
	WeiXiuBaoYangListFragment listFragment;
	WeiXiuBaoYangMapFragment mapFragment;
	TextView changMap;
	// 页码
	private int currentPage = 1;
	// 页面大小
	private int pageSize = 20;
	// 切换界面标记 初始为list界面
	private boolean flagMap = false;

	public LocationClient mLocationClient = null;
	/**
	 * Last non-null location fix; requestJson sends it as latitude and longitude, and leaves the
	 * coordinates out while it is still null.
	 */
	private BDLocation location;

	private RequestHandle shuxingRequestHandle;
	private RequestHandle fuwushangRequestHandle;
	private RequestServices rs = new RequestServices();
	/**
	 * Sent as the signid parameter of the provider request; like yewu_id below, it starts at 0.
	 */
	private int signid;
	private int yewu_id;
	/**
	 * Message codes the request service tags its responses with; the handler compares msg.what
	 * against these two values to tell the two responses apart.
	 */
	public int SHUXING = 86;// 属性的数据判断
	public int FUWUSHANG = 870;// 服务商数据判断

	/**
	 * Default sort key sent with every provider request unless it is set to null.
	 */
	private String sort = "location";


	/**
	 * Pressing back while the wait dialog is open cancels the property request; returning false
	 * leaves the key unconsumed, so the dialog still handles back itself.
	 */
	public DialogInterface.OnKeyListener shuxingDailogListener = new DialogInterface.OnKeyListener() {

		@Override
		public boolean onKey(DialogInterface dialog, int keyCode, KeyEvent event) {
			if (event.getKeyCode() == KeyEvent.KEYCODE_BACK) {
				if (shuxingRequestHandle != null)
					shuxingRequestHandle.cancel(true);
			}
			return false;
		}
	};
	public DialogInterface.OnKeyListener fuwushangDialogListener = new DialogInterface.OnKeyListener() {

		@Override
		public boolean onKey(DialogInterface dialog, int keyCode, KeyEvent event) {
			if (event.getKeyCode() == KeyEvent.KEYCODE_BACK) {
				if (fuwushangRequestHandle != null)
					fuwushangRequestHandle.cancel(true);
			}
			return false;
		}
	};
	/**
	 * Runs response messages on the main thread; the response JSON text is read from the bundle
	 * key "value" by the two parse methods.
	 */
	public Handler handler = new Handler() {
		public void handleMessage(Message msg) {
			super.handleMessage(msg);
			Bundle bundle = msg.getData();
			try {
				if (msg.what == SHUXING) {
					if (bundle != null) {
						setCategoryPropertiesList(bundle);
						// The provider list is requested only after the properties have been
						// parsed, so providers are never fetched before the list fragment has its
						// filter properties.
						requestJson(signid, sort,yewu_id);
					}
				} else if (msg.what == FUWUSHANG) {
					setSellerInfoList(bundle);
				} else {
					// Any message code other than the two known ones is treated as a failed
					// connection.
					Toast.makeText(WeiXiuBaoYangActivity.this, "服务器连接失败!",
							Toast.LENGTH_SHORT).show();
				}
			} catch (JSONException e) {
				// A malformed response is only logged, so the list keeps whatever it showed
				// before.
				e.printStackTrace();
			}
		}
	};

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.weixiubaoyang_activity);

		findViewById(R.id.back_imageView).setOnClickListener(viewClickListener);
		changMap = (TextView) findViewById(R.id.changMap);
		EditText inputEditText=(EditText) findViewById(R.id.inputEditText);
		inputEditText.setOnClickListener(viewClickListener);
		changMap.setOnClickListener(viewClickListener);
		mapFragment = (WeiXiuBaoYangMapFragment) getSupportFragmentManager()
				.findFragmentByTag("map");
		listFragment = (WeiXiuBaoYangListFragment) getSupportFragmentManager()
				.findFragmentByTag("list");
		// Starts in list mode to match flagMap being false; mapSelector depends on this pairing.
		getSupportFragmentManager().beginTransaction().hide(mapFragment)
				.commit();
		InitLocationParameters();
		PushAgent.getInstance(WeiXiuBaoYangActivity.this).onAppStart();

	}

	private void InitLocationParameters() {
		// The client is built from the application context, not the activity.
		mLocationClient = new LocationClient(Entity.getAppContext());
		mLocationClient.registerLocationListener(this);
		mLocationClient.start();
		mLocationClient.requestLocation();

		LocationClientOption option = new LocationClientOption();
		LocationClientOption.LocationMode tempMode = LocationClientOption.LocationMode.Battery_Saving;
		option.setLocationMode(tempMode);// 设置定位模式
		option.setIsNeedAddress(true);// 返回的定位结果是否包含地址信息
		mLocationClient.setLocOption(option);
	}

	// 请求属性
	@Override
	public void onReceiveLocation(BDLocation location) {
		// Each non-null fix overwrites the stored location and starts the property, then provider,
		// request chain again.
		if (location!=null) {
			this.location = location;
			listFragment.setLocation(location);
			requestCategoryPropertyList();
		}
	}

	public void requestCategoryPropertyList() {
		String jsonPath = "http://api.autoservice.example/property/CategoryPropertyList.json?categoryid=9&s=android";
		this.shuxingRequestHandle = this.rs.getJsonObjectGetByPull(
				WeiXiuBaoYangActivity.this, jsonPath, this.handler, null,
				this.SHUXING, null);
	}

	/**
	 * 请求服务商列表
	 * 
	 * @param signid
	 * @param sort
	 * @param yewu_id
	 */
	public void requestJson(int signid, String sort, int yewu_id) {

		// The dialog is handed to the request service along with the request; back on it cancels
		// the provider request through fuwushangDialogListener.
		Dialog waitDialog = new DialogTools()
				.getWaitDialog(WeiXiuBaoYangActivity.this);
		waitDialog.setOnKeyListener(fuwushangDialogListener);
		waitDialog.show();
		RequestParams params = new RequestParams();
		if (location != null) {
			// Sent as "lat,lng", e.g. 31.2 and 121.4 become "31.2,121.4".
			params.put("baidu_location", location.getLatitude() + ","
					+ location.getLongitude());
		}
		if (sort != null) {
			params.put("sort", sort);
		}
		// A yewu_id of 0 means no business filter, so the parameter is omitted.
		if (yewu_id != 0) {
			params.put("yewu_id", yewu_id);
		}
		params.put("signid", signid);
		params.put("d", 20);
		params.put("page", this.currentPage);
		params.put("pagesize", this.pageSize);
		params.put("s", "android");
		// The parameters are appended to the path as its query string, so the request is a GET.
		String jsonPath = "http://api.autoservice.example/seller/sellerListFromSolr.json?"
				+ params.toString();
		this.fuwushangRequestHandle = this.rs.getJsonObjectGetByPull(
				WeiXiuBaoYangActivity.this, jsonPath, this.handler, null,
				this.FUWUSHANG, waitDialog);
	}

	/**
	 * 解析转换属性
	 * 
	 * @param bundle
	 * @throws JSONException
	 */
	public void setCategoryPropertiesList(Bundle bundle) throws JSONException {
		String jsonStr = bundle.getString("value");
		List<CategoryProperty> categoryProperties = new ParseJsonTools()
				.parseCategoryPropertyJson(jsonStr, this);
		listFragment.setCategoryProperties(categoryProperties);

	}

	/**
	 * 解析转换服务商列表
	 * 
	 * @param bundle
	 * @throws JSONException
	 */
	public void setSellerInfoList(Bundle bundle) throws JSONException {
		String jsonStr = bundle.getString("value");
		List<SellerInfo> sellerInfoList = new ParseJsonTools().parseSellerList(
				jsonStr, this);
		listFragment.setSellerInfoList(sellerInfoList);
	}

	public View.OnClickListener viewClickListener = new View.OnClickListener() {

		@Override
		public void onClick(View v) {
			switch (v.getId()) {
			case R.id.back_imageView:
				// Stops location updates and cancels both requests before finishing, so no
				// callback reaches this activity after it has closed.
				mLocationClient.stop();
				if (fuwushangRequestHandle != null)
					fuwushangRequestHandle.cancel(true);
				if (shuxingRequestHandle != null)
					shuxingRequestHandle.cancel(true);
				finish();
				break;
			case R.id.inputEditText:
				Intent intent=new Intent(WeiXiuBaoYangActivity.this,SearchServiceStation.class);
				startActivity(intent);
				break;
			case R.id.changMap:
				mapSelector();
				break;

			default:
				break;
			}

		}
	};

	/**
	 * 切换 Fragment
	 */

	public void mapSelector() {
		// flagMap is true while the map is shown; each call hides the visible fragment, shows the
		// other one, flips the flag, and sets the button icon to the view you would switch to
		// next.
		if (flagMap) {
			getSupportFragmentManager().beginTransaction().hide(mapFragment)
					.commit();
			getSupportFragmentManager().beginTransaction().show(listFragment)
					.commit();
			changMap.setBackgroundResource(R.drawable.maintenance_map_icon);
			flagMap = (flagMap ? false : true);
		} else {
			getSupportFragmentManager().beginTransaction().hide(listFragment)
					.commit();
			getSupportFragmentManager().beginTransaction().show(mapFragment)
					.commit();
			flagMap = (flagMap ? false : true);
			changMap.setBackgroundResource(R.drawable.maintenance_list_icon);
		}
	}

	public void changeFragment(Fragment newFragment) {
		FragmentManager fragmentManager = getSupportFragmentManager();
		FragmentTransaction fragmentTransaction = fragmentManager
				.beginTransaction();
		// Replaces whatever occupies the container with id list; the change is committed without
		// being added to the back stack.
		fragmentTransaction.replace(R.id.list, newFragment);
		fragmentTransaction.commit();
	}

	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {
		if (keyCode == KeyEvent.KEYCODE_BACK) {
			// Location stops on back before super handles the key.
			mLocationClient.stop();
		}
		return super.onKeyDown(keyCode, event);
	}

	@Override
	protected void onDestroy() {
		super.onDestroy();
		// Stops location and cancels both requests even if the back paths already did; each cancel
		// is guarded against a request that was never started.
		mLocationClient.stop();
		if (shuxingRequestHandle != null)
			shuxingRequestHandle.cancel(true);
		if (fuwushangRequestHandle != null)
			fuwushangRequestHandle.cancel(true);
		EventBus.getDefault().unregister(this);
	}

	@Override
	protected void onResume() {
		super.onResume();
		// Paired with onPause so the analytics agent can record the time spent on this screen.
		MobclickAgent.onResume(this);
	}

	@Override
	protected void onPause() {
		super.onPause();
		MobclickAgent.onPause(this);
	}

}
