/*
 * Shows a tabbed list of content items. Tabs are built from a string array. Picking a tab either
 * fetches a list from the server for that tab's module id or loads saved collection entries from
 * the local database. A fetch shows a wait dialog, and the request service delivers the response
 * to the handler. The handler parses it into the shared adapter, stores the item count in
 * preferences and sets the activity result. Pressing back on the wait dialog cancels pending
 * requests, and analytics page tracking runs from onResume to onPause.
 */
package com.fenmeza.activity;

import android.app.Activity;
import android.app.Dialog;
import android.content.DialogInterface;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import butterknife.ButterKnife;
import butterknife.InjectView;

import com.fenmeza.Javabean.ContentFinalPage;
import com.fenmeza.Javabean.FragmentTitleItem;
import com.fenmeza.apptools.DialogTools;
import com.fenmeza.apptools.ParseJsonTools;
import com.fenmeza.assistant.R;
import com.fenmeza.data.DataBaseOperation;
import com.fenmeza.fragment.adapter.RiChangFuWuFinalPageAdapter;
import com.fenmeza.internet.RequestServices;
import com.loopj.android.http.RequestHandle;
import com.umeng.analytics.MobclickAgent;
import com.umeng.message.PushAgent;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONException;

public class HaoKanActivity extends Activity {
    @InjectView(R.id.problem_title_linearlayout)
    LinearLayout problem_title_linearlayout;
    @InjectView(R.id.default_image)
    ImageView default_image;
    @InjectView(R.id.listView)
    ListView listView;
    @InjectView(R.id.title_name)
    TextView titleName;
    @InjectView(R.id.back_imageView)
    ImageView backImageView;
    /**
     * Holds one inflated tab view per title, in array order. changeTab indexes it by tab position,
     * so it must hold titleSize entries before changeTab runs.
     */
    private List<View> tabViews = new ArrayList<>();

