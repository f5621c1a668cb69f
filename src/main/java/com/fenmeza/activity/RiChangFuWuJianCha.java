/*
 * Shows the daily-check screen as a row of tabs built from the richangjiancha_titlearray strings,
 * with a fragment container below. addTitleView inflates one tab per title, gives each its index
 * as view id, and selects tab 0 with its fragment. Tapping a tab recolours the row through
 * changeTab and swaps the fragment through replaceFragment. These methods share tabViews,
 * titleSize and mCurrentFragment, so titleArray must be loaded and the fragment manager fetched
 * before addTitleView runs.
 */
package com.fenmeza.activity;

import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentActivity;
import android.support.v4.app.FragmentManager;
import android.view.Gravity;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.View.OnClickListener;
import android.widget.LinearLayout;
import android.widget.LinearLayout.LayoutParams;
import android.widget.TextView;

import com.fenmeza.assistant.R;
import com.fenmeza.fragment.FragmentUtils;
import com.fenmeza.fragment.RiChangFuWuJianChaChangGuiFragment;
import com.fenmeza.fragment.RiChangFuWuJianChaJiDuFragment;
import com.fenmeza.fragment.RiChangFuWuJianChaZhiShiFragment;
import com.umeng.analytics.MobclickAgent;
import com.umeng.message.PushAgent;

import java.util.ArrayList;
import java.util.List;

public class RiChangFuWuJianCha extends FragmentActivity{
	/**
	 * Holds the tab views in title order; index i holds the view whose id is i, which changeTab
	 * relies on.
	 */
	private List<View> tabViews = new ArrayList<View>();
	private LinearLayout problem_title_linearlayout;
	private String[] titleArray;
	private int titleSize;
	private FragmentManager mFragmentManager;
	/**
	 * The fragment now in the container, passed back into each switch as the one being left.
	 */
	private Fragment mCurrentFragment;
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.richangfuwu_jiancha_activity);
		problem_title_linearlayout = (LinearLayout) findViewById(R.id.problem_title_linearlayout);
		titleArray=getResources().getStringArray(R.array.richangjiancha_titlearray);
		titleSize = titleArray.length;
		((TextView)findViewById(R.id.title_name)).setText("日常检查");
		mFragmentManager = getSupportFragmentManager();
		findViewById(R.id.back_imageView).setOnClickListener(clickListener);
		mFragmentManager.findFragmentByTag("checkFragmet");
		PushAgent mPushAgent = PushAgent.getInstance(this);
		mPushAgent.onAppStart();
		// Must come last, because it reads titleSize and mFragmentManager set above.
		addTitleView();
		};
	public OnClickListener clickListener=new OnClickListener() {
		
		@Override
		public void onClick(View arg0) {
			finish();
		}
	};
	private void addTitleView(){
		for (int i = 0; i < titleSize; i++) {
			LinearLayout title_item_view = (LinearLayout) LayoutInflater.from(this).inflate(R.layout.contentmodle_title_item,null,false);
			// With weight 1.0, the tabs share the row's spare width equally.
			title_item_view.setLayoutParams(new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT, 1.0f));
			TextView title_item_listTextView = (TextView) title_item_view.findViewById(R.id.title_name);
			title_item_listTextView.setText(titleArray[i]);
			// The array index doubles as the view id, so the click listener tells tabs apart by
			// getId(). Titles past the third only move the highlight, because no fragment is
			// mapped to ids above 2.
			title_item_view.setId(i);
			tabViews.add(title_item_view);
			problem_title_linearlayout.addView(title_item_view);
			View tabItem = tabViews.get(i);
			tabItem.setOnClickListener(new OnClickListener() {
				
				@Override
				public void onClick(View v) {
					changeTab(v.getId());
					if(v.getId()==0){
						replaceFragment(RiChangFuWuJianChaZhiShiFragment.class);		
					}else if(v.getId()==1){
						replaceFragment(RiChangFuWuJianChaChangGuiFragment.class);
					}else if(v.getId()==2){
						replaceFragment(RiChangFuWuJianChaJiDuFragment.class);
					}
				}
			});
		}
		problem_title_linearlayout.setGravity(Gravity.BOTTOM);
		// 默认选中第一个标签并显示它的fragment
		changeTab(0);
		replaceFragment(RiChangFuWuJianChaZhiShiFragment.class);
	}
	/**
	 * Walks every tab and colours only the one at position as selected. A position outside
	 * 0..titleSize-1 leaves all tabs unselected.
	 */
	private void changeTab(int position) {
		for (int i = 0; i < titleSize; i++) {
			View tabItem = tabViews.get(i);
			TextView title_name = (TextView) tabItem.findViewById(R.id.title_name);
			TextView title_bottom = (TextView) tabItem.findViewById(R.id.title_bottom_color);
			if (i == position) {
				title_bottom.setBackgroundColor(getResources().getColor(R.color.title_checked_color));
				title_name.setTextColor(getResources().getColor(R.color.juhuang_se));
			} else {
				title_name.setTextColor(getResources().getColor(R.color.heise));
				title_bottom.setBackgroundColor(getResources().getColor(R.color.title_nochecked_color));
			}
		}
	}
	/**
	 * 点击切换fragment
	 * @param newFragment
	 */
	private void replaceFragment(Class<? extends Fragment> newFragment) {
		// switchFragment returns the fragment now shown, and it is kept so the next switch knows
		// what it replaces.
		mCurrentFragment = FragmentUtils.switchFragment(mFragmentManager, R.id.checkFragmet,mCurrentFragment, newFragment, null, true);
	}
	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {
		// Back finishes the screen before the default key handling runs.
		if (keyCode == KeyEvent.KEYCODE_BACK) {
			finish();
		}
		return super.onKeyDown(keyCode, event);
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
}
