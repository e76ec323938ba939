// Stand-in for ShareSDK's cn.sharesdk.framework.Platform (not served by any registry).
package cn.sharesdk.framework;

/**
 * A social platform. Sign-in, friend lists and sharing need the vendor's service and the platform's
 * own app, which are not available here: every action reports an error to the listener.
 */
public abstract class Platform {
	/** Action code of a user-info (sign-in) request. */
	public static final int ACTION_USER_INFOR = 8;
	/** Share type for an image with text. */
	public static final int SHARE_IMAGE = 2;
	private static final int ACTION_FRIEND_LIST = 2;
	private static final int ACTION_SHARE = 9;

	private final String name;
	private final PlatformDb db = new PlatformDb();
	private PlatformActionListener listener;

	protected Platform(String name) {
		this.name = name;
	}

	public String getName() {
		return name;
	}

	public PlatformDb getDb() {
		return db;
	}

	/** No account is ever authorised here, so there is no valid session. */
	public boolean isValid() {
		return false;
	}

	/** There is no stored authorisation to remove. */
	public void removeAccount() {
	}

	public void setPlatformActionListener(PlatformActionListener listener) {
		this.listener = listener;
	}

	public void showUser(String account) {
		fail(ACTION_USER_INFOR);
	}

	public void listFriend(int count, int page, String account) {
		fail(ACTION_FRIEND_LIST);
	}

	public void share(ShareParams params) {
		fail(ACTION_SHARE);
	}

	private void fail(int action) {
		if (listener != null) {
			listener.onError(this, action, new IllegalStateException(name + ": service not available"));
		}
	}

	/**
	 * What to share.
	 */
	public static class ShareParams {
		public String text;
		public String imagePath;
		private String title;
		private String titleUrl;
		private String site;
		private String siteUrl;
		private int shareType;

		public void setText(String text) {
			this.text = text;
		}

		public void setImagePath(String imagePath) {
			this.imagePath = imagePath;
		}

		public void setTitle(String title) {
			this.title = title;
		}

		public void setTitleUrl(String titleUrl) {
			this.titleUrl = titleUrl;
		}

		public void setSite(String site) {
			this.site = site;
		}

		public void setSiteUrl(String siteUrl) {
			this.siteUrl = siteUrl;
		}

		public void setShareType(int shareType) {
			this.shareType = shareType;
		}
	}
}
