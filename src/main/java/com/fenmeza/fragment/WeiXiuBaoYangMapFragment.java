/*
 * Shows a Baidu map with the device position and one marker per service station loaded from the
 * server, filtered by brand (signid), business type (yewu_id) and sort order. onCreateView wires
 * the views and starts location updates. The first fix centres the map, stores Lat/Lng and calls
 * requestJson; each finished pan reverse-geocodes the map centre after a 1.5 s debounce, replaces
 * Lat/Lng and requests again. Responses arrive on handler and become markers through
 * markSellerPosition; marker taps lead to an info window, then the bottom panel, then the detail
 * activity. Every request reads the shared signid, sort, yewu_id, Lat and Lng, and is kept in
 * requestList so the back key can cancel it.
 */
package com.fenmeza.fragment;

import android.app.Dialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.database.Cursor;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;
import android.graphics.drawable.ShapeDrawable;
import android.graphics.drawable.shapes.OvalShape;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.support.v4.app.Fragment;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AbsListView;
import android.widget.AdapterView;
import android.widget.AlphabetIndexer;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.PopupWindow;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.baidu.location.BDLocation;
import com.baidu.location.BDLocationListener;
import com.baidu.location.LocationClient;
import com.baidu.location.LocationClientOption;
import com.baidu.mapapi.map.BaiduMap;
import com.baidu.mapapi.map.BitmapDescriptor;
import com.baidu.mapapi.map.BitmapDescriptorFactory;
import com.baidu.mapapi.map.InfoWindow;
import com.baidu.mapapi.map.MapPoi;
import com.baidu.mapapi.map.MapStatus;
import com.baidu.mapapi.map.MapStatusUpdate;
import com.baidu.mapapi.map.MapStatusUpdateFactory;
import com.baidu.mapapi.map.MapView;
import com.baidu.mapapi.map.Marker;
import com.baidu.mapapi.map.MarkerOptions;
import com.baidu.mapapi.map.MyLocationData;
import com.baidu.mapapi.map.OverlayOptions;
import com.baidu.mapapi.model.LatLng;
import com.baidu.mapapi.search.core.SearchResult;
import com.baidu.mapapi.search.geocode.GeoCodeResult;
import com.baidu.mapapi.search.geocode.GeoCoder;
import com.baidu.mapapi.search.geocode.OnGetGeoCoderResultListener;
import com.baidu.mapapi.search.geocode.ReverseGeoCodeOption;
import com.baidu.mapapi.search.geocode.ReverseGeoCodeResult;
import com.fenmeza.Javabean.CarBrand;
import com.fenmeza.Javabean.CategoryProperty;
import com.fenmeza.Javabean.SellerInfo;
import com.fenmeza.activity.WeiXiuBaoYangSellerInfoFinalPageActivity;
import com.fenmeza.apptools.CallSystemPhone;
import com.fenmeza.apptools.DialogTools;
import com.fenmeza.apptools.GetResourceImage;
import com.fenmeza.apptools.ParseJsonTools;
import com.fenmeza.apptools.StringTools;
import com.fenmeza.assistant.R;
import com.fenmeza.data.DBControl;
import com.fenmeza.fragment.adapter.CarBrandAdapter;
import com.fenmeza.fragment.adapter.WeiXiuBaoYangAdapter;
import com.fenmeza.internet.Entity;
import com.fenmeza.internet.RequestServices;
import com.loopj.android.http.RequestHandle;

import java.io.InputStream;
import java.util.ArrayList;
import java.util.List;
import java.util.Map;
import java.util.Timer;
import java.util.TimerTask;

import org.json.JSONException;

public class WeiXiuBaoYangMapFragment extends Fragment {
	/**
	 * Brand chosen in the brand popup, or the user's car brand at start; setLogo uses it to look
	 * up the button logo.
	 */
	private int brandID;
	private String brandName;
	/**
	 * Centre point for seller queries; 0 means no position yet, and requestJson sends nothing
	 * until the first fix or geocode result sets it.
	 */
	private double Lat;
	private double Lng;
	// 从哪页开始加载数据
	private int currentPage = 0;
	// 每页多少数据
	private int pageSize = 15;
	// 成功拿服务站信息
	public int SLNF = 0x0366;
	/**
	 * Sort key sent with every seller request; setChangSort is the only method here that changes
	 * it.
	 */
	private String sort = "location";
	public BDLocation poiLocation;

	/**
	 * Message code that marks the category-property response in handler, separate from SLNF for
	 * seller lists.
	 */
	public int CATEGROYPROPERTYLIST = 86;
	private List<CategoryProperty> categoryProperties;
	public MyLocationListenner myListener = new MyLocationListenner();
	/**
	 * Cleared by the first location fix, so only that fix re-centres the map and starts a request.
	 */
	private boolean isFirstLoc = true;
	public LocationClient mLocationClient = null;
	LocationClient mLocClient;
	private MapView mMapView = null;
	RequestServices rs = new RequestServices();
	/**
	 * Every request handle is appended here and never removed in this class; keyListener cancels
	 * all of them on back.
	 */
	ArrayList<RequestHandle> requestList = new ArrayList<RequestHandle>();

