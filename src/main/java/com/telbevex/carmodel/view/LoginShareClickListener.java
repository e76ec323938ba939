/*
 * Starts a third-party login when the QQ or Weibo button is clicked. It initialises ShareSDK, gets
 * the matching platform, routes its callbacks to activity.loginWorker, requests the user's profile
 * and records the login type in the utype preference.
 */
package com.telbevex.carmodel.view;

import android.view.View;

import cn.sharesdk.framework.Platform;
import cn.sharesdk.framework.ShareSDK;
import cn.sharesdk.sina.weibo.SinaWeibo;
import cn.sharesdk.tencent.qzone.QZone;

import com.telbevex.carmodel.R;
import com.britezo.VoiceApplication;

final class LoginShareClickListener implements View.OnClickListener {
	final NewLoginActivity activity;

	LoginShareClickListener(NewLoginActivity activity) {
		this.activity = activity;
	}

	@Override
	public final void onClick(View v) {
		switch (v.getId()) {
		case R.id.login_qq:
			ShareSDK.initSDK(VoiceApplication.getInstance());
			Platform qq = ShareSDK.getPlatform(VoiceApplication.getInstance(), QZone.NAME);
			qq.setPlatformActionListener(activity.loginWorker);
			// showUser(null) asks for the profile of the authorised user, and its result arrives
			// at activity.loginWorker rather than here.
			qq.showUser(null);
			activity.prefs.edit().putString("utype", "QQ").commit();
			break;
		case R.id.login_sina:
			ShareSDK.initSDK(VoiceApplication.getInstance());
			Platform sinaWeibo = ShareSDK.getPlatform(VoiceApplication.getInstance(), SinaWeibo.NAME);
			sinaWeibo.setPlatformActionListener(activity.loginWorker);
			sinaWeibo.showUser(null);
			activity.prefs.edit().putString("utype", "WEIBO").commit();
			break;

		// Clicks on any other view are ignored.
		default:
			break;
		}

	}

}
