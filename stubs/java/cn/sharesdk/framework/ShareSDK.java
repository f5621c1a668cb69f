/* Stand-in for ShareSDK (not available from a registry): only the member this app calls; it initialises nothing. */
package cn.sharesdk.framework;

import android.content.Context;

public class ShareSDK {

	private ShareSDK() {
	}

	public static void initSDK(Context context) {
	}
}
