/*
 * Runs the About screen, where one click listener dispatches by view id. The cases open the
 * website, open the terms screen, check for a new version, close the screen, or show a dialog that
 * launches another app if it is installed. The version check shows a wait dialog and sends a
 * request tagged VERSION. The handler then passes the reply to parseVersionJson, which compares
 * padded version numbers and either calls checkVersion to offer the download page or shows an
 * up-to-date toast. requestHandle is shared with the back-key listener so the pending check can be
 * cancelled.
 */
package com.fenmeza.activity;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.DialogInterface.OnKeyListener;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.net.Uri;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.view.KeyEvent;
import android.view.View;
import android.view.View.OnClickListener;
import android.widget.TextView;
import android.widget.Toast;

import com.fenmeza.apptools.DialogTools;
import com.fenmeza.assistant.R;
import com.fenmeza.internet.Entity;
import com.fenmeza.internet.RequestServices;
import com.loopj.android.http.RequestHandle;
import com.umeng.analytics.MobclickAgent;
import com.umeng.message.PushAgent;

import org.json.JSONException;
import org.json.JSONObject;

public class WoAboutUsActivity extends Activity {

	/**
	 * Set when a version check starts; onKeyListener cancels it on the back key.
	 */
	private RequestHandle requestHandle;

	/**
	 * Message code given to the version request and checked again in handler.
	 */
	private int VERSION = 3443;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.wo_about_us);
		findViewById(R.id.back_imageView).setOnClickListener(
				viewOnclickLintener);
		findViewById(R.id.official_layout).setOnClickListener(
				viewOnclickLintener);
		findViewById(R.id.terms_service_layout).setOnClickListener(
				viewOnclickLintener);
		findViewById(R.id.version_layout).setOnClickListener(
				viewOnclickLintener);
		
		findViewById(R.id.fenmeza).setOnClickListener(
				viewOnclickLintener);
		
		((TextView) findViewById(R.id.title_name)).setText("关于我们");
		TextView version_code = (TextView) findViewById(R.id.version_code);
		// The same version string is later padded and compared with the server's version.
		version_code.setText(Entity.AppCurrentVersion);

		PushAgent.getInstance(this).onAppStart();
	}

	public OnClickListener viewOnclickLintener = new OnClickListener() {

		@Override
		public void onClick(View v) {
			switch (v.getId()) {
			case R.id.official_layout:
				Uri uri = Uri
						.parse("http://www.autorepair.example");
				Intent intent = new Intent(Intent.ACTION_VIEW, uri);
				startActivity(intent);
				break;
			case R.id.terms_service_layout:
				Intent intent2 = new Intent(WoAboutUsActivity.this,
						WoTermsServiceActivity.class);
				startActivity(intent2);

				break;

			case R.id.version_layout:
				// The back key on this dialog cancels the version request through onKeyListener.
				Dialog dialog = new DialogTools().getWaitDialog(WoAboutUsActivity.this);
				dialog.setOnKeyListener(onKeyListener);
				dialog.show();
				RequestServices rs = new RequestServices();
				requestHandle = rs
						.getJsonObjectGetByPull(
								WoAboutUsActivity.this,
								"http://api.autorepair.example/kit/appVersion.json",
								handler, null, VERSION, dialog);
				break;

			case R.id.back_imageView:
				WoAboutUsActivity.this.finish();
				break;
				
			case R.id.fenmeza:
				AlertDialog.Builder builder = new AlertDialog.Builder(WoAboutUsActivity.this);
				builder.setMessage("已帮您复制微信号，请打开微信->右上角 加号->添加朋友->粘贴->搜索");
				builder.setNegativeButton("不了", null);
				builder.setPositiveButton("打开微信", new DialogInterface.OnClickListener() {
					
					@Override
					public void onClick(DialogInterface dialog, int which) {
						// The launch intent is built only after checkApkExist confirms the
						// package; otherwise a toast asks the user to install the app.
						if(checkApkExist(WoAboutUsActivity.this, "com.tencent.mm")){
							Intent intent =getPackageManager().getLaunchIntentForPackage("com.tencent.mm");
							  startActivity(intent);  
						}else{
							Toast.makeText(WoAboutUsActivity.this, "请先安装微信", Toast.LENGTH_SHORT).show();
						}
					}
				});
				builder.show();
				break;

			default:
				break;
			}
		}

	};
	
	/**检查包是否存在
	   * @param packName
	   * @return 已安装返回 true
	   */
	  public  boolean checkApkExist(Context context, String packName) {
	      // A null or empty name returns false without querying the package manager.
	      if (packName == null || "".equals(packName))
	          return false;
	      try {
	          // GET_UNINSTALLED_PACKAGES also matches packages removed with their data kept; an
	          // unknown name throws NameNotFoundException, which maps to false.
	          context.getPackageManager().getApplicationInfo(packName,PackageManager.GET_UNINSTALLED_PACKAGES);
	          return true;
	      } catch (PackageManager.NameNotFoundException e) {
	          return false;
	      }
	  }
	

	public Handler handler = new Handler() {
		public void handleMessage(Message msg) {
			Bundle bundle = msg.getData();
			// Only VERSION messages are parsed; a JSON error just prints its trace and nothing is
			// shown.
			if (bundle != null) {
				try {
					if (msg.what == VERSION) {
						parseVersionJson(bundle);
					}
				} catch (JSONException e) {
					e.printStackTrace();
				}
			}
		}
	};

	public OnKeyListener onKeyListener = new OnKeyListener() {

		@Override
		public boolean onKey(DialogInterface dialog, int keyCode, KeyEvent event) {
			if(event.getKeyCode() == KeyEvent.KEYCODE_BACK){
				if(requestHandle != null)
					requestHandle.cancel(true);
			}
			// Not consuming the key lets the dialog handle back normally after the cancel.
			return false;
		}
	};

	public void parseVersionJson(Bundle bundle) throws JSONException {
		String jsonStr = bundle.getString("value");

		JSONObject jsonObject = new JSONObject(jsonStr);
		// The message is read before the code check so a non-200 reply can show it as a toast; a
		// missing key throws JSONException.
		String message = jsonObject.getString("message");

		int code = jsonObject.getInt("code");
		if (code == 200) {
			// Versions are compared as integers made of three 3-digit parts: "2.4" becomes 2004000
			// and "2.3.2" becomes 2003002, so the update prompt appears. Non-digit parts throw
			// NumberFormatException, which is not caught here.
			String versionStr = padVersion(jsonObject.getString("data"));
			String appversionStr = padVersion(Entity.AppCurrentVersion);

			int versionINT = Integer.valueOf(versionStr);
			int appversionINT = Integer.valueOf(appversionStr);

			if (appversionINT < versionINT) {

				checkVersion();

			} else {
				Toast.makeText(this, "当前是最新的版本", Toast.LENGTH_SHORT).show();
			}

		} else {

			Toast.makeText(this, message, Toast.LENGTH_SHORT).show();

		}

	}

	// "2.4" -> "002004000": each part of the version keeps its own place
	static String padVersion(String version) {
		// Appending ".0.0" guarantees at least three parts, e.g. "2.4" splits into 2, 4, 0, 0, and
		// only the first three are used. Each part must stay within 0 to 999 to keep its
		// three-digit place, and the nine-digit result fits in an int.
		String[] parts = (version + ".0.0").split("\\.");
		return String.format("%03d%03d%03d", Integer.valueOf(parts[0]), Integer.valueOf(parts[1]), Integer.valueOf(parts[2]));
	}

	// checkversion
	public void checkVersion() {

		AlertDialog.Builder alert = new AlertDialog.Builder(this);
		// "更新" opens the download page in a browser; "取消" only dismisses the dialog.
		alert.setTitle("软件升级").setMessage("发现新版本,建议立即更新使用.")
				.setPositiveButton("更新", new DialogInterface.OnClickListener() {
					@Override
					public void onClick(DialogInterface dialog, int which) {
						Uri uri = Uri
								.parse("http://www.autorepair.example/download/drivecare/?p=android&f=app&t=autorenew");
						Intent intent = new Intent(Intent.ACTION_VIEW, uri);
						startActivity(intent);
					}
				}).setNegativeButton("取消", new DialogInterface.OnClickListener() {
					public void onClick(DialogInterface dialog, int whichButton) {
						dialog.dismiss();
					}
				});
		alert.create().show();

	}

	@Override
	protected void onResume() {
		super.onResume();
		// Paired with onPause so the analytics agent records this screen's session.
		MobclickAgent.onResume(this);
	}

	@Override
	protected void onPause() {
		super.onPause();
		MobclickAgent.onPause(this);
	}
}
