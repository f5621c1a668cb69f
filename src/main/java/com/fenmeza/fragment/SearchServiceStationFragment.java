/*
 * Runs a keyword search over service stations inside the SearchServiceStation activity, showing
 * results in a pull-to-refresh list and a list of earlier keywords while the box is empty. It uses
 * the activity's search box and button, so it only works when hosted there. Searching by button,
 * send or Enter resets paging and calls requestSearchInfo, and pulling from the list end asks for
 * the next page. Both network requests reply through handler, which routes each reply by its what
 * code to setSellerInfoList or setCategoryPropertiesList. page, sellerInfoList and the visibility
 * of the three views are shared by all the listeners.
 */
package com.fenmeza.fragment;

import android.app.Dialog;
import android.content.DialogInterface;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.support.v4.app.Fragment;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.inputmethod.EditorInfo;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.fenmeza.Javabean.CategoryProperty;
import com.fenmeza.Javabean.SellerInfo;
import com.fenmeza.activity.SearchServiceStation;
import com.fenmeza.apptools.DialogTools;
import com.fenmeza.apptools.ParseJsonTools;
import com.fenmeza.assistant.R;
import com.fenmeza.data.DataBaseOperation;
import com.fenmeza.data.SearchFuWuZhanHistoryDao;
import com.fenmeza.fragment.adapter.SellerListNameAdapter;
import com.fenmeza.fragment.adapter.ShouCangSellerFragmentAdapter;
import com.fenmeza.fragment.adapter.TextViewAdapter;
import com.fenmeza.internet.RequestServices;
import com.handmark.pulltorefresh.library.PullToRefreshBase;
import com.handmark.pulltorefresh.library.PullToRefreshListView;
import com.loopj.android.http.RequestHandle;

import java.io.UnsupportedEncodingException;
import java.net.URLEncoder;
import java.util.ArrayList;
import java.util.Comparator;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Map;
import java.util.TreeMap;

import org.json.JSONException;

public class SearchServiceStationFragment extends Fragment {
	PullToRefreshListView pull_refresh_listview;
	RelativeLayout littleman_layout;
	ImageView search_button;
	ListView history_listview;
	/**
	 * Gates the search button's work and the automatic history display; when false, a click only
	 * resets page and the result list.
	 */
	boolean isSearchClick = true;
	static DataBaseOperation dbo = new DataBaseOperation();
	/**
	 * Passed as the request tag and matched against msg.what in handler; it must differ from
	 * SHUXING so search and category replies are told apart.
	 */
	private int SEARCHCODE = 12345;
	public RequestServices rs = new RequestServices();
	/**
	 * Holds every result loaded so far for the current keyword; later pages are appended, and it
	 * is cleared only when a new search starts.
	 */
	List<SellerInfo> sellerInfoList = new ArrayList<SellerInfo>();
	/**
	 * Page number sent with each search; a new search resets it to 1 and each pull from the end
	 * adds one.
	 */
	public int page = 1;
	public int pagesize = 10;
	public int SHUXING = 86;
	SearchFuWuZhanHistoryDao searchHistory;
	private Button cleanButon;
	ParseJsonTools parseTools;
	static SearchServiceStationFragment fragment;
	/**
	 * Search history as keyword to Long value, read from searchHistory; the Long decides the
	 * display order in createStringList.
	 */
	HashMap<String, Long> map;
	ShouCangSellerFragmentAdapter sellerFragmentAdapter;
	private SellerListNameAdapter sellerListNameAdapter;
	TextViewAdapter stringAdapter;

