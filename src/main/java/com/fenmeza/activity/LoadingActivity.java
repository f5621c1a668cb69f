/*
 * Startup screen. It stores the application context in Entity, copies three bundled databases
 * through CopyDBtoDATAFile, then opens MainActivity and finishes so that back does not return
 * here.
 */
package com.fenmeza.activity;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;

import com.fenmeza.common.CopyDBtoDATAFile;
import com.fenmeza.data.DBControl;
import com.fenmeza.internet.Entity;

/**
 * 启动页：首次启动时放入随应用发布的数据库，然后进入首页
 */
public class LoadingActivity extends Activity {

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		// Stored first. LuKuangChoosePositionOnMap later reads it back with Entity.getAppContext
		// to build its LocationClient.
		Entity.setAppContext(getApplicationContext());
		CopyDBtoDATAFile copy = new CopyDBtoDATAFile(this);
		copy.copyAssetsDB(DBControl.fenmezaDB);
		copy.copyAssetsDB(DBControl.carDBStr);
		copy.copyAssetsDB(DBControl.remindDBStr);
		startActivity(new Intent(this, MainActivity.class));
		finish();
	}
}
