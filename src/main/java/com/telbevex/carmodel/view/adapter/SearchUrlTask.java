/*
 * Runs on the adapter's handler after DelayedSearchListener's delay. It URL-encodes the item's
 * subtitle into the keyword parameter of a fixed search address and sends the finished URL back as
 * message code 132, in obj.
 */
package com.telbevex.carmodel.view.adapter;

import android.os.Message;

import com.telbevex.carmodel.model.MapItem;

import java.net.URLEncoder;

final class SearchUrlTask implements Runnable {
    private final MapItem item;
    final DelayedSearchListener owner;

    SearchUrlTask(DelayedSearchListener owner, MapItem item) {
        this.owner = owner;
        this.item = item;
    }

    @Override // java.lang.Runnable
    public final void run() {
        String url = "http://m.jd.com/ware/search.action?keyword=" + URLEncoder.encode(this.item.subtitle);
        Message msg = new Message();
        msg.what = 132;
        msg.obj = url;
        this.owner.owner.handler.sendMessage(msg);
    }
}
