/*
 * Shows one content item passed in the intent under "contentFinalPage". On create it wires the
 * buttons, requests the item's body as JSON behind a wait dialog, and checks the local database to
 * set the star icon. The response reaches the handler as a "value" string, is parsed into jsonMap
 * and rendered into the WebView as generated HTML whose script turns image taps into "click:"
 * URLs. The WebViewClient sends those to FinalPageShowImage and opens other links outside the app.
 * The star toggle, sharing and rendering all read onCtentFinalPage, and sharing also needs jsonMap
 * to hold "shareurl".
 */
package com.fenmeza.activity;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.app.Dialog;
import android.content.ContentValues;
import android.content.DialogInterface;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.view.KeyEvent;
import android.view.View;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import cn.sharesdk.framework.ShareSDK;
import cn.sharesdk.onekeyshare.OnekeyShare;

import com.fenmeza.Javabean.ContentFinalPage;
import com.fenmeza.apptools.DialogTools;
import com.fenmeza.apptools.ParseJsonTools;
import com.fenmeza.assistant.R;
import com.fenmeza.data.DataBaseOperation;
import com.fenmeza.internet.RequestServices;
import com.loopj.android.http.RequestHandle;
import com.umeng.analytics.MobclickAgent;

import java.util.HashMap;
import java.util.Map;

import org.json.JSONException;

public class FinalPageActivity2 extends Activity {
	private WebView webView;
	/**
	 * Message code given to the request and matched in the handler, so both uses must stay equal.
	 */
	private int GWTAPPCONTENT = 3;
	ImageView collection_image;
	Map<String, String> jsonMap = new HashMap<String, String>();
	private ContentFinalPage onCtentFinalPage;
	ImageView share_button;
	/**
	 * Mirrors whether the item is stored as a collection: set true by selectCollectionByUID at
	 * create and flipped by every star click.
	 */
	private boolean isCollection = false;
	/**
	 * Kept so the wait dialog's back key can cancel the running content request.
	 */
	RequestHandle handle = null;
	DataBaseOperation dbo;
	/**
	 * Toggles the saved state: removing deletes by getIds, adding inserts a row keyed by
	 * ContentFinalPage's column names with title, summary, type, image name, image path and ID;
	 * the icon is swapped before the database call.
	 */
	public View.OnClickListener collectionClick = new View.OnClickListener() {

		@Override
		public void onClick(View arg0) {
			if (isCollection) {
				collection_image.setBackgroundDrawable(getResources()
						.getDrawable(R.drawable.jt_share_collect_star));
				dbo.delectCollectionByUID(FinalPageActivity2.this,
						onCtentFinalPage.getIds());
				isCollection = isCollection ? false : true;
				Toast.makeText(FinalPageActivity2.this, "取消收藏", Toast.LENGTH_SHORT)
						.show();
			} else {
				collection_image.setBackgroundDrawable(getResources()
						.getDrawable(R.drawable.jt_share_collect_star_now));
				ContentValues content = new ContentValues();
				content.put(onCtentFinalPage.Title, onCtentFinalPage.getTitle());
				content.put(onCtentFinalPage.Summary,
						onCtentFinalPage.getSummary());
				content.put(onCtentFinalPage.Type, onCtentFinalPage.getType());
				content.put(onCtentFinalPage.Image_name,
						onCtentFinalPage.getImage_name());
				content.put(onCtentFinalPage.Image_path,
						onCtentFinalPage.getImage_path());
				content.put(onCtentFinalPage.UID, onCtentFinalPage.getIds());
				dbo.insertMyCollection(FinalPageActivity2.this, content);
				isCollection = isCollection ? false : true;
				Toast.makeText(FinalPageActivity2.this, "收藏成功",
						Toast.LENGTH_SHORT).show();
			}

		}
	};

