/*
 * Handler created with the no-argument constructor, so it runs on the looper of the thread that
 * builds it. It turns message codes from account operations into UI actions. Codes 0 and 1 open
 * PersonalActivity and finish the owning activity, 2 and 3 show authorization toasts, and 5 to 8
 * show the bind results that BindAccountThread2 sends.
 */
package com.telbevex.carmodel.view;

import android.content.Intent;
import android.os.Message;
import android.widget.Toast;

import cn.sharesdk.tencent.qzone.QZone;

import com.telbevex.carmodel.R;
import com.telbevex.carmodel.location.PersonalActivity;

/*
 * 用户帐号管理的Handler
 */
final class UserManagerHandler extends android.os.Handler
  {
    final UserManagerActivity activity;
    
    UserManagerHandler(UserManagerActivity activity) {
      super();
      this.activity = activity;
    }

    public final void handleMessage(Message msg)
    {
      // This cast runs for every message, so obj must be null or a String. The empty messages from
      // BindAccountThread2 carry null and pass.
      String text = (String) msg.obj;
      if (QZone.NAME.equals(text)) {
      }
      switch (msg.what) {
        case 0:
          // The intent and finish use activity.activity while startActivity uses this.activity, so
          // the inner reference must be set before message 0 or 1 arrives.
          Intent intent = new Intent(this.activity.activity, PersonalActivity.class);
          this.activity.startActivity(intent);
          this.activity.activity.finish();
          break;
        case 1:
          final Intent intent1 = new Intent(this.activity.activity, PersonalActivity.class);
          this.activity.startActivity(intent1);
          this.activity.activity.finish();
          break;
        case 2:
          // getText on the UserManagerActivity supplies the toast text for these two codes; the
          // later cases read it from the inner activity.
          Toast.makeText(this.activity.activity, this.activity.getText(R.string.auth_cancel), Toast.LENGTH_SHORT).show();
          break;
        case 3:
          Toast.makeText(this.activity.activity, this.activity.getText(R.string.auth_error), Toast.LENGTH_SHORT).show();
          break;
        case 4:
          Toast.makeText(this.activity.activity, this.activity.activity.getText(2131493879), Toast.LENGTH_SHORT).show();
          break;
        case 5:
          // Code 5 covers every bind failure, including an empty reply, a JSON error and unmatched
          // result values.
          Toast.makeText(this.activity.activity, this.activity.activity.getText(R.string.bind_fail), Toast.LENGTH_SHORT).show();
          break;
        case 6:
          Toast.makeText(this.activity.activity, this.activity.activity.getText(R.string.bind_success), Toast.LENGTH_SHORT).show();
          break;
        case 7:
          Toast.makeText(this.activity.activity, this.activity.activity.getText(R.string.bind_account_num), Toast.LENGTH_SHORT).show();
          break;
        case 8:
          Toast.makeText(this.activity.activity, this.activity.activity.getText(R.string.bind_account_email), Toast.LENGTH_SHORT).show();
          // Codes with no case are dropped without any action.
          break;
      }
    }
  }
