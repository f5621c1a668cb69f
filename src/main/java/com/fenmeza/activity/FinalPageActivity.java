/*
 * Shows one content page in a WebView and offers collecting and sharing of it. The
 * ContentFinalPage extra drives every step. If its image path starts with "/storage", the page
 * JSON is read from local files; otherwise it is requested over the network. Both routes go
 * through parseJson, which stores the parsed map in jsonMap and builds the HTML in displayUI. A
 * script injected into that HTML turns image taps into "click:" URLs, and the WebViewClient
 * intercepts these to open FinalPageShowImage. The same client turns share links into ShareSDK
 * dialogs. The star toggles a row in the collection table, and showShare needs jsonMap to hold a
 * "shareurl" key.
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
import android.text.TextUtils;
import android.view.KeyEvent;
import android.view.View;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import cn.sharesdk.framework.ShareSDK;
import cn.sharesdk.onekeyshare.OnekeyShare;
import cn.sharesdk.tencent.qq.QQ;
import cn.sharesdk.wechat.friends.Wechat;
import cn.sharesdk.wechat.moments.WechatMoments;

import com.fenmeza.Javabean.ContentFinalPage;
import com.fenmeza.apptools.DialogTools;
import com.fenmeza.apptools.FileTools;
import com.fenmeza.apptools.ParseJsonTools;
import com.fenmeza.assistant.R;
import com.fenmeza.data.DataBaseOperation;
import com.fenmeza.internet.RequestServices;
import com.loopj.android.http.RequestHandle;
import com.umeng.analytics.MobclickAgent;
import com.umeng.message.PushAgent;

import java.io.File;
import java.util.HashMap;
import java.util.Map;

import org.json.JSONException;

public class FinalPageActivity extends Activity {

	/**
	 * Request code handed to RequestServices; the handler accepts only messages whose what equals
	 * this value of 3.
	 */
	private int GWTAPPCONTENT = 3;
	RequestHandle handle = null;
	private WebView webView;
	private ContentFinalPage onCtentFinalPage;
	ImageView collection_image;
	/**
	 * Mirrors whether this id is in the collection table; selectCollectionByUID sets it and every
	 * star click flips it.
	 */
	private boolean isCollection = false;
	DataBaseOperation dbo;
	/**
	 * Starts empty, so the share button reports a network problem until a parse succeeds with a
	 * "shareurl" key.
	 */
	Map<String, String> jsonMap = new HashMap<String, String>();
	ImageView share_button;
	@SuppressLint("SetJavaScriptEnabled")
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.contentmodle_finalpage);
		// The extra must be present, since every later step reads it; without it the getTitle call
		// below throws a NullPointerException.
		onCtentFinalPage = (ContentFinalPage) getIntent()
				.getSerializableExtra("contentFinalPage");
		collection_image = (ImageView) findViewById(R.id.collection_image);
		collection_image.setOnClickListener(collectionClick);
		findViewById(R.id.finalpage2_imageView).setOnClickListener(
				backImageLintener);
		share_button = (ImageView) findViewById(R.id.share_button);
		TextView textView = (TextView) findViewById(R.id.title_name);
		textView.setText(onCtentFinalPage.getTitle());
		webView = (WebView) findViewById(R.id.webView);
		// JavaScript is needed for the image-click script that displayUI injects.
		webView.getSettings().setJavaScriptEnabled(true);
		share_button.setOnClickListener(shareClick);
		webView.setWebViewClient(new WebViewClient() {

			public boolean shouldOverrideUrlLoading(WebView view, String url) {
				if (url.startsWith("click:")) { // 点击图片跳到另一个Activty
					Intent intent = new Intent(FinalPageActivity.this,
							FinalPageShowImage.class);
					// changUrl strips the scheme, leaving the image's src for FinalPageShowImage.
					String urlstr = changUrl(url);
					intent.putExtra("url", urlstr);
					startActivity(intent);
				} else { // 分享到指定平台，其他链接交给外部打开
				
					String[] name = url.split("//");
					String target = name.length > 1 ? name[1] : "";
					if (target.startsWith("pengyou")) {
						showShare(false, WechatMoments.NAME, false);
					} else if (target.startsWith("weixin")) {
						showShare(false, Wechat.NAME, false);
					} else if (target.startsWith("qq")) {
						showShare(false, QQ.NAME, false);
					} else {
						// startActivity throws ActivityNotFoundException if no app can handle the
						// URI.
						Uri uri = Uri.parse(url);   
						Intent intent = new Intent(Intent.ACTION_VIEW, uri); 
						startActivity(intent);
					}
				}
				// Returning true stops the WebView from loading any URL itself.
				return true;
			}
		});
		dbo = new DataBaseOperation();
		PushAgent.getInstance(this).onAppStart();

		// For offline content the file is <path>/contentInfo.json.<ids>.artical.json, with
		// .cases.json as the fallback; for ids 12 that is ".../contentInfo.json.12.artical.json".
		// If neither file exists, nothing is shown and no request is made.
		if (onCtentFinalPage.getImage_path().startsWith("/storage")) { // 离线包
			File file = new File(onCtentFinalPage.getImage_path()
					+ "/contentInfo.json." + onCtentFinalPage.getIds()
					+ ".artical.json");
			File file2 = new File(onCtentFinalPage.getImage_path()
					+ "/contentInfo.json." + onCtentFinalPage.getIds()
					+ ".cases.json");
			if (file.exists()) {
				String jsonStr = FileTools.readSDFile(file);
				parseJson(jsonStr);
			}else  if(file2.exists()){
				String jsonStr = FileTools.readSDFile(file2);
				parseJson(jsonStr);
			}
		} else {
			requestAppContent();
		}
		// Runs for both offline and online content.
		selectCollectionByUID();
	}

	public void selectCollectionByUID() { // 按内容ID查询是否在收藏表中已存在
		// Only sets state when the id is found; otherwise isCollection keeps its default of false.
		if (dbo.selectMyCollection(this, onCtentFinalPage.getIds())) {
			collection_image
					.setImageResource(R.drawable.jt_share_collect_star_now);
			isCollection = true;
		}
	}

	public String changUrl(String url) {
		// Removes every "click:" occurrence, not just the leading one.
		return url.replace("click:", "");
	}

	public void requestAppContent() {
		Dialog dialog = new DialogTools().getWaitDialog(this);
		dialog.setOnKeyListener(onKeyListener);
		dialog.show();
		String str = "http://api.vendor.example/appContent/contentInfo.json?pid="
				+ onCtentFinalPage.getIds()
				+ "&type=" + onCtentFinalPage.getType() + "&s=android";
		RequestServices rs = new RequestServices();
		handle = rs.getJsonObjectGetByPull(this, str, handler, null,
				GWTAPPCONTENT, dialog);
	}

	public View.OnClickListener shareClick = new View.OnClickListener() {
		@Override
		public void onClick(View v) {
			showShare();
		}
	};

	public View.OnClickListener collectionClick = new View.OnClickListener() {

		@Override
		public void onClick(View v) {
			// Already collected: the row is deleted by id. Otherwise a row is inserted with title,
			// summary, type, image name, image path and id, under the column names held in
			// ContentFinalPage's constants.
			if (isCollection == true) {
				collection_image
						.setImageResource(R.drawable.jt_share_collect_star);
				dbo.delectCollectionByUID(FinalPageActivity.this,
						onCtentFinalPage.getIds());
				isCollection = isCollection == true ? false : true;
				Toast.makeText(FinalPageActivity.this, "取消收藏",
						Toast.LENGTH_SHORT).show();
			} else {
				collection_image
						.setImageResource(R.drawable.jt_share_collect_star_now);
				ContentValues values = new ContentValues();
				values.put(onCtentFinalPage.Title, onCtentFinalPage.getTitle());
				values.put(onCtentFinalPage.Summary, onCtentFinalPage.getSummary());
				values.put(onCtentFinalPage.Type, onCtentFinalPage.getType());
				values.put(onCtentFinalPage.Image_name, onCtentFinalPage.getImage_name());
				values.put(onCtentFinalPage.Image_path, onCtentFinalPage.getImage_path());
				values.put(onCtentFinalPage.UID, onCtentFinalPage.getIds());
				dbo.insertMyCollection(FinalPageActivity.this, values);
				isCollection = isCollection == true ? false : true;
				Toast.makeText(FinalPageActivity.this, "收藏成功",
						Toast.LENGTH_SHORT).show();
			}
		}
	};

	// 返回事件的监听器（点击返回时关闭当前页面）
	public android.view.View.OnClickListener backImageLintener = new android.view.View.OnClickListener() {
		@Override
		public void onClick(View v) {
			finish();
		}
	};

	public Handler handler = new Handler() {
		public void handleMessage(Message msg) {
			// A bundle with no data shows a connection-failure toast.
			if (msg.what == GWTAPPCONTENT) {
				Bundle bundle = msg.getData();
				if (bundle != null) {
					String valueStr = bundle.getString("value");
					parseJson(valueStr);
				} else {
					Toast.makeText(FinalPageActivity.this, "服务器连接失败!",
							Toast.LENGTH_SHORT).show();
				}
			}
		}
	};

	public void parseJson(String str) {
		try {
			ParseJsonTools parseJsonTools = new ParseJsonTools();
			Map<String, String> map = parseJsonTools.parseAppContentPageJson(str, this);
			// A null map leaves the page and the previous jsonMap untouched; a JSON error is only
			// printed.
			if (map != null) {
				jsonMap = map;
				displayUI(jsonMap);
			}
		} catch (JSONException e) {
			e.printStackTrace();
		}
	}

	public void displayUI(Map<String, String> map) {
		webView.getSettings().setDefaultTextEncodingName("UTF-8");
		// The page CSS goes in the head. The script gives every img except one fixed banner image
		// an onclick that navigates to "click:" plus its src, which shouldOverrideUrlLoading then
		// catches.
		String newString = "<html><head><style>"
				+ map.get("css")
				+ "</style> "
				+ "<script type='text/javascript'> self.onload = function(){"
				+ "var img_nodes = document.body.getElementsByTagName('img'),"
				+ "imgs = [];"
				+ "for(var i=0,l=img_nodes.length;i<l;++i){"
				+ "imgs.push(img_nodes.item(i));"
				+ "}"
				+ "for(var i=0,l=imgs.length;i<l;++i){"
				+ "img = imgs[i];"
				+ "img.onclick = function(){"
				+ "if(this.src != 'http://p.vendor.example/p/others/2015/banner/960/banner_article.png'){"
				+ "location.href = 'click:'" + " + this.src;" + "}" + "};"
				+ "}" + "};</script>" + "</head>";
		String title = onCtentFinalPage.getTitle();
		newString = newString
				+ "<body class='article'><div id='content' ><div id='cwrapper'><div id='main'><h1>"
				+ (title == null ? null : TextUtils.htmlEncode(title))
				+ "</h1><p class='date'></p><div class='desc'>"
				+ map.get("content").replace("%@",
						"file://" + onCtentFinalPage.getImage_path())
				+ "</div></div></div></div></body></html>";
		webView.loadDataWithBaseURL(null, newString, "text/html", "utf-8", null);
	}

	public DialogInterface.OnKeyListener onKeyListener = new DialogInterface.OnKeyListener() {

		@Override
		public boolean onKey(DialogInterface dialog, int keyCode, KeyEvent event) {
			if (event.getKeyCode() == KeyEvent.KEYCODE_BACK) {
				handle.cancel(true);
			}
			return false;
		}
	};

	// 底部分享（ShareSDK一键分享的框）
	private void showShare() {
		ShareSDK.initSDK(this);

		// Only the presence of "shareurl" is checked; the link itself comes from sharePath.
		if (!jsonMap.containsKey("shareurl")) {
			Toast.makeText(this, "请检查网络!", Toast.LENGTH_SHORT).show();
		} else {
			OnekeyShare oks = new OnekeyShare();
			oks.setNotification(R.drawable.logo1024, getString(R.string.app_name));
			oks.setTitle(onCtentFinalPage.getTitle());
			oks.setTitleUrl(sharePath());
			oks.setText(onCtentFinalPage.getTitle() + "\n" + sharePath()); // 分享出去的文字
			String imagePath;
			// An image path starting with "http" is used as the base; any other path is appended
			// to the site address. Both append "/160/" and the image name, so "/img/a" with
			// "b.jpg" ends in "/img/a/160/b.jpg".
			if (onCtentFinalPage.getImage_path().startsWith("http")) {
				 imagePath = onCtentFinalPage.getImage_path()+ "/160/" + onCtentFinalPage.getImage_name();
			} else {
				 imagePath = "http://www.vendor.example"
							+ onCtentFinalPage.getImage_path() + "/160/"
							+ onCtentFinalPage.getImage_name(); // 图片路径
			}

			oks.setImageUrl(imagePath);
			oks.setUrl(sharePath()); // 微信分享路径
			oks.setSite(getString(R.string.app_name)); // 分享站点名字
			oks.setSiteUrl(sharePath()); // 分享路径
			// Title and text are set a second time, and the later values win, so the shared text
			// is the summary plus the link.
			oks.setTitle(onCtentFinalPage.getTitle());
			oks.setTitleUrl(sharePath()); // 标题链接
			oks.setText(onCtentFinalPage.getSummary() + "\n" + sharePath()); // 分享出去的文字
			oks.show(this);
		}
	}

	/**
	 * Shares to one named platform. Its text is the title plus the link, the editor opens in
	 * dialog mode, and SSO is disabled during authorization.
	 */
	private void showShare(boolean silent, String platform,
			boolean captureView) {
		OnekeyShare oks = new OnekeyShare();
		oks.setNotification(R.drawable.logo1024, getString(R.string.app_name));
		oks.setTitle(onCtentFinalPage.getTitle());
		oks.setTitleUrl(sharePath());
		oks.setText(onCtentFinalPage.getTitle() + "\n" + sharePath()); // 分享出去的文字
		String imagePath;
		if (onCtentFinalPage.getImage_path().startsWith("http")) {
			 imagePath = onCtentFinalPage.getImage_path()+ "/160/" + onCtentFinalPage.getImage_name();
		} else {
			 imagePath = "http://www.vendor.example"
						+ onCtentFinalPage.getImage_path() + "/160/"
						+ onCtentFinalPage.getImage_name(); // 图片路径
		}
		oks.setImageUrl(imagePath);
		oks.setTitleUrl(sharePath()); // 标题链接
		oks.setUrl(sharePath()); // 微信分享路径
		oks.setSite(getString(R.string.app_name)); // 分享站点名字
		oks.setSiteUrl(sharePath()); // 分享路径

		oks.setSilent(silent);
		if (platform != null) {
			oks.setPlatform(platform);
		}

		// 令编辑页面显示为dialog模式
		oks.setDialogMode();
		// 在自动授权时可以禁用SSO方式
		oks.disableSSOWhenAuthorize();
		oks.show(this);
	}

	/**
	 * The link depends on the content type: "problem" maps to the wiki path, "artical" to the
	 * article path, and any other type becomes its own path segment. For example, type "cases"
	 * with ids 7 gives "/cases/mobile/7/".
	 */
	public String sharePath() {
		String sharePath;
		if ("problem".equals(onCtentFinalPage.getType())) {
			sharePath = "http://www.vendor.example/wiki/mobile/" + onCtentFinalPage.getIds() + "/";
		} else if ("artical".equals(onCtentFinalPage.getType())) {
			sharePath = "http://www.vendor.example/article/mobile/"+ onCtentFinalPage.getIds() + "/";
		} else {
			sharePath = "http://www.vendor.example/" + onCtentFinalPage.getType()
					+ "/mobile/" + onCtentFinalPage.getIds() + "/";
		}
		return sharePath;
	}

	// 友盟的统计
	protected void onResume() {
		super.onResume();

		// Pausing and resuming the WebView alongside the activity stops the page's work while the
		// screen is hidden.
		webView.onResume();
		MobclickAgent.onResume(this); // 友盟的统计时间
	}

	protected void onPause() {
		super.onPause();
		webView.onPause();
		MobclickAgent.onPause(this); // 友盟暂停的时间
	}

}
