// Stand-in for ShareSDK's cn.sharesdk.framework.Platform (not served by any registry).
package cn.sharesdk.framework;

import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * A social platform. Friend lists need the vendor's service, which is not available here: that
 * action reports an error to the listener. No platform is signed in until signIn is called (a
 * test's own call, standing for the user signing in with the platform's app); a signed-in platform
 * answers its user's info and keeps what it is given to share (posts), on a worker thread.
 */
public abstract class Platform {
	/** Action code of a user-info (sign-in) request. */
	public static final int ACTION_USER_INFOR = 8;
	/** Share type for an image with text. */
	public static final int SHARE_IMAGE = 2;
	private static final int ACTION_FRIEND_LIST = 2;
	private static final int ACTION_SHARE = 9;

	/** The signed-in users by platform name: user id and user name. */
	private static final Map<String, String[]> accounts = new HashMap<String, String[]>();

	/** What the signed-in platforms were given to share, oldest first: platform name, text, image path. */
	public static final List<String[]> posts = Collections.synchronizedList(new ArrayList<String[]>());

	private final String name;
	private PlatformActionListener listener;

	protected Platform(String name) {
		this.name = name;
	}

	public String getName() {
		return name;
	}

	public PlatformDb getDb() {
		String[] user = accounts.get(name);
		return user == null ? new PlatformDb(null, null) : new PlatformDb(user[0], user[1]);
	}

	/** Signs this platform in as the given user. */
	public void signIn(String userId, String userName) {
		accounts.put(name, new String[] { userId, userName });
	}

	/** Whether the platform is signed in. */
	public boolean isValid() {
		return accounts.containsKey(name);
	}

	/** Signs the platform out. */
	public void removeAccount() {
		accounts.remove(name);
	}

	public void setPlatformActionListener(PlatformActionListener listener) {
		this.listener = listener;
	}

	/** Answers the signed-in user's id and name, or an error when the platform is not signed in. */
	public void showUser(String account) {
		String[] user = accounts.get(name);
		if (user == null) {
			fail(ACTION_USER_INFOR);
		} else if (listener != null) {
			HashMap<String, Object> res = new HashMap<String, Object>();
			res.put("id", user[0]);
			res.put("name", user[1]);
			// the answer comes on a worker thread, as the service's would
			PlatformActionListener to = listener;
			new Thread(() -> to.onComplete(this, ACTION_USER_INFOR, res)).start();
		}
	}

	public void listFriend(int count, int page, String account) {
		fail(ACTION_FRIEND_LIST);
	}

	/** Posts the text and image for the signed-in user, or reports an error when not signed in. */
	public void share(ShareParams params) {
		if (!isValid()) {
			fail(ACTION_SHARE);
			return;
		}
		posts.add(new String[] { name, params.text, params.imagePath });
		if (listener != null) {
			PlatformActionListener to = listener;
			new Thread(() -> to.onComplete(this, ACTION_SHARE, new HashMap<String, Object>())).start();
		}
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
