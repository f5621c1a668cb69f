/*
 * Shows the user's account page. When the view is created it reads a stored user id from the
 * "AppSetting" preferences and, if one is there, fetches the account info so that the name, avatar
 * and logout control can be filled in. Car name and score come from AppConstant.getMyCar() on
 * every resume and from sticky EventBus events, which also deliver Login events that re-fetch the
 * account info. An avatar change runs pick or capture, then the system crop screen, saves the
 * cropped bitmap as PNG, builds signed upload parameters in an AsyncTask, posts the image, and
 * sends the returned URL back as the account thumbnail. Network replies arrive on one shared
 * Handler keyed by msg.what, and the uid and token saved by the info request are reused by the
 * profile update.
 */
package com.fenmeza.fragment;

import android.app.AlertDialog;
import android.app.Dialog;
import android.content.DialogInterface;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.graphics.Bitmap;
import android.net.Uri;
import android.os.AsyncTask;
import android.os.Bundle;
import android.os.Environment;
import android.os.Handler;
import android.os.Message;
import android.provider.MediaStore;
import android.support.annotation.Nullable;
import android.support.v4.app.Fragment;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.fenmeza.Javabean.Login;
import com.fenmeza.Javabean.MyCar;
import com.fenmeza.Javabean.UserInfo;
import com.fenmeza.accessinternet.AppConstant;
import com.fenmeza.accessinternet.RequestServices;
import com.fenmeza.activity.MyCarActivity;
import com.fenmeza.activity.WoAboutUsActivity;
import com.fenmeza.activity.WoCheZhuDeFen;
import com.fenmeza.activity.WoLoginActivity;
import com.fenmeza.activity.WoShouCangActivity;
import com.fenmeza.activity.WoYiJianFanKuiActivity;
import com.fenmeza.apptools.DialogTools;
import com.fenmeza.apptools.FileTools;
import com.fenmeza.assistant.R;
import com.fenmeza.common.AnimateFirstDisplayListener;
import com.fenmeza.common.SetImageLoaderParameter;
import com.fenmeza.security.Md5;
import com.loopj.android.http.RequestHandle;
import com.loopj.android.http.RequestParams;
import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.nostra13.universalimageloader.core.listener.ImageLoadingListener;

