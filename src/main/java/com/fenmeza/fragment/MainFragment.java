/*
 * Drives the home screen: it shows a swipeable strip of the user's saved cars, the nearest
 * reminder with a badge of expired ones, the restriction text for the current city, and entry
 * views that open other screens. The city comes from the AppSetting preferences, or otherwise from
 * a location fix. Either source calls getLimitInfo, whose reply reaches handler and is shown and
 * posted as a sticky event. The car list is reread from the database in onResume and on refresh
 * events, and the selected car is kept in Entity so that click handlers and other screens can
 * check it.
 */
package com.fenmeza.fragment;

import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.graphics.Color;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.support.annotation.Nullable;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentTransaction;
import android.util.Log;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import butterknife.ButterKnife;
import butterknife.InjectView;
import butterknife.InjectViews;

import com.baidu.location.BDLocation;
import com.baidu.location.BDLocationListener;
import com.baidu.location.LocationClient;
import com.baidu.location.LocationClientOption;
import com.fenmeza.Javabean.AlertCategory;
import com.fenmeza.Javabean.AlertItems;
import com.fenmeza.Javabean.EventBusRefreshUI;
import com.fenmeza.Javabean.EventBusXianXing;
import com.fenmeza.Javabean.MyCar;
import com.fenmeza.Javabean.MyCarActivityEvent;
import com.fenmeza.activity.CaoZuoZhiNanActivity;
import com.fenmeza.activity.CheZhuDeFenActivity;
import com.fenmeza.activity.DownLoadActivity;
import com.fenmeza.activity.GaoFaWenTiActivity;
import com.fenmeza.activity.GuZhangDengActivity;
import com.fenmeza.activity.MyCarActivity;
import com.fenmeza.activity.RemindActivity;
import com.fenmeza.activity.RiChangFuWu;
import com.fenmeza.activity.WeiXiuBaoYangActivity;
import com.fenmeza.activity.YiJianYingJiActivity;
import com.fenmeza.activity.YiJianYingJiChoiceMycity;
import com.fenmeza.apptools.GetResourceImage;
import com.fenmeza.apptools.ParseJsonTools;
import com.fenmeza.apptools.TimerTools;
import com.fenmeza.assistant.R;
import com.fenmeza.common.AnimateFirstDisplayListener;
import com.fenmeza.data.DBControl;
import com.fenmeza.data.DataBaseOperation;
import com.fenmeza.fragment.adapter.MainViewFlowAdapter;
import com.fenmeza.internet.Entity;
import com.fenmeza.internet.RequestServices;
import com.loopj.android.http.RequestHandle;
import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.nostra13.universalimageloader.core.listener.ImageLoadingListener;
import com.readystatesoftware.viewbadger.BadgeView;
import com.umeng.analytics.MobclickAgent;

import de.greenrobot.event.EventBus;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

import org.json.JSONException;
import org.taptwo.android.widget.CircleFlowIndicator;
import org.taptwo.android.widget.ViewFlow;

/**
 * Also acts as the location listener, so the LocationClient started in InitLocationParameters
 * calls onReceiveLocation on this fragment.
 */
public class MainFragment extends Fragment implements BDLocationListener{

