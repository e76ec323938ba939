package com.telbevex.carmodel.view;

import android.text.TextUtils;
import android.util.Log;

import cn.sharesdk.framework.Platform;
import cn.sharesdk.framework.ShareSDK;
import cn.sharesdk.sina.weibo.SinaWeibo;

import com.britezo.VoiceApplication;

import org.apache.http.HttpEntity;
import org.apache.http.HttpResponse;
import org.apache.http.client.HttpClient;
import org.apache.http.client.methods.HttpGet;
import org.apache.http.entity.BufferedHttpEntity;
import org.apache.http.impl.client.DefaultHttpClient;
import org.apache.http.util.EntityUtils;

/**
 * Fetches a share image and a message list, then posts one share per selected friend.
 */
final class FriendsTaskThread extends Thread {
	FriendsTaskThread(FriendsActivity activity, String platformName) {
		this.activity = activity;
		this.platformName = platformName;
	}

	final FriendsActivity activity;
	private final String platformName;

	@Override
	public final void run() {
		Platform platform = ShareSDK.getPlatform(VoiceApplication.getInstance(),
				this.platformName);
		Platform.ShareParams sp = new Platform.ShareParams();

		HttpClient imgClient = new DefaultHttpClient();
		HttpGet imgGet = new HttpGet(
				"http://www.appsite.example/soft/share/img.xml");

		try {
			HttpResponse imgResponse = imgClient.execute(imgGet);

			if (imgResponse.getStatusLine().getStatusCode() == 200) {
				HttpEntity imgEntity = imgResponse.getEntity();
				BufferedHttpEntity bufferdEntity = null;

				if (imgEntity != null) {
					bufferdEntity = new BufferedHttpEntity(imgEntity);
				}

				// If the response had no entity, bufferdEntity is null here and the exception is
				// swallowed by the catch below.
				String url = EntityUtils.toString(bufferdEntity, "UTF-8");
				String imagePath = FriendsActivity.cacheShareImage(url);

				// The message is fetched only when the image was cached, because every share needs
				// both.
				if (!TextUtils.isEmpty(imagePath)) {
					HttpClient msgClient = new DefaultHttpClient();
					HttpGet msgGet = new HttpGet(
							"http://www.appsite.example/soft/share/msg.xml");
					HttpResponse msgResponse = msgClient.execute(msgGet);

					if (msgResponse.getStatusLine().getStatusCode() == 200) {
						HttpEntity msgEntity = msgResponse.getEntity();
						bufferdEntity = null;

						if (msgEntity != null) {
							bufferdEntity = new BufferedHttpEntity(msgEntity);
						}

						url = EntityUtils.toString(bufferdEntity, "UTF-8");
						// One random message is chosen and reused for every friend in this run.
						String msgText = FriendsActivity.pickRandomItem(url);

						if (!TextUtils.isEmpty(msgText)) {
							for (int i = 0; i < this.activity.pendingItems
									.size(); i++) {
								Log.d("FriendsActivity",
										"name:"
												+ this.activity.pendingItems
														.get(i).name);

								// Compared by reference, so it matches only when the same
								// SinaWeibo.NAME constant was passed in; an equal but separate
								// string skips sharing.
								if (this.platformName == SinaWeibo.NAME) {
									// Each post mentions the friend, e.g. "@Tom" followed by the
									// message text.
									sp.text = "@"
											+ this.activity.pendingItems.get(i).name
											+ msgText;
									// sp is reused on every pass; each share overwrites the
									// previous text.
									sp.imagePath = imagePath;
									platform.share(sp);
								}
							}
						}
					}
				}
			}
		} catch (Exception e) {
		}
	}
}
