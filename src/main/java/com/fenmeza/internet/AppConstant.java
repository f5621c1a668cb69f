/*
 * Holds the app's fixed strings: the site root, the local download folder, service endpoints for
 * accounts, cars, sellers, content and tools, and a few tag, action and preference names. Every
 * member is a public static final field that other classes read directly. Only the storage paths
 * are computed, once, when the class is loaded.
 */
package com.fenmeza.internet;

import android.os.Environment;

/**
 * 常量配置类
 * 
 */
public class AppConstant {
	public final static String DESCRIPTOR = "com.umeng.share";
	
	public final static int problem_what = 291;

	/**
	 * A complete JSON endpoint address, unlike _Path below, which is a bare host root.
	 */
	public final static String HOST = "http://api.autoservice.example/wiki/IOSChangeHost.json";

	/**
	 * Has no trailing slash. ShouCangSellerFragmentAdapter prepends it to seller image paths that
	 * do not start with "http", so those paths need their own leading slash.
	 */
	public final static String _Path = "http://www.autoservice.example";

	// 下载文件路径
	public final static String APPSDPath = Environment
			.getExternalStorageDirectory().getAbsolutePath() + "/FenmeZa";

	/**
	 * Built from APPSDPath, which is evaluated once at class load from the external storage root,
	 * so it does not follow later storage changes. It ends in a slash so callers can append a file
	 * name directly.
	 */
	public final static String DownLoadPathFile = APPSDPath + "/offineData/";

	// 验证手机号
	public final static String VerifyMobile = "http://api.autoservice.example/userAccount/verifyMobile.json";

	// 修改密码
	public final static String ChangePassword = "http://api.autoservice.example/userAccount/changePassword.json";

	// 注册
	public final static String AccountRegister = "http://api.autoservice.example/userAccount/register.json";
	// 登录接口
	public final static String Login = "http://api.autoservice.example/userAccount/login.json";

	// 查询
	public static final String SearchUserInfo = "http://api.autoservice.example/userCar/userCarList.json";

	// 上传
	public static final String UploadImageFromMobile = "http://p.autoservice.example/api/uploadImageFromMobile.json";

	// 删除
	public static final String DelectUserCar = "http://api.autoservice.example/userCar/deleteUserCar.json";

	// 修改
	public static final String ModificationUserCar = "http://api.autoservice.example/userCar/updateUserCar.json";

	// 增加
	public static final String AddUserInfo = "http://api.autoservice.example/userCar/createUserCar.json";
	// 故障灯列表
	public final static String GuZhangDengPath = "http://api.autoservice.example/lamp/lampList.json";

	// 查询第三方登录状态
	public final static String PlatformLoginServicePath = "http://api.autoservice.example/userAccount/loginFromPlatForm.json";

	// 注册第三方记录
	public final static String RegisterFromPlatForm = "http://api.autoservice.example/userAccount/registerFromPlatForm.json";

	// 忘记密码
	public final static String ReSetPoneNum = "http://api.autoservice.example/userAccount/resetPwdByMobile.json";

	/**
	 * Like the other endpoints, each constant is a complete address, so callers add only query
	 * parameters and never join paths themselves.
	 */
	public final static String UserInfoPath = "http://api.autoservice.example/userAccount/info.json";
	// 更新个人信息
	public final static String UpdataUserInfo = "http://api.autoservice.example/userAccount/update.json";
	// 说客
	public final static String Column_List_Path = "http://api.autoservice.example/column/search.json";
	// 验证邮箱
	public final static String Verifiation_Email = "http://api.autoservice.example/userAccount/verifyEmail.json";
	// 车辆检测
	public final static String Vehiclecheck = "http://api.autoservice.example/kit/vehicleCheck.json";
	// 油耗
	public final static String YouHao = "http://api.autoservice.example/auto/oilWearLevel.json";

	// 轮转限号
	public final static String LimitLine = "http://api.autoservice.example/kit/limitLine.json";

	// 版本检测
	public final static String GetVersionPath = "http://api.autoservice.example/kit/appVersion.json";

	// 客服电话
	public final static String SercicePhone_path = "http://api.autoservice.example/dictionary/";
	// 天气
	public final static String Weather = "http://api.autoservice.example/kit/weather.json";

	// 车牌查询
	public final static String CarNumber = "http://api.autoservice.example/kit/carNumber.json";

	// 设备ID
	public final static String PhoneIMEI = "http://api.autoservice.example/app/machineId.json";

	// 问题列表
	public final static String ProblemList = "http://api.autoservice.example/problem/problemList.json";

	// 个人中心
	public final static String GeRenZhongXin = "http://my.autoservice.example/"
			+ "ologin.html";

	// 我的订单
	public final static String WoDeDingDan = "http://my.autoservice.example/"
			+ "ologin.html";