	private BaiduMap mBaiduMap;

	// 标记信息栏
	private RelativeLayout markerInfo_layout;
	// 地址
	TextView marker_address;
	// 拨打电话
	Button marker_phone;
	// 标记图标
	private BitmapDescriptor mCurrentMarkerIcon;
	// 筛选开关
	private RadioGroup radioGroup;
	// 品牌
	RadioButton pinpai;
	// 更多类型选中后显示的按钮
 	RadioButton shareRadioButton;
 	
 	private List<CarBrand> carBrands = new ArrayList<CarBrand>();
	private CarBrandAdapter adapter;
	/**
	 * 27 section characters: index 0 is '#' for non-letter names, and 1 to 26 are A to Z, which
	 * matches the 0..26 clamp in setAlpabetListener.
	 */
	private String alphabet = "#ABCDEFGHIJKLMNOPQRSTUVWXYZ";
	private AlphabetIndexer indexer;
	/**
	 * Last first-visible row seen in onScroll, so the section header is rewritten only when the
	 * top row changes.
	 */
	private int lastFirstVisibleItem = -1;

	private LinearLayout titleLayout;
	private TextView title;
	private Button alphabetButton;
	private ListView carBrandListView;
	private TextView sectionToastText;
	private RelativeLayout sectionToastLayout;

	Map<String, Integer> map;

	boolean isTime = true;

	/**
	 * Debounce timer for map pans; each finished pan cancels the pending one before scheduling a
	 * new one.
	 */
	Timer tExit = null;
	private GeoCoder mSearch;

