/*
 * Platform callback for logging in through QZone or SinaWeibo. Action 8 saves the platform user
 * id, marks that platform bound on the application, and gets a result code from checkFillInfo that
 * picks the next step. Codes 0 and 4 go to the handler. Code 1 opens registration when no
 * ks_acct_code is stored, and otherwise binds the account. Action 2 collects friends from a
 * "users" reply into ConfigState and requests more through activity.requestTask while fewer than
 * 500 are held.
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

final class ShareLoginListener implements PlatformActionListener {
	private Handler handler;
	
	final LoginActivity activity;

	public ShareLoginListener(LoginActivity activity, Handler handler) {
		this.activity = activity;
		this.handler = handler;
	}

	@Override
	public final void onCancel(Platform platform, int action) {
	}

	@Override
	@SuppressLint("NewApi")
	public final void onComplete(Platform platform, int action,
			HashMap<String, Object> res) {
		switch (action) {
		case 8: {
			String uid = platform.getDb().getUserId();
			activity.prefs.edit().putString("uid", uid).commit();
			String name = platform.getName();
			// result stays 0 for any other platform name, so such a login takes the message-0
			// path.
			int result = 0;
			if (name.equals(QZone.NAME)) {
				VoiceApplication.getInstance().setIsBindQzone(true);
				result = this.activity.checkFillInfo(uid, "QQ");
			} else if (name.equals(SinaWeibo.NAME)) {
				VoiceApplication.getInstance().setIsBindSina(true);
				result = this.activity.checkFillInfo(uid, "WEIBO");
			}
			
			if (result == 0) {
				Message msg = new Message();
				msg.what = 0;
				msg.obj = name;
				handler.sendMessage(msg);
			} else if (result == 1) {
				// For Sina, the friend list is emptied and ConfigState.enabled is cleared before
				// the first request for 50 with second argument 0. The action-2 branch later sets
				// enabled back to true.
				if (name.equals(SinaWeibo.NAME)) {
					ConfigState.getInstance().items.clear();
					ConfigState.getInstance().enabled = false;
					platform.setPlatformActionListener(activity.requestTask);
					platform.listFriend(50, 0, null);
				}
				String ksAcctCode = this.activity.prefs.getString(
						"ks_acct_code", null);
				if (ksAcctCode == null) {
					// 没有账户时转到注册页面
					boolean isQzone = false;
					if (QZone.NAME.equals(name)) {
						isQzone = true;
					}
					// Only Sina logins carry the utype extra, and the login activity finishes
					// after starting registration.
					Intent intent = new Intent(this.activity.activity,
							RegistActivity.class);
					if (SinaWeibo.NAME.equals(name)) {
						intent.putExtra("utype", "WEIBO");
					}
					this.activity.startActivity(intent);
					this.activity.activity.finish();
				} else {
					if (QZone.NAME.equals(name)) {
						LoginActivity.bindAccount(this.activity, uid,
								"QQ");
					} else if (SinaWeibo.NAME.equals(name)) {
						LoginActivity.bindAccount(this.activity, uid,
								"WEIBO");
					}
					
					Message msg = new Message();
					msg.what = 1;
					msg.obj = name;
					handler.sendMessage(msg);
				}
			} else if (result == 4) {
				handler.sendEmptyMessage(4);
			}
			break;
		}
		case 2: {
			ArrayList<HashMap<String, Object>> list = (ArrayList<HashMap<String, Object>>)
					res.get("users");
			// A reply without "users" adds nothing to the list.
			if (list != null) {
				for (HashMap<String, Object> user : list) {
					ConfigState.getInstance().items.add(new IdNamePair(String
							.valueOf(user.get("idstr")), String.valueOf(user.get("name"))));
				}
			}
			Log.d("friends_list", "" + ConfigState.getInstance().items);
			if (list != null) {
				// 继续拉取下一页
				if (ConfigState.getInstance().items.size() < 500) {
					platform.setPlatformActionListener(activity.requestTask);
					platform.listFriend(50,
							activity.retryCount + 1, null);
				}
			}
			ConfigState.getInstance().enabled = true;
			break;
		}
		}
	}

	@Override
	public final void onError(Platform platform, int action, Throwable t) {
	}
}
