/*
 * Base class for screens that must close together. Each instance registers a receiver for
 * AppConstant.CloseMyCarActivity in onCreate and unregisters it in onDestroy. A received broadcast
 * calls the subclass's broadcastExit.
 */
package com.fenmeza.activity;

import android.app.Activity;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.Bundle;

import com.fenmeza.internet.AppConstant;

/**
 * 添加车辆各步骤(品牌、车系、车型)的父类：收到"closemycar"广播(选定车型后发出)时调用broadcastExit。
 */
public abstract class MyCarBaseActivity extends Activity {

	private BroadcastReceiver closeMyCarReceiver = new BroadcastReceiver() {

		@Override
		public void onReceive(Context context, Intent intent) {
			broadcastExit();
		}
	};

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		// The receiver lives as long as the activity, including while it is in the background, so
		// screens lower in the stack close as well.
		registerReceiver(closeMyCarReceiver, new IntentFilter(
				AppConstant.CloseMyCarActivity));
	}

	@Override
	protected void onDestroy() {
		super.onDestroy();
		unregisterReceiver(closeMyCarReceiver);
	}

	/**
	 * 收到关闭广播时执行，子类一般在此finish。
	 */
	protected abstract void broadcastExit();
}
