/*
 * Shows a paged seller list with a focus-image pager as its list header, and three tabs that open
 * drop-down popups to pick a brand, a service type or a sort order. Each pick stores one filter in
 * a field, returns to page 1 and calls requestJson, which sends every stored filter, so the
 * filters combine. Pull-down and pull-up reload page 1 or fetch the next page the same way.
 * Replies reach handler, keyed by msg.what: FUWUSHANG for seller pages and JIAODiAN for focus
 * images.
 */
package com.fenmeza.fragment;

import android.app.Dialog;
import android.content.DialogInterface;
import android.database.Cursor;
import android.graphics.drawable.Drawable;
import android.graphics.drawable.ShapeDrawable;
import android.graphics.drawable.shapes.OvalShape;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.support.v4.app.Fragment;
import android.support.v4.view.ViewPager;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AbsListView;
import android.widget.AdapterView;
import android.widget.AlphabetIndexer;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.PopupWindow;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import butterknife.ButterKnife;
import butterknife.InjectView;

import com.baidu.location.BDLocation;
import com.baidu.location.LocationClient;
import com.fenmeza.Javabean.CarBrand;
import com.fenmeza.Javabean.CategoryProperty;
import com.fenmeza.Javabean.JiaoDianTu;
import com.fenmeza.Javabean.SellerInfo;
import com.fenmeza.activity.WeiXiuBaoYangActivity;
import com.fenmeza.apptools.DialogTools;
import com.fenmeza.apptools.ParseJsonTools;
import com.fenmeza.assistant.R;
import com.fenmeza.data.DBControl;
import com.fenmeza.fragment.adapter.CarBrandAdapter;
import com.fenmeza.fragment.adapter.SellerListNameAdapter;
import com.fenmeza.fragment.adapter.ViewPageImageAdapter;
import com.fenmeza.fragment.adapter.WeiXiuBaoYangAdapter;
import com.fenmeza.internet.Entity;
import com.fenmeza.internet.RequestServices;
import com.handmark.pulltorefresh.library.PullToRefreshBase;
import com.handmark.pulltorefresh.library.PullToRefreshListView;
import com.loopj.android.http.RequestHandle;
import com.loopj.android.http.RequestParams;
import com.viewpagerindicator.CirclePageIndicator;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONException;

