/* Stand-in for a ShareSDK platform (not available from a registry): only the platform name this app reads. */
package cn.sharesdk.wechat.friends;

public class Wechat {
	public static final String NAME = "Wechat";

	private Wechat() {
	}
}
