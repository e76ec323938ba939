/*
 * Sends message 138 with arg1 0 to the layout's handler. KnowledgeReplyClickListener uses code 138
 * with arg1 1, sent to a different layout's handler.
 */
package com.telbevex.carmodel.view;

import android.os.Message;
import android.view.View;

final class WebRefreshClickListener implements View.OnClickListener {
    final ShowWebViewLayout layout;
    
    WebRefreshClickListener( ShowWebViewLayout layout ) {
      this.layout  = layout;
    }

    public final void onClick(final View v)
    {
      final Message msg = new Message();
      msg.what = 138;
      msg.arg1 = 0;
      this.layout.handler.sendMessage(msg);
    }
  }
