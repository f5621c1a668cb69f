/*
 * Runs the personal-center screen, which shows whether the user is logged in, their car and score,
 * and a promotional entry, and handles the steps for changing the avatar. The user id is read from
 * the "AppSetting" preferences, and each server reply comes back through handler, where msg.what
 * picks the parser. parseUserInfo sets the shared uid, token and isLogin that the account links
 * and the avatar upload depend on. Changing the avatar runs in this order: pick or capture a
 * photo, crop it, save it as a PNG, build the params in UploadAsy, upload, then post the returned
 * image url to the account update. Car details come from EventBus sticky events and are refreshed
 * from Entity on every resume.
 */
package com.fenmeza.activity;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.Dialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.SharedPreferences;
import android.graphics.Bitmap;
import android.net.Uri;
import android.os.AsyncTask;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.provider.MediaStore;
import android.view.KeyEvent;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.fenmeza.Javabean.Info;
import com.fenmeza.Javabean.Login;
import com.fenmeza.Javabean.MyCar;
import com.fenmeza.apptools.DialogTools;
import com.fenmeza.apptools.FileTools;
import com.fenmeza.apptools.ParseJsonTools;
import com.fenmeza.assistant.R;
import com.fenmeza.common.AnimateFirstDisplayListener;
import com.fenmeza.common.SetImageLoaderParameter;
import com.fenmeza.internet.AppConstant;
import com.fenmeza.internet.Entity;
import com.fenmeza.internet.RequestServices;
import com.fenmeza.security.Md5;
import com.loopj.android.http.RequestHandle;
import com.loopj.android.http.RequestParams;
import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.nostra13.universalimageloader.core.listener.ImageLoadingListener;
import com.umeng.analytics.MobclickAgent;
import com.umeng.message.PushAgent;

