/* Stand-in for a ShareSDK platform (not available from a registry): only the platform name this app reads. */
package cn.sharesdk.wechat.moments;

public class WechatMoments {
	public static final String NAME = "WechatMoments";

	private WechatMoments() {
	}
}
