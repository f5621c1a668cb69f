/*
 * Lets the user pick a car's registration date, queries a vehicle-check service with it, and saves
 * the returned inspection text and the date locally. The MyCar comes from the "mycar" intent
 * extra, and initUIData fills the screen from the map parsed from its JSON. Clicks on the confirm
 * button or the right-hand text start requestService, whose reply in handler goes to
 * updateSqlLiteData. That method writes the "riqi" entry and closes the screen when the call was
 * tagged FINISH.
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
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import butterknife.ButterKnife;
import butterknife.InjectView;

import com.fenmeza.Javabean.MyCar;
import com.fenmeza.apptools.DialogTools;
import com.fenmeza.apptools.ParseJsonTools;
import com.fenmeza.apptools.TimerTools;
import com.fenmeza.assistant.R;
import com.fenmeza.data.DBControl;
import com.fenmeza.internet.RequestServices;
import com.loopj.android.http.RequestHandle;
import com.umeng.analytics.MobclickAgent;
import com.umeng.message.PushAgent;

import java.util.Map;

import org.json.JSONException;
import org.json.JSONObject;

public class CheZhuDeFenRiQi extends Activity{
	
	@InjectView(R.id._json) TextView _json;
	@InjectView(R.id.confirm_button) Button confirm_button;
	/**
	 * Declared as a TextView; a click on it hands the view to TimerTools.setTextDateStr2 along
	 * with the car's stored date.
	 */
	@InjectView(R.id.input_editText) TextView input_editText;
	@InjectView(R.id.back_imageView) ImageView back_imageView;
	@InjectView(R.id.title_name) TextView title_name;
	@InjectView(R.id.rightText) TextView rightText;
	
	RequestHandle rh;
	MyCar  myCar;
	Map<String, String>  map;
	int HANDLER= 0x6666;
	int FINISH = 0x8888;
	String servicJson = "";
	
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.chezhudefen_riqi_activity);
		ButterKnife.inject(this);
		
		myCar = (MyCar)this.getIntent().getSerializableExtra("mycar");
		back_imageView.setOnClickListener(viewOnclick);
		confirm_button.setOnClickListener(viewOnclick);
		rightText.setOnClickListener(viewOnclick);
		title_name.setText("上牌日期");
		rightText.setText("完成");
		// The date field is registered too, so the shared listener's input_editText case can run.
		input_editText.setOnClickListener(viewOnclick);
		initUIData();
		PushAgent.getInstance(this).onAppStart();
	}
	
	public void initUIData() {
		map=new ParseJsonTools().parseMyCarJson(myCar);
		if (map.containsKey("riqi")) {
			_json.setText(map.get("riqi"));
		}
		// A null or empty stored date leaves the field as the layout sets it.
		if (myCar.getCarData()!=null&&!("").equals(myCar.getCarData())) {
			input_editText.setText(String.valueOf(myCar.getCarData()));
		}
	}
	
	public View.OnClickListener viewOnclick = new View.OnClickListener() {
		@Override
		public void onClick(View v) {
			switch (v.getId()) {
			case R.id.back_imageView:
				CheZhuDeFenRiQi.this.finish();
				break;
			case R.id.confirm_button:
				String numberStr = input_editText.getText().toString();
				// setResult runs before the emptiness check, so the caller receives RefreshTAG
				// even on empty input.
				CheZhuDeFenRiQi.this.setResult(CheZhuDeFenActivity.RefreshTAG);
				if (!"".equals(numberStr.trim())) {
					requestService(HANDLER);//执行网络请求
				}else {
					Toast.makeText(CheZhuDeFenRiQi.this, "您还没有输入数据!", Toast.LENGTH_SHORT).show();
				}
				break;
			case R.id.rightText:
				// Unlike the confirm case, no emptiness check is made here; with an empty date,
				// updateSqlLiteData saves nothing and only finishes.
				requestService(FINISH);//执行网络请求
				CheZhuDeFenRiQi.this.setResult(CheZhuDeFenActivity.RefreshTAG);
				break;
			case R.id.input_editText:
				// Falls through into default, which only breaks.
				TimerTools.setTextDateStr2(CheZhuDeFenRiQi.this,myCar.getCarData(), input_editText);
			default:
				break;
			}
		}
	};

	public void requestService(int handler) {
		DialogTools dialogTools = new DialogTools();
		Dialog dialog = dialogTools.getWaitDialog(this);
		dialog.setOnKeyListener(onKeyListener);
		dialog.show();
		// The query carries the date text as shown, plus two fixed parameters each set to 1.
		String dateQuery= "?cardate="+input_editText.getText().toString();
		RequestServices requestSevices = new RequestServices();
		String nianjianUrl = "http://api.autoservice.example/kit/vehicleCheck.json"+dateQuery+"&cartype=1&carshigu=1";
		rh = requestSevices.getJsonObjectGetByPull(this,nianjianUrl , this.handler, null, handler, dialog);
	}
	
	public DialogInterface.OnKeyListener onKeyListener = new DialogInterface.OnKeyListener() {
		@Override
		public boolean onKey(DialogInterface dialog, int keyCode, KeyEvent event) {
			// The back key cancels the pending request; returning false leaves the event
			// unconsumed.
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
			if (bundle != null) {
				try {
					String valueStr = bundle.getString("value");
					ParseJsonTools tools = new ParseJsonTools();
					Map<String, String> nianjianMap = tools.parseVehiclecheck(valueStr, CheZhuDeFenRiQi.this);
					if (nianjianMap == null) {
						return;// 服务器拒绝查询，parseVehiclecheck已提示
					}
					// A non-empty map shows checkdate followed by checktype. An empty map passes
					// "" on, which replaces the stored "riqi" text whenever a date is entered.
					if (nianjianMap.size()>0) {
						servicJson = "最近年检:"+nianjianMap.get("checkdate")+nianjianMap.get("checktype");
						_json.setText(servicJson);
						updateSqlLiteData(servicJson,msg.what);
					}else {
						updateSqlLiteData("",msg.what);
					}
				} catch (JSONException e) {
					e.printStackTrace();
				}
			} else {
				Toast.makeText(CheZhuDeFenRiQi.this, "服务器连接失败!", Toast.LENGTH_SHORT).show();
			}
		};
	};
	
	/**
	 * With an empty date nothing is saved, and only a FINISH call closes the screen. Otherwise
	 * upJson goes under "riqi", the map is re-serialized as the car's JSON, the date text becomes
	 * the car data and the car row is updated.
	 */
	public void updateSqlLiteData(String upJson,int handler) {
		String inputStr = input_editText.getText().toString();
		if ("".equals(inputStr)) {
			if (handler==FINISH) {
				finish();
			}
		}else {
			map.put("riqi", upJson);
			JSONObject jsonObject = new JSONObject(map);
			String jsonStr = jsonObject.toString();
			myCar.setJson(jsonStr);
			myCar.setCarData(input_editText.getText().toString());
			DBControl dbControl = DBControl.getDbControlInstence(this);
			dbControl.updataMyCar(myCar);
			if (handler==FINISH) {
				finish();
			}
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
