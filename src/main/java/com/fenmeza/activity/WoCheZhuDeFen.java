/*
 * Shows the current car from AppConstant.getMyCar: its name, and its score with "分" appended, or
 * "未打分" when the score string is null or empty.
 */
package com.fenmeza.activity;

import android.app.Activity;
import android.os.Bundle;
import android.view.View;
import android.widget.TextView;

import com.fenmeza.Javabean.MyCar;
import com.fenmeza.accessinternet.AppConstant;
import com.fenmeza.assistant.R;

/**
 * 旧版(WoFragment)的车主得分: 显示当前爱车的名称和得分。
 */
public class WoCheZhuDeFen extends Activity {

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.wo_chezhudefen);
		((TextView) findViewById(R.id.title_name)).setText("车主得分");
		findViewById(R.id.back_imageView).setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				WoCheZhuDeFen.this.finish();
			}
		});
		// This AppConstant comes from the accessinternet package, not the internet.AppConstant
		// imported by other screens.
		MyCar myCar = AppConstant.getMyCar();
		TextView car_score = (TextView) findViewById(R.id.car_score);
		((TextView) findViewById(R.id.mycar_name)).setText(myCar.getName());
		// For example, a score of "85" is shown as "85分".
		if (myCar.getCarScore() != null && myCar.getCarScore().length() > 0) {
			car_score.setText(myCar.getCarScore() + "分");
		} else {
			car_score.setText("未打分");
		}
	}
}
