/*
 * Opens the question page at AppConstant.WenDaPath, with the "uid" extra as a query parameter,
 * inside a WebView that has JavaScript on and UTF-8 as its default text encoding. Links stay in
 * the same WebView, the back key steps back through its history, and onResume and onPause are
 * forwarded to both the WebView and analytics.
 */
package com.fenmeza.activity;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.os.Bundle;
import android.view.KeyEvent;
import android.view.View;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.TextView;

import com.fenmeza.assistant.R;
import com.fenmeza.internet.AppConstant;
import com.umeng.analytics.MobclickAgent;

/**
 * 提问网页: 用已登录用户的 id(extra "uid")打开 AppConstant.WenDaPath 的提问页面。
 */
public class WenDaActivity extends Activity {
	private WebView webView;

	@SuppressLint("SetJavaScriptEnabled")
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.wenda_activity);
		// A missing "uid" extra gives null, which string concatenation turns into "?uid=null" in
		// the address.
		String uid = getIntent().getStringExtra("uid");
		TextView title_name = (TextView) findViewById(R.id.title_name);
		title_name.setText("我要提问");
		findViewById(R.id.back_imageView).setOnClickListener(backImageLintener);
		webView = (WebView) findViewById(R.id.webView);
		webView.getSettings().setJavaScriptEnabled(true);
		webView.getSettings().setDefaultTextEncodingName("UTF-8");
		// 页面内的链接留在本页打开
		webView.setWebViewClient(new WebViewClient() {
			@Override
			public boolean shouldOverrideUrlLoading(WebView view, String url) {
				view.loadUrl(url);
				return true;
			}
		});
		webView.loadUrl(AppConstant.WenDaPath + "?uid=" + uid);
	}

	public View.OnClickListener backImageLintener = new View.OnClickListener() {
		@Override
		public void onClick(View v) {
			finish();
		}
	};

	/**
	 * 返回键先在网页里后退, 没有上一页时关闭
	 */
	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {
		if (keyCode == KeyEvent.KEYCODE_BACK && webView.canGoBack()) {
			webView.goBack();
			return true;
		}
		return super.onKeyDown(keyCode, event);
	}

	@Override
	protected void onResume() {
		super.onResume();
		// WebView.onResume and onPause resume and pause the page's extra processing together with
		// the activity.
		webView.onResume();
		MobclickAgent.onResume(this);
	}

	@Override
	protected void onPause() {
		super.onPause();
		webView.onPause();
		MobclickAgent.onPause(this);
	}
}
