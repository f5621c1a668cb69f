/*
 * Shows the user's cars as pages of a ViewPager with a circle indicator, and below it a list of
 * score rows for the car on the current page. onCreate reads the cars from DBControl and computes
 * a reminder score with getRemindScore. That call also sets the expired and not-opened counts that
 * both adapters display. It then selects the page of the car passed in the intent, or else
 * Entity's current car. The page listener keeps currentIndex and currentMyCar in step with the
 * pager, and onActivityResult rereads the cars or recomputes the score when a started screen
 * returns.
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
import com.viewpagerindicator.CirclePageIndicator;

import java.util.ArrayList;

public class CheZhuDeFenActivity extends Activity {

	@InjectView(R.id.back_imageView)
	ImageView back_imageView;

	@InjectView(R.id.guide)
	TextView guide;

	@InjectView(R.id.indicator)
	CirclePageIndicator indicator;

	@InjectView(R.id.pager)
	ViewPager viewpage;

	@InjectView(R.id.list)
	ListView list;

	CheZhuDeFenAdapter cheAdapter;

	CheZhuDeFenListAdapter deFenListAdapter;

	ArrayList<MyCar> myCarsList;
	
	MyCar currentMyCar;
	DBControl dbControl;

	/**
	 * A started screen that returns this result code makes onActivityResult reread the cars and
	 * rebind the car at currentIndex.
	 */
	public static int RefreshTAG = 559240;

	/**
	 * Set as the result in onCreate, so whoever started this screen receives it when it finishes.
	 */
	public static int CheZhuDeFenActivityResult = 65554;

	int remindScore;

	/**
	 * Both are filled by getRemindScore: NotOpenNumber counts categories that are off or have no
	 * items, and ExpireNumber holds the count of expired alert items.
	 */
	int NotOpenNumber = 0;
	int ExpireNumber = 0;

	/**
	 * The pager position last passed to onPageSelected, used to pick the car again after a reload.
	 */
	int currentIndex = 0;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.chezhudefen_activity);
		// Injection must come before the listener calls below, because until then every view field
		// is null.
		ButterKnife.inject(this);

		back_imageView.setOnClickListener(viewOnClick);
		guide.setOnClickListener(viewOnClick);

		dbControl = DBControl.getDbControlInstence(this);

		myCarsList = dbControl.readMyCar();

		// Must run before the adapters receive ExpireNumber and NotOpenNumber, since those counts
		// are only set inside getRemindScore.
		remindScore = getRemindScore();

		cheAdapter = new CheZhuDeFenAdapter(this);
		cheAdapter.setData(myCarsList);
		cheAdapter.setRemindNumber(ExpireNumber, NotOpenNumber);
		cheAdapter.setRemindScore(remindScore);
		viewpage.setAdapter(cheAdapter);

		deFenListAdapter = new CheZhuDeFenListAdapter(this);
		currentMyCar = Entity.getMyCar();

		// Binds the pager to the indicator before the indicator's setCurrentItem calls below move
		// it.
		indicator.setViewPager(viewpage);
		deFenListAdapter.setMyCar(currentMyCar);
		list.setAdapter(deFenListAdapter);
		list.setOnItemClickListener(itemClickListener);
		deFenListAdapter.setNumber(ExpireNumber, NotOpenNumber);
		indicator.setPageColor(0x50FFFFFF);
		indicator.setStrokeColor(0x50FFFFFF);
		indicator.setOnPageChangeListener(onChangeListener);

		// Null when the extra is absent, which skips the guide and falls back to currentMyCar
		// below.
		MyCar chooseCar = (MyCar) getIntent().getSerializableExtra("ChooseCar");

		String myScore = chooseCar != null ? chooseCar.getCarScore() : null;

		// A car without a score goes through the guide first
		if (chooseCar != null
				&& (myScore == null || "".equals(myScore))) {
			Intent intent = new Intent(CheZhuDeFenActivity.this,
					CheZhuDeFenGuideActivity.class);
			intent.putExtra("mycar", chooseCar);
			// Request code 102 makes onActivityResult move the pager to Entity's current car on
			// return.
			startActivityForResult(intent, 102);
		}

		// The chosen car's page, or without one (from 我) the current car's, is shown with its rows.
		MyCar shownCar = chooseCar != null ? chooseCar : currentMyCar;
		// The null check in the condition skips the loop when there is neither a chosen nor a
		// current car, and cars are matched by id, not by object.
		for (int i = 0; shownCar != null && i < myCarsList.size(); i++) {
			MyCar myCar = myCarsList.get(i);
			int id = myCar.getId();
			if (id == shownCar.getId()) {
				indicator.setCurrentItem(i);
				// Called directly so that currentIndex, currentMyCar and the list rows follow the
				// selected car even if the pager reports no change.
				onChangeListener.onPageSelected(i);
			}
		}

		setResult(CheZhuDeFenActivityResult);
		
		PushAgent mPushAgent = PushAgent.getInstance(CheZhuDeFenActivity.this);
		mPushAgent.onAppStart();
	}

	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		// The pager only moves when there is more than one car, since a single car means a single
		// page.
		if (requestCode == 102) {
			if (myCarsList.size() > 1) {
				for (int i = 0; i < myCarsList.size(); i++) {
					int id = myCarsList.get(i).getId();
					if (id == Entity.getMyCar().getId()) {
						indicator.setCurrentItem(i);
						break;
					}
				}
			}
		}
		// A RefreshTAG result takes precedence, so a request 101 that returns it reloads the cars
		// instead of recomputing the score.
		if (resultCode == RefreshTAG) {
			myCarsList = dbControl.readMyCar();
			cheAdapter.setData(myCarsList);
			// currentIndex must still fall inside the reloaded list, otherwise get throws.
			currentMyCar = myCarsList.get(currentIndex);
			deFenListAdapter.setMyCar(currentMyCar);
		} else if (requestCode == 101) {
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
			// Opens the guide for currentMyCar with request 100, which onActivityResult only acts
			// on when the result code is RefreshTAG.
			case R.id.guide:
				Intent intent = new Intent(CheZhuDeFenActivity.this,
						CheZhuDeFenGuideActivity.class);
				intent.putExtra("mycar", currentMyCar);
				startActivityForResult(intent, 100);
				break;
			default:
				break;
			}
		}
	};

	public ViewPager.OnPageChangeListener onChangeListener = new ViewPager.OnPageChangeListener() {

		@Override
		public void onPageSelected(int arg0) {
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
			// The row position picks the screen: rows 0 to 3 open car detail screens for
			// currentMyCar with request 100, and row 4 opens RemindActivity with request 101 so
			// the score is recomputed on return.
			switch (arg2) {
			case 0:
				Intent chepaiIntent = new Intent(CheZhuDeFenActivity.this,
						CheZhuDeFenChePai.class);
				chepaiIntent.putExtra("mycar", currentMyCar);
				startActivityForResult(chepaiIntent, 100);
				break;
			case 1:
				Intent youhaoIntent = new Intent(CheZhuDeFenActivity.this,
						CheZhuDeFenYouHao.class);
				youhaoIntent.putExtra("mycar", currentMyCar);
				startActivityForResult(youhaoIntent, 100);
				break;
			case 2:
				Intent lichengIntent = new Intent(CheZhuDeFenActivity.this,
						CheZhuDeFenLiCheng.class);
				lichengIntent.putExtra("mycar", currentMyCar);
				startActivityForResult(lichengIntent, 100);
				break;
			case 3:
				Intent riqiIntent = new Intent(CheZhuDeFenActivity.this,
						CheZhuDeFenRiQi.class);
				riqiIntent.putExtra("mycar", currentMyCar);
				startActivityForResult(riqiIntent, 100);
				break;
			case 4:
				Intent tixingIntent = new Intent(CheZhuDeFenActivity.this,
						RemindActivity.class);
				startActivityForResult(tixingIntent, 101);
				break;
			default:
				break;
			}
		}
	};

	/**
	 * Adds points for each category with id 1 to 6 that is switched on and has items: 8 each for
	 * ids 1 and 2, and 6 each for ids 3 to 6. Categories that fail the test are counted in
	 * NotOpenNumber, and ids outside 1 to 6 are ignored.
	 */
	public int getRemindScore() {
		int scoreCode = 0;
		NotOpenNumber = 0;
		DataBaseOperation dbO = new DataBaseOperation();
		ArrayList<AlertCategory> alertCategories = dbO
				.selectAlertCategoryExceptLimit(CheZhuDeFenActivity.this);
		int listSize = alertCategories.size();
		for (int i = 0; i < listSize; i++) {
			AlertCategory alertCategory = alertCategories.get(i);
			if (alertCategory.getId() == 1) {
				if (alertCategory.getOnOff() == 1
						&& alertItemsSize(dbO, alertCategory.getId()) > 0) {
					scoreCode += 8;
				} else {
					NotOpenNumber++;
				}
			} else if (alertCategory.getId() == 2) {
				if (alertCategories.get(i).getOnOff() == 1
						&& alertItemsSize(dbO, alertCategory.getId()) > 0) {
					scoreCode += 8;
				} else {
					NotOpenNumber++;
				}
			} else if (alertCategory.getId() == 3) {
				if (alertCategories.get(i).getOnOff() == 1
						&& alertItemsSize(dbO, alertCategory.getId()) > 0) {
					scoreCode += 6;
				} else {
					NotOpenNumber++;
				}
			} else if (alertCategory.getId() == 4) {
				if (alertCategories.get(i).getOnOff() == 1
						&& alertItemsSize(dbO, alertCategory.getId()) > 0) {
					scoreCode += 6;
				} else {
					NotOpenNumber++;
				}
			} else if (alertCategory.getId() == 5) {
				if (alertCategories.get(i).getOnOff() == 1
						&& alertItemsSize(dbO, alertCategory.getId()) > 0) {
					scoreCode += 6;
				} else {
					NotOpenNumber++;
				}
			} else if (alertCategory.getId() == 6) {
				if (alertCategories.get(i).getOnOff() == 1
						&& alertItemsSize(dbO, alertCategory.getId()) > 0) {
					scoreCode += 6;
				} else {
					NotOpenNumber++;
				}
			}
		}

		// Expired items lower a bonus: 0 items give 30, 1 to 3 give 30 minus 10 for each item, and
		// more than 3 give nothing. For example, categories 1 and 3 switched on with 2 expired
		// items score 8 + 6 + 10 = 24.
		ArrayList<AlertItems> alertItemList = dbO
				.searchAllAlertItemsExpire(CheZhuDeFenActivity.this);
		int alertItemSize = alertItemList.size();
		ExpireNumber = alertItemSize;
		if (alertItemSize > 0 && alertItemSize <= 3) {
			scoreCode += -10 * alertItemSize + 30;
		} else if (alertItemSize <= 3) {
			scoreCode += 30;
		}
		return scoreCode;
	}

	/**
	 * Returns the DataBaseOperation result for the category id, and getRemindScore treats any
	 * value above zero as having items.
	 */
	public int alertItemsSize(DataBaseOperation dbO, int id) {
		return dbO.existsAlertItemsByAlertCategoryID(CheZhuDeFenActivity.this,
				id);
	}

	@Override
	protected void onResume() {
		super.onResume();
		// Umeng analytics session tracking starts here and is paired with the call in onPause.
		MobclickAgent.onResume(this);
	}

	@Override
	protected void onPause() {
		super.onPause();
		MobclickAgent.onPause(this);
	}

}
