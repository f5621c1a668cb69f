/*
 * Searches the current city, taken from Entity.getLocationCity, for places matching the "keyName"
 * intent extra, one page at a time, and lists what comes back. onCreate starts the search for page
 * 0, and each pull-up at the list's end raises index and asks for the next page. Answers arrive in
 * onGetPoiListener, which appends them to ListAdapter's growing list. Tapping a row packs that
 * place into a TransitionPoi, returns it with result code SEARCHCODE and closes the screen. The
 * back button closes without setting a result.
 */
package com.fenmeza.activity;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;
import android.widget.Toast;

import butterknife.ButterKnife;
import butterknife.InjectView;

import com.baidu.mapapi.search.core.CityInfo;
import com.baidu.mapapi.search.core.PoiInfo;
import com.baidu.mapapi.search.core.SearchResult;
import com.baidu.mapapi.search.geocode.GeoCodeResult;
import com.baidu.mapapi.search.geocode.GeoCoder;
import com.baidu.mapapi.search.geocode.OnGetGeoCoderResultListener;
import com.baidu.mapapi.search.geocode.ReverseGeoCodeResult;
import com.baidu.mapapi.search.poi.OnGetPoiSearchResultListener;
import com.baidu.mapapi.search.poi.PoiCitySearchOption;
import com.baidu.mapapi.search.poi.PoiDetailResult;
import com.baidu.mapapi.search.poi.PoiResult;
import com.baidu.mapapi.search.poi.PoiSearch;
import com.fenmeza.Javabean.TransitionPoi;
import com.fenmeza.assistant.R;
import com.fenmeza.internet.Entity;
import com.handmark.pulltorefresh.library.PullToRefreshBase;
import com.handmark.pulltorefresh.library.PullToRefreshListView;
import com.umeng.analytics.MobclickAgent;

import java.util.ArrayList;
import java.util.List;

