/*
 * Plans driving routes between two points on a Baidu map and lets the user switch between them.
 * onCreate reads a LuKuangModule from the intent, shows its start and end addresses, and starts a
 * driving search that asks for traffic data. The driving callback adds one equal-width tab per
 * returned route, showing its duration, distance and a congestion summary, and draws the first
 * route. Clicking a tab draws that route on a shared overlay. The map field records which tab is
 * currently highlighted and is shared by every click listener.
 */
package com.fenmeza.activity;

import android.app.Activity;
import android.os.Bundle;
import android.util.DisplayMetrics;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.baidu.mapapi.map.BaiduMap;
import com.baidu.mapapi.map.MapView;
import com.baidu.mapapi.model.LatLng;
import com.baidu.mapapi.overlayutil.DrivingRouteOverlay;
import com.baidu.mapapi.search.route.DrivingRouteLine;
import com.baidu.mapapi.search.route.DrivingRoutePlanOption;
import com.baidu.mapapi.search.route.DrivingRouteResult;
import com.baidu.mapapi.search.route.OnGetRoutePlanResultListener;
import com.baidu.mapapi.search.route.PlanNode;
import com.baidu.mapapi.search.route.RoutePlanSearch;
import com.baidu.mapapi.search.route.TransitRouteResult;
import com.baidu.mapapi.search.route.WalkingRouteResult;
import com.fenmeza.Javabean.LuKuangModule;
import com.fenmeza.apptools.LuKuangMapTools;
import com.fenmeza.assistant.R;
import com.umeng.analytics.MobclickAgent;

import java.util.HashMap;
import java.util.List;

