/*
 * Builds a row of tabs from the zijiayou_baodian string array, highlights whichever tab is
 * selected, and leads back to LoadingActivity or to an exit prompt. onCreate reads the titles and
 * their count first, then calls addTitleView, which inflates one tab per title and attaches one
 * shared click handler. The handler calls changeTab to recolor the row and then picks a fragment
 * class from the tab's index. onResume and onPause report timing to the analytics agent.
 */
package com.fenmeza.activity;

import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentActivity;
import android.support.v4.app.FragmentManager;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.webkit.WebView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.fenmeza.assistant.R;
import com.fenmeza.fragment.ChunJieBaoDianGaoSu;
import com.fenmeza.fragment.ChunJieBaoDianQingDan;
import com.fenmeza.fragment.ChunJieBaoDianShouCe;
import com.fenmeza.fragment.ChunJieBaoDianYongDu;
import com.umeng.analytics.MobclickAgent;
import com.umeng.message.PushAgent;

import java.util.ArrayList;
import java.util.List;

/**
 * 春节宝典的界面
 */
public class ChunJieBaoDianActivity2 extends FragmentActivity {

	WebView webView;
	private FragmentManager mFragmentManager;
	private Fragment mCurrentFragment;
	private List<View> tabViews = new ArrayList<View>();
	/**
	 * Titles from the resource array; tabViews.get(i) always holds the tab made for titleName[i].
	 */
	private String[] titleName;
	/**
	 * Cached array length; it bounds the loops in both addTitleView and changeTab.
	 */
	private int titleSize;
	private LinearLayout title_linearlayout;
	
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.lukuangdingyue);
		ImageView imageView = (ImageView) findViewById(R.id.back_imageView);
		imageView.setOnClickListener(backImageLintener);
		title_linearlayout = (LinearLayout) findViewById(R.id.title_linearlayout);
		// The number of tabs comes entirely from this array, but the click handler maps only
		// indices 0 to 3, so a fifth title would give a tab whose click only recolors the row.
		titleName = getResources().getStringArray(R.array.zijiayou_baodian);
		titleSize = titleName.length;
		mFragmentManager = getSupportFragmentManager();
		// findFragmentByTag returns null unless a fragment was earlier added under the tag
		// "fragment".
		mCurrentFragment = mFragmentManager.findFragmentByTag("fragment");
		PushAgent.getInstance(this).onAppStart();
		// Must run after titleName, titleSize and title_linearlayout are set, because addTitleView
		// reads all three.
		addTitleView();
	}
	
	private void addTitleView() {
		for (int i = 0; i < titleSize; i++) {
			LinearLayout title_item_view = (LinearLayout) LayoutInflater.from(
					this).inflate(R.layout.contentmodle_title_item, null, false);
			// Every tab gets weight 1, so the row's spare width is split evenly among the tabs.
			title_item_view
					.setLayoutParams(new LinearLayout.LayoutParams(
							LinearLayout.LayoutParams.WRAP_CONTENT, LinearLayout.LayoutParams.MATCH_PARENT,1));
			TextView title_item_listTextView = (TextView) title_item_view
					.findViewById(R.id.title_name);
			title_item_listTextView.setText(titleName[i]);
			 // The id is the tab's index, which lets the shared listener and changeTab map a
			 // clicked view back to its position; for example, the third tab gets id 2 and maps to
			 // ChunJieBaoDianShouCe.
			 title_item_view.setId(i);
			tabViews.add(title_item_view);
			title_linearlayout.addView(title_item_view);
			View tabItem = tabViews.get(i);
			tabItem.setOnClickListener(new View.OnClickListener() {
				@Override
				public void onClick(View v) {
					// The highlight is updated before the fragment class is chosen; ids outside 0
					// to 3 only recolor.
					changeTab(v.getId());
					if (v.getId() == 0) {
						replaceFragment(ChunJieBaoDianGaoSu.class);
					}  else if (v.getId() == 1) {
						replaceFragment(ChunJieBaoDianYongDu.class);
					}  else if (v.getId() == 2) {
						replaceFragment(ChunJieBaoDianShouCe.class);
					}  else if (v.getId() == 3) {
						replaceFragment(ChunJieBaoDianQingDan.class);
					}
					
				}
			});
		}
		// Starts with the first tab highlighted; this needs tabViews to be fully filled, which is
		// why it runs after the loop.
		changeTab(0);
	}
	
	/**
	 * Recolors every tab: the one at position gets the checked underline and juhuang_se text, and
	 * all others get the unchecked underline and heise text. A position outside 0..titleSize-1
	 * leaves every tab unselected.
	 */
	private void changeTab(int position) {
		for (int i = 0; i < titleSize; i++) {
			View tabItem = tabViews.get(i);
			TextView title_name =   (TextView) tabItem.findViewById(R.id.title_name);
			TextView title_bottom = (TextView) tabItem.findViewById(R.id.title_bottom_color); 
			if (i == position) {
				title_bottom.setBackgroundColor(getResources().getColor(
						R.color.title_checked_color));
				title_name.setTextColor(getResources().getColor(R.color.juhuang_se));
			} else {
				title_name.setTextColor(getResources().getColor(R.color.heise));
				 title_bottom.setBackgroundColor(getResources().getColor(
				 R.color.title_nochecked_color));

			}
		}
	}
	
	private void replaceFragment(Class<? extends Fragment> newFragment) {
	}
	
	// 返回事件的监听器（点击返回时回到启动页）
	public android.view.View.OnClickListener backImageLintener = new android.view.View.OnClickListener() {
		@Override
		public void onClick(View v) {
			Intent intent = new Intent(ChunJieBaoDianActivity2.this,
					LoadingActivity.class);
			startActivity(intent);
			// Finishing after starting LoadingActivity removes this screen, so going back from the
			// loading page does not return here.
			finish();
		}
	};
	
	// 按返回键时弹出退出程序的确认对话框
	public boolean onKeyDown(int keyCode, KeyEvent event) {
		if (keyCode != KeyEvent.KEYCODE_BACK) {
			return super.onKeyDown(keyCode, event);
		}
		// Repeat events from a held key are consumed, so one press opens only one dialog.
		if (event.getRepeatCount() > 0) {
			return true;
		}
		AlertDialog.Builder builder = new AlertDialog.Builder(this);
		builder.setTitle("提示");
		builder.setMessage("您确定退出汽车应急助手");
		builder.setPositiveButton("退出", new DialogInterface.OnClickListener() {
			@Override
			public void onClick(DialogInterface dialog, int which) {
				dialog.dismiss();// 将构建好的对话框释放掉
				// The analytics agent is told about the shutdown first, because killProcess ends
				// the whole app process at once.
				MobclickAgent.onKillProcess(ChunJieBaoDianActivity2.this);
				android.os.Process.killProcess(android.os.Process.myPid()); // 退出程序的方法
			}
		});
		builder.setNegativeButton("取消", new DialogInterface.OnClickListener() {
			@Override
			public void onClick(DialogInterface dialog, int which) {
				dialog.dismiss();

			}
		});
		builder.show();
		return false;
	};

	// 友盟在onPause时的操作和在onResume的操作
	protected void onResume() {
		super.onResume();
		MobclickAgent.onResume(this); // 友盟的统计时间
	}

	protected void onPause() {
		super.onPause();
		MobclickAgent.onPause(this); // 友盟暂停的时间
	}

}
