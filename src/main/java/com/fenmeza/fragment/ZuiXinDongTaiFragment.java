/*
 * Shows a paged list of articles under a row of column tabs. On creation it asks the server for
 * the column list. The shared handler parses that reply, builds one tab per column, selects the
 * first and requests its articles. Tab clicks and pull gestures all go through requestJson, which
 * builds the address from the selected column position and currentPage. The handler then passes
 * each parsed page to the adapter's down-refresh or up-refresh method. Every request shows a wait
 * dialog whose back key cancels the pending title and content requests.
 */
package com.fenmeza.fragment;

import android.app.Dialog;
import android.content.DialogInterface;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.support.annotation.Nullable;
import android.support.v4.app.Fragment;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;
import android.widget.Toast;

import com.fenmeza.Javabean.ContentFinalPage;
import com.fenmeza.Javabean.FragmentTitleItem;
import com.fenmeza.apptools.DialogTools;
import com.fenmeza.apptools.ParseJsonTools;
import com.fenmeza.assistant.R;
import com.fenmeza.fragment.adapter.GaoFaWenTiAdapter;
import com.fenmeza.internet.RequestServices;
import com.handmark.pulltorefresh.library.PullToRefreshBase;
import com.handmark.pulltorefresh.library.PullToRefreshListView;
import com.loopj.android.http.RequestHandle;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONException;

public class ZuiXinDongTaiFragment extends Fragment  {
    private LinearLayout problem_title_linearlayout;
    List<FragmentTitleItem> listTitle;
    private List<View> tabViews = new ArrayList<>();
    public GaoFaWenTiAdapter gaoFaWenTiAdapter;
    PullToRefreshListView pull_refresh_list;
    /**
     * 1-based page number sent as page=. It is reset to 1 on a tab change or pull down, raised by
     * one on pull up, and stepped back when the server reports too few items.
     */
    public int currentPage = 1;
    public final int pageSize = 20;
    /**
     * Request tags that the handler compares against msg.what, along with COLUMN_LIST (1). These
     * three values must stay distinct, or replies would be routed to the wrong branch.
     */
    public int UpToRefresh=3434;
    public int DownToRefresh=54854;
    /**
     * Set before addTitleView is called, because both it and changeTab loop up to this count
     * rather than over the list itself.
     */
    private int titleSize = 0;   //标题的数量
    RequestHandle titleASY; //获取标题和内容的请求
    RequestHandle contentASY;
    int position; //当前选择的标题的位置
    public final int COLUMN_LIST = 1;

    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {

        View frameRootCon = inflater.inflate(R.layout.article_list_mode, container, false);
        problem_title_linearlayout = (LinearLayout) frameRootCon.findViewById(R.id.problem_title_linearlayout);
        TextView title_name =(TextView) frameRootCon.findViewById(R.id.title_name);
        title_name.setText("最新动态");

        gaoFaWenTiAdapter = new GaoFaWenTiAdapter(getActivity());
        pull_refresh_list= (PullToRefreshListView)frameRootCon.findViewById(R.id.pull_refresh_list);
        pull_refresh_list.setAdapter(gaoFaWenTiAdapter);
        pull_refresh_list.setOnRefreshListener(onRefreshListener2);

        // Column request with pid 0. The reply lands in the handler's COLUMN_LIST branch, which
        // builds the tabs and then loads the first column.
        requestColumnList("http://api.autorepair.example/column/search.json",COLUMN_LIST,0);

        return frameRootCon;
    }


    /**
     * The tag argument is the literal 1, equal to COLUMN_LIST, so every reply goes to the
     * tab-building branch. requestType and requestPid only shape the query string, e.g.
     * requestPath?type=1&pid=0&s=android. No pull list is passed, and the handle is kept in
     * titleASY so the back key can cancel it.
     */
    public void requestColumnList(String requestPath, int requestType, int requestPid) {
        DialogTools dt=new DialogTools();
        final Dialog waitDialog=dt.getWaitDialog(getActivity());
        waitDialog.setOnKeyListener(onKeyListener);
        waitDialog.show();
        RequestServices rs=new RequestServices();
        StringBuilder String=new StringBuilder();
        titleASY= rs.getJsonObjectGetByPull(getActivity(), String.append(requestPath).append("?").append("type=").append(requestType).append("&").append("pid=").append(requestPid).append("&").append("s=").append("android").toString(), handler,null,1,waitDialog);

    }
    public List<FragmentTitleItem> parseColumnJson(String response) throws JSONException {
        ParseJsonTools parseJsonTools=new ParseJsonTools();
        return parseJsonTools.parseFragmentTitleItem(response,getActivity());
    }