	public static String MAINFRAGMENT="MainFragment";
	@InjectView(R.id.temperature_text)
	TextView temperature_text;
	@InjectView(R.id.my_score)
	TextView my_score;
	@InjectView(R.id.days)
	TextView days;
	@InjectView(R.id.limit_text)
	TextView limit_text;
	@InjectView(R.id.remind_name)
	TextView remind_name;
	@InjectView(R.id.textView9)
	TextView textView9;
	@InjectView(R.id.current_city_text)
	TextView current_city_text;
	@InjectView(R.id.fen_text)
	TextView fen_text;
	@InjectView(R.id.weather_layput)
	LinearLayout weather_layput;
	@InjectView(R.id.days_layout)
	LinearLayout days_layout;
	@InjectView(R.id.remind_layout)
	LinearLayout remind_layout;
	@InjectView(R.id.mycarscore_layout)
	LinearLayout mycarscore_layout;
	@InjectView(R.id.weather_image)
	ImageView weather_image;
	@InjectView(R.id.button1)
	Button button1;
	@InjectView(R.id.viewflowindic)
	CircleFlowIndicator indic;
	@InjectView(R.id.viewflow)
	ViewFlow viewFlow;
	@InjectView(R.id.my_car)
	RelativeLayout my_carLayout;
	/**
	 * Each of these seven views gets viewClickListener through layoutClick. Their ids are the
	 * onClick cases that are not wired one by one in onCreateView.
	 */
	@InjectViews({R.id.yijianyingji_layout,R.id.fuwuzhan_layout,R.id.gaofawenti_layout,
		R.id.guzhangdeng_layout,R.id.caozuozhinan_layout,R.id.richangfuwu_layout,R.id.download_image })
	List<View> viewList;
	/**
	 * Overwritten by each getLimitInfo call, so it refers only to the latest restriction request.
	 */
	private RequestHandle xianxingRequest;
	/**
	 * Request code for YiJianYingJiActivity; it is compared against requestCode in
	 * onActivityResult.
	 */
	private int YIJIANYIJI=6666;
	/**
	 * Image resource map from GetResourceImage, passed to the car strip's adapter.
	 */
	private Map<String,Integer> map=null;
	/**
	 * Sent with the restriction request as the reply message's what value, so handler can pick
	 * that reply out.
	 */
	private int LIMIT=45656; //限行的标识
	private FragmentManager mFragmentManager;
	/**
	 * Null until onResume or refreshMyCarList reads it. searchCurrentCar and viewSwitch index into
	 * it by page position, so it must be the same list the adapter was last given.
	 */
	private ArrayList<MyCar> myCarsList;
	private MainViewFlowAdapter flowAdapter;
	private BadgeView redDot;
	private DisplayImageOptions options;
	private ImageLoadingListener animateFirstListener = new AnimateFirstDisplayListener();
	private LocationClient mLocationClient = null;
	/**
	 * City read from preferences when the view is created. While it is non-null, location fixes
	 * neither change the shown city nor start a new restriction request.
	 */
	private String cityName;

	@Override
	public View onCreateView(LayoutInflater inflater,@Nullable ViewGroup container,
			@Nullable Bundle savedInstanceState) {
		View view=inflater.inflate(R.layout.main_fragment, container, false);
		// Injection must come before the apply and listener calls below, because the fields stay
		// null until it runs.
		ButterKnife.inject(this,view);
		ButterKnife.apply(viewList,layoutClick);
		current_city_text.setOnClickListener(viewClickListener);
		my_carLayout.setOnClickListener(viewClickListener);
		button1.setOnClickListener(viewClickListener);
		remind_layout.setOnClickListener(viewClickListener);
		mycarscore_layout.setOnClickListener(viewClickListener);
		GetResourceImage brandLogo=new GetResourceImage();
		map=brandLogo.getRawImage();
		mFragmentManager = getFragmentManager();
		flowAdapter=new MainViewFlowAdapter(getActivity(),map);
		viewFlow.setAdapter(flowAdapter);
		indic.setKeepScreenOn(true);
		viewFlow.setFlowIndicator(indic);  //设置显示方式
		viewFlow.setOnViewSwitchListener(viewSwitch); //设置滚动切换监听器
		viewFlow.setOnItemClickListener(itemClickListener);
		// The badge is attached to days_layout, so it sits on the reminder day display.
		redDot=new BadgeView(getActivity(), days_layout);
		redDot.setBackgroundResource(R.drawable.tips_yuan_bg);
		// Registers the named methods as receivers of EventBusRefreshUI. Because the registration
		// is sticky, an event posted before this point is delivered as soon as the registration
		// happens.
		EventBus.getDefault().registerSticky(this, "changeRemindState",
				EventBusRefreshUI.class);
		EventBus.getDefault().registerSticky(this, "refreshMyCarList",
				EventBusRefreshUI.class);
		// A saved city is shown and its restriction is fetched right away, before any location fix
		// arrives.
		SharedPreferences sp=getActivity().getSharedPreferences("AppSetting",Context.MODE_PRIVATE);
		cityName=sp.getString("mycity",null);
		if(cityName!=null){
			current_city_text.setText(cityName);
			Entity.setCurrentCity(cityName);
			getLimitInfo(cityName);
		}
		InitLocationParameters(); //初始化百度地图定位的参数

		// Called directly so the reminder area is filled on first display; the method never reads
		// the event it is given.
		changeRemindState(new EventBusRefreshUI(true));

		return view;
	}
	/**
	 * Takes the first item from searchAlertItemsNearlyAll, shows its category name, and shows the
	 * day difference between the alert's getDataStr2 value and today's. An empty list hides the
	 * day area and shows a placeholder name instead.
	 */
	public void changeRemindState(EventBusRefreshUI changUI){

		DataBaseOperation dbo=new DataBaseOperation();
		ArrayList<AlertItems> arrayList=dbo.searchAlertItemsNearlyAll(getActivity());
		if(arrayList.size()>0){
			AlertItems alertItems=arrayList.get(0);
			AlertCategory alertCategory=dbo.selectAlertCategoryByID(getActivity(),
					alertItems.getCategoryID());
			remind_name.setText(alertCategory.getCategoryName());
			long alertTime=alertItems.getAlertTime();
			TimerTools timerTools=new TimerTools();
			int alertDay=timerTools.getDataStr2(alertTime);
			int today=timerTools.getDataStr2(System.currentTimeMillis());
			// A difference of zero or below is shown as today, so a past alert time also reads
			// today. For example, alertDay=15 and today=12 shows "3" followed by 天后.
			if(alertDay-today<=0){//表示今天
				days_layout.setVisibility(View.VISIBLE);
				days.setText("今天");
				textView9.setText("");
			}else{
				days_layout.setVisibility(View.VISIBLE);
				days.setText(String.valueOf(alertDay-today));
				textView9.setText("天后");
			}
		}else{
			days_layout.setVisibility(View.GONE);
			remind_name.setText("暂无提醒项");		
		}
		// Counted separately from the list above, so the badge can show even when no upcoming
		// alert exists. A count of zero hides it.
		int count=dbo.readExpiredAlertItemsSize(getActivity());
		if(count>0){
			redDot.setText(""+count);
			redDot.setGravity(Gravity.CENTER);
			redDot.setTextColor(Color.WHITE);
			redDot.show();
		}else{
			redDot.hide();
		}
	}

