/*
 * Receives ShareSDK platform callbacks and turns some of them into handler messages that carry the
 * platform's name. Success on action 1 or 9 gives message 1000 or 1001, and an error on action 9
 * gives 1002. Errors on actions 1 and 8 send nothing; instead they remove the stored account when
 * the platform reports that it is not valid. Cancels and any other action codes are ignored.
 */
package com.telbevex.carmodel.view;

import android.os.Handler;
import android.os.Message;
import android.util.Log;

import cn.sharesdk.framework.Platform;
import cn.sharesdk.framework.PlatformActionListener;

import java.util.HashMap;

final class ShareActionListener implements PlatformActionListener
  {
    private Handler handler;
    final ShareActivity activity;
    
    public ShareActionListener(ShareActivity shareActivity , Handler handler )
      {
        super();
        this.activity = shareActivity;
        this.handler = handler ;
      }

    /**
     * A cancel sends no message, so the handler receives nothing in that case.
     */
    public final void onCancel(Platform arg0, int arg1)
      {
      }

    public final void onComplete(Platform platform, int action, HashMap<String, Object> arg2)
      {
        if(action == 1)
          {
            Message message = new Message();
            message.what = 1000;
            message.obj = platform.getName();
            handler.sendMessage(message);
      
          }
        else if(action == 9)
          {
            Message msg = new Message();
            msg.what = 1001;
            msg.obj = platform.getName();
            handler.sendMessage(msg);
          }
      }

    public final void onError(Platform platform, int action, Throwable arg2)
      {
        if(action == 1)
          {
            // The account is removed only when isValid is false; a valid platform keeps its
            // account despite the error.
            if ( !platform.isValid() )
              {
                platform.removeAccount();
              }
            
          }
        else if( action == 9 )
          {
            // Only this error branch logs the throwable; the other branches discard it.
            Log.d("CC", "Platform " + " " + platform + "  Throwable  " + arg2 );
            Message message = new Message();
            message.what = 1002;
            message.obj = platform.getName();
            handler.sendMessage(message);
      
          }
        else if(action == 8 )
          {
            if( !platform.isValid() )
              {
                platform.removeAccount();
              }
          }
      }
  }
