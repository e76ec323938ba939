package com.telbevex.carmodel.view;

/**
 * Background thread that sends the register request with the account and password that register()
 * passes in (held in trdId and trdType).
 */
final class RegistBindThread extends Thread
{
  final RegistActivity activity;
  private final String trdId;
  private final String trdType;

  RegistBindThread(RegistActivity paramRegistActivity, String paramString1, String paramString2)
  {
    this.activity = paramRegistActivity;
    this.trdId = paramString1;
    this.trdType = paramString2;
  }

  @Override
  public final void run()
  {
    RegistActivity.submitRegister(this.activity, this.trdId, this.trdType);
  }
}