	/**
	 * The city is appended as the location query parameter. handler and LIMIT are passed along so
	 * the reply comes back to handleMessage with what equal to LIMIT.
	 */
	public void getLimitInfo(String cityName){
		String s="?location="+cityName;
		RequestServices rs=new RequestServices();
		xianxingRequest=rs.getJsonObjectGetByPull(getActivity(), "http://api.carservice.example/kit/limitLine.json"+s, 
				handler,null,LIMIT, null);
	}
	/**
	 * Goes through every car and, for each one flagged as current (1), stores it in Entity, shows
	 * its score and selects its page. If several cars are flagged, the last one wins; if none is,
	 * Entity keeps whatever car it held before. myCarsList must already be loaded.
	 */
	public void searchCurrentCar(){
		limit_text.setVisibility(View.VISIBLE);
		button1.setVisibility(View.GONE);
		for(int i=0;i<myCarsList.size();i++){
			if(myCarsList.get(i).getIsCurrentCar()==1){
				MyCar mc=myCarsList.get(i);
				Entity.setMyCar(myCarsList.get(i));
				my_score.setText(mc.getCarScore());
				viewFlow.setSelection(i);
			}
		}
	}
	/**
	 * refreshScore runs first and may show the score saved in preferences. The branches below then
	 * overwrite it with the selected car's score or clear it.
	 */
	@Override
	public void onResume() {
		super.onResume();
		refreshScore();
		DBControl dbControl=DBControl.getDbControlInstence(getActivity());
		myCarsList=dbControl.readMyCar();
		// With no saved cars, the selected car is cleared, the restriction text is hidden and the
		// add-car button is shown in its place.
		if(myCarsList.size()<=0){
			Entity.setMyCar(null);
			limit_text.setVisibility(View.GONE);
			button1.setVisibility(View.VISIBLE);
			flowAdapter.setData(myCarsList);
			fen_text.setText("未打分");
			my_score.setText("");
		}else{
			flowAdapter.setData(myCarsList);
			searchCurrentCar();
			limit_text.setVisibility(View.VISIBLE);
			button1.setVisibility(View.GONE);
			fen_text.setVisibility(View.VISIBLE);
			// searchCurrentCar may leave an older car in Entity when no car is flagged, so the
			// score shown is whatever Entity holds at this point.
			if(Entity.getMyCar()!=null){
				if(Entity.getMyCar().getCarScore()!=null){
					my_score.setText(Entity.getMyCar().getCarScore());
					fen_text.setText("分");
				}else{
					my_score.setText("");
					fen_text.setText("未打分");
				}
			}else{
				my_score.setText("");
				fen_text.setText("未打分");
			}	
		}
		//友盟统计页面
		MobclickAgent.onEvent(getActivity(), "1");
	}

