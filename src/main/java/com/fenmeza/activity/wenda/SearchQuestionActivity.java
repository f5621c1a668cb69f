/*
 * Shows search results for a keyword: up to four articles and four Q&A entries matching the text,
 * plus a short nearby service-station list and its category properties. Each request opens its own
 * wait dialog, adds its handle to requestHandleList and delivers its response to the shared
 * handler, tagged with one of four int fields. handleMessage dispatches on that tag to fill the
 * matching list, toggle titles and the empty-result text, and add a "more" footer that opens a
 * fuller screen. Pressing back on any wait dialog cancels every recorded request. The search
 * action on the input field repeats the article and Q&A queries for the typed text.
 */
package com.fenmeza.activity.wenda;

import android.app.Activity;
import android.app.Dialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.Color;
import android.net.Uri;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.inputmethod.EditorInfo;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.TextView;

import butterknife.ButterKnife;
import butterknife.InjectView;

import com.fenmeza.Javabean.CategoryProperty;
import com.fenmeza.Javabean.ContentFinalPage;
import com.fenmeza.Javabean.SellerInfo;
import com.fenmeza.activity.WeiXiuBaoYangActivity;
import com.fenmeza.apptools.DialogTools;
import com.fenmeza.apptools.ParseJsonTools;
import com.fenmeza.assistant.R;
import com.fenmeza.fragment.adapter.SellerListNameAdapter;
import com.fenmeza.fragment.adapter.WenZhangArticalListAdapter;
import com.fenmeza.internet.Entity;
import com.fenmeza.internet.RequestServices;
import com.loopj.android.http.RequestHandle;
import com.loopj.android.http.RequestParams;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;
import java.util.Map;

import org.json.JSONException;

public class SearchQuestionActivity extends Activity {
    @InjectView(R.id.cancle) TextView cancle;
    @InjectView(R.id.inputEditText) EditText inputEditText;
    @InjectView(R.id. wenda_listview) ListView wenda_listview;
    @InjectView(R.id. wenzhang_listview) ListView wenzhang_listview;
    @InjectView(R.id. fuwuzhan_listview) ListView fuwuzhan_listview;
    @InjectView(R.id.wenzhang_title) TextView wenzhang_title;
    @InjectView(R.id.wenda_title) TextView wenda_title;
    @InjectView(R.id.no_search_textview) TextView no_search_textview;

    /**
     * The Q&A adapter gets an ordered key list plus the key-to-text map on each response; the
     * article adapter gets a list of ContentFinalPage items.
     */
    SearchQuestionAdapter wendaAdapter;
    WenZhangArticalListAdapter wenzhangAdapter;

    /**
     * Keyword from the starting intent's "key" extra; it seeds the input field and the first two
     * queries.
     */
    String transferKey;


    /**
     * Message tags passed with each request and compared against msg.what in the handler; the four
     * values must stay distinct, or responses would be routed to the wrong branch.
     */
    public int WENDA = 11111;
    public int WENZHANG = 22222;
    /**
     * Grows by one handle per request and is never emptied here, so a back press cancels every
     * request started so far, including finished ones.
     */
    public ArrayList<RequestHandle> requestHandleList = new ArrayList<>();
    private RequestServices rs = new RequestServices();

    /**
     * Shared by both the seller-list and category-property responses, which can arrive in either
     * order.
     */
    private SellerListNameAdapter sellerListNameAdapter;




