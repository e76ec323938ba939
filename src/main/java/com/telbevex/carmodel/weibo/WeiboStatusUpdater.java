/*
 * Runnable posted to the UI thread by WeiboSender.finishSending; it sets two VoiceApplication
 * flags, then calls the sender's onWeiboSent.
 */
package com.telbevex.carmodel.weibo;

import com.britezo.VoiceApplication;

final class WeiboStatusUpdater implements Runnable {
  final WeiboSender owner;

  WeiboStatusUpdater(WeiboSender sender) {
    this.owner = sender;
  }

  @Override
  public final void run() {
    VoiceApplication.getInstance().setIsParseSendWeibo(true);
    VoiceApplication.getInstance().setsendWeiboStatus(true);
    owner.onWeiboSent();
  }
}