	/**
	 * JavaScript must be on for the image-tap script that displayUI injects.
	 */
	@SuppressLint("SetJavaScriptEnabled")
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		this.setContentView(R.layout.contentmodle_finalpage);
		// 获取传过来的内容信息
		onCtentFinalPage = (ContentFinalPage) getIntent()
				.getSerializableExtra("contentFinalPage");
		collection_image = (ImageView) findViewById(R.id.collection_image);
		collection_image.setOnClickListener(collectionClick);
		findViewById(R.id.finalpage2_imageView).setOnClickListener(
				backImageLintener);
		share_button = (ImageView) findViewById(R.id.share_button);
		TextView tv = (TextView) findViewById(R.id.title_name);
		tv.setText(onCtentFinalPage.getTitle());
		// 初始化webView
		webView = (android.webkit.WebView) findViewById(R.id.webView);
		// 设置支持JavaScript
		WebSettings s = webView.getSettings();
		s.setJavaScriptEnabled(true);
		share_button.setOnClickListener(shareClick);
		webView.setWebViewClient(new WebViewClient() {

			@Override
			public boolean shouldOverrideUrlLoading(WebView view, String url) {
				if (url.startsWith("click:")) {
					// 监听到是图片之后，启动一个新的activity
					// 以进行图片的处理
					Intent intent = new Intent(FinalPageActivity2.this,
							FinalPageShowImage.class);
					String urlstr = changUrl(url);
					intent.putExtra("url", urlstr);
					startActivity(intent);
				} else {
					Uri uri = Uri.parse(url);
					Intent intent = new Intent(Intent.ACTION_VIEW, uri);
					intent.addCategory(Intent.CATEGORY_BROWSABLE);
					intent.setComponent(null);
					intent.setSelector(null);
					startActivity(intent);
				}

				return true;
			}
		});
		// dbo must exist before selectCollectionByUID reads it; requestAppContent only starts an
		// asynchronous request.
		dbo = new DataBaseOperation();
		requestAppContent();
		selectCollectionByUID();
	}

	/**
	 * 界面一加载时，判断当前页面是否已经收藏
	 */
	public void selectCollectionByUID() {
		boolean isCollec = dbo.selectMyCollection(this,
				onCtentFinalPage.getIds());
		if (isCollec) {
			collection_image.setBackgroundDrawable(getResources().getDrawable(
					R.drawable.jt_share_collect_star_now));
			isCollection = true;
		}
	}

	/**
	 * 改造url地址
	 * 
	 * @param url
	 * @return
	 */
	public String changUrl(String url) {
		return url.replace("click:", "");
	}

	/**
	 * 设置分享监听
	 */
	public View.OnClickListener shareClick = new View.OnClickListener() {

		@Override
		public void onClick(View v) {
			showShare();
		}
	};

	/**
	 * 点击返回键监听
	 */
	public View.OnClickListener backImageLintener = new View.OnClickListener() {

		@Override
		public void onClick(View v) {
			FinalPageActivity2.this.finish();
			// 跳转到LoadingActivity
			Intent intent = new Intent(FinalPageActivity2.this,
					LoadingActivity.class);
			startActivity(intent);
		}
	};

	/**
	 * Builds a GET URL from the item's ID as pid and its type, appended without encoding, and
	 * passes the handler, message code and dialog to the request service.
	 */
	public void requestAppContent() {
		// 是用dialog告知用户
		Dialog dialog = new DialogTools().getWaitDialog(this);
		dialog.setOnKeyListener(onKeyListener);
		dialog.show();
		// 确定访问的地址
		String reqStr = "http://api.vendor.example/"
				+ "appContent/contentInfo.json?pid="
				+ onCtentFinalPage.getIds() + "&type="
				+ onCtentFinalPage.getType() + "&s=android";
		RequestServices rs = new RequestServices();
		handle = rs.getJsonObjectGetByPull(this, reqStr, handler, null,
				GWTAPPCONTENT, dialog);
	}

	/**
	 * 接收后台请求到的数据
	 */
	public Handler handler = new Handler() {

		@Override
		public void handleMessage(Message msg) {
			// Messages with another what are ignored; the "value" string goes to parseJson.
			if (msg.what == GWTAPPCONTENT) {
				Bundle bundle = msg.getData();
				if (bundle != null) {
					String valueStr = bundle.getString("value");
					parseJson(valueStr);
				} else {
					Toast.makeText(FinalPageActivity2.this, "服务器连接失败!",
							Toast.LENGTH_SHORT).show();
				}
			}
		}
	};
	/**
	 * 设置dialog监听
	 */
	public DialogInterface.OnKeyListener onKeyListener = new DialogInterface.OnKeyListener() {

		@Override
		public boolean onKey(DialogInterface dialog, int keyCode, KeyEvent event) {
			// Returning false lets the dialog still handle the back key after the request is
			// cancelled.
			if (event.getKeyCode() == KeyEvent.KEYCODE_BACK) {
				handle.cancel(true);
			}
			return false;
		}
	};

	/**
	 * On a JSONException the trace is printed, jsonMap keeps its previous value and the page stays
	 * blank.
	 */
	public void parseJson(String str) {
		try {
			jsonMap = new ParseJsonTools().parseAppContentPageJson(str,
					FinalPageActivity2.this);
			displayUI(jsonMap);
		} catch (JSONException e) {
			e.printStackTrace();
		}
	}

	/**
	 * Assembles the page from the "css" and "content" keys plus the title inside an h1, all
	 * inserted without escaping; a missing key becomes the text "null". On load the script
	 * collects every img node and makes a tap on any image except one fixed source navigate to
	 * "click:" plus its src. A null base URL means relative links have no origin.
	 */
	public void displayUI(Map<String, String> map) {
		webView.getSettings().setDefaultTextEncodingName("UTF-8");
		String html = ("<html><head>" + "<style>" + map.get("css") + "</style>"
				+ " <script type='text/javascript'> "
				+ "self.onload = function(){"
				+ "var img_nodes = document.body.getElementsByTagName('img'),imgs = [];"
				+ "for(var i=0,l=img_nodes.length;i<l;++i){imgs.push(img_nodes.item(i));}"
				+ "for(var i=0,l=imgs.length;i<l;++i){img = imgs[i];"
				+ "img.onclick = function(){if(this.src != 'http://p.vendor.example/p/others/2015/banner/960/banner_article.png'){"
				+ "location.href = 'click:' + this.src;" + "}};" + "}};"
				+ "</script></head>"
				+ "<body class='article'><div id='content' >"
				+ "<div id='cwrapper'><div id='main'><h1>"
				+ onCtentFinalPage.getTitle() + "</h1><p class='date'></p>"
				+ "<div class='desc'>" + map.get("content") + "</div>"
				+ "</div></div></div></body></html>");

		webView.loadDataWithBaseURL(null, html, "text/html", "UTF-8", null);
	}

	/**
	 * Refuses to share until jsonMap has "shareurl", which the initial empty map lacks, so sharing
	 * needs a parsed response.
	 */
	private void showShare() {
		ShareSDK.initSDK(this);
		if (!jsonMap.containsKey("shareurl")) {
			Toast.makeText(this, "请检查网络!", Toast.LENGTH_SHORT).show();
		} else {
			OnekeyShare oks = new OnekeyShare();
			// 分享时Notification的图标和文字
			oks.setNotification(R.drawable.logo1024,
					getString(R.string.app_name));
			// title标题
			oks.setTitle(onCtentFinalPage.getTitle());
			// titleUrl是标题的网络链接
			oks.setTitleUrl(jsonMap.get("shareurl"));
			// text是分享文本
			oks.setText(onCtentFinalPage.getTitle() + "\n"
					+ jsonMap.get("shareurl"));
			// imageUrl是图片的网络路径
			String imagePath;
			// Image path handling: a path beginning with "http" is used as is, otherwise a fixed
			// host is prefixed; for path "/img/a" and name "b.jpg" the result ends
			// "/img/a/160/b.jpg".
			if (onCtentFinalPage.getImage_path().startsWith("http")) {
				imagePath = onCtentFinalPage.getImage_path() + "/160/"
						+ onCtentFinalPage.getImage_name();
			} else {
				imagePath = "http://www.vendor.example"
						+ onCtentFinalPage.getImage_path() + "/160/"
						+ onCtentFinalPage.getImage_name();
			}
			oks.setImageUrl(imagePath);
			// url是分享的链接
			oks.setUrl(jsonMap.get("shareurl"));
			// site是分享此内容的网站名称
			oks.setSite(getString(R.string.app_name));
			// siteUrl是分享此内容的网站地址
			oks.setSiteUrl(jsonMap.get("shareurl"));

			oks.setTitle(onCtentFinalPage.getTitle());
			// titleUrl是标题的网络链接
			oks.setTitleUrl(jsonMap.get("shareurl"));
			oks.setText(onCtentFinalPage.getTitle() + "\n"
					+ jsonMap.get("shareurl"));

			oks.show(this);// 正常调用分享
		}
	}

	/**
	 * Every back key press finishes this screen and starts LoadingActivity, matching the on-screen
	 * back button; false is returned for all keys.
	 */
	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {
		super.onKeyDown(keyCode, event);
		if (event.getKeyCode() == KeyEvent.KEYCODE_BACK) {
			this.finish();
			// 跳转到LoadingActivity
			Intent intent = new Intent(this, LoadingActivity.class);
			startActivity(intent);
		}
		return false;
	}

	@Override
	protected void onResume() {
		super.onResume();
		// The WebView is resumed and paused with the activity, alongside the analytics session
		// calls.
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
