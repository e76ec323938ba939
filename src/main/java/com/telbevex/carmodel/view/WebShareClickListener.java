/*
 * Sends message 134 to the layout's handler with the advert's second field as its object, the same
 * code that SendTextClickListener uses for its text.
 */
package com.telbevex.carmodel.view;

import android.os.Message;
import android.view.View;

import com.telbevex.carmodel.model.TitledText;

final class WebShareClickListener implements View.OnClickListener {
    final ShowWebViewLayout layout;
    
    private final TitledText advert;
    
    WebShareClickListener( ShowWebViewLayout layout , TitledText advert) {
      this.layout = layout;
      this.advert = advert;
    }

    public final void onClick(final View v)
    {
      final Message msg = new Message();
      msg.what = 134;
      // The advert is dereferenced at click time, so it must not be null.
      msg.obj = this.advert.second;
      this.layout.handler.sendMessage(msg);
    }
  }
