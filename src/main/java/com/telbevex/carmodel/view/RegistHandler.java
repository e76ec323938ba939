/*
 * Turns outcome codes received from background work into UI actions on the registration screen.
 * Codes 0, 1 and 3 to 6 each show a short toast. Code 2 starts the bind thread and then opens the
 * next screen. Any other code is ignored.
 */
package com.telbevex.carmodel.view;

import android.content.Intent;
import android.os.Handler;
import android.os.Message;
import android.widget.Toast;

import com.telbevex.carmodel.location.PersonalActivity;

final class RegistHandler extends Handler
{
  final RegistActivity activity;

  RegistHandler(RegistActivity paramRegistActivity)
  {
    this.activity = paramRegistActivity;
  }

  @Override
  public final void handleMessage(Message paramMessage)
  {
    switch (paramMessage.what)
    {
    case 0:
      // The 0 passed to makeText is Toast.LENGTH_SHORT. Cases 0 and 1 read their text from the
      // outer activity, while cases 3 to 6 read it from activity.activity.
      Toast.makeText(this.activity.activity, this.activity.getText(2131493872), 0).show();
      break;
    case 1:
      Toast.makeText(this.activity.activity, this.activity.getText(2131493873), 0).show();
      break;
    // Success: bind the third-party id, then open friends for WEIBO users or the personal page otherwise, and
    // finish this screen.
    case 2:
    {
      // The bind thread is started and not waited for, and this screen finishes right after the
      // next one is opened.
      new KsBindRequestThread(this.activity, this.activity.uid, this.activity.userType).start();
      Intent localIntent;
      // The constant is the receiver of equals, so a null userType goes to the personal page
      // instead of throwing.
      if ("WEIBO".equals(this.activity.userType))
      {
        localIntent = new Intent(this.activity.activity, FriendsActivity.class);
        localIntent.putExtra("utype", this.activity.userType);
      }
      else
      {
        localIntent = new Intent(this.activity.activity, PersonalActivity.class);
      }
      this.activity.activity.startActivity(localIntent);
      this.activity.activity.finish();
      break;
    }
    case 3:
      Toast.makeText(this.activity.activity, this.activity.activity.getText(2131493878), 0).show();
      break;
    case 4:
      Toast.makeText(this.activity.activity, this.activity.activity.getText(2131493877), 0).show();
      break;
    case 5:
      Toast.makeText(this.activity.activity, this.activity.activity.getText(2131493875), 0).show();
      break;
    case 6:
      Toast.makeText(this.activity.activity, this.activity.activity.getText(2131493876), 0).show();
      break;
    default:
      break;
    }
  }
}
