/*
 * Handles ShareSDK platform callbacks for UserManagerActivity. Action 2 delivers a page of
 * friends: each user's id and name go into the shared ConfigState items list, and more pages of 50
 * are requested while the list holds fewer than 500. Action 8 delivers the signed-in user: name,
 * icon and uid are stored, activity.loginWithTrd is called for QZone or SinaWeibo, and its result
 * becomes a message to activity.handler. Cancel and error callbacks are ignored.
 */
package com.telbevex.carmodel.view;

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
import java.util.Iterator;

/**
 *第三方绑定
 */

final class ThirdPartyBindListener implements PlatformActionListener {

    final UserManagerActivity activity;

    ThirdPartyBindListener(UserManagerActivity activity) {
        this.activity = activity;
    }

    /**
     * Delegates to the one-argument constructor; the byte is not read.
     */
    ThirdPartyBindListener(UserManagerActivity activity, byte unused) {
        this(activity);
    }

    @Override
    public final void onComplete(Platform platform, int action, HashMap res) {

        switch (action) {
            // friend list page received
            case 2: {

                ArrayList<HashMap> arraylist = (ArrayList) res.get("users");
                // A response with no "users" list iterates an empty list, so no items are added
                // and no further page is requested.
                Iterator iterator = (arraylist != null ? arraylist : new ArrayList()).iterator();
                do {

                    if (!iterator.hasNext())
                        break;

                    HashMap hashmap = (HashMap) iterator.next();
                    // String.valueOf turns a missing "idstr" or "name" into the text "null" rather
                    // than failing.
                    ConfigState.getInstance().items.add(new IdNamePair(String.valueOf(hashmap.get("idstr")), String.valueOf(hashmap.get("name"))));

                } while (true);

                Log.d("friends_list", (new StringBuilder()).append("").append(ConfigState.getInstance().items).toString());
                // Paging ends when a response has no user list or the list reaches 500 entries.
                // The page number sent is activity.loginState + 1. enabled is set true after every
                // page, including pages that request another.
                if (arraylist != null && ConfigState.getInstance().items.size() < 500) {
                    platform.setPlatformActionListener(activity.authListener);
                    platform.listFriend(50, activity.loginState + 1, null);
                }
                ConfigState.getInstance().enabled = true;

                break;
            }

            // user info received after authorization
            case 8: {

                // The user name is stored under the platform name, and the icon under the platform
                // name followed by "Img".
                VoiceApplication.getInstance().setUserName(platform.getDb().getUserName(), platform.getName());
                VoiceApplication.getInstance().setUserImg(platform.getDb().getUserIcon(), new StringBuilder(String.valueOf(platform.getName())).append("Img").toString());
                String uid = platform.getDb().getUserId();
                activity.prefs.edit().putString("uid", uid).commit();
                String p = platform.getName();
                // Stays 0 for any platform other than QZone and SinaWeibo, so such platforms take
                // the message-0 branch without a login call.
                int result = 0;
                if (p.equals(QZone.NAME)) {
                    VoiceApplication.getInstance().setIsBindQzone(true);
                    result = activity.loginWithTrd(uid, "QQ");
                } else if (p.equals(SinaWeibo.NAME)) {
                    VoiceApplication.getInstance().setIsBindSina(true);
                    result = activity.loginWithTrd(uid, "WEIBO");
                }
                // Each outcome posts to activity.handler with the platform name as obj; results
                // other than 0, 1 and 4 post nothing.
                if (result == 0) {
                    Message message = new Message();
                    message.what = 0;
                    message.obj = p;
                    activity.handler.sendMessage(message);
                } else if (result == 1) {
                    // For SinaWeibo the friend list is cleared and disabled, then rebuilt from
                    // page 0 through the action-2 case above.
                    if (p.equals(SinaWeibo.NAME)) {
                        ConfigState.getInstance().items.clear();
                        ConfigState.getInstance().enabled = false;
                        platform.setPlatformActionListener(activity.authListener);
                        platform.listFriend(50, 0, null);
                    }
                    String kscode = activity.prefs.getString("ks_acct_code",
                            null);
                    // The third-party login and the message-1 post happen only when a
                    // "ks_acct_code" preference is present.
                    if (kscode != null) {
                        if (QZone.NAME.equals(p)) {
                            activity.startThirdPartyLogin(uid, "QQ");
                        } else if (SinaWeibo.NAME.equals(p)) {
                            activity.startThirdPartyLogin(uid, "WEIBO");
                        }
                        Message message = new Message();
                        message.what = 1;
                        message.obj = p;
                        activity.handler.sendMessage(message);
                    }
                } else if (result == 4) {
                    activity.handler.sendEmptyMessage(4);
                }
                break;
            }
        }
    }

    /**
     * Cancelled actions are ignored; no message is posted.
     */
    @Override
    public final void onCancel(Platform platform, int action) {
    }

    /**
     * Errors are ignored, so a failed authorization posts nothing to the handler.
     */
    @Override
    public final void onError(Platform platform, int action, Throwable error) {
    }

}
