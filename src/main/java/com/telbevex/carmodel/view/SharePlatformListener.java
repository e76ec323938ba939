/*
 * Receives ShareSDK callbacks for QQ and Weibo login. When the profile arrives, it stores the
 * name, icon and uid, gets a result code from the activity's sendMsgWithRetry and branches on it.
 * 0 reports success, 1 leads to registration or account binding, and 4 reports an error, each as a
 * message to handler. For Weibo it then pages through the user's friends into ConfigState, and the
 * enabled flag is set once a page has been added. A failed action removes the platform's stored
 * account.
 */
package com.telbevex.carmodel.view;

import android.annotation.SuppressLint;
import android.content.Intent;
import android.os.Handler;
import android.os.Message;
import android.util.Log;

import cn.sharesdk.framework.Platform;
import cn.sharesdk.framework.PlatformActionListener;
import cn.sharesdk.sina.weibo.SinaWeibo;
import cn.sharesdk.tencent.qzone.QZone;

import com.telbevex.carmodel.model.ConfigState;
import com.telbevex.carmodel.model.IdNamePair;
import com.britezo.VoiceApplication;

import java.util.ArrayList;
import java.util.HashMap;

final class SharePlatformListener implements PlatformActionListener {
	private Handler handler;
	final NewLoginActivity activity;

	public SharePlatformListener(NewLoginActivity activity, Handler handler) {
		this.activity = activity;
		this.handler = handler;
	}

	@Override
	public void onCancel(Platform platform, int action) {
		// A cancelled action is only logged, and handler receives no message.
		Log.d("dev----->", action + "");

	}

	@Override
	@SuppressLint("NewApi")
	public void onComplete(Platform platform, int action,
			HashMap<String, Object> res) {
		switch (action) {
		// The uid is saved before sendMsgWithRetry runs, because the later registration and
		// bind steps use it.
		case Platform.ACTION_USER_INFOR:// 获取用户资料成功
			// The name is stored under the platform name and the icon under the platform name plus
			// Img.
			VoiceApplication.getInstance().setUserName(
					platform.getDb().getUserName(), platform.getName());
			VoiceApplication.getInstance().setUserImg(
					platform.getDb().getUserIcon(), platform.getName() + "Img");// 头像
			// 3.第三方账号登录成功,保存用户基本信息;
			String uid = platform.getDb().getUserId();// 获得用户id,通过此id查询该账号是否已经绑定手机
			activity.prefs.edit().putString("uid", uid).commit();
			// result starts at 0, so a platform other than QZone or SinaWeibo skips
			// sendMsgWithRetry and is treated like code 0.
			int result = 0;
			String accountName = platform.getName();
			if (accountName.equals(QZone.NAME)) {
				VoiceApplication.getInstance().setIsBindQzone(true);
				result = activity.sendMsgWithRetry(uid, "QQ");
			} else if (accountName.equals(SinaWeibo.NAME)) {
				VoiceApplication.getInstance().setIsBindSina(true);
				result = activity.sendMsgWithRetry(uid, "WEIBO");
			}
			
			// Result codes other than 0, 1 and 4 send no message at all.
			if (result == 0) {
				Message msg = new Message();
				msg.what = 0;
				msg.obj = accountName;
				handler.sendMessage(msg);// 登陆成功跳转到我的
			} else if (result == 1) {
				// 登陆前把绑定好友的数据清空
				if (accountName.equals(SinaWeibo.NAME)) {
					// The friend list is emptied and disabled before fetching starts with page 0
					// and 50 friends a page. Those results arrive at activity.loginWorker.
					ConfigState.getInstance().items.clear();
					ConfigState.getInstance().enabled = false;
					platform.setPlatformActionListener(activity.loginWorker);
					platform.listFriend(50, 0, null);// 获得该用户的好友
				}
				// 3.4进入手机绑定界面
				if (activity.prefs.getString("ks_acct_code", null) == null) {
					Intent intent = new Intent(activity.activity,
							RegistActivity.class);
					if (QZone.NAME.equals(accountName)) {
						intent.putExtra("utype", "QQ");
					}
					if (SinaWeibo.NAME.equals(accountName)) {
						intent.putExtra("utype", "WEIBO");
					}
					activity.startActivity(intent);
					activity.activity.finish();
				} else {
					// 3.5进入账号绑定接口
					if (QZone.NAME.equals(accountName)) {
						activity.bindAccount(uid, "QQ");
					} else if (SinaWeibo.NAME.equals(accountName)) {
						activity.bindAccount(uid, "WEIBO");
					}
					// Message 1 is sent as soon as bindAccount returns.
					Message msg = new Message();
					msg.what = 1;
					msg.obj = accountName;
					handler.sendMessage(msg);
				}
			} else if (result == 4) {
				handler.sendEmptyMessage(4);
			}
			break;

		case 2:// 获取好友列表成功
			@SuppressWarnings("unchecked")
			ArrayList<HashMap<String, Object>> list = (ArrayList<HashMap<String, Object>>) res
					.get("users");
			// A missing users list is treated as empty, so nothing is added.
			for (final HashMap<String, Object> user : list != null ? list
					: new ArrayList<HashMap<String, Object>>()) {
				ConfigState.getInstance().items
						.add(new IdNamePair(String.valueOf(user.get("idstr")),
								String.valueOf(user.get("name"))));
			}
			Log.d("friends_list", ConfigState.getInstance().items + "");
			
			if (list != null) {
				// Paging continues only while a list came back and fewer than 500 friends are
				// held. friendPage is incremented before use, so the pages run 1, 2 and so on. At
				// 50 a page, ten pages (0 to 9) reach 500 and stop it.
				if (ConfigState.getInstance().items.size() < 500) {
					platform.setPlatformActionListener(activity.loginWorker);
					platform.listFriend(50, ++activity.friendPage, null);
				}
			}

			// enabled is set after every page, even while later pages are still being requested.
			ConfigState.getInstance().enabled = true;
			break;
		}
	}

	@Override
	public void onError(Platform platform, int action, Throwable throwable) {
		Log.d("dev----->", throwable + "");

		// The stored authorisation is removed and no message goes to handler.
		platform.removeAccount();
	}
}