	@Override
	public void onPause() {
		super.onPause();
	}
	/**
	 * Moves the car strip to the position carried in the event.
	 */
	public void refreshMyCar(MyCarActivityEvent event){
		viewFlow.setSelection(event.currentListViewPositon);
	}
	/**
	 * Copies the saved score and proportion into Entity even when they are null, but changes the
	 * score text only when a score is saved.
	 */
	public void refreshScore()
	{
		SharedPreferences sharedata = getActivity().getSharedPreferences("AppSetting", Context.MODE_PRIVATE);
		String score=sharedata.getString("score",null);
		String prop=sharedata.getString("proportion", null);
		Entity.setScore(score);
		Entity.setProportion(prop);
		if(score!=null){
			my_score.setText(score);
		}
	}
	/**
	 * Gives every view in viewList the shared viewClickListener, which tells the views apart by
	 * id.
	 */
	public ButterKnife.Action<View> layoutClick=new ButterKnife.Action<View>() {
		@Override
		public void apply(View view, int index) {
			view.setOnClickListener(viewClickListener);
		}
	};
	/**
	 * On each page change, the stored current flag is cleared and set again for the car shown at
	 * that position. That car becomes Entity's car, its score or the unscored text is displayed,
	 * and the car itself is posted on EventBus for other subscribers.
	 */
	public ViewFlow.ViewSwitchListener viewSwitch=new ViewFlow.ViewSwitchListener() {
		@Override
		public void onSwitched(View view, int position) {
			DBControl dbControl=DBControl.getDbControlInstence(getActivity());
			dbControl.clearMyCarState();
			dbControl.changeMyCarState(myCarsList.get(position).getId());
			Entity.setMyCar(myCarsList.get(position));
			if(Entity.getMyCar().getCarScore()!=null){
				my_score.setText(Entity.getMyCar().getCarScore());
				fen_text.setText("分");
			}else{
				my_score.setText("");
				fen_text.setText("未打分");
			}
			EventBus.getDefault().post(myCarsList.get(position));
		}
	};
	/**
	 * Opens MyCarActivity with request code 1, the same code the city picker uses.
	 * onActivityResult therefore tells the two apart by resultCode.
	 */
	public AdapterView.OnItemClickListener itemClickListener=new AdapterView.OnItemClickListener() {
		@Override
		public void onItemClick(AdapterView<?> parent, View view, int position,
				long id) {
			Intent intent2=new Intent(getActivity(),MyCarActivity.class);
			startActivityForResult(intent2, 1);
		}
	};
	/**
	 * Handles only LIMIT replies that carry a data bundle. The JSON under the key value is parsed
	 * into display text, shown, and posted sticky, so a later subscriber still receives the latest
	 * restriction. A JSONException only prints its trace and keeps the old text.
	 */
	public Handler handler=new Handler(){
		@Override
		public void handleMessage(Message msg) {
			Bundle bundle=msg.getData();
			if(bundle!=null){
				try {
					if(msg.what==LIMIT){
						String jsonStr=bundle.getString("value");
						String xianxingStr=new ParseJsonTools().parserLimit(jsonStr, getActivity());
						limit_text.setText(xianxingStr);
						EventBus.getDefault().postSticky(new EventBusXianXing(xianxingStr));
					}
				} catch (JSONException e) {
					e.printStackTrace();
				}
			}
		}
	};
	/**
	 * Routes clicks by view id. The mycarscore_layout, fuwuzhan_layout, gaofawenti_layout and
	 * caozuozhinan_layout entries need a car in Entity and show a toast otherwise; the other
	 * entries open their screen without that check.
	 */
	public android.view.View.OnClickListener viewClickListener=
			new android.view.View.OnClickListener() {
		@Override
		public void onClick(View v) {
			switch (v.getId()) {
			case R.id.button1://添加爱车
				Intent intent2=new Intent(getActivity(),MyCarActivity.class);
				startActivityForResult(intent2, MyCarActivity.MyCarCode);
				break;
			case R.id.download_image:
				Intent downloadIntent=new Intent(getActivity(),DownLoadActivity.class);
				startActivityForResult(downloadIntent, 100);
				break;
			case R.id.current_city_text:
				Intent xuanzeChengShi=new Intent(getActivity(),YiJianYingJiChoiceMycity.class);
				startActivityForResult(xuanzeChengShi, 1);
				break;
			case R.id.remind_layout://提醒界面
				Intent remindActivity=new Intent(getActivity(),RemindActivity.class);
				startActivity(remindActivity);
				break;
			case R.id.mycarscore_layout://检查车主的分值
				if(Entity.getMyCar()!=null){
					Intent defenLayout=new Intent(getActivity(),CheZhuDeFenActivity.class);
					startActivityForResult(defenLayout, 100);
				}else{
					Toast.makeText(getActivity(), "请先选择您的爱车", Toast.LENGTH_SHORT).show();
				}
				break;
			case R.id.yijianyingji_layout:
				Intent intent=new Intent(getActivity(),YiJianYingJiActivity.class);
				startActivityForResult(intent, YIJIANYIJI);

				break;
			case R.id.fuwuzhan_layout:
				if(Entity.getMyCar()!=null){
					Intent wxby=new Intent(getActivity(),WeiXiuBaoYangActivity.class);
					getActivity().startActivity(wxby);
				}else{
					Toast.makeText(getActivity(), "您还没有选择爱车", Toast.LENGTH_SHORT).show();
				}
				break;	
			case R.id.gaofawenti_layout:
				if(Entity.getMyCar()!=null){
					Intent intent5=new Intent(getActivity(),GaoFaWenTiActivity.class);
					startActivity(intent5);
				}else{
					Toast.makeText(getActivity(), "您还没有选择爱车", Toast.LENGTH_SHORT).show();
				}
				break;
			case R.id.guzhangdeng_layout:
				Intent gzdeng=new Intent(getActivity(),GuZhangDengActivity.class);
				getActivity().startActivity(gzdeng);
				break;
			case R.id.caozuozhinan_layout:
				if(Entity.getMyCar()!=null){
					Intent intent4=new Intent(getActivity(),CaoZuoZhiNanActivity.class);
					startActivity(intent4);
				}else{
					Toast.makeText(getActivity(), "您还没有选择爱车", Toast.LENGTH_SHORT).show();
				}
				break;
			case R.id.richangfuwu_layout:
				Intent rcfw=new Intent(getActivity(),RiChangFuWu.class);
				getActivity().startActivity(rcfw);
				break;
				
			default:
				break;
			}
		}
	};
	
