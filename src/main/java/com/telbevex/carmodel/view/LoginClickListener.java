/*
 * Handles login-screen clicks. The QQ and Weibo buttons start a ShareSDK user lookup on that
 * platform, with activity.requestTask as the callback, and record the login type. Register and
 * forgot-password open their screens through LoginActivity's static helpers.
 */
package com.telbevex.carmodel.view;

import android.view.View;

import cn.sharesdk.framework.Platform;
import cn.sharesdk.framework.ShareSDK;
import cn.sharesdk.sina.weibo.SinaWeibo;
import cn.sharesdk.tencent.qzone.QZone;

import com.britezo.VoiceApplication;

final class LoginClickListener implements View.OnClickListener {
	final LoginActivity activity;
	
	LoginClickListener(LoginActivity loginActivity) {
		activity = loginActivity;
	}
	
	@Override
	public final void onClick(View view) {
		switch (view.getId()) {
		case R.id.qqlogin: {
            // The SDK is initialised on every click, before the platform is fetched.
            ShareSDK.initSDK(VoiceApplication.getInstance());
            Platform plat = ShareSDK.getPlatform(VoiceApplication.getInstance(), QZone.NAME);
            plat.setPlatformActionListener(activity.requestTask);
            plat.showUser(null);
            // utype is saved at click time, whatever the outcome of the lookup, with QQ or WEIBO
            // naming the platform tried.
            activity.prefs.edit().putString("utype", "QQ").commit();
            break;
        }
        case R.id.weibologin: {
            ShareSDK.initSDK(VoiceApplication.getInstance());
            Platform plat = ShareSDK.getPlatform(VoiceApplication.getInstance(), SinaWeibo.NAME);
            plat.setPlatformActionListener(activity.requestTask);
            plat.showUser(null);
            activity.prefs.edit().putString("utype", "WEIBO").commit();
            break;
        }
        case R.id.register:
            LoginActivity.openRegister(activity);
            break;
        case R.id.forgotPassword:
            LoginActivity.openFindPassword(activity);
            break;
        default:
            break;
		}
	}
}
