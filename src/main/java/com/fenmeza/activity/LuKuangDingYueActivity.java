/*
 * Shows a three-tab subscription screen: a ViewPager of fragments with a TabPageIndicator whose
 * tab titles come from the lukuangdingyue string array. onCreate binds the views, builds the
 * adapter and attaches the indicator to the pager. Reselecting a tab logs an analytics event for
 * that tab. The back arrow and the back key both just finish the activity.
 */
package com.fenmeza.activity;

import android.content.Intent;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentActivity;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentPagerAdapter;
import android.support.v4.view.ViewPager;
import android.view.KeyEvent;
import android.view.View;
import android.webkit.WebView;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.ButterKnife;
import butterknife.InjectView;

import com.fenmeza.assistant.R;
import com.fenmeza.fragment.ChunJieBaoDianGaoSu;
import com.fenmeza.fragment.ChunJieBaoDianYongDu;
import com.fenmeza.fragment.LuKuangDYFragment;
import com.umeng.analytics.MobclickAgent;
import com.umeng.message.PushAgent;
import com.viewpagerindicator.TabPageIndicator;

public class LuKuangDingYueActivity extends FragmentActivity {
	WebView webView;
	public static int LUKUSNGCODE = 222222;

	@InjectView(R.id.pager)
	ViewPager pager;
	@InjectView(R.id.indicator)
	TabPageIndicator indicator;
	private String[] navigationName;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.lukuangdingyue);
		ButterKnife.inject(this);
		TextView titleName = (TextView) findViewById(R.id.title_name);
		titleName.setText("路况订阅");
		ImageView backimage = (ImageView) findViewById(R.id.back_imageView);
		backimage.setOnClickListener(backImageLintener);
		PushAgent.getInstance(this).onAppStart();

		navigationName = getResources().getStringArray(R.array.lukuangdingyue);

		LuKuangFragmentAdapter luKuangFragmentAdapter = new LuKuangFragmentAdapter(getSupportFragmentManager());
		pager.setAdapter(luKuangFragmentAdapter);
		indicator.setViewPager(pager);
		// Fires when the already selected tab is tapped again; positions 0, 1 and 2 map to the
		// name of the fragment shown there, used as the event id.
		indicator.setOnTabReselectedListener(new TabPageIndicator.OnTabReselectedListener() {
			@Override
			public void onTabReselected(int position) {
				switch (position) {
				case 0:
					MobclickAgent.onEvent(LuKuangDingYueActivity.this, "LuKuangDYFragment");
					break;
				case 1:
					MobclickAgent.onEvent(LuKuangDingYueActivity.this, "ChunJieBaoDianYongDu");
					break;
				case 2:
					MobclickAgent.onEvent(LuKuangDingYueActivity.this, "ChunJieBaoDianGaoSu");
					break;
				default:
					break;
				}
			}
		});
		// Set up front, so the caller receives LUKUSNGCODE however the screen is closed.
		setResult(LUKUSNGCODE);
		/** 关闭默认的页面统计方式 */
		MobclickAgent.openActivityDurationTrack(false);
	}

	public View.OnClickListener backImageLintener = new View.OnClickListener() {
		@Override
		public void onClick(View v) {
			finish();
		}
	};

	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {
		// The back key is handled here without calling super, finishing the activity as soon as
		// the key goes down.
		if (keyCode == KeyEvent.KEYCODE_BACK) {
			finish();
			return false;
		}
		return super.onKeyDown(keyCode, event);
	}

	/**
	 * Tab count and titles come from navigationName, but getItem knows only positions 0 to 2 and
	 * returns null for any other. The string array must therefore have at most three entries.
	 */
	class LuKuangFragmentAdapter extends FragmentPagerAdapter {

		public LuKuangFragmentAdapter(FragmentManager fm) {
			super(fm);
		}

		@Override
		public Fragment getItem(int position) {
			Fragment fm = null;
			switch (position) {
			case 0:
				fm = LuKuangDYFragment.newInstance();
				break;
			case 1:
				fm = ChunJieBaoDianYongDu.newInstance();
				break;
			case 2:
				fm = ChunJieBaoDianGaoSu.newInstance();
				break;
			default:
				break;
			}
			return fm;
		}

		@Override
		public CharSequence getPageTitle(int position) {
			return navigationName[position % navigationName.length];
		}

		@Override
		public int getCount() {
			return navigationName.length;
		}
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
		super.onActivityResult(requestCode, resultCode, data);
	}
}
