/*
 * Shows a paged list of questions for the search title passed in the intent's "title" extra. Each
 * page is requested through RequestServices behind a wait dialog; handler parses the reply and
 * appends it to WENDAadapter, so the list grows page by page. Pulling at the list's end raises
 * currentPage and requests the next page. An empty page shows a toast and steps currentPage back,
 * so the next pull asks for that page again. Rows show the title, a relative age and a reply
 * count.
 */
package com.fenmeza.activity.wenda;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.net.Uri;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import butterknife.ButterKnife;
import butterknife.InjectView;

import com.fenmeza.Javabean.WenDa;
import com.fenmeza.apptools.DialogTools;
import com.fenmeza.apptools.ParseJsonTools;
import com.fenmeza.apptools.TimerTools;
import com.fenmeza.assistant.R;
import com.fenmeza.internet.RequestServices;
import com.handmark.pulltorefresh.library.PullToRefreshBase;
import com.handmark.pulltorefresh.library.PullToRefreshListView;
import com.loopj.android.http.RequestHandle;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONException;

public class SearchQuestionMoreWENDA extends Activity {
    /**
     * 1-based page number sent in the URL; refreshListener raises it before each request and
     * handler lowers it after an empty page.
     */
    public int currentPage = 1;
    public final int pageSize = 10;
    String WENZHANGTitle;
    public int UpToRefresh = 3434;
    public int DownToRefresh = 54854;
    /**
     * Message what code that handler accepts as a page reply.
     */
    public int WENDA = 11111;
    @InjectView(R.id.back_imageView)
    ImageView back_imageView;
    @InjectView(R.id.title_name)
    TextView title_name;
    @InjectView(R.id.pull_refresh_listview)
    PullToRefreshListView pull_refresh_listview;

    public int ClassifyList = 7890;
    public ArrayList<RequestHandle> requestHandleList = new ArrayList<RequestHandle>();
    private RequestServices rs = new RequestServices();

