/*
 * Two tabs share one container. Both favourite fragments are added once into change_fragment under
 * the tags "wenZhang" and "seller". changeTab shows one and hides the other in a transaction, and
 * swaps the tab text colours. The checked radio button picks the tab at creation and on every
 * change. After the activity is recreated, the fragments are found again by tag instead of being
 * added a second time.
 */
package com.fenmeza.activity;

import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentActivity;
import android.support.v4.app.FragmentTransaction;
import android.view.View;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.TextView;

import com.fenmeza.assistant.R;
import com.fenmeza.fragment.ShouCangSellerFragment;
import com.fenmeza.fragment.ShouCangWenZhangFragment;
import com.umeng.analytics.MobclickAgent;
import com.umeng.message.PushAgent;

/**
 * 我的收藏: 两个标签, "文章" 显示 ShouCangWenZhangFragment(收藏的文章),
 * "服务站" 显示 ShouCangSellerFragment(收藏的服务站)。两个 Fragment 都放进 change_fragment, 切换时显示一个、隐藏另一个。
 */
public class WoShouCangActivity extends FragmentActivity {
	private Fragment wenZhangFragment, sellerFragment;
	private RadioButton radioButton1, radioButton2;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.wo_shoucang);
		((TextView) findViewById(R.id.title_name)).setText("我的收藏");
		findViewById(R.id.back_imageView).setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				WoShouCangActivity.this.finish();
			}
		});
		radioButton1 = (RadioButton) findViewById(R.id.radioButton1);
		radioButton2 = (RadioButton) findViewById(R.id.radioButton2);

		// 两个 Fragment 由 newInstance 得到(各自是单例); 系统重建界面时用空构造方法恢复它们, 按 tag 找回
		wenZhangFragment = getSupportFragmentManager().findFragmentByTag("wenZhang");
		sellerFragment = getSupportFragmentManager().findFragmentByTag("seller");
		// Both fragments are created and added together. When the manager already holds both tags,
		// this is skipped, so no duplicates are added.
		if (wenZhangFragment == null || sellerFragment == null) {
			wenZhangFragment = ShouCangWenZhangFragment.newInstance();
			sellerFragment = ShouCangSellerFragment.newInstance();
			getSupportFragmentManager().beginTransaction()
					.add(R.id.change_fragment, wenZhangFragment, "wenZhang")
					.add(R.id.change_fragment, sellerFragment, "seller")
					.commit();
		}
		// Applied once here so the fragments' visibility matches the button that is checked before
		// any change event.
		changeTab(radioButton2.isChecked());

		((RadioGroup) findViewById(R.id.radioGroup1)).setOnCheckedChangeListener(new RadioGroup.OnCheckedChangeListener() {

			@Override
			public void onCheckedChanged(RadioGroup group, int checkedId) {
				// checkedId is the newly checked button. Any id other than radioButton2 shows the
				// article tab.
				changeTab(checkedId == R.id.radioButton2);
			}
		});
		PushAgent.getInstance(this).onAppStart();
	}

	/**
	 * @param isSeller true 显示收藏的服务站, false 显示收藏的文章
	 */
	private void changeTab(boolean isSeller) {
		FragmentTransaction ft = getSupportFragmentManager().beginTransaction();
		if (isSeller) {
			ft.hide(wenZhangFragment).show(sellerFragment);
		} else {
			ft.hide(sellerFragment).show(wenZhangFragment);
		}
		// commit is asynchronous, so the visibility changes when the fragment manager runs the
		// transaction.
		ft.commit();
		// The selected tab's text uses juhuang_se and the other tab's uses heise. With isSeller
		// true, radioButton2 gets juhuang_se.
		radioButton1.setTextColor(getResources().getColor(isSeller ? R.color.heise : R.color.juhuang_se));
		radioButton2.setTextColor(getResources().getColor(isSeller ? R.color.juhuang_se : R.color.heise));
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
