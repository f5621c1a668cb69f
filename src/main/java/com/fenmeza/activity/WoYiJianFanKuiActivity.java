/*
 * Collects feedback text and an optional contact, POSTs them through RequestServices with a wait
 * dialog, and handles the reply in a Handler keyed by the FANKUI tag. commit checks the input,
 * builds the params, shows the dialog and keeps the RequestHandle. The dialog's key listener uses
 * that handle to cancel the request when back is pressed. parseResult closes the screen on code
 * 200 and otherwise toasts the server message.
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
import android.widget.EditText;
import android.widget.TextView;
import android.widget.Toast;

import com.fenmeza.apptools.DialogTools;
import com.fenmeza.assistant.R;
import com.fenmeza.internet.AppConstant;
import com.fenmeza.internet.RequestServices;
import com.loopj.android.http.RequestHandle;
import com.loopj.android.http.RequestParams;
import com.umeng.analytics.MobclickAgent;
import com.umeng.message.PushAgent;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * 意见反馈: 把反馈内容和联系方式 POST 到 feedBack/feedBack.json, 成功后关闭, 失败时显示服务器的 message。
 */
public class WoYiJianFanKuiActivity extends Activity {
	/**
	 * Message tag passed to the request and checked in handleMessage, so only replies to this
	 * request are parsed.
	 */
	private final int FANKUI = 3635;
	private EditText input_content, phone_number;
	/**
	 * Set by commit and read by the dialog key listener. It stays null until the first submit,
	 * hence the null check there.
	 */
	private RequestHandle rqHandle;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.wo_yijianfankui);
		((TextView) findViewById(R.id.title_name)).setText("意见反馈");
		findViewById(R.id.back_imageView).setOnClickListener(clickListener);
		findViewById(R.id.commit_button).setOnClickListener(clickListener);
		input_content = (EditText) findViewById(R.id.input_content);
		phone_number = (EditText) findViewById(R.id.phone_number);
		PushAgent.getInstance(this).onAppStart();
	}

	public View.OnClickListener clickListener = new View.OnClickListener() {

		@Override
		public void onClick(View v) {
			switch (v.getId()) {
			case R.id.back_imageView:
				WoYiJianFanKuiActivity.this.finish();
				break;
			case R.id.commit_button:
				commit();
				break;
			default:
				break;
			}
		}
	};

	public void commit() {
		// Trimmed so that input made only of spaces counts as empty and is rejected below.
		String content = input_content.getText().toString().trim();
		if (content.length() == 0) {
			Toast.makeText(this, "请输入反馈内容", Toast.LENGTH_SHORT).show();
			return;
		}
		RequestParams params = new RequestParams();
		params.put("content", content);
		// The contact is optional. An empty field is sent as an empty string rather than omitted.
		params.put("contact", phone_number.getText().toString().trim());

		// The dialog gets its key listener before it is shown, so pressing back while waiting can
		// reach the cancel logic.
		Dialog dialog = new DialogTools().getWaitDialog(this);
		dialog.setOnKeyListener(onKeyListener);
		dialog.show();
		RequestServices rs = new RequestServices();
		// The handle is kept so the request can be cancelled. The handler and the FANKUI tag route
		// the reply back to handleMessage.
		rqHandle = rs.getJsonObjectPost(this, AppConstant.YiJianFanKui_Path, params, handler, FANKUI, dialog);
	}

	/**
	 * 解析提交结果: {code, message}
	 */
	public void parseResult(Bundle bundle) throws JSONException {
		JSONObject jsonObject = new JSONObject(bundle.getString("value"));
		// Only code 200 is success. Any other code shows the server's "message", and the form
		// stays open so the user can retry.
		if (jsonObject.getInt("code") == 200) {
			Toast.makeText(this, "提交成功,感谢您的反馈!", Toast.LENGTH_SHORT).show();
			finish();
		} else {
			Toast.makeText(this, jsonObject.getString("message"), Toast.LENGTH_SHORT).show();
		}
	}

	public Handler handler = new Handler() {
		@Override
		public void handleMessage(Message msg) {
			Bundle bundle = msg.getData();
			if (bundle != null) {
				try {
					// Ignores messages with any other what value. Only the feedback reply is
					// expected here.
					if (msg.what == FANKUI) {
						parseResult(bundle);
					}
				} catch (JSONException e) {
					// Malformed or incomplete JSON, such as a missing code or message key, is only
					// logged, so the user sees no toast.
					e.printStackTrace();
				}
			}
		}
	};

	public DialogInterface.OnKeyListener onKeyListener = new DialogInterface.OnKeyListener() {

		@Override
		public boolean onKey(DialogInterface dialog, int keyCode, KeyEvent event) {
			// Every back key event cancels the pending request, whether it is the press or the
			// release.
			if (event.getKeyCode() == KeyEvent.KEYCODE_BACK) {
				if (rqHandle != null) {
					rqHandle.cancel(true);
				}
			}
			// Returning false leaves the event unconsumed, so the dialog's own back handling still
			// runs as well.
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
