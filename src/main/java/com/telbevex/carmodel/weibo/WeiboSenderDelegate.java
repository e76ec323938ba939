package com.telbevex.carmodel.weibo;

import com.britezo.VoiceApplication;

/**
 * Forwards to WeiboSender; send needs the sender field set, or finishSending is never reached.
 */
public abstract class WeiboSenderDelegate {
  private WeiboSender sender;

  public final boolean isSupported() {
    return WeiboSender.isSupported();
  }

  public final void send() {
    sender.finishSending();
  }

  public final void resetFlags() {
    WeiboSender.resetFlags();
  }

  /**
   * Sets the application's sending flag as a side effect before returning the status.
   */
  public final int getStatus() {
	VoiceApplication.getInstance().setIsSendingWeibo(true);
    return WeiboSender.getStatus();
  }

}
