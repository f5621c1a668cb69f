/* Stand-in for the Umeng push SDK (not available from a registry): the click handler the app subclasses; no notification ever calls it. */
package com.umeng.message;

import android.content.Context;

import com.umeng.message.entity.UMessage;

public class UmengNotificationClickHandler {

	public void dealWithCustomAction(Context context, UMessage msg) {
	}
}