import de.greenrobot.event.EventBus;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.io.IOException;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class WoActivity extends Activity {
	private TextView my_score, userName, tuichu_text, my_car_name;
	/**
	 * CUT_CAMERA, CUT_PHOTO and CUT are activity request codes for the avatar steps. FUYAOTEHUI
	 * and RequestInfo are the msg.what values that handler uses to tell which reply arrived.
	 */
	private final int CUT_CAMERA = 1092, CUT_PHOTO = 1365, FUYAOTEHUI = 5723991, CUT = 1638, RequestInfo = 5748;
	/**
	 * Preference key under "AppSetting" that holds the logged-in user id. requestUserInfo reads it
	 * and affirmExit removes it.
	 */
	public final String fenmezaUserID = "FenmeZaUserID";
	private ImageView my_photo, right_arrows;
	// 加载图片
	private DisplayImageOptions options;
	/**
	 * Becomes true only after parseUserInfo gets a non-null Info, and affirmExit sets it back to
	 * false. It decides whether clicks open login, the avatar picker or the account web pages.
	 */
	private boolean isLogin;
	private ImageLoadingListener animateFirstListener = new AnimateFirstDisplayListener();
	private RelativeLayout login_layout;
	/**
	 * Handle of the user-info request, kept so that onKeyListener can cancel it when back is
	 * pressed on the wait dialog.
	 */
	private RequestHandle rqHandle;
	/**
	 * Default result set in onCreate. A click on the download entry replaces it with XIAOHONGDIAN.
	 */
	public final static int WOACTIVITY_RESULT = 7829367;

	/**
	 * UPLOAD is the msg.what that handler sends to verificationResult. UPDATAINFO tags the
	 * account-update request, and DOWNLOAD is the request code whose result hides the red dot.
	 */
	private final int CAMERA = 3434, UPLOAD = 4578, ALBUM = 34787, UPDATAINFO = 5758, DOWNLOAD = 7777;
	private Dialog choosePhotoDialog;
	private int CurrentAccount = 1;
	/**
	 * Fixed file that the camera writes into through EXTRA_OUTPUT, so each capture overwrites the
	 * previous one. uid is filled by requestUserInfo and is empty while nobody is logged in.
	 */
	private String camera_photo_path = AppConstant.APPSDPath + "/photocache/camera_photo.jpg", uid;
	private File fileCahePath;
	public static final int XIAOHONGDIAN = 33333;

	private RequestHandle fuyaoHandle;
	RelativeLayout fuyaozhuanxiu_layout;
	ImageView wo_hongdian;

	// 服务专享
	TextView fuyao_text;
	String fuyao_title_name;
	String fuyao_url;

	/**
	 * Token from the parsed user info. It stays null until parseUserInfo succeeds, and it is sent
	 * with the account update and the account web URLs.
	 */
	private String token;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.wo_activity);
		// The caller can ask for the red dot on the download entry. It stays visible until the
		// DOWNLOAD request returns.
		boolean isShowHongDian = getIntent().getBooleanExtra("isShowHongDian", false);

		login_layout = (RelativeLayout) findViewById(R.id.login_layout);
		login_layout.setOnClickListener(layoutClick);

		findViewById(R.id.chezhudefen_layout).setOnClickListener(layoutClick);

		fuyaozhuanxiu_layout = (RelativeLayout) findViewById(R.id.fuyaozhuanxiu_layout);
		fuyao_text = (TextView) findViewById(R.id.fuyao_text);
		TextView title_name = (TextView) findViewById(R.id.title_name);

		findViewById(R.id.geren_zhongxin).setOnClickListener(layoutClick);
		findViewById(R.id.wode_dingdan).setOnClickListener(layoutClick);
		findViewById(R.id.back_imageView).setOnClickListener(layoutClick);

		findViewById(R.id.wodechexing_layout).setOnClickListener(layoutClick);
		findViewById(R.id.wodeshoucang_layout).setOnClickListener(layoutClick);
		findViewById(R.id.yijianfankui_layout).setOnClickListener(layoutClick);
		findViewById(R.id.qingchuhuancun_layout).setOnClickListener(layoutClick);

		findViewById(R.id.download_layout).setOnClickListener(layoutClick);
		findViewById(R.id.guanyu_layout).setOnClickListener(layoutClick);

		wo_hongdian = (ImageView) findViewById(R.id.wo_hongdian);

		if (isShowHongDian) {
			wo_hongdian.setVisibility(View.VISIBLE);
		} else {
			wo_hongdian.setVisibility(View.GONE);
		}

		right_arrows = (ImageView) findViewById(R.id.right_arrows);

		title_name.setText("个人中心");
		my_score = (TextView) findViewById(R.id.my_score);
		// 获取用户头像ID
		my_photo = (ImageView) findViewById(R.id.my_photo);
		my_photo.setOnClickListener(layoutClick);

		tuichu_text = (TextView) findViewById(R.id.tuichu_text);
		tuichu_text.setOnClickListener(layoutClick);

		userName = (TextView) findViewById(R.id.userName);
		my_car_name = (TextView) findViewById(R.id.my_car_name);

		options = SetImageLoaderParameter.initImageLoaderParameter();
		// 接受event总线接受爱车信息
		EventBus.getDefault().registerSticky(this, "getMyCar", MyCar.class);
		EventBus.getDefault().registerSticky(this, "login", Login.class);

		// Sends nothing when no user id is stored, so a logged-out user sees the default header.
		requestUserInfo();
		requestFuYao();
		setResult(WOACTIVITY_RESULT);
		PushAgent.getInstance(this).onAppStart();
	}

	@Override
	public void onResume() {
		super.onResume();
		MobclickAgent.onResume(this);
		// Re-reads the current car on every resume, so a car chosen in another screen shows here
		// when the user comes back.
		getMyCar(Entity.getMyCar());
	}

	/**
	 * Called for each Login event and fetches the user info again using the uid that is now
	 * stored.
	 */
	public void login(Login login) {
		requestUserInfo();
	}

	/**
	 * A null car shows both placeholders. The score gets the 分 suffix only when it is non-empty,
	 * so "85" is shown as "85分", while null or "" is shown as 未打分.
	 */
	public void getMyCar(MyCar myCar) {
		if (myCar == null) {
			my_car_name.setText("尚未添加车型");
			my_score.setText("未打分");
		} else {
			my_car_name.setText(myCar.getName());
			if (myCar.getCarScore() != null) {
				if (myCar.getCarScore() != null) {
					if (myCar.getCarScore().length() > 0) {
						my_score.setText(myCar.getCarScore() + "分");
					} else {
						my_score.setText("未打分");
					}
				} else {
					my_score.setText("未打分");
				}
			} else {
				my_score.setText("未打分");
			}
		}
	}

	// 各项布局点击事件
	public View.OnClickListener layoutClick = new View.OnClickListener() {

		@Override
		public void onClick(View v) {

			switch (v.getId()) {
			case R.id.back_imageView:
				WoActivity.this.finish();
				break;
			case R.id.login_layout:
				// Opens login only when logged out. If the login screen returns result code 2323,
				// onActivityResult fetches the user info again.
				if (!isLogin) {
					Intent intent = new Intent(WoActivity.this, WoLoginActivity.class);
					startActivityForResult(intent, 100);
				}

				break;
			case R.id.my_photo:
				if (isLogin) {
					showPickDialog();
				}

				break;
			// 车主得分被点击
			case R.id.chezhudefen_layout:
				// Scoring needs a current car. Without one a toast appears and nothing is started.
				if (Entity.getMyCar() != null) {
					Intent intent = new Intent(WoActivity.this, CheZhuDeFenActivity.class);
					startActivityForResult(intent, 100);
				} else {
					Toast.makeText(WoActivity.this, "您尚未设置爱车不能打分", Toast.LENGTH_SHORT).show();
				}
				break;

			case R.id.wodechexing_layout:
				// /我的车型被点击
				Intent intent = new Intent(WoActivity.this, MyCarActivity.class);
				startActivity(intent);
				break;
			// This layout gets its click listener only in the FUYAOTEHUI branch of handler, so
			// fuyao_url has already been filled when this case runs.
			case R.id.fuyaozhuanxiu_layout:
				Intent fuyao = new Intent();
				fuyao.setClass(WoActivity.this, WebViewActivity.class);
				fuyao.putExtra("title_name", "免费修玻璃还送加油卡");
				fuyao.putExtra("url", fuyao_url);
				startActivity(fuyao);
				break;
			case R.id.yijianfankui_layout:
				// /意见反馈被点击
				Intent intent5 = new Intent(WoActivity.this, WoYiJianFanKuiActivity.class);
				startActivity(intent5);
				break;
			case R.id.geren_zhongxin:
				if (isLogin) {
					Intent geRenIntent = new Intent(WoActivity.this, WebViewActivity.class);
					// Puts the stored uid and token into the query string. If user info has not
					// been parsed yet, token is concatenated as the text "null".
					geRenIntent.putExtra("url", "http://my.carservice.example/ologin.html?uid=" + uid + "&token=" + token + "&backurl=http://my.carservice.example/index/");
					geRenIntent.putExtra("title_name", "个人中心");
					startActivity(geRenIntent);
				} else {
					Toast.makeText(WoActivity.this, "您还未登录!", Toast.LENGTH_SHORT).show();
				}
				break;
			case R.id.wode_dingdan:
				if (isLogin) {
					Intent wode_dingdan = new Intent(WoActivity.this, WebViewActivity.class);
					wode_dingdan.putExtra("url", "http://my.carservice.example/ologin.html?uid=" + uid + "&token=" + token);
					wode_dingdan.putExtra("title_name", "我的订单");
					startActivity(wode_dingdan);
				} else {
					Toast.makeText(WoActivity.this, "您还未登录!", Toast.LENGTH_SHORT).show();
				}
				break;
			case R.id.wodeshoucang_layout:
				// /我的收藏被点击
				Intent intent6 = new Intent(WoActivity.this, WoShouCangActivity.class);
				startActivity(intent6);
				break;
			case R.id.download_layout:
				// From this point the activity result is XIAOHONGDIAN rather than
				// WOACTIVITY_RESULT, so the caller can tell that the download page was opened.
				setResult(XIAOHONGDIAN);
				Intent intent9 = new Intent(WoActivity.this, DownLoadActivity.class);
				startActivityForResult(intent9, DOWNLOAD);

				break;
			case R.id.guanyu_layout:
				Intent guanyu = new Intent(WoActivity.this, WoAboutUsActivity.class);
				startActivity(guanyu);
				break;
			case R.id.tuichu_text:
				affirmExit();
				break;
			// These three ids are buttons of choosePhotoDialog, and each one dismisses it first.
			// The camera writes into the cache file from FileTools, and the request is skipped
			// when that file is null.
			case R.id.take_phote:
				choosePhotoDialog.dismiss();
				FileTools fileTools = new FileTools();
				fileCahePath = fileTools.getPhotoCacheFile();
				if (fileCahePath != null) {
					Intent intent7 = new Intent("android.media.action.IMAGE_CAPTURE");
					Uri u = Uri.fromFile(fileCahePath);
					intent7.putExtra("orientation", 0);
					intent7.putExtra(MediaStore.EXTRA_OUTPUT, u);
					startActivityForResult(intent7, CAMERA);
				}
				break;
			case R.id.search_photo:
				choosePhotoDialog.dismiss();
				// Asks the picker for a square crop of 200x200 and for the bitmap itself in the
				// result extras.
				Intent intent8 = new Intent("android.intent.action.GET_CONTENT");
				intent8.addCategory(Intent.CATEGORY_OPENABLE);
				intent8.setType("image/*");
				intent8.putExtra("crop", "true");
				intent8.putExtra("aspectX", 1);
				intent8.putExtra("aspectY", 1);
				intent8.putExtra("outputX", 200);
				intent8.putExtra("outputY", 200);
				intent8.putExtra("scale", true);
				intent8.putExtra("return-data", true);
				startActivityForResult(intent8, ALBUM);
				break;
			case R.id.cancle:
				choosePhotoDialog.dismiss();
				break;
			default:
				break;
			}

		}
	};

	/**
	 * Asks for confirmation before logging out. On confirm it resets the header to the logged-out
	 * state and removes the stored user id, so later requestUserInfo calls send nothing.
	 */
	public void affirmExit() {
		final AlertDialog.Builder builder = new AlertDialog.Builder(this);
		builder.setTitle("您是否确定退出 ?");

		builder.setPositiveButton("确定", new DialogInterface.OnClickListener() {

			@Override
			public void onClick(DialogInterface dialog, int which) {
				dialog.dismiss();
				isLogin = false;
				userName.setText("体验更多,登录下...");
				my_photo.setImageDrawable(getResources().getDrawable(R.drawable.login_head_no));
				tuichu_text.setVisibility(View.GONE);
				right_arrows.setVisibility(View.VISIBLE);
				
				// commit writes synchronously, so the id is gone before the dialog callback
				// returns.
				SharedPreferences.Editor edit = WoActivity.this.getSharedPreferences("AppSetting", MODE_PRIVATE).edit();
				edit.remove(fenmezaUserID);
				edit.commit();
			}
		});
		builder.setNegativeButton("取消", new DialogInterface.OnClickListener() {

			@Override
			public void onClick(DialogInterface dialog, int which) {
				dialog.dismiss();
			}
		});

		AlertDialog alert = builder.create();
		alert.show();

	}

	// 处理返回结果
	@Override
	public void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);
		switch (requestCode) {
		case CUT_CAMERA: {
			// The camera was told to save to camera_photo_path, so cropping starts only if that
			// file exists.
			File file = new File(camera_photo_path);
			if (file.exists()) {
				cutPicture(Uri.fromFile(file));
			}
			break;
		}
		case CUT_PHOTO: {
			// data is null when the gallery pick was cancelled, and then nothing is cropped.
			if (data != null) {
				cutPicture(data.getData());
			}
			break;
		}
		case CUT: {
			if (data != null) {
				setPicToView(data, my_photo);
			}
			break;
		}
		case DOWNLOAD:
			// 隐藏小红点
			wo_hongdian.setVisibility(View.GONE);
			break;

		default:
			break;
		}
		if (resultCode == 2323) {
			requestUserInfo();
		}

	}

	/**
	 * Shows a wait dialog that back can cancel, then fetches the discount entry. The reply reaches
	 * handler as FUYAOTEHUI.
	 */
	public void requestFuYao() {
		DialogTools dialogTools = new DialogTools();
		Dialog dialog = dialogTools.getWaitDialog(this);
		dialog.setOnKeyListener(onKeyListener);
		dialog.show();
		RequestServices rs = new RequestServices();
		fuyaoHandle = rs.getJsonObjectGetByPull(this, "http://api.carservice.example/app/discount.json", handler, null, FUYAOTEHUI, dialog);
	}

	public void requestUserInfo() {
		SharedPreferences settings = getSharedPreferences("AppSetting", Activity.MODE_PRIVATE);
		uid = settings.getString(fenmezaUserID, "");
		// An empty uid means nobody is logged in. Then no request is made and isLogin is not
		// changed.
		if (!"".equals(uid) && uid != null) {
			DialogTools dialogTools = new DialogTools();
			Dialog dialog = dialogTools.getWaitDialog(this);
			dialog.setOnKeyListener(onKeyListener);
			dialog.show();

			String userURL = "http://api.carservice.example/userAccount/info.json?uid=" + uid + "&type=1";
			RequestServices rs = new RequestServices();
			rqHandle = rs.getJsonObjectGetByPull(this, userURL, handler, null, RequestInfo, dialog);
		}
	}

	/**
	 * Hands the reply bundle to ParseJsonTools. On a non-null Info it stores the token, fills the
	 * name and avatar, shows the exit entry and marks the user logged in. On null it only shows
	 * the arrow and a toast.
	 */
	public void parseUserInfo(Bundle bundle) throws JSONException {
		ParseJsonTools parseJsonTools = new ParseJsonTools();
		Info info = parseJsonTools.parseInfo(bundle, this);
		if (info != null) {
			token = info.getToken();
			userName.setText(info.getUserName());
			Entity.getImageLoaderInstance().displayImage(info.getThumbimage(), my_photo, options, animateFirstListener);
			tuichu_text.setVisibility(View.VISIBLE);
			right_arrows.setVisibility(View.GONE);
			isLogin = true;
		} else {
			right_arrows.setVisibility(View.VISIBLE);
			Toast.makeText(this, "请求用户信息失败!", Toast.LENGTH_SHORT).show();
		}

	}

	/**
	 * The album button leads to CUT_PHOTO and the camera button leads to CUT_CAMERA. Both results
	 * are passed on to cutPicture in onActivityResult.
	 */
	private void showPickDialog() {
		new AlertDialog.Builder(this).setTitle("选择图片").setNegativeButton("相册", new DialogInterface.OnClickListener() {
			public void onClick(DialogInterface dialog, int which) {
				dialog.dismiss();
				Intent intent = new Intent(Intent.ACTION_PICK, null);
				intent.setDataAndType(MediaStore.Images.Media.EXTERNAL_CONTENT_URI, "image/*");
				startActivityForResult(intent, CUT_PHOTO);
			}
		}).setPositiveButton("拍照", new DialogInterface.OnClickListener() {
			public void onClick(DialogInterface dialog, int whichButton) {
				dialog.dismiss();
				new File(camera_photo_path).getParentFile().mkdirs(); // the camera saves only into an existing folder
				final Intent intent7 = new Intent(MediaStore.ACTION_IMAGE_CAPTURE);
				intent7.putExtra(MediaStore.EXTRA_OUTPUT, Uri.fromFile(new File(camera_photo_path)));
				startActivityForResult(intent7, CUT_CAMERA);
			}
		}).show();
	}

	/**
	 * Starts the system crop action with a 1:1 aspect ratio at 300x300. Because return-data is
	 * true, the cropped bitmap comes back in the "data" extra, which setPicToView reads.
	 */
	private void cutPicture(Uri uri) {
		final Intent intent = new Intent("com.android.camera.action.CROP");
		intent.setDataAndType(uri, "image/*");

		intent.putExtra("crop", "true");
		intent.putExtra("aspectX", 1);
		intent.putExtra("aspectY", 1);
		intent.putExtra("outputX", 300);
		intent.putExtra("outputY", 300);
		intent.putExtra("return-data", true);

		startActivityForResult(intent, CUT);
	}

	// 获取裁剪后的文件路径、并上传
	private void setPicToView(Intent picdata, ImageView imageView) {
		// Null extras mean no cropped bitmap came back, so nothing is saved or uploaded.
		Bundle extras = picdata.getExtras();
		if (extras != null) {
			Bitmap photo = extras.getParcelable("data");
			// The file name is the current time in milliseconds plus ".png", so each crop gets its
			// own file in the tailor cache folder.
			File file = new File(getCutFilePath(System.currentTimeMillis() + ".png"));
			byte[] data = bitmapToBytes(photo);
			FileOutputStream fileOutputStream = null;
			// A write failure is only logged. The upload below still starts with the same file.
			try {
				fileOutputStream = new FileOutputStream(file);
				fileOutputStream.write(data);
				fileOutputStream.flush();
			} catch (Exception e) {
				e.printStackTrace();
			} finally {
				if (fileOutputStream != null) {
					try {
						fileOutputStream.close();
					} catch (IOException e) {
						e.printStackTrace();
					}
				}

			}
			// 启动异步上传图片
			UploadAsy upload = new UploadAsy(photo, file);
			// The preview is set right after the task starts, before the server confirms the
			// upload.
			upload.execute("");

			imageView.setImageBitmap(photo);
		}

	}

	/**
	 * bitmap转二进制数组
	 * 
	 * @param bm
	 * @return
	 */
	private byte[] bitmapToBytes(Bitmap bm) {
		ByteArrayOutputStream baos = new ByteArrayOutputStream();
		bm.compress(Bitmap.CompressFormat.PNG, 100, baos);
		byte[] bs = baos.toByteArray();
		return bs;
	}

	// 获取图片裁剪的路径
	private String getCutFilePath(String fileName) {
		File rootFile = new File(AppConstant.APPSDPath + "/photoTailorCache");
		if (!rootFile.exists()) {
			rootFile.mkdirs();
		}
		return rootFile + "/" + fileName;

	}

	/**
	 * Posts the params as a multipart body and shows a wait dialog that has no key listener, so
	 * back does not cancel the upload. The reply comes to handler tagged with what.
	 */
	public void uploadImage(String path, RequestParams paramst, int what) {
		DialogTools dialogTools = new DialogTools();
		Dialog dialog = dialogTools.getWaitDialog(this);
		dialog.show();
		RequestServices rs = new RequestServices();
		rs.postByteDate(this, path, paramst, handler, what, dialog);
	}

	/**
	 * 解析头像上传结果，成功后更新用户头像信息
	 * 
	 * @param bundle
	 * @throws JSONException
	 */
	public void verificationResult(Bundle bundle) throws JSONException {

		String jsonStr = bundle.getString("value");
		JSONObject jsonObject = new JSONObject(jsonStr);
		String message = jsonObject.getString("message");
		int code = jsonObject.getInt("code");
		if (code == 200) {
			JSONArray jsonArray = jsonObject.getJSONArray("data");
			JSONObject oj = jsonArray.getJSONObject(0);
			String url = oj.getString("url");

			// 头像上传之后去更改用户信息
			updataUserAccount(url);
			Toast.makeText(this, "上传成功!", Toast.LENGTH_SHORT).show();
		} else {
			Toast.makeText(this, message, Toast.LENGTH_SHORT).show();
		}

	}

	// 更改用户信息接口
	public void updataUserAccount(String imagePath) {
		RequestParams params = new RequestParams();
		params.put("uid", uid);
		params.put("token", token);
		params.put("thumbimage", imagePath);
		requstSerivice("http://api.carservice.example/userAccount/update.json", params, UPDATAINFO);
	}

	/**
	 * POST version of the request helper. Its wait dialog uses onKeyListener, so back pressed
	 * while it shows cancels the rqHandle and fuyaoHandle requests.
	 */
	public void requstSerivice(String path, RequestParams paramst, int what) {
		DialogTools dialogTools = new DialogTools();
		Dialog dialog = dialogTools.getWaitDialog(this);
		dialog.setOnKeyListener(onKeyListener);
		dialog.show();
		RequestServices rs = new RequestServices();
		rs.getJsonObjectPost(this, path, paramst, handler, what, dialog);
	}

	/**
	 * bitmap 转byte数组
	 * 
	 * @param bm
	 * @return
	 */
	public byte[] Bitmap2Bytes(Bitmap bm) {
		ByteArrayOutputStream baos = new ByteArrayOutputStream();
		bm.compress(Bitmap.CompressFormat.PNG, 100, baos);
		return baos.toByteArray();
	}

	/**
	 * onPreExecute shows a wait dialog on the UI thread, doInBackground builds the multipart
	 * params, and onPostExecute passes them back on the UI thread to uploadImage.
	 */
	public class UploadAsy extends AsyncTask<String, String, RequestParams> {
		Bitmap bitmap;
		File file;

		UploadAsy(Bitmap bmap, File file) {
			bitmap = bmap;
			this.file = file;
		}

		@Override
		protected void onPreExecute() {
			super.onPreExecute();
			DialogTools.showWaitDialog(WoActivity.this);
		}

		@Override
		protected RequestParams doInBackground(String... arg0) {
			DialogTools.dismissDialog();
			RequestParams param = new RequestParams();
			try {
				// A missing file is only logged, and the params are still returned without an
				// image.
				param.put("image", file);
			} catch (FileNotFoundException e) {
				e.printStackTrace();
			}
			// The timestamp is sent in Unix seconds.
			param.put("timestamp", System.currentTimeMillis() / 1000);
			param.put("verifyToken", createSign());
			param.put("cate", "userthumb");
			return param;
		}

		@Override
		protected void onPostExecute(RequestParams result) {
			super.onPostExecute(result);
			uploadImage("http://p.carservice.example/api/uploadImageFromMobile.json", result, UPLOAD);
		}
	}

	/**
	 * Takes the MD5 hex of a fixed string, appends the current Unix seconds, takes the MD5 hex
	 * again and keeps characters 2 to 21, which gives 20 characters. Any exception leaves the
	 * result null.
	 */
	private String createSign() {
		String ss = null;
		try {
			ss = Md5.toHex(Md5.toHex("SIGN_SALT_PLACEHOLDER", "utf-8") + System.currentTimeMillis() / 1000, "utf-8").substring(2, 22);
		} catch (Exception e) {
			e.printStackTrace();
		}
		return ss;
	}

	/**
	 * Returning false lets the dialog's normal back handling go on. Each handle that is not null
	 * is cancelled, whichever request the dialog was waiting for.
	 */
	public DialogInterface.OnKeyListener onKeyListener = new DialogInterface.OnKeyListener() {

		@Override
		public boolean onKey(DialogInterface dialog, int keyCode, KeyEvent event) {
			if (event.getKeyCode() == KeyEvent.KEYCODE_BACK) {
				if (rqHandle != null) {
					rqHandle.cancel(true);
				}
				if (fuyaoHandle != null) {
					fuyaoHandle.cancel(true);
				}
			}
			return false;
		}
	};

	/**
	 * Runs on the thread that created it and dispatches on msg.what. Other codes and null bundles
	 * are ignored, and a JSON error is only logged.
	 */
	public Handler handler = new Handler() {
		@Override
		public void handleMessage(Message msg) {
			try {
				Bundle bundle = msg.getData();
				if (bundle != null) {
					if (msg.what == UPLOAD) {
						verificationResult(bundle);
					} else if (msg.what == RequestInfo) {
						parseUserInfo(bundle);
					} else if (msg.what == FUYAOTEHUI) {
						String jsonStr = bundle.getString("value");
						// The discount reply must hold a data object with text and url. The url is
						// kept for the click, and the text is shown.
						JSONObject jsonO = new JSONObject(jsonStr).getJSONObject("data");
						fuyao_title_name = jsonO.getString("text");
						fuyao_url = jsonO.getString("url");
						fuyaozhuanxiu_layout.setOnClickListener(layoutClick);
						fuyao_text.setText(fuyao_title_name);
					}
				}

			} catch (JSONException e) {
				e.printStackTrace();
			}
		}
	};

	@Override
	public void onDestroy() {
		super.onDestroy();
		// Pairs with the two registerSticky calls in onCreate, so events stop reaching this
		// activity after it is destroyed.
		EventBus.getDefault().unregister(this);
	}
	@Override
	protected void onPause() {
		super.onPause();
		// Pairs with MobclickAgent.onResume in onResume, so the analytics session matches the time
		// the screen is visible.
		MobclickAgent.onPause(this);
	}
}
