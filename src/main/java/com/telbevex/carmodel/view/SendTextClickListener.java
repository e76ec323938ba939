/*
 * Sends the text given at construction to the supplied handler as message 134 on each click.
 * WebShareClickListener uses the same code for its advert text.
 */
package com.telbevex.carmodel.view;

import android.os.Handler;
import android.os.Message;
import android.view.View;

final class SendTextClickListener implements View.OnClickListener {
    final ShowAdvertLayout layout;
    private final String text;
    private final Handler handler;
    
    SendTextClickListener(final ShowAdvertLayout layout, final String text, final Handler handler)
    {
      this.layout = layout;
      this.text = text;
      this.handler = handler;
    }
  
    public final void onClick(final View v)
    {
      final Message msg = new Message();
      msg.what = 134;
      msg.obj = this.text;
      this.handler.sendMessage(msg);
    }
  }
