/*
 * Shows an emergency "how to do" page: a row of tabs built from a list of entries, where each tab
 * shows its page in a WebView, plus a toggled tool panel with shortcuts to other screens and call
 * buttons. onCreate reads the entry id from the Intent. If a downloaded JSON file for that id
 * exists, it parses the file locally and marks the page offline; otherwise requestJson fetches the
 * data and the handler parses the reply. Either path fills howTodoFinalPageList and titleSize and
 * then calls addTitleView, which builds the tabs and opens the first through changeTab. Phone
 * numbers come from the local database at creation and are reread when the number settings screen
 * returns its result code.
 */
package com.fenmeza.activity;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.view.LayoutInflater;
import android.view.View;
import android.view.animation.AlphaAnimation;
import android.view.animation.Animation;
import android.view.animation.RotateAnimation;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.fenmeza.Javabean.HowToDoFinalPage;
import com.fenmeza.Javabean.PhoneNumber;
import com.fenmeza.apptools.CallSystemPhone;
import com.fenmeza.apptools.DialogTools;
import com.fenmeza.apptools.FileTools;
import com.fenmeza.apptools.ParseJsonTools;
import com.fenmeza.assistant.R;
import com.fenmeza.data.DBControl;
import com.fenmeza.internet.AppConstant;
import com.fenmeza.internet.RequestServices;
import com.umeng.analytics.MobclickAgent;
import com.umeng.message.PushAgent;

import java.io.File;
import java.util.ArrayList;
import java.util.List;

import org.json.JSONException;

