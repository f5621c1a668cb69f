/*
 * Shows the summary of one wiki entry. The title and the entry id come from the starting Intent,
 * and onCreate sets the header and then requests the entry's JSON while a wait dialog is shown.
 * The handler parses the reply and writes the first entry's summary into R.id.summary, or shows a
 * toast if nothing came back. Each request handle is kept so that pressing back on the wait dialog
 * cancels it.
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
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import butterknife.ButterKnife;
import butterknife.InjectView;

import com.fenmeza.Javabean.WenDa;
import com.fenmeza.apptools.DialogTools;
import com.fenmeza.apptools.ParseJsonTools;
import com.fenmeza.assistant.R;
import com.fenmeza.internet.RequestServices;
import com.loopj.android.http.RequestHandle;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONException;

/**
 * 普通车问答
 * */
public class SearchQuestWENDA extends Activity {
	@InjectView(R.id.back_imageView)
	ImageView back_imageView;
	@InjectView(R.id.title_name)
	TextView title_name;
	@InjectView(R.id.rightText)
	TextView rightText;

	/**
	 * The message code that marks this activity's reply in the handler.
	 */
	public int WENDA = 555;

	/**
	 * Gains one handle per requestService call; the back-key listener cancels every handle in it.
	 */
	public ArrayList<RequestHandle> requestHandleList = new ArrayList<RequestHandle>();
	private RequestServices rs = new RequestServices();

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.searchquestion_wenda);
		ButterKnife.inject(this);

		Intent intent = getIntent();
		String title = intent.getStringExtra("title");
		// With no "id" extra, the request is made for id 0.
		int id = intent.getIntExtra("id", 0);

		title_name.setText(title);
		rightText.setText("分享");

		back_imageView.setOnClickListener(viewClick);
		rightText.setOnClickListener(viewClick);

		requestService(id);
	}

	public void requestService(int id) {
		String path = "http://api.autohelp.example/wiki/iosWikiInfo.json?id=" + id;

		DialogTools dialogTools = new DialogTools();
		Dialog dialog = dialogTools.getWaitDialog(this);

		// The key listener must be set before show so that back presses during loading reach it.
		dialog.setOnKeyListener(onKeyListener);
		dialog.show();
		// Passes null for the list view because this screen has no pull-to-refresh list.
		requestHandleList.add(rs.getJsonObjectGetByPull(this, path, handler,
				null, WENDA, dialog));
	}

	public View.OnClickListener viewClick = new View.OnClickListener() {
		@Override
		public void onClick(View v) {
			switch (v.getId()) {
			case R.id.back_imageView:
				finish();
				break;
			default:
				break;
			}
		}
	};

	// 按返回键时取消所有RequestHandle
	public DialogInterface.OnKeyListener onKeyListener = new DialogInterface.OnKeyListener() {
		@Override
		public boolean onKey(DialogInterface arg0, int arg1, KeyEvent arg2) {
			// keyCode == 4是back键值
			if (arg2.getKeyCode() == KeyEvent.KEYCODE_BACK && requestHandleList.size() > 0) {
				for (RequestHandle rh : requestHandleList) {
					rh.cancel(true);
				}
			}
			// Returning false leaves the key unconsumed, so the dialog still handles back itself
			// after the requests are cancelled.
			return false;
		}
	};

	public Handler handler = new Handler() {
		public void handleMessage(Message msg) {
			Bundle bundle = msg.getData();
			if (null != bundle) {
				try {
					String valueStr = bundle.getString("value");
					if (msg.what == WENDA) {
						List<WenDa> wendaList = new ParseJsonTools()
								.parseSearchWenDaJsonObject(valueStr,
										SearchQuestWENDA.this);
						// An empty parse result shows a toast and leaves the summary view
						// unchanged.
						if (wendaList.size() <= 0) {
							Toast.makeText(SearchQuestWENDA.this, "没有更多数据！",
									Toast.LENGTH_SHORT).show();
						} else {
							((TextView) findViewById(R.id.summary)).setText(wendaList.get(0).getSummary());
						}
					}
				} catch (JSONException e) {
					e.printStackTrace();
				}
			}
		}
	};
}
