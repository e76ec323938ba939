/*
 * Packs the queried contact's name and the number at this row's position into a map and sends it
 * to the layout's handler as message 152.
 */
package com.telbevex.carmodel.view;

import android.os.Message;
import android.view.View;

import java.util.HashMap;
import java.util.Map;

final class ContactInfoClickListener implements View.OnClickListener {
  final ContactQueryAdapter adapter;
  
      private final int position;
      
      ContactInfoClickListener(ContactQueryAdapter contactAdapter, int position) {
        this.adapter = contactAdapter;
        this.position = position;
      }

      public final void onClick(final View v)
      {
        final Message msg = new Message();
        final Map<String, String> map = new HashMap<String, String>();
        map.put("call_name", this.adapter.layout.query.getName());
        // position indexes getNumbers() at click time, so the query must still hold that many
        // numbers when the button is pressed.
        map.put("call_num", this.adapter.layout.query.getNumbers().get(this.position) );
        msg.obj = map;
        msg.what = 152;
        this.adapter.layout.handler.sendMessage(msg);
      }
    }
