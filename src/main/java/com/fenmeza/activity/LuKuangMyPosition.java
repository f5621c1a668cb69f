/*
 * Lets the user pick a place and returns it to the caller as a TransitionPoi under the key
 * "object", then finishes. While the input is empty, the list shows saved history rows. Once text
 * is typed, it shows suggestions that arrive asynchronously in onGetSuggestionResult, and the
 * listSU field tells the click handler which of the two sets the rows come from. A place can also
 * come from a current-location fix, which finishes with MYPOSITIONCODE, or from the search and map
 * screens, whose results arrive in onActivityResult. Picks from suggestions, search and the map
 * are saved to history before finishing with PURPOSECODE.
 */
package com.fenmeza.activity;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.BaseAdapter;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;
import android.widget.Toast;

import butterknife.ButterKnife;
import butterknife.InjectView;

import com.baidu.location.BDLocation;
import com.baidu.location.BDLocationListener;
import com.baidu.location.LocationClient;
import com.baidu.location.LocationClientOption;
import com.baidu.mapapi.search.sug.OnGetSuggestionResultListener;
import com.baidu.mapapi.search.sug.SuggestionResult;
import com.baidu.mapapi.search.sug.SuggestionSearch;
import com.baidu.mapapi.search.sug.SuggestionSearchOption;
import com.fenmeza.Javabean.LuKuangHistory;
import com.fenmeza.Javabean.TransitionPoi;
import com.fenmeza.assistant.R;
import com.fenmeza.data.LuKuangHistoryDao;
import com.fenmeza.internet.Entity;
import com.umeng.analytics.MobclickAgent;

import java.util.ArrayList;
import java.util.List;

