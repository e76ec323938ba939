/*
 * On click, sends message 154 to the layout's callbackHandler with arg1 set to 1 and the layout's
 * tag as the message object.
 */
package com.telbevex.carmodel.view;

import android.os.Message;
import android.view.View;

final class KnowledgeCollectClickListener implements View.OnClickListener {
    final ShowKnowledgeLayout layout;
    
    KnowledgeCollectClickListener(ShowKnowledgeLayout layout) {
      this.layout = layout;
    }

    public final void onClick(final View v)
    {
      final Message msg = new Message();
      msg.what = 154;
      msg.arg1 = 1;
      msg.obj = layout.tag;
      layout.callbackHandler.sendMessage(msg);
    }
  }
