/*
 * Edits a car's plate. The first character is chosen in a province picker, and the rest is typed
 * in, checked against a regular expression and sent to a lookup service. On success, the reply's
 * data.title is shown as the plate's region, then stored under chepai in the car's JSON map and
 * saved through DBControl together with the upper-cased plate. The confirm button keeps the screen
 * open after saving, while the completion text closes it.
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
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import org.json.JSONException;
import org.json.JSONObject;

public class CheZhuDeFenChePai extends Activity {
	@InjectView(R.id.abbreviation)
	TextView abbreviation;
	@InjectView(R.id.arrows)
	TextView arrows;
	@InjectView(R.id.chepai_json)
	TextView chepai_json;
	@InjectView(R.id.confirm_button)
	Button confirm_button;
	@InjectView(R.id.input_chepai)
	EditText input_chepai;
	@InjectView(R.id.back_imageView)
	ImageView back_imageView;
	@InjectView(R.id.title_name)
	TextView title_name;// 标题名称
	@InjectView(R.id.rightText)
	TextView rightText;//完成
	Map<String, String> map;
	MyCar myCar;
	/**
	 * Tags sent with each request; updateSqlLiteData compares the handler's msg.what with FINISH
	 * to decide whether to close.
	 */
	int ChePai = 0x5555;
	int FINISH  = 0x8888;
	RequestHandle rh;
	String servicJson= "";
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.chezhudefen_chepai_activity);
		ButterKnife.inject(this);
		myCar = (MyCar) getIntent().getSerializableExtra("mycar");
		back_imageView.setOnClickListener(viewOnclick);
		abbreviation.setOnClickListener(viewOnclick);
		arrows.setOnClickListener(viewOnclick);
		confirm_button.setOnClickListener(viewOnclick);
		rightText.setOnClickListener(viewOnclick);
		title_name.setText("车牌");
		rightText.setText("完成");
		initUIData();

		PushAgent.getInstance(this).onAppStart();
	}

	public void initUIData() {
		map = new ParseJsonTools().parseMyCarJson(myCar);
		// A stored plate is split into its first character and the rest, so 京A12345 becomes 京 in
		// abbreviation and A12345 in the input.
		if (myCar.getChepai() != null && !"".equals(myCar.getChepai())) {
			String str = myCar.getChepai();
			input_chepai.setText(str.substring(1));
			abbreviation.setText(myCar.getChepai().substring(0, 1));
		}

		// Shows the region title saved by an earlier lookup when the car's JSON has a chepai
		// entry.
		if (map.containsKey("chepai")) {
			chepai_json.setText(map.get("chepai"));
		}
	}

	public View.OnClickListener viewOnclick = new View.OnClickListener() {

		@Override
		public void onClick(View v) {
			switch (v.getId()) {
			case R.id.back_imageView:
				finish();
				break;
			case R.id.arrows:
			case R.id.abbreviation:
				Intent intent = new Intent(CheZhuDeFenChePai.this,
						ProvinceAbbreviation2.class);
				startActivityForResult(intent, 100);
				break;
				
			// Both save buttons set RefreshTAG whether or not requestService rejects the input, so
			// the caller reloads even when nothing was saved.
			case R.id.rightText:
				requestService(FINISH);
				setResult(CheZhuDeFenActivity.RefreshTAG);
				//返回界面重新刷新ListView
				break;
			case R.id.confirm_button:
				setResult(CheZhuDeFenActivity.RefreshTAG);
				requestService(ChePai);
				break;
			}
		}
	};

	@Override
	// 地址匹配省简写字符串
	public void onActivityResult(int requestCode, int resultCode, Intent data) {
		// Only result 0x1242 carrying the provinceAbb extra updates the abbreviation; any other
		// result leaves it unchanged.
		if (resultCode == 0x1242) {
			String abbreviationStr = data.getStringExtra("provinceAbb");
			abbreviation.setText(abbreviationStr);
		}
	}

	public void requestService(int tag) {
		String chepaiStr = input_chepai.getText().toString();
		// Empty input skips this check and is still sent. Otherwise the input must be a letter
		// followed by 5 or 6 letters or digits, so A12345 passes and A1234 fails.
		if (chepaiStr.length() > 0 && !match("^[a-zA-Z][a-zA-Z0-9]{5,6}$", chepaiStr)) {
			Toast.makeText(this, "请输入正确的车牌号", Toast.LENGTH_SHORT).show();
			return;
		}
		// Pressing back on this wait dialog cancels rh, the handle of the request started below.
		Dialog dialog = new DialogTools().getWaitDialog(this);
		dialog.setOnKeyListener(onKeyListener);
		dialog.show();
		RequestServices requestServices = new RequestServices();
		// The query sends the input as typed; it is upper-cased only when saved.
		rh = requestServices.getJsonObjectGetByPull(this,
				"http://api.autokit.example/kit/carNumber.json?carnumber="
						+ abbreviation.getText().toString()
						+ input_chepai.getText().toString(), handler, null,
				tag, dialog);
	}
	
	private boolean match(String regex, String str) {  
		Pattern pattern = Pattern.compile(regex);  
		Matcher matcher = pattern.matcher(str);  
		return matcher.matches();  
	}  
	

	public DialogInterface.OnKeyListener onKeyListener = new DialogInterface.OnKeyListener() {

		@Override
		public boolean onKey(DialogInterface dialog, int keyCode, KeyEvent event) {
			if (event.getKeyCode() == KeyEvent.KEYCODE_BACK) {
				rh.cancel(true);
			}
			// Returning false lets the dialog handle the back key itself after the request is
			// cancelled.
			return false;
		}
	};
	public Handler handler = new Handler() {
		public void handleMessage(Message msg) {
			Bundle bundle = msg.getData();
			// A null bundle means the connection failed; a code other than 200 shows the server's
			// message, and malformed JSON is only logged.
			if (bundle != null) {
				try {
					String valueStr = bundle.getString("value");// 获取服务器数据
					JSONObject jsonObject = new JSONObject(valueStr);
					int code = jsonObject.getInt("code");
					if (code == 200) {
						JSONObject object = jsonObject.getJSONObject("data");// 获取data下信息
						servicJson = object.getString("title");
						chepai_json.setText(servicJson);//获取车牌属地
						updateSqlLiteData(servicJson, msg.what);
					} else {
						Toast.makeText(CheZhuDeFenChePai.this,
								jsonObject.getString("message"), Toast.LENGTH_SHORT)
								.show();
					}
				} catch (JSONException e) {
					e.printStackTrace();
				}
			} else {
				Toast.makeText(CheZhuDeFenChePai.this, "服务器连接失败!",
						Toast.LENGTH_SHORT).show();
			}
		}
	};

	/**解析json数据添加到sql数据库添加车牌*/
	public void updateSqlLiteData(String upJson, int tag) {
		map.put("chepai", upJson);//添加车地址属地
		JSONObject jsonObject = new JSONObject(map);
		String jsonStr = jsonObject.toString();
		myCar.setJson(jsonStr);
		String chepai = input_chepai.getText().toString();
		// The saved plate is the abbreviation plus the upper-cased input, so 京 and a12345 are
		// stored as 京A12345.
		myCar.setChepai(abbreviation.getText().toString()
				+ chepai.toUpperCase());
		DBControl dbControl = DBControl.getDbControlInstence(this);
		dbControl.updataMyCar(myCar);
		if (tag == FINISH){//完成操作直接返回
			finish();
		}
	}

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