public class LuKuangMyPosition extends Activity implements OnGetSuggestionResultListener {
    /**
     * 我的位置定位结果的code
     */
    public static int MYPOSITIONCODE = 55;
    /**
     * 选择目的地时的code
     */
    public static int PURPOSECODE = 66;
    /**
     * 百度搜索事件
     */
    private SuggestionSearch mSuggestionSearch = null;
    /**
     * One adapter serves both history mode and suggestion mode; addData and onGetSuggestionResult
     * rebuild its rows in place.
     */
    private ListAdapter sugAdapter = null;
    /**
     * 实现自定义监听类
     */
    public BDLocationListener myListener = new LuKuangLocationListener();
    /**
     * 声明LocationClient类
     */
    public LocationClient mLocationClient = null;
    /**
     * 搜索记录
     */
    ArrayList<LuKuangHistory> lkList;
    /**
     * 历史记录数据库
     */
    LuKuangHistoryDao lhDao;
    /**
     * 传递的数据对象
     */
    TransitionPoi ts;
    /**
     * 清空数据
     */
    Button cleanHistory;
    /**
     * 返回button
    */
    @InjectView(R.id.back_imageView)
    ImageView back_imageView;
    /**
     * 标题显示
     */
    @InjectView(R.id.title_name)
    TextView title_name;
    /**
     * 地址输入框
     */
    @InjectView(R.id.input_text)
    EditText keyWorldsView;
    /**
     * 地图上选择位置
     */
    @InjectView(R.id.map_posotion)
    Button map_posotion;
    /**
     * 我的位置
     */
    @InjectView(R.id.my_position)
    Button my_position;
    /**
     * 搜索按钮
     */
    @InjectView(R.id.seatch_button)
    Button seatch_button;
    /**
     * 搜索结果listview
     */
    @InjectView(R.id.listView)
    ListView listView;
    /**
     * 搜索结果
     */
    List<SuggestionResult.SuggestionInfo> listSU;
    /**
     * 是否有清除footview
     */
    boolean hasfooterView = false;
    /**
     * 绑定点击listview时的监听
     */
    public AdapterView.OnItemClickListener itemClickListener = new AdapterView.OnItemClickListener() {
        @Override
        public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
            // A null listSU means history rows are shown. Positions map straight onto lkList or
            // listSU because the adapter is filled in that same order.
            if (listSU == null) {
                LuKuangHistory lh = lkList.get(position);
                lh.setId(System.currentTimeMillis());
                ts = new TransitionPoi();
                ts.setAddress(lh.getDescribe());
                ts.setLat(lh.getLat());
                ts.setLng(lh.getLng());
                ts.setName(lh.getName());
                thisFish();
            } else {
                SuggestionResult.SuggestionInfo info = listSU.get(position);
                // A suggestion with coordinates finishes at once. Its address is plain
                // concatenation, so city "A" and district "B" give "AB", while the row displayed
                // "A B".
                if (info.pt != null) {
                    ts = new TransitionPoi();
                    ts.setAddress(info.city + info.district);
                    ts.setLat(info.pt.latitude);
                    ts.setLng(info.pt.longitude);
                    ts.setName(info.key);
                    LuKuangHistory lh = new LuKuangHistory();
                    lh.setId(System.currentTimeMillis());
                    lh.setDescribe(info.city + info.district);
                    lh.setLat(info.pt.latitude);
                    lh.setLng(info.pt.longitude);
                    lh.setName(info.key);
                    addHistoryData(lh);
                    thisFish();
                } else {
                    // A suggestion without a point is resolved by the search screen in detail mode
                    // using its uid, and the result comes back through onActivityResult.
                    Intent searchIntent = new Intent(LuKuangMyPosition.this, LuKuangSearchResultActivity.class);
                    searchIntent.putExtra("keyName", info.key);
                    searchIntent.putExtra("uid", info.uid);
                    searchIntent.putExtra("is_detail", true);
                    startActivityForResult(searchIntent, 11);
                }
            }
        }
    };
    /**
     * 各种控件响应事件的监听
     */
    public View.OnClickListener viewClick = new View.OnClickListener() {

        public void onClick(View arg0) {
            // Dispatches on the clicked view's id, since one listener serves the back, map,
            // location and search buttons.
            switch (arg0.getId()) {
                case R.id.back_imageView:
                    finish();
                    break;
                case R.id.map_posotion:
                    Intent chooseIntent = new Intent(LuKuangMyPosition.this, LuKuangChoosePositionOnMap.class);
                    startActivityForResult(chooseIntent, 11);
                    break;
                case R.id.my_position:
                    // Starting the client begins fixes every 2000 ms as set in
                    // InitLocationParameters; the outcome arrives in LuKuangLocationListener, not
                    // here.
                    mLocationClient.start();// 定位SDK
                    break;
                case R.id.seatch_button:
                    // 根据搜索框的输入，搜索相关的结果
                    Intent searchIntent = new Intent(LuKuangMyPosition.this, LuKuangSearchResultActivity.class);
                    // is_detail false asks the search screen for a keyword search over the typed
                    // text, which may be empty.
                    searchIntent.putExtra("is_detail", false);
                    searchIntent.putExtra("keyName", keyWorldsView.getText().toString());
                    startActivityForResult(searchIntent, 11);
                    break;
                case R.id.rightText:
                    // Refuses to return without a chosen place, so this path never sends a null
                    // object.
                    if (ts == null) {
                        Toast.makeText(LuKuangMyPosition.this, "请输入地址！", Toast.LENGTH_SHORT).show();
                        return;
                    }
                    Intent intent = new Intent();
                    intent.putExtra("object", ts);
                    setResult(PURPOSECODE, intent);
                    finish();
                    break;
                default:
                    break;
            }
        }
    };
    TextWatcher mTextWatcher = new TextWatcher() {
        public void beforeTextChanged(CharSequence s, int start, int count, int after) {
        }

        public void onTextChanged(CharSequence s, int start, int before, int count) {
            // Emptying the field switches back to history mode.
            if (s.length() <= 0) {
                // 输入清空后重新显示历史记录
                listSU = null;
                // The adapter is detached before the footer is added because older platform
                // versions reject addFooterView after setAdapter; it is then reattached.
                listView.setAdapter(null);
                listView.addFooterView(cleanHistory);
                listView.setAdapter(sugAdapter);
                hasfooterView = true;
                addData();
            } else {
                // The flag makes the footer come off only once when typing starts.
                if (hasfooterView) {
                    listView.removeFooterView(cleanHistory);
                    hasfooterView = false;
                }
                // Suggestions are requested only when a non-empty location city is known. Results
                // come later in onGetSuggestionResult, and until then the previous rows stay.
                String city = Entity.getLocationCity();
                if (city != null && !"".endsWith(city)) {
                    mSuggestionSearch.requestSuggestion((new SuggestionSearchOption())
                            .keyword(s.toString())
                            .city(city));
                }
            }
        }

        public void afterTextChanged(Editable s) {
        }
    };

    @Override
    protected void onCreate(final Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.lukuang_myposition);
        // Injection must come before the listener wiring below, which uses the injected fields.
        ButterKnife.inject(this);
        // 初始化搜索模块，注册事件监听
        mSuggestionSearch = SuggestionSearch.newInstance();
        mSuggestionSearch.setOnGetSuggestionResultListener(this);
        Intent intent = getIntent();
        // Created here because historyAddFooter uses it as the footer view.
        cleanHistory = new Button(this);
        String titleName = intent.getStringExtra("titleName");
        map_posotion.setOnClickListener(viewClick);
        my_position.setOnClickListener(viewClick);
        seatch_button.setOnClickListener(viewClick);
        keyWorldsView.addTextChangedListener(mTextWatcher);
        sugAdapter = new ListAdapter();
        lhDao = LuKuangHistoryDao.instance(this);
        back_imageView.setOnClickListener(viewClick);
        title_name.setText(titleName);
        listView.setOnItemClickListener(itemClickListener);
        // Configures the location client and registers the listener; the location button is what
        // starts it.
        InitLocationParameters();
        // The list starts in history mode with the clear-history footer.
        historyAddFooter();
    }

    /**
     * 为historyfootView添加事件属性等
     */
    public void historyAddFooter() {
        cleanHistory.setText("清除历史记录");
        // The footer is added before setAdapter for the same platform reason as in onTextChanged.
        listView.addFooterView(cleanHistory);
        hasfooterView = true;
        listView.setAdapter(sugAdapter);
        addData();
        cleanHistory.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View arg0) {
                // Wipes the stored history and empties the rows, and removes the footer so it is
                // not left under an empty list.
                lhDao.cleanAll();
                listView.removeFooterView(cleanHistory);
                sugAdapter.clear();
                sugAdapter.notifyDataSetChanged();
            }
        });
    }

    /**
     * 此方法调用是，添加数据到listview
     */
    public void addData() {
        // If no history exists, the footer is removed and the rows (perhaps suggestions) are
        // cleared. Otherwise the rows are rebuilt in lkList order, which item clicks rely on.
        lkList = lhDao.getList(this);
        if (lkList.size() == 0) {
            listView.removeFooterView(cleanHistory);
            sugAdapter.clear();
            sugAdapter.notifyDataSetChanged();
        } else {
            sugAdapter.clear();
            for (int i = 0; i < lkList.size(); i++) {
                LuKuangHistory module = lkList.get(i);
                sugAdapter.add(module);
            }
            sugAdapter.notifyDataSetChanged();
        }
    }

    /**
     * 如果搜索到结果，将其加入到数据库 用于下次搜索的历史记录显示
     *
     * @param lh 数据对象
     */
    public void addHistoryData(LuKuangHistory lh) {
        LuKuangHistoryDao luKuangDao = LuKuangHistoryDao.instance(this);
        luKuangDao.addmodule(lh);
    }

    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        // Dispatches on resultCode, not requestCode, because both the search and map screens are
        // started with request code 11; each returns a TransitionPoi under "object". data is used
        // as non-null once a code matches.
        if (resultCode == LuKuangSearchResultActivity.SEARCHCODE) {
            ts = (TransitionPoi) data.getSerializableExtra("object");
            LuKuangHistory lh = new LuKuangHistory();
            lh.setId(System.currentTimeMillis());
            lh.setDescribe(ts.getAddress());
            lh.setLat(ts.getLat());
            lh.setLng(ts.getLng());
            lh.setName(ts.getName());
            addHistoryData(lh);
            thisFish();
        } else if (resultCode == LuKuangChoosePositionOnMap.CHOOSEPOSITION) {
            ts = (TransitionPoi) data.getSerializableExtra("object");
            LuKuangHistory lh = new LuKuangHistory();
            lh.setId(System.currentTimeMillis());
            lh.setDescribe(ts.getAddress());
            lh.setLat(ts.getLat());
            lh.setLng(ts.getLng());
            lh.setName(ts.getName());
            addHistoryData(lh);
            thisFish();
        }
    }

    /**
     * 结束自己这个Activity时 设置回调数据
     */
    public void thisFish() {
        // Shared exit for list, search and map picks; ts must already be set, and the caller
        // receives PURPOSECODE.
        Intent intent = new Intent();
        intent.putExtra("object", ts);
        setResult(PURPOSECODE, intent);
        finish();
    }

    @Override
    protected void onDestroy() {
        // Releases the suggestion search and stops the location client; both are created in
        // onCreate.
        mSuggestionSearch.destroy();
        mLocationClient.stop();
        super.onDestroy();
    }

    private void InitLocationParameters() {

        // 定位初始化
        mLocationClient = new LocationClient(Entity.getAppContext());
        mLocationClient.registerLocationListener(myListener);
        mLocationClient.requestLocation();
        LocationClientOption option = new LocationClientOption();
        option.setLocationMode(LocationClientOption.LocationMode.Battery_Saving);// 设置定位模式
        // A scan span gives repeated fixes until stop is called; the listener stops the client
        // after the first fix that has an address.
        option.setScanSpan(2000);// 设置发起定位请求的间隔时间为2000ms
        option.setIsNeedAddress(true);// 返回的定位结果包含地址信息
        mLocationClient.setLocOption(option);
    }

    @Override
    public void onGetSuggestionResult(SuggestionResult res) {
        // A null result or list is ignored, leaving the previous rows and listSU unchanged.
        if (res == null || res.getAllSuggestions() == null) {
            return;
        }
        sugAdapter.clear();
        // Setting listSU switches clicks to suggestion mode, and rows are added in the same order
        // so positions match.
        listSU = res.getAllSuggestions();
        for (int i = 0; i < listSU.size(); i++) {
            LuKuangHistory lh = new LuKuangHistory();
            SuggestionResult.SuggestionInfo info = listSU.get(i);
            lh.setName(info.key);
            // Suggestion rows carry only the name and "city district" text, not coordinates;
            // clicks read those from listSU.
            lh.setDescribe(info.city + " " + info.district);
            sugAdapter.add(lh);
        }
        sugAdapter.notifyDataSetChanged();
    }

    class ListAdapter extends BaseAdapter {
        List<LuKuangHistory> listmap = new ArrayList<LuKuangHistory>();

        public void add(LuKuangHistory lh) {
            listmap.add(lh);
        }

        public void clear() {
            listmap.clear();
        }

        @Override
        public int getCount() {
            return listmap.size();
        }

        @Override
        public Object getItem(int position) {
            return listmap.get(position);
        }

        @Override
        public long getItemId(int position) {
            // Row ids are positions, not the stored history ids.
            return position;
        }

        @Override
        public View getView(int position, View convertView, ViewGroup parent) {
            View view = null;
            ViewHolder viewHolder;
            if (view == null) {
                viewHolder = new ViewHolder();
                view = LayoutInflater.from(LuKuangMyPosition.this).inflate(R.layout.lukuang_searchresult_listitem,
                        parent, false);
                viewHolder.name = (TextView) view.findViewById(R.id.name);
                viewHolder.address = (TextView) view.findViewById(R.id.address);
                view.setTag(viewHolder);
            } else {
                viewHolder = (ViewHolder) view.getTag();
            }
            LuKuangHistory poiInfo = listmap.get(position);
            viewHolder.name.setText(poiInfo.getName());
            viewHolder.address.setText(poiInfo.getDescribe());
            return view;
        }
    }

    class ViewHolder {
        TextView name;
        /**
         * 地址
         */
        TextView address;
    }

    /**
     * 实现定位监听 位置一旦有所改变就会调用这个方法
     */
    class LuKuangLocationListener implements BDLocationListener {

        @Override
        public void onReceiveLocation(BDLocation location) {
            // A null fix only shows a toast; the client keeps running, so a later fix may still
            // succeed.
            if (location == null) {
                Toast.makeText(LuKuangMyPosition.this, "定位失败！", Toast.LENGTH_SHORT).show();
            } else if (location.getAddrStr() == null || "null".equals(location.getAddrStr())
                    || "".equals(location.getAddrStr())) {
            } else {
                // Reached only when the address is present and is neither empty nor the text
                // "null"; other fixes are skipped and the next periodic fix is awaited.
                ts = new TransitionPoi();
                // The address string serves as both the name and the address.
                ts.setName(location.getAddrStr());
                ts.setAddress(location.getAddrStr());
                ts.setLat(location.getLatitude());
                ts.setLng(location.getLongitude());
                // Stopped before finishing so no further callbacks overwrite ts or call finish
                // again.
                mLocationClient.stop();
                Intent intent = new Intent();
                intent.putExtra("object", ts);
                setResult(MYPOSITIONCODE, intent);
                finish();
            }
        }
    }

    // 页面统计
    public void onResume() {
        super.onResume();
        // Paired with onPause so the analytics agent records the time spent on this screen.
        MobclickAgent.onResume(this);
    }

    // 页面统计
    public void onPause() {
        super.onPause();
        MobclickAgent.onPause(this);
    }

}
