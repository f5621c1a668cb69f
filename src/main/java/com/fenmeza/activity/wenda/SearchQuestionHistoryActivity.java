/*
 * Search entry screen for questions: a text box, a locally stored search history, and a hot list
 * fetched from the server. onCreate binds the views, wires the listeners and starts the hot-list
 * request. The reply comes back through handler, which parses it into wendaList and hands it to
 * hostAdapter. onResume reloads the history on every return to the screen, ranking terms by their
 * stored Long value, largest first. Submitting the box, or tapping a row in either list, opens
 * SearchQuestionActivity with the term under "key"; only a typed submit is added to the history.
 */
package com.fenmeza.activity.wenda;

import android.app.Activity;
import android.app.Dialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.view.KeyEvent;
import android.view.inputmethod.EditorInfo;
import android.view.View;
import android.widget.AdapterView;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.ButterKnife;
import butterknife.InjectView;

import com.fenmeza.apptools.DialogTools;
import com.fenmeza.apptools.ParseJsonTools;
import com.fenmeza.assistant.R;
import com.fenmeza.data.SearchWenDaHistoryDao;
import com.fenmeza.fragment.adapter.SearchQuestionHistoryAdapter;
import com.fenmeza.fragment.adapter.SearchQuestionHostAdapter;
import com.fenmeza.internet.RequestServices;
import com.loopj.android.http.RequestHandle;

import java.util.ArrayList;
import java.util.Comparator;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.TreeMap;

import org.json.JSONException;

public class SearchQuestionHistoryActivity extends Activity {
    @InjectView(R.id.cancle)
    TextView cancle;
    @InjectView(R.id.inputEditText)
    EditText inputEditText;

    SearchWenDaHistoryDao searchHistory;
    @InjectView(R.id.history_listview)
    ListView history_listview;
    @InjectView(R.id.hot_listview)
    ListView hot_listview;
    @InjectView(R.id.history_layout)
    RelativeLayout history_layout;
    /**
     * Search term to Long value, read from the history store; createStringList ranks terms by this
     * value.
     */
    HashMap<String, Long> map;
    @InjectView(R.id.delete_image)
    ImageView delete_image;

    /**
     * History terms in display order; itemClick indexes it by row position, so it must match what
     * stringAdapter was given.
     */
    ArrayList<String> stringArrayList;
    SearchQuestionHistoryAdapter stringAdapter;
    SearchQuestionHostAdapter hostAdapter;
    /**
     * Hot-list terms from the last reply; stays null until handler has processed an ANSWER
     * message.
     */
    List<String> wendaList;


