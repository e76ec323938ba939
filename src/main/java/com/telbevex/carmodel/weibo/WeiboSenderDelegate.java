package com.telbevex.carmodel.weibo;

import com.britezo.VoiceApplication;

/**
 * Forwards to WeiboSender; send and getStatus need the sender that the constructor is given.
 */
public abstract class WeiboSenderDelegate {
  private WeiboSender sender;

  protected WeiboSenderDelegate() {
  }

  protected WeiboSenderDelegate(WeiboSender sender) {
    this.sender = sender;
  }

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
   * Sets the application's sending flag and starts the sender's post before returning the status.
   */
  public final int getStatus() {
	VoiceApplication.getInstance().setIsSendingWeibo(true);
	sender.share();
    return WeiboSender.getStatus();
  }

}
