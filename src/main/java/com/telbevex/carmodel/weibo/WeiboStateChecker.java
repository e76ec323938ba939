/*
 * Readiness check; WeiboSender.finishSending posts its update only when false.
 */
package com.telbevex.carmodel.weibo;

public interface WeiboStateChecker
{
  boolean isReady();
}
