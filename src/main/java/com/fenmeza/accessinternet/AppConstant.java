/*
 * Serves as the app's Application class and as a holder of endpoint URLs and process-wide state
 * kept in static fields with plain getters and setters: the app context, the logged-in account,
 * the selected car, score, proportion, city, weather and a limit map. RequestServices reads
 * AppCurrentVersion when it signs requests, reads getAppContext for toasts and for connectivity
 * checks, and saves downloads under APPSDPath. Any field read before its setter runs returns its
 * default, which is null except for currentCity. onCreate registers the push agent once per
 * process, before any activity starts.
 */
package com.fenmeza.accessinternet;

import android.app.Application;
import android.content.Context;
import android.os.Environment;
import android.widget.Toast;

import com.fenmeza.Javabean.MyCar;
import com.fenmeza.Javabean.UserAccount;
import com.fenmeza.Javabean.Weather;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.umeng.message.PushAgent;
import com.umeng.message.UmengNotificationClickHandler;
import com.umeng.message.entity.UMessage;

import java.util.Map;

public class AppConstant extends Application{

	//判断用户是否选择车辆
	public static boolean isChooseCar = false;
	
	/***********************************基本路径******************************************/
	public final static String SharedPreferencesName = "AppSetting" ;
	
	/** 网站路径*/
	 public final static String _Path = "http://www.autoservice.example" ; 
	
	//友盟对应的描述字符串
	public final static String DESCRIPTOR = "com.umeng.share";
	
	/** 程序下载路径*/
	public static final String AppDownLoadPath =  "http://www.autoservice.example/download/drivecare/?p=android&f=app&t=autorenew";
	
	/** 预约维修属性列表路径*/
	public final static String AddtionProperty_path = "http://api.autoservice.example/property/addtionPropertyList.json";
	
	/** 获取应用内容页路径*/
	public final static String AppContent_Page_Path = "http://api.autoservice.example/appContent/contentInfo.json";
	
	/** 问答路径*/
	public final static String WenDaPath = "http://www.autoservice.example/askquestion/";
	
	/** 问题筛选路径*/
	public final static String WenTiShaiXuan = "http://api.autoservice.example/property/CategoryPropertyListSample.json";
	
	/** 个人中心 忘记密码 发送短信验证码 路径*/
	public final static String VerifyMobile = "http://api.autoservice.example/userAccount/verifyMobile.json";
	
	/** 个人中心 忘记密码 重置密码 路径*/
	public final static String ReSetPoneNum = "http://api.autoservice.example/userAccount/resetPwdByMobile.json";
	
	/** 个人中心 忘记密码 邮件找回 路径*/
	public final static String YouXiangZhaoHui = "http://api.autoservice.example/userAccount/verifyEmail.json";
	
	/** 邮箱验证路径*/
	public final static String Verifiation_Email = "http://api.autoservice.example/userAccount/verifyEmail.json";
	
	/** 上传图片路径*/
	public final static String UploadImageFromMobile = "http://p.autoservice.example/api/uploadImageFromMobile.json";
	
	/** 预约维修网点详情页路径*/
	public final static String  SellerInfoFinalPage_path = "http://api.autoservice.example/seller/sellerInfo.json";
	
	/** 预约维修网点查询列表路径*/
	public final static String  SellerList_Path = "http://api.autoservice.example/seller/sellerListFromSolr.json";
	
	/** 预约维修提交问题路径*/
	public final static String ProblemList = "http://api.autoservice.example/problem/problemList.json";
	
	/** 问题列表路径*/
	public final static String CategoryPropertyList_path = "http://api.autoservice.example/property/CategoryPropertyList.json";
	
	/** 获取出厂设置所有属性路径*/
	public final static String AllPropertyList = "http://api.autoservice.example/property/getAllPropertys.json";
	
	/** 意见反馈路径*/
	public final static String YiJianFanKui_Path = "http://api.autoservice.example/feedBack/feedBack.json";
	
