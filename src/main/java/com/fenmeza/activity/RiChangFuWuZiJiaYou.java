/*
 * Builds a screen with a row of tabs taken from a string array resource and swaps a fragment in a
 * container below them when a tab is tapped. onCreate reads the titles and the fragment manager,
 * then addTitleView inflates one tab per title, highlights tab 0 and shows the first fragment.
 * changeTab recolors every tab, and replaceFragment hands the shown fragment and the new class to
 * FragmentUtils.switchFragment, keeping what it returns in mCurrentFragment. The tab list,
 * titleSize and mCurrentFragment are shared by these calls, so addTitleView must run before any
 * changeTab.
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
import android.widget.LinearLayout;
import android.widget.TextView;

import com.fenmeza.assistant.R;
import com.fenmeza.fragment.FragmentUtils;
import com.fenmeza.fragment.RiChangFuWuZiJiaYouQingDan;
import com.fenmeza.fragment.RiChangFuWuZiJiaYouZhiShi;
import com.umeng.analytics.MobclickAgent;
import com.umeng.message.PushAgent;

import java.util.ArrayList;
import java.util.List;

public class RiChangFuWuZiJiaYou extends FragmentActivity {
	/**
	 * Row the tabs are added to; its children are the inflated tab views in index order.
	 */
	private LinearLayout problem_title_linearlayout;
	/**
	 * Tab views in the same order as titleArray, so index i here matches title i and view id i.
	 */
	private List<View> tabViews = new ArrayList<View>();
	/**
	 * Fragment currently shown in the container; null until the first replaceFragment call.
	 */
	private Fragment mCurrentFragment;
	private String[] titleArray;
	private int titleSize = 0;
	private FragmentManager mFragmentManager;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.richangfuwu_zijiayou);
		problem_title_linearlayout = (LinearLayout) findViewById(R.id.problem_title_linearlayout);
		// The tab count comes from this array's length, but only the first two tabs switch
		// fragments.
		titleArray = getResources().getStringArray(R.array.zijiayou_array);
		titleSize = titleArray.length;

		((TextView) findViewById(R.id.title_name)).setText("自驾游");

		mFragmentManager = getSupportFragmentManager();
		View backImageView = findViewById(R.id.back_imageView);
		backImageView.setOnClickListener(clickListener);

		mFragmentManager.findFragmentByTag("checkFragmet");
		// 友盟推送
		PushAgent.getInstance(this).onAppStart();
		// Runs last because it needs titleArray, titleSize and mFragmentManager set above.
		addTitleView();
	}

	public View.OnClickListener clickListener = new View.OnClickListener() {
		@Override
		public void onClick(View arg0) {
			finish();
		}
	};

	/**
	 * 添加标签栏
	 */
	private void addTitleView() {
		for (int i = 0; i < titleSize; i++) {
			LinearLayout title_item_view = (LinearLayout) LayoutInflater.from(
					this).inflate(R.layout.contentmodle_title_item, null, false);
			// An equal weight of 1 spreads the tabs evenly across the row.
			LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(
					LinearLayout.LayoutParams.WRAP_CONTENT,
					LinearLayout.LayoutParams.WRAP_CONTENT, 1.0f);
			title_item_view.setLayoutParams(params);
			TextView title_item_listTextView = (TextView) title_item_view
					.findViewById(R.id.title_name);
			title_item_listTextView.setText(titleArray[i]);
			// The index doubles as the view id, which the click handler reads back to tell tabs
			// apart.
			title_item_view.setId(i);
			tabViews.add(title_item_view);
			problem_title_linearlayout.addView(title_item_view);

			View tabItem = tabViews.get(i);
			tabItem.setOnClickListener(new View.OnClickListener() {
				@Override
				public void onClick(View v) {
					// Recolors first; ids 0 and 1 then swap the fragment, while any other id only
					// changes the highlight.
					changeTab(v.getId());
					if (v.getId() == 0) {
						replaceFragment(RiChangFuWuZiJiaYouZhiShi.class);
					} else if (v.getId() == 1) {
						replaceFragment(RiChangFuWuZiJiaYouQingDan.class);// 清单
					}
				}
			});
		}
		problem_title_linearlayout.setGravity(Gravity.BOTTOM);
		changeTab(0);// 默认选中第一个
		replaceFragment(RiChangFuWuZiJiaYouZhiShi.class);
	}

	/**
	 * 标签栏切换
	 * 
	 * @param position
	 *            当前项的位置
	 */
	private void changeTab(int position) {
		// Walks every tab so exactly one has the checked colors; for example, position 1 with two
		// tabs paints tab 1 highlighted and tab 0 plain.
		for (int i = 0; i < titleSize; i++) {
			View tabItem = tabViews.get(i);
			TextView title_name = (TextView) tabItem
					.findViewById(R.id.title_name);
			TextView title_bottom = (TextView) tabItem
					.findViewById(R.id.title_bottom_color);
			if (i == position) {
				title_bottom.setBackgroundColor(getResources().getColor(
						R.color.title_checked_color));
				title_name.setTextColor(getResources()
						.getColor(R.color.juhuang_se));
			} else {
				title_name.setTextColor(getResources().getColor(R.color.heise));
				title_bottom.setBackgroundColor(getResources().getColor(
						R.color.title_nochecked_color));
			}
		}
	}

	/**
	 * 替换Fragment
	 */
	private void replaceFragment(Class<? extends Fragment> newFragment) {
		// Passes the shown fragment so the helper can move from it to the new class, and keeps the
		// returned fragment as the current one for the next switch.
		mCurrentFragment = FragmentUtils
				.switchFragment(mFragmentManager, // 传入FragmentManager
						R.id.checkFragmet, // 添加到该ID代表的ViewGroup中
						mCurrentFragment, // 当前显示的Fragment对象
						newFragment, null, // 想要切换成的Fragment类
						true);
	}

	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {
		if (keyCode == KeyEvent.KEYCODE_BACK) {
			finish();
		}
		return super.onKeyDown(keyCode, event);
	}

	@Override
	protected void onResume() {
		super.onResume();
		// Pairs with onPause to report this screen's session to the analytics library.
		MobclickAgent.onResume(this);
	}

	@Override
	protected void onPause() {
		super.onPause();
		MobclickAgent.onPause(this);
	}
}
