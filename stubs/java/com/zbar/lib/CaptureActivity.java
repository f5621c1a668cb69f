/* Stand-in for the zbar camera activity (not available from a registry): a plain screen, built in code, saying the camera scanner is a stand-in. */
package com.zbar.lib;

import android.app.Activity;
import android.os.Bundle;
import android.view.Gravity;
import android.widget.TextView;

public class CaptureActivity extends Activity {

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		TextView text = new TextView(this);
		int pad = (int) (16 * getResources().getDisplayMetrics().density);
		text.setPadding(pad, pad, pad, pad);
		text.setGravity(Gravity.CENTER);
		text.setText("相机扫描为替身（stand-in），此处不能拍照或扫描。");
		setContentView(text);
	}
}
