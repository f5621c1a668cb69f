/*
 * Shows a shareable summary card for one car. onCreate reads the car and two reminder counts from
 * the launching Intent and binds the views, and initUI fills each row from the car's stored JSON,
 * mileage, start date and score, using fixed fallback text where data is missing. The share button
 * builds a query-string link from the same car fields with sharePath, writes a badge image to
 * external storage with initImagePath, and passes both to OnekeyShare. daysBetween is a static
 * helper for the date row, and onResume/onPause report the screen to MobclickAgent.
 */
package com.fenmeza.activity;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.os.Bundle;
import android.os.Environment;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.ButterKnife;
import butterknife.InjectView;

import cn.sharesdk.framework.ShareSDK;
import cn.sharesdk.onekeyshare.OnekeyShare;

import com.fenmeza.Javabean.MyCar;
import com.fenmeza.apptools.ParseJsonTools;
import com.fenmeza.apptools.TimerTools;
import com.fenmeza.assistant.R;
import com.umeng.analytics.MobclickAgent;
import com.umeng.message.PushAgent;

import java.io.File;
import java.io.FileOutputStream;
import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Map;

public class CheZhuDeFenXiuYiXiaActivity extends Activity {
	@InjectView(R.id.back_imageView)ImageView back_imageView;
	@InjectView(R.id.title_name)TextView title_name;
	@InjectView(R.id.car_name)TextView car_name;
	@InjectView(R.id.car_score)TextView car_score;
	@InjectView(R.id.alert_text)TextView alert_text;
	
	@InjectView(R.id.chepai_json)TextView chepai_json;
	@InjectView(R.id.youhao_json)TextView youhao_json;
	@InjectView(R.id.tixing_json)TextView tixing_text;
	@InjectView(R.id.share_button)Button share_button;
	
