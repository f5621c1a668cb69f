/*
 * Runs a four-page scoring wizard in a ViewPager with a circle indicator. onCreate reads the car
 * from the "mycar" extra and parses its JSON hints into jsonMap before it builds the pager,
 * because the pages read these public fields of the activity. The adapter picks each page by
 * position, and getCount keeps positions from 0 to 3.
 */
package com.fenmeza.activity;

import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentActivity;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentPagerAdapter;
import android.support.v4.view.ViewPager;

import com.fenmeza.Javabean.MyCar;
import com.fenmeza.apptools.ParseJsonTools;
import com.fenmeza.assistant.R;
import com.fenmeza.fragment.CheZhuDeFenChePaiFragment;
import com.fenmeza.fragment.CheZhuDeFenLiChengFragment;
import com.fenmeza.fragment.CheZhuDeFenRiQiFragment;
import com.fenmeza.fragment.CheZhuDeFenYouHaoFragment;
import com.umeng.analytics.MobclickAgent;
import com.umeng.message.PushAgent;
import com.viewpagerindicator.CirclePageIndicator;

import java.util.Map;

/**
 * 车主打分向导：依次为车牌、油耗、里程、上牌日期四页，四页共用这里的车辆、指示器和json数据。
 * 需要"mycar"参数；最后一页完成时返回CheZhuDeFenActivity.RefreshTAG。
 */
public class CheZhuDeFenGuideActivity extends FragmentActivity {

	/** 正在打分的车辆 */
	public MyCar currentMyCar;
	/** 与页面绑定的指示器，各页用它翻页 */
	public CirclePageIndicator indicator;
	public ViewPager pager;
	/** 车辆json中的提示信息：chepai、youhao、licheng、riqi */
	public Map<String, String> jsonMap;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.chezhudefen_guide_activity);
		// 各页在创建视图时读取下面的字段，须先于设置Adapter赋值
		currentMyCar = (MyCar) getIntent().getSerializableExtra("mycar");
		// Parsed once here, so all four pages share this map instead of each parsing the car
		// again.
		jsonMap = new ParseJsonTools().parseMyCarJson(currentMyCar);
		pager = (ViewPager) findViewById(R.id.pager);
		indicator = (CirclePageIndicator) findViewById(R.id.indicator);

		pager.setAdapter(new GuidePagerAdapter(getSupportFragmentManager()));
		// Must come after setAdapter, because CirclePageIndicator reads the pager's adapter and
		// throws IllegalStateException if there is none.
		indicator.setViewPager(pager);
		PushAgent.getInstance(this).onAppStart();
	}

	/**
	 * FragmentPagerAdapter calls getItem only when the FragmentManager holds no fragment for that
	 * position yet, and otherwise reuses the one it has.
	 */
	class GuidePagerAdapter extends FragmentPagerAdapter {

		public GuidePagerAdapter(FragmentManager fm) {
			super(fm);
		}

		@Override
		public Fragment getItem(int position) {
			switch (position) {
			case 0:
				return new CheZhuDeFenChePaiFragment();
			case 1:
				return new CheZhuDeFenYouHaoFragment();
			case 2:
				return new CheZhuDeFenLiChengFragment();
			// default covers position 3; with getCount fixed at 4, no other position reaches it.
			default:
				return new CheZhuDeFenRiQiFragment();
			}
		}

		@Override
		public int getCount() {
			return 4;
		}
	}

	@Override
	protected void onResume() {
		super.onResume();
		// MobclickAgent.onResume and onPause must be called in pairs so each visit is counted as
		// one session.
		MobclickAgent.onResume(this);
	}

	@Override
	protected void onPause() {
		super.onPause();
		MobclickAgent.onPause(this);
	}
}