public class LuKuangSearchResultActivity extends Activity{
	/**
	 * Result code sent back to the caller together with the picked place.
	 */
	public static int SEARCHCODE = 16;
	@InjectView(R.id.back_imageView)ImageView back_imageView;
	@InjectView(R.id.title_name)TextView title_name;
	@InjectView(R.id.listView)PullToRefreshListView  listView;
	/**
	 * Assigned in onCreate before the first search is sent; getView needs it to inflate each row.
	 */
	LayoutInflater inflater; 
	// 搜索相关
		private PoiSearch mPoiSearch = null;
		/**
		 * Page number sent to the search. It starts at 0, the search's first page, and grows by
		 * one on every pull-up, even after the last page, so every later pull also gets the
		 * no-more-data message.
		 */
		int index=0;
		ListAdapter listAdapter;
		/**
		 * Finishing without setResult leaves the caller with the platform's default canceled
		 * result.
		 */
		public View.OnClickListener viewClick = new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				switch (v.getId()) {
				case R.id.back_imageView:
					finish();
					break;
				}
			}
		};
	GeoCoder mSearch;
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.lukuang_searchresult);
		ButterKnife.inject(this);
		 // 初始化搜索模块，注册事件监听
		mPoiSearch = PoiSearch.newInstance();
		mPoiSearch.setOnGetPoiSearchResultListener(onGetPoiListener);
		String keyName=getIntent().getStringExtra("keyName");
        getIntent().getBooleanExtra("is_detail",false);
    	getIntent().getStringExtra("uid");
    	// Only pulling past the last row triggers onRefresh, which this screen uses to load the
    	// next page.
    	listView.setMode(PullToRefreshBase.Mode.PULL_FROM_END);
    	listAdapter=new ListAdapter();
    	inflater = (LayoutInflater) getSystemService(Context.LAYOUT_INFLATER_SERVICE);
		listView.setAdapter(listAdapter);
		back_imageView.setOnClickListener(viewClick);
		title_name.setText("您找的是不是：");
		//根据KeyName查找信息
		mPoiSearch.searchInCity((new PoiCitySearchOption())
				.city(Entity.getLocationCity())
				.keyword(keyName).pageNum(index));
		listView.setOnRefreshListener(new PullToRefreshBase.OnRefreshListener<ListView>() {
			@Override
			public void onRefresh(final PullToRefreshBase<ListView> refreshView) {
				// onRefreshComplete runs right after the request is sent, so the spinner stops
				// before the answer arrives.
				index++;
				mPoiSearch.searchInCity((new PoiCitySearchOption()).city(Entity.getLocationCity()).keyword(keyName)
						.pageNum(index));
				refreshView.onRefreshComplete();
			}
		});
	}

	@Override
	protected void onDestroy() {
		// Frees the search instance created in onCreate before the activity itself is torn down.
		mPoiSearch.destroy();
		super.onDestroy();
	}
	public OnGetPoiSearchResultListener onGetPoiListener = new OnGetPoiSearchResultListener() {

		@Override
		public void onGetPoiResult(PoiResult result) {
			// A null result or a not-found error shows a toast and stops the spinner; rows already
			// listed stay as they are.
			if (result == null
					|| result.error == SearchResult.ERRORNO.RESULT_NOT_FOUND) {
				Toast.makeText(LuKuangSearchResultActivity.this, "未找到结果", Toast.LENGTH_LONG)
						.show();
				listView.onRefreshComplete();
				return;
			}else {
				// Pages are numbered from 0, so the last valid index is totalNumber - 1.
				int totalNumber= result.getTotalPageNum();
				// Example: with 3 total pages (0 to 2), a request for index 3 lands here and
				// nothing is appended.
				if(index>=totalNumber){
					//没有更多数据了
					Toast.makeText(LuKuangSearchResultActivity.this, "已经没有更多数据了！", Toast.LENGTH_LONG)
					.show();
					listView.onRefreshComplete();
				}else {
					// Error codes other than NO_ERROR and AMBIGUOUS_KEYWORD reach this branch but
					// add no rows and show no toast.
					if (result.error == SearchResult.ERRORNO.NO_ERROR) {
						List<PoiInfo> listInfo=result.getAllPoi();
						listAdapter.setListPoiInfo(listInfo);
						
					}
					if (result.error == SearchResult.ERRORNO.AMBIGUOUS_KEYWORD) {
						
						// 当输入关键字在本市没有找到，但在其他城市找到时，返回包含该关键字信息的城市列表
						List<PoiInfo> listInfo=result.getAllPoi();
						listAdapter.setListPoiInfo(listInfo);
						// The toast lists each suggested city followed by a comma; with
						// suggestions A and B it reads "在A,B,找到结果".
						String strInfo = "在";
						for (CityInfo cityInfo : result.getSuggestCityList()) {
							strInfo += cityInfo.city;
							strInfo += ",";
						}
						strInfo += "找到结果";
						Toast.makeText(LuKuangSearchResultActivity.this, strInfo, Toast.LENGTH_LONG)
								.show();
					}
				}
			}
		}
		@Override
		public void onGetPoiDetailResult(PoiDetailResult result) {
			// A detail result becomes a single PoiInfo appended to the list, and pulling for more
			// pages is then switched off.
			PoiInfo info=new PoiInfo();
			info.address=result.getAddress();
			info.location=result.getLocation();
			info.uid=result.getUid();
			info.name=result.getName();
			List<PoiInfo> listInfo=new ArrayList<>();
			listInfo.add(info);
			listAdapter.setListPoiInfo(listInfo);
			listView.onRefreshComplete();
			listView.setPullToRefreshEnabled(false);
			
		}
	};
	OnGetGeoCoderResultListener getgeoCoderlistener = new OnGetGeoCoderResultListener() {
		@Override
		public void onGetGeoCodeResult(GeoCodeResult result) {
			if (result != null && result.error == SearchResult.ERRORNO.NO_ERROR) {
				// The geocode result's address serves as both the name and the address of the
				// single row it adds.
				PoiInfo info=new PoiInfo();
				info.address=result.getAddress();
				info.location=result.getLocation();
				info.name=result.getAddress();
				List<PoiInfo> listInfo=new ArrayList<>();
				listInfo.add(info);
				listAdapter.setListPoiInfo(listInfo);
				listView.onRefreshComplete();
				listView.setPullToRefreshEnabled(false);
			}else{
				Toast.makeText(LuKuangSearchResultActivity.this, "未找到结果！", Toast.LENGTH_LONG).show();
			}
			
		}
		@Override
		public void onGetReverseGeoCodeResult(ReverseGeoCodeResult result) {
			if (result != null && result.error != SearchResult.ERRORNO.NO_ERROR) {
				
			}
			
		}
	};
	/**
	 * Holds an append-only list: setListPoiInfo adds to the existing rows instead of replacing
	 * them, so later pages appear below earlier ones.
	 */
	class ListAdapter extends BaseAdapter{
		List<PoiInfo> listInfo=new ArrayList<>();
		public void setListPoiInfo(List<PoiInfo> listInfo1){
			listInfo.addAll(listInfo1);
			notifyDataSetChanged();
		}
		@Override
		public int getCount() {
			return listInfo.size();
		}
		@Override
		public Object getItem(int arg0) {
			return listInfo.get(arg0);
		}
		@Override
		public long getItemId(int position) {
			return position;
		}
		@Override
		public View getView(int position, View convertView, ViewGroup parent) {
			View view=null;
			ViewHolder viewHolder=null;
			if(view==null){
				viewHolder=new ViewHolder();
				view=inflater.inflate(R.layout.lukuang_searchresult_listitem, parent, false);
				viewHolder.name=(TextView) view.findViewById(R.id.name);
				viewHolder.address=(TextView) view.findViewById(R.id.address);
				view.setTag(viewHolder);
			}else {
				viewHolder=(ViewHolder) view.getTag();
			}
			final PoiInfo poiInfo=listInfo.get(position);
			// Rows are numbered from 1, so position 0 shows as "1." followed by the name.
			viewHolder.name.setText((position+1)+"."+poiInfo.name);
			viewHolder.address.setText(poiInfo.address);
			// The click handler reads poiInfo.location, so each listed place needs a location. The
			// place is copied into a TransitionPoi under the extra "object", returned with
			// SEARCHCODE, and the screen closes.
			view.setOnClickListener(new View.OnClickListener() {
				@Override
				public void onClick(View v) {
					TransitionPoi ts=new TransitionPoi();
					ts.lat= poiInfo.location.latitude;
					ts.lng=poiInfo.location.longitude;
					ts.name=poiInfo.name;
					ts.address=poiInfo.address;
					ts.uid=poiInfo.uid;
					Intent intent=new Intent();
					intent.putExtra("object", ts);
					setResult(SEARCHCODE, intent);
					finish();
				}
			});
			return view;
		}
		class ViewHolder{
			TextView name;
			TextView address;
		}

	}

	 @Override
     public void onResume() {
         super.onResume();
         MobclickAgent.onResume(this);
     }
     @Override
     public void onPause() {
         super.onPause();
         MobclickAgent.onPause(this);
     }
}
