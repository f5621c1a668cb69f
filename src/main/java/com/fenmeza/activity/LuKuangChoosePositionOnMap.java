/*
 * Lets the user pick a point on the map. Each time the map stops moving, searchAddress clears the
 * current pick (ts) and asks GeoCoder to reverse-geocode the map centre. When the answer arrives,
 * geoCoderListener fills ts and the address label. A LocationClient waits for one non-null
 * position fix, then moves the map there and looks that point up. The confirm button returns ts
 * only while it is non-null, so a tap between a request and its answer is refused with a toast.
 * The lifecycle methods forward to MapView.
 */
package com.fenmeza.activity;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import com.baidu.location.BDLocation;
import com.baidu.location.BDLocationListener;
import com.baidu.location.LocationClient;
import com.baidu.location.LocationClientOption;
import com.baidu.mapapi.map.BaiduMap;
import com.baidu.mapapi.map.MapStatus;
import com.baidu.mapapi.map.MapStatusUpdateFactory;
import com.baidu.mapapi.map.MapView;
import com.baidu.mapapi.model.LatLng;
import com.baidu.mapapi.search.core.SearchResult;
import com.baidu.mapapi.search.geocode.GeoCodeResult;
import com.baidu.mapapi.search.geocode.GeoCoder;
import com.baidu.mapapi.search.geocode.OnGetGeoCoderResultListener;
import com.baidu.mapapi.search.geocode.ReverseGeoCodeOption;
import com.baidu.mapapi.search.geocode.ReverseGeoCodeResult;
import com.fenmeza.Javabean.TransitionPoi;
import com.fenmeza.assistant.R;
import com.fenmeza.internet.Entity;
import com.umeng.analytics.MobclickAgent;

/**
 * 地图选点: the place under the pin in the middle of the map is looked up (reverse geocode) each time
 * the map stops moving. "确定" returns it as a TransitionPoi under "object" with CHOOSEPOSITION.
 * The map starts over the current location.
 */