import de.greenrobot.event.EventBus;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.io.IOException;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class WoFragment extends Fragment {

	/**
	 * Dismissed by the take_phote, search_photo and cancle clicks in layoutClick before they act.
	 */
	private Dialog choosePhotoDialog;
	/**
	 * Set from FileTools.getPhotoCacheFile() on a take_phote click and handed to the camera as its
	 * output file.
	 */
	private File fileCahePath;
	/** 拍照 */
	private final int CUT_CAMERA = 0x444;
	/** 相册 */
	private final int CUT_PHOTO = 0x555;
	/** 裁切 */
	private final int CUT = 0x666;
	/** 请求身份信息 */
	private final int RequestInfo = 0x1674;
	/**
	 * Preferences key under "AppSetting" holding the logged-in uid; requestUserInfo reads it and
	 * affirmExit removes it.
	 */
	public final String fenmezaUserID = "FenmeZaUserID";
	private DisplayImageOptions options;
	private ImageLoadingListener animateFirstListener = new AnimateFirstDisplayListener();
	// 当前请求
	private RequestHandle rqHandle;
	// 拍照
	private final int CAMERA = 0x0d6a;
	// 上传
	private final int UPLOAD = 0x11e2;
	// 使用本地图册
	private final int ALBUM = 0x87e3;
	// 更新
	private final int UPDATAINFO = 0x167e;
	private String uid;
	private String token;
	private int CurrentAccount = 1;
	private TextView my_score;
	private TextView my_car_name;
	private TextView userName;
	private TextView tuichu_text;//退出
	private ImageView right_arrows;//右箭头
	private ImageView my_photo;
	/**
	 * The camera writes its full-size photo here through EXTRA_OUTPUT, and the CUT_CAMERA branch
	 * of onActivityResult reads it back from the same path.
	 */
	private String camera_photo_path = AppConstant.APPSDPath + "/photocache/camera_photo.jpg";
	/**
	 * Set true only by a successful parseUserInfo and false by a confirmed logout; it gates the
	 * avatar picker and the login screen.
	 */
	private boolean isLogin = false;//判断登没登录
	private RelativeLayout login_layout;//登陆layout
	
	@Override
	public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {

		View view = inflater.inflate(R.layout.wo_activity, container, false);
		login_layout = (RelativeLayout) view.findViewById(R.id.login_layout);
		login_layout.setOnClickListener(layoutClick);
		//车主得分
		view.findViewById(R.id.chezhudefen_layout).setOnClickListener(layoutClick);
		//我的车型
		view.findViewById(R.id.wodechexing_layout).setOnClickListener(layoutClick);
		//我的收藏
		view.findViewById(R.id.wodeshoucang_layout).setOnClickListener(layoutClick);
		//反馈
		view.findViewById(R.id.yijianfankui_layout).setOnClickListener(layoutClick);
		//清除缓存
		view.findViewById(R.id.qingchuhuancun_layout).setOnClickListener(layoutClick);
		//关于我们
		view.findViewById(R.id.guanyu_layout).setOnClickListener(layoutClick);
		//右箭头
		right_arrows = (ImageView) view.findViewById(R.id.right_arrows);
		//得分
		my_score = (TextView) view.findViewById(R.id.my_score);
		//我的头像
		my_photo = (ImageView) view.findViewById(R.id.my_photo);
		my_photo.setOnClickListener(layoutClick);
		//退出
		tuichu_text = (TextView) view.findViewById(R.id.tuichu_text);
		tuichu_text.setOnClickListener(layoutClick);
		//用户名称
		userName = (TextView) view.findViewById(R.id.userName);
		//我的车型
		my_car_name = (TextView) view.findViewById(R.id.my_car_name);
		// Display options that parseUserInfo passes to the image loader for the avatar.
		options = SetImageLoaderParameter.initImageLoaderParameter();
	    // Methods are registered by name, so getMyCar and login must stay public with these names
	    // and parameter types; being sticky, the last MyCar or Login posted earlier is delivered
	    // straight away.
	    EventBus.getDefault().registerSticky(this, "getMyCar", MyCar.class);
	    EventBus.getDefault().registerSticky(this, "login", Login.class);
	    // Runs after all views are bound, because parseUserInfo writes into them when the reply
	    // arrives.
	    requestUserInfo();
		return view;
	}
	
	public void onResume() {
		// Reloads the car on every return to this screen, for example after MyCarActivity has
		// changed it.
		super.onResume();
		getMyCar(AppConstant.getMyCar());
	}
	
	/**
	 * The event's contents are not used; the uid is read again from preferences, which the login
	 * screen is expected to have written.
	 */
	public void login(Login login) {
		requestUserInfo();
	}
	
	//设置我的车型
	public void getMyCar(MyCar mycar) {
		if (mycar == null) {
			my_car_name.setText("暂无设计车型");
			my_score.setText("未打分");
		} else {
			my_car_name.setText(mycar.getName());
			if (mycar.getCarScore() != null) {
				if (mycar.getCarScore() != null) {
					if ((mycar.getCarScore()).length()>0) {
						my_score.setText(mycar.getCarScore() + "分");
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
	
	/**退出登录*/
	public void affirmExit() {
		// Nothing changes unless the positive button is pressed; cancelling just closes the
		// dialog.
		AlertDialog.Builder builder = new AlertDialog.Builder(getActivity());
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
						// Removing the uid makes later requestUserInfo calls find the "" default
						// and skip the request.
						SharedPreferences sp = getActivity().getSharedPreferences("AppSetting", Context.MODE_PRIVATE);
						SharedPreferences.Editor edit = sp.edit();
						edit.remove(fenmezaUserID);
						// commit writes synchronously, so the key is gone before any later read.
						edit.commit();
					}
				});
		builder.setNegativeButton("取消", new DialogInterface.OnClickListener() {
					@Override
					public void onClick(DialogInterface dialog, int which) {
						dialog.dismiss();
					}
				});
		builder.create().show();
	}
	
	@Override
	public void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);
		// Request codes pick the step in the avatar flow: a capture or album pick goes to
		// cropping, and a finished crop goes to saving and upload.
		switch (requestCode) {
		case CUT_CAMERA:
			// The camera result intent is not used, because the photo is already at
			// camera_photo_path; if no file is there, the flow stops.
			File file = new File(camera_photo_path);
			if (file.exists()) {
				cutPicture(Uri.fromFile(file));
			}
			
			break;

		case CUT_PHOTO: // 选择相册
			// data is null when the user backs out of the picker or cropper.
			if (data != null) {
				cutPicture(data.getData());
			}
			break;

			case CUT: // 裁减后返回
			if (data != null) {
				setPicToView(data, my_photo);
			}
			break;

		}
		// Checked apart from the request code: result code 2323 from any started screen re-fetches
		// the account info.
		switch (resultCode) {
		case 2323:
			//登录成功，再一次请求
			requestUserInfo();
			break;
		}
	}

	/**
	 * With no stored uid this does nothing and the logged-out UI stays as it is.
	 */
	public void requestUserInfo(){
		SharedPreferences sp = getActivity()
				.getSharedPreferences("AppSetting", Context.MODE_PRIVATE);
		uid = sp.getString(fenmezaUserID, "");
		if (!"".equals(uid)) {
			DialogTools dt = new DialogTools();
			Dialog dialog = dt.getWaitDialog(getActivity());
			dialog.show();
			String userURL = "http://api.carapp.example/userAccount/info.json?uid="
					+ uid + "&type=1";
			RequestServices rs = new RequestServices();
			// The reply comes back to handler with what RequestInfo; the wait dialog is handed
			// over with the request.
			rqHandle = rs.getJsonObjectGetByPull(getActivity(), userURL, handler,
					null, RequestInfo, dialog);
		}
	}
	
	// 接收服务器传来的信息
	public void parseUserInfo(Bundle bundle) throws JSONException {
		String str = bundle.getString("value");
		JSONObject jb=new JSONObject(str);
		String message=jb.getString("message");
		int code=jb.getInt("code");
		if (code==200) {
			UserInfo info = new UserInfo();
			JSONObject UserInfo = jb.getJSONObject("data");
			String userNameText=UserInfo.getString(info.UserName);
			String thumbImageUrl=UserInfo.getString(info.Thumbimage);
			// Kept for updataUserAccount, which sends it with the uid on the avatar update.
			token = UserInfo.getString(info.Token);
			userName.setText(userNameText);
			//设置头像
			AppConstant.getImageLoaderInstance().displayImage(thumbImageUrl, my_photo, options, animateFirstListener);
			//显示退出
			tuichu_text.setVisibility(View.VISIBLE);
			right_arrows.setVisibility(View.GONE);
			isLogin = true;
		} else {
			right_arrows.setVisibility(View.VISIBLE);
			Toast.makeText(getActivity(), message, Toast.LENGTH_SHORT).show();
		}
		
	}
	
	//更换头像
	private void showPickDialog() {
		new AlertDialog.Builder(getActivity()).setTitle("选择图片")
				.setNegativeButton("相册", new DialogInterface.OnClickListener() {
					@Override
					public void onClick(DialogInterface dialog, int which) {
						dialog.dismiss();
						Intent intent = new Intent(Intent.ACTION_PICK, null);
						intent.setDataAndType(
								MediaStore.Images.Media.EXTERNAL_CONTENT_URI,
								"image/*");
						startActivityForResult(intent, CUT_PHOTO);
					}
				})
				.setPositiveButton("拍照", new DialogInterface.OnClickListener() {
					@Override
					public void onClick(DialogInterface dialog, int whichButton) {
						dialog.dismiss();
						Intent intent = new Intent(
								MediaStore.ACTION_IMAGE_CAPTURE);
						intent.putExtra(MediaStore.EXTRA_OUTPUT,Uri.fromFile(new File(camera_photo_path)));
						startActivityForResult(intent, CUT_CAMERA);
					}
				}).show();

	}

	/**
	 * 裁减图片方法实现
	 * 
	 * @param uri
	 */
	private void cutPicture(Uri uri) {
		// Asks the system crop activity for a square 300x300 image; with return-data true the
		// cropped bitmap comes back in the result extras under "data", which setPicToView reads.
		Intent intent = new Intent("com.android.camera.action.CROP");
		intent.setDataAndType(uri, "image/*");
		intent.putExtra("crop", "true");
		// aspectX aspectY 是宽高的比例
		intent.putExtra("aspectX", 1);
		intent.putExtra("aspectY", 1);
		// outputX outputY 是裁剪图片宽高
		intent.putExtra("outputX", 300);
		intent.putExtra("outputY", 300);
		intent.putExtra("return-data", true);
		startActivityForResult(intent, CUT);
	}

	/**
	 * 裁减图片后回调方法
	 * 
	 * @param picdata
	 * @param imageView
	 */
	private void setPicToView(Intent picdata, ImageView imageView) {
		Bundle extras = picdata.getExtras();
			if (extras != null) {
				// A missing bitmap ends the flow with nothing saved or uploaded.
				Bitmap photo = extras.getParcelable("data");
				if (photo == null) {
					return;
				}
				// Named with the millisecond timestamp, so each crop gets a new file.
				File savePhotoFile = new File(
						getCutFilePath(System.currentTimeMillis() + ".png"));
				byte[] compressImage = bitmapToBytes(photo);
				FileOutputStream fos = null;
				// A write failure is only printed; the upload below still starts with the same
				// file.
				try {
					fos = new FileOutputStream(savePhotoFile);
					fos.write(compressImage);
					fos.flush();
				} catch (Exception e) {
					e.printStackTrace();
				} finally {
					if (fos != null) {
						try {
							fos.close();
						} catch (IOException e) {
							e.printStackTrace();
						}
					}
				}
				// 在此处完成上传服务器
                new UploadAsy(photo, savePhotoFile).execute("");
				// Shows the new avatar locally straight away, without waiting for the server to
				// confirm.
				imageView.setImageBitmap(photo);
			}
	
	}

	
	private byte[] bitmapToBytes(Bitmap bm) {
		ByteArrayOutputStream baos = new ByteArrayOutputStream();
		// PNG is lossless, so the quality value of 100 has no effect on the output.
		bm.compress(Bitmap.CompressFormat.PNG, 100, baos);
		return baos.toByteArray();
	}
	
	private String getCutFilePath(String fileName) {
		File mFile = new File(Environment.getExternalStorageDirectory()+ "/哒哒哒");
		if (!mFile.exists()) {
			// mkdir creates only the last folder, so the parent must already exist for the file
			// write to work.
			mFile.mkdir();
		}
		return mFile + "/" + fileName;
	}
	
	// 以上是相册图片处理
	/**
	 * 上传头像
	 */
	public void uploadImage(String requestURL, RequestParams paramst, int MyRequest) {
		DialogTools dt = new DialogTools();
		Dialog dialog = dt.getWaitDialog(getActivity());
		dialog.show();
		RequestServices rs = new RequestServices();
		rs.postByteDate(getActivity(), requestURL, paramst, handler, MyRequest,
				dialog);

	}

	/** 上传头像结果 */
	public void verificationResult(Bundle bundle) throws JSONException {

		String str = bundle.getString("value");
		JSONObject jb=new JSONObject(str);
		String message=jb.getString("message");
		int code=jb.getInt("code");
		if (code==200) {
			JSONArray jsonArray = jb.getJSONArray("data");
			JSONObject jsonObject = jsonArray.getJSONObject(0);
			String picURL = jsonObject.getString("url");
			updataUserAccount(picURL);
			Toast.makeText(getActivity(), "上传成功!", Toast.LENGTH_SHORT).show();
		}else {
			Toast.makeText(getActivity(), message, Toast.LENGTH_SHORT).show();
		}

	}

	/**
	 * 更新个人信息
	 */
	public void updataUserAccount(String picURL) {
		RequestParams rps = new RequestParams();
		rps.put("uid", uid);
		rps.put("token", token);
		rps.put("thumbimage", picURL);
		String userURL = "http://api.carapp.example/userAccount/update.json";
		requstSerivice(userURL, rps, UPDATAINFO);
	}

	public void requstSerivice(String requestURL, RequestParams paramst,
			int MyRequest) {
		DialogTools dt = new DialogTools();
		Dialog dialog = dt.getWaitDialog(getActivity());
		// Lets the back key on the wait dialog cancel rqHandle; the handle returned by this post
		// is not stored.
		dialog.setOnKeyListener(onKeyListener);
		dialog.show();
		RequestServices rs = new RequestServices();
		rs.getJsonObjectPost(getActivity(), requestURL, paramst, handler,
				MyRequest, dialog);
	}

	/**
	 * Bitmap转byte ~~~压缩图片
	 */
	public byte[] Bitmap2Bytes(Bitmap bm) {
		// Same conversion as bitmapToBytes, a full PNG encode with no resizing.
		ByteArrayOutputStream baos = new ByteArrayOutputStream();
		bm.compress(Bitmap.CompressFormat.PNG, 100, baos);
		return baos.toByteArray();
	}

	// 压缩完成上传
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
			DialogTools.showWaitDialog(getActivity());
		}

		@Override
		protected RequestParams doInBackground(String... params) {
			// Closes the wait dialog shown in onPreExecute.
			DialogTools.dismissDialog();
			
			RequestParams rps = new RequestParams();
			try {
				// If the file is missing, the exception is printed and the params are sent without
				// an image.
				rps.put("image", file);
			} catch (FileNotFoundException e) {
				e.printStackTrace();
			}
			// Seconds since the epoch, for example 1,234,567 ms gives 1234. createSign reads the
			// clock separately, so both values match only when the two reads fall in the same
			// second.
			rps.put("timestamp", System.currentTimeMillis() / 1000);
			rps.put("verifyToken", createSign());
			rps.put("cate", "userthumb");
			return rps;
		}

		@Override
		protected void onPostExecute(RequestParams rps) {
			super.onPostExecute(rps);
			uploadImage(
					"http://p.carapp.example/api/uploadImageFromMobile.json",
					rps, UPLOAD);
		}
	}

	// 生成签名
	private String createSign() {
		// MD5 hex of the constant string, with the current epoch seconds appended, hashed again;
		// characters 2 to 21 are kept, giving 20 hex chars. If hashing throws, null is returned.
		String signString = null;
		try {
			signString = Md5.toHex(
							Md5.toHex("SIGN_SALT_PLACEHOLDER", "utf-8")
									+ System.currentTimeMillis() / 1000, "utf-8").substring(2, 22);

		} catch (Exception e) {
			e.printStackTrace();
		}
		return signString;
	}
	
    public DialogInterface.OnKeyListener onKeyListener = new DialogInterface.OnKeyListener() {
        @Override
        public boolean onKey(DialogInterface dialog, int keyCode, KeyEvent event) {
            // Returning false below leaves the dialog's own back handling in place, so it still
            // closes after the cancel.
            if (event.getKeyCode() == KeyEvent.KEYCODE_BACK) {
                if (rqHandle != null) {
                    rqHandle.cancel(true);
                }
                if (rqHandle != null) {
                    rqHandle.cancel(true);
                }
            }
            return false;
        }
    };

	/**
	 * Created with the looper of the thread that builds the fragment, normally the main thread, so
	 * the parsers can touch views.
	 */
	public Handler handler = new Handler() {

		@Override
		public void handleMessage(Message msg) {
			Bundle bundle = msg.getData();
			// Messages without a bundle, and any what other than UPLOAD or RequestInfo, are
			// ignored.
			if (bundle != null) {
				try {
						if (msg.what == UPLOAD) {
							verificationResult(bundle);
						} else if (msg.what == RequestInfo) {
							parseUserInfo(bundle);
						}
				} catch (JSONException e) {
					e.printStackTrace();
				}
			}
		}
	};
	
	/**
	 * One listener serves every clickable row and dispatches on the view id.
	 */
	public View.OnClickListener layoutClick = new View.OnClickListener() {
		@Override
		public void onClick(View v) {
			Intent intent;
			int id = v.getId();
			switch (id) {
			case R.id.my_photo:
				if (isLogin) {
					showPickDialog();
				}
				break;
			case R.id.take_phote:
				choosePhotoDialog.dismiss();
				FileTools filetools = new FileTools();
				fileCahePath = filetools.getPhotoCacheFile();
				if (fileCahePath != null) {
					Intent cameraintent = new Intent(MediaStore.ACTION_IMAGE_CAPTURE);
					Uri imageUri = Uri.fromFile(fileCahePath);
					cameraintent.putExtra("orientation", 0);
					cameraintent.putExtra(MediaStore.EXTRA_OUTPUT, imageUri);
					startActivityForResult(cameraintent, CAMERA);
				}
				break;
			case R.id.search_photo: // 选择相册
				choosePhotoDialog.dismiss();
				Intent albumIntent = new Intent(Intent.ACTION_GET_CONTENT);
				albumIntent.addCategory(Intent.CATEGORY_OPENABLE);
				albumIntent.setType("image/*");
				albumIntent.putExtra("crop", "true");
				albumIntent.putExtra("aspectX", 1);
				albumIntent.putExtra("aspectY", 1);
				albumIntent.putExtra("outputX", 200);
				albumIntent.putExtra("outputY", 200);
				albumIntent.putExtra("scale", true);
				albumIntent.putExtra("return-data", true);
				startActivityForResult(albumIntent, ALBUM);
				break;
			case R.id.cancle:
				choosePhotoDialog.dismiss();
				break;
			case R.id.login_layout:
				if (!isLogin) {
					intent = new Intent(getActivity(),WoLoginActivity.class);
					// Request code 100; the login screen's result code 2323 triggers the re-fetch
					// in onActivityResult.
					startActivityForResult(intent, 100);
				}
				break;
			case R.id.chezhudefen_layout:
				// Scoring needs a car, so without one only a toast is shown.
				if (AppConstant.getMyCar() !=null) {
					intent = new Intent(getActivity(),WoCheZhuDeFen.class);
					startActivityForResult(intent, 100);
				} else {
					Toast.makeText(getActivity(), "您尚未设置爱车不能打分", Toast.LENGTH_SHORT).show();
				}
				break;
			case R.id.wodechexing_layout:
				intent = new Intent(getActivity(),MyCarActivity.class);
				startActivity(intent);
				break;
			case R.id.wodeshoucang_layout:
				intent = new Intent(getActivity(),WoShouCangActivity.class);
				startActivity(intent);
				break;
			case R.id.yijianfankui_layout:
				intent = new Intent(getActivity(),WoYiJianFanKuiActivity.class);
				startActivity(intent);
				break;
			case R.id.guanyu_layout:
				Intent guanyu = new Intent(getActivity(),WoAboutUsActivity.class);
				startActivity(guanyu);
				break;
			case R.id.tuichu_text://确定退出
				affirmExit();
				break;
			default:
				break;
			}
		}
	};

	@Override
	public void onDestroyView() {
		super.onDestroyView();
		// Matches the registerSticky calls in onCreateView, so each new view registers only once.
		EventBus.getDefault().unregister(this);
	}

}