    WENDAadapter adapter;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.searchquest_morewenda_wenzhang);
        ButterKnife.inject(this);
        WENZHANGTitle = getIntent().getStringExtra("title");
        title_name.setText("关于\"" + WENZHANGTitle + "\"问答");
        back_imageView.setOnClickListener(viewClick);
        adapter = new WENDAadapter(this);
        pull_refresh_listview.setOnRefreshListener(refreshListener);
        // PULL_FROM_END allows pulling only at the bottom, which serves as load-more.
        pull_refresh_listview.setMode(PullToRefreshBase.Mode.PULL_FROM_END);
        pull_refresh_listview.setAdapter(adapter);
        requestService();

    }

    public void requestService() {
        // Uri.encode escapes the title for the query; on the second page the tail reads
        // page=2&pagesize=10.
        String path = "http://api.app-service.example/wiki/iosSearch.json?title=" + Uri.encode(WENZHANGTitle) + "&page=" + currentPage + "&pagesize=" + pageSize;
        DialogTools dialogTools = new DialogTools();
        Dialog dialog = dialogTools.getWaitDialog(this);
        dialog.setOnKeyListener(onKeyListener);
        dialog.show();
        requestHandleList.add(rs.getJsonObjectGetByPull(this, path, handler, pull_refresh_listview, WENDA, dialog));
    }

    public View.OnClickListener viewClick = new View.OnClickListener() {

        @Override
        public void onClick(View v) {
            switch (v.getId()) {

                case R.id.back_imageView:
                    SearchQuestionMoreWENDA.this.finish();
                    break;


                default:
                    break;
            }
        }
    };
    public DialogInterface.OnKeyListener onKeyListener = new DialogInterface.OnKeyListener() {
        @Override
        public boolean onKey(DialogInterface dialog, int keyCode, KeyEvent event) {
            // Back cancels every tracked request; returning false lets the dialog's own back
            // handling run too.
            if (event.getKeyCode() == event.KEYCODE_BACK && requestHandleList.size() > 0) {
                for (RequestHandle handle : requestHandleList) {
                    handle.cancel(true);
                }
            }
            return false;
        }
    };
    public Handler handler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            Bundle bundle = msg.getData();
            if (bundle != null) {
                try {
                    String valueStr = bundle.getString("value");
                    if (msg.what == WENDA) {
                        List<WenDa> wendaList = new ParseJsonTools().parseSearchWenDaJsonObject(valueStr, SearchQuestionMoreWENDA.this);
                        // set appends rather than replaces, so after two full pages the list holds
                        // 20 rows.
                        adapter.set(wendaList);
                        if (wendaList.size() <= 0) {
                            Toast.makeText(SearchQuestionMoreWENDA.this, "没有更多数据！", Toast.LENGTH_SHORT).show();
                            // Undoes the increment from refreshListener: an empty page 3 moves
                            // currentPage from 3 back to 2. An empty first reply sets it to 0, so
                            // the first pull asks for page 1 again.
                            currentPage--;
                        }
                    }


                } catch (JSONException e) {
                    // On a parse failure, nothing is appended and currentPage is not stepped back.
                    e.printStackTrace();
                }
            }
        }
    };


    class ViewHolder {
        TextView title;
        TextView time;
        TextView replys;
    }

    class WENDAadapter extends BaseAdapter {
        Context context;
        /**
         * Captured once when the adapter is created, so every row's age is measured from that
         * moment, not from when it is drawn.
         */
        long currentMillis = System.currentTimeMillis();
        int oneHour = (1000 * 60 * 60);
        int oneDay = (1000 * 60 * 60 * 24);
        /**
         * A 30-day month is 2,592,000,000 ms, past the int range, hence the long cast; oneYear is
         * twelve such months, or 360 days.
         */
        long onemonth = ((long) 1000 * 60 * 60 * 24 * 30);
        long oneYear = ((long) 1000 * 60 * 60 * 24 * 30 * 12);
        public List<WenDa> wendaList = new ArrayList<WenDa>();

        public WENDAadapter(Context context) {
            this.context = context;
        }

        public void set(List<WenDa> wendaList) {
            this.wendaList.addAll(wendaList);
            notifyDataSetChanged();
        }

        @Override
        public int getCount() {
            return wendaList.size();
        }

        @Override
        public Object getItem(int position) {
            return wendaList.get(position);
        }

        @Override
        public long getItemId(int position) {
            return position;
        }

        @Override
        public View getView(int position, View convertView, ViewGroup parent) {
            ViewHolder viewHolder;
            // Inflates a row and its holder only for a new view; recycled views reuse the holder
            // stored in their tag.
            if (convertView == null) {
                viewHolder = new ViewHolder();
                convertView = LayoutInflater.from(context).inflate(R.layout.searchquest_morewenda_item, parent, false);
                viewHolder.title = (TextView) convertView.findViewById(R.id.title);
                viewHolder.time = (TextView) convertView.findViewById(R.id.time);
                viewHolder.replys = (TextView) convertView.findViewById(R.id.replys);
                convertView.setTag(viewHolder);

            } else {
                viewHolder = (ViewHolder) convertView.getTag();
            }
            WenDa wenDa = wendaList.get(position);
            viewHolder.title.setText(wenDa.getTitle());
            viewHolder.time.setText(timeStampClassify(wenDa.getTimeStamp()));
            viewHolder.replys.setText(wenDa.getReplys() + "条回复");
            return convertView;
        }

        /**
         * Takes the stamp in seconds and picks the largest unit that fits the difference. Example:
         * 90 minutes gives 5,400,000 ms, above oneHour and within oneDay, so 5,400,000 / 3,600,000
         * = 1 and "1小时前". Under a minute, or a stamp later than currentMillis, gives temp ≤ 0 and
         * "刚刚". Beyond 360 days, TimerTools formats the date.
         */
        public String timeStampClassify(long timeStamp) {
            timeStamp = timeStamp * 1000;
            long diffent = currentMillis - timeStamp;
            String s;
            int temp;
            if (diffent <= oneHour) {
                temp = (int) (diffent / (1000 * 60));
                if (temp > 0) {
                    s = temp + "分钟前";
                } else {
                    s = "刚刚";
                }
            } else if (diffent <= oneDay) {
                temp = (int) (diffent / oneHour);
                s = temp + "小时前";

            } else if (diffent <= onemonth) {

                temp = (int) (diffent / oneDay);
                s = temp + "天前";

            } else if (diffent <= oneYear) {

                temp = (int) (diffent / onemonth);
                s = temp + "月前";
            } else {
                s = TimerTools.getDataStr(timeStamp);
            }

            return s;
        }
    }

    public PullToRefreshBase.OnRefreshListener refreshListener = new PullToRefreshBase.OnRefreshListener() {
        @Override
        public void onRefresh(PullToRefreshBase refreshView) {
            // Raised before the request so the URL carries the next page; handler steps it back if
            // that page comes back empty.
            currentPage++;
            requestService();
        }
    };
}
