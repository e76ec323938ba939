/*
 * Adapts download callbacks to the task's handler: an arg1 of -1 becomes an error message (what
 * 3), and any other value becomes a progress message (what 1) carrying arg1.
 */
package com.telbevex.carmodel.util;

import android.os.Handler;
import android.os.Message;

final class DownloadResultCallback
  implements Handler.Callback
{
  final DownloadTask task;

  private DownloadResultCallback(DownloadTask paramDownloadTask)
  {
    this.task = paramDownloadTask;
  }

  DownloadResultCallback(DownloadTask paramDownloadTask, byte paramByte)
  {
    this(paramDownloadTask);
  }

  @Override
  public final boolean handleMessage(Message paramMessage)
  {
    int i = 1;
    int j = paramMessage.arg1;

    if (j == -1) {
        i = 3;
    }
    return this.task.sendProgressMessage(i, j);
  }
}
