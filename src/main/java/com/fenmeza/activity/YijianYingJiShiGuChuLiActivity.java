/*
 * Shows the accident-handling agreement: a titled screen whose WebView loads the page at
 * AppConstant.ShiGuChuLiXieYi, with a back image that closes it.
 */
package com.fenmeza.activity;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.os.Bundle;
import android.view.View;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.TextView;

import com.fenmeza.assistant.R;
import com.fenmeza.internet.AppConstant;

/**
 * 事故处理协议: 在 WebView 里显示 AppConstant.ShiGuChuLiXieYi 页面。
 */
public class YijianYingJiShiGuChuLiActivity extends Activity {

	@SuppressLint("SetJavaScriptEnabled")
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.yijianyingji_shiguchuli);
		((TextView) findViewById(R.id.title_name)).setText("事故处理协议");
		findViewById(R.id.back_imageView).setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				finish();
			}
		});
		WebView webView = (WebView) findViewById(R.id.webView);
		// JavaScript is turned on so scripts in the loaded page can run. The lint annotation above
		// only silences the warning about this.
		webView.getSettings().setJavaScriptEnabled(true);
		// Setting a plain WebViewClient keeps link navigation inside this WebView instead of
		// handing the URL to an external browser.
		webView.setWebViewClient(new WebViewClient());
		webView.loadUrl(AppConstant.ShiGuChuLiXieYi);
	}
}