	@InjectView(R.id.riqi_json)TextView riqi_json;
	@InjectView(R.id.licheng_json)TextView licheng_json;
	/**
	 * Reminder counts read from the Intent in onCreate; they are -1 when the extra is missing,
	 * which initUI treats like zero and sharePath sends as is.
	 */
	int ExpireNumber;
	int NotOpenNumber;
	MyCar myCar;
    @Override
    protected void onCreate(Bundle savedInstanceState) {
    	super.onCreate(savedInstanceState);
    	setContentView(R.layout.xiuyiixa_activity);
    	// Must run after setContentView, since the injector looks views up in the inflated layout,
    	// and before any bound field is touched.
    	ButterKnife.inject(this);
    	Intent intent = getIntent();
    	title_name.setText("秀一下");
    	ExpireNumber = intent.getIntExtra("ExpireNumber",-1);
    	NotOpenNumber = intent.getIntExtra("NotOpenNumber", -1);
    	// The car must arrive under the extra "mycar"; the next lines and initUI dereference it
    	// without a null check.
    	myCar = (MyCar) intent.getSerializableExtra("mycar");
    	back_imageView.setOnClickListener(onClickListener);
    	share_button.setOnClickListener(onClickListener);
    	car_name.setText(myCar.getName());
    	car_score.setText(myCar.getCarScore());
    	// initUI needs myCar and both counts, so it runs only after they are read.
    	initUI();
    	PushAgent.getInstance(this).onAppStart();
    }
    /**
     * 初始化界面UI
     * 1、从CarJson读出用车信息
     */
    public void initUI(){
    	// Only the keys "chepai" and "youhao" of the parsed map are used; a missing key selects
    	// that row's fallback text.
    	Map<String,String> map = new ParseJsonTools().parseMyCarJson(myCar);
    	/**
    	 * 行驶证
    	 * 
    	 */
    	if(map.containsKey("chepai")){
    		chepai_json.setText(map.get("chepai"));
    	}else{
    		chepai_json.setText("珍稀车牌海选未入围");
    	}
    	/**
    	 * 省油达人
    	 * 
    	 */
    	if(map.containsKey("youhao")){
    		youhao_json.setText(map.get("youhao"));
    	}else{
    		youhao_json.setText("省油达人海选未入围");
    	}
    	/**
    	 * 老司机
    	 * 
    	 */
    	float totalDistance = myCar.getTotalDistance();
    	if(totalDistance>0){
    		if(totalDistance<10000){
    			licheng_json.setText("新的旅程，我与"+myCar.getName()+"一路同行");
    		}else{
    			// Example: a total of 25000 gives 25000/10000*2 = 5.0, cast to 5; the cast
    			// truncates, so 14999 gives 2.
    			int wanli = (int)(totalDistance/10000 * 2);
    			licheng_json.setText(myCar.getName()+"已陪我驶过"+wanli+"万里风雨");
    		}
    	}else{
    		licheng_json.setText("旅途达人海选未入围");
    	}
    	
    	/**
    	 * 爱车狂人
    	 */
    	String timeStr = myCar.getCarData();
    	// Both null and empty dates take the fallback text; other strings must match yyyy-MM-dd
    	// for daysBetween to give a real count.
    	if(!"".equals(timeStr)&&timeStr!=null){
    		TimerTools timerTools = new TimerTools();
    		String currentDay = timerTools.getDataStr3(System.currentTimeMillis());
    		int days = daysBetween(timeStr,currentDay);
    		if(days<90){
    			riqi_json.setText("我在期待与ta一起迎来第一个季节变换");
    		}else if(days>=90){
    			// Integer division counts full 90-day periods: 200 days gives 2.
    			int jidu = days/90;
    			riqi_json.setText("相濡以沫，共同品尝过"+jidu+"次季节变换");
    		}
    	}else{
    		riqi_json.setText("默契搭档海选未入围");
    	}
    	
    	/**
    	 * 异常提醒
    	 */
    	if(NotOpenNumber>0){
    		tixing_text.setText("还差"+NotOpenNumber+"位用车小秘书没招到，今后怕是有状况忘记处理");
    	}else if(ExpireNumber>0){
    		tixing_text.setText(ExpireNumber+"位用车小秘书的提醒正被我无视，希望不要出状况");
    	}else{
    		tixing_text.setText("6位用车小秘书与我配合默契，无隐忧");
    	}
    	
    	
    	/**
    	 * 爱车评分
    	 */
    	int carScore = Integer.valueOf(myCar.getCarScore());
    	// Branches run top to bottom: exactly 100 gets the first text, 80 to 99 and anything above
    	// 100 the second, 60 to 79 the third, 40 to 59 the fourth, and below 40 the last.
    	if(carScore==100){
    		alert_text.setText("我是万里挑一的爱车之人！");
    	}else if(carScore>=80){
    		alert_text.setText("我即将达到人车合一忘我之境界！");
    	}else if(carScore>=60){
    		alert_text.setText("距人车合一的境界还差点意思…");
    	}else if(carScore>=40){
    		alert_text.setText("我还需要与车多一些交流…");
    	}else if(carScore<=40){
    		alert_text.setText("我有点对不起我的车...");
    	}
    }
    
    public View.OnClickListener onClickListener = new View.OnClickListener() {
		
		@Override
		public void onClick(View v) {
			// Both clickable views share this listener, so their ids are told apart here; other
			// ids are ignored.
			switch (v.getId()) {
			case R.id.back_imageView:
				finish();
				break;
			case R.id.share_button:
				showShare();
				break;
			default:
				break;
			}
		}
	};
	
	 private void showShare() {
		    // The SDK is initialised on every share, right before OnekeyShare is built.
		    ShareSDK.initSDK(this);
	        OnekeyShare oks = new OnekeyShare();
	        oks.setNotification(R.drawable.logo1024, getString(R.string.app_name));
	        // title标题，微信、QQ和QQ空间等平台使用
	        oks.setTitle("分享我的爱车分数");
	        // titleUrl QQ和QQ空间跳转链接
	        oks.setTitleUrl(sharePath());
	        // text是分享文本，所有平台都需要这个字段
	        oks.setText(sharePath());
	        // initImagePath runs on each share but writes the file only when it does not exist
	        // yet.
	        String imagePath = initImagePath();
	        oks.setImagePath(imagePath);
	        // url在微信、微博，Facebook等平台中使用
	        oks.setUrl(sharePath());
	        // site是分享此内容的网站名称，仅在QQ空间使用
	        oks.setSite(getString(R.string.app_name));
	        // siteUrl是分享此内容的网站地址，仅在QQ空间使用
	        oks.setSiteUrl(sharePath());
	        oks.setTitle("分享我的爱车分数");
	        oks.setTitleUrl(sharePath());
	        oks.setText(sharePath());
	        // 启动分享GUI
	        oks.show(this);
	       
	    }
	 /**
	  * 计算两日期差
	  * @param sdate
	  * @param bdate
	  * @return
	  */
    public static int daysBetween(String sdate, String bdate) {
        long between_days = 0;
        try {
            // Both strings go through the same yyyy-MM-dd parser and Calendar, so the difference
            // is taken between local midnights.
            SimpleDateFormat sdf = new SimpleDateFormat("yyyy-MM-dd");
            Calendar cal = Calendar.getInstance();
            cal.setTime(sdf.parse(sdate));
            long time1 = cal.getTimeInMillis();
            cal.setTime(sdf.parse(bdate));
            long time2 = cal.getTimeInMillis();
            // Division truncates, so any partial day is dropped; a gap of 100 whole days in
            // milliseconds gives 100.
            between_days = (time2 - time1) / (1000 * 3600 * 24);
        } catch (Exception e) {
            // On a parse failure the trace is printed and between_days stays 0, so the date row
            // shows the under-90-days text.
            e.printStackTrace();
        }
        // The long goes through its decimal string to int; a value outside int range would throw
        // NumberFormatException here.
        return Integer.parseInt(String.valueOf(between_days));
    }
	 
