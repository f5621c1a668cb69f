/*
 * Drives the app's home screen. It binds its views, restores the saved city, starts location,
 * fills the car pager and the reminder, content, event, offline-data and route tiles, and may ask
 * the user how to reconcile local cars with the server. Every network call passes the shared
 * handler and an integer tag, and handleMessage dispatches each reply on that tag to a method that
 * parses it and updates views. refreshMyCar reloads myCarsList from the database, which the
 * adapter, push tags and sync code all read. Other screens report back through result codes that
 * onActivityResult maps to the matching refresh.
 */
package com.fenmeza.activity;

import android.app.AlertDialog;
import android.app.Dialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.SharedPreferences;
import android.net.Uri;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.support.v4.view.ViewPager;
import android.view.KeyEvent;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import butterknife.ButterKnife;
import butterknife.InjectView;

import com.baidu.location.BDLocation;
import com.baidu.location.BDLocationListener;
import com.baidu.location.LocationClient;
import com.baidu.location.LocationClientOption;
import com.baidu.mapapi.model.LatLng;
import com.baidu.mapapi.search.route.DrivingRouteLine;
import com.baidu.mapapi.search.route.DrivingRoutePlanOption;
import com.baidu.mapapi.search.route.DrivingRouteResult;
import com.baidu.mapapi.search.route.OnGetRoutePlanResultListener;
import com.baidu.mapapi.search.route.PlanNode;
import com.baidu.mapapi.search.route.RoutePlanSearch;
import com.baidu.mapapi.search.route.TransitRouteResult;
import com.baidu.mapapi.search.route.WalkingRouteResult;
import com.fenmeza.Javabean.AlertCategory;
import com.fenmeza.Javabean.AlertItems;
import com.fenmeza.Javabean.ContentFinalPage;
import com.fenmeza.Javabean.DownFile;
import com.fenmeza.Javabean.JiaoDianTu;
import com.fenmeza.Javabean.LuKuangModule;
import com.fenmeza.Javabean.MyCar;
import com.fenmeza.apptools.DialogTools;
import com.fenmeza.apptools.GetResourceImage;
import com.fenmeza.apptools.LuKuangMapTools;
import com.fenmeza.apptools.MyPushIntentService;
import com.fenmeza.apptools.ParseJsonTools;
import com.fenmeza.apptools.SharedPreferencesTools;
import com.fenmeza.apptools.TimerTools;
import com.fenmeza.assistant.R;
import com.fenmeza.data.DBControl;
import com.fenmeza.data.DataBaseOperation;
import com.fenmeza.data.DownFileDao;
import com.fenmeza.data.LuKuangModuleDao;
import com.fenmeza.fragment.MainViewPageAdapter;
import com.fenmeza.internet.Entity;
import com.fenmeza.internet.RequestServices;
import com.igexin.sdk.PushManager;
import com.igexin.sdk.Tag;
import com.loopj.android.http.RequestHandle;
import com.loopj.android.http.RequestParams;
import com.readystatesoftware.viewbadger.BadgeView;
import com.umeng.analytics.MobclickAgent;
import com.umeng.message.PushAgent;
import com.viewpagerindicator.IconPageIndicator;

import java.util.ArrayList;
import java.util.Calendar;
import java.util.List;
import java.util.Map;

import org.json.JSONException;
import org.json.JSONObject;

public class MainActivity extends BaseActivity implements BDLocationListener {

	public final int synchronizationTAG = 35;
	/**
	 * Preference key under which the user id is read from AppSetting; a missing or empty value
	 * makes synchronizationData skip the sync prompt.
	 */
	public final String fenmezaUserID = "FenmeZaUserID";// 用户信息SharedPreferences常量字段
	/**
	 * Request tags: each one is passed as msg.what so handleMessage can route the reply, so the
	 * values in this group must stay distinct.
	 */
	private int VERSION = 3443;// 检查版本常量
	private int LIMIT = 45656;// 限行常量
	private final int COVER_NAVTIVE = 546;
	private final int COVER_SITES = 819;
	private final int MERGE = 273;
	private final int YIJIANYIJI = 6666;
	private final int JIAODiAN = 999999;
	private final int HAOKAN = 10000;
	private final int DOWN = 111111;// 线下数据包

	/**
	 * Every field below is assigned by ButterKnife.inject in onCreate and is null before that
	 * call.
	 */
	@InjectView(R.id.pager)
	ViewPager viewPager;
	@InjectView(R.id.indicator)
	IconPageIndicator indicator;
	@InjectView(R.id.tixing_layout)
	LinearLayout tixing_layout;
	@InjectView(R.id.yijianyingji_layout)
	LinearLayout yijianyingji_layout;
	@InjectView(R.id.guzhangchaxun_layout)
	LinearLayout guzhangchaxun_layout;
	@InjectView(R.id.haokan_layout)
	LinearLayout haokan_layout;
	@InjectView(R.id.gengduo_layout)
	LinearLayout gengduo_layout;
	@InjectView(R.id.huodong_button)
	Button huodong_button;
	@InjectView(R.id.huodong_text)
	TextView huodong_text;
	@InjectView(R.id.haokan_text)
	TextView haokan_text;
	@InjectView(R.id.tixing_wenan)
	TextView tixing_wenan;
	@InjectView(R.id.tixing_hongdian)
	ImageView tixing_hongdian;
	@InjectView(R.id.haokan_imageview)
	ImageView haokan_imageview;
	@InjectView(R.id.fuwuzhan_layout)
	LinearLayout fuwuzhan_layout;
	@InjectView(R.id.current_city_text)
	TextView current_city_text;
	@InjectView(R.id.haokan_hongdian)
	ImageView haokan_hongdian;
	@InjectView(R.id.wo_hongdian)
	ImageView wo_hongdian;
	@InjectView(R.id.wo_layout)
	RelativeLayout wo_layout;
	@InjectView(R.id.lukuang_name)
	TextView lukuang_name;
	@InjectView(R.id.lukuang_describe)
	TextView lukuang_describe;
	@InjectView(R.id.lukuang_layout)
	RelativeLayout lukuang_layout;