public class LuKuangChoosePositionOnMap extends Activity {
	/**
	 * 地图选点的结果code
	 */
	public static int CHOOSEPOSITION = 77;
	MapView mapView;
	BaiduMap mBaiduMap;
	/**
	 * 反地理编码
	 */
	GeoCoder mSearch;
	/**
	 * Stopped after the first non-null fix, and stopped again in onDestroy.
	 */
	LocationClient mLocationClient;
	/**
	 * Shows "getting address", the found address, or the not-found text.
	 */
	TextView address;
	/**
	 * 地图中心点的位置, 查到地址之前为null
	 */
	TransitionPoi ts;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.lukuang_chooseposition_onmap);
		ImageView back_imageView = (ImageView) findViewById(R.id.back_imageView);
		TextView title_name = (TextView) findViewById(R.id.title_name);
		address = (TextView) findViewById(R.id.address);
		Button button1 = (Button) findViewById(R.id.button1);
		mapView = (MapView) findViewById(R.id.bmapView);
		title_name.setText("地图选点");
		back_imageView.setOnClickListener(viewClick);
		button1.setOnClickListener(viewClick);

		// The geocoder and its listener are set up here, before the first searchAddress call at
		// the end of onCreate, so that reply has a listener.
		mBaiduMap = mapView.getMap();
		mSearch = GeoCoder.newInstance();
		mSearch.setOnGetGeoCodeResultListener(geoCoderListener);
		// Only the finish callback searches, so a pan or zoom causes one lookup when it ends, not
		// one per frame of movement.
		mBaiduMap.setOnMapStatusChangeListener(new BaiduMap.OnMapStatusChangeListener() {
			@Override
			public void onMapStatusChangeStart(MapStatus status) {
			}

			@Override
			public void onMapStatusChange(MapStatus status) {
			}

			@Override
			public void onMapStatusChangeFinish(MapStatus status) {
				// status.target is the map centre, which is the point under the pin.
				searchAddress(status.target);
			}
		});

		// 定位到当前位置, 定位成功后把地图中心移过去
		mLocationClient = new LocationClient(Entity.getAppContext());
		// The listener is registered before start, so the first fix reaches myListener.
		mLocationClient.registerLocationListener(myListener);
		LocationClientOption option = new LocationClientOption();
		option.setLocationMode(LocationClientOption.LocationMode.Battery_Saving);
		option.setIsNeedAddress(true);
		mLocationClient.setLocOption(option);
		mLocationClient.start();
		// Looks up the map's initial centre straight away, so the label gets an address even
		// before a location fix, or without one.
		searchAddress(mBaiduMap.getMapStatus().target);
	}

	/**
	 * 查询该点的地址, 结果到之前不能确定
	 */
	public void searchAddress(LatLng point) {
		// Cleared first, so the confirm button refuses until the answer for this point has
		// arrived.
		ts = null;
		address.setText("正在获取地址...");
		// The answer comes back asynchronously in geoCoderListener.onGetReverseGeoCodeResult.
		mSearch.reverseGeoCode(new ReverseGeoCodeOption().location(point));
	}

	public View.OnClickListener viewClick = new View.OnClickListener() {
		@Override
		public void onClick(View v) {
			switch (v.getId()) {
			case R.id.back_imageView:
				finish();
				break;
			case R.id.button1:
				// ts is null from each searchAddress call until a successful reply arrives, and it
				// stays null after a failed reply.
				if (ts == null) {
					Toast.makeText(LuKuangChoosePositionOnMap.this, "请选择位置！", Toast.LENGTH_SHORT).show();
					return;
				}
				Intent intent = new Intent();
				intent.putExtra("object", ts);
				// The result code is CHOOSEPOSITION (77), not RESULT_OK, so callers must compare
				// against that value before they read "object".
				setResult(CHOOSEPOSITION, intent);
				finish();
				break;
			default:
				break;
			}
		}
	};

	OnGetGeoCoderResultListener geoCoderListener = new OnGetGeoCoderResultListener() {
		@Override
		public void onGetGeoCodeResult(GeoCodeResult result) {
		}

		@Override
		public void onGetReverseGeoCodeResult(ReverseGeoCodeResult result) {
			// On a null or failed result, ts keeps the null that searchAddress set, so confirming
			// stays blocked.
			if (result == null || result.error != SearchResult.ERRORNO.NO_ERROR) {
				address.setText("未找到结果");
				return;
			}
			ts = new TransitionPoi();
			// The same address string is used for both name and address. The coordinates come from
			// the result's own location, not from the requested point.
			ts.setName(result.getAddress());
			ts.setAddress(result.getAddress());
			ts.setLat(result.getLocation().latitude);
			ts.setLng(result.getLocation().longitude);
			address.setText(result.getAddress());
		}
	};

	public BDLocationListener myListener = new BDLocationListener() {
		@Override
		public void onReceiveLocation(BDLocation location) {
			// A null report is ignored, and the client keeps running until a real fix arrives.
			if (location == null) {
				return;
			}
			// Stopping after the first fix centres the map on the user only once, so later panning
			// by the user is not overridden.
			mLocationClient.stop();
			LatLng ll = new LatLng(location.getLatitude(), location.getLongitude());
			mBaiduMap.animateMapStatus(MapStatusUpdateFactory.newLatLng(ll));
			searchAddress(ll);
		}
	};

	@Override
	protected void onDestroy() {
		// Stopped here as well, which covers the case where no fix ever arrived.
		mLocationClient.stop();
		mapView.onDestroy();
		super.onDestroy();
	}

	@Override
	public void onResume() {
		super.onResume();
		// MapView needs the activity's onResume and onPause forwarded to it.
		mapView.onResume();
		MobclickAgent.onResume(this);
	}

	@Override
	public void onPause() {
		super.onPause();
		mapView.onPause();
		MobclickAgent.onPause(this);
	}
}
