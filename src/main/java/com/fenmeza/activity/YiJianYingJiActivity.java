/*
 * Builds the emergency screen. It has rows of emergency phone numbers read from the local
 * database, and a paged grid of "what to do" topics fetched from the server. Phone rows are
 * rebuilt by addPhoneView at start and again after the settings screen reports a change through
 * onActivityResult. The topic request goes through requestService, and its reply comes back to the
 * Handler, which parses it and builds one GridView per eight items for the ViewPager. The current
 * page index, updated by MyOnPageChanger, turns a grid position into a list position when a topic
 * is clicked. All request handles are kept so back on a wait dialog, or onDestroy, can cancel
 * them.
 */
package com.fenmeza.activity;

import android.app.Activity;
import android.app.Dialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.support.v4.view.ViewPager;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.AdapterView;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.fenmeza.Javabean.HowToDo;
import com.fenmeza.Javabean.PhoneNumber;
import com.fenmeza.apptools.CallSystemPhone;
import com.fenmeza.apptools.DialogTools;
import com.fenmeza.apptools.ParseJsonTools;
import com.fenmeza.assistant.R;
import com.fenmeza.data.DBControl;
import com.fenmeza.fragment.adapter.GuZhangChaXunViewPageGridViewAdapter;
import com.fenmeza.fragment.adapter.GuzhangChaXunViewPageAdapter;
import com.fenmeza.internet.AppConstant;
import com.fenmeza.internet.Entity;
import com.fenmeza.internet.RequestServices;
import com.loopj.android.http.RequestHandle;
import com.umeng.analytics.MobclickAgent;
import com.umeng.message.PushAgent;
import com.viewpagerindicator.IconPageIndicator;
import com.zbar.lib.CaptureActivity;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONException;

/**
 * 一键应急: 应急电话(点击拨打, 未设置的打开设置页)、"遇到问题怎么办"列表
 * (点击打开 YiJianYingJiFinalPageActivity, 带 "id" 和 "title")、事故拍照和应急手电。
 */
public class YiJianYingJiActivity extends Activity {
	//怎么办ID(一键应急)
	private final int ZENMEBAN = 5498;
	//客服热线ID, 号码固定, 不能设置
	private final int KEFU_ID = 100;

	private LinearLayout phoneparent_layout;
	private ViewPager pager;
	private IconPageIndicator indicator;

	/**
	 * One RequestServices instance is shared by every request made from this screen.
	 */
	private RequestServices rs = new RequestServices();
	/**
	 * Every request adds its handle here and the list is never cleared. cancelRequest therefore
	 * walks all handles issued so far.
	 */
	public ArrayList<RequestHandle> requestHandleList = new ArrayList<RequestHandle>();

