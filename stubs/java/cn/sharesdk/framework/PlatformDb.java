// Stand-in for ShareSDK's cn.sharesdk.framework.PlatformDb (not served by any registry).
package cn.sharesdk.framework;

/**
 * The stored account of a platform: the signed-in user's id and name, or nulls when the platform
 * is not signed in. The stand-in keeps no user icon.
 */
public class PlatformDb {
	private final String userId;
	private final String userName;

	PlatformDb(String userId, String userName) {
		this.userId = userId;
		this.userName = userName;
	}

	public String getUserId() {
		return userId;
	}

	public String getUserName() {
		return userName;
	}

	public String getUserIcon() {
		return null;
	}
}