    public int FUWUSHANG = 870;
    public int SHUXING = 86;


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.searchquest_activity);
        // Injection must run before any listener is attached below, since the fields are null
        // until then.
        ButterKnife.inject(this);
        cancle.setOnClickListener(viewClick);

        inputEditText.setOnClickListener(viewClick);
        inputEditText.setOnEditorActionListener(searchKey);


        Intent intent = getIntent();
        wendaAdapter = new SearchQuestionAdapter(this);
        wenzhangAdapter = new WenZhangArticalListAdapter(this);
        wenda_listview.setAdapter(wendaAdapter);
        wenzhang_listview.setAdapter(wenzhangAdapter);
        sellerListNameAdapter=new SellerListNameAdapter(this);
        transferKey = intent.getStringExtra("key");
        inputEditText.setText(transferKey);
        // Only the first four articles and questions are requested; the footers open the full lists.
        requestService("http://api.carrepair.example/artical/iosArticalList.json?title="+Uri.encode(transferKey)+"&page=1&pagesize=4",WENZHANG);
        requestService("http://api.carrepair.example/wiki/iosSearch.json?title="+Uri.encode(transferKey)+"&page=1&pagesize=4",WENDA);
        // Both station-related requests start together with the two searches, so up to four wait
        // dialogs can be open at once.
        requestCategoryPropertyList();
        requestJson();
    }


    /**
     * Requests category properties for a fixed category id; the response reaches
     * setCategoryPropertiesList through the SHUXING tag.
     */
    public void requestCategoryPropertyList() {

        DialogTools dialogTools = new DialogTools();
        Dialog dialog = dialogTools.getWaitDialog(this);
        dialog.setOnKeyListener(onKeyListener);
        dialog.show();
        String jsonPath = "http://api.carrepair.example/property/CategoryPropertyList.json" + "?categoryid=" +9+ "&s=android";
        requestHandleList.add(rs.getJsonObjectGetByPull(this, jsonPath, handler, null, SHUXING, dialog));
    }

    /**
     * Requests a location-sorted seller list, page 1 with two entries per page; the response
     * reaches setSellerInfoList through the FUWUSHANG tag.
     */
    public void requestJson() {
        DialogTools dialogTools = new DialogTools();
        Dialog dialog = dialogTools.getWaitDialog(this);
        dialog.setOnKeyListener(onKeyListener);
        dialog.show();
        RequestParams params = new RequestParams();
        // A latitude of exactly 0.0 is treated as having no position, so the location parameter is
        // left out in that case.
        if (0.0 != Entity.getCurrentLat()) {
            params.put("baidu_location", Entity.getCurrentLat() + "," + Entity.getCurrentLng());
        }
        params.put("sort", "location");
        // The car brand filter is added only when a car is set in Entity.
        if(Entity.getMyCar()!=null){
            params.put("signid",Entity.getMyCar().getBrandID());
        }
        params.put("d", 20);
        params.put("page", 1);
        params.put("pagesize", 2);
        params.put("s", "android");
        requestHandleList.add(rs.getJsonObjectGetByPull(this, "http://api.carrepair.example/seller/sellerListFromSolr.json" + "?" + params.toString(), handler, null, FUWUSHANG, dialog));
    }
    public TextView.OnEditorActionListener searchKey = new TextView.OnEditorActionListener(){

        @Override
        public boolean onEditorAction(TextView v, int actionId, KeyEvent event) {
            // Only the keyboard's search action triggers the queries; other editor actions pass
            // through untouched.
            if (actionId ==EditorInfo.IME_ACTION_SEARCH) {

                // search articles and Q&A for the entered text
                String request_str=inputEditText.getText().toString();
                requestService("http://api.carrepair.example/artical/iosArticalList.json?title="+Uri.encode(request_str)+"&page=1&pagesize=4",WENZHANG);
                requestService("http://api.carrepair.example/wiki/iosSearch.json?title="+Uri.encode(request_str)+"&page=1&pagesize=4",WENDA);
            }
            // Returning false leaves the event unconsumed, so the default editor handling still
            // runs after the requests start.
            return false;
        }
    };

    public View.OnClickListener viewClick = new View.OnClickListener() {
        @Override
        public void onClick(View v) {
            // Only the cancel view is handled; clicks on the input field reach this listener but
            // fall into the default branch and do nothing.
            switch (v.getId()) {
                case R.id.cancle:
                    SearchQuestionActivity.this.finish();
                    break;
                default:
                    break;
            }

        }
    };

    public DialogInterface.OnKeyListener onKeyListener = new DialogInterface.OnKeyListener() {

        @Override
        public boolean onKey(DialogInterface dialog, int keyCode, KeyEvent event) {
            // Any back press while a wait dialog is showing cancels all requests in the list, not
            // just the one tied to that dialog.
            if (event.getKeyCode() == KeyEvent.KEYCODE_BACK && requestHandleList.size() > 0) {
                for (RequestHandle handle : requestHandleList) {
                    handle.cancel(true);
                }
            }
            // Not consuming the key lets the dialog process the back press itself as well.
            return false;
        }
    };

    public Handler handler = new Handler() {
        public void handleMessage(Message msg) {
            Bundle bundle = msg.getData();
            // The response text is read from the "value" entry of the message bundle, and the tag
            // in msg.what selects how it is parsed.
            if (bundle != null) {
                try {
                    String valueStr = bundle.getString("value");
                    if(msg.what ==WENDA){
                        Map<Integer, String> map = new ParseJsonTools().parseSearchWenDaJson(valueStr, SearchQuestionActivity.this);

                        // Keys are handed over in the map's own iteration order, so the adapter
                        // lists entries in whatever order the parser's map yields.
                        wendaAdapter.setStrArray(getKeyArray(map));
                        wendaAdapter.setMap(map);
                        wendaAdapter.notifyDataSetChanged();
                        if(map.size()>0){
                            wenda_listview.setVisibility(View.VISIBLE);
                            // The footer check keeps repeated searches from stacking extra "more"
                            // rows; the footer is added once and reused.
                            if(wenda_listview.getFooterViewsCount()<=0){
                                View view= LayoutInflater.from(SearchQuestionActivity.this).inflate(R.layout.searchquest_history_item, null, false);
                                wenda_listview.addFooterView(view);
                                TextView name=(TextView)view.findViewById(R.id.name);
                                name.setTextColor(Color.parseColor("#999999"));
                                name.setText("查看更多的相关问答");
                                view.setOnClickListener(moreWenDaClick);
                            }
                            no_search_textview.setVisibility(View.GONE);
                            wenda_title.setVisibility(View.VISIBLE);
                        }else {
                            wenda_listview.setVisibility(View.GONE);
                            String request_str=inputEditText.getText().toString();
                            no_search_textview.setVisibility(View.VISIBLE);
                            no_search_textview.setText("木有搜索到相关\" "+request_str+" \"的问答，换个词试试吧！");
                            wenda_title.setVisibility(View.GONE);
                        }

                    }else if(msg.what ==WENZHANG){
                        List<ContentFinalPage> listFinalPage = new ParseJsonTools().parseContentFinalPage(valueStr, SearchQuestionActivity.this);
                        // Replaces the article list with the new results rather than appending, so
                        // a new search drops earlier entries.
                        wenzhangAdapter.setDownToRefresh(listFinalPage);
                        wenzhangAdapter.notifyDataSetChanged();

                        if(listFinalPage.size()>0){
                            wenzhang_listview.setVisibility(View.VISIBLE);
                            wenzhang_title.setVisibility(View.VISIBLE);
                            if(wenzhang_listview.getFooterViewsCount()<=0){
                                View view=LayoutInflater.from(SearchQuestionActivity.this).inflate(R.layout.searchquest_history_item,null,false);
                                TextView name=(TextView)view.findViewById(R.id.name);
                                name.setText("查看更多的相关科普文章");
                                name.setTextColor(Color.parseColor("#999999"));
                                wenzhang_listview.addFooterView(view);
                                view.setOnClickListener(moreWenZhangClick);
                            }

                        }else{
                            wenzhang_listview.setVisibility(View.GONE);
                            wenzhang_title.setVisibility(View.GONE);
                        }
                    } else if(msg.what==FUWUSHANG){
                        setSellerInfoList(valueStr);
                    } else if (msg.what==SHUXING){
                        setCategoryPropertiesList(valueStr);
                    }
                } catch (JSONException e) {
                    e.printStackTrace();
                }
            }
        }
    };
    public View.OnClickListener moreWenZhangClick=new View.OnClickListener() {
        @Override
        public void onClick(View v) {
            // The typed text, not the original intent keyword, is passed on, so "more" follows the
            // latest search.
            Intent intent=new Intent(SearchQuestionActivity.this, SearchQuestionMoreWENZHANG.class);
            intent.putExtra("title",inputEditText.getText().toString());
            SearchQuestionActivity.this.startActivity(intent);
        }
    };

    public View.OnClickListener moreWenDaClick=new View.OnClickListener() {
        @Override
        public void onClick(View v) {
            Intent intent=new Intent(SearchQuestionActivity.this, SearchQuestionMoreWENDA.class);
            intent.putExtra("title",inputEditText.getText().toString());
            SearchQuestionActivity.this.startActivity(intent);
        }
    };
    /**
     * Shared by both search queries; tag decides which handler branch receives the response, and
     * dialog goes along with the request.
     */
    public void requestService(String request_str,int tag) {
        DialogTools dialogTools = new DialogTools();
        Dialog dialog = dialogTools.getWaitDialog(this);
        dialog.setOnKeyListener(onKeyListener);
        dialog.show();
        requestHandleList.add(rs.getJsonObjectGetByPull(this, request_str, handler, null, tag, dialog));
    }

    /**
     * On a non-empty result this adds a footer that opens the maintenance screen and attaches the
     * adapter to the list; there is no footer-count check here, so every non-empty response adds
     * another footer.
     */
    public void setSellerInfoList(String valueStr) throws JSONException {
        List<SellerInfo> sellerInfolist = new ParseJsonTools().parseSellerList(valueStr, this);
        if(sellerInfolist.size()>0){
            View view=LayoutInflater.from(this).inflate(R.layout.searchquest_history_item,null,false);
            TextView name=(TextView)view.findViewById(R.id.name);
            name.setText("查看更多的服务站");
            name.setTextColor(Color.parseColor("#999999"));
            fuwuzhan_listview.addFooterView(view);
            fuwuzhan_listview.setAdapter(sellerListNameAdapter);
            view.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    Intent intent=new Intent(SearchQuestionActivity.this, WeiXiuBaoYangActivity.class);
                    startActivity(intent);
                }
            });
        }
        // The adapter is updated even for an empty list; with no result the adapter stays
        // unattached, so the list shows nothing.
        sellerListNameAdapter.setXListViewUpdata(sellerInfolist, true);
    }
    /**
     * Hands the parsed properties to the seller adapter, which also receives the seller list
     * separately.
     */
    public void setCategoryPropertiesList(String valueStr) throws JSONException{
        List<CategoryProperty> categoryPropertyList = new ParseJsonTools().parseCategoryPropertyJson(valueStr,this);
        sellerListNameAdapter.setCategoryProperties(categoryPropertyList);
    }


    /**
     * Copies the map's keys into a new list in iteration order; for a map {3: "a", 7: "b"} that
     * iterates 3 then 7 the result is [3, 7], and an empty map gives an empty list.
     */
    public  ArrayList<Integer>  getKeyArray(Map<Integer, String>sorted_map ) {

        ArrayList<Integer> arrayList = new ArrayList<Integer>();
        for (Iterator<Map.Entry<Integer,String>> it = sorted_map.entrySet().iterator(); it.hasNext();) {
            Map.Entry<Integer,String> entry = it.next();
            Integer key = entry.getKey();
            arrayList.add(key);
        }
        return  arrayList;
    }

}