    /**
     * Message what code passed with the hot-list request and checked in handler to recognize its
     * reply.
     */
    public int ANSWER = 999999;
    /**
     * Each request started by requestService is kept here so the wait dialog's back key can cancel
     * them.
     */
    public ArrayList<RequestHandle> requestHandleList = new ArrayList<RequestHandle>();
    private RequestServices rs = new RequestServices();
    public AdapterView.OnItemClickListener itemOnclick = new AdapterView.OnItemClickListener() {
        @Override
        public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
            // position lines up with wendaList because handler hands that same list to
            // hostAdapter.
            String key = wendaList.get(position);

            Intent intent = new Intent(SearchQuestionHistoryActivity.this, SearchQuestionActivity.class);
            intent.putExtra("key", key);
            startActivity(intent);


        }
    };
    public Handler handler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            Bundle bundle = msg.getData();
            if (bundle != null) {
                try {
                    // The response text arrives under "value"; messages with any other what code
                    // are ignored.
                    String valueStr = bundle.getString("value");
                    if (msg.what == ANSWER) {
                        // On a JSONException, wendaList and the adapter keep their previous
                        // contents and the error is only printed.
                        wendaList = new ParseJsonTools().parseAnswerJson(valueStr, SearchQuestionHistoryActivity.this);
                        hostAdapter.setList(wendaList);
                    }
                } catch (JSONException e) {
                    e.printStackTrace();
                }
            }
        }
    };
    public DialogInterface.OnKeyListener onKeyListener = new DialogInterface.OnKeyListener() {
        @Override
        public boolean onKey(DialogInterface dialog, int keyCode, KeyEvent event) {
            // Back cancels every tracked request; returning false leaves the key unconsumed, so
            // the dialog's own back handling still runs.
            if (event.getKeyCode() == event.KEYCODE_BACK && requestHandleList.size() > 0) {
                for (RequestHandle handle : requestHandleList) {
                    handle.cancel(true);
                }
            }
            return false;
        }
    };


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.searchhistoryquestion_activity);
        // Must follow setContentView so the ids resolve, and precede the lines below that use the
        // injected fields.
        ButterKnife.inject(this);
        cancle.setOnClickListener(viewClick);
        inputEditText.setOnEditorActionListener(searchKey);
        searchHistory = SearchWenDaHistoryDao.instance(this);

        stringAdapter = new SearchQuestionHistoryAdapter(this);
        hostAdapter=new SearchQuestionHostAdapter(this);

        history_listview.setOnItemClickListener(itemClick);
        history_listview.setAdapter(stringAdapter);
        hot_listview.setAdapter(hostAdapter);
        hot_listview.setOnItemClickListener(itemOnclick);

        delete_image.setOnClickListener(viewClick);
        // The hot list is requested once per creation, while the history reloads in onResume, so
        // terms searched on a later screen show up on return.
        requestService();

    }

    @Override
    protected void onResume() {
        super.onResume();
        // Runs after onCreate on first start as well, so the history is always filled before the
        // screen shows.
        loadingData();
    }

    public void requestService() {
        String path = "http://api.app-service.example/wiki/IOSChangeHost.json";
        DialogTools dialogTools = new DialogTools();
        Dialog dialog = dialogTools.getWaitDialog(this);
        dialog.setOnKeyListener(onKeyListener);
        dialog.show();
        // Where SearchQuestionMoreWENDA passes its pull-to-refresh list, this screen passes null.
        requestHandleList.add(rs.getJsonObjectGetByPull(this, path, handler, null, ANSWER, dialog));
    }

    public void loadingData() {

        map = searchHistory.getMap(this);
        // An empty store hides the whole history block and leaves stringArrayList and
        // stringAdapter as they were.
        if (map.size() <= 0) {
            history_layout.setVisibility(View.GONE);
        } else {
            history_layout.setVisibility(View.VISIBLE);
            stringArrayList = createStringList();
            stringAdapter.setList(stringArrayList);
        }


    }

    public AdapterView.OnItemClickListener itemClick = new AdapterView.OnItemClickListener() {

        @Override
        public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
            String key = stringArrayList.get(position);
            Intent intent = new Intent(SearchQuestionHistoryActivity.this, SearchQuestionActivity.class);
            intent.putExtra("key", key);
            startActivity(intent);
        }
    };

    //搜索框的接口
    public TextView.OnEditorActionListener searchKey = new TextView.OnEditorActionListener() {

        @Override
        public boolean onEditorAction(TextView v, int actionId, KeyEvent event) {
            // Accepts the send action or an Enter key down. event is null for plain editor
            // actions, hence the null check.
            if (actionId == EditorInfo.IME_ACTION_SEND
                    || (event != null && event.getKeyCode() == KeyEvent.KEYCODE_ENTER
                    && event.getAction() == KeyEvent.ACTION_DOWN)) {
                // Whitespace-only input is ignored; non-blank text is stored and passed on
                // untrimmed.
                String requestStr = inputEditText.getText().toString();
                if (!"".equals(requestStr.trim())) {

                    searchHistory.addmodule(requestStr);
                    Intent intent = new Intent(SearchQuestionHistoryActivity.this, SearchQuestionActivity.class);
                    intent.putExtra("key", requestStr);
                    startActivity(intent);

                }
            }
            // Returning false leaves the action to the widget's default handling as well.
            return false;
        }
    };

    /**
     * Copies map into a TreeMap ordered by ValueComparator and reads its keys in that order.
     * Example: {a=5, b=9, c=5} yields b first, then a and c, whose relative order follows HashMap
     * iteration order.
     */
    public ArrayList<String> createStringList() {
        ValueComparator bvc = new ValueComparator(map);
        TreeMap<String, Long> sorted_map = new TreeMap<String, Long>(bvc);
        sorted_map.putAll(map);
        return getKeyArray(sorted_map);
    }

    public ArrayList<String> getKeyArray(TreeMap<String, Long> sorted_map) {
        ArrayList<String> arrayList = new ArrayList<>();
        for (Map.Entry<String, Long> entry : sorted_map.entrySet()) {
            String key = entry.getKey();
            arrayList.add(key);
        }
        return arrayList;
    }


    /**
     * Orders keys by their value in base, larger first. Each key compared must be in base, since a
     * missing key makes get return null and the unboxing throw. Because compare never returns 0,
     * key lookups on the TreeMap find nothing; only iteration is used.
     */
    class ValueComparator implements Comparator<String> {
        Map<String, Long> base;

        public ValueComparator(Map<String, Long> base) {
            this.base = base;
        }

        // Note: this comparator imposes orderings that are inconsistent with equals.
        public int compare(String a, String b) {
            // Equal values always give -1: with a=3 and b=3, both compare(a, b) and compare(b, a)
            // return -1.
            if (base.get(a) >= base.get(b)) {
                return -1;
            } else {
                return 1;
            } // returning 0 would merge keys
        }
    }

    public View.OnClickListener viewClick = new View.OnClickListener() {

        @Override
        public void onClick(View v) {

            switch (v.getId()) {

                case R.id.cancle:
                    SearchQuestionHistoryActivity.this.finish();
                    break;
                case R.id.delete_image:
                    // Clears the store, hides the block and empties the adapter; map and
                    // stringArrayList keep their old contents until the next loadingData.
                    searchHistory.clear();
                    history_layout.setVisibility(View.GONE);
                    stringAdapter.clear();
                    break;
                default:
                    break;
            }

        }
    };
}
