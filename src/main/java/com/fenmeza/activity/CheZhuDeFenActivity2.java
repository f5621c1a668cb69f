/*
 * Shows a score screen for the single car passed in the launching intent: the car fills a one-page
 * ViewPager, and a ListView opens CheZhuDeFenChePai, CheZhuDeFenYouHao, CheZhuDeFenLiCheng,
 * CheZhuDeFenRiQi or RemindActivity. getRemindScore reads alert categories and expired alert items
 * from the database and fills ExpireNumber and NotOpenNumber, which both adapters then receive.
 * The editors report back through onActivityResult. There, a RefreshTAG result reloads the shown
 * car from DBControl, and a return from request 101 recomputes the reminder score and counts.
 */
package com.fenmeza.activity;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;

import butterknife.ButterKnife;
import butterknife.InjectView;

import com.fenmeza.Javabean.AlertCategory;
import com.fenmeza.Javabean.AlertItems;
import com.fenmeza.Javabean.MyCar;
import com.fenmeza.assistant.R;
import com.fenmeza.data.DBControl;
import com.fenmeza.data.DataBaseOperation;
import com.fenmeza.fragment.adapter.CheZhuDeFenAdapter;
import com.fenmeza.fragment.adapter.CheZhuDeFenListAdapter;
import com.fenmeza.internet.Entity;
import com.umeng.analytics.MobclickAgent;
import com.umeng.message.PushAgent;

import java.util.ArrayList;

/**
 * 车主得分界面：车辆得分通过ViewPager展示，提醒事项展示采用ListView。
 */
