/*
 * Opens RecommendedActivity with an apk_url extra made of the server base address followed by
 * /soft/games.xml. It uses the activity of the ASR reply that scheduled it.
 */
package com.telbevex.carmodel.view;

import android.content.Intent;

final class RecommendedLaunchRunnable implements Runnable {
    final AsrReplyRunnable asrReply;

    RecommendedLaunchRunnable(AsrReplyRunnable asrReply) {
        this.asrReply = asrReply;
    }

    @Override
    public final void run() {
        Intent intent = new Intent(this.asrReply.activity.mContext, RecommendedActivity.class);
        intent.putExtra("apk_url", com.telbevex.carmodel.common.AppConstants.SERVER + "/soft/games.xml");
        this.asrReply.activity.startActivity(intent);
    }
}