	/** 登录路径*/
	public final static String  Login =  "http://api.autoservice.example/userAccount/login.json";
	
	/** 注册路径*/
	public final static String AccountRegister =  "http://api.autoservice.example/userAccount/register.json";
	
	/** 获取天气情况 路径*/
	public final static String  Weather = "http://api.autoservice.example/kit/weather.json";
	
	/** 获取获取车检项目 路径*/
	public final static String Vehiclecheck = "http://api.autoservice.example/kit/vehicleCheck.json";
	
	/** 获取获取软件系统版本 路径*/
	public final static String GetVersionPath = "http://api.autoservice.example/kit/appVersion.json";
	
	/** 获取获取辆号限行 路径*/
	public final static String LimitLine = "http://api.autoservice.example/kit/limitLine.json";
	
	/** 获取获取紧急拨打 路径*/
	public final static String  Sostelephone = "http://api.autoservice.example/dictionary/sosTelephone.json";
	
	/** 获取获取自驾游 路径*/
	public final static String ZiJiaYouBaoDian =  "http://www.autoservice.example/highway.html";
	
	/** 获取获取事故处理 路径*/
	public final static String  ShiGuChuLiXieYi =  "http://www.autoservice.example/static/html/assistant/protocol.html";
	
	/** 获取获取App运营 路径*/
	public final static String  AppYongChe_Path = "http://api.autoservice.example/appContent/newsList.json";
	
	/** 获取用户详情个人中心 路径*/
	public final static String  UserInfoPath = "http://api.autoservice.example/userAccount/info.json";
	
	/** 获取案例列表路径*/
	public final static String  CasesList = "http://api.autoservice.example/cases/casesList.json";
	
	/** 获取百科首页*/
	public final static String  Column_List_Path = "http://api.autoservice.example/column/search.json";
	
	/** 获取百科问题分类列表 路径*/
	public final static String  Baikeentry = "http://api.autoservice.example/baiKeEntry/howToDoList.json";
	
	/** 获取百科问题详情 路径*/
	public final static String  BaikeentryFinalPage = "http://api.autoservice.example/baiKeEntry/howToDo.json";
	
	/** 获取文章列表*/
	public final static String ArticalList = "http://api.autoservice.example/artical/articalList.json";
	
	/** 上传用户信息*/
	public final static String UpdataUserInfo = "http://api.autoservice.example/userAccount/update.json";
	
	/** 修改密码*/
	public final static String ChangePassword = "http://api.autoservice.example/userAccount/changePassword.json";
	
	/** 服务号码路径*/
	public final static String SercicePhone_path = "http://api.autoservice.example/dictionary/";
	
	/** 检查应用通知*/
	public final static String CheckAppNotice = "http://api.autoservice.example/appNotice/noticeTimestamp.json";
	
	/** MobileIMEI*/
	public final static String PhoneIMEI = "http://api.autoservice.example/app/machineId.json";
	
	/** 获取标签*/
	public final static String AutoOperationGuideCategoryList = "http://api.autoservice.example/operationGuide/getAutoOperationGuideCategoryList.json";
	/** 操作指南*/
	public final static String AppOperationGuide =  "http://api.autoservice.example/operationGuide/getAutoOperationGuide.json";
	/** 车辆灯光故障*/
	public final static String GuZhangDengPath =  "http://api.autoservice.example/lamp/lampList.json";
	
	/** 平台登录*/
	public final static String PlatformLoginServicePath = "http://api.autoservice.example/userAccount/loginFromPlatForm.json";
	
	/**
	 * Endpoint for registering through a platform account, the counterpart of
	 * PlatformLoginServicePath.
	 */
	public final static String RegisterFromPlatForm  =  "http://api.autoservice.example/userAccount/registerFromPlatForm.json";
	
	/** 问题请求类型*/
	public final static int problem_what =  0x00000123;
	
	/** 软件当前版本*/
	public  static String AppCurrentVersion = "2.1";
	