public class YiJianYingJiFinalPageActivity extends Activity{
	/**
	 * Message code handed to the request helper; the handler only acts on messages whose what
	 * equals this value.
	 */
	private int YJYJFP = 4245;
	/**
	 * 用户主键ID标识
	 */
	@SuppressWarnings("unused")
	public final String fenmezaUserID = "FenmeZaUserID";
	private LinearLayout problem_title_linearlayout;
	/**
	 * Position in this list equals the view id given to each tab, so changeTab can use a clicked
	 * view's id as the tab index.
	 */
	private List<View> tabViews = new ArrayList<View>();
	private int titleSize;
	LinearLayout toolsLayout;
	private ArrayList<HowToDoFinalPage> howTodoFinalPageList;
	ArrayList<PhoneNumber> phoneNumberList;
	private ImageView setting_but;
	/**
	 * True while the tool panel is visible and the settings button is rotated to 90 degrees.
	 */
	private boolean isSetting;
	//车维修菜单ID
	private int BAOXIAN_ID = 1;
	/**
	 * These ids, like BAOXIAN_ID, are matched against PhoneNumber.getId() by searchPhoneNumber to
	 * choose the number each call button dials.
	 */
	private  int SHIGU_ID =2 ;
	private  int GAOSU_ID = 3;
	@SuppressWarnings("unused")
	private  int JIUYUAN_ID = 4;
	@SuppressWarnings("unused")
	//品牌ID
	private  int PINPAI_ID = 7;
	@SuppressWarnings("unused")
	//资源号码ID(一键应急)
	private  int PHONE_NUM = 34;
	@SuppressWarnings("unused")
	//广播列表(一键应急)ID
	private  int BROADCAST = 354;
	@SuppressWarnings("unused")
	//怎么办ID(一键应急)
	private  int ZENMEBAN =5498;
	private WebView webView;
	/**
	 * Set only when the local JSON file exists; changeTab then reads each tab's url as a local
	 * file instead of loading it from the network.
	 */
	private boolean isOffLine;
	@SuppressLint("SetJavaScriptEnabled")
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.yijianyingji_finalpage);
		TextView title_name = (TextView)findViewById(R.id.title_name);
		findViewById(R.id.shoudian_layout).setOnClickListener(viewOnClick);
		findViewById(R.id.tiwen_layout).setOnClickListener(viewOnClick);
		findViewById(R.id.lukuang_layout).setOnClickListener(viewOnClick);
		findViewById(R.id.baoxian_layout).setOnClickListener(viewOnClick);
		findViewById(R.id.shigu_layout).setOnClickListener(viewOnClick);
		findViewById(R.id.gaosu_layout).setOnClickListener(viewOnClick);
		toolsLayout = (LinearLayout)findViewById(R.id.tools_layout);
		setting_but = (ImageView)findViewById(R.id.setting_but);
		setting_but.setOnClickListener(viewOnClick);
		findViewById(R.id.back_imageView).setOnClickListener(viewOnClick);
		problem_title_linearlayout = (LinearLayout)findViewById(R.id.problem_title_linearlayout);
		webView = (WebView)findViewById(R.id.webView);
		webView.getSettings().setJavaScriptEnabled(true);
		Intent intent =  getIntent();
		String id = intent.getStringExtra("id");
		String titleName= intent.getStringExtra("title");
		DBControl dbControl = DBControl.getDbControlInstence(this);
		phoneNumberList = dbControl.readPhoneNumberInfoList();
		title_name.setText(titleName);
		// Loading the url here and returning true keeps followed links inside this WebView rather
		// than passing them to another app.
		webView.setWebViewClient(new WebViewClient(){
			@Override
			public boolean shouldOverrideUrlLoading(WebView view, String url) {
				view.loadUrl(url);
				return true;
			}
		});
		// For id "12" this resolves to the download folder followed by
		// 应急知识/baiKeEntry/howToDo.json.12.json.
		File file = new File(AppConstant.DownLoadPathFile+"应急知识/baiKeEntry/howToDo.json."+id+".json");
		if(file.exists()){
			isOffLine = true;
			String jsonStr = FileTools.readSDFile(file);
			String newStr = jsonStr.replace("%@", "file://"+AppConstant.DownLoadPathFile+"应急知识/baiKeEntry");
			// A JSON parse failure is only logged, which leaves the page without tabs.
			try {
				howTodoFinalPageList = new ParseJsonTools().parseHowToDoFinalPage(newStr,YiJianYingJiFinalPageActivity.this);
				titleSize = howTodoFinalPageList.size();
				addTitleView();
			} catch (JSONException e) {
				e.printStackTrace();
			}
		}else{
			requestJson(id);
		}
		PushAgent.getInstance(this).onAppStart();
	}
	/**
	 * Shows a wait dialog and requests the same data from the server; the result comes back
	 * through handler under the code YJYJFP.
	 */
	public void requestJson(String id){
		Dialog dialog  = new DialogTools().getWaitDialog(this);
		String s = "?id="+id;
		RequestServices requestServices = new RequestServices();
		requestServices.getJsonObjectGetByPull(this,"http://api.repairapp.example/baiKeEntry/howToDo.json"+s, handler, null, YJYJFP, dialog);
	}
	public Handler handler =new Handler(){

		@Override
		public void handleMessage(Message msg) {
			try {
				Bundle bundle = msg.getData();
				// Messages with other codes are ignored, and any exception, including a parse
				// failure, is printed and leaves the tabs unbuilt.
				if(msg.what==YJYJFP){
					if(bundle!=null){
						// The response JSON is read from the "value" key of the message data.
						String valueStr = bundle.getString("value");
						howTodoFinalPageList = new ParseJsonTools().parseHowToDoFinalPage(valueStr,YiJianYingJiFinalPageActivity.this);
						titleSize = howTodoFinalPageList.size();
						addTitleView();
					}
				}
			} catch (Exception e) {
				e.printStackTrace();
			}
		}};
		/**
		 * Inflates one weighted tab per entry, so the tabs share the row width equally, and wires
		 * each to changeTab with its own url.
		 */
		private void addTitleView(){
			for(int i=0;i<titleSize;i++){	
				final HowToDoFinalPage  howToDoFinalPage = howTodoFinalPageList.get(i);
				LinearLayout title_item_view = (LinearLayout)LayoutInflater.from(this).inflate(R.layout.contentmodle_title_item,null,false);
				title_item_view.setLayoutParams(new LinearLayout.LayoutParams(LinearLayout.LayoutParams.WRAP_CONTENT,LinearLayout.LayoutParams.MATCH_PARENT,1.0f));
				TextView title_item_listTextView = (TextView)title_item_view.findViewById(R.id.title_name);
				title_item_listTextView.setText(howToDoFinalPage.getTitle());
				// Setting the id to the loop index lets the click listener pass v.getId() to
				// changeTab as the tab position.
				title_item_view.setId(i);
				tabViews.add(title_item_view);
				problem_title_linearlayout.addView(title_item_view);
				final View tabItem = tabViews.get(i);
				tabItem.setOnClickListener(new View.OnClickListener() {
					
					@Override
					public void onClick(View v) {
						changeTab(v.getId(),howToDoFinalPage.getApphtmlurl());
						
					}
				});
			}
			// Opens the first tab right away so the WebView has content before any tap.
			changeTab(0,howTodoFinalPageList.get(0).getApphtmlurl());
		}
		/**
		 * Loads the page for the chosen tab and recolors every tab so only the one at position is
		 * highlighted.
		 */
		private void changeTab(int position,String url){
			if(isOffLine){
				String json = url.replace("file://", "");
				File file = new File(json);
				String jsonStr = FileTools.readSDFile(file);
				String newStr = jsonStr.replace("%@", "file://"+AppConstant.DownLoadPathFile+"应急知识/baiKeEntry/images");
				webView.loadDataWithBaseURL(null, newStr, "text/html", "utf-8", null);
			}else{
				webView.loadUrl(url);
			}
			// Uses titleSize as the tab count, so it assumes tabViews holds at least that many
			// views.
			for(int i=0;i<titleSize;i++){
				View tabItem = tabViews.get(i);
				TextView  title_name = (TextView)tabItem.findViewById(R.id.title_name);
				TextView title_bottom = (TextView)tabItem.findViewById(R.id.title_bottom_color);
				if(i == position){
					title_bottom.setBackgroundColor(getResources().getColor(R.color.title_checked_color));
					title_name.setTextColor(getResources().getColor(R.color.juhuang_se));
				}else{
					title_name.setTextColor(getResources().getColor(R.color.heise));
					title_bottom.setBackgroundColor(getResources().getColor(R.color.title_nochecked_color));
				}
			}
		}
	/**
	 * One listener serves every button on the page and dispatches on the clicked view's id.
	 */
	public View.OnClickListener viewOnClick = new View.OnClickListener() {
		@Override
		public void onClick(View v) {
			PhoneNumber phoneNumber;
			int viewID = v.getId();
			switch (viewID) {
			case R.id.back_imageView:
				finish();
				break;
			case R.id.setting_but:
				// Opening shows the panel and rotates the button from 0 to 90 degrees; closing
				// rotates it back and hides the panel, and the flag flips either way.
				if(isSetting){
					rotateImage(90,0);
					isSetting = isSetting?false:true;
					toolsLayout.setVisibility(View.GONE);
				}else{
					toolsLayout.setVisibility(View.VISIBLE);
					rotateImage(0,90);
					isSetting = isSetting?false:true;
				}
				break;
			case R.id.lukuang_layout:
				Intent chunjiebaodian = new Intent(YiJianYingJiFinalPageActivity.this,LuKuangDingYueActivity.class);
				startActivity(chunjiebaodian);
				break;
			case R.id.shoudian_layout:
				Intent intents = new Intent(YiJianYingJiFinalPageActivity.this,YingJiShouDian.class);
				startActivity(intents);
				break;
			case R.id.tiwen_layout:
				Intent wenda = new Intent(YiJianYingJiFinalPageActivity.this,WeiXiuBaoYangActivity.class);
				startActivity(wenda);
				break;
			case R.id.baoxian_layout:
			{
				// A stored, non-empty number is dialed; a stored but empty one opens the settings
				// screen with request code 100; with no matching entry the click does nothing.
				phoneNumber = searchPhoneNumber(BAOXIAN_ID);
				if(phoneNumber!=null){
					if(phoneNumber.getPhoneNumber().length()>0){
						CallSystemPhone callSystemPhone = new CallSystemPhone();
						callSystemPhone.callPhone(YiJianYingJiFinalPageActivity.this, phoneNumber.getPhoneNumber());
					}else{
						Intent intent = new Intent(YiJianYingJiFinalPageActivity.this,YiJianYingJiSettingPhone.class);
						startActivityForResult(intent, 100);
					}
				}
			}
				break;
			case R.id.shigu_layout:
			{
				phoneNumber = searchPhoneNumber(SHIGU_ID);
				if(phoneNumber !=null){
					if(phoneNumber.getPhoneNumber().length()>0){
						CallSystemPhone callSystemPhone = new CallSystemPhone();
						callSystemPhone.callPhone(YiJianYingJiFinalPageActivity.this, phoneNumber.getPhoneNumber());
					}else{
						Intent intent = new Intent(YiJianYingJiFinalPageActivity.this,YiJianYingJiSettingPhone.class);
						startActivityForResult(intent, 100);
					}
				}
			}
				break;
			case R.id.gaosu_layout:
			{
				phoneNumber = searchPhoneNumber(GAOSU_ID);
				if(phoneNumber !=null){
					if(phoneNumber.getPhoneNumber().length()>0){
						CallSystemPhone callSystemPhone = new CallSystemPhone();
						callSystemPhone.callPhone(YiJianYingJiFinalPageActivity.this, phoneNumber.getPhoneNumber());
					}else{
						Intent intent = new Intent(YiJianYingJiFinalPageActivity.this,YiJianYingJiSettingPhone.class);
						startActivityForResult(intent, 100);
					}
				}
			}
				break;
			default:
				break;
			}
		}
	};
	/**
	 * 查询号码
	 * @param phoneNumberID 号码ID
	 * @return 最后一个匹配的号码，没有匹配时为null
	 */
	public PhoneNumber searchPhoneNumber(int phoneNumberID){
		PhoneNumber phoneNumber = null;
		// The loop has no break, so the whole list is scanned on every lookup.
		for(PhoneNumber pn:phoneNumberList){
			if(pn.getId()==phoneNumberID){
				phoneNumber = pn;
			}
		}
		return phoneNumber;
	}
	//旋转图片。角度参数， 起点到终点。
	public void rotateImage(int starAngle,int endAngle){
		// Pivot is the image center; fillAfter keeps the end angle, so the button stays rotated
		// after the 200 ms animation.
		final RotateAnimation animation =new RotateAnimation(starAngle, endAngle, Animation.RELATIVE_TO_SELF, 0.5f, 
				Animation.RELATIVE_TO_SELF, 0.5f );
		animation.setDuration(200);
		animation.setFillAfter(true); 
		setting_but.startAnimation(animation);
	}
	/**
	 * The int arguments are used as alpha values, where 0 is transparent and 1 is opaque;
	 * fillAfter keeps the panel at the end value.
	 */
	public void layoutfade( int startAlpha,int endAlpha){
		final AlphaAnimation alphaAnimation =new AlphaAnimation(startAlpha, endAlpha);
		alphaAnimation.setDuration(200);
		alphaAnimation.setFillAfter(true);
		toolsLayout.startAnimation(alphaAnimation);
	}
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
	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		// Only the result code is checked, not the request code; reloading the list lets the next
		// call button press see a newly saved number.
		if(resultCode ==YiJianYingJiSettingPhone.ResultCode ){
			DBControl dbControl = DBControl.getDbControlInstence(this);
			phoneNumberList = dbControl.readPhoneNumberInfoList();
		}
	}
	
}
