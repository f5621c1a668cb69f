/*
 * Acts as the app's Application class and as a process-wide store of state reached through static
 * accessors: login account, chosen car, location, cities, weather, score values and a lazily
 * created image loader. onCreate initializes the map SDK and the push agent. An instance
 * initializer subscribes readMyCarList on EventBus, which reloads the saved car list from the
 * database into an instance field.
 */
package com.fenmeza.internet;

import android.app.Application;
import android.content.Context;
import android.widget.Toast;

import com.baidu.mapapi.SDKInitializer;
import com.fenmeza.Javabean.MyCar;
import com.fenmeza.Javabean.UserAccount;
import com.fenmeza.Javabean.Weather;
import com.fenmeza.data.DBControl;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.nostra13.universalimageloader.core.ImageLoaderConfiguration;
import com.umeng.message.PushAgent;
import com.umeng.message.UmengNotificationClickHandler;
import com.umeng.message.entity.UMessage;

import de.greenrobot.event.EventBus;

import java.util.ArrayList;

public class Entity extends Application {
	public static boolean isChooseCar = false;
	public static String AppCurrentVersion = "2.3.2";

	private static UserAccount userAccount;

	{
		// Runs at construction, before onCreate, and registers readMyCarList as a sticky
		// subscriber for Entity events. An Entity event already posted as sticky is delivered
		// right away.
		EventBus.getDefault().registerSticky(this, "readMyCarList",
				Entity.class);

	}

	public void readMyCarList(Entity nt) {
		// Replaces myCarsList wholesale with what the database returns. getMyCarList stays null
		// until this runs or setMyCarList is called.
		DBControl dbControl = DBControl.getDbControlInstence(this);
		myCarsList = dbControl.readMyCar();
	}

	public ArrayList<MyCar> getMyCarList() {
		return myCarsList;
	}

	public void setMyCarList(ArrayList<MyCar> myCarsList) {
		this.myCarsList = myCarsList;
	}

	/**
	 * The static fields are shared by the whole process, while myCarsList and mPushAgent belong to
	 * the Application object itself.
	 */
	private static Weather currentWearth;
	private static Context context;
	private static MyCar currentMyCar;
	private static String score;
	private static String proportion;
	private static ImageLoader imageLoader;
	private static String currentProvince;
	private PushAgent mPushAgent;
	/**
	 * Holds the default city until setCurrentCity runs. locationCity starts empty and tracks the
	 * located city separately, so the two can differ.
	 */
	private static String currentCity = "北京";//默认城市
	private static String locationCity = "";

	public static String getCurrentProvince() {
		return currentProvince;
	}

	public static void setCurrentProvince(String currentProvince) {
		Entity.currentProvince = currentProvince;
	}

	public static double getCurrentLat() {
		return currentLat;
	}

	public static void setCurrentLat(double currentLat) {
		Entity.currentLat = currentLat;
	}

	public static double getCurrentLng() {
		return currentLng;
	}

	public static void setCurrentLng(double currentLng) {
		Entity.currentLng = currentLng;
	}

	// 定位的经纬度
	private static double currentLat;
	private static double currentLng;

	private static String ClentID = "";
	private ArrayList<MyCar> myCarsList;

	public static String getClentID() {
		return ClentID;
	}

	public static void setClentID(String clentID) {
		ClentID = clentID;
	}

	public static Context getAppContext() {
		return context;
	}

	public static void setAppContext(Context cText) {
		context = cText;
	}

	// 初始化ImageLoader
	public static ImageLoader getImageLoaderInstance() {
		// The first call creates the shared loader and initializes it with a default configuration
		// built from getAppContext(), so setAppContext must run before any image is shown. Later
		// calls return the same loader.
		if (imageLoader == null) {
			imageLoader = ImageLoader.getInstance();
			ImageLoader.getInstance().init(
					ImageLoaderConfiguration.createDefault(getAppContext()));
			return imageLoader;
		} else {
			return imageLoader;
		}
	}

	public static UserAccount getUserAccount() {
		return userAccount;
	}

	public static void setUserAccount(UserAccount userAccount) {
		Entity.userAccount = userAccount;
	}

	/**
	 * Returns the account to null, the same state as before any setUserAccount.
	 */
	public static void clearUserAccount() {
		userAccount = null;
	}

	public static void setMyCar(MyCar cMyCar) {
		currentMyCar = cMyCar;
	}

	public static MyCar getMyCar() {
		return currentMyCar;
	}

	// 设置得分
	public static void setScore(String sc) {
		score = sc;
	}

	public static String getScore() {
		return score;
	}

	// 设置比分
	public static void setProportion(String st) {
		proportion = st;
	}

	public static String getProportion() {
		return proportion;
	}

	public static String getCurrentCity() {
		return currentCity;
	}

	public static void setCurrentCity(String currentCity) {
		Entity.currentCity = currentCity;
	}
	
	/**
	 * 定位的城市名称
	 * 
	 * @param cityName
	 */
	public static void setLocationCity(String cityName) {
		locationCity = cityName;
	}

	public static String getLocationCity() {
		return locationCity;
	}

	public static Weather getCurrentWearth() {
		return currentWearth;
	}

	public static void setCurrentWearth(Weather currentWearth) {
		Entity.currentWearth = currentWearth;
	}

	@Override
	public void onCreate() {
		super.onCreate();
		SDKInitializer.initialize(this);
		mPushAgent = PushAgent.getInstance(this);
		
		mPushAgent.setDebugMode(true);

		// Only custom-action clicks are overridden, showing the message's custom payload as a long
		// toast; other click kinds keep the handler's inherited behaviour.
		UmengNotificationClickHandler notificationClickHandler = new UmengNotificationClickHandler() {
			@Override
			public void dealWithCustomAction(Context context, UMessage msg) {
				Toast.makeText(context, msg.custom, Toast.LENGTH_LONG).show();
			}
		};
		mPushAgent.setNotificationClickHandler(notificationClickHandler);
	}
}
