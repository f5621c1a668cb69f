/*
 * Lets the user enter a car's licence plate as a province abbreviation, picked in
 * ProvinceAbbreviation2, plus the remaining characters, look it up remotely and save it into the
 * car shared with the hosting CheZhuDeFenGuideActivity. Confirm validates the input and sends the
 * request, whose reply reaches handler. The returned title and the plate are written through
 * updateSqlLiteData, and next-item saves the same way and moves the shared indicator to the second
 * page.
 */
package com.fenmeza.fragment;

import android.annotation.SuppressLint;
import android.app.Dialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.support.annotation.Nullable;
import android.support.v4.app.Fragment;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import butterknife.ButterKnife;
import butterknife.InjectView;

import com.fenmeza.Javabean.MyCar;
import com.fenmeza.activity.CheZhuDeFenGuideActivity;
import com.fenmeza.activity.ProvinceAbbreviation2;
import com.fenmeza.apptools.DialogTools;
import com.fenmeza.assistant.R;
import com.fenmeza.data.DBControl;
import com.fenmeza.internet.RequestServices;
import com.loopj.android.http.RequestHandle;
import com.viewpagerindicator.CirclePageIndicator;

import java.util.Map;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import org.json.JSONException;
import org.json.JSONObject;

public class CheZhuDeFenChePaiFragment extends Fragment {

	@InjectView(R.id.abbreviation)
	TextView		abbreviation;
	@InjectView(R.id.arrows)
	TextView		arrows;

	@InjectView(R.id.chepai_json)
	TextView		chepai_json;
	@InjectView(R.id.confirm_button)
	Button			confirm_button;
	// 继续测试
	@InjectView(R.id.next_button)
	Button			next_button;
	@InjectView(R.id.input_chepai)
	EditText		input_chepai;
	// 下一项
	@InjectView(R.id.next_item)
	TextView		next_item;

	@InjectView(R.id.back_imageView)
	ImageView		back_imageView;

	RequestHandle	rh;
	/**
	 * Tag passed with the request and compared with msg.what in handler to pick out its reply.
	 */
	int				ChePai	= 21845;

	CirclePageIndicator indicator;	//共同页面
	MyCar currentMyCar;	//共同车辆
	public Map<String, String> jsonMap;	//共同Map
	/**
	 * Stays empty until a successful lookup, so saving before one leaves the car's JSON untouched.
	 */
	String json = "";	//车牌查询结果

	public View.OnClickListener	viewOnclick	= new View.OnClickListener() {

		@Override
		public void onClick(View v) {
			switch (v.getId()) {
			// 返回键
			case R.id.back_imageView:
				((CheZhuDeFenGuideActivity) getActivity()).finish();
				break;
			// 车牌简写
			case R.id.abbreviation:
				Intent intent = new Intent(getActivity(), ProvinceAbbreviation2.class);
				// Request code 100 is not checked on return; onActivityResult reacts to the result
				// code alone.
				startActivityForResult(intent, 100);
				break;
			// 车牌简写三角
			case R.id.arrows:
				Intent intent2 = new Intent(getActivity(), ProvinceAbbreviation2.class);
				startActivityForResult(intent2, 100);
				break;

			// 确认按键
			case R.id.confirm_button:
				requestService();
				break;
			case R.id.next_item:
				
				String chepaiStr = input_chepai.getText().toString();
				// Empty input passes; otherwise it must be a letter followed by five or six
				// letters or digits, so "A12345" passes and "123456" fails.
				if (chepaiStr.length() > 0 && !match("^[a-zA-Z][a-zA-Z0-9]{5,6}$", chepaiStr)) {
					Toast.makeText(getActivity(), "请输入正确的车牌号", Toast.LENGTH_SHORT).show();
				} else {
					updateSqlLiteData(json);
					indicator.setCurrentItem(1);
				}
				break;
			}
		}
	};

	public DialogInterface.OnKeyListener onKeyListener = new DialogInterface.OnKeyListener() {

		@Override
		public boolean onKey(DialogInterface arg0, int arg1, KeyEvent arg2) {
			if (arg2.getKeyCode() == KeyEvent.KEYCODE_BACK) {
				// 停止请求
				rh.cancel(true);
			}
			// Returning false leaves the back key to the dialog's default handling after the
			// cancel.
			return false;
		}
	};

	@SuppressLint("DefaultLocale")
	public void requestService() {
		String chepaiStr = input_chepai.getText().toString().toUpperCase();
		if (chepaiStr.length() > 0 && !match("^[a-zA-Z][a-zA-Z0-9]{5,6}$", chepaiStr)) {
			Toast.makeText(getActivity(), "请输入正确的车牌号", Toast.LENGTH_SHORT).show();
		} else {
			DialogTools dt = new DialogTools();
			Dialog dialog = dt.getWaitDialog(getActivity());
			dialog.setOnKeyListener(onKeyListener);
			dialog.show();

			RequestServices rs = new RequestServices();
			// 请求json
			rh = rs.getJsonObjectGetByPull(
					getActivity(),
					"http://api.autohelper.example/kit/carNumber.json?carnumber="
							+ abbreviation.getText().toString() + input_chepai.getText().toString(), handler, null,
					ChePai, dialog);
		}
	}

