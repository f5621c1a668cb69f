/*
 * Last screen of a setup flow. Either button opens MainActivity and closes this screen, and the
 * login button also opens WoLoginActivity.
 */
package com.fenmeza.activity;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;

import com.fenmeza.assistant.R;

/**
 * 旧版首次使用流程的最后一步：添加车辆后选择登录或暂不登录，随后进入主界面。
 */
public class FristLoginActivity extends Activity {

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.fristlogin_activity);
		findViewById(R.id.go_login).setOnClickListener(viewOnClick);
		findViewById(R.id.no_login).setOnClickListener(viewOnClick);
	}

	public View.OnClickListener viewOnClick = new View.OnClickListener() {

		@Override
		public void onClick(View v) {
			// MainActivity is started first, so WoLoginActivity, started after it, opens on top of
			// it. The no-login button opens only MainActivity.
			startActivity(new Intent(FristLoginActivity.this,
					MainActivity.class));
			if (v.getId() == R.id.go_login) {
				startActivity(new Intent(FristLoginActivity.this,
						WoLoginActivity.class));
			}
			finish();
		}
	};
}