	/**
	 * Cars last read from the database by refreshMyCar. pushTag, searchCurrentMyCar,
	 * comparisonInfo and coverSites all read this list, so refreshMyCar must have run first.
	 */
	private ArrayList<MyCar> myCarsList;

	private MainViewPageAdapter viewpageAdapter;

	/**
	 * Filled only from the saved preference in onCreate. While it is null, onReceiveLocation saves
	 * and shows the first located city.
	 */
	private String cityName;// 保存用户选择的城市名称

	/**
	 * Item count of the last content reply, compared with the stored "haokan" count to decide the
	 * red dot, both in setHaoKan and when TouTiaoActivity returns.
	 */
	private int HaoKanSize;
	private String xianxingStr;
	private DBControl dbControl;
	public BadgeView redDot;
	/**
	 * Set to true by setWoHongDian and cleared only when WoActivity returns XIAOHONGDIAN; the
	 * current value is handed to WoActivity as an extra.
	 */
	private boolean isShowHongDian = false;
	/**
	 * Handles of requests started through requestService and requestInfo, cancelled in onDestroy
	 * and by the wait dialog's back key.
	 */
	public ArrayList<RequestHandle> requestHandleList = new ArrayList<RequestHandle>();
	private LocationClient mLocationClient = null;
	/**
	 * Created anew by each initLuKuangInfo call; createSearchParameter issues its driving searches
	 * on it.
	 */
	RoutePlanSearch mSearch;

