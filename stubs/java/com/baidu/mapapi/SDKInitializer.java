/* Stand-in for the Baidu map SDK (not available from a registry): initialisation is a no-op. */
package com.baidu.mapapi;

import android.content.Context;

public class SDKInitializer {

	private SDKInitializer() {
	}

	public static void initialize(Context context) {
	}
}
