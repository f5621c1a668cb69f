/*
 * Activities extending this class listen for the "Exit" broadcast from onCreate until onDestroy
 * and hand it to broadcastExit, so one broadcast reaches every live subclass.
 */
package com.fenmeza.activity;

import android.app.Activity;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.Bundle;

/**
 * 接收退出广播("Exit")的基类，收到后调用broadcastExit()
 */
public abstract class BaseActivity extends Activity {

	private BroadcastReceiver exitReceiver = new BroadcastReceiver() {
		@Override
		public void onReceive(Context context, Intent intent) {
			broadcastExit();
		}
	};

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		// Subclasses must call super.onCreate; otherwise onDestroy calls unregisterReceiver on a
		// receiver that was never registered, which throws IllegalArgumentException.
		registerReceiver(exitReceiver, new IntentFilter("Exit"));
	}

	@Override
	protected void onDestroy() {
		unregisterReceiver(exitReceiver);
		super.onDestroy();
	}

	/** 收到退出广播 */
	protected abstract void broadcastExit();
}
