/*
 * Shows a static terms-of-service screen with a title and a back image that closes it. On creation
 * it notifies the Umeng push agent that the app started, and its resume and pause callbacks
 * forward to Umeng analytics.
 */
package com.fenmeza.activity;

import android.app.Activity;
import android.os.Bundle;
import android.view.View;
import android.widget.TextView;

import com.fenmeza.assistant.R;
import com.umeng.analytics.MobclickAgent;
import com.umeng.message.PushAgent;

/**
 * 服务条款: 显示 R.string.wo_terms_service_text。
 */
public class WoTermsServiceActivity extends Activity {

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.wo_terms_service);
		((TextView) findViewById(R.id.title_name)).setText("服务条款");
		findViewById(R.id.back_imageView).setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				WoTermsServiceActivity.this.finish();
			}
		});
		PushAgent.getInstance(this).onAppStart();
	}

	@Override
	protected void onResume() {
		super.onResume();
		// Paired with the onPause call below, so each time the screen is visible it is reported as
		// one analytics session.
		MobclickAgent.onResume(this);
	}

	@Override
	protected void onPause() {
		super.onPause();
		MobclickAgent.onPause(this);
	}
}