public class LuKuangMapActivity extends Activity {
	RoutePlanSearch mSearch = null;
	MapView mapView;
	BaiduMap mBaidumap = null;
	LinearLayout tibleItemParent;
	LayoutInflater inflater;
	/**
	 * Holds the highlighted tab under the single key true. Click handlers read it to reset the
	 * previous tab's background, then overwrite it with the clicked tab.
	 */
	HashMap<Boolean, View> map;
	DisplayMetrics metric;
	/**
	 * Only driving results are handled; the walking and transit callbacks do nothing.
	 */
	public OnGetRoutePlanResultListener onGetRoutePlanResultListener = new OnGetRoutePlanResultListener() {

		@Override
		public void onGetWalkingRouteResult(WalkingRouteResult arg0) {
		}

		@Override
		public void onGetTransitRouteResult(TransitRouteResult arg0) {
		}

		// 驾车线路规划回调函数
		@Override
		public void onGetDrivingRouteResult(DrivingRouteResult result) {
			List<DrivingRouteLine> listLine = result.getRouteLines();
			// One overlay serves every tab of this result. Each tab click loads its own line into
			// this overlay and adds it to the map again.
			final DrivingRouteOverlay overlay = new DrivingRouteOverlay(
					mBaidumap);
			if (listLine != null) {
				int size = listLine.size();
				for (int i = 0; i < size; i++) {
					View view = inflater.inflate(
							R.layout.lukuang_map_tableitem, null);
					// A width of 0 with weight 1 makes the tabs share the parent width equally, so
					// three routes get a third each.
					LinearLayout.LayoutParams ly = new LinearLayout.LayoutParams(0,
							android.view.ViewGroup.LayoutParams.MATCH_PARENT,
							1F);
					view.setLayoutParams(ly);

					TextView dis_dur;
					TextView T_congestion;
					dis_dur = (TextView) view.findViewById(R.id.dis_dur);
					T_congestion = (TextView) view
							.findViewById(R.id.congestion);

					final DrivingRouteLine drivingRouteLine = listLine.get(i);
					String timeStr;
					String disStr;
					String td;
					int Distance = drivingRouteLine.getDistance();
					timeStr = LuKuangMapTools.transformDuration(drivingRouteLine
							.getDuration());
					disStr = LuKuangMapTools.transformDistance(Distance);
					td = timeStr + "\n" + disStr;
					// A single route gets time and distance joined without a line break; several
					// routes split them over two lines.
					if (size == 1) {
						td = timeStr + disStr;
					} else {
						td = timeStr + "\n" + disStr;
					}
					dis_dur.setText(td);
					tibleItemParent.addView(view);

					// The first route is selected by default: it is highlighted, drawn, and the
					// map zooms to its span.
					if (i == 0) {
						// The map is created only once, so it starts out holding the first tab.
						if (map == null) {
							map = new HashMap<Boolean, View>();
							map.put(true, view);
						}
						view.setBackgroundResource(R.drawable.lukuang_radiobutton);
						overlay.setData(drivingRouteLine);
						overlay.addToMap();
						overlay.zoomToSpan();
						mBaidumap.setOnMarkerClickListener(overlay);
					}
					view.setOnClickListener(new View.OnClickListener() {
						@Override
						public void onClick(View v) {
							try {
								Thread.sleep(100);
							} catch (InterruptedException e) {
								e.printStackTrace();
							}
							v.setBackgroundResource(R.drawable.lukuang_radiobutton);
							// The previously highlighted tab goes back to the plain background
							// unless the same tab was clicked again.
							View view = map.get(true);
							if (view != v) {
								view.setBackgroundResource(R.drawable.baise_button_0);
							}

							map.put(true, v);
							synchronized (LuKuangMapActivity.this) {
								overlay.setData(drivingRouteLine);
								overlay.addToMap();
								overlay.zoomToSpan();
							}
						}
					});

					List<DrivingRouteLine.DrivingStep> steps = drivingRouteLine
							.getAllStep();
					int yongDu = 0;
					int huanXing = 0;
					String yongDuStr;
					String huanXingStr;
					// Each step's distance is split evenly across its traffic segments. For a 900
					// m step with traffic list [3,2,3], each segment counts 300, adding 600 to
					// yongDu and 300 to huanXing. Integer division drops any remainder.
					for (DrivingRouteLine.DrivingStep ds : steps) {

						int dis = ds.getDistance();
						int[] tf = ds.getTrafficList();
						// Steps that carry no traffic list add nothing to either total.
						if (tf == null) {
							continue;
						}
						int average = dis / tf.length;

						for (int j = 0; j < tf.length; j++) {
							if (tf[j] == 3) {
								yongDu += average;
							}

							if (tf[j] == 2) {
								huanXing += average;
							}
						}
					}
					// Only one label is shown: the code-3 distance wins over the code-2 distance,
					// and the overall-clear text appears only when both are zero.
					if (yongDu != 0) {
						yongDuStr = LuKuangMapTools.transformDistance(yongDu);
						T_congestion.setText("拥堵" + yongDuStr);
					} else if (huanXing != 0) {
						huanXingStr = LuKuangMapTools.transformDistance(huanXing);
						T_congestion.setText("缓行" + huanXingStr);
					} else {
						T_congestion.setText("整体畅通");
					}
				}
			}
		}
	};// end OnGetRoutePlanResultListener

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.lukuangmap_activity);
		
		// The extra is dereferenced without a check, so callers must supply it.
		LuKuangModule luKuangModule = (LuKuangModule) getIntent()
				.getSerializableExtra("luKuangModule");

		mapView = (MapView) findViewById(R.id.bmapView);
		tibleItemParent = (LinearLayout) findViewById(R.id.lukuang_tableitem);
		ImageView back_image = (ImageView) findViewById(R.id.back_image);
		TextView start_text =(TextView) findViewById(R.id.start_text);
		TextView terminal_text=(TextView) findViewById(R.id.terminal_text);
		mBaidumap = mapView.getMap();
		mSearch = RoutePlanSearch.newInstance();
		
		//顶部提示文字展示
		start_text.setText(luKuangModule.getStartAddr());
		terminal_text.setText(luKuangModule.getTerminalAddr());
		
		
		PlanNode stNode = PlanNode.withLocation(new LatLng(
				luKuangModule.getStartLat(), luKuangModule.getStartLng()));
		PlanNode enNode = PlanNode.withLocation(new LatLng(luKuangModule
				.getTerLat(), luKuangModule.getTerLng()));
		DrivingRoutePlanOption drpo = new DrivingRoutePlanOption();
		// Requesting the path together with traffic is what fills the per-step traffic lists
		// counted in the callback.
		drpo.trafficPolicy(DrivingRoutePlanOption.DrivingTrafficPolicy.ROUTE_PATH_AND_TRAFFIC);
		drpo.policy(DrivingRoutePlanOption.DrivingPolicy.ECAR_FEE_FIRST);

		// The callback uses inflater, tibleItemParent and mBaidumap, so these must be set before a
		// result arrives.
		mSearch.drivingSearch(drpo.from(stNode).to(enNode));
		mSearch.setOnGetRoutePlanResultListener(onGetRoutePlanResultListener);
		inflater = (LayoutInflater) getSystemService(LAYOUT_INFLATER_SERVICE);

		// 返回事件监听
		back_image.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				LuKuangMapActivity.this.finish();
			}
		});
	}

	@Override
	public void onResume() {
		super.onResume();
		// Umeng session tracking needs onResume and onPause calls in matching pairs.
		MobclickAgent.onResume(this);
	}
	@Override
	public void onPause() {
		super.onPause();
		MobclickAgent.onPause(this);
	}

	@Override
	protected void onDestroy() {
		// The route search and the map view are released before the activity itself is torn down.
		mSearch.destroy();
		mapView.onDestroy();
		super.onDestroy();
	}
}
