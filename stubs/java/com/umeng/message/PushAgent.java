/* Stand-in for the Umeng push SDK (not available from a registry): only the members this app calls; it registers nothing and receives nothing. */
package com.umeng.message;

import android.content.Context;

public class PushAgent {
	private static PushAgent instance;

	private PushAgent() {
	}

	public static synchronized PushAgent getInstance(Context context) {
		if (instance == null) {
			instance = new PushAgent();
		}
		return instance;
	}

	public void enable() {
	}

	public void onAppStart() {
	}

	public void setDebugMode(boolean debug) {
	}

	public void setPushIntentServiceClass(Class<?> serviceClass) {
	}

	public void setNotificationClickHandler(UmengNotificationClickHandler handler) {
	}

	/** No push messages arrive, so there is no handler: always null. */
	public Object getMessageHandler() {
		return null;
	}
}
