/*
 * Static explanation page. It sets the title text, makes the back image finish the screen, and
 * reports page resume and pause to Umeng analytics.
 */
package com.fenmeza.activity;

import android.app.Activity;
import android.os.Bundle;
import android.view.View;
import android.widget.TextView;

import com.fenmeza.assistant.R;
import com.umeng.analytics.MobclickAgent;

/**
 * 故障灯说明: 红、黄、蓝绿三种颜色的故障灯各表示什么。由故障灯图解右上角的图标打开, 不带参数。
 */
public class GuZhangDengFinalPageActivity extends Activity {

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.guzhangdengfinalpage_activity);
		TextView title_name = (TextView) findViewById(R.id.title_name);
		title_name.setText("故障灯说明");
		findViewById(R.id.back_imageView).setOnClickListener(backImageLintener);
	}

	public View.OnClickListener backImageLintener = new View.OnClickListener() {
		@Override
		public void onClick(View v) {
			finish();
		}
	};

	@Override
	protected void onResume() {
		super.onResume();
		// This call and the onPause call below are paired, so analytics records when this page
		// comes to the front and when it leaves.
		MobclickAgent.onResume(this);
	}

	@Override
	protected void onPause() {
		super.onPause();
		MobclickAgent.onPause(this);
	}
}
