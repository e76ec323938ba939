package com.telbevex.carmodel.view;

import android.os.Message;

/**
 * Maps a size change to arg1: 2 when the height shrank, 1 otherwise, including equal heights.
 */
final class LayoutChangeListener
  implements SizeChangeListener
{
  final ShareActivity activity;

  LayoutChangeListener(ShareActivity activity)
  {
    this.activity = activity;
  }

  @Override
  public final void onSizeChanged(int newHeight, int oldHeight)
  {
    int mode = newHeight < oldHeight ? 2 : 1;
    // what stays 0, so the handler takes its resize branch.
    Message message = new Message();
    message.arg1 = mode;
    this.activity.shareHandler.sendMessage(message);
  }
}
