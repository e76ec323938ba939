/*
 * Shows short toasts through a lazily created singleton bound to the first context it receives,
 * and checks network state, warning with a toast at most once every three seconds while offline.
 */
package com.telbevex.carmodel.util;

import android.content.Context;
import android.text.TextUtils;
import android.widget.Toast;

import com.telbevex.carmodel.R;

public final class ToastHelper2 {
  private static ToastHelper2 instance;

  private static final byte[] lock = new byte[0];

  /**
   * Time in ms of the last offline toast; zero until the first one.
   */
  private long lastToastTime;
  private Context context;

  public ToastHelper2() {
  }

  public static ToastHelper2 getInstance(Context paramContext) {
    if (instance == null)
      synchronized (lock) {
        if (instance == null) {
          instance = new ToastHelper2(paramContext);
        }
      }
    return instance;
  }

  private ToastHelper2(Context paramContext) {
    context = paramContext;
  }

  private void showToast(String msg) {
    Toast.makeText(context, msg, Toast.LENGTH_SHORT).show();
  }

  public final void showMessage(String msg) {
    showToast(msg);
  }

  /**
   * Returns false when offline. For example, a toast at 10000 ms blocks further toasts until the
   * clock passes 13000; a clock reading earlier than the last toast also allows one, so a clock
   * set back does not silence the warning.
   */
  public final boolean isNetworkConnected() {
    boolean result = true;
    if (!CommonUtil2.isNetworkConnected(context)) {
      long now = System.currentTimeMillis();
      if ((now > this.lastToastTime + 3000L) || (now < this.lastToastTime)) {
        this.lastToastTime = now;
        String msgStr = this.context.getResources().getString(R.string.null_net_alert);
        if (!TextUtils.isEmpty(msgStr)) {
          showToast(msgStr);
        }
      }
      result = false;
    }
    return result;
  }


}
