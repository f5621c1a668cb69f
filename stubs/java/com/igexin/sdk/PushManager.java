/* Stand-in for the Getui push SDK (not available from a registry): only the members this app calls; tags are logged, nothing is sent. */
package com.igexin.sdk;

import android.content.Context;
import android.util.Log;

public class PushManager {
	private static final PushManager INSTANCE = new PushManager();

	private PushManager() {
	}

	public static PushManager getInstance() {
		return INSTANCE;
	}

	public void setTag(Context context, Tag[] tags) {
		Log.d("PushManager", "stand-in: " + (tags == null ? 0 : tags.length) + " tags not sent");
	}
}