public class CheZhuDeFenActivity2 extends Activity {
	/**
	 * Result code checked first in onActivityResult; when a returning screen sends it, the shown
	 * car is reloaded from the database.
	 */
	public static int RefreshTAG = 0x88888;
	/**
	 * Result code reported to this activity's caller; it is set once in onCreate, so every exit
	 * returns it.
	 */
	public static int CheZhuDeFenActivityResult = 655542;
	@InjectView(R.id.back_imageView)
	ImageView back_imageView;
	@InjectView(R.id.guide)
	TextView guide;
	@InjectView(R.id.pager)
	ViewPager viewpage;
	@InjectView(R.id.list)
	ListView list;
	DBControl dbControl;
	/**
	 * Pager pages; onCreate adds only the car from the intent, so the list has one entry and
	 * currentIndex 0 selects it.
	 */
	ArrayList<MyCar> myCarsList;
	CheZhuDeFenAdapter cheAdapter;
	CheZhuDeFenListAdapter deFenListAdapter;
	MyCar currentMyCar;
	int remindScore;
	/**
	 * Filled by getRemindScore: categories that are switched off or have no items, and expired
	 * alert items; the adapters display both counts.
	 */
	int NotOpenNumber = 0;
	int ExpireNumber = 0;
	int currentIndex = 0;
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.chezhudefen_activity);
		ButterKnife.inject(this);
		back_imageView.setOnClickListener(viewOnClick);
		guide.setOnClickListener(viewOnClick);
		dbControl = DBControl.getDbControlInstence(this);
		myCarsList = new ArrayList<MyCar>();
		// The intent must carry a Bundle extra named bundle holding a MyCar under mycar; if either
		// is absent, a NullPointerException follows.
		Bundle bundle = getIntent().getBundleExtra("bundle");
		currentMyCar = (MyCar) bundle.getSerializable("mycar");
		myCarsList.add(currentMyCar);
		// This call must come before the adapters are configured, because it is what sets the
		// ExpireNumber and NotOpenNumber passed to them below.
		remindScore = getRemindScore();
		cheAdapter = new CheZhuDeFenAdapter(this);
		cheAdapter.setData(myCarsList);
		cheAdapter.setRemindNumber(ExpireNumber, NotOpenNumber);
		cheAdapter.setRemindScore(remindScore);
		viewpage.setAdapter(cheAdapter);
		deFenListAdapter = new CheZhuDeFenListAdapter(this);
		deFenListAdapter.setMyCar(currentMyCar);
		list.setAdapter(deFenListAdapter);
		list.setOnItemClickListener(itemClickListener);
		deFenListAdapter.setNumber(ExpireNumber, NotOpenNumber);
		
		// A null or empty score of the given car opens the guide with request code 102.
		String myScore = currentMyCar.getCarScore();
		if (myScore == null || "".equals(myScore)){
			Intent intent = new Intent(this,CheZhuDeFenGuideActivity.class);
			intent.putExtra("mycar", currentMyCar);
			startActivityForResult(intent, 102);
		}

		setResult(CheZhuDeFenActivityResult);
		PushAgent.getInstance(this).onAppStart();
	}

	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {

		if (requestCode == 102 ){
			if (myCarsList.size() > 1){
				for (int i  = 0; i < myCarsList.size(); i++){
					int id = myCarsList.get(i).getId();
					if (id == Entity.getMyCar().getId()){
						break;
					}
				}	
			}
		}
		// The result code is checked before the request code, so a RefreshTAG result reloads the
		// shown car and skips the score refresh.
		if (resultCode ==  RefreshTAG){
			// Replaces the entry at currentIndex with the database copy whose id matches; if no id
			// matches, the list keeps the old object.
			for (MyCar myCar : dbControl.readMyCar()) {
				if (myCar.getId() == currentMyCar.getId()) {
					myCarsList.set(currentIndex, myCar);
				}
			}
			cheAdapter.setData(myCarsList);
			// The car is re-read from the list so that later editors receive the reloaded copy.
			currentMyCar = myCarsList.get(currentIndex);
			deFenListAdapter.setMyCar(currentMyCar);
		}else if (requestCode == 101){//刷新提醒事项提醒分
			// Request 101 is the reminder row, so only the score and counts change; both adapters
			// are notified so they redraw.
			remindScore = getRemindScore();
			cheAdapter.setRemindScore(remindScore);
			cheAdapter.setRemindNumber(ExpireNumber, NotOpenNumber);	
			deFenListAdapter.setNumber(ExpireNumber, NotOpenNumber);
			cheAdapter.notifyDataSetChanged();
			deFenListAdapter.notifyDataSetChanged();
		}
	}

	public View.OnClickListener viewOnClick = new View.OnClickListener() {

		@Override
		public void onClick(View v) {
			switch (v.getId()) {
			case R.id.back_imageView:
				finish();
				break;
			// Request 100 gets a response in onActivityResult only when the result is RefreshTAG.
			case R.id.guide:
				Intent intent = new Intent(CheZhuDeFenActivity2.this,CheZhuDeFenGuideActivity.class);
				intent.putExtra("mycar", currentMyCar);
				startActivityForResult(intent, 100);
				break;
			}
		}
	};
	public ViewPager.OnPageChangeListener onChangeListener = new ViewPager.OnPageChangeListener() {

		@Override
		public void onPageSelected(int arg0) {
			// Keeps currentIndex and currentMyCar in step with the page, so the list and later
			// reloads use the selected car.
			currentIndex = arg0;
			currentMyCar = myCarsList.get(arg0);
			deFenListAdapter.setMyCar(currentMyCar);
		}

		@Override
		public void onPageScrolled(int arg0, float arg1, int arg2) {
			

		}

		@Override
		public void onPageScrollStateChanged(int arg0) {

		}
	};
	public AdapterView.OnItemClickListener itemClickListener = new AdapterView.OnItemClickListener() {

		@Override
		public void onItemClick(AdapterView<?> arg0, View arg1, int arg2,
				long arg3) {

			// Rows 0 to 3 pass the current car with request 100 and rely on a RefreshTAG result to
			// reload it. Row 4 uses request 101 so that its return recomputes the score. Other
			// rows do nothing.
			switch (arg2) {// 车牌分
			case 0:
				Intent chepaiIntent = new Intent(CheZhuDeFenActivity2.this,
						CheZhuDeFenChePai.class);
				chepaiIntent.putExtra("mycar", currentMyCar);
				startActivityForResult(chepaiIntent, 100);
				break;
			case 1:
				Intent youhaoIntent = new Intent(CheZhuDeFenActivity2.this,
						CheZhuDeFenYouHao.class);
				youhaoIntent.putExtra("mycar", currentMyCar);
				startActivityForResult(youhaoIntent, 100);
				break;
			case 2:
				Intent lichengIntent = new Intent(CheZhuDeFenActivity2.this,
						CheZhuDeFenLiCheng.class);
				lichengIntent.putExtra("mycar", currentMyCar);
				startActivityForResult(lichengIntent, 100);
				break;
			case 3:
				Intent riqiIntent = new Intent(CheZhuDeFenActivity2.this,
						CheZhuDeFenRiQi.class);
				riqiIntent.putExtra("mycar", currentMyCar);
				startActivityForResult(riqiIntent, 100);
				break;
			case 4:
				Intent tixingIntent = new Intent(CheZhuDeFenActivity2.this,
						RemindActivity.class);
				startActivityForResult(tixingIntent,101);
				break;
			}

		}
	};
	

	/**
	 * 对数据库进行重新查询获取提醒事项得分。已开启且有提醒事项的类别按类别加分，未开启的计入NotOpenNumber。<br>
	 * 过期部分满分30分，每过期一个减10分，过期超过3个得0分。
	 * */
	public int getRemindScore(){
		
		// A category with onOff 1 and at least one item earns 8 points for ids 1 and 2, or 6
		// points for ids 3 to 6, for at most 40. If one of those six ids is off or empty, it adds
		// one to NotOpenNumber. Any other id is ignored.
		int scoreCode = 0;
		NotOpenNumber = 0;
		NotOpenNumber = 0;
		DataBaseOperation dbO = new DataBaseOperation();	
		ArrayList<AlertCategory> alertCategories = dbO.selectAlertCategoryExceptLimit(this);
		int listSize = alertCategories.size();
		AlertCategory alertCategory;
		for (int i = 0 ; i < listSize; i++){
			alertCategory = alertCategories.get(i);
			if (alertCategory.getId() == 1){
				if (alertCategory.getOnOff() == 1 && alertItemsSize(dbO, alertCategory.getId()) > 0) {
					scoreCode = scoreCode + 8;
				}else {
					NotOpenNumber++;
				}
			}
			if (alertCategories.get(i).getId() == 2){
				if (alertCategories.get(i).getOnOff() == 1 && alertItemsSize(dbO, alertCategory.getId()) > 0) {
					scoreCode = scoreCode + 8;
				}else {
					NotOpenNumber++;
				}
			}
			if (alertCategories.get(i).getId() == 3){
				if (alertCategories.get(i).getOnOff() == 1 && alertItemsSize(dbO, alertCategory.getId()) > 0) {
					scoreCode = scoreCode + 6;
				}else {
					NotOpenNumber++;
				}
			}
			if (alertCategories.get(i).getId() == 4){
				if (alertCategories.get(i).getOnOff() == 1 && alertItemsSize(dbO, alertCategory.getId()) > 0) {
					scoreCode = scoreCode + 6;
				}else {
					NotOpenNumber++;
				}
			}
			if (alertCategories.get(i).getId() == 5){
				if (alertCategories.get(i).getOnOff() == 1 && alertItemsSize(dbO, alertCategory.getId()) > 0) {
					scoreCode = scoreCode + 6;
				}else {
					NotOpenNumber++;
				}
			}
			if (alertCategories.get(i).getId() == 6){
				if (alertCategories.get(i).getOnOff() == 1 && alertItemsSize(dbO, alertCategory.getId()) > 0) {
					scoreCode = scoreCode + 6;
				}else {
					NotOpenNumber++;
				}
			}
		}
		ArrayList<AlertItems> alertItemList = dbO.searchAllAlertItemsExpire(this);
		int alertItemSize = alertItemList.size();
		ExpireNumber = alertItemSize;
		// Expired items give 30 minus 10 for each item: 0 gives 30, 1 gives 20 and 3 gives 0,
		// while more than 3 adds nothing. For example, category 1 on with items, category 3 off
		// and two expired items yields 8 + 10 = 18, NotOpenNumber 1 and ExpireNumber 2.
		if (alertItemSize > 0 && alertItemSize <= 3){
			scoreCode = scoreCode + (30 - ((alertItemSize) * 10));
		}else if (alertItemSize <= 3 ){
			scoreCode = scoreCode + 30;
		}
		return scoreCode;
	}
	
	
	
	/** 查询该提醒类别下的提醒事项。*/
	public int alertItemsSize(DataBaseOperation dbO, int id){
		// getRemindScore counts a category as having items for any positive value returned here.
		return dbO.existsAlertItemsByAlertCategoryID(this, id);
	}


	@Override
	protected void onResume() {
		super.onResume();
		// MobclickAgent's onResume here is paired with its onPause below to track the page
		// session.
		MobclickAgent.onResume(this);
	}

	@Override
	protected void onPause() {
		super.onPause();
		MobclickAgent.onPause(this);
	}

	

}