    private List<FragmentTitleItem> listTitle;
    RiChangFuWuFinalPageAdapter adapter;
    public int currentPage = 1;
    public final int pageSize = 20;
    public int UpToRefresh = 3434, DownToRefresh = 54854;
    private RequestHandle contentASY, titleASY;
    private int titleSize = 0;
    /**
     * Module id of the selected tab, which resStr puts into the request query. It is set before
     * each requestJson call in this class.
     */
    private int position;
    /**
     * Result code set after each successful parse of a server list.
     */
    public final static int HaoKanResult = 574748;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.haokan_fragment);
        ButterKnife.inject(this);
        titleName.setText("好看");
        adapter = new RiChangFuWuFinalPageAdapter(this);
        listView.setAdapter(adapter);
        String[] nameArray = getResources().getStringArray(R.array.haokan_title_list);//读取好看标题
        // titleSize must be set before addTitleView, because both its loop and changeTab count up
        // to it.
        titleSize = nameArray.length;
        backImageView.setOnClickListener(clickListener);
        // Builds the tabs and loads the first tab's data at once, so the adapter must already be
        // attached by this point.
        addTitleView(nameArray);//设置标题列表
        PushAgent.getInstance(this).onAppStart();
    }

    public final int COLUMN_LIST = 1;

    public View.OnClickListener clickListener = new View.OnClickListener() {
        @Override
        public void onClick(View v) {
            finish();
        }
    };

    /**
     * Inflates one equal-weight tab per title, adds it to the header strip and wires its click. It
     * then selects tab 0 and requests its list.
     */
    private void addTitleView(String[] nameArray) {
        for (int i = 0; i < titleSize; i++) {
            LinearLayout title_item_listView = (LinearLayout) LayoutInflater.from(this).inflate(R.layout.contentmodle_title_item, null, false);
            title_item_listView.setLayoutParams(new LinearLayout.LayoutParams(LinearLayout.LayoutParams.WRAP_CONTENT, LinearLayout.LayoutParams.MATCH_PARENT, 1));
            TextView title_item_listTextView = (TextView) title_item_listView.findViewById(R.id.title_name);
            title_item_listTextView.setText(nameArray[i]);
            tabViews.add(title_item_listView);
            problem_title_linearlayout.addView(title_item_listView);
            // pos is a final copy of i, so each listener keeps its own tab index.
            final int pos = i;
            View tabItem = tabViews.get(i);
            tabItem.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    changeTab(pos);
                    currentPage = 1;
                    // Tabs 0 to 2 map to the server module ids 81, 83 and 82, so tab 1 uses 83 and
                    // tab 2 uses 82. Tab 3 shows the locally stored collection and makes no
                    // request.
                    switch (pos) {
                        case 0:
                            default_image.setVisibility(View.GONE);
                            position = 81;
                            requestJson(DownToRefresh);
                            break;
                        case 1:
                            default_image.setVisibility(View.GONE);
                            position = 83;
                            requestJson(DownToRefresh);
                            break;

                        case 2:
                            default_image.setVisibility(View.GONE);
                            position = 82;
                            requestJson(DownToRefresh);
                            break;
                        case 3:
                            DataBaseOperation dbo = new DataBaseOperation();
                            List<ContentFinalPage> list = dbo.selectAllMyCollection(HaoKanActivity.this);
                            adapter.setData(list);
                            // An empty collection shows the placeholder image, and a non-empty one
                            // leaves the image's visibility as it was.
                            if (list.size() == 0) {
                                default_image.setVisibility(View.VISIBLE);
                            }
                            break;
                        default:
                            break;
                    }
                }
            });
        }
        // Sets the same initial state a click on tab 0 would: highlight it, set module id 81 and
        // load.
        changeTab(0);
        position = 81;
        requestJson(DownToRefresh);//加载第一页数据
    }

    /**
     * 改变标题的颜色。选中了一个标题，另外标题的颜色就会发生改变
     *
     * @param position 选中标题的position
     */
    private void changeTab(int position) {
        for (int i = 0; i < titleSize; i++) {
            View tabItem = tabViews.get(i);
            TextView title_bottom = (TextView) tabItem.findViewById(R.id.title_bottom_color);
            TextView title_name = (TextView) tabItem.findViewById(R.id.title_name);
            // The selected tab gets the checked title and underline colours, and every other tab
            // gets the unchecked ones, so only one tab looks selected.
            if (i == position) {
                title_name.setTextColor(getResources().getColor(R.color.juhuang_se));
                title_bottom.setBackgroundColor(getResources().getColor(R.color.title_checked_color));
            } else {
                title_name.setTextColor(getResources().getColor(R.color.heise));
                title_bottom.setBackgroundColor(getResources().getColor(R.color.title_nochecked_color));
            }
        }
    }

    /**
     * Shows a wait dialog, then starts a pull request for the current module id. The dialog and
     * the handler are passed to the request service, and the handler receives the result. The
     * handle is kept so the back key can cancel the request.
     */
    public void requestJson(int TAG) {
        Dialog dialog = new DialogTools().getWaitDialog(this);
        dialog.setOnKeyListener(onKeyListener);
        dialog.show();
        RequestServices rs = new RequestServices();
        contentASY = rs.getJsonObjectGetByPull(this, resStr(), handler, null, TAG, dialog);
    }

    public String resStr() {
        // For example, position 83 gives the query appmoduleid=83, followed by catesubclassid=0 on
        // the fixed list endpoint.
        String s = "?appmoduleid=" + position;
        return "http://api.app-backend.example/appContent/newsList.json" + s + "&catesubclassid=0";

    }

    public Handler handler = new Handler() {
        public void handleMessage(android.os.Message msg) {
            Bundle bundle = msg.getData();
            if (bundle != null) {
                // The raw response text is read from the bundle entry named value and parsed into
                // items.
                String strValue = bundle.getString("value");
                try {
                    List<ContentFinalPage> listCFP = new ParseJsonTools().parseAppYongCheJson(strValue, HaoKanActivity.this);
                    adapter.setData(listCFP);
                    // Stores the number of fetched items under haokan in the AppSetting
                    // preferences, then sets the result code. A parse error skips both steps and
                    // leaves the adapter unchanged.
                    SharedPreferences.Editor editor = HaoKanActivity.this.getSharedPreferences("AppSetting", MODE_PRIVATE).edit();
                    editor.putInt("haokan", listCFP.size());
                    editor.commit();
                    setResult(HaoKanResult);
                } catch (JSONException e) {
                    e.printStackTrace();
                }
            }
        }
    };

    public DialogInterface.OnKeyListener onKeyListener = new DialogInterface.OnKeyListener() {
        @Override
        public boolean onKey(DialogInterface dialog, int keyCode, KeyEvent event) {
            // Back on the wait dialog cancels whichever request handles exist. Returning false
            // lets the dialog still handle the key as it normally would.
            if (event.getKeyCode() == KeyEvent.KEYCODE_BACK) {
                if (contentASY != null) {
                    contentASY.cancel(true);
                }
                if (titleASY != null) {
                    titleASY.cancel(true);
                }
            }
            return false;
        }
    };

    @Override
    protected void onResume() {
        super.onResume();
        // This page-tracking start is paired with the end call in onPause.
        MobclickAgent.onPageStart("HaoKanActivity"); // 统计页面
        MobclickAgent.onResume(this);
    }

    @Override
    protected void onPause() {
        super.onPause();
        MobclickAgent.onPageEnd("HaoKanActivity");
        MobclickAgent.onPause(this);
    }
}
