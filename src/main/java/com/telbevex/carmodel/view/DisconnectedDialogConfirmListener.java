package com.telbevex.carmodel.view;

import android.app.Activity;
import android.content.DialogInterface;
import android.content.Intent;

/**
 * 打开无线网络设置的点击事件监听器
 *
 */
final class DisconnectedDialogConfirmListener implements DialogInterface.OnClickListener {
  
  Activity activity;
  public DisconnectedDialogConfirmListener(Activity activity){
    this.activity = activity;
  }
    @Override
    public void onClick(DialogInterface dialog, int which) {
      dialog.dismiss();
      Intent intent = new Intent(android.provider.Settings.ACTION_WIRELESS_SETTINGS);
      activity.startActivity(intent);
    }
}