	 /**
	  * 拼接分享链接参数
	  * @return
	  */
	 public String sharePath(){
		 String sharePath = "http://www.carshow.example/appshare/?";
		 // Parameters are appended in a fixed order with their raw values; a null String field is
		 // appended as the text null.
		 StringBuffer sharePer = new StringBuffer();
		 sharePer.append("name=");
		 sharePer.append(myCar.getName());
		 sharePer.append("&carnumber=");
		 if(myCar.getChepai()!=null&&!"".equals(myCar.getChepai())){
			 // The first two characters of the plate are dropped; a plate shorter than two
			 // characters throws StringIndexOutOfBoundsException.
			 sharePer.append(myCar.getChepai().substring(2));
		 }
		 sharePer.append("&autoid=");
		 sharePer.append(myCar.getCarInfoID());
		 sharePer.append("&oilwear=");
		 sharePer.append(myCar.getAVG_Econ());
		 sharePer.append("&score=");
		 sharePer.append(myCar.getCarScore());
		 sharePer.append("&notice=");
		 sharePer.append(ExpireNumber);
		 sharePer.append("&unotice=");
		 sharePer.append(NotOpenNumber);
		 sharePer.append("&mileage=");
		 sharePer.append(myCar.getTotalDistance());
		 sharePer.append("&dt=");
		 sharePer.append(myCar.getCarData());
		 sharePath = sharePath+sharePer.toString();
		 return sharePath;
	 }
	 /**
	  * 分享图片，将Drawable文件转成Jpeg，在Sd卡中备份然后路径分享
	  * @return
	  */
	 private String initImagePath() {
			// The image lives at a fixed name in the external storage root, so every share reuses
			// the same file once written.
			String FILE_NAME = "/a.jpg";
			String TEST_IMAGE = "";
			try {

				if (Environment.MEDIA_MOUNTED.equals(Environment.getExternalStorageState())
						&& Environment.getExternalStorageDirectory().exists()) {
					TEST_IMAGE = Environment.getExternalStorageDirectory().getAbsolutePath() + FILE_NAME;
				}
				File file = new File(TEST_IMAGE);
				// An existing file is kept as it is, so the badge is encoded only on the first
				// share.
				if (!file.exists()) {
					file.createNewFile();
					Bitmap pic = BitmapFactory.decodeResource(getResources(), R.drawable.dafen_bao_huizhang2);
					FileOutputStream fos = new FileOutputStream(file);
					// Written as JPEG at quality 100; the stream is flushed and closed before the
					// path is returned.
					pic.compress(Bitmap.CompressFormat.JPEG, 100, fos);
					fos.flush();
					fos.close();
				}
			} catch (Throwable t) {
				// Any failure is only logged, and the path is still returned to showShare.
				t.printStackTrace();
			}
			return TEST_IMAGE;
	}
	 
	 @Override
	 protected void onResume() {
			super.onResume();
			// Paired with MobclickAgent.onPause in onPause; each call needs its lifecycle partner
			// for the session to be counted.
			MobclickAgent.onResume(this);
	}
	@Override
	protected void onPause() {
		super.onPause();
		MobclickAgent.onPause(this);
		}
	
}
