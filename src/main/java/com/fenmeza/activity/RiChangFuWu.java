/*
 * Shows the tool menu screen. Each tappable entry in richangfuwu_activity is wired to one shared
 * click listener that opens the matching activity, and the back image closes the screen. The
 * listener switches on the clicked view's id, so a view only acts if onCreate registered it and
 * the switch has a case for its id. The operating-guide entry depends on Entity.getMyCar(), and
 * onResume/onPause report the time the screen is visible to MobclickAgent.
 */
package com.fenmeza.activity;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.view.View.OnClickListener;
import android.widget.TextView;
import android.widget.Toast;

import com.fenmeza.assistant.R;
import com.fenmeza.internet.Entity;
import com.umeng.analytics.MobclickAgent;
import com.umeng.message.PushAgent;
import com.zbar.lib.CaptureActivity;

public class RiChangFuWu extends Activity{

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.richangfuwu_activity);
		// Every clickable view shares clickListener. A view registered here without a matching
		// case in the switch falls into the empty default case, so taps on it do nothing.
		findViewById(R.id.layout1).setOnClickListener(clickListener);
		findViewById(R.id.layout2).setOnClickListener(clickListener);
		findViewById(R.id.layout3).setOnClickListener(clickListener);
		findViewById(R.id.layout5).setOnClickListener(clickListener);
		findViewById(R.id.shigu_paizhao).setOnClickListener(clickListener);
		findViewById(R.id.yingji_shoudian).setOnClickListener(clickListener);
		findViewById(R.id.guzhangdeng_layout).setOnClickListener(clickListener);
		findViewById(R.id.zijiabaodian_layout).setOnClickListener(clickListener);
		findViewById(R.id.caozuozhinan_layout).setOnClickListener(clickListener);
		findViewById(R.id.yingjidianhua_layout).setOnClickListener(clickListener);
		((TextView)findViewById(R.id.title_name)).setText("工具");
		findViewById(R.id.back_imageView).setOnClickListener(clickListener);
		// Each creation of this screen calls onAppStart on the push agent instance.
		PushAgent mPushAgent = PushAgent.getInstance(this);
		mPushAgent.onAppStart();
	}
	/**
	 * The same listener instance serves all the views above and picks its target purely from the
	 * view id.
	 */
	public OnClickListener clickListener=new OnClickListener(){

		@Override
		public void onClick(View arg0) {
			// Each case builds an explicit intent to a fixed activity with no extras, so the
			// target screens start without any data from here.
			switch (arg0.getId()) {
			case R.id.layout1:
				Intent intent1=new Intent(RiChangFuWu.this,RiChangFuWuYanChe.class);
				startActivity(intent1);
				break;
			case R.id.layout2:
				Intent intent2=new Intent(RiChangFuWu.this,RiChangFuWuXiaoFen.class);
				startActivity(intent2);
				break;
			case R.id.layout3:
				Intent intent3=new Intent(RiChangFuWu.this,CheLiangBaoXianActivity.class);
				startActivity(intent3);
				break;
			case R.id.layout5:
				Intent intent5=new Intent(RiChangFuWu.this,RiChangFuWuZiJiaYou.class);
				startActivity(intent5);
				break;
			case R.id.shigu_paizhao:
				Intent paizhaoIntent=new Intent(RiChangFuWu.this,CaptureActivity.class);
				startActivity(paizhaoIntent);
				break;
			case R.id.yingji_shoudian:
				Intent shoudianIntent=new Intent(RiChangFuWu.this,YingJiShouDian.class);
				startActivity(shoudianIntent);
				break;
			case R.id.guzhangdeng_layout:
				Intent guzhangdengIntent=new Intent(RiChangFuWu.this,GuZhangDengActivity.class);
				startActivity(guzhangdengIntent);
				break;
			case R.id.caozuozhinan_layout:
				if(Entity.getMyCar()==null){// 操作指南按当前车型显示，没有车时不打开
					Toast.makeText(RiChangFuWu.this, "您还没有选择爱车", Toast.LENGTH_SHORT).show();
					break;
				}
				Intent caozuoZhiNanIntent=new Intent(RiChangFuWu.this,CaoZuoZhiNanActivity.class);
				startActivity(caozuoZhiNanIntent);
				break;
			case R.id.zijiabaodian_layout:
				Intent chujiebaodianIntent=new Intent(RiChangFuWu.this,LuKuangDingYueActivity.class);
				startActivity(chujiebaodianIntent);
				break;
			case R.id.yingjidianhua_layout:
				Intent yingjidianhuaIntent=new Intent(RiChangFuWu.this,YingJiDianHuaActivity.class);
				startActivity(yingjidianhuaIntent);
				break;
			// The title bar's back image ends this activity instead of opening another screen.
			case R.id.back_imageView:
				finish();
				break;
			default:
				break;
			}
		}
		
	};
	@Override
	protected void onResume() {
		super.onResume();
		// Paired with onPause below, so the analytics session covers only the time the screen is
		// in the foreground.
		MobclickAgent.onResume(this);
	}

	@Override
	protected void onPause() {
		super.onPause();
		MobclickAgent.onPause(this);
	}
}
