/*
 * Shows one category of emergency numbers as a list and dials the one the user taps. onCreate
 * reads the title, the query URL and the category id from the starting intent. requestJson then
 * shows a wait dialog and starts the request through RequestServices. The reply arrives on handler
 * as a message whose what equals YJYJSP. handleMessage parses its value string into
 * sostelephoneList and shows it through an adapter, and the item click listener reads back from
 * that same list by position.
 */
package com.fenmeza.activity;

import android.app.Activity;
import android.app.Dialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.view.KeyEvent;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;
import android.widget.Toast;

import com.fenmeza.Javabean.Sostelephone;
import com.fenmeza.apptools.CallSystemPhone;
import com.fenmeza.apptools.DialogTools;
import com.fenmeza.apptools.ParseJsonTools;
import com.fenmeza.assistant.R;
import com.fenmeza.fragment.adapter.YiJianYingJiSostelephoneAdapter;
import com.fenmeza.internet.RequestServices;
import com.loopj.android.http.RequestHandle;
import com.umeng.analytics.MobclickAgent;
import com.umeng.message.PushAgent;

import java.util.ArrayList;

import org.json.JSONException;

public class YingJiDianHuaList extends Activity {
    private ListView listView;
    private ArrayList<Sostelephone> sostelephoneList;
    private int whitchOne;
    /**
     * Message code passed with the request and checked in handleMessage, so only messages carrying
     * it are acted on.
     */
    public static int YJYJSP = 67;
    RequestHandle reqHandle;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.yijianyingji_sostelephone);
        TextView titleName = (TextView) this.findViewById(R.id.title_name);
        listView = (ListView) this.findViewById(R.id.listView1);
        ImageView back_imageView = (ImageView) this.findViewById(R.id.back_imageView);
        back_imageView.setOnClickListener(backImageView);
        listView.setOnItemClickListener(listViewItemClick);

        Intent intent = getIntent();
        // Falls back to -1 when the starting intent carries no whitchOne extra.
        whitchOne = intent.getIntExtra("whitchOne", -1);
        String titleNameStr = intent.getStringExtra("titleName");
        titleName.setText(titleNameStr);
        String jsonStr = intent.getStringExtra("jsonStr");

        PushAgent mPushAgent = PushAgent.getInstance(this);
        mPushAgent.onAppStart();

        requestJson(jsonStr);
    }

    /*
     * 数据请求
     */
    public void requestJson(String reqStr) {
        // The dialog is also handed to the request. Its key listener is set before show, so a back
        // press during loading already reaches onKeyListener.
        Dialog dialog = new DialogTools().getWaitDialog(YingJiDianHuaList.this);
        dialog.setOnKeyListener(onKeyListener);
        dialog.show();

        RequestServices rServices = new RequestServices();
        /* 请求数据 */
        reqHandle = rServices.getJsonObjectGetByPull(YingJiDianHuaList.this, reqStr, handler, null, YJYJSP,
                dialog);
    }
    
	@Override
	protected void onResume() {
		super.onResume();
		// Paired with the MobclickAgent.onPause call below for usage statistics of this activity.
		MobclickAgent.onResume(this);
	}
	
	@Override
	protected void onPause() {
		super.onPause();
		MobclickAgent.onPause(this);
	}

    /* 监听请求过程中按下back键关闭request的请求进程 */
    public DialogInterface.OnKeyListener onKeyListener = new DialogInterface.OnKeyListener() {

        @Override
        public boolean onKey(DialogInterface dialog, int keyCode, KeyEvent event) {
            // reqHandle is null until requestJson assigns it, and the null check keeps an early
            // back press from throwing. cancel(true) allows the running request to be interrupted.
            if (event.getKeyCode() == KeyEvent.KEYCODE_BACK && reqHandle != null) {
                reqHandle.cancel(true);
            }
            // Returning false leaves the key unconsumed, so the dialog still handles back in its
            // usual way after the request is cancelled.
            return false;
        }
    };

    public View.OnClickListener backImageView = new View.OnClickListener() {

        @Override
        public void onClick(View v) {
            YingJiDianHuaList.this.finish();
        }
    };

    public AdapterView.OnItemClickListener listViewItemClick = new AdapterView.OnItemClickListener() {

        @Override
        public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
            // position indexes sostelephoneList directly. It matches the list's rows because the
            // adapter was built from this same list.
            Sostelephone sostelephone = sostelephoneList.get(position);

            CallSystemPhone csp = new CallSystemPhone();
            csp.callPhone(YingJiDianHuaList.this, sostelephone.getTelephone());
        }
    };

    /** 事件监听handler */
    public Handler handler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            // Messages with any other code are ignored.
            if (msg.what == YJYJSP) {
                Bundle bundle = msg.getData();
                // A missing bundle is treated as a connection failure: it only shows a toast and
                // sets no adapter.
                if (bundle != null) {
                    String valueStr = bundle.getString("value");
                    try {
                        sostelephoneList = new ParseJsonTools().parseSostelephone(valueStr, YingJiDianHuaList.this);
                        YiJianYingJiSostelephoneAdapter adapter = new YiJianYingJiSostelephoneAdapter(YingJiDianHuaList.this,
                                sostelephoneList);
                        listView.setAdapter(adapter);
                    } catch (JSONException e) {
                        // Unparseable JSON is only logged. The assignment above never completes,
                        // so the previous list and adapter stay in place.
                        e.printStackTrace();
                    }
                } else {
                    Toast.makeText(YingJiDianHuaList.this, "服务器连接失败!", Toast.LENGTH_SHORT).show();
                }

            }
        }
    };
}
