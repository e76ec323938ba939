/*
 * Sends message 138 with arg1 set to 1 to the layout's callbackHandler. WebRefreshClickListener
 * sends the same code with arg1 0 to its own layout's handler.
 */
package com.telbevex.carmodel.view;

import android.os.Message;
import android.view.View;

final class KnowledgeReplyClickListener implements View.OnClickListener {
    final ShowKnowledgeLayout layout;
    
    KnowledgeReplyClickListener(ShowKnowledgeLayout layout) {
      this.layout = layout;
    }

    public final void onClick(final View v)
    {
      final Message msg = new Message();
      msg.what = 138;
      msg.arg1 = 1;
      layout.callbackHandler.sendMessage(msg);
    }
  }
