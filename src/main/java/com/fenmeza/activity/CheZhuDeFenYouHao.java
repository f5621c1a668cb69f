/*
 * Lets the user enter a car's average fuel use and get a level text for it from a server. onCreate
 * reads the car from the Intent, and initUIData shows the stored level and previous value. The
 * confirm button and the "done" text each check the input and either handle a value of 22 or more
 * locally or call requestService, whose reply arrives in handler. handler shows the returned level
 * and passes it to updateSqlLiteData, which writes it into the car's JSON and database row and
 * closes the screen when the tag is FINISH.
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

import org.json.JSONException;
import org.json.JSONObject;

public class CheZhuDeFenYouHao extends Activity {
	@InjectView(R.id._json)TextView _json;
	@InjectView(R.id.confirm_button)Button confirm_button;
	@InjectView(R.id.input_editText)EditText input_editText;
	@InjectView(R.id.back_imageView)ImageView back_imageView;
	@InjectView(R.id.title_name)TextView title_name;
	@InjectView(R.id.rightText)TextView rightText;
	/**
	 * Request tags: a reply whose msg.what equals FINISH makes updateSqlLiteData close the screen,
	 * while HANDLER leaves it open.
	 */
	int HANDLER = 26214;
	String servicJson = "";
	/**
	 * Parsed car JSON, filled in initUIData and later changed and saved in updateSqlLiteData, so
	 * initUIData must run first.
	 */
	Map<String,String> map;
	MyCar myCar;
	RequestHandle rh;
	int FINISH = 34952;
    @Override
    protected void onCreate(Bundle savedInstanceState) {
    	super.onCreate(savedInstanceState);
    	setContentView(R.layout.chezhudefen_youhao_activity);
    	ButterKnife.inject(this);
    	myCar = (MyCar) getIntent().getSerializableExtra("mycar");
    	
    	back_imageView.setOnClickListener(viewOnclick);
    	confirm_button.setOnClickListener(viewOnclick);
    	rightText.setOnClickListener(viewOnclick);
    	
    	title_name.setText("油耗");
    	rightText.setText("完成");
    	initUIData();
    	PushAgent.getInstance(this).onAppStart();
	}
    
    public void initUIData(){
    	map = new ParseJsonTools().parseMyCarJson(myCar);
    	if(map.containsKey("youhao")){
    		_json.setText(map.get("youhao"));
    	}
    	//是否有车辆历史运行信息
    	if(myCar.getAVG_Econ()!=0){
    		input_editText.setText(String.valueOf(myCar.getAVG_Econ()));
    	}
    }
    
    public View.OnClickListener viewOnclick = new View.OnClickListener() {
		
		@Override
		public void onClick(View v) {
			switch (v.getId()) {
			case R.id.back_imageView:
				finish();
				break;
			case R.id.confirm_button:
				String numberStr = input_editText.getText().toString();
				if(!("".equals(numberStr.replace(".", "").trim()))){
					 // At 22 or more the fixed text is only shown, with no request, result or
					 // save.
					 if(Double.valueOf(numberStr)>=22){
						 _json.setText("惊为天人，油老虎，油耗高于全国99.9%的车型");
					 }else{
						 // Marks the result for the calling CheZhuDeFenActivity before the
						 // request, whatever the server answers.
						 setResult(CheZhuDeFenActivity.RefreshTAG);
						 requestService(HANDLER);
					 }
				}else{
					Toast.makeText(CheZhuDeFenYouHao.this, "您还没有输入数据!", Toast.LENGTH_SHORT).show();
				}
				break;
			case R.id.rightText:
				String value = input_editText.getText().toString();
				// Like the confirm button, this check trims and drops the decimal point, so an
				// all-whitespace value or a lone point never reaches Double.valueOf.
				if(value!=null&&!"".equals(value.replace(".", "").trim())){
					setResult(CheZhuDeFenActivity.RefreshTAG);
					// Unlike confirm, a value of 22 or more is saved locally with the fixed text,
					// and the screen then finishes.
					if(Double.valueOf(value)>=22){
						updateSqlLiteData("惊为天人，油老虎，油耗高于全国99.9%的车型",FINISH);
					}else{
						requestService(FINISH);
					}
				}else{
					Toast.makeText(CheZhuDeFenYouHao.this, "您还没有输入数据!", Toast.LENGTH_SHORT).show();
				}
				break;
			default:
				break;
			}
		}
	};
    
	public void requestService(int tag){
		// The wait dialog goes to the request along with the tag, and its back key cancels the
		// request through onKeyListener.
		Dialog dialog = new DialogTools().getWaitDialog(this);
		dialog.setOnKeyListener(onKeyListener);
		dialog.show();
		RequestServices requestServices = new RequestServices();
		// The query sends the car id and the raw input text; the reply comes back through handler.
		rh = requestServices
				.getJsonObjectGetByPull(
						CheZhuDeFenYouHao.this,
						"http://api.carshow.example/auto/oilWearLevel.json"+"?autoid="+myCar.getCarInfoID()+"&oilwear="+input_editText.getText().toString(),
						handler, null, tag, dialog);
	}
	
	
	
	public DialogInterface.OnKeyListener onKeyListener = new DialogInterface.OnKeyListener() {

		@Override
		public boolean onKey(DialogInterface dialog, int keyCode,
				KeyEvent event) {
			if (event.getKeyCode() == KeyEvent.KEYCODE_BACK) {
				// rh is assigned in requestService before the dialog shows, so it is set when the
				// back key arrives.
				rh.cancel(true);
			}

			// Returning false lets the dialog still handle the back key itself.
			return false;
		}
	};
	public void updateSqlLiteData(String upJson,int tag){
		// A null or blank level leaves the car unchanged; the FINISH check below still runs.
		if(upJson!=null&&!"".equals(upJson.trim())){
			map.put("youhao", upJson);
			JSONObject jsonObject = new JSONObject(map);
        	String jsonStr = jsonObject.toString();
        	myCar.setJson(jsonStr);
        	// The stored average comes from the current input text, not from the value sent with
        	// the request.
        	myCar.setAVG_Econ(Double.valueOf(input_editText.getText().toString()));
        	DBControl dbControl = DBControl.getDbControlInstence(this);
        	dbControl.updataMyCar(myCar);
		}
		if(tag==FINISH){
			finish();
		}
	};
        public Handler handler = new Handler(){
        	@Override
        	public void handleMessage(Message msg) {
        		Bundle bundle = msg.getData();
        		if(bundle!=null){
        			try {
        				String valueStr = bundle.getString("value");
						JSONObject jsonObj = new JSONObject(valueStr);
						// Only code 200 counts as success; the level string then replaces the
						// shown text and is saved.
						if(jsonObj.getInt("code")==200){
							JSONObject jsonData = jsonObj.getJSONObject("data");
							servicJson = jsonData.getString("level");
							_json.setText(servicJson);
							// msg.what decides whether updateSqlLiteData finishes the activity.
							updateSqlLiteData(servicJson,msg.what);
						}else{
							Toast.makeText(CheZhuDeFenYouHao.this, jsonObj.getString("message"), Toast.LENGTH_SHORT).show();
						}
        			} catch (JSONException e) {
						// Malformed JSON or missing keys are only logged, leaving the screen as it
						// was.
						e.printStackTrace();
        			}
        		}else{
        			// A message without a data bundle is taken as a connection failure.
        			Toast.makeText(CheZhuDeFenYouHao.this, "服务器连接失败!", Toast.LENGTH_SHORT).show();
        		}
        	}
        };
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
