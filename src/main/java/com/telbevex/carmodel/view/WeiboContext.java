package com.telbevex.carmodel.view;

import com.telbevex.carmodel.weibo.ShareWeiboSender;
import com.telbevex.carmodel.weibo.WeiboSenderDelegate;

/**
 * Weibo send delegate that holds the details to share and a link back to the runnable that created
 * it; its sender posts the text (artist) and picture (album) to the runnable's platform.
 */
final class WeiboContext extends WeiboSenderDelegate {
    final WeiboContextRunnable owner;
    private final String title;
    private final String url;
    private final String artist;
    private final String album;

    WeiboContext(WeiboContextRunnable owner, String title, String url, String artist, String album) {
        super(new ShareWeiboSender(owner.activity, owner.text, artist, album));
        this.owner = owner;
        this.title = title;
        this.url = url;
        this.artist = artist;
        this.album = album;
    }
}
