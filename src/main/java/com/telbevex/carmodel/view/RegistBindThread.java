package com.telbevex.carmodel.view;

/**
 * Background thread that runs the bind with the given third-party id and type.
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
    RegistActivity.bindKs(this.activity, this.trdId, this.trdType);
  }
}
