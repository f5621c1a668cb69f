/*
 * IntentService that receives push messages on its worker thread and ignores them; the name passed
 * to super names that thread.
 */
package com.fenmeza.apptools;

import android.app.IntentService;
import android.content.Intent;

/**
 * 友盟推送的自定义消息服务(交给 PushAgent.setPushIntentServiceClass)。收到的消息不做处理。
 */
public class MyPushIntentService extends IntentService {

	public MyPushIntentService() {
		super("MyPushIntentService");
	}

	@Override
	protected void onHandleIntent(Intent intent) {
		// 不处理推送消息
	}
}
