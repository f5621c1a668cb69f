/*
 * Shows one seller's detail page, taking the SellerInfo and its business text from the intent's
 * "bundle" extra. onCreate starts the detail request, and the handler then chains two network
 * calls. The SIF reply fills sellerDetailInfo and only then starts the additional-property
 * request. The ADDP reply fills addtionPropertyList and calls initUI, so the views are filled only
 * after both replies parse. The star button keeps isCollection in step with a local database
 * record keyed by the seller id, and the wait dialog's back key cancels the detail request through
 * requestHandle.
 */
package com.fenmeza.activity;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.app.Dialog;
import android.content.DialogInterface;
import android.content.DialogInterface.OnKeyListener;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.util.DisplayMetrics;
import android.view.KeyEvent;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.ViewGroup.LayoutParams;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.fenmeza.Javabean.AddtionProperty;
import com.fenmeza.Javabean.SellerDetailInfo;
import com.fenmeza.Javabean.SellerInfo;
import com.fenmeza.apptools.CallSystemPhone;
import com.fenmeza.apptools.DialogTools;
import com.fenmeza.apptools.ParseJsonTools;
import com.fenmeza.assistant.R;
import com.fenmeza.common.AnimateFirstDisplayListener;
import com.fenmeza.common.SetImageLoaderParameter;
import com.fenmeza.data.DataBaseOperation;
import com.fenmeza.internet.Entity;
import com.fenmeza.internet.RequestServices;
import com.loopj.android.http.RequestHandle;
import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.nostra13.universalimageloader.core.listener.ImageLoadingListener;
import com.umeng.analytics.MobclickAgent;
import com.umeng.message.PushAgent;

import java.util.List;

import org.json.JSONException;

/**
 * 商家详细信息界面
 */

public class WeiXiuBaoYangSellerInfoFinalPageActivity extends Activity {

	private TextView title_name, address_text, landmark_text, telephone_text,
			property_value_text, addtion_property_text, hardware_text,global_level_name;

	private ImageView title_photo, collection_image, backImageview,
			isrecommendImageView, isspecializeImageView, car_brand;

	/**
	 * Null until the SIF reply parses; phoneListener and initUI both check it before reading it.
	 */
	private SellerDetailInfo sellerDetailInfo;
	/**
	 * Set from the ADDP reply; codeToType reads it and needs it non-null.
	 */
	private List<AddtionProperty> addtionPropertyList;
	private String phoneStr, business_contentStr;
	
	private LinearLayout sellerinfo_title_linearlayout, Level_layout,
			phone_layout;

	/**
	 * Comes from the intent; its id builds the request URL and is the database key for the
	 * collection record.
	 */
	SellerInfo sellerInfo;
	private ImageLoadingListener animateFirstListener = new AnimateFirstDisplayListener();

	
	/**
	 * Message codes passed to each request and matched again in handler to tell the two replies
	 * apart.
	 */
	private final int SIF = 45, ADDP = 5656;

	/**
	 * Holds only the detail request's handle, so the back-key cancel reaches that request alone.
	 */
	RequestHandle requestHandle;

	/**
	 * True while this seller is stored locally; the star click flips it only after the database
	 * call is made.
	 */
	boolean isCollection;
	DataBaseOperation baseOperation;