	/**
	 * The city and car branches test resultCode rather than requestCode, so a result is handled by
	 * what the returning screen reports, whichever request started it.
	 */
	@Override
	public void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);
		if(requestCode==YIJIANYIJI){
			SharedPreferences sp=getActivity().getSharedPreferences("AppSetting",Context.MODE_PRIVATE);
			sp.getString("mycity",null);
		}
		// Saves and shows the chosen city and stores it in Entity. When provinceName starts with
		// 北京, the restriction lookup is sent provinceName instead of cityName.
		if(resultCode==YiJianYingJiChoiceMycity.YJYJCM){
			String cityName=data.getStringExtra("cityName");
			String provinceName=data.getStringExtra("provinceName");
			SharedPreferences.Editor myEditor=getActivity()
					.getSharedPreferences("AppSetting",Context.MODE_PRIVATE).edit();
			myEditor.putString("mycity", cityName);
			current_city_text.setText(cityName);
			myEditor.commit();	
			Entity.setCurrentCity(cityName);
			if(provinceName.startsWith("北京")){//如果是直辖市,则传省份
				getLimitInfo(provinceName);
			}else{
				getLimitInfo(cityName);
			}
		}
		// The adapter gets the list read at the last onResume or refresh event. A missing position
		// extra gives -1 and leaves the selection unchanged.
		if(resultCode==MyCarActivity.MyCarCode){
			flowAdapter.setData(myCarsList);
			int position=data.getIntExtra("position", -1);		
			Log.d("MainFragment", "选择汽车后回调");
			if(position!=-1){
				viewFlow.setSelection(position);
			}
		}
	}


	/**
	 * Does nothing when both fragments are the same. Otherwise it hides from, and either adds to
	 * into content_view on first use or shows it again, so a fragment already added is shown
	 * rather than added a second time.
	 */
	public void switchContent(Fragment from, Fragment to) {
		if (from != to) {
			FragmentTransaction ft = mFragmentManager.beginTransaction();
			if (!to.isAdded()) { // 先判断是否被add过
				ft.hide(from).add(R.id.content_view, to).commit(); // 隐藏当前的fragment, add下一个到Activity中
			} else {
				ft.hide(from).show(to).commit(); // 隐藏当前的fragment，显示下一个
			}
		}
	}
	/**
	 * A null fix, or one without a city, shows the failure text only when no saved city is
	 * displayed. A fix with a city is always saved as mycity and as Entity's location city, but
	 * replaces the shown city and fetches the restriction only when cityName was null at view
	 * creation. The saved value then becomes the shown city at the next onCreateView.
	 */
	@Override
	public void onReceiveLocation(BDLocation location) {
		if(location==null){
			if(cityName==null){
				current_city_text.setText("定位失败");
			}
			return ;
		}else if(location.getCity()==null){
			if(cityName==null){
				current_city_text.setText("定位失败");
			}
		}else{
			SharedPreferences.Editor myEditor=getActivity()
					.getSharedPreferences("AppSetting",Context.MODE_PRIVATE).edit();
			myEditor.putString("mycity", location.getCity());
			myEditor.commit();
			Entity.setLocationCity(location.getCity());
			if(cityName==null){
				current_city_text.setText(location.getCity());
				Entity.setCurrentCity(location.getCity());
				getLimitInfo(location.getCity());
			}
		}
	}
	
	/**
	 * Does the same car refresh as onResume but without refreshScore or the analytics event.
	 * EventBus calls it for EventBusRefreshUI events through the sticky registration made in
	 * onCreateView.
	 */
	public void refreshMyCarList(EventBusRefreshUI refreshUI){
		DBControl dbControl=DBControl.getDbControlInstence(getActivity());
		myCarsList=dbControl.readMyCar();
		if(myCarsList.size()<=0){
			Entity.setMyCar(null);
			limit_text.setVisibility(View.GONE);
			button1.setVisibility(View.VISIBLE);
			flowAdapter.setData(myCarsList);
			fen_text.setText("未打分");
			my_score.setText("");
		}else{
			flowAdapter.setData(myCarsList);
			searchCurrentCar();
			limit_text.setVisibility(View.VISIBLE);
			button1.setVisibility(View.GONE);
			fen_text.setVisibility(View.VISIBLE);
			if(Entity.getMyCar()!=null){
				if(Entity.getMyCar().getCarScore()!=null){
					my_score.setText(Entity.getMyCar().getCarScore());
					fen_text.setText("分");
				}else{
					my_score.setText("");
					fen_text.setText("未打分");
				}
			}else{
				my_score.setText("");
				fen_text.setText("未打分");
			}	
		}
	}
	/**
	 * Address data is requested because onReceiveLocation reads the city. The client is started
	 * before requestLocation asks for a fix.
	 */
	private void InitLocationParameters()
	{
		mLocationClient = new LocationClient(Entity.getAppContext());
		mLocationClient.registerLocationListener(this);

		LocationClientOption option = new LocationClientOption();
		// 使用省电模式
		option.setLocationMode(LocationClientOption.LocationMode.Battery_Saving);
		// 获取地址
		option.setIsNeedAddress(true);
		mLocationClient.setLocOption(option);
		mLocationClient.start();
		mLocationClient.requestLocation();
	}
	/**
	 * Stops the location client and removes every EventBus registration of this fragment,
	 * including both sticky receivers.
	 */
	@Override
	public void onDestroy() {
		super.onDestroy();
		mLocationClient.stop();
		EventBus.getDefault().unregister(this);
	}
}