public class WeiXiuBaoYangListFragment extends Fragment implements
		WeiXiuBaoYangActivity.WeiXiuListFace {
	/**
	 * These four fields are filled by ButterKnife.inject in onCreateView; they are null before
	 * that and after the injector's reset.
	 */
	@InjectView(R.id.fuwu_pinpai)
	TextView fuwu_pinpai;
	@InjectView(R.id.fuwu_leixing)
	TextView fuwu_leixing;
	@InjectView(R.id.liwo_zuijin)
	TextView liwo_zuijin;
	@InjectView(R.id.horizontal_layout)
	LinearLayout horizontal_layout;

	private LinearLayout titleLayout;
	private TextView title;
	private Button alphabetButton;
	private ListView carBrandListView;
	private TextView sectionToastText;
	private RelativeLayout sectionToastLayout;

	private CarBrandAdapter adapter;

	/**
	 * Built over column 1 of the brand cursor with the 27-label alphabet; both the scroll title
	 * and the touch bar look up sections in it.
	 */
	private AlphabetIndexer indexer;

	private PopupWindow pinPaipopView;

	private PopupWindow liwoZuiJinPopWindow;
	private PopupWindow leiXingPopWindow;

	public LocationClient mLocationClient = null;

	/**
	 * 1-based page sent as "page". It is reset to 1 by every filter change and pull-down, raised
	 * by pull-up, and stepped back when a page lands past the end.
	 */
	private int currentPage = 1;
	private int pageSize = 20;

	/**
	 * Hold the last row picked in the type and sort popups, so a freshly built popup's adapter can
	 * mark it; the flags stay false until the first pick.
	 */
	private boolean leixingclick;
	private boolean zuijinclick;
	private int leixingindex;
	private int zuijinindex;

	/**
	 * These are the msg.what codes handler uses to tell a focus-image reply from a seller-list
	 * reply, so the two values must differ.
	 */
	private int JIAODiAN = 999999;
	public int FUWUSHANG = 870;
	public int SHUXING = 86;
	private List<CategoryProperty> categoryProperties;
	private BDLocation location;
	/**
	 * Current brand and type filters, 0 until set; a yewu_id of 0 is left out of the request.
	 */
	private int signid;
	private int yewu_id;

	/**
	 * Passed to the seller adapter with each result: true after a pull-down or filter change,
	 * false after a pull-up.
	 */
	private boolean isOnRefresh = true;

	private RequestServices rs = new RequestServices();
	/**
	 * Starts at "location", which matches row 0 of the sort popup.
	 */
	private String sort = "location";
	CirclePageIndicator indicator;
	ViewPager viewpage;

	ArrayList<JiaoDianTu> imagePathList = new ArrayList<JiaoDianTu>();
      
	private SellerListNameAdapter sellerListNameAdapter;

	private List<CarBrand> carBrands = new ArrayList<CarBrand>();
	private String brandName;
	/**
	 * 27 section labels with '#' first, so index 0 matches the "#" key getSortKey gives
	 * non-letters and index k is the k-th letter; for example, index 5 is 'E'.
	 */
	private String alphabet = "#ABCDEFGHIJKLMNOPQRSTUVWXYZ";

	/**
	 * Holding -1 at first makes the first scroll callback always set the title.
	 */
	private int lastFirstVisibleItem = -1;

	private ViewPageImageAdapter imageAdapter;

	private RequestHandle fuwushangRequestHandle;
	
	private RequestHandle jiaodiantuRequestHandle;
	
	ListView list_view;
	PullToRefreshListView pull_view;
	
	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container,
			Bundle savedInstanceState) {
		View view = inflater.inflate(R.layout.contentmodle_item_xlist,
				container, false);

		View headView = inflater.inflate(R.layout.jiaodiantu_layout, container, false);

		// Must run before the listeners below are attached, since it fills fuwu_pinpai and the
		// other injected fields.
		ButterKnife.inject(this, view);

		indicator = (CirclePageIndicator) headView.findViewById(R.id.indicator);
		viewpage = (ViewPager) headView.findViewById(R.id.pager);

		sellerListNameAdapter = new SellerListNameAdapter(getActivity());

		fuwu_pinpai.setOnClickListener(viewClickListener);
		fuwu_leixing.setOnClickListener(viewClickListener);
		liwo_zuijin.setOnClickListener(viewClickListener);
		
		pull_view = (PullToRefreshListView) view.findViewById(R.id.list_view);
		pull_view.setOnRefreshListener(onRefreshListener2);
		list_view = pull_view.getRefreshableView();
		// The header is added before setAdapter, which older ListView versions require for headers
		// to appear.
		list_view.addHeaderView(headView);
		list_view.setAdapter(sellerListNameAdapter);

		// 获取数据库连接
		if (Entity.getMyCar() != null) {
			// brandName labels the brand popup; it stays null when there is no car, and the popup
			// then shows its default text.
			DBControl dbControl = DBControl.getDbControlInstence(getActivity());
			brandName = dbControl.readBrandNameByID(Entity.getMyCar()
					.getBrandID());
		}

		imageAdapter = new ViewPageImageAdapter(getActivity());

		// onCreateView requests only the focus images; seller pages come from requestJson.
		requestJiaoDianTu();

		return view;
	}

	public void setCategoryProperties(List<CategoryProperty> categoryProperties) {
		this.categoryProperties = categoryProperties;
	}

	public void setLocation(BDLocation location) {
		this.location = location;
	}

	/**
	 * Hands an already parsed list straight to the adapter, skipping the end-of-data check done by
	 * the Bundle overload.
	 */
	public void setSellerInfoList(List<SellerInfo> sellerInfoList) {
		sellerListNameAdapter.setXListViewUpdata(sellerInfoList,
				categoryProperties, isOnRefresh);
	}

	/**
	 * Shows a wait dialog whose back key cancels both requests, then builds the query for
	 * currentPage; the reply reaches handler as FUWUSHANG. baidu_location is sent as "lat,lng"
	 * only after setLocation, sort only when non-null and yewu_id only when non-zero; signid, d,
	 * page, pagesize and s are always sent.
	 */
	public void requestJson(int signid, String sort, int yewu_id) {
		Dialog dialog = new DialogTools().getWaitDialog(getActivity());
		dialog.setOnKeyListener(fuwushangDialogListener);
		dialog.show();

		RequestParams params = new RequestParams();

		if (location != null) {
			params.put("baidu_location",
					location.getLatitude() + "," + location.getLongitude());
		}

		if (sort != null) {
			params.put("sort", sort);
		}
		if (yewu_id != 0) {
			params.put("yewu_id", yewu_id);
		}
		params.put("signid", signid);

		params.put("d", 20);
		params.put("page", currentPage);
		params.put("pagesize", pageSize);
		params.put("s","android");
		fuwushangRequestHandle = rs.getJsonObjectGetByPull(getActivity(),
				"http://api.service-host.example/seller/sellerListFromSolr.json?" + params.toString(), handler,
				pull_view, FUWUSHANG, dialog);
	}

	/**
	 * Fetches the focus-image list with no pull view and no dialog, through a RequestServices of
	 * its own; the reply comes back as JIAODiAN.
	 */
	public void requestJiaoDianTu() {
		StringBuilder builder = new StringBuilder();
		builder.append("http://api.service-host.example/appFocusPic/picList.json?");

		RequestServices rs = new RequestServices();
		jiaodiantuRequestHandle = rs.getJsonObjectGetByPull(getActivity(), builder.toString(),
				handler, null, JIAODiAN, null);
	}

	/**
	 * A JSON parse failure in either branch is only printed, leaving the list or pager as it was.
	 */
	public Handler handler = new Handler() {
		@Override
		public void handleMessage(Message msg) {
			super.handleMessage(msg);
			Bundle bundle = msg.getData();

			try {
				if (msg.what == FUWUSHANG) {
					// A null Bundle is treated as a failed connection and shown as a short toast.
					if (bundle != null) {
						setSellerInfoList(bundle);
					} else {
						Toast.makeText(getActivity(),
								"服务器连接失败!",
								Toast.LENGTH_SHORT).show();
					}
				} else if (msg.what == JIAODiAN) {
					String jsonStr = bundle.getString("value");

					ArrayList<JiaoDianTu> jiaodiantuList = new ParseJsonTools()
							.parseJiaoDianTu(jsonStr, getActivity());

					viewpage.setAdapter(imageAdapter);
					// Parsed images are added to imagePathList, which keeps earlier entries, and
					// the whole list is then handed to the adapter.
					imagePathList.addAll(jiaodiantuList);
					indicator.setViewPager(viewpage);
					imageAdapter.setData(imagePathList);
				}
			} catch (JSONException e) {
				e.printStackTrace();
			}
		};

	};

	public DialogInterface.OnKeyListener fuwushangDialogListener = new DialogInterface.OnKeyListener() {

		@Override
		public boolean onKey(DialogInterface dialog, int keyCode, KeyEvent event) {
			// Only the back key cancels, and it cancels both handles; returning false leaves the
			// key to the dialog's own handling.
			if (event.getKeyCode() == KeyEvent.KEYCODE_BACK) {
				if (fuwushangRequestHandle != null) {
					fuwushangRequestHandle.cancel(true);
				}
				
				if (jiaodiantuRequestHandle != null) {
					jiaodiantuRequestHandle.cancel(true);
				}
			}
			return false;
		}
	};

	public PullToRefreshBase.OnRefreshListener2<ListView> onRefreshListener2 = new PullToRefreshBase.OnRefreshListener2<ListView>() {

		@Override
		public void onPullDownToRefresh(PullToRefreshBase<ListView> refreshView) {
			// Pull-down reloads page 1 with the stored filters and marks the result as a refresh.
			currentPage = 1;
			isOnRefresh = true;
			requestJson(signid, sort, yewu_id);
		}

		@Override
		public void onPullUpToRefresh(PullToRefreshBase<ListView> refreshView) {
			// Pull-up asks for the next page; if that page is past the end, setSellerInfoList
			// steps currentPage back.
			currentPage++;
			isOnRefresh = false;
			requestJson(signid, sort, yewu_id);
		}
	};

	/**
	 * Compares the total count in the JSON with the rows before this page. With pageSize 20 on
	 * page 3 the threshold is 40, so a count of 35 shows the toast, puts currentPage back to 2 and
	 * leaves the list unchanged. On page 1 the threshold is 0.
	 */
	public void setSellerInfoList(Bundle bundle) throws JSONException {
		String jsonStr = bundle.getString("value");

		int count = ParseJsonTools.getDataCount(jsonStr);

		if (count < (currentPage - 1) * pageSize) {
			Toast.makeText(getActivity(), "已经没有更多内容了!",
					Toast.LENGTH_SHORT).show();
			currentPage--;
			return;
		}

		List<SellerInfo> sellerInfoList = new ParseJsonTools()
				.parseSellerList(jsonStr, getActivity());
		sellerListNameAdapter.setXListViewUpdata(sellerInfoList,
				categoryProperties, isOnRefresh);
	}

	/**
	 * The popup fields are never cleared, so this may dismiss popups that are already closed.
	 */
	public void closeOpenPopwindow() {
		if (pinPaipopView != null) {
			pinPaipopView.dismiss();
		}

		if (liwoZuiJinPopWindow != null) {
			liwoZuiJinPopWindow.dismiss();
		}

		if (leiXingPopWindow != null) {
			leiXingPopWindow.dismiss();
		}
	}

	/**
	 * Builds a new brand popup on each call. The label shows brandName unless it is null, empty or
	 * the text "null". The views are looked up before setAlphabetIndexerData, which uses the list,
	 * the alphabet button and the title and toast views.
	 */
	public void createPinPaiPopWindow() {
		LayoutInflater inflater = LayoutInflater.from(getActivity());
		View view = inflater
				.inflate(R.layout.choose_carbrand, null, false);

		TextView tv = (TextView) view.findViewById(R.id.car_brand);
		if (brandName != null && !"".equals(brandName)
				&& !"null".equals(brandName)) {
			tv.setText(brandName);
		} else {
			tv.setText("全部");
		}
		titleLayout = (LinearLayout) view.findViewById(R.id.title_layout);
		title = (TextView) view.findViewById(R.id.title);
		alphabetButton = (Button) view.findViewById(R.id.alphabetButton);
		carBrandListView = (ListView) view.findViewById(R.id.contacts_list_view);
		sectionToastText = (TextView) view.findViewById(R.id.section_toast_text);
		sectionToastLayout = (RelativeLayout) view
				.findViewById(R.id.section_toast_layout);
		setAlphabetIndexerData();

		carBrandListView.setOnItemClickListener(listViewItemClickListener);

		pinPaipopView = new PopupWindow(view, ViewGroup.LayoutParams.FILL_PARENT,
				ViewGroup.LayoutParams.FILL_PARENT);
		setPopwindowParameters(pinPaipopView);
		pinPaipopView.showAsDropDown(horizontal_layout);
	}

	/**
	 * Lists the type names from a string array, with the last pick marked. A row click puts the
	 * name plus '▼' on the tab, closes the popups and requests page 1 with that row's id.
	 */
	public void createLeiXingPopWindow() {
		LayoutInflater inflater = LayoutInflater.from(getActivity());
		View view = inflater.inflate(R.layout.fuwuzhan_leixing_popwindow,
				null, false);
		leiXingPopWindow = new PopupWindow(view, ViewGroup.LayoutParams.FILL_PARENT,
				ViewGroup.LayoutParams.FILL_PARENT);
		setPopwindowParameters(leiXingPopWindow);

		ListView leixing_listview = (ListView) view
				.findViewById(R.id.leixing_listview);
		final String[] leixingArray = getResources().getStringArray(
				R.array.fuwu_leixing);
		WeiXiuBaoYangAdapter weiXiuBaoYangAdapter = new WeiXiuBaoYangAdapter(
				getActivity(), leixingArray);
		weiXiuBaoYangAdapter.setCurrentIndex(leixingindex, leixingclick);
		leixing_listview.setAdapter(weiXiuBaoYangAdapter);
		leixing_listview.setOnItemClickListener(new AdapterView.OnItemClickListener() {

			@Override
			public void onItemClick(AdapterView<?> parent, View view,
					int position, long id) {
				fuwu_leixing.setText(leixingArray[position] + "▼");
				closeOpenPopwindow();

				// Stored before the request, so the next popup opens with this row marked.
				leixingclick = true;
				leixingindex = position;
				// 列表位置对应的业务 id
				if (position == 0) {
					// Positions 0 to 7 each map to a fixed id; any later row changes only the
					// label and the mark.
					setChangYeWuId(2012);
				} else if (position == 1) {
					setChangYeWuId(2013);
				} else if (position == 2) {
					setChangYeWuId(2014);
				} else if (position == 3) {
					setChangYeWuId(2066);
				} else if (position == 4) {
					setChangYeWuId(2019);
				} else if (position == 5) {
					setChangYeWuId(2020);
				} else if (position == 6) {
					setChangYeWuId(2082);
				} else if (position == 7) {
					setChangYeWuId(2042);
				}
			}

			;
		});

		leiXingPopWindow.showAsDropDown(horizontal_layout);
	}

	/**
	 * Same pattern over the sort names: row 0 sorts by "location", row 1 by "hot", and other rows
	 * change only the label and the mark.
	 */
	public void createLiWoZuiJinPopWindow() {
		LayoutInflater inflater = LayoutInflater.from(getActivity());
		View view = inflater
				.inflate(R.layout.fuwuzhan_zuijin_popwindow, null, false);
		liwoZuiJinPopWindow = new PopupWindow(view, ViewGroup.LayoutParams.FILL_PARENT,
				ViewGroup.LayoutParams.FILL_PARENT);
		setPopwindowParameters(liwoZuiJinPopWindow);

		ListView leixing_listview = (ListView) view
				.findViewById(R.id.liwozuijin_listview);
		final String[] liwoZuijinArray = getResources().getStringArray(
				R.array.liwo_zuijin);
		WeiXiuBaoYangAdapter weiXiuBaoYangAdapter = new WeiXiuBaoYangAdapter(
				getActivity(), liwoZuijinArray);
		weiXiuBaoYangAdapter.setCurrentIndex(zuijinindex, zuijinclick);
		leixing_listview.setAdapter(weiXiuBaoYangAdapter);
		leixing_listview.setOnItemClickListener(new AdapterView.OnItemClickListener() {

			@Override
			public void onItemClick(AdapterView<?> parent, View view,
					int position, long id) {
				liwo_zuijin.setText(liwoZuijinArray[position] + "▼");
				closeOpenPopwindow();

				zuijinclick = true;
				zuijinindex = position;

				if (position == 0) {
					setChangSort("location");
				} else if (position == 1) {
					setChangSort("hot");
				}
			}

			;
		});

		liwoZuiJinPopWindow.showAsDropDown(horizontal_layout);
	}

	/**
	 * Focusable, with a background and outside touch enabled, so a tap outside or the back key
	 * dismisses the popup.
	 */
	public void setPopwindowParameters(PopupWindow popupWindow) {
		popupWindow.setFocusable(true);
		popupWindow.setBackgroundDrawable(getDrawable());
		popupWindow.setOutsideTouchable(true);
		// 刷新状态
		popupWindow.update();
	}

	/**
	 * 设置透明背景
	 */
	private Drawable getDrawable() {
		ShapeDrawable bgdrawable = new ShapeDrawable(new OvalShape());
		// 设置背景颜色
		bgdrawable.getPaint().setColor(
				getResources().getColor(android.R.color.transparent));
		return bgdrawable;
	}


	@Override
	public void onDestroy() {
		super.onDestroy();

		if (fuwushangRequestHandle != null) {
			fuwushangRequestHandle.cancel(true);
		}
		
		if (jiaodiantuRequestHandle != null) {
			jiaodiantuRequestHandle.cancel(true);
		}
	}

	/**
	 * Each setChang method stores one filter, returns to page 1 as a refresh and re-requests with
	 * the other two stored filters; picking a brand, for example, keeps the chosen sort and type.
	 */
	@Override
	public void setChangBrandId(int branId) {
		this.signid = branId;
		currentPage = 1;
		isOnRefresh = true;
		requestJson(branId, this.sort, this.yewu_id);
	}

	@Override
	public void setChangSort(String sort) {
		this.sort = sort;
		currentPage = 1;
		isOnRefresh = true;
		requestJson(this.signid, sort, this.yewu_id);
	}

	@Override
	public void setChangYeWuId(int yewu_id) {
		this.yewu_id = yewu_id;
		currentPage = 1;
		isOnRefresh = true;
		requestJson(this.signid, this.sort, yewu_id);
	}

	public AbsListView.OnScrollListener onScrollListener = new AbsListView.OnScrollListener() {

		@Override
		public void onScrollStateChanged(AbsListView view, int scrollState) {

		}

		@Override
		public void onScroll(AbsListView view, int firstVisibleItem,
				int visibleItemCount, int totalItemCount) {

		}
	};

	/**
	 * Rebuilds carBrands from the brand cursor (column 0 name, 1 sort text, 2 id), keeping only
	 * the sort key of column 1. The indexer is built on column 1 of the same cursor. The list and
	 * the alphabet bar are wired only when at least one brand was read.
	 */
	public void setAlphabetIndexerData() {
		// 设置adapter
		adapter = new CarBrandAdapter(getActivity(),
				R.layout.mycar_carbrand_item, carBrands);
		// 获取游标
		DBControl dbControl = DBControl.getDbControlInstence(getActivity());
		Cursor cursor = dbControl.readCarBrand();
		// On an empty cursor, isAfterLast is true at once, so no brands are added.
		cursor.moveToFirst();
		carBrands.clear();
		while (!cursor.isAfterLast()) {
			String name = cursor.getString(0);
			String alpha = getSortKey(cursor.getString(1));
			int carBrandId = cursor.getInt(2);

			CarBrand brand = new CarBrand();
			brand.setName(name);
			brand.setAlpha(alpha);
			brand.setId(carBrandId);
			carBrands.add(brand);

			cursor.moveToNext();
		}

		indexer = new AlphabetIndexer(cursor, 1, alphabet);
		adapter.setIndexer(indexer);

		if (carBrands.size() > 0) {
			setupContactsListView();
			setAlpabetListener();
		}
	}

	/**
	 * Keeps the floating title in step with the list: whenever the first visible row changes, the
	 * title shows that row's section letter and its top margin is reset to 0.
	 */
	private void setupContactsListView() {
		carBrandListView.setAdapter(adapter);
		carBrandListView.setOnScrollListener(new AbsListView.OnScrollListener() {
			@Override
			public void onScrollStateChanged(AbsListView view, int scrollState) {
			}

			@Override
			public void onScroll(AbsListView view, int firstVisibleItem,
					int visibleItemCount, int totalItemCount) {
				int section = indexer.getSectionForPosition(firstVisibleItem);
				if (firstVisibleItem != lastFirstVisibleItem) {
					ViewGroup.MarginLayoutParams params = (ViewGroup.MarginLayoutParams) titleLayout
							.getLayoutParams();
					params.topMargin = 0;
					titleLayout.setLayoutParams(params);
					title.setText(String.valueOf(alphabet.charAt(section)));
				}
				lastFirstVisibleItem = firstVisibleItem;

			}
		});
	}

	/**
	 * Maps the touch height to a section: on a 540-pixel bar, y = 100 gives 100/540*27 = 5, which
	 * is 'E'. Touches above or below the bar are clamped to '#' or 'Z'. Down and move show the
	 * letter and jump to the section's first row; any other action hides it.
	 */
	private void setAlpabetListener() {
		alphabetButton.setOnTouchListener(new View.OnTouchListener() {
			@Override
			public boolean onTouch(View v, MotionEvent event) {

				float alphabetHeight = alphabetButton.getHeight();
				float y = event.getY();
				// 按触摸高度换算成 27 个分组中的一个
				int sectionPosition = (int) (y / alphabetHeight / (1f / 27f));
				// section为快速滑动展示的字母
				// which用于存放ListView itemAdapter中的position
				String section;
				int which;
				if (sectionPosition < 0)
					sectionPosition = 0;
				else if (sectionPosition > 26)
					sectionPosition = 26;
				section = String.valueOf(alphabet.charAt(sectionPosition));
				which = indexer.getPositionForSection(sectionPosition);

				switch (event.getAction()) {
				case MotionEvent.ACTION_DOWN:
					sectionToastLayout.setVisibility(View.VISIBLE);
					sectionToastText.setText(section);
					carBrandListView.setSelection(which);
					break;
				case MotionEvent.ACTION_MOVE:
					sectionToastText.setText(section);
					carBrandListView.setSelection(which);
					break;
				default:
					alphabetButton.setBackgroundResource(R.drawable.a_z);
					sectionToastLayout.setVisibility(View.GONE);
					break;
				}
				// Returning true keeps the gesture's move and up events coming to this listener.
				return true;
			}
		});
	}

	/**
	 * Returns the upper-cased first character, or "#" for anything outside A-Z; for example,
	 * "audi" gives "A" and "7" gives "#". The name must be non-null and non-empty.
	 */
	private String getSortKey(String name) {
		alphabetButton.getHeight();
		String key = name.substring(0, 1).toUpperCase();
		if (!key.matches("[A-Z]")) {
			key = "#";
		}
		return key;
	}

	/**
	 * Each tab first dismisses any open popup, then builds a fresh one of its own.
	 */
	public View.OnClickListener viewClickListener = new View.OnClickListener() {

		@Override
		public void onClick(View view) {
			switch (view.getId()) {
			case R.id.fuwu_pinpai: {
				closeOpenPopwindow();
				createPinPaiPopWindow();
			}
				break;
			case R.id.fuwu_leixing: {
				closeOpenPopwindow();
				createLeiXingPopWindow();
			}
				break;
			case R.id.liwo_zuijin: {
				closeOpenPopwindow();
				createLiWoZuiJinPopWindow();
			}
				break;
			default:
				break;
			}
		}
	};

	/**
	 * CarBrandListView的onItemClick
	 */
	public AdapterView.OnItemClickListener listViewItemClickListener = new AdapterView.OnItemClickListener() {
		@Override
		public void onItemClick(AdapterView<?> parent, View view, int position,
				long id) {
			// 当选中一个之后改变值
			int brandid = carBrands.get(position).getId();

			closeOpenPopwindow();

			DBControl dbControl = DBControl
					.getDbControlInstence(getActivity());
			// Re-read so the next brand popup shows this choice; the database control is closed
			// before the request is sent.
			brandName = dbControl.readBrandNameByID(brandid);
			dbControl.close();

			setChangBrandId(brandid);

		}
	};
}