	public SearchServiceStationFragment() {
		
	}
	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container,
			Bundle savedInstanceState) {
		View convertView = inflater.inflate(R.layout.only_pulltorefreshlistview,
				container, false);

		pull_refresh_listview = (PullToRefreshListView) convertView
				.findViewById(R.id.pull_refresh_listview);	
		littleman_layout = (RelativeLayout) convertView.findViewById(R.id.littleman_layout);
        // Casts the host activity, so any other host throws ClassCastException here; the button
        // and edit text belong to the activity, and this fragment sets their listeners.
        search_button = ((SearchServiceStation)getActivity()).search_button;
        history_listview = (ListView) convertView.findViewById(R.id.history_listview);
        ((SearchServiceStation)getActivity()).search_edittext.addTextChangedListener(mTextWatcher);
        search_button.setOnClickListener(viewClickListener);
		searchHistory = SearchFuWuZhanHistoryDao.instance(getActivity());
		cleanButon = new Button(getActivity());
		cleanButon.setText("\u6e05\u9664\u5386\u53f2\u8bb0\u5f55");

		parseTools = new ParseJsonTools();
		sellerListNameAdapter = new SellerListNameAdapter(getActivity());

		stringAdapter = new TextViewAdapter(getActivity());

		// The clear button is a footer of the history list, so it scrolls with the keywords and
		// needs no place in the layout.
		history_listview.addFooterView(cleanButon);
		history_listview.setAdapter(stringAdapter);
		// Only a pull up from the list end is allowed, and each one goes to refreshListener, which
		// loads the next page.
		pull_refresh_listview.setMode(PullToRefreshBase.Mode.PULL_FROM_END);
		pull_refresh_listview.setAdapter(sellerListNameAdapter);

		pull_refresh_listview.setOnRefreshListener(refreshListener);
		((SearchServiceStation)getActivity()).search_edittext.setOnEditorActionListener(ActionListener);
		
		map = searchHistory.getMap(getActivity());
		
		//		默认显示最近搜索记录
		if(map.size()>0){
			// With stored history, the results list is hidden and the sorted keywords are shown;
			// with none, the layout's default visibility stays.
			pull_refresh_listview.setVisibility(View.GONE);
			stringAdapter.setList(createStringList());
			history_listview.setVisibility(View.VISIBLE);
		}
       
		cleanButon.setOnClickListener(new View.OnClickListener() {
			
			@Override
			public void onClick(View v) {
                // Clears stored history and the shown list together so they agree, and the button
                // then hides itself.
                searchHistory.clear();
                stringAdapter.clear();
                stringAdapter.notifyDataSetChanged();
                
				cleanButon.setVisibility(View.GONE);
			}
		});
		// Category properties are fetched on each view creation; the reply goes to
		// sellerListNameAdapter, the same adapter that shows the seller rows.
		requestCategoryPropertyList();

		return convertView;
	}
	 
	public ArrayList<String> createStringList(){
		

		//通过ValueComparator调用对hashMap的vlaue值进行排序，但是treemap只能对key值进行从小到大排序
		ValueComparator valueComparator = new ValueComparator(map);
		// For values {a=5, b=9}, compare(a, b) sees 5 >= 9 as false and returns 1, so b comes
		// first; keys run from the largest value to the smallest.
		TreeMap<String,Long> sorted_map = new TreeMap<String, Long>(valueComparator);
		sorted_map.putAll(map);
		
		return getKeyArray(sorted_map);
	}
	/**
	 * Walks the entries in the order the comparator set and keeps only the keys, which gives the
	 * row order of the history list.
	 */
	public ArrayList<String> getKeyArray(TreeMap<String,Long> sorted_map){
		ArrayList<String> arrayList = new ArrayList<>();
		Iterator<Map.Entry<String, Long>> it = sorted_map.entrySet().iterator();
		
		while(it.hasNext()){
			Map.Entry<String, Long> en = it.next();
			String key = en.getKey();
			arrayList.add(key);
		}
		return arrayList;
	} 
	class ValueComparator implements Comparator<String>{
		 
	    Map<String, Long> base;
	     
	    public ValueComparator(Map<String, Long> base) {
	        this.base = base;
	    }
	     
	    // Note: this comparator imposes orderings that are inconsistent with equals.    
	    public int compare(String a, String b) {
	        // Both keys must be present in base, since a missing key gives null and unboxing it
	        // throws.
	        if (base.get(a) >= base.get(b)) {
	            return -1;
	        } else {
	            return 1;
	        } // returning 0 would merge keys
	    }
	}

	public void requestCategoryPropertyList(){

		// The wait dialog goes into the request call, and its back-key listener cancels whichever
		// request is pending.
		final Dialog dialog = new DialogTools().getWaitDialog(getActivity());
		dialog.setOnKeyListener(shuxingDailogListener);
		dialog.show();
		 String jsonPath = "http://api.autoservice.example/property/CategoryPropertyList.json?categoryid=9&s=android";
		// The handle is kept so that the back key on the dialog can cancel this request.
		shuxingRequestHandle = rs.getJsonObjectGetByPull(getActivity(), jsonPath, handler, null,
				SHUXING, dialog);

	}
	/**
	 * 通过关键字搜索服务站
	 * 
	 * @param tag
	 */
	public void requestSearchInfo(int tag) {

		final Dialog dialog = new DialogTools().getWaitDialog(getActivity());
		dialog.setOnKeyListener(shuxingDailogListener);
		dialog.show();
		// Reads the keyword from the activity's box on each call, so a request for the next page
		// uses whatever text is there at that moment.
		String keyword = ((SearchServiceStation)getActivity()).search_edittext.getText().toString();
		// Line breaks are dropped and the rest is percent-encoded as UTF-8 for the query string;
		// UTF-8 is always supported, so the catch is not reached in practice.
		keyword = keyword.replace("\n", "");
		try {
			keyword = URLEncoder.encode(keyword, "UTF-8");
		} catch (UnsupportedEncodingException e) {
			e.printStackTrace();
		}
		// page and pagesize choose the slice; for example, the third pull after a search sends
		// page=4&pagesize=10.
		String jsonPath = "http://api.autoservice.example/seller/sellerListFromSolr.json?keyword="
				+ keyword+"&page=" + page + "&pagesize=" + pagesize;
		// The list view is passed along with the tag, and the reply reaches handler with msg.what
		// equal to tag.
		rqHandle = rs.getJsonObjectGetByPull(getActivity(), jsonPath, handler, pull_refresh_listview,
				tag, dialog);

	}
	private RequestHandle rqHandle;
	private RequestHandle shuxingRequestHandle;
	public TextView.OnEditorActionListener ActionListener = new TextView.OnEditorActionListener(){  
		@Override  
		public boolean onEditorAction(TextView v, int actionId, KeyEvent event) {  
			boolean handled = false;  
			// Matches the IME send action or a hardware Enter key; event is null for some IME
			// actions, hence the null check.
			if (actionId == EditorInfo.IME_ACTION_SEND   //IME_ACTION_SEND，对应软键盘发送键  
					|| (event != null && event.getKeyCode() == KeyEvent.KEYCODE_ENTER)) {//回车键  
				// Unlike the search button, this path does not add the keyword to history.
				page = 1;
				// Clearing first means setSellerInfoList compares the new total against an empty
				// list.
				sellerInfoList.clear();
				requestSearchInfo(SEARCHCODE);
				handled = true;  
			}  
			return handled;  
		}  
	};
	public PullToRefreshBase.OnRefreshListener refreshListener = new PullToRefreshBase.OnRefreshListener(){

		@Override
		public void onRefresh(PullToRefreshBase refreshView) {
			// Moves to the next page without clearing sellerInfoList, so the reply is added after
			// what is already shown.
			page++;
			requestSearchInfo(SEARCHCODE);
		}
		
	};
	public View.OnClickListener viewClickListener = new View.OnClickListener(){

		@Override
		public void onClick(View v) {
			switch(v.getId()){
			case R.id.search_button:
				// A new search starts from page 1 with an empty result list.
				page = 1;
				sellerInfoList.clear();
				if(isSearchClick){
					littleman_layout.setVisibility(View.GONE);
					history_listview.setVisibility(View.GONE);
					pull_refresh_listview.setVisibility(View.VISIBLE);
					String keyword = ((SearchServiceStation)getActivity()).search_edittext.getText().toString();
					keyword = keyword.replace("\n", "");
					requestSearchInfo(SEARCHCODE);
					// History stores the keyword in readable form after newline removal, not in
					// its URL-encoded form.
					searchHistory.addmodule(keyword);
				}
				break;
				default:
					break;
			}
		}
		
	};
	TextWatcher mTextWatcher = new TextWatcher(){
		@Override
		public void beforeTextChanged(CharSequence s, int start, int count,
				int after) {
			
		}

		@Override
		public void onTextChanged(CharSequence s, int start, int before,
				int count) {
//			搜索框内包含字符串
			if(s.length()>0){
				search_button.setVisibility(View.VISIBLE);
			}else {
//				搜索框内不包含字符串
				littleman_layout.setVisibility(View.GONE);
		        search_button.setVisibility(View.INVISIBLE);
		       
		        // History is re-read from storage here so that keywords added since the view was
		        // created are counted. The field is updated so the shown list matches.
		        map = searchHistory.getMap(getActivity());
				// History reappears only when some exists and isSearchClick allows it; otherwise
				// the clear button is hidden, which includes the case of empty history.
				if(map.size()>0 && isSearchClick ){
					stringAdapter.setList(createStringList());
					stringAdapter.notifyDataSetChanged();
					history_listview.setVisibility(View.VISIBLE);
					pull_refresh_listview.setVisibility(View.GONE);
				}else cleanButon.setVisibility(View.GONE);
					
			}
		}

		@Override
		public void afterTextChanged(Editable s) {
			
		}
	};
	public DialogInterface.OnKeyListener shuxingDailogListener  = new DialogInterface.OnKeyListener(){
		@Override
		public boolean onKey(DialogInterface dialog, int keyCode,
				KeyEvent event) {
			// Back cancels whichever requests exist; returning false leaves the key unconsumed, so
			// the dialog's own back handling still runs.
			if(event.getKeyCode() == KeyEvent.KEYCODE_BACK){
				if(rqHandle!=null)rqHandle.cancel(true);
				if(shuxingRequestHandle!=null)
					shuxingRequestHandle.cancel(true);
			}
			return false;
		}
	};
	public Handler handler = new Handler() {

		@Override
		public void handleMessage(Message msg) {
			super.handleMessage(msg);
			Bundle bundle = msg.getData();
			try {
				// Search replies refresh the result list and hide history, while category replies
				// go to the adapter.
				if (msg.what == SEARCHCODE ) {
					setSellerInfoList(bundle);
					history_listview.setVisibility(View.GONE);
				}
				
				if(msg.what == SHUXING)setCategoryPropertiesList(bundle);
			} catch (JSONException e) {

				// A parse failure is only logged, and the views keep their current state.
				e.printStackTrace();
			}
		}

	};
	/**
	 * Total result count reported by the last search reply, compared with sellerInfoList.size() to
	 * detect the last page.
	 */
	public int listSize;
	/**
	 * 解析服务站属性列表并交给适配器
	 * 
	 * @param bundle
	 * @throws JSONException
	 */
	public  void setCategoryPropertiesList(Bundle bundle) throws JSONException{
		// 获取到的json字符串
				String jsonStr = bundle.getString("value");

				// 将jsonStr解析成为List<CategoryProperty>数据结构
				ParseJsonTools tools = new ParseJsonTools();
				List<CategoryProperty> parseCategoryPropertyJson = tools.parseCategoryPropertyJson(
						jsonStr, getActivity());
				sellerListNameAdapter.setCategoryProperties(parseCategoryPropertyJson);
	}
	/**
	 * 解析搜索结果并刷新服务站列表
	 * 
	 * @param bundle
	 * @throws JSONException
	 */
	public  void setSellerInfoList(Bundle bundle) throws JSONException {
		// 获取到的json字符串
		String jsonStr = bundle.getString("value");

		// With pagesize 10: a total of 25 with 20 loaded adds the next page; a total of 20 with 20
		// loaded shows the toast and ends the pull; a total of 0 shows the empty layout and hides
		// the list.
		listSize = parseTools.parseListSize(jsonStr,getActivity());
//		返回搜索条目为空时；
		if(listSize == 0){
			littleman_layout.setVisibility(View.VISIBLE);
			pull_refresh_listview.setVisibility(View.GONE);
//			搜索条目数与listView内得条目数相等时；
		}else if(listSize == sellerInfoList.size()){
			pull_refresh_listview.setVisibility(View.VISIBLE);
			pull_refresh_listview.onRefreshComplete();
			Toast.makeText(getActivity(), "\u5df2\u6ca1\u6709\u66f4\u591a\u6570\u636e\uff01", Toast.LENGTH_SHORT).show();
		}else {
//			搜索条目满足下拉刷新要求时
			littleman_layout.setVisibility(View.GONE);
			pull_refresh_listview.setVisibility(View.VISIBLE);
			// 将jsonStr解析成为List<SellerInfo>数据结构
			List<SellerInfo> sellerList = parseTools.parseSellerList(jsonStr, getActivity());
	    	sellerInfoList.addAll(sellerList);
		}
		// In every branch the adapter receives the whole accumulated list, not just the newest
		// page.
		sellerListNameAdapter.setXListViewUpdata(sellerInfoList,true);
	}
	public static Fragment newInstance(){
		
		// Creates one shared instance on the first call and returns it later, so fields such as
		// page and sellerInfoList persist between calls.
		if(fragment == null){
			 fragment = new SearchServiceStationFragment();
		}
		return fragment;
	}
}