	@SuppressLint("NewApi")
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.sellerinfo_finalpage);

		sellerinfo_title_linearlayout = (LinearLayout) findViewById(R.id.sellerinfo_title_linearlayout);
		Level_layout = (LinearLayout) findViewById(R.id.Level_layout);
		phone_layout = (LinearLayout) findViewById(R.id.phone_layout);

		title_name = (TextView) findViewById(R.id.title_name);
		address_text = (TextView) findViewById(R.id.address_text);
		landmark_text = (TextView) findViewById(R.id.landmark_text);
		title_photo = (ImageView) findViewById(R.id.title_photo);
		collection_image = (ImageView) findViewById(R.id.collection_image);

		telephone_text = (TextView) findViewById(R.id.telephone_text);
		property_value_text = (TextView) findViewById(R.id.property_value_text);
		addtion_property_text = (TextView) findViewById(R.id.addtion_property_text);
		hardware_text = (TextView) findViewById(R.id.hardware_text);
		global_level_name = (TextView) findViewById(R.id.level_name);

		backImageview = (ImageView) findViewById(R.id.back_imageView);
		isrecommendImageView = (ImageView) findViewById(R.id.isrecommend_image);
		isspecializeImageView = (ImageView) findViewById(R.id.isspecialize_image);
		car_brand = (ImageView) findViewById(R.id.car_brand);

		collection_image.setOnClickListener(collectionImageViewLinearer);
		backImageview.setOnClickListener(backImageViewLinearer);
		phone_layout.setOnClickListener(phoneListener);

		// The "bundle" extra must be present; the seller id string is parsed as an int, so a
		// non-numeric id throws NumberFormatException here.
		Bundle bundle = getIntent().getBundleExtra("bundle");
		business_contentStr = bundle.getString("business_content", "");
		sellerInfo = (SellerInfo) bundle.getSerializable("sellerInfo");
		int sellerID = Integer.valueOf(sellerInfo.getId());

		setResquestJson(sellerID);

		PushAgent.getInstance(this).onAppStart();

		setImageViewHeight();

		baseOperation = new DataBaseOperation();
		// When no record is found the star keeps whatever image the layout sets.
		isCollection = baseOperation.selectSellerInfoByID(this, sellerInfo.getId());
		if(isCollection){
			collection_image.setImageResource(R.drawable.jt_share_collect_star_now);
			isCollection = true;
		}
	}

	@SuppressLint("NewApi")
	public void setImageViewHeight() {

		DisplayMetrics dm = new DisplayMetrics();
		getWindowManager().getDefaultDisplay().getMetrics(dm);
		int screenWidth = dm.widthPixels;

		// Keeps a 16:9 header, e.g. a 1080 px wide screen gives 1080*9/16.0 = 607.5, cast down to
		// 607 px.
		int title_iamge_height = (int) ((screenWidth * 9) / 16.0);

		LinearLayout.LayoutParams llp = new LinearLayout.LayoutParams(
				LayoutParams.MATCH_PARENT, title_iamge_height);
		title_photo.setLayoutParams(llp);

	}

	// To determine the number of stars
	@SuppressLint("NewApi")
	public void setLevel(int count) {
		// Clearing first lets repeated calls rebuild the row instead of appending more stars.
		Level_layout.removeAllViews();
		// Always draws five stars, the first count of them selected: count 3 gives three selected
		// and two gray, any count of 0 or less gives all gray, and 5 or more gives all selected.
		for (int i = 0; i < 5; i++) {
			ImageView imageView = new ImageView(this);

			LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(
					LayoutParams.WRAP_CONTENT, -1);
			params.setMargins(2, 0, 0, 0);
			imageView.setLayoutParams(params);

			if (i >= count) {
				imageView.setBackgroundDrawable(getResources().getDrawable(
						R.drawable.ic_ser_a_gray));
			} else {
				imageView.setBackgroundDrawable(getResources().getDrawable(
						R.drawable.ic_ser_a_selected));
			}
			Level_layout.addView(imageView);

		}

	}

	public void setResquestJson(int sellerID) {
		Dialog dialog = new DialogTools().getWaitDialog(this);
		// The back key on this dialog cancels the detail request through onKeyListener.
		dialog.setOnKeyListener(onKeyListener);
		dialog.show();
		RequestServices rs = new RequestServices();
		String jsonPath = "http://api.autorepair.example/seller/sellerInfo.json"
				+ "?id=" + sellerID + "&s=android";
		// The handle is kept so onKeyListener can cancel this request.
		requestHandle = rs.getJsonObjectGetByPull(this, jsonPath,
				handler, null, SIF, dialog);

	}

	// cancel the networking process dialog dispay
	public OnKeyListener onKeyListener = new OnKeyListener() {

		@Override
		public boolean onKey(DialogInterface dialog, int keyCode, KeyEvent event) {
			if (event.getKeyCode() == KeyEvent.KEYCODE_BACK) {
				if (requestHandle != null)
					requestHandle.cancel(true);
			}
			// Returning false leaves the key unconsumed, so the dialog's own back handling still
			// runs after the cancel.
			return false;
		}
	};

	// addtionproperty request json
	public void setResquestAddtionPropertyJson() {

		Dialog dialog = new DialogTools().getWaitDialog(this);
		RequestServices rs = new RequestServices();
		// Runs only from the SIF branch of handler; its handle is not stored.
		rs.getJsonObjectGetByPull(this,
				"http://api.autorepair.example/property/addtionPropertyList.json?s=android",
				handler, null, ADDP, dialog);

	}

	public Handler handler = new Handler() {
		public void handleMessage(Message msg) {
			super.handleMessage(msg);
			// The detail reply must come first, because the property request is issued only from
			// this branch.
			if (msg.what == SIF) {
				Bundle bundle = msg.getData();
				if (bundle != null) {
					String jsonStr = bundle.getString("value");
					try {
						sellerDetailInfo = new ParseJsonTools()
								.parseSellerDetailInfoJson(jsonStr,
										WeiXiuBaoYangSellerInfoFinalPageActivity.this);
						setResquestAddtionPropertyJson();
					} catch (JSONException e) {
						// A parse failure only prints the trace, so the chain stops and initUI is
						// never called.
						e.printStackTrace();
					}
				} else {
					// A null data bundle shows a connection-failure toast instead.
					Toast.makeText(WeiXiuBaoYangSellerInfoFinalPageActivity.this,
							"服务器连接失败!", Toast.LENGTH_SHORT).show();
				}
			} else if (msg.what == ADDP) {
				Bundle bundle = msg.getData();
				if (bundle != null) {
					String jsonStr = bundle.getString("value");
					try {
						addtionPropertyList = new ParseJsonTools()
								.parseAddtionPropertyJson(jsonStr,
										WeiXiuBaoYangSellerInfoFinalPageActivity.this);
						initUI();
					} catch (JSONException e) {
						e.printStackTrace();
					}
				} else {
					Toast.makeText(WeiXiuBaoYangSellerInfoFinalPageActivity.this,
							"服务器连接失败!", Toast.LENGTH_SHORT).show();
				}

			}
		}
	};

	// back
	public OnClickListener backImageViewLinearer = new OnClickListener() {

		@Override
		public void onClick(View v) {
			WeiXiuBaoYangSellerInfoFinalPageActivity.this.finish();
		}
	};

	// collection image
	public OnClickListener collectionImageViewLinearer = new OnClickListener() {

		@Override
		public void onClick(View v) {
			if (isCollection) {
				collection_image.setImageResource(R.drawable.jt_share_collect_star);
				// Deletes the local record by seller id, then clears the flag.
				baseOperation.delectSellerByID(WeiXiuBaoYangSellerInfoFinalPageActivity.this,
						sellerInfo.getId());
				isCollection = (isCollection ? false : true);
				Toast.makeText(WeiXiuBaoYangSellerInfoFinalPageActivity.this, "取消收藏",
						Toast.LENGTH_SHORT).show();
			} else {
				// The business text from the intent is stored on sellerInfo first, so the saved
				// record carries it.
				sellerInfo.setCategoryPropertyStr(business_contentStr);
				// An insert result of -1 counts as failure, and the star and flag stay unchanged.
				if (-1 == baseOperation.insertSellerInfo(WeiXiuBaoYangSellerInfoFinalPageActivity.this,
						sellerInfo)) {
					Toast.makeText(WeiXiuBaoYangSellerInfoFinalPageActivity.this, "收藏失败",
							Toast.LENGTH_SHORT).show();
				} else {
					collection_image.setImageResource(R.drawable.jt_share_collect_star_now);
					isCollection = (isCollection ? false : true);
					Toast.makeText(WeiXiuBaoYangSellerInfoFinalPageActivity.this, "收藏成功",
							Toast.LENGTH_SHORT).show();

				}
			}
		}
	};
	// phone
	public OnClickListener phoneListener = new OnClickListener() {

		@Override
		public void onClick(View v) {
			// details not loaded yet
			if (sellerDetailInfo == null)
				return;
			phoneStr = sellerDetailInfo.getTelephone();
			// The telephone field can hold several numbers split by commas; only the first is
			// dialed, e.g. "111,222" dials "111", and a value without a comma is dialed whole.
			String[] pt = phoneStr.split(",");
			if (pt.length > 1)
				phoneStr = pt[0];
			new CallSystemPhone().callPhone(
					WeiXiuBaoYangSellerInfoFinalPageActivity.this, phoneStr);

		}
	};

	public void initUI() {
		if (sellerDetailInfo != null) {
			title_name.setText(sellerDetailInfo.getShortname());// name

			// The level string is parsed to the number of selected stars.
			setLevel(Integer.valueOf(sellerDetailInfo.getLevel()));// startCount
			
			String[] namearray = getResources().getStringArray(R.array.globallevel_namearray);
			// gblevel is used directly as an index into the string array, so a value outside the
			// array's range throws.
			global_level_name.setText(namearray[Integer.valueOf(sellerDetailInfo.getGblevel())]);
			

			/*
			 * 0 时隐藏图标，否则显示
			 */
			if (Integer.valueOf(sellerDetailInfo.getIsrecommend()) == 0) {
				// INVISIBLE keeps the icon's space, so the surrounding layout does not shift.
				isrecommendImageView
						.setVisibility(android.view.View.INVISIBLE);
			} else {
				isrecommendImageView.setVisibility(android.view.View.VISIBLE);
			}
			if (Integer.valueOf(sellerDetailInfo.getIsspecialize()) == 0) {
				isspecializeImageView
						.setVisibility(android.view.View.INVISIBLE);
			} else {
				isspecializeImageView
						.setVisibility(android.view.View.VISIBLE);
			}

			address_text.setText(sellerDetailInfo.getAddress());// address
			landmark_text.setText(setLandmark());

			telephone_text.setText(sellerDetailInfo.getTelephone());
			// This text comes from the intent, not from the detail reply.
			property_value_text.setText(business_contentStr);
			// The additional-property text view shows the office hours.
			addtion_property_text.setText(sellerDetailInfo.getOfficetime());
			hardware_text.setText(getHardwareStr());

			DisplayImageOptions options = SetImageLoaderParameter
					.initImageLoaderParameter();
			// An image path that already starts with "http" is used as is, and any other path is
			// prefixed with the site's base address. In both cases "/320/" sits between path and
			// name, e.g. path "/img/s" and name "a.jpg" end in "/img/s/320/a.jpg".
			if (sellerDetailInfo.getImage_path().startsWith("http")) {
				Entity.getImageLoaderInstance().displayImage(
						sellerDetailInfo.getImage_path() + "/320/"
								+ sellerDetailInfo.getImage_name(), title_photo, options,
						animateFirstListener);
			} else {
				Entity.getImageLoaderInstance().displayImage("http://www.autorepair.example"
						+ sellerDetailInfo.getImage_path() + "/320/"
						+ sellerDetailInfo.getImage_name(), title_photo, options,
						animateFirstListener);
			}
		}

	}

	public String setLandmark() {
		StringBuilder builder = new StringBuilder();
		String s = null;
		// An empty landmark is shown as the placeholder "无".
		if (sellerDetailInfo.getLandmark().length() < 1) {
			builder.append("无");
			s = builder.toString();
		} else {
			s = sellerDetailInfo.getLandmark();
		}
		return s;
	}

	public String getHardwareStr() {
		StringBuilder builder = new StringBuilder();
		// Each figure is added with its label and unit only when it is nonzero, e.g. area "200",
		// workers "0" and stations "8" give the area part followed by the station part. All three
		// zero gives an empty string.
		if (Integer.valueOf(sellerDetailInfo.getArea()) != 0) {
			builder.append("占地面积:" + sellerDetailInfo.getArea() + "平方米,");
		}
		if (Integer.valueOf(sellerDetailInfo.getWorkers()) != 0) {// 技工总数
			builder.append("技工总数:" + sellerDetailInfo.getWorkers() + "人,");
		}
		if (Integer.valueOf(sellerDetailInfo.getStations()) != 0) {// 工位数量
			builder.append("工位数量:" + sellerDetailInfo.getStations() + "个");
		}
		return builder.toString();
	}

	// 将附加属性编号串转换为属性名称
	public String codeToType(String arrayString) {
		// Drops the first and last character and turns "__" into commas, e.g. "_1__3_" becomes
		// "1,3". Each code is matched by equals against every property id, and the matching names
		// are appended with a space after each. Codes with no match add nothing, and the input
		// needs at least two characters.
		StringBuilder builder = new StringBuilder();
		arrayString = arrayString.substring(1, arrayString.length() - 1)
				.replace("__", ",");
		String[] arrstr = arrayString.split(",");
		for (int i = 0; i < arrstr.length; i++) {
			int size = addtionPropertyList.size();
			for (int j = 0; j < size; j++) {
				AddtionProperty addtionProperty = addtionPropertyList.get(j);
				if (arrstr[i].equals(addtionProperty.getId())) {
					builder.append(addtionProperty.getProperty());
					builder.append(" ");
				}
			}
		}
		return builder.toString();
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
