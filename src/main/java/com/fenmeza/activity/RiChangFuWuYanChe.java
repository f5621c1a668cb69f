/*
 * Shows the annual-inspection calculator as tabs from nianjianyanche_titlearray above the
 * calculateFragmet container. onCreate loads the titles and fragment manager, and then
 * addTitleView inflates a tab per title, stores it in tabViews with its index as id, and opens tab
 * 0 with the calculation fragment. A tap passes the tab's id to changeTab to recolour the row and
 * to replaceFragment to swap in the fragment for ids 0 to 2. mCurrentFragment tracks the fragment
 * being shown.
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
import com.fenmeza.fragment.RiChangFuWuYanCheJiSuanFragment;
import com.fenmeza.fragment.RiChangFuWuYanCheQingDanFragment;
import com.fenmeza.fragment.RiChangFuWuYanCheZhiShiFragment;
import com.umeng.analytics.MobclickAgent;
import com.umeng.message.PushAgent;

import java.util.ArrayList;
import java.util.List;

public class RiChangFuWuYanChe extends FragmentActivity{
	/**
	 * Filled by addTitleView in title order. changeTab reads titleSize entries from it by index,
	 * so it must be filled before any changeTab call.
	 */
	private List<View> tabViews = new ArrayList<View>();
	private LinearLayout problem_title_linearlayout;
	private String[] titleArray;
	/**
	 * Stored length of titleArray, which bounds both the tab-building and tab-recolouring loops.
	 */
	private int titleSize;
	private FragmentManager mFragmentManager;
	private Fragment mCurrentFragment;
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.richangfuwu_yanche_activity);
		((TextView)findViewById(R.id.title_name)).setText("验车计算器");
		problem_title_linearlayout = (LinearLayout) findViewById(R.id.problem_title_linearlayout);
		titleArray=getResources().getStringArray(R.array.nianjianyanche_titlearray);
		titleSize = titleArray.length;
		mFragmentManager = getSupportFragmentManager();
		findViewById(R.id.back_imageView).setOnClickListener(clickListener);
		mFragmentManager.findFragmentByTag("calculateFragmet");
		PushAgent mPushAgent = PushAgent.getInstance(RiChangFuWuYanChe.this);
		mPushAgent.onAppStart();
		// Runs after titleArray, titleSize and mFragmentManager are set, because addTitleView
		// needs all three.
		addTitleView();
	}
	public OnClickListener clickListener=new OnClickListener() {
		
		@Override
		public void onClick(View arg0) {
			finish();
		}
	};
	
	private void addTitleView(){
		for (int i = 0; i < titleSize; i++) {
			LinearLayout title_item_view = (LinearLayout) LayoutInflater.from(this).inflate(R.layout.contentmodle_title_item,null,false);
			title_item_view.setLayoutParams(new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT, 1.0f));
			TextView title_item_listTextView = (TextView) title_item_view.findViewById(R.id.title_name);
			title_item_listTextView.setText(titleArray[i]);
			title_item_view.setId(i);
			tabViews.add(title_item_view);
			problem_title_linearlayout.addView(title_item_view);
			// Reads back the view just added, so tabItem is the same object as title_item_view.
			View tabItem = tabViews.get(i);
			tabItem.setOnClickListener(new OnClickListener() {
				
				@Override
				public void onClick(View v) {
					// The id was set to the tab index above, so it chooses both the highlight and
					// the fragment. For example, tapping the second tab gives id 1, colours that
					// tab, and shows RiChangFuWuYanCheZhiShiFragment.
					changeTab(v.getId());
					if(v.getId()==0){
						replaceFragment(RiChangFuWuYanCheJiSuanFragment.class);
					}else if(v.getId()==1){
						replaceFragment(RiChangFuWuYanCheZhiShiFragment.class);
					}else if(v.getId()==2){
						replaceFragment(RiChangFuWuYanCheQingDanFragment.class);
					}
				}
			});
		}
		problem_title_linearlayout.setGravity(Gravity.BOTTOM);
		// 默认选中第一个标签并显示它的fragment
		changeTab(0);
		replaceFragment(RiChangFuWuYanCheJiSuanFragment.class);
	}
	private void changeTab(int position) {
		for (int i = 0; i < titleSize; i++) {
			View tabItem = tabViews.get(i);
			TextView title_name = (TextView) tabItem.findViewById(R.id.title_name);
			TextView title_bottom = (TextView) tabItem.findViewById(R.id.title_bottom_color);
			// The selected tab gets the checked underline and juhuang_se text; all others get
			// heise text and the unchecked underline.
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
		// The fragment being left is passed in, and the returned fragment becomes the current one.
		mCurrentFragment = FragmentUtils.switchFragment(mFragmentManager, R.id.calculateFragmet,mCurrentFragment, newFragment, null, true);
	}
	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {
		// The Back key closes the screen; every key then falls through to the default handling.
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
