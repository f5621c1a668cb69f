/*
 * Lets the user enter a car's total mileage, shows advice text for that distance and saves both
 * into the local database. onCreate takes the MyCar from the "mycar" intent extra, binds the views
 * and fills them from that car. A click on the confirm button or the right-hand text runs
 * alertRule, which either writes a local message at once or sends a network request whose reply
 * handler builds the message. Both paths end in updateSqlLiteData, which stores the text under
 * "licheng" in the shared map and closes the screen when the call was tagged FINISH.
 */
package com.fenmeza.activity;

import android.app.Activity;
import android.app.Dialog;
import android.content.DialogInterface;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.view.KeyEvent;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import butterknife.ButterKnife;
import butterknife.InjectView;

import com.fenmeza.Javabean.MyCar;
import com.fenmeza.apptools.DialogTools;
import com.fenmeza.apptools.ParseJsonTools;
import com.fenmeza.assistant.R;
import com.fenmeza.data.DBControl;
import com.fenmeza.internet.RequestServices;
import com.loopj.android.http.RequestHandle;
import com.umeng.analytics.MobclickAgent;
import com.umeng.message.PushAgent;

import java.util.Map;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class CheZhuDeFenLiCheng extends Activity{
	
	@InjectView(R.id._json) TextView _json;
	@InjectView(R.id.confirm_button) Button confirm_button;
	@InjectView(R.id.input_editText) EditText input_editText;
	@InjectView(R.id.back_imageView) ImageView back_imageView;
	@InjectView(R.id.title_name) TextView title_name;
	@InjectView(R.id.rightText) TextView rightText;
	
	/**
	 * Handle of the request in flight, kept so the wait dialog's back key can cancel it; it is
	 * null until requestService first runs.
	 */
	RequestHandle rh;
	MyCar  myCar;
	/**
	 * Key-value pairs parsed from the car's stored JSON in initUIData; entries are added later and
	 * the whole map is re-serialized as the car's JSON.
	 */
	Map<String, String>  map;
	/**
	 * HANDLER and FINISH are two distinct codes passed into updateSqlLiteData, directly or back
	 * through msg.what. Only FINISH makes it close the activity.
	 */
	int HANDLER= 0x6666;
	int FINISH = 0x8888;
	String servicJson = "";
	
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.chezhudefen_licheng_activity);
		// Must run after setContentView so the injected views exist, and before any line below
		// touches them.
		ButterKnife.inject(this);
		// Every later method dereferences myCar, so the starting intent must carry this extra.
		myCar = (MyCar)this.getIntent().getSerializableExtra("mycar");
		back_imageView.setOnClickListener(viewOnclick);
		confirm_button.setOnClickListener(viewOnclick);
		rightText.setOnClickListener(viewOnclick);
		title_name.setText("里程");
		rightText.setText("完成");
		initUIData();
		PushAgent.getInstance(this).onAppStart();
	}
	
	public void initUIData(){
		map=new ParseJsonTools().parseMyCarJson(myCar);
		if (map.containsKey("licheng")) {
			_json.setText(map.get("licheng"));
		}
		// A stored total of 0 is treated as unset and leaves the input blank.
		if (myCar.getTotalDistance()!=0) {
			input_editText.setText(String.valueOf(myCar.getTotalDistance()));
		}
	}
	
	public View.OnClickListener viewOnclick = new View.OnClickListener() {
		@Override
		public void onClick(View v) {
			switch (v.getId()) {
			case R.id.back_imageView:
				CheZhuDeFenLiCheng.this.finish();
				break;
			case R.id.confirm_button:
				String numberStr = input_editText.getText().toString();
				// Dots are removed before trimming, so input made only of dots or spaces, such as
				// "." or "  ", counts as empty and gets the toast.
				if (!"".equals(numberStr.replace(".", "").trim())) {
					// Only the next line is governed by this if: the request is sent when
					// alertRule returns true, while the setResult below runs whenever input is
					// present.
					if(alertRule(Double.valueOf(numberStr), HANDLER))//下达规则
					requestService(HANDLER);//执行网络请求
					CheZhuDeFenLiCheng.this.setResult(CheZhuDeFenActivity.RefreshTAG);
				}else {
					Toast.makeText(CheZhuDeFenLiCheng.this, "还没有输入数据!", Toast.LENGTH_SHORT).show();
				}
				break;
			case R.id.rightText:
				// setResult is called before the input check, so the caller receives RefreshTAG
				// even when nothing was entered.
				CheZhuDeFenLiCheng.this.setResult(CheZhuDeFenActivity.RefreshTAG);
				String numberStr2 = input_editText.getText().toString();
				if (!"".equals(numberStr2.replace(".", "").trim())) {
					CheZhuDeFenLiCheng.this.setResult(CheZhuDeFenActivity.RefreshTAG);
					if(alertRule(Double.valueOf(numberStr2), FINISH)){//下达规则
					requestService(FINISH);//执行网络请求
					}				
				}else {
					Toast.makeText(CheZhuDeFenLiCheng.this, "还没有输入数据!", Toast.LENGTH_SHORT).show();//没有数据不上传
				}
				break;
			default:
				break;
			}
		}
	};

	/**
	 * Picks advice by distance band. Up to 4000 gives the no-check message, below 10000 the trip
	 * message, and 200000 or more the check message; each of these writes the text now and returns
	 * false. Only distances from 10000 to below 200000 return true so the caller asks the server.
	 * For example, 3500 takes the first branch, 8000 the second, 150000 returns true and 250000
	 * shows the check message.
	 */
	public boolean alertRule(double total,int handle) {
		boolean alert = false;
		String msgNoCheck = "已驾驶"+total+"公里，暂无需检查，新车磨合请勿激烈驾驶";
		String msgCheck = "已驾驶"+total+"公里，请随时留意车况，定期检查机油位、胎压、刹车、照明。";
		String msgTrip = myCar.getName()+"正陪我驶过ta的第1万里旅途";
		if (total<=4000) {
			_json.setText(msgNoCheck);
			updateSqlLiteData(msgNoCheck,handle);
		}else if (total<10000) {
			_json.setText(msgTrip);
			updateSqlLiteData(msgTrip,handle);
		}else if (total>=200000) {
			_json.setText(msgCheck);
			updateSqlLiteData(msgCheck,handle);
		}else {
			alert = true;
		}
		return alert;
	}
	
	/**
	 * Shows a wait dialog and starts a GET carrying the car-info id and the raw input text as the
	 * distance. The dialog, this.handler and the handler code are handed to RequestServices, and
	 * the reply is then handled in handleMessage below.
	 */
	public void requestService(int handler) {
		DialogTools dialogTools = new DialogTools();
		Dialog dialog = dialogTools.getWaitDialog(this);
		dialog.setOnKeyListener(onKeyListener);
		dialog.show();
		RequestServices requestSevices = new RequestServices();
		String urlquery = "http://api.autoservice.example/prdMaintain/productMaintainItem.json?id="+myCar.getCarInfoID()+"&dis="+input_editText.getText().toString();
		rh = requestSevices.getJsonObjectGetByPull(this,urlquery, this.handler, null, handler, dialog);
	}
	
	public DialogInterface.OnKeyListener onKeyListener = new DialogInterface.OnKeyListener() {
		@Override
		public boolean onKey(DialogInterface dialog, int keyCode, KeyEvent event) {
			// The back key cancels the pending request. Returning false leaves the key event
			// unconsumed, so the dialog's own handling still applies.
			if (event.getKeyCode() == KeyEvent.KEYCODE_BACK) {
				rh.cancel(true);
			}
			return false;
		}
	};
	
	public Handler handler = new Handler() {
		@Override
		public void handleMessage(Message msg) {
			Bundle bundle = msg.getData();
			// A message without a bundle is reported to the user as a failed server connection.
			if (bundle != null) {
				try {
					String valueStr = bundle.getString("value");
					JSONObject jsonObjectTotol = new JSONObject(valueStr);
					// On code 200, each string in data.item is appended after the distance prefix
					// and the closing word is added, so items "A" and "B" give prefix + "AB" +
					// suffix. Any other code shows the server's "message" text and saves nothing.
					if (jsonObjectTotol.getInt("code")==200) {
						JSONObject jsObject = jsonObjectTotol.getJSONObject("data");
						JSONArray array=jsObject.getJSONArray("item");
						servicJson = "已经行驶了"+input_editText.getText().toString()+"公里了,请特别留意对";
						for (int i = 0; i < array.length(); i++) {
							servicJson = servicJson+array.getString(i);
						}
						servicJson = servicJson+"检查";
						_json.setText(servicJson);
						updateSqlLiteData(servicJson,msg.what);
					}else {
						Toast.makeText(CheZhuDeFenLiCheng.this, jsonObjectTotol.getString("message"), Toast.LENGTH_SHORT).show();
					}
					
				} catch (JSONException e) {
					e.printStackTrace();
				}
			} else {
				Toast.makeText(CheZhuDeFenLiCheng.this, "服务器连接失败!", Toast.LENGTH_SHORT).show();
			}
		};
	};
	
	/**
	 * Stores upJson under "licheng" and rebuilds the car's JSON from the whole map. It then saves
	 * the input, parsed as a float, as the total distance before updating the car row, so the
	 * input must still parse here.
	 */
	public void updateSqlLiteData(String upJson,int handler) {
		map.put("licheng", upJson);
		JSONObject jsonObject = new JSONObject(map);
		String jsonStr = jsonObject.toString();
		myCar.setJson(jsonStr);
		myCar.setTotalDistance(Float.valueOf(input_editText.getText().toString()));
		DBControl dbControl = DBControl.getDbControlInstence(this);
		dbControl.updataMyCar(myCar);
		if (handler==FINISH) {
			finish();
		}
	}
	
	/**
	 * Umeng analytics session tracking, paired with the call in onPause.
	 */
	@Override
	protected void onResume() {
		super.onResume();
	    MobclickAgent.onResume(this);
	}

	@Override
	protected void onPause() {
	    super.onPause();
	    MobclickAgent.onPause(this);
	}

}