	@Override
	public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
		View rootView = inflater.inflate(R.layout.chezhudefen_chepai_fragment, container, false);
		// 关联IOC
		ButterKnife.inject(this, rootView);
		
		abbreviation.setOnClickListener(viewOnclick);
		arrows.setOnClickListener(viewOnclick);
		confirm_button.setOnClickListener(viewOnclick);

		//初始化界面数据
		initUIData();
		
		next_item.setOnClickListener(viewOnclick);

		back_imageView.setOnClickListener(viewOnclick);

		return rootView;
	}
	
	public void initUIData(){
		// Reads the hosting activity's fields, so this fragment only works inside
		// CheZhuDeFenGuideActivity; the cast fails elsewhere.
		currentMyCar = ((CheZhuDeFenGuideActivity)getActivity()).currentMyCar;
		indicator = ((CheZhuDeFenGuideActivity)getActivity()).indicator;
		if(currentMyCar.getChepai() != null && !"".equals(currentMyCar.getChepai())){
			String str = currentMyCar.getChepai();
			// A stored plate such as "XB12345" is split into "X" for the abbreviation and "B12345"
			// for the input.
			input_chepai.setText(str.substring(1));
			abbreviation.setText(currentMyCar.getChepai().substring(0, 1));
		}

		// The activity's map object itself is kept, so updateSqlLiteData's put is seen by the
		// activity too.
		jsonMap = ((CheZhuDeFenGuideActivity)getActivity()).jsonMap;
		if(jsonMap.containsKey("chepai")){
			chepai_json.setText(jsonMap.get("chepai"));
		}
		
	}

	public Handler	handler	= new Handler() {
								@Override
								public void handleMessage(Message msg) {
									// 车牌代码
									if (msg.what == ChePai) {

										Bundle bundle = msg.getData();
										if (bundle != null) {
											try {
												String valueStr = bundle.getString("value");
												JSONObject jsonObject = new JSONObject(valueStr);
												// The reply is expected as {"code":...,
												// "data":{"title":...}}, with "message" explaining a
												// non-200 code; a missing key throws JSONException,
												// which is only printed.
												if (jsonObject.getInt("code") == 200) {
													JSONObject object = jsonObject.getJSONObject("data");
													json = object.getString("title");
													chepai_json.setText(json);
													// Saves straight away, so a successful lookup
													// persists the title and the current plate without
													// pressing next.
													updateSqlLiteData(json);
												} else {
													Toast.makeText(getActivity(), jsonObject.getString("message"),
															Toast.LENGTH_SHORT).show();
												}
											} catch (JSONException e) {
												e.printStackTrace();
											}
										} else {
											Toast.makeText(getActivity(), "服务器连接失败!", Toast.LENGTH_SHORT).show();
										}
									}
								}
							};

	// 回调方法，从第二个页面回来的时候会执行这个方法
	@Override
	public void onActivityResult(int requestCode, int resultCode, Intent data) {
		// 4674 is the result code carrying the chosen abbreviation under "provinceAbb".
		if (resultCode == 4674) {
			String abbreviationStr = data.getStringExtra("provinceAbb");
			abbreviation.setText(abbreviationStr);
		}
	}

	/**
	 * 判断字符串是否完全匹配正则表达式
	 * 
	 * @param regex
	 * @param str
	 * @return
	 */
	private boolean match(String regex, String str) {
		Pattern pattern = Pattern.compile(regex);
		Matcher matcher = pattern.matcher(str);

		return matcher.matches();
	}
	
	/**
	 * 数据更新
	 */
	public void updateSqlLiteData(String upJson){
		//修改数据
		if(!"".equals(upJson.trim())){
			jsonMap.put("chepai", upJson);
			// The whole shared map, not just the plate title, is serialised into the car's JSON.
			JSONObject js = new JSONObject(jsonMap);
			String jsonStr = js.toString();
			currentMyCar.setJson(jsonStr);
		}
		String chepaiStr = input_chepai.getText().toString().toUpperCase();
		if(!"".equals(chepaiStr.trim())){
			// Upper-cased here, so input "b12345" with abbreviation "X" is stored as "XB12345".
			currentMyCar.setChepai(abbreviation.getText().toString() + chepaiStr);
			DBControl dbc = DBControl.getDbControlInstence(getActivity());
			// The database row is only updated when the input is non-blank; an empty input saves
			// nothing, even after a title update.
			dbc.updataMyCar(currentMyCar);
		}
	}

}
