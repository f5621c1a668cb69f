/*
 * login checks the two fields, shows a wait dialog, and passes the parameters, handler, LOGIN and
 * the dialog to RequestServices for a POST to AppConstant.Login. handler treats a Message whose
 * what is LOGIN as the reply and passes its data to parseLogin. On code 200, parseLogin stores the
 * uid, clears the sync flag, posts a Login event and finishes with LOGIN_RESULT. Any other code
 * shows the server's message. Pressing back on the wait dialog cancels the request.
 */
package com.fenmeza.activity;

import android.app.Activity;
import android.app.Dialog;
import android.content.DialogInterface;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.view.KeyEvent;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;
import android.widget.Toast;

import com.fenmeza.Javabean.Login;
import com.fenmeza.apptools.DialogTools;
import com.fenmeza.apptools.SharedPreferencesTools;
import com.fenmeza.assistant.R;
import com.fenmeza.internet.AppConstant;
import com.fenmeza.internet.RequestServices;
import com.loopj.android.http.RequestHandle;
import com.loopj.android.http.RequestParams;
import com.umeng.analytics.MobclickAgent;
import com.umeng.message.PushAgent;

import de.greenrobot.event.EventBus;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * 登录: 账号和密码 POST 到 userAccount/login.json。
 * 成功后把 uid 存为 AppSetting 的 "FenmeZaUserID", 把 "Synchronization" 置为 false
 * (回到首页时弹出同步车型的对话框), 发出 Login 事件, 以结果码 2323 关闭。
 * 失败时显示服务器返回的 message。
 */
public class WoLoginActivity extends Activity {
	/**
	 * Key under which parseLogin saves the uid in the "AppSetting" preferences. Code that reads it
	 * must use the same file name and key.
	 */
	private final String fenmezaUserID = "FenmeZaUserID";
	/** WoActivity 收到这个结果码后重新请求用户信息 */
	private final int LOGIN_RESULT = 2323;
	/**
	 * Tag sent with the request and checked in handler to pick parseLogin.
	 */
	private final int LOGIN = 4562;
	private EditText account_edittext, password_edittext;
	/**
	 * The latest request, kept so that back on the wait dialog can cancel it.
	 */
	private RequestHandle rqHandle;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.wo_login_activity);
		((TextView) findViewById(R.id.title_name)).setText("登录");
		findViewById(R.id.back_imageView).setOnClickListener(clickListener);
		findViewById(R.id.login_button).setOnClickListener(clickListener);
		account_edittext = (EditText) findViewById(R.id.account_edittext);
		password_edittext = (EditText) findViewById(R.id.password_edittext);
		PushAgent.getInstance(this).onAppStart();
	}

	public View.OnClickListener clickListener = new View.OnClickListener() {

		@Override
		public void onClick(View v) {
			switch (v.getId()) {
			case R.id.back_imageView:
				WoLoginActivity.this.finish();
				break;
			case R.id.login_button:
				login();
				break;
			default:
				break;
			}
		}
	};

	public void login() {
		// Only the account is trimmed. The password is sent exactly as typed, so leading and
		// trailing spaces count.
		String account = account_edittext.getText().toString().trim();
		String password = password_edittext.getText().toString();
		// An empty field stops here with a toast, and no dialog or request is created.
		if (account.length() == 0) {
			Toast.makeText(this, "请输入账号", Toast.LENGTH_SHORT).show();
			return;
		}
		if (password.length() == 0) {
			Toast.makeText(this, "请输入密码", Toast.LENGTH_SHORT).show();
			return;
		}
		RequestParams params = new RequestParams();
		params.put("userName", account);
		params.put("password", password);

		Dialog dialog = new DialogTools().getWaitDialog(this);
		// Attached before show, so back pressed while the request is running reaches
		// onKeyListener.
		dialog.setOnKeyListener(onKeyListener);
		dialog.show();
		RequestServices rs = new RequestServices();
		// The handle is kept for cancelling. The reply comes later through handler.
		rqHandle = rs.getJsonObjectPost(this, AppConstant.Login, params, handler, LOGIN, dialog);
	}

	/**
	 * 解析登录结果: {code, message, data:{uid}}
	 */
	public void parseLogin(Bundle bundle) throws JSONException {
		// The JSON text is read from the bundle's "value" entry. getInt, getJSONObject and
		// getString throw JSONException when a key is missing, and handler catches it and only
		// prints the stack trace.
		JSONObject jsonObject = new JSONObject(bundle.getString("value"));
		int code = jsonObject.getInt("code");
		if (code == 200) {
			String uid = jsonObject.getJSONObject("data").getString("uid");
			// commit writes synchronously, so the uid is saved before the Login event is posted
			// and before the caller gets the result.
			SharedPreferences.Editor editor = getSharedPreferences("AppSetting", Activity.MODE_PRIVATE).edit();
			editor.putString(fenmezaUserID, uid);
			editor.commit();
			// 首页据此询问如何同步车型
			SharedPreferencesTools.saveSynchronizationTAG(this, false);
			EventBus.getDefault().post(new Login());
			Toast.makeText(this, "登录成功", Toast.LENGTH_SHORT).show();
			// Set before finish so the caller receives LOGIN_RESULT (2323).
			setResult(LOGIN_RESULT);
			finish();
		} else {
			Toast.makeText(this, jsonObject.getString("message"), Toast.LENGTH_SHORT).show();
		}
	}

	public Handler handler = new Handler() {
		@Override
		public void handleMessage(Message msg) {
			Bundle bundle = msg.getData();
			// Messages without data, or whose what is not LOGIN, are ignored.
			if (bundle != null) {
				try {
					if (msg.what == LOGIN) {
						parseLogin(bundle);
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
			// This runs for both the key-down and the key-up event. Returning false leaves the key
			// to the dialog's own handling after the request is cancelled.
			if (event.getKeyCode() == KeyEvent.KEYCODE_BACK) {
				if (rqHandle != null) {
					rqHandle.cancel(true);
				}
			}
			return false;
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