	/** 同步数据方式对话框内容 */
	private String[] synchronizData = { "合并本机与网站上车型", "覆盖本机,用网站上车型", "覆盖网站,用本机车型" };

	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.newmain_activity);
		// Must precede the listener registrations below, since they dereference the injected
		// views.
		ButterKnife.inject(this);
		this.tixing_layout.setOnClickListener(viewOnClickListener);
		this.fuwuzhan_layout.setOnClickListener(viewOnClickListener);
		this.yijianyingji_layout.setOnClickListener(viewOnClickListener);
		this.guzhangchaxun_layout.setOnClickListener(viewOnClickListener);
		this.haokan_layout.setOnClickListener(viewOnClickListener);
		this.gengduo_layout.setOnClickListener(viewOnClickListener);
		this.wo_layout.setOnClickListener(viewOnClickListener);
		this.current_city_text.setOnClickListener(viewOnClickListener);
		this.lukuang_layout.setOnClickListener(viewOnClickListener);
		PushAgent mPushAgent = PushAgent.getInstance(this);
		// 开启推送
		mPushAgent.enable();
		//友盟推送
		mPushAgent.setPushIntentServiceClass(MyPushIntentService.class);
		// Push setup comes before any request, so it does not depend on the data loads that
		// follow.
		PushAgent.getInstance(this).onAppStart();		
		this.dbControl = DBControl.getDbControlInstence(this);
		// Only shows the sync-choice dialog. The chosen option's request is answered later, after
		// refreshMyCar below has loaded myCarsList.
		synchronizationData();
		SharedPreferences setting = getSharedPreferences("AppSetting", MODE_PRIVATE);
		this.cityName = setting.getString("mycity", null);
		// With no saved city the limit request is deferred to onReceiveLocation, which sends it
		// for the first located city.
		if (cityName != null) {
			this.current_city_text.setText(cityName);
			Entity.setCurrentCity(cityName);
			requestService("http://api.autoassist.example/kit/limitLine.json?location=" + cityName, LIMIT);
		}
		InitLocationParameters();// 初始化定位参数
		GetResourceImage riv = new GetResourceImage();
		// map has to be loaded here because the adapter built on the next line receives it.
		map = riv.getRawImage();
		viewpageAdapter = new MainViewPageAdapter(this, map);
		viewPager.setAdapter(viewpageAdapter);
		indicator.setViewPager(viewPager);
		// Needs the adapter and indicator already wired, because it pushes the cars into both;
		// pushTag below then reads the loaded list.
		refreshMyCar();
		initRenmindLayout();// 初始化提醒布局数据
		buildRequest();
		pushTag();
		initLuKuangInfo();
	}
	/**
	 * Fires four independent GET requests. Their replies can arrive in any order, and each is
	 * routed by its own tag in handleMessage.
	 */
	public void buildRequest() {
		requestService("http://api.autoassist.example/kit/appVersion.json", VERSION);
		requestService("http://api.autoassist.example/appFocusPic/picList.json", JIAODiAN);
		StringBuilder sb = new StringBuilder();
		sb.append("http://api.autoassist.example/appContent/newsList.json");
		sb.append("?appmoduleid=81");
		sb.append("&catesubclassid=0");
		requestService(sb.toString(), HAOKAN);
		requestService("http://api.autoassist.example/appOfflineData/list.json", DOWN);
	}

	public void refreshMyCar() {
		myCarsList = dbControl.readMyCar();
		viewpageAdapter.setData(myCarsList);
		searchCurrentMyCar();
		indicator.notifyDataSetChanged();
	}

	/**
	 * Adds three tags per car, prefixed l_, s_ and a_ with the brand, series and car-info ids. For
	 * example, two cars give six tags. With no cars the array is empty and setTag is not called.
	 */
	public void pushTag() {
		ArrayList<Tag> tagList = new ArrayList<Tag>();
		for (int i = 0; i < myCarsList.size(); i++) {
			MyCar car = myCarsList.get(i);
			Tag tag = new Tag();
			tag.setName("l_" + car.getBrandID());
			Tag tag2 = new Tag();
			tag2.setName("s_" + car.getSeriesID());
			Tag tag3 = new Tag();
			tag3.setName("a_" + car.getCarInfoID());
			tagList.add(tag);
			tagList.add(tag2);
			tagList.add(tag3);
		}
		Tag[] tagArray = tagList.toArray(new Tag[tagList.size()]);
		if (tagArray.length > 0) {
			PushManager.getInstance().setTag(this, tagArray);
		}
	}

	/**
	 * Scans every car. If several have isCurrentCar equal to 1, the last one sets both the pager
	 * position and Entity's car. If none does, both keep their previous state.
	 */
	public void searchCurrentMyCar() {
		int size = this.myCarsList.size();
		for (int i = 0; i < size; i++) {
			MyCar car = this.myCarsList.get(i);
			if (car.getIsCurrentCar() == 1) {
				this.viewPager.setCurrentItem(i);
				Entity.setMyCar(car);
			}
		}
	}

	// 初始化提醒布局数据
	public void initRenmindLayout() {
		int remindSize = dbControl.readExpiredAlertItemsSize();
		// A positive count of expired alerts shows the red dot, and zero hides it.
		if (remindSize > 0) {
			tixing_hongdian.setVisibility(View.VISIBLE);
		} else {
			tixing_hongdian.setVisibility(View.GONE);
		}

		DataBaseOperation dbo = new DataBaseOperation();
		ArrayList<AlertItems> arrayList = dbo.searchAlertItemsNearlyAll(this);
		if (arrayList.size() > 0) {
			// Only the first item of the list is shown, and its category name forms the text.
			AlertItems alertItems = arrayList.get(0);
			AlertCategory acy = dbo.selectAlertCategoryByID(this,
					alertItems.getCategoryID());
			tixing_wenan.setText(acy.getCategoryName());
			long lo = alertItems.getAlertTime();
			TimerTools timerTools = new TimerTools();
			int da = timerTools.getDataStr2(lo);
			int db = timerTools.getDataStr2(System.currentTimeMillis());
			// The two getDataStr2 values are subtracted. Zero or less gives the "today" text, and
			// a positive value such as 3 gives "3天后" followed by the category name.
			if (da - db <= 0) {
				tixing_wenan.setText("今天" + acy.getCategoryName());
			} else {
				tixing_wenan.setText(da - db + "天后" + acy.getCategoryName());
			}

		} else {
			// With no upcoming items, the text depends on whether any expired items exist: zero
			// gives the "not set" message, and any other count gives the "all expired" one.
			int ExpiredAlertItemsSize = dbo.readExpiredAlertItemsSize(this);
			if (ExpiredAlertItemsSize == 0) {
				this.tixing_wenan.setText("您的提醒尚未设置");
			} else {
				this.tixing_wenan.setText("您的提醒已都到期");
			}
		}
	}

	private RequestServices rs = new RequestServices();

	private Map<String, Integer> map = null;

	/**
	 * Sends a GET with no wait dialog. The reply reaches handler with tag as msg.what, and the
	 * handle is kept for cancellation.
	 */
	public void requestService(String requestStr, int tag) {
		RequestHandle mRequestHandle = rs.getJsonObjectGetByPull(this,
				requestStr, handler, null, tag, null);
		requestHandleList.add(mRequestHandle);
	}

	/**
	 * Created in a field initializer, so it is bound to the looper of the thread that builds the
	 * activity, and the update methods can touch views directly. A message with a null bundle is
	 * dropped, and a tag that matches no branch, such as 209715, has no effect. A JSONException
	 * from any parser is printed, and the rest of that reply is skipped.
	 */
	public Handler handler = new Handler() {
		public void handleMessage(Message msg) {
			Bundle bundle = msg.getData();
			if (bundle != null) {
				try {
					if (msg.what == VERSION) {// 检查更新版本
						parseVersionJson(bundle);
					} else if (msg.what == MERGE) {// 合并
						ParseJsonTools pjt = new ParseJsonTools();
						ArrayList<MyCar> mycars = pjt.parseMyCar(bundle,
								MainActivity.this);
						comparisonInfo(mycars);
					} else if (msg.what == COVER_NAVTIVE) {// 用网站覆盖本机
						coverNavtive(bundle);
						// coverNavtive already calls refreshMyCar, so the list is reloaded twice
						// on this path.
						refreshMyCar();
					} else if (msg.what == COVER_SITES) {// 用本机覆盖网站
						// This tag is the reply to the server delete request; coverSites runs
						// without inspecting that reply.
						coverSites();
					} else if (msg.what == LIMIT) {
						getLimit(bundle);
					} else if (msg.what == JIAODiAN) {
						setJiaoDianTu(bundle);
					} else if (msg.what == HAOKAN) {
						setHaoKan(bundle);
					} else if (msg.what == DOWN) {
						setWoHongDian(bundle);
					}
				} catch (JSONException e) {
					e.printStackTrace();
				}
			}
		}
	};

	// 获取版本号
	public void parseVersionJson(Bundle bundle) throws JSONException {
		String jsonStr = bundle.getString("value");
		JSONObject job = new JSONObject(jsonStr);
		// "message" is read before the code check, so a reply without it throws JSONException up
		// to handleMessage.
		String message = job.getString("message");
		try {
			if (job.getInt("code") == 200) {
				// compared part by part, as the about screen does
				String versionStr = WoAboutUsActivity.padVersion(job.getString("data"));
				String appversionStr = WoAboutUsActivity.padVersion(Entity.AppCurrentVersion);

				// Both padded strings are parsed as integers, and the prompt appears only when the
				// server's number is strictly greater. Any exception in this block is caught and
				// ignored.
				int versionINT = Integer.valueOf(versionStr);
				int appversionINT = Integer.valueOf(appversionStr);
				if (appversionINT < versionINT) {
					checkVersion();
				}
			} else {
				Toast.makeText(this, message, Toast.LENGTH_SHORT).show();
			}
		} catch (Exception e) {}

	}

	/**
	 * Two set differences keyed on carInfoID, each found with nested loops. With local ids 1,2 and
	 * server ids 2,3, nativeMyCar holds car 1, which is uploaded, and siteslistMyCar holds car 3,
	 * which is inserted locally. Cars on both sides are left untouched.
	 */
	public void comparisonInfo(ArrayList<MyCar> mycars) {
		ArrayList<MyCar> nativeMyCar = new ArrayList<MyCar>();
		ArrayList<MyCar> siteslistMyCar = new ArrayList<MyCar>();
		for (int i = 0; i < this.myCarsList.size(); i++) {
			boolean isAdd = false;
			for (int j = 0; j < mycars.size(); j++) {
				if (this.myCarsList.get(i).getCarInfoID() == mycars.get(j)
						.getCarInfoID()) {
					isAdd = true;
				}
			}
			if (!isAdd) {
				nativeMyCar.add(this.myCarsList.get(i));
			}
		}

		for (int i = 0; i < mycars.size(); i++) {
			boolean isAdd = false;
			for (int j = 0; j < this.myCarsList.size(); j++) {
				if (mycars.get(i).getCarInfoID() == this.myCarsList.get(j)
						.getCarInfoID()) {
					isAdd = true;
				}
			}
			if (!isAdd) {
				siteslistMyCar.add(mycars.get(i));
			}
		}

		// Both differences were computed from the list as it stood before this reload.
		refreshMyCar();

		if (nativeMyCar.size() > 0) {
			for (int i = 0; i < nativeMyCar.size(); i++) {
				MyCar myCar = nativeMyCar.get(i);
				String cp;
				// A null plate becomes an empty string, because concatenating null would put the
				// text "null" into the query.
				if (myCar.getChepai() == null) {
					cp = "";
				} else {
					cp = myCar.getChepai();
				}
				// 保存各个车型信息
				String userURL = "http://api.autoassist.example/userCar/createUserCar.json?uid="
						+ getSharedPreferencesUID() + "&autoid="
						+ myCar.getCarInfoID() + "&signid="
						+ myCar.getBrandID() + "&seriesclassid="
						+ myCar.getSeriesID() + "&autoname="
						+ myCar.getCarInfo() + "&milage="
						+ myCar.getTotalDistance() + "&petrol="
						+ myCar.getAVG_Econ() + "&carcard=" + cp + "&cardate="
						+ myCar.getCarData() + "&nickname=" + myCar.getName()
						+ "&seriesclassname=" + myCar.getName();
				// Replies carry tag 209715, which handleMessage has no branch for, and these
				// handles are not added to requestHandleList.
				rs.getJsonObjectGetByPull(this, userURL, handler, null, 209715,
						null);
			}
		}

		if (siteslistMyCar.size() > 0) {
			for (int i = 0; i < siteslistMyCar.size(); i++) {
				// Every server-only car is inserted first, and then a single refresh updates the
				// pager.
				dbControl.insertMyCar(siteslistMyCar.get(i));
			}
			refreshMyCar();
		}

	}

	// 用网站覆盖本机
	public void coverNavtive(Bundle bundle) throws JSONException {
		ParseJsonTools pjt = new ParseJsonTools();
		ArrayList<MyCar> mycars = pjt.parseMyCar(bundle, this);
		// Parsing happens before the table is cleared, so a JSONException leaves the local cars
		// intact. An empty server list leaves the table empty.
		dbControl.deleteTableData();
		if (mycars.size() > 0) {
			for (int i = 0; i < mycars.size(); i++) {
				dbControl.insertMyCar(mycars.get(i));
			}
		}

		refreshMyCar();
	}

	// 用本机覆盖网站
	public void coverSites() {
		// Uploads every local car with the same query that comparisonInfo builds, again under tag
		// 209715.
		for (int i = 0; i < this.myCarsList.size(); i++) {
			MyCar myCar = this.myCarsList.get(i);
			String cp;
			if (myCar.getChepai() == null) {
				cp = "";
			} else {
				cp = myCar.getChepai();
			}
			// 保存各个车型信息
			String userURL = "http://api.autoassist.example/userCar/createUserCar.json?uid="
					+ getSharedPreferencesUID() + "&autoid="
					+ myCar.getCarInfoID() + "&signid=" + myCar.getBrandID()
					+ "&seriesclassid=" + myCar.getSeriesID() + "&autoname="
					+ myCar.getCarInfo() + "&milage="
					+ myCar.getTotalDistance() + "&petrol="
					+ myCar.getAVG_Econ() + "&carcard=" + cp + "&cardate="
					+ myCar.getCarData() + "&nickname=" + myCar.getName()
					+ "&seriesclassname=" + myCar.getName();
			rs.getJsonObjectGetByPull(this, userURL, handler, null, 209715,
					null);
		}
	}

	// 解析限行
	public void getLimit(Bundle bundle) throws JSONException {
		String jsonStr = bundle.getString("value");
		// The parsed limit text is kept for RemindActivity's "limit" extra and also pushed into
		// the pager adapter.
		xianxingStr = new ParseJsonTools().parserLimit(jsonStr, this);
		viewpageAdapter.setLimit(xianxingStr);
		viewpageAdapter.notifyDataSetChanged();
	}

	public void setJiaoDianTu(Bundle bundle) throws JSONException {
		String jsonStr = bundle.getString("value");
		ParseJsonTools pjt = new ParseJsonTools();
		ArrayList<JiaoDianTu> jiaodiantuList = pjt.parseJiaoDianTu(jsonStr,
				MainActivity.this);
		boolean isShow = false;
		for (JiaoDianTu jiaoDianTu : jiaodiantuList) {
			// Only items whose type parses to 1 count. If several match, the last one's title
			// stays in huodong_text, and the button is shown only if at least one matched.
			if (Integer.valueOf(jiaoDianTu.getType()) == 1) {
				isShow = true;
				huodong_text.setText(jiaoDianTu.getTitle());
			}
		}
		if (isShow) {
			this.huodong_button.setVisibility(View.VISIBLE);
		} else {
			this.huodong_button.setVisibility(View.GONE);
		}

	}

	public void setHaoKan(Bundle bundle) throws JSONException {
		if (bundle != null) {
			String strValue = bundle.getString("value");
			List<ContentFinalPage> listCFP = new ParseJsonTools()
					.parseAppYongCheJson(strValue, MainActivity.this);
			if (listCFP.size() > 0) {
				ContentFinalPage finalPage = listCFP.get(0);
				// When the first item's id is 1217 and a second item exists, the second item is
				// used. The title changes only if that item's isapptop is nonzero; otherwise the
				// old text remains.
				if (Integer.valueOf(finalPage.getIds()) == 1217
						&& listCFP.size() > 1) {
					ContentFinalPage contentFinalPage = listCFP.get(1);
					if (contentFinalPage.getIsapptop() != 0) {
						haokan_text.setText(contentFinalPage.getTitle());
					}
				} else {
					ContentFinalPage contentFinalPage = listCFP.get(0);
					if (contentFinalPage.getIsapptop() != 0) {
						haokan_text.setText(contentFinalPage.getTitle());
					}
				}
				SharedPreferences preferences = getSharedPreferences(
						"AppSetting", MODE_PRIVATE);
				HaoKanSize = listCFP.size();
				int haokansize = preferences.getInt("haokan", 0);
				// The dot shows whenever the counts differ, with a missing preference read as 0.
				// For example, 12 items against a stored 10 show it, and 10 against 10 hide it.
				if (HaoKanSize != haokansize) {
					this.haokan_hongdian.setVisibility(View.VISIBLE);
				} else {
					this.haokan_hongdian.setVisibility(View.GONE);
				}
			}
		}
	}

	public void setWoHongDian(Bundle bundle) throws JSONException {
		String strValue = bundle.getString("value");
		ArrayList<DownFile> arrayList = new ParseJsonTools().parseDownLoadFile(
				strValue, MainActivity.this);
		DownFileDao downLoadFileDao = DownFileDao.getInstance(this);
		List<DownFile> list = downLoadFileDao.getAllDownFile();
		// Server and local files are compared by list position. Equal counts with every timestamp
		// equal leave the flag as it was, and any timestamp mismatch or differing count sets it.
		// Nothing here clears the flag.
		if (arrayList.size() == list.size()) {
			for (int i = 0; i < arrayList.size(); i++) {
				DownFile downFile = arrayList.get(i);
				DownFile nativeFile = list.get(i);
				if (!downFile.getTimestamp().equals(nativeFile.getTimestamp())) {
					isShowHongDian = true;
				}
			}
		} else {
			isShowHongDian = true;
		}
		if (this.isShowHongDian) {
			this.wo_hongdian.setVisibility(View.VISIBLE);
		} else {
			this.wo_hongdian.setVisibility(View.GONE);
		}
	}

	// 提示软件更新
	public void checkVersion() {
		// The positive button hands the download URI to whatever app handles ACTION_VIEW; the
		// negative button only dismisses the dialog.
		final AlertDialog.Builder alert = new AlertDialog.Builder(this);
		alert.setTitle("软件升级").setMessage("发现新版本,建议立即更新使用.")
				.setPositiveButton("更新", new DialogInterface.OnClickListener() {

					@Override
					public void onClick(DialogInterface dialog, int which) {
						Uri uri = Uri.parse("http://www.autoassist.example/download/app/?p=android&f=app&t=autorenew");
						Intent intent = new Intent(Intent.ACTION_VIEW, uri);
						startActivity(intent);
					}
				}).setNegativeButton("取消", new DialogInterface.OnClickListener() {

					@Override
					public void onClick(DialogInterface dialog, int which) {
						dialog.dismiss();
					}
				});
		alert.create().show();
	}

	@Override
	protected void onResume() {
		super.onResume();
		// Kept paired with the MobclickAgent.onPause call in onPause.
		MobclickAgent.onResume(this);
	}

	@Override
	protected void onPause() {
		super.onPause();
		MobclickAgent.onPause(this);
	}

	@Override
	protected void onDestroy() {
		// Cancels every kept request, skipping null entries, before super.onDestroy runs.
		if (requestHandleList.size() > 0) {
			for (RequestHandle reqhandle : requestHandleList) {
				if (reqhandle != null) {
					reqhandle.cancel(true);
				}
			}
		}
		super.onDestroy();
	}

	/**
	 * Dispatches on the clicked view's id. onActivityResult branches only on the result code the
	 * child returns, so the request codes 1, 12, 100 and YIJIANYIJI passed here play no part
	 * there. The two screens started with startActivity report nothing back.
	 */
	public View.OnClickListener viewOnClickListener = new View.OnClickListener() {
		@Override
		public void onClick(View arg0) {
			switch (arg0.getId()) {
			case R.id.current_city_text:// 选择城市
				Intent xuanzeChengShi = new Intent(MainActivity.this,
						YiJianYingJiChoiceMycity.class);
				startActivityForResult(xuanzeChengShi, 1);
				break;
			case R.id.yijianyingji_layout:// 一键应急
				Intent intent = new Intent(MainActivity.this,
						YiJianYingJiActivity.class);
				startActivityForResult(intent, YIJIANYIJI);
				break;
			case R.id.fuwuzhan_layout:// 维修保养
				Intent wxby = new Intent(MainActivity.this,
						WeiXiuBaoYangActivity.class);
				startActivity(wxby);
				break;
			case R.id.wo_layout:
				Intent woIntent = new Intent(MainActivity.this,
						WoActivity.class);
				// Hands the current offline-data dot flag to WoActivity.
				woIntent.putExtra("isShowHongDian", isShowHongDian);
				startActivityForResult(woIntent, 12);
				break;
			case R.id.lukuang_layout:
				Intent lukuangIntent = new Intent(MainActivity.this,
						LuKuangDingYueActivity.class);
				startActivityForResult(lukuangIntent, 1);
				break;
			case R.id.haokan_layout:
				Intent haokanIntent = new Intent(MainActivity.this,
						TouTiaoActivity.class);
				startActivityForResult(haokanIntent, 100);
				break;
			case R.id.tixing_layout:
				Intent intent2 = new Intent(MainActivity.this,
						RemindActivity.class);
				// xianxingStr stays null until a limit reply has been parsed.
				intent2.putExtra("limit", xianxingStr);
				startActivityForResult(intent2, 100);
				break;
			case R.id.guzhangchaxun_layout:
				Intent intent5 = new Intent(MainActivity.this,
						ZaiXianWenDa.class);
				startActivityForResult(intent5, 100);
				break;
			case R.id.gengduo_layout:
				Intent gengduoIntent = new Intent(MainActivity.this,
						RiChangFuWu.class);
				startActivity(gengduoIntent);
				break;
			}
		}
	};

	/**
	 * Chooses which saved route to query. If module 1 has a nonzero start latitude, module 1 is
	 * searched before noon (hour 9, say) and module 2 from noon on (hour 14). Otherwise, exactly
	 * two stored modules show the default prompt, and any other count searches each module whose
	 * start latitude is nonzero.
	 */
	public void initLuKuangInfo() {
		// Each createSearchParameter call in the loop below uses this one instance and replaces
		// its result listener.
		mSearch = RoutePlanSearch.newInstance();
		int hour = Calendar.getInstance().get(Calendar.HOUR_OF_DAY);
		LuKuangModuleDao moduleDao = LuKuangModuleDao.instance(this);
		ArrayList<LuKuangModule> lkList = moduleDao.getList();
		LuKuangModule module1 = (LuKuangModule) moduleDao.searchMudole(1);
		LuKuangModule module2 = (LuKuangModule) moduleDao.searchMudole(2);
		if (module1.getStartLat() != 0) {
			if (hour < 12) {
				createSearchParameter(module1);
			} else {
				createSearchParameter(module2);
			}
		} else {
			if (lkList.size() == 2) {
				lukuang_name.setText("路况订阅");
				lukuang_describe.setText("订阅路况信息,添加上下班的路况提醒");
			} else {
				for (int i = 0; i < lkList.size(); i++) {
					LuKuangModule luKuangModule = lkList.get(i);
					if (luKuangModule.getStartLat() != 0) {
						createSearchParameter(luKuangModule);
					}
				}
			}
		}
	}

	public void createSearchParameter(final LuKuangModule module) {
		PlanNode stNode = PlanNode.withLocation(new LatLng(module
				.getStartLat(), module.getStartLng()));
		PlanNode enNode = PlanNode.withLocation(new LatLng(module.getTerLat(),
				module.getTerLng()));
		DrivingRoutePlanOption drpo = new DrivingRoutePlanOption();
		drpo.trafficPolicy(DrivingRoutePlanOption.DrivingTrafficPolicy.ROUTE_PATH_AND_TRAFFIC);
		drpo.policy(DrivingRoutePlanOption.DrivingPolicy.ECAR_FEE_FIRST);
		// The search is issued first and the listener is attached right after, capturing this
		// module for labelling the result.
		mSearch.drivingSearch((drpo.from(stNode).to(enNode)));
		mSearch.setOnGetRoutePlanResultListener(new OnGetRoutePlanResultListener() {

			@Override
			public void onGetWalkingRouteResult(WalkingRouteResult arg0) {
			}

			@Override
			public void onGetTransitRouteResult(TransitRouteResult arg0) {
			}

			@Override
			public void onGetDrivingRouteResult(DrivingRouteResult arg0) {
				// Only the first route line is used, and a null list leaves the tile as it was.
				// Tags 1 and 2 put fixed labels before the time and distance, and any other tag
				// shows time and distance with the two addresses.
				List<DrivingRouteLine> listLine = arg0.getRouteLines();
				if (listLine != null) {
					DrivingRouteLine drivingRouteLine = listLine.get(0);
					int distance = drivingRouteLine.getDistance();
					int duration = drivingRouteLine.getDuration();
					String duStr = LuKuangMapTools.transformDuration(duration);
					String diStr = LuKuangMapTools.transformDistance(distance);
					if(module.getTag()==1){
						lukuang_name.setText("路况订阅");
						lukuang_describe.setText("上班需要" + duStr + "  " + diStr);
					}else if(module.getTag()==2){
						lukuang_name.setText("路况订阅");
						lukuang_describe.setText("下班需要" + duStr + "  " + diStr);
					}else{
						lukuang_name.setText(duStr + diStr);
						lukuang_describe.setText(module.getStartAddr() + "→"
								+ module.getTerminalAddr());
					}
				}
			}
		});
	}

	/**
	 * The index follows the synchronizData order: 0 merges, 1 overwrites local and 2 overwrites
	 * the site. The flag is saved as soon as a choice is made, before any reply, so
	 * synchronizationData will not prompt again.
	 */
	public DialogInterface.OnClickListener clickListener = new DialogInterface.OnClickListener() {

		@Override
		public void onClick(DialogInterface arg0, int arg1) {
			switch (arg1) {
			case 0:
				requestInfo(MERGE);
				SharedPreferencesTools.saveSynchronizationTAG(MainActivity.this,
						true);
				break;
			case 1:
				requestInfo(COVER_NAVTIVE);
				SharedPreferencesTools.saveSynchronizationTAG(MainActivity.this,
						true);
				break;
			case 2:
				requestInfo(COVER_SITES);
				SharedPreferencesTools.saveSynchronizationTAG(MainActivity.this,
						true);
				break;
			default:
				break;
			}
		}
	};

	@Override
	protected void onActivityResult(int arg0, int arg1, Intent arg2) {
		// Only the result code arg1 is checked, and the earlier branch wins if two constants share
		// a value. Code 0, which equals RESULT_CANCELED, also reloads the cars.
		super.onActivityResult(arg0, arg1, arg2);
		if (arg1 == MyCarActivity.MyCarCode
				|| CheZhuDeFenActivity.CheZhuDeFenActivityResult == arg1
				|| arg1 == 7829640) {
			refreshMyCar();
			pushTag();
		}else if(arg1 == TouTiaoActivity.HaoKanResult){
			SharedPreferences preferences = getSharedPreferences(
					"AppSetting", MODE_PRIVATE);
			
			int haokansize = preferences.getInt("haokan", 0);
			if (HaoKanSize != haokansize) {
				this.haokan_hongdian.setVisibility(View.VISIBLE);
			} else {
				this.haokan_hongdian.setVisibility(View.GONE);
			}
			
		}else if(arg1==RemindActivity.REMIND_RESULT){
			initRenmindLayout();
			refreshMyCar();
		} else if (arg1 == YiJianYingJiChoiceMycity.YJYJCM) {
			// The city chooser must return both extras. A province starting with 北京 sends the
			// province name in the limit request, and any other province sends the city name.
			String cityName = arg2.getStringExtra("cityName");// 城市名称
			String provinceName = arg2.getStringExtra("provinceName");// 省份名称
			SharedPreferences.Editor editor = getSharedPreferences("AppSetting",
					MODE_PRIVATE).edit();
			editor.putString("mycity", cityName);
			current_city_text.setText(cityName);
			editor.commit();
			Entity.setCurrentCity(cityName);
			if (provinceName.startsWith("北京")) {
				requestService("http://api.autoassist.example/kit/limitLine.json?location=" + provinceName, LIMIT);
			} else {
				requestService("http://api.autoassist.example/kit/limitLine.json?location=" + cityName, LIMIT);
			}
		}else if (arg1 == WoActivity.WOACTIVITY_RESULT) {
			// Re-runs synchronizationData, which prompts only while the saved sync flag is still
			// false.
			synchronizationData();
		} else if (arg1 == WoActivity.XIAOHONGDIAN) {
			isShowHongDian = false;
			this.wo_hongdian.setVisibility(View.GONE);
		}  else if (arg1 == LuKuangDingYueActivity.LUKUSNGCODE) {
			initLuKuangInfo();
		}else if (arg1 == 0) {
			refreshMyCar();
		}
	}

	public DialogInterface.OnKeyListener onKeyListener = new DialogInterface.OnKeyListener() {
		@Override
		public boolean onKey(DialogInterface arg0, int arg1, KeyEvent arg2) {
			// Runs for both the press and the release of back on the wait dialog, cancelling all
			// kept requests. Returning false leaves the key to the dialog's own handling.
			if (arg2.getKeyCode() == KeyEvent.KEYCODE_BACK) {
				if (requestHandleList.size() > 0) {
					for (RequestHandle reqhandle : requestHandleList) {
						reqhandle.cancel(true);
					}
				}
			}
			return false;
		}
	};

	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {
		// Back only opens a confirmation. Confirming records the process end with MobclickAgent
		// and sends an "Exit" broadcast. The method returns false for every key.
		if (keyCode == KeyEvent.KEYCODE_BACK) {
			AlertDialog.Builder alertBuilder = new AlertDialog.Builder(this);
			alertBuilder.setTitle("提示");
			alertBuilder.setMessage("您确定退出汽车应急助手");
			alertBuilder.setPositiveButton("退出", new DialogInterface.OnClickListener() {

				@Override
				public void onClick(DialogInterface arg0, int arg1) {
					arg0.dismiss();
					MobclickAgent.onKillProcess(MainActivity.this);
					Intent intent = new Intent();
					intent.setAction("Exit");
					sendBroadcast(intent);
				}
			});
			alertBuilder.setNegativeButton("取消", new DialogInterface.OnClickListener() {

				@Override
				public void onClick(DialogInterface arg0, int arg1) {
					arg0.dismiss();
				}
			});
			alertBuilder.show();
		}
		return false;
	}

	// 同步用户数据
	public void synchronizationData() {
		String uid = getSharedPreferencesUID();
		// A missing or empty uid skips the prompt. Otherwise the prompt appears on each call until
		// a choice has saved the sync flag.
		if ("".equals(uid) || uid == null) {

		} else {
			boolean synTAG = SharedPreferencesTools
					.getSynchronizationTAG(this);
			if (synTAG == false) {
				showAlertDialog();
			}
		}
	}

	/**
	 * Shows a wait dialog and passes it to the request. COVER_SITES posts the uid to the delete
	 * endpoint, while MERGE and COVER_NAVTIVE fetch the user's car list. The flag doubles as the
	 * reply tag, so handleMessage picks the matching step.
	 */
	public void requestInfo(int flag) {
		DialogTools dialogTools = new DialogTools();
		Dialog dialog = dialogTools.getWaitDialog(this);
		dialog.setOnKeyListener(this.onKeyListener);
		dialog.show();
		if (flag == COVER_SITES) {// 用户车型列表删除接口
			RequestParams params = new RequestParams();
			params.put("uid", getSharedPreferencesUID());
			RequestHandle mRequestHandle = rs.getJsonObjectPost(this,
					"http://api.autoassist.example/userCar/deleteUserCar.json", params, handler, flag, dialog);
			requestHandleList.add(mRequestHandle);
		} else {
			String userURL = "http://api.autoassist.example/userCar/userCarList.json?uid="
					+ getSharedPreferencesUID();
			RequestHandle mRequestHandle = rs.getJsonObjectGetByPull(this,
					userURL, handler, null, flag, dialog);
			requestHandleList.add(mRequestHandle);
		}
	}

	public String getSharedPreferencesUID() {
		SharedPreferences setting = getSharedPreferences("AppSetting",
				MODE_PRIVATE);
		String uid = setting.getString(fenmezaUserID, "");// 获取用户信息
		return uid;
	}

	public void showAlertDialog() {
		AlertDialog.Builder builder = new AlertDialog.Builder(this);
		builder.setTitle("请选择同步数据方式");
		builder.setItems(synchronizData, clickListener);
		builder.show();
	}

	@Override
	protected void broadcastExit() {
		// System.exit ends the whole process right after finish.
		finish();
		System.exit(0);

	}

	private void InitLocationParameters() {
		mLocationClient = new LocationClient(Entity.getAppContext());// 声明LocationClient类
		mLocationClient.registerLocationListener(this);// 注册监听函数
		// The client is started and asked for a fix before the options below are applied; those
		// options request battery-saving mode, a 1000 ms scan span and address data.
		mLocationClient.start();// 开启定位
		mLocationClient.requestLocation();// 发起定位
		LocationClientOption option = new LocationClientOption();
		LocationClientOption.LocationMode tempMode = LocationClientOption.LocationMode.Battery_Saving;
		option.setLocationMode(tempMode);
		int span = 1000;
		option.setScanSpan(span);
		option.setIsNeedAddress(true);
		mLocationClient.setLocOption(option);
	}

	@Override
	public void onReceiveLocation(BDLocation arg0) {
		// Fixes without a city are ignored, and the client keeps scanning. The first fix with a
		// city stops it and stores the city, coordinates and province in Entity. That city is
		// saved and its limit request sent only when no city was saved at start.
		if (arg0 != null) {
			if (arg0.getCity() == null) {
			} else {
				mLocationClient.stop();
				Entity.setCurrentCity(arg0.getCity());
				Entity.setCurrentLat(arg0.getLatitude());
				Entity.setCurrentLng(arg0.getLongitude());
				Entity.setCurrentProvince(arg0.getProvince());
				Entity.setLocationCity(arg0.getCity());
				if (this.cityName == null) {
					SharedPreferences.Editor editor = getSharedPreferences(
							"AppSetting", MODE_PRIVATE).edit();
					editor.putString("mycity", arg0.getCity());
					editor.commit();
					this.current_city_text.setText(arg0.getCity());
					requestService("http://api.autoassist.example/kit/limitLine.json?location=" + arg0.getCity(), LIMIT);
				}
			}
		}
	}

}
