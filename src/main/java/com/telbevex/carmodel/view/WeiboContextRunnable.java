/*
 * Starts sending a share. It builds a WeiboContext from the text, artist, album, title and url,
 * and stores it on the activity. If that context reports support, it adds a local "sending"
 * placeholder entry. It then sets the WeiboSender static flags and asks the context for its
 * status. Errors go to analytics.
 */
package com.telbevex.carmodel.view;

import com.telbevex.carmodel.common.AnalyticsFactory;
import com.telbevex.carmodel.weibo.WeiboSender;
import com.telbevex.carmodel.util.CommonUtil2;
import com.britezo.VoiceApplication;

final class WeiboContextRunnable implements Runnable {
    private final String artist;
    private final String album;
    final String text;
    final VoiceSearchActivity activity;
    private final String title;
    private final String url;

    WeiboContextRunnable(VoiceSearchActivity activity, String text, String artist, String album, String title, String url) {
        this.activity = activity;
        this.text = text;
        this.artist = artist;
        this.album = album;
        this.title = title;
        this.url = url;
    }

    @Override
    public final void run() {
        try {
            this.activity.weiboContext = new WeiboContext(this, this.title, this.url, this.artist, this.album);
            if (this.activity.weiboContext.isSupported()) {
                // If the context reports no support, no placeholder is added, but the flags below
                // and getStatus still run.
                this.activity.tempChatItem = new TempChatItem(this);
                this.activity.tempChatItem.tag = "local";
                this.activity.tempChatItem.id = this.activity.getString(R.string.local_sending_weibo);
                this.activity.addChatItemNotify(this.activity.tempChatItem);
            }
            // The six flags are static, so they apply across the whole process, and they are all
            // set before getStatus is called.
            WeiboSender.parseSendWeibo = true;
            WeiboSender.sendWeiboStatus = true;
            WeiboSender.sendingWeibo = true;
            WeiboSender.sendWeiboEnabled = false;
            WeiboSender.sendWeiboPending = false;
            WeiboSender.sendWeiboDone = true;
            this.activity.weiboContext.getStatus();
        } catch (Exception e) {
            AnalyticsFactory.create().reportError(VoiceApplication.getInstance(), "VoiceSearchActivity", CommonUtil2.stackTraceToString(e));
        }
    }
}
