/*
 * Shows a list of tags for an uploaded question and lets the user pick one, plus a banner for the
 * current car. onCreate binds the views and starts a request for the tag list behind a wait
 * dialog; the response comes back on handler with msg.what equal to the request code, where it is
 * parsed into list and a MyAdapter is attached. Item clicks then move a single checked mark
 * through map, and onResume refreshes the car banner each time the screen returns to the front.
 */
package com.fenmeza.activity.wenda;

import android.app.Activity;
import android.app.Dialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.view.KeyEvent;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.ButterKnife;
import butterknife.InjectView;

import com.fenmeza.Javabean.BiaoQian;
import com.fenmeza.activity.MyCarCarBrandActivity;
import com.fenmeza.apptools.DialogTools;
import com.fenmeza.apptools.ParseJsonTools;
import com.fenmeza.assistant.R;
import com.fenmeza.internet.Entity;
import com.fenmeza.internet.RequestServices;
import com.loopj.android.http.RequestHandle;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.json.JSONException;

/***
 * @category 上传问答界面选择标签
 *
 */
public class UpLoadQuestionBiaoQian extends Activity {

	/**
	 * Request code passed to requestService and matched as a case label in handler, so it has to
	 * stay a final field set from a literal.
	 */
	final public int BiaoQian = 33355; // 标签请求码

	/**
	 * Filled by requestService with each started request; the back key on the wait dialog cancels
	 * every handle in it, and nothing here removes entries.
	 */
	public ArrayList<RequestHandle> requestHandleList = new ArrayList<RequestHandle>();

	private RequestServices rs = new RequestServices();
	/**
	 * Holds the currently checked tag under the key true; no other key is used here, so it has at
	 * most one entry.
	 */
	public Map<Boolean, BiaoQian> map = new HashMap<Boolean, BiaoQian>();

	@InjectView(R.id.back_imageView)
	ImageView back_imageView;
	@InjectView(R.id.rightText)
	TextView rightText;
	@InjectView(R.id.biaoqian_list)
	ListView biaoqian_list;
	@InjectView(R.id.reght_image)
	ImageView reght_image;
	@InjectView(R.id.biaoqian_layout)
	RelativeLayout biaoqian_layout;
	@InjectView(R.id.my_car)
	TextView my_car;

	/**
	 * Both stay null until handler receives the first tag list, and are replaced on each
	 * successful response.
	 */
	MyAdapter adapter;
	List<BiaoQian> list;

	/***
	 * 标签列表条目点击事件
	 */
	public AdapterView.OnItemClickListener itemClickListener = new AdapterView.OnItemClickListener() {

		@Override
		public void onItemClick(AdapterView<?> parent, View view, int position,
				long id) {
			BiaoQian biaoQian2 = list.get(position);
			// Keeps one checked tag: the old one is unchecked before the new one is checked, so
			// tapping the already checked row unchecks and rechecks the same object and it stays
			// checked.
			if (map.containsKey(true)) {
				map.get(true).setCheck(false);
				map.put(true, biaoQian2);
				biaoQian2.setCheck(true);
				adapter.notifyDataSetChanged();
			} else {
				biaoQian2.setCheck(true);
				map.put(true, biaoQian2);
				adapter.notifyDataSetChanged();
			}
		}

	};

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.uploadquestbiaoqian);
		// Must come after setContentView, because the bound views are looked up in the inflated
		// layout.
		ButterKnife.inject(this);

		back_imageView.setOnClickListener(viewClick);
		rightText.setOnClickListener(viewClick);

		// 请求标签
		String urlBiaoQian = "http://api.service.example/yeWu/searchDataList.json?pagesize=300&categoryid=9&iscategory=1";
		requestService(urlBiaoQian, BiaoQian);

		biaoqian_list.setOnItemClickListener(itemClickListener);

	}

	@Override
	protected void onResume() {
		super.onResume();
		// 判断车系是否为空
		if (Entity.getMyCar() != null) {
			my_car.setText("当前的车型:"
					+ Entity.getMyCar().getName()
					+ " "
					+ Entity.getMyCar().getCarInfo());
			reght_image.setVisibility(View.GONE);
			// With a car known the banner is inert; without one it is clickable and opens car
			// selection, and since this runs in onResume the banner updates after returning from
			// that screen.
			biaoqian_layout.setClickable(false);
			biaoqian_layout.setBackgroundResource(R.color.bai_se);
		} else {
			reght_image.setVisibility(View.VISIBLE);
			my_car.setText("选择车型可以更好的定位问题");
			biaoqian_layout.setClickable(true);
			biaoqian_layout.setBackgroundColor(Color.parseColor("#fff2bb"));
			biaoqian_layout.setOnClickListener(viewClick);
		}
	}

	public View.OnClickListener viewClick = new View.OnClickListener() {

		@Override
		public void onClick(View v) {
			switch (v.getId()) {
			case R.id.back_imageView:
				finish();
				break;
			case R.id.biaoqian_layout:
				Intent intent = new Intent(UpLoadQuestionBiaoQian.this,
						MyCarCarBrandActivity.class);
				startActivity(intent);
				break;
			// rightText shares this listener but has no case, so its clicks do nothing here.
			default:
				break;
			}
		}
	};

	public DialogInterface.OnKeyListener onKeyListener = new DialogInterface.OnKeyListener() {

		@Override
		public boolean onKey(DialogInterface dialog, int keyCode, KeyEvent event) {
			if (event.getKeyCode() == KeyEvent.KEYCODE_BACK) { // 判断返回键
				if (requestHandleList.size() > 0) { // 判断集合中是否有数据
					for (RequestHandle requestHandle : requestHandleList) {
						requestHandle.cancel(true);
					}
				}
			}
			// Returning false leaves the back key to the dialog's default handling once all
			// pending requests are cancelled.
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
					switch (msg.what) {
					// 标签
					case BiaoQian:
						// A JSONException here skips the adapter step, so list and adapter keep
						// their earlier values, which are null before any successful response.
						list = new ParseJsonTools().parseBiaoQian(valueStr,
								UpLoadQuestionBiaoQian.this);
						adapter = new MyAdapter(UpLoadQuestionBiaoQian.this,
								list);
						biaoqian_list.setAdapter(adapter);
						break;

					default:
						break;
					}
				} catch (JSONException e) {
					e.printStackTrace();
				}
			}
		}
	};

	// 请求服务
	public void requestService(String requestStr, int tag) {
		DialogTools dialogTools = new DialogTools();
		Dialog dialog = dialogTools.getWaitDialog(this);
		dialog.setOnKeyListener(onKeyListener);
		dialog.show();
		// The handler, the request code and the wait dialog all go to the request, which is how
		// the result reaches handler with the matching msg.what.
		requestHandleList.add(rs.getJsonObjectGetByPull(this, requestStr,
				handler, null, tag, dialog));
	}

	public void judge() {

	}
}
