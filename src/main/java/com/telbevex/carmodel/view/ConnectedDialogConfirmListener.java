package com.telbevex.carmodel.view;

import android.app.Activity;
import android.content.DialogInterface;

import com.telbevex.carmodel.util.ContactManager2;

final class ConnectedDialogConfirmListener implements DialogInterface.OnClickListener {
  
  Activity activity;
  public ConnectedDialogConfirmListener(Activity activity){
    this.activity = activity;
  }
    @Override
    public void onClick(DialogInterface dialog, int which) {
      dialog.dismiss();
      
      ContactManager2.getInstance().clearFailed();
      Thread t = new Thread(new ClearDataRunnable(this));
      t.start();
      new ProgressDialogHolder(activity);
    }

}