	/** 应用程序SD卡路径*/
	public final static String APPSDPath = Environment.getExternalStorageDirectory().getAbsolutePath() + "/AutoService";
	
	/**
	 * Stays null until setAppContext is called, yet RequestServices uses it for offline toasts and
	 * as the fallback context in isConnected, so it must be set before any request is made.
	 */
	private static Context context;
	private static UserAccount userAccount;
	private static MyCar currentMyCar;
	private static String  score;
	private static String  proportion;
	/**
	 * Starts as a fixed default city name and keeps it until setCurrentCity replaces it.
	 */
	private static String currentCity = "北京";
	private static Weather currentWearth;
	/**
	 * setLimitRemind stores the caller's map itself rather than a copy, so later changes the
	 * caller makes to that map show through getLimitRemind.
	 */
	private static Map<String,String> LimitRemind;
	
	/* 图片缓存*/
	private static ImageLoader imageLoader;
	/**
	 * Caches the ImageLoader singleton on first call; later calls return the same instance without
	 * calling getInstance again.
	 */
	public static ImageLoader getImageLoaderInstance(){
		if(imageLoader == null){
			imageLoader = ImageLoader.getInstance();
		}
		return imageLoader;
	}
	
	public static Context getAppContext() {
		return context;
	}

	public static void setAppContext(Context context) {
		AppConstant.context = context;
	}

	public static UserAccount getUserAccount() {
		return userAccount;
	}

	public static void setUserAccount(UserAccount userAccount) {
		AppConstant.userAccount = userAccount;
	}
	
	/**
	 * After this call getUserAccount returns null until setUserAccount runs again.
	 */
	public static void clearUserAccount() {
		AppConstant.userAccount = null;
	}
	
	//保存当前选中的车辆
	public static void setMyCar(MyCar cMyCar)
    {
		// Only stores the car; isChooseCar is a separate flag that this setter does not change.
		currentMyCar = cMyCar;
    }
	//获取保存当前选中的车辆
	public static MyCar getMyCar()
    {
		return currentMyCar;
    }
	//保存当前分值
	public static void setScore(String sc) {
		// Score and proportion are kept as strings exactly as given, with no parsing or range
		// check.
		score = sc;
	}
	
	//获取保存当前分值
	public static String getScore() {
		return score;
	}
	
	//保存当前超过的百分比
	public static void setProportion(String st) {
		proportion = st;
	}
	
	//获取保存当前超过的百分比
	public static String getProportion() {
		return proportion;
	}
	
	public static String getCurrentCity() {
		return currentCity;
	}

	public static void setCurrentCity(String currentCity) {
		AppConstant.currentCity = currentCity;
	}

	public static Weather getCurrentWearth() {
		return currentWearth;
	}

	public static void setCurrentWearth(Weather currentWearth) {
		AppConstant.currentWearth = currentWearth;
	}
	public static Map<String, String> getLimitRemind() {
		return LimitRemind;
	}

	public static void setLimitRemind(Map<String, String> limitRemind) {
		LimitRemind = limitRemind;
	}
	
	


	@Override
	public void onCreate() {
		// super.onCreate must run first so the Application is fully set up before the push agent
		// is bound to it.
		super.onCreate();
		
		// The agent is kept in an instance field; the static getters do not expose it.
		mPushAgent = PushAgent.getInstance(this);
		
		mPushAgent.setDebugMode(true);
		// Only dealWithCustomAction is overridden, so every other kind of notification click keeps
		// the behaviour inherited from UmengNotificationClickHandler.
		UmengNotificationClickHandler notificationClickHandler = new UmengNotificationClickHandler(){
		    @Override
		    public void dealWithCustomAction(Context context, UMessage msg) {
		        // Shows the message's custom payload text as a long toast and does nothing else
		        // with it.
		        Toast.makeText(context, msg.custom, Toast.LENGTH_LONG).show();
		    }
		};
		mPushAgent.setNotificationClickHandler(notificationClickHandler);
	}
	private  PushAgent mPushAgent;
	
}
