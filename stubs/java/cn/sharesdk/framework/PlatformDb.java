// Stand-in for ShareSDK's cn.sharesdk.framework.PlatformDb (not served by any registry).
package cn.sharesdk.framework;

/**
 * The stored account of a platform. No account is ever authorised by this stand-in, so nothing is
 * stored and every value is null.
 */
public class PlatformDb {
	public String getUserId() {
		return null;
	}

	public String getUserName() {
		return null;
	}

	public String getUserIcon() {
		return null;
	}
}
