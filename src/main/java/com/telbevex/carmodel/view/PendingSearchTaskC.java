/*
 * Stores an activity, a flag, a sub-tag and content text for a WeiboSenderDelegate; the
 * constructor only saves them and the class adds no methods.
 */
package com.telbevex.carmodel.view;

import com.telbevex.carmodel.weibo.WeiboSenderDelegate;

final class PendingSearchTaskC extends WeiboSenderDelegate {

    final VoiceSearchActivity activity;
    private final String subTag;
    private final boolean flag;
    private final String lcontent;

    PendingSearchTaskC(VoiceSearchActivity voicesearchactivity, boolean flag2, String s,
            String s1) {
        super();
        this.activity = voicesearchactivity;
        this.flag = flag2;
        this.subTag = s;
        this.lcontent = s1;
    }
}