	/**
	 * howToDoList 怎么办列表, 每页8项
	 * index 当前页, 点击gridview时用来算出列表位置
	 */
	private ArrayList<HowToDo> howToDoList;
	private GuzhangChaXunViewPageAdapter adapter;
	private List<GridView> mLists;
	/**
	 * Page currently shown in the ViewPager. It is changed only by MyOnPageChanger.onPageSelected
	 * and starts at page 0.
	 */
	private int index = 0;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.yijianyingji);
		((TextView) findViewById(R.id.title_name)).setText("一键应急");
		findViewById(R.id.back_imageView).setOnClickListener(viewClick);
		findViewById(R.id.paizhao_layout).setOnClickListener(viewClick);
		findViewById(R.id.shoudian_layout).setOnClickListener(viewClick);
		phoneparent_layout = (LinearLayout) findViewById(R.id.phoneparent_layout);
		pager = (ViewPager) findViewById(R.id.pager);
		indicator = (IconPageIndicator) findViewById(R.id.indicator);

		String cityName = Entity.getCurrentCity();
		((TextView) findViewById(R.id.show_city_name)).setText(cityName);

		// Phone rows come from the local database synchronously. Topics come from the network
		// asynchronously.
		addPhoneView();
		// The base path gets a bare "?" appended, and no query parameters are passed.
		requestService(AppConstant.Baikeentry + "?", ZENMEBAN);
		PushAgent.getInstance(this).onAppStart();
	}

	/**
	 * 按数据库里的号码生成电话行(第一行是固定的客服热线)
	 */
	private void addPhoneView() {
		// Clears existing rows first, so a rebuild after the settings screen replaces the rows
		// instead of adding to them.
		phoneparent_layout.removeAllViews();
		ArrayList<PhoneNumber> phoneNumberList = DBControl.getDbControlInstence(this).readPhoneNumberInfoList();
		for (final PhoneNumber phoneNumber : phoneNumberList) {
			// Inflated with attachToRoot false so the row can be filled in first and added
			// explicitly at the end of the loop.
			View view = LayoutInflater.from(this).inflate(R.layout.yijianyingji_setphone_number, phoneparent_layout, false);
			LinearLayout phoneLayout = (LinearLayout) view.findViewById(R.id.phoneLayout);
			ImageView phone_picture = (ImageView) view.findViewById(R.id.phone_picture);
			TextView frist_name = (TextView) view.findViewById(R.id.frist_name);
			TextView phone_number = (TextView) view.findViewById(R.id.phone_number);
			View small_setbut = view.findViewById(R.id.small_setbut);

			frist_name.setText(phoneNumber.getFristPhoneName());
			// Captured as final for the click listener below. An empty or null number shows as
			// "未设置".
			final String number = phoneNumber.getPhoneNumber();
			if (number != null && number.length() > 0) {
				phone_number.setText(number);
			} else {
				phone_number.setText("未设置");
			}
			if (phoneNumber.getPhoneColor() != null) {
				// Color.parseColor throws IllegalArgumentException on a string it cannot parse, so
				// stored colors must be in a form it accepts, such as "#RRGGBB".
				phoneLayout.setBackgroundColor(Color.parseColor(phoneNumber.getPhoneColor()));
			}
			if (phoneNumber.getImageName() != null) {
				// getIdentifier looks up a drawable by its stored name and returns 0 when none
				// exists. In that case the layout's default picture is kept.
				int imageID = getResources().getIdentifier(phoneNumber.getImageName(), "drawable", getPackageName());
				if (imageID != 0) {
					phone_picture.setImageResource(imageID);
				}
			}
			phoneLayout.setOnClickListener(new View.OnClickListener() {
				@Override
				public void onClick(View v) {
					// With a number set, a tap dials it. Without one, the tap opens the settings
					// screen instead.
					if (number != null && number.length() > 0) {
						new CallSystemPhone().callPhone(YiJianYingJiActivity.this, number);
					} else {
						settingPhone();
					}
				}
			});
			// The hotline row cannot be edited. INVISIBLE, rather than GONE, keeps the button's
			// space so this row lines up with the others.
			if (phoneNumber.getId() == KEFU_ID) {
				small_setbut.setVisibility(View.INVISIBLE);
			} else {
				small_setbut.setOnClickListener(new View.OnClickListener() {
					@Override
					public void onClick(View v) {
						settingPhone();
					}
				});
			}
			phoneparent_layout.addView(view);
		}
	}

	private void settingPhone() {
		Intent intent = new Intent(YiJianYingJiActivity.this, YiJianYingJiSettingPhone.class);
		// Request code 100 is not checked on return. onActivityResult reacts only to the result
		// code the settings screen sets.
		startActivityForResult(intent, 100);
	}

	/**
	 * 每个请求一个等待对话框, 按返回键时取消所有请求
	 */
	public void requestService(String requestStr, int requestTag) {
		Dialog dialog = new DialogTools().getWaitDialog(this);
		dialog.setOnKeyListener(onKeyListener);
		// The null argument means the GET carries no extra parameters. The returned handle is
		// recorded for cancellation.
		RequestHandle reqhandle = rs.getJsonObjectGetByPull(this, requestStr, handler, null, requestTag, dialog);
		requestHandleList.add(reqhandle);
	}

	public DialogInterface.OnKeyListener onKeyListener = new DialogInterface.OnKeyListener() {
		@Override
		public boolean onKey(DialogInterface dialog, int keyCode, KeyEvent event) {
			if (event.getKeyCode() == KeyEvent.KEYCODE_BACK) {
				// Cancels every outstanding request, not only the one tied to this dialog.
				cancelRequest();
			}
			// Not consuming the key lets the dialog still react to back itself.
			return false;
		}
	};

	private void cancelRequest() {
		for (RequestHandle reqhandle : requestHandleList) {
			if (reqhandle != null) {
				reqhandle.cancel(true);
			}
		}
	}

	public Handler handler = new Handler() {
		@Override
		public void handleMessage(Message msg) {
			Bundle bundle = msg.getData();
			if (bundle != null) {
				String valueStr = bundle.getString("value");
				try {
					if (msg.what == ZENMEBAN) {
						// A parse failure throws JSONException, which is caught below and only
						// logged. In that case the topic pager stays empty.
						howToDoList = new ParseJsonTools().parseHowToDo(valueStr, YiJianYingJiActivity.this);
						if (howToDoList != null) {
							// mLists must be built before the adapter is created, because the
							// adapter is given those grids.
							initViewPageData(howToDoList);
							adapter = new GuzhangChaXunViewPageAdapter(YiJianYingJiActivity.this, mLists);
							// 指示器接管ViewPager的翻页回调, 再转给这里, 记下当前页
							indicator.setOnPageChangeListener(new MyOnPageChanger());
							// The ViewPager gets its adapter before indicator.setViewPager, since
							// the indicator pages over that adapter.
							pager.setAdapter(adapter);
							adapter.setData(howToDoList);
							indicator.setViewPager(pager);
						}
					}
				} catch (JSONException e) {
					e.printStackTrace();
				}
			}
		}
	};

	class MyOnPageChanger implements ViewPager.OnPageChangeListener {

		@Override
		public void onPageScrollStateChanged(int arg0) {
		}

		@Override
		public void onPageScrolled(int arg0, float arg1, int arg2) {
		}

		@Override
		public void onPageSelected(int id) {
			// Records the visible page. The item click listener uses it to compute the index into
			// the full list.
			index = id;
		}
	}

	/**
	 * 每页一个4列的GridView, 每页8项
	 */
	public void initViewPageData(ArrayList<HowToDo> howToDoList) {
		// Rounds up to whole pages of eight. For example, 19 items gives ceil(2.375), which is 3
		// pages. An empty list gives 0 pages and no grids.
		int PageCount = (int) Math.ceil(howToDoList.size() / (8f));
		mLists = new ArrayList<GridView>();
		for (int i = 0; i < PageCount; i++) {
			GridView gv = new GridView(this);
			// Each grid adapter receives the whole list plus its page number i, not a sub-list.
			// This matches the index*8+pos lookup on click.
			GuZhangChaXunViewPageGridViewAdapter gridAdapter = new GuZhangChaXunViewPageGridViewAdapter(
					this, howToDoList, i);
			gv.setAdapter(gridAdapter);
			gv.setNumColumns(4);
			gv.setOnItemClickListener(itemClickListener);
			mLists.add(gv);
		}
	}

	public AdapterView.OnItemClickListener itemClickListener = new AdapterView.OnItemClickListener() {
		@Override
		public void onItemClick(AdapterView<?> parent, View view, int pos, long id) {
			// Position within the page plus eight per earlier page. For example, page 1 at
			// position 3 maps to list index 11.
			HowToDo howToDo = howToDoList.get(index * 8 + pos);
			Intent intent = new Intent(YiJianYingJiActivity.this, YiJianYingJiFinalPageActivity.class);
			// The topic id and title are passed as the "id" and "title" extras.
			intent.putExtra("id", howToDo.getId());
			intent.putExtra("title", howToDo.getTitle_1());
			startActivity(intent);
		}
	};

	public View.OnClickListener viewClick = new View.OnClickListener() {
		@Override
		public void onClick(View v) {
			switch (v.getId()) {
			case R.id.back_imageView:
				finish();
				break;
			case R.id.paizhao_layout:
				Intent paizhaoIntent = new Intent(YiJianYingJiActivity.this, CaptureActivity.class);
				startActivity(paizhaoIntent);
				break;
			case R.id.shoudian_layout:
				Intent shoudianIntent = new Intent(YiJianYingJiActivity.this, YingJiShouDian.class);
				startActivity(shoudianIntent);
				break;
			default:
				break;
			}
		}
	};

	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);
		// 设置过号码后重新生成电话行
		if (resultCode == YiJianYingJiSettingPhone.ResultCode) {
			// Rebuilds the rows from the database so the newly saved numbers appear.
			addPhoneView();
		}
	}

	@Override
	protected void onDestroy() {
		super.onDestroy();
		// Stops pending requests so their replies no longer reach this screen's handler after it
		// is destroyed.
		cancelRequest();
	}

	@Override
	protected void onResume() {
		super.onResume();
		MobclickAgent.onResume(this);
	}

	@Override
	protected void onPause() {
		super.onPause();
		MobclickAgent.onPause(this);
	}
}