    /**
     * Inflates one tab per title, each with weight 1.0 so the tabs share the row equally. The tabs
     * are kept in tabViews so changeTab can recolour them by index. Each click selects that column
     * from page 1 and reloads. The method ends by selecting and loading column 0.
     */
    private void addTitleView(List<FragmentTitleItem> listTitle){
        tabViews.clear();


        for (int i = 0; i < titleSize; i++) {
            LinearLayout title_item_listView = (LinearLayout) LayoutInflater.from(getActivity()).inflate(R.layout.contentmodle_title_item, null, false);
            title_item_listView.setLayoutParams(new LinearLayout.LayoutParams(
                    LinearLayout.LayoutParams.WRAP_CONTENT,
                    LinearLayout.LayoutParams.MATCH_PARENT,
                    1.0f));
            TextView title_item_listTextView=(TextView) title_item_listView.findViewById(R.id.title_name);
            title_item_listTextView.setText(listTitle.get(i).getName());

            tabViews.add(title_item_listView);

            //标题
            problem_title_linearlayout.addView(title_item_listView);
            // Copied into a final local so each click listener keeps its own index instead of the
            // loop variable.
            final int pos=i;
            View tabItem = tabViews.get(i);
            tabItem.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {

                    changeTab(pos);
                    // position is the shared selected column that later pull gestures reuse, so it
                    // must be set before the request is made.
                    position=pos;
                    currentPage = 1;
                    requestJson(position, DownToRefresh);



                }
            });


        }
        //选中第一栏
        changeTab(0);
        requestJson(0,DownToRefresh);



    }
    /**
     * Highlights the tab at the given index and resets every other one. An index at or past
     * titleSize leaves all tabs unselected.
     */
    private void changeTab(int position) {
        for (int i = 0; i < titleSize; i++) {
            View tabItem = tabViews.get(i);
            TextView title_bottom=(TextView) tabItem.findViewById(R.id.title_bottom_color);
            TextView title_name=(TextView) tabItem.findViewById(R.id.title_name);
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
     * Created on the thread that constructs the fragment, so its messages are handled there.
     * Routes the reply string stored under "value" by msg.what. A JSONException is only printed,
     * and the screen stays as it was.
     */
    public Handler handler=new Handler()
    {
        @Override
        public void handleMessage(Message msg)
        {
            Bundle bd=msg.getData();
            if(bd!=null)
            {
                String mString=bd.getString("value");
                try
                {
                    if(msg.what==COLUMN_LIST){
                        listTitle=parseColumnJson(mString);
                        titleSize=listTitle.size();
                        addTitleView(listTitle);
                    } else if (msg.what==UpToRefresh) {
                        //上拉刷新

                        int dataCount=ParseJsonTools.getDataCount(mString);
                        // Too few items exist for the page asked for. For example, after pulling
                        // to page 3 with pageSize 20 the bound is 40, so a count of 35 shows the
                        // toast and puts currentPage back to 2. The next pull then asks for page 3
                        // again.
                        if(dataCount<(currentPage-1)*pageSize){
                            Toast.makeText(getActivity(), "已经没有更多内容了!", Toast.LENGTH_SHORT).show();
                            currentPage--;
                        }else {
                            ParseJsonTools parseJsonTools=new ParseJsonTools();

                           List<ContentFinalPage> listViewContents=parseJsonTools.parseContentFinalPage(mString, getActivity());
                            gaoFaWenTiAdapter .setUpToRefresh(listViewContents);
                        }
                    }else if(msg.what==DownToRefresh){
                        //下拉刷新

                        ParseJsonTools parseJsonTools=new ParseJsonTools();
                        List<ContentFinalPage> listViewContents=parseJsonTools.parseContentFinalPage(mString, getActivity());
                        gaoFaWenTiAdapter .setDownToRefresh(listViewContents);

                    }
                } catch (JSONException e)
                {
                    e.printStackTrace();
                }


            }else
            {
                Toast.makeText(getActivity(),"服务器连接失败!",Toast.LENGTH_SHORT).show();
            }


        }
    };
    public void requestJson(int position,int TAG) {
            // With no parsed titles, or a position past them, this only ends the refresh animation
            // so the list is not left spinning.
            if (listTitle == null || position >= listTitle.size()) {
                pull_refresh_list.onRefreshComplete();
                return;
            }

            DialogTools dt=new DialogTools();
            final Dialog waitDialog=dt.getWaitDialog(getActivity());
            waitDialog.setOnKeyListener(onKeyListener);
            waitDialog.show();
            RequestServices rs=new RequestServices();
            // TAG is one of the codes the handler matches against msg.what. The pull list is
            // passed along, and the handle is kept in contentASY for the back-key cancel.
            contentASY=rs.getJsonObjectGetByPull(getActivity(),resStr(position), handler,pull_refresh_list,TAG,waitDialog);

    }
    /**
     * Pull down restarts the current column at page 1. Pull up asks for the next page, and the
     * handler undoes the increment when no more items exist.
     */
    public PullToRefreshBase.OnRefreshListener2<ListView> onRefreshListener2 = new PullToRefreshBase.OnRefreshListener2<ListView>() {
        @Override
        public void onPullDownToRefresh(PullToRefreshBase<ListView> refreshView) {
            currentPage = 1;
            requestJson(position, DownToRefresh);
        }

        @Override
        public void onPullUpToRefresh(PullToRefreshBase<ListView> refreshView) {
            currentPage++;
            requestJson(position, UpToRefresh);
        }
    };

    /**
     * Builds the article list address for the column at the given index. For example, column id 7
     * on page 2 gives ...?columnid=7&page=2&pagesize=20. listTitle must be non-null and hold that
     * index; requestJson checks this first.
     */
    public String resStr(int position){
        StringBuilder resStr=new StringBuilder();
        String APIPath="http://api.autorepair.example/artical/articalList.json";

        resStr.append(APIPath).append("?").append("columnid=").append(listTitle.get(position).getId());

        resStr.append("&").append("page=").append(currentPage);
        resStr.append("&").append("pagesize=").append(pageSize);
        return resStr.toString();
    }
    /**
     * On back while a wait dialog is up, cancels whichever of the title and content requests
     * exist. Returning false leaves the key unconsumed, so the dialog's normal back handling still
     * runs.
     */
    public DialogInterface.OnKeyListener onKeyListener=new DialogInterface.OnKeyListener() {
        @Override
        public boolean onKey(DialogInterface dialog, int keyCode, KeyEvent event) {
            if(event.getKeyCode()== KeyEvent.KEYCODE_BACK)
            {
                if(contentASY!=null)
                    contentASY.cancel(true);
                if(titleASY!=null)
                    titleASY.cancel(true);
            }


            return false;
        }
    };

}