	/**
	 * A plain marker value: code that sets it and code that checks it stay in step only if both
	 * use this constant rather than a literal.
	 */
	public final static String Exit_Program_TAG = "Exit";
	/**
	 * If used as a preferences file name, renaming it leaves settings saved under the old name
	 * unread.
	 */
	public final static String SharedPreferencesName = "AppSetting";

	// 爱车关闭的action
	public final static String CloseMyCarActivity = "closemycar";

	/**
	 * This constant and XiuYiXiaPath below end in a slash: they are directory-style prefixes that
	 * callers complete with a page or id.
	 */
	public final static String WenDaPath = "http://www.autoservice.example/askquestion/";

	public final static String XiuYiXiaPath = "http://www.autoservice.example/appshare/";

	// 服务商接口
	public final static String SellerList_Path = "http://api.autoservice.example/seller/sellerListFromSolr.json";
	// 服务商详情
	public final static String SellerInfoFinalPage_path = "http://api.autoservice.example/seller/sellerInfo.json";
	// 服务商属性
	public final static String CategoryPropertyList_path = "http://api.autoservice.example/property/CategoryPropertyList.json";
	// 问题筛选
	public final static String WenTiShaiXuan = "http://api.autoservice.example/property/CategoryPropertyListSample.json";

	// 获取所有属性
	public final static String AllPropertyList = "http://api.autoservice.example/property/getAllPropertys.json";

	// 附加属性
	public final static String AddtionProperty_path = "http://api.autoservice.example/property/addtionPropertyList.json";

	// 新版本下载地址
	public final static String AppDownLoadPath = "http://www.autoservice.example/download/drivecare/?p=android&f=app&t=autorenew";

	/**
	 * The constants from here to the end are complete addresses; the unlabeled ones are
	 * distinguished only by their resource path.
	 */
	public final static String AppContent_Page_Path = "http://api.autoservice.example/appContent/contentInfo.json";

	// 用车分类
	public final static String AppYongChe_Path = "http://api.autoservice.example/appContent/newsList.json";
	// 百会百科
	public final static String Baikeentry = "http://api.autoservice.example/baiKeEntry/howToDoList.json";
	// 百会百科最终页
	public final static String BaikeentryFinalPage = "http://api.autoservice.example/baiKeEntry/howToDo.json";
	// 说客列表
	public final static String ClassifyList = "http://api.autoservice.example/column/search.json";

	// 故障查询
	public final static String GuZhangChaXunZenMeBan = "http://api.autoservice.example/baiKeEntry/faultList.json";

	// 应急电话
	public final static String Sostelephone = "http://api.autoservice.example/dictionary/sosTelephone.json";
	
	// 自驾游宝典
	public final static String ZiJiaYouBaoDian = "http://www.autoservice.example/highway.html";

	public final static String CasesList = "http://api.autoservice.example/cases/casesList.json";

	public final static String ArticalList = "http://api.autoservice.example/artical/articalList.json";
	
	public final static String FuYaoTeHui = "http://api.autoservice.example/app/discount.json";
	
	public final static String PicList = "http://api.autoservice.example/appFocusPic/picList.json";
	
	public final static String CheckAppNotice = "http://api.autoservice.example/appNotice/noticeTimestamp.json";
	
	public final static String DownLoadJsonPath = "http://api.autoservice.example/appOfflineData/list.json";
	
	public final static String AppOperationGuide = "http://api.autoservice.example/operationGuide/getAutoOperationGuide.json";
	
	public final static String AutoOperationGuideCategoryList = "http://api.autoservice.example/operationGuide/getAutoOperationGuideCategoryList.json";
	
	public final static String BaoYangItem = "http://api.autoservice.example/prdMaintain/productMaintainItem.json";
	
	/**
	 * Unlike the other endpoints, this one already carries its query string: page size 300,
	 * category 9 and the iscategory flag. Any further parameter must therefore be joined with "&",
	 * not a second "?".
	 */
	public final static String TianJiaBiaoQian = "http://api.autoservice.example/yeWu/searchDataList.json?pagesize=300&categoryid=9&iscategory=1";
	
	// 意见反馈
	public final static String YiJianFanKui_Path = "http://api.autoservice.example/feedBack/feedBack.json";
	
	public final static String ShiGuChuLiXieYi = "http://www.autoservice.example/static/html/assistant/protocol.html";
	
	/**
	 * YouXiangZhaoHui below points at the same verifyEmail path as Verifiation_Email, so either
	 * name reaches one endpoint.
	 */
	public final static String ANSWER = "http://api.autoservice.example/wiki/iosWikiInfo.json";
	public final static String SEARCHWENDA = "http://api.autoservice.example/wiki/iosSearch.json";
	public final static String SEARCHWENZHANG = "http://api.autoservice.example/artical/iosArticalList.json";
	public final static String YouXiangZhaoHui = "http://api.autoservice.example/userAccount/verifyEmail.json";
	
}
