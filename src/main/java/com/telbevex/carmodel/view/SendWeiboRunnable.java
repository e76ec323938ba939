/*
 * Opens the share form for the given text. It swaps the chat list for the scroll view that holds
 * the share layout and sets isSendWeibo, so later ok/cancel voice commands act on the form. It
 * then restores the form with the text and a preset share line, and posts a scroll-down with the
 * tips sound. Without a share layout, nothing changes.
 */
package com.telbevex.carmodel.view;

import android.view.View;

import com.telbevex.carmodel.common.AnalyticsFactory;
import com.telbevex.carmodel.util.CommonUtil2;
import com.britezo.VoiceApplication;

final class SendWeiboRunnable implements Runnable {
    private final String text;
    final VoiceSearchActivity activity;

    SendWeiboRunnable(VoiceSearchActivity activity, String text) {
        this.activity = activity;
        this.text = text;
    }

    @Override
    public final void run() {
        try {
            if (this.activity.sendWeiboLayout != null) {
                if (this.activity.sendWeiboLayout.getVisibility() != View.VISIBLE) {
                    this.activity.setChatListViewGone();
                    if (this.activity.voiceSearchScrollview != null) {
                        this.activity.voiceSearchScrollview.setVisibility(View.VISIBLE);
                    }
                    this.activity.sendWeiboLayout.setVisibility(View.VISIBLE);
                }
                this.activity.isSendWeibo = true;
                this.activity.sendWeiboLayout.setHandler(this.activity.voiceSearchHandler);
                // The preset line is the share_content_weibo string formatted with the share URL,
                // plus a trailing space.
                String exsit_text = this.activity.getString(R.string.share_content_weibo, CommonUtil2.getShareUrl(VoiceApplication.getInstance())) + " ";
                this.activity.sendWeiboLayout.restoreShare(this.text, exsit_text);
                this.activity.mHandler.post(new ScrollDownAfterWeiboRunnable(this));
            }
        } catch (Exception e) {
            AnalyticsFactory.create().reportError(VoiceApplication.getInstance(), "VoiceSearchActivity", CommonUtil2.stackTraceToString(e));
        }
    }
}
