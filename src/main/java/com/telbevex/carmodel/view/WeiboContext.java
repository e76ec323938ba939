package com.telbevex.carmodel.view;

import com.telbevex.carmodel.weibo.WeiboSenderDelegate;

/**
 * Weibo send delegate that holds the music details to share and a link back to the runnable that
 * created it.
 */
final class WeiboContext extends WeiboSenderDelegate {
    final WeiboContextRunnable owner;
    private final String title;
    private final String url;
    private final String artist;
    private final String album;

    WeiboContext(WeiboContextRunnable owner, String title, String url, String artist, String album) {
        this.owner = owner;
        this.title = title;
        this.url = url;
        this.artist = artist;
        this.album = album;
    }
}
