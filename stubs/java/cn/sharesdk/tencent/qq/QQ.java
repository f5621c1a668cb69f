/* Stand-in for a ShareSDK platform (not available from a registry): only the platform name this app reads. */
package cn.sharesdk.tencent.qq;

public class QQ {
	public static final String NAME = "QQ";

	private QQ() {
	}
}