	/**
	 * Inflates the map layout, attaches one shared click listener to the filter buttons, sets the
	 * brand logo or label, starts location, and starts the category-property request. getGeo runs
	 * before this returns, so mSearch exists before any debounced geocode can run.
	 */
	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container,
			Bundle savedInstanceState) {
		View view = inflater.inflate(R.layout.sellerlistm_map, container, false);
		radioGroup = (RadioGroup) view.findViewById(R.id.radioGroup1);
		view.findViewById(R.id.quanbu).setOnClickListener(clickListener);
		view.findViewById(R.id.banjin).setOnClickListener(clickListener);
		view.findViewById(R.id.butai).setOnClickListener(clickListener);
		view.findViewById(R.id.kuaisu_baoyang).setOnClickListener(clickListener);
		
		view.findViewById(R.id.gengduo).setOnClickListener(clickListener);
		view.findViewById(R.id.my_location).setOnClickListener(clickListener);
		// 获取顶部textview
		topTextView = (TextView) view.findViewById(R.id.top_textview);

		pinpai = (RadioButton) view.findViewById(R.id.pinpai);
		shareRadioButton = (RadioButton) view.findViewById(R.id.share);
		shareRadioButton.setOnClickListener(clickListener);

		pinpai.setOnClickListener(clickListener);
		// 初始化标记信息
		markerInfo_layout = (RelativeLayout) view
				.findViewById(R.id.markerInfo_layout);
		// 初始化地址
		marker_address = (TextView) view.findViewById(R.id.marker_address);
		// 百度地图
		mMapView = (MapView) view.findViewById(R.id.bmapView);
		mBaiduMap = mMapView.getMap();
		mMapView = (MapView) view.findViewById(R.id.bmapView);

		// 标记点击事件
		mBaiduMap.setOnMarkerClickListener(onMarkerClickListener);
		// 获取图片资源
		GetResourceImage brandLogo = new GetResourceImage();
		// Resource ids keyed by "s" plus a brand id, read by setLogo.
		map = brandLogo.getRawImage();
		// 品牌label
		if (Entity.getMyCar() != null) {
			DBControl dbControl = DBControl.getDbControlInstence(getActivity());
			brandName = dbControl.readBrandNameByID(Entity.getMyCar()
					.getBrandID());
			brandID = Entity.getMyCar().getBrandID();
			setLogo();
		} else {
			pinpai.setText("品牌");
		}
		// Location must start here: its first fix is what sets Lat and makes requestJson actually
		// send.
		initBaiDuLocation();
		initMapClickEvent();
		// The property list loaded here is used later by codeToType to turn a seller's codes into
		// readable text.
		requestCategoryPropertyList();

		// 地图监听事件
		mBaiduMap.setOnMapStatusChangeListener(new BaiduMap.OnMapStatusChangeListener() {

			@Override
			public void onMapStatusChangeStart(MapStatus arg0) {
			}

			// A new pan cancels the pending task, so only the last pan in a burst is geocoded, 1.5
			// s after it ends. Example: pans ending at 0 s and 1 s give one lookup at 2.5 s.
			@Override
			public void onMapStatusChangeFinish(MapStatus arg0) {
				if (tExit != null) {
					tExit.cancel();
				}
				tExit = new Timer();
				tExit.schedule(new TimerTask() {
					@Override
					public void run() {
						
						
						// Runs on the Timer's own thread and reads the centre at that moment, not
						// at the moment the pan ended.
						LatLng cenpt = mBaiduMap.getMapStatus().target;
						mSearch.reverseGeoCode(new ReverseGeoCodeOption()
						.location(cenpt));

					}
				}, 1500);
			}

			@Override
			public void onMapStatusChange(MapStatus arg0) {
			}
		});
		// Creates mSearch and its listener; the reverse-geocode result is the path by which map
		// panning reloads sellers.
		getGeo();
		return view;
	}

	/**
	 * Only the reverse-geocode callback does any work; the forward-geocode callback returns
	 * without using its result.
	 */
	private void getGeo() {
		mSearch = GeoCoder.newInstance();
		OnGetGeoCoderResultListener listener = new OnGetGeoCoderResultListener() {
			public void onGetGeoCodeResult(GeoCodeResult result) {
				if (result == null
						|| result.error != SearchResult.ERRORNO.NO_ERROR) {
					return;
				}

			}

			// On success the geocoded point becomes the new query centre and sellers are reloaded
			// with the current filters; a failed lookup keeps the old Lat/Lng and sends no
			// request.
			public void onGetReverseGeoCodeResult(ReverseGeoCodeResult result) {

				if (result != null
						&& result.error == SearchResult.ERRORNO.NO_ERROR) {
					Lat = result.getLocation().latitude;
					Lng = result.getLocation().longitude;
					requestJson(signid, sort, yewu_id);
				}
			}
		};
		mSearch.setOnGetGeoCodeResultListener(listener);

	}

	/**
	 * Replaces the brand button's text with the brand logo. The raw resource key is "s" plus
	 * brandID, so brand 12 reads map entry "s12".
	 */
	public void setLogo() {

		InputStream is = getResources().openRawResource(
				map.get("s" + brandID));
		Bitmap mBitmap = BitmapFactory.decodeStream(is);
		BitmapDrawable bd = new BitmapDrawable(mBitmap);
		int logo_width = (int) getResources().getDimension(R.dimen.logo_width);
		int logo_hight = (int) getResources().getDimension(R.dimen.logo_hight);
		int logo_y = (int) getResources().getDimension(R.dimen.logo_y);
		// setCompoundDrawables draws nothing unless bounds are set, so the dimension values fix
		// the logo box: left 0, top logo_y, right logo_width, bottom logo_hight.
		bd.setBounds(0, logo_y, logo_width, logo_hight);
		pinpai.setCompoundDrawables(null, bd, null, null);
		pinpai.setText("");

	}

	// 品牌搜索弹出框
	public void createPinPaiPopWindow() {

		// Builds a new brand picker on each open; its header shows the current brand name, or "全部"
		// when none is chosen.
		View view = LayoutInflater.from(getActivity()).inflate(
				R.layout.choose_carbrand, null, false);
		TextView tv = (TextView) view.findViewById(R.id.car_brand);
		if (brandName != null) {
			tv.setText(brandName);
		} else {
			tv.setText("全部");
		}
		titleLayout = (LinearLayout) view.findViewById(R.id.title_layout);
		title = (TextView) view.findViewById(R.id.title);
		alphabetButton = (Button) view.findViewById(R.id.alphabetButton);
		carBrandListView = (ListView) view
				.findViewById(R.id.contacts_list_view);
		sectionToastText = (TextView) view
				.findViewById(R.id.section_toast_text);
		sectionToastLayout = (RelativeLayout) view
				.findViewById(R.id.section_toast_layout);
		// Fills carBrands from the database and sets the list adapter before the item listener is
		// attached, so row positions match carBrands indices.
		setAlphabetIndexerData();
		carBrandListView.setOnItemClickListener(listViewItemClickListener);
		pinPaipopView = new PopupWindow(view, ViewGroup.LayoutParams.MATCH_PARENT,
				ViewGroup.LayoutParams.MATCH_PARENT);
		// The popup is full screen, anchored below topTextView.
		setPopwindowParameters(pinPaipopView);
		pinPaipopView.showAsDropDown(topTextView);

	}

	/**
	 * Business-type filter sent with each request; 0 (set by the "quanbu" button) means no type
	 * filter is added by this class.
	 */
	private int yewu_id;

	// 服务站类型弹出框
	public void createLeiXingPopWindow() {
		// Type picker built from the fuwu_leixing string array; each row position maps to a fixed
		// yewu_id.
		View view = LayoutInflater.from(getActivity()).inflate(
				R.layout.fuwuzhan_leixing_popwindow, null, false);
		leiXingPopWindow = new PopupWindow(view, ViewGroup.LayoutParams.MATCH_PARENT,
				ViewGroup.LayoutParams.MATCH_PARENT);
		setPopwindowParameters(leiXingPopWindow);
		ListView leixing_listview = (ListView) view
				.findViewById(R.id.leixing_listview);
	  leixingArray = getResources().getStringArray(R.array.fuwu_leixing);

	  leixing_listview.setAdapter(new WeiXiuBaoYangAdapter(getActivity(),
				leixingArray));
		leixing_listview
				.setOnItemClickListener(new AdapterView.OnItemClickListener() {

					// Each choice closes the popups and calls setChangYeWuId, which stores the id
					// and requests again. Rows 1, 2 and 5 hide the extra share button and check
					// their fixed radio; rows 0, 3, 4, 6 and 7 show it with the chosen label, so a
					// later tap on it repeats the request with the stored id.
					@Override
					public void onItemClick(AdapterView<?> parent, View view,
							int position, long id) {
						closeOpenPopwindow();
						if (position == 0) {

							shareRadioButton.setText(leixingArray[0]);
							shareRadioButton.setVisibility(View.VISIBLE);
							radioGroup.check(R.id.share);
							setChangYeWuId(2012);

						} else if (position == 1) {

							shareRadioButton.setVisibility(View.GONE);
							radioGroup.check(R.id.banjin);

							setChangYeWuId(2013);
						} else if (position == 2) {
							shareRadioButton.setVisibility(View.GONE);
							radioGroup.check(R.id.butai);
							setChangYeWuId(2014);
						} else if (position == 3) {
							yewu_id = 2066;
							radioGroup.check(R.id.share);
							shareRadioButton.setText(leixingArray[3]);
							shareRadioButton.setVisibility(View.VISIBLE);

							setChangYeWuId(2066);

						} else if (position == 4) {

							yewu_id = 2019;
							shareRadioButton.setText(leixingArray[4]);
							shareRadioButton.setVisibility(View.VISIBLE);

							setChangYeWuId(2019);

						} else if (position == 5) {

							shareRadioButton.setVisibility(View.GONE);
							radioGroup.check(R.id.kuaisu_baoyang);
							setChangYeWuId(2020);

						} else if (position == 6) {

							yewu_id = 2087;
							shareRadioButton.setText(leixingArray[6]);
							radioGroup.check(R.id.share);
							shareRadioButton.setVisibility(View.VISIBLE);

							setChangYeWuId(2082);

						} else if (position == 7) {

							yewu_id = 2042;
							shareRadioButton.setText(leixingArray[7]);

							radioGroup.check(R.id.share);
							shareRadioButton.setVisibility(View.VISIBLE);
							setChangYeWuId(2042);

						}

					}
				});
		leiXingPopWindow.showAsDropDown(topTextView);

	}

	/**
	 * Focusable plus a background is what lets a PopupWindow close on an outside touch or the back
	 * key; update applies the changes to a window that is already built.
	 */
	public void setPopwindowParameters(PopupWindow popupWindow) {
		popupWindow.setFocusable(true);
		popupWindow.setBackgroundDrawable(getDrawable());
		popupWindow.setOutsideTouchable(true);
		popupWindow.update();

	}

	/**
	 * Transparent oval used only as the popup background that outside-touch dismissal needs;
	 * nothing visible is drawn.
	 */
	private Drawable getDrawable() {
		ShapeDrawable bgdrawable = new ShapeDrawable(new OvalShape());
		bgdrawable.getPaint().setColor(
				getResources().getColor(android.R.color.transparent));
		return bgdrawable;
	}

	/**
	 * Either popup may still be null before its first open, so each one is checked before dismiss.
	 */
	public void closeOpenPopwindow() {

		if (leiXingPopWindow != null) {
			leiXingPopWindow.dismiss();
		}
		if (pinPaipopView != null) {

			pinPaipopView.dismiss();
		}

	}

	/**
	 * Anchor below which both popups drop down.
	 */
	public TextView topTextView;
	private PopupWindow leiXingPopWindow;
	private PopupWindow pinPaipopView;
	/**
	 * Brand filter sent as signid; set from the brand list and reset to 0 by "quanbu".
	 */
	private int signid;
	private ImageView right_arrows;
    String[] leixingArray;
	/**
	 * Turns on the location layer and starts the location client with GPS and addresses.
	 * Coordinates use bd09ll, which is the system the map uses, so fixes can be drawn and queried
	 * without conversion.
	 */
	public void initBaiDuLocation() {
		// 初始化百度地图
		mBaiduMap = mMapView.getMap();
		// 显示定位
		mBaiduMap.setMyLocationEnabled(true);
		mLocClient = new LocationClient(getActivity());
		mLocClient.registerLocationListener(myListener);
		LocationClientOption option = new LocationClientOption();
		option.setOpenGps(true);
		option.setCoorType("bd09ll");
		option.setIsNeedAddress(true);
		mLocClient.setLocOption(option);
		mLocClient.start();

	}

	/**
	 * Sends one seller-list query for the current centre and filters.
	 */
	public void requestJson(int signid, String sort, int yewu_id) {
		// With no position yet the call is dropped, so a filter tapped before the first fix sends
		// nothing until location arrives.
		if (Lat != 0) {
			Dialog dialog = new DialogTools().getWaitDialog(getActivity());
			// Back on the wait dialog cancels all pending requests through keyListener.
			dialog.setOnKeyListener(keyListener);
			dialog.show();

			String jsonPath = "http://api.autoservice.example/seller/sellerListFromSolr.json?baidu_location="
					+ Lat
					+ ","
					+ Lng
					+ "&signid="
					+ signid
					+ "&sort="
					+ sort
					+ "&page="
					+ currentPage
					+ "&pagesize="
					+ pageSize
					+ "&yewu_id="
					+ yewu_id
					+ "&s=android";
			// The reply comes back to handler with what == SLNF; the dialog is handed to the
			// request call along with it.
			requestList.add(rs.getJsonObjectGetByPull(getActivity(), jsonPath,
					handler, null, SLNF, dialog));

		}

	}

	/**
	 * Fixed category 9 query with no wait dialog; the reply comes back with what ==
	 * CATEGROYPROPERTYLIST.
	 */
	public void requestCategoryPropertyList() {
		String jsonPath = "http://api.autoservice.example/property/CategoryPropertyList.json?categoryid=9&s=android";
		requestList
				.add(rs.getJsonObjectGetByPull(getActivity(), jsonPath,
						handler, null, CATEGROYPROPERTYLIST, null));
	}

	/**
	 * Replaces categoryProperties with the parsed list; until this runs, codeToType finds no
	 * matches and returns an empty string.
	 */
	public void setCategoryPropertiesList(Bundle bundle) throws JSONException {
		String jsonStr = bundle.getString("value");
		ParseJsonTools pt = new ParseJsonTools();
		categoryProperties = pt.parseCategoryPropertyJson(jsonStr,
				getActivity());

	}

	/**
	 * Created on the fragment's thread, so replies are handled there and can touch the map and
	 * views. A null bundle shows a connection-failure toast; a JSONException is printed and the
	 * message is dropped.
	 */
	public Handler handler = new Handler() {
		public void handleMessage(Message msg) {
			super.handleMessage(msg);
			Bundle bundle = msg.getData();
			try {
				if (msg.what == SLNF) {
					if (bundle != null) {
						// 获得从网络返回的json字符串

						String jsonStr = bundle.getString("value");
						// currentPage stays 0 in this class, so the bound is 0 * 15 = 0 and any
						// count of zero or more is drawn.
						if (ParseJsonTools.getDataCount(jsonStr) >= (currentPage * pageSize)) {
							List<SellerInfo> sellerInfoList;
							ParseJsonTools pt = new ParseJsonTools();
							sellerInfoList = pt.parseSellerList(jsonStr,
									getActivity());
							markSellerPosition(sellerInfoList);
						}

					} else {
						Toast.makeText(getActivity(), "服务器连接失败!",
								Toast.LENGTH_SHORT).show();
					}
				} else if (msg.what == CATEGROYPROPERTYLIST) {
					if (bundle != null) {
						setCategoryPropertiesList(bundle);
					} else {
						Toast.makeText(getActivity(), "服务器连接失败!",
								Toast.LENGTH_SHORT).show();
					}

				}

			} catch (JSONException e) {
				// Parse failures leave the map and property list as they were.
				e.printStackTrace();
			}
		}
	};

	/**
	 * Back cancels every handle collected so far, finished ones included. Returning false lets the
	 * dialog still handle the key itself.
	 */
	public DialogInterface.OnKeyListener keyListener = new DialogInterface.OnKeyListener() {
		@Override
		public boolean onKey(DialogInterface dialog, int keyCode, KeyEvent event) {
			if (event.getKeyCode() == KeyEvent.KEYCODE_BACK) {
				for (RequestHandle h : requestList) {
					h.cancel(true);
				}
			}
			// Not consuming the key keeps the dialog's normal back behaviour.
			return false;
		}
	};

	/**
	 * The marker's extra bundle, set in markSellerPosition, carries its SellerInfo. A tap shows
	 * that seller's short name in an info window; tapping the window hides it and fills the bottom
	 * info panel.
	 */
	public BaiduMap.OnMarkerClickListener onMarkerClickListener = new BaiduMap.OnMarkerClickListener() {
		@Override
		public boolean onMarkerClick(Marker marker) {
			final SellerInfo sellerInfo = (SellerInfo) marker.getExtraInfo()
					.getSerializable("sellerInfo");

			Button button = new Button(getActivity());
			button.setBackgroundResource(R.drawable.popup);
			button.setText(sellerInfo.getShortname());

			button.setOnClickListener(new View.OnClickListener() {
				public void onClick(View v) {
					mBaiduMap.hideInfoWindow();
					markerInfo_layout.setVisibility(View.VISIBLE);
					markerInfoInit(sellerInfo);

				}
			});
			LatLng ll = marker.getPosition();
			// The -47 y offset lifts the window above the marker icon instead of covering it.
			InfoWindow mInfoWindow = new InfoWindow(button, ll, -47);
			mBaiduMap.showInfoWindow(mInfoWindow);

			// Returning true consumes the tap, so the map does nothing else with it.
			return true;
		}
	};

	/**
	 * Clears all overlays and adds one marker per seller, so each response fully replaces the
	 * previous set.
	 */
	public void markSellerPosition(List<SellerInfo> sellerInfoList) {
		mBaiduMap.clear();

		// 构建Marker图标
		mCurrentMarkerIcon = BitmapDescriptorFactory
				.fromResource(R.drawable.loc_icon_red);

		int size = sellerInfoList.size();
		for (int i = 0; i < size; i++) {
			SellerInfo sellerInfo = sellerInfoList.get(i);
			// Seller coordinates arrive as strings; Double.valueOf throws NumberFormatException on
			// a non-numeric value.
			LatLng point = new LatLng(Double.valueOf(sellerInfo
					.getBaidu_location_lat()),
					Double.valueOf(sellerInfo.getBaidu_location_lng()));
			// 在地图上添加Marker，并显示
			OverlayOptions options = new MarkerOptions().position(point)
					.icon(mCurrentMarkerIcon).zIndex(7).draggable(true);
			Marker marker = (Marker) (mBaiduMap.addOverlay(options));
			marker.setPosition(point);
			// The seller travels with the marker so the click listener can read it back without a
			// lookup.
			Bundle bundle = new Bundle();
			bundle.putSerializable("sellerInfo", sellerInfo);
			marker.setExtraInfo(bundle);

		}

	}

	/**
	 * Every fix moves the location dot. Only the first fix also centres the map, fills the address
	 * label, stores Lat/Lng and poiLocation, and requests sellers; after that, only panning
	 * changes the query centre.
	 */
	public class MyLocationListenner implements BDLocationListener {
		@Override
		public void onReceiveLocation(BDLocation location) {
			// map view 销毁后不在处理新接收的位置
			if (location == null || mMapView == null)
				return;
			// Direction is fixed at 100 and not read from the fix.
			MyLocationData locData = new MyLocationData.Builder()
					.accuracy(location.getRadius())
					// 方向信息，顺时针0-360
					.direction(100).latitude(location.getLatitude())
					.longitude(location.getLongitude()).build();
			mBaiduMap.setMyLocationData(locData);
			if (isFirstLoc) {
				isFirstLoc = false;
				LatLng ll = new LatLng(location.getLatitude(),
						location.getLongitude());
				MapStatusUpdate u = MapStatusUpdateFactory.newLatLng(ll);
				mBaiduMap.animateMapStatus(u);

				
				if (location.getAddrStr() != null) {
					marker_address.setText(location.getAddrStr());
				
					
				}
				Lat = location.getLatitude();
				Lng = location.getLongitude();
				poiLocation = location;
				// Marks the point where Lat first becomes non-zero, so this is the first
				// requestJson call that can send.
				requestJson(signid, sort, yewu_id);

			}
		}

		public void onReceivePoi(BDLocation poiLocation) {
		}
	}

	// 标记信息初始化
	public void markerInfoInit(final SellerInfo sellerInfo) {
		// Fills the bottom panel for one seller and replaces its click listeners on each call, so
		// they always refer to the latest seller.
		TextView marker_name = (TextView) markerInfo_layout
				.findViewById(R.id.marker_name);
		marker_name.setText(sellerInfo.getShortname());

		TextView marker_distance = (TextView) markerInfo_layout
				.findViewById(R.id.marker_distance);
		// The distance text from splitDisString is shown with a kilometre suffix.
		marker_distance.setText(StringTools.splitDisString(sellerInfo.getDis())
				+ "公里");

		TextView marker_address = (TextView) markerInfo_layout
				.findViewById(R.id.marker_address);
		marker_address.setText(sellerInfo.getAddress());

		right_arrows = (ImageView) markerInfo_layout
				.findViewById(R.id.right_arrows);

		marker_phone = (Button) markerInfo_layout
				.findViewById(R.id.marker_phone);

		marker_phone.setVisibility(View.VISIBLE);
		right_arrows.setVisibility(View.VISIBLE);

		// Opens the detail screen with the seller and its property codes turned into text by
		// codeToType.
		markerInfo_layout.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				Intent intent = new Intent(getActivity(),
						WeiXiuBaoYangSellerInfoFinalPageActivity.class);

				Bundle bundle = new Bundle();
				// Uses categoryProperties as loaded at click time; if that request has not
				// returned, the text is empty.
				String business_contentStr = codeToType(sellerInfo
						.getProperty_value());
				bundle.putSerializable("sellerInfo", sellerInfo);
				bundle.putString("business_content", business_contentStr);

				intent.putExtra("bundle", bundle);
				startActivity(intent);

			}
		});

		marker_phone.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				String phoneStr = sellerInfo.getTelephone();
				// 判断是否有多个电话号码
				String[] pt = phoneStr.split(",");
				// Only the first of several comma-separated numbers is dialled. Example: "123,456"
				// dials "123"; a single number is used as it is.
				if (pt.length > 1) {
					phoneStr = pt[0];
				}
				new CallSystemPhone().callPhone(getActivity(), phoneStr);

			}
		});

	}

	/**
	 * A tap on empty map only hides the info window; the bottom panel stays as it is.
	 */
	private void initMapClickEvent() {

		// 地图点击事件
		mBaiduMap.setOnMapClickListener(new BaiduMap.OnMapClickListener() {

			@Override
			public boolean onMapPoiClick(MapPoi arg0) {
				return false;
			}

			@Override
			public void onMapClick(LatLng latLng) {
				mBaiduMap.hideInfoWindow();
			}

		});

	}

	// 转换code
	public String codeToType(String arrayString) {
		// Turns a bracketed, comma-separated code list into property names, each followed by a
		// space, in code order. Example: "[3,5]" gives the names of ids "3" and "5". Spaces are
		// not trimmed, so in "3, 5" the " 5" matches nothing.
		StringBuilder stringBuilder = new StringBuilder();
		arrayString = arrayString.replace("[", "");
		arrayString = arrayString.replace("]", "");

		String[] arrstr = arrayString.split(",");
		for (int i = 0; i < arrstr.length; i++) {
			// Before the property list has loaded this is 0 and nothing is appended.
			int size = categoryProperties == null ? 0 : categoryProperties.size();
			for (int j = 0; j < size; j++) {
				CategoryProperty cp = categoryProperties.get(j);
				if (arrstr[i].equals(cp.getId())) {
					stringBuilder.append(cp.getProperty());
					stringBuilder.append(" ");

				}
			}

		}

		return stringBuilder.toString();

	}

	/**
	 * Each setter stores its value and requests at once with the other two filters unchanged.
	 */
	public void setChangBrandId(int signid) {
		this.signid = signid;
		requestJson(signid, sort, yewu_id);

	}

	

	public void setChangSort(String sort) {
		this.sort = sort;
		requestJson(signid, sort, yewu_id);

	}

	public void setChangYeWuId(int yewu_id) {
		this.yewu_id = yewu_id;
		requestJson(signid, sort, yewu_id);

	}

	/**
	 * MapView must get the fragment's lifecycle calls (resume, pause, destroy) to manage its own
	 * rendering.
	 */
	@Override
	public void onResume() {
		super.onResume();
		mMapView.onResume();

	}

	/**
	 * Shared handler for the filter bar, brand, type and locate buttons.
	 */
	public View.OnClickListener clickListener = new View.OnClickListener() {

		@Override
		public void onClick(View v) {
			switch (v.getId()) {
			// "quanbu" resets both brand and type filters to 0; sort is kept.
			case R.id.quanbu:
				signid = 0;
				yewu_id = 0;
				requestJson(signid, sort, yewu_id);
				break;
			case R.id.banjin:
				yewu_id = 2013;
				requestJson(signid, sort, yewu_id);
				break;
			case R.id.butai:
				yewu_id = 2014;
				requestJson(signid, sort, yewu_id);
				break;
			case R.id.kuaisu_baoyang:
				yewu_id = 2020;
				requestJson(signid, sort, yewu_id);
				break;
				
			// Repeats the query with the yewu_id last set from the type popup, which this button's
			// label shows.
			case R.id.share:
				requestJson(signid, sort, yewu_id);

				break;
			
			case R.id.gengduo:
				createLeiXingPopWindow();

				break;

			// Opens the brand picker and also requests with the current filters; the new brand is
			// applied only when a row is picked.
			case R.id.pinpai:
				createPinPaiPopWindow();
				requestJson(signid, sort, yewu_id);
				break;
			case R.id.my_location:
				// Works only after the first fix, which sets both Lat and poiLocation. It
				// recentres on that stored first fix, not on a new reading.
				if (Lat != 0 && poiLocation != null) {
					Lat = poiLocation.getLatitude();// poi坐标
					Lng = poiLocation.getLongitude();
					LatLng ll = new LatLng(Lat, Lng);
					MapStatusUpdate u = MapStatusUpdateFactory.newLatLng(ll);
					mBaiduMap.animateMapStatus(u);
					
					requestJson(signid, sort, yewu_id);
				}

				break;

			default:
				break;
			}

		}
	};

	/**
	 * Stops location updates and nulls mMapView; the location listener checks for null and drops
	 * any fix that arrives after this.
	 */
	@Override
	public void onDestroyView() {
		super.onDestroyView();

		mMapView.onDestroy();
		mCurrentMarkerIcon = null;
		mLocClient.stop();
		mMapView = null;

	}

	@Override
	public void onPause() {
		super.onPause();
		mMapView.onPause();

	}

	// 品牌item点击事件
	public AdapterView.OnItemClickListener listViewItemClickListener = new AdapterView.OnItemClickListener() {

		// position indexes carBrands, which was filled in the same order as the adapter's rows.
		// Picking a brand reads its name, closes the database, requests with the new signid, then
		// swaps in the brand logo.
		@Override
		public void onItemClick(AdapterView<?> parent, View view, int position,
				long id) {

			brandID = carBrands.get(position).getId();
			closeOpenPopwindow();
			DBControl dbControl = DBControl.getDbControlInstence(getActivity());
			brandName = dbControl.readBrandNameByID(brandID);
			dbControl.close();
			setChangBrandId(brandID);
			setLogo();

		}

	};

	/**
	 * Reads every brand from the database into carBrands in cursor order. Columns are 0 name, 1
	 * sort text, 2 id.
	 */
	public void setAlphabetIndexerData() {
		carBrands.clear();
		adapter = new CarBrandAdapter(getActivity(),
				R.layout.mycar_carbrand_item, carBrands);

		DBControl dbControl = DBControl.getDbControlInstence(getActivity());

		Cursor cursor = dbControl.readCarBrand();
		// An empty result leaves the cursor after its last row at once, so the loop does not run
		// and the list is not set up.
		cursor.moveToFirst();

		while (!cursor.isAfterLast()) {
			String brandName = cursor.getString(0);
			String pyBrandName = getSortKey(cursor.getString(1));
			int id = cursor.getInt(2);

			CarBrand carBrand = new CarBrand();
			carBrand.setName(brandName);
			carBrand.setAlpha(pyBrandName);
			carBrand.setId(id);

			carBrands.add(carBrand);
			cursor.moveToNext();
		}

		// The indexer reads column 1 straight from the cursor, which stays open here, and does not
		// use the keys from getSortKey.
		this.indexer = new AlphabetIndexer(cursor, 1, alphabet);
		adapter.setIndexer(this.indexer);
		// The adapter and alphabet listeners are attached only when at least one brand exists.
		if (carBrands.size() > 0) {
			setupContactsListView();
			setAlpabetListener();
		}
	}

	private void setupContactsListView() {
		carBrandListView.setAdapter(adapter);
		carBrandListView.setOnScrollListener(new AbsListView.OnScrollListener() {
			public void onScrollStateChanged(AbsListView view, int scrollState) {
			}

			public void onScroll(AbsListView view, int firstVisibleItem,
					int visibleItemCount, int totalItemCount) {
				// Maps the top row to its section so the pinned header shows that letter.
				int section = indexer.getSectionForPosition(firstVisibleItem);

				// The header is reset and retitled only when the top row changes, not on every
				// scroll callback.
				if (firstVisibleItem != lastFirstVisibleItem) {
					ViewGroup.MarginLayoutParams params = (ViewGroup.MarginLayoutParams) titleLayout
							.getLayoutParams();
					params.topMargin = 0;
					titleLayout.setLayoutParams(params);
					title.setText(String.valueOf(alphabet.charAt(section)));
				}

				lastFirstVisibleItem = firstVisibleItem;
			}
		});
	}

	private void setAlpabetListener() {
		alphabetButton.setOnTouchListener(new View.OnTouchListener() {
			public boolean onTouch(View v, MotionEvent event) {
				float alphabetHeight = alphabetButton.getHeight();
				float y = event.getY();
				// 0.037037037 is about 1/27, so this is y / height * 27, one band per alphabet
				// character. Example: touching halfway down gives 13.5, then 13, which is 'M'.
				int sectionPosition = (int) (y / alphabetHeight / 0.037037037f);

				// Touches above or below the button are clamped to '#' or 'Z'.
				if (sectionPosition < 0) {
					sectionPosition = 0;
				} else if (sectionPosition > 26) {
					sectionPosition = 26;
				}
				String sectionLetter = String.valueOf(alphabet
						.charAt(sectionPosition));
				// Down and move both show the letter and jump the list to that section's first
				// row.
				int position = indexer.getPositionForSection(sectionPosition);
				switch (event.getAction()) {
				case MotionEvent.ACTION_DOWN:
					sectionToastLayout.setVisibility(View.VISIBLE);
					sectionToastText.setText(sectionLetter);
					carBrandListView.setSelection(position);
					break;
				case MotionEvent.ACTION_MOVE:
					sectionToastText.setText(sectionLetter);
					carBrandListView.setSelection(position);
					break;

				// Up, cancel and any other action hide the letter overlay and reset the button
				// background.
				default:
					alphabetButton
							.setBackgroundResource(R.drawable.a_z);
					sectionToastLayout.setVisibility(View.GONE);
					break;
				}
				return true;
			}
		});
	}

	/**
	 * Reduces a name to its upper-cased first character, or "#" when that is not A to Z. Example:
	 * "bmw" gives "B", a name starting with a digit gives "#". The name must not be empty, since
	 * substring(0, 1) needs one character.
	 */
	private String getSortKey(String sourceString) {
		float alphabetHeight = alphabetButton.getHeight();
		String letter = sourceString.substring(0, 1).toUpperCase();

		if (!letter.matches("[A-Z]"))
			letter = "#";
		return letter;

	}

}
